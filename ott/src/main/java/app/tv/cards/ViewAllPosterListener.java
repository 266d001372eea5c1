/*
 * Glide listener for poster requests that toggles a fallback title view. A failed load shows the
 * display's title when it is non-empty, and a successful load hides the title. Both callbacks
 * return false, so Glide still applies its own error or image handling to the target.
 */
package app.tv.cards;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evberen.ottsdk.model.Card;

public class ViewAllPosterListener implements RequestListener<Drawable> {
    public final Card.PosterDisplay display;
    public final TextView titleView;

    public ViewAllPosterListener(RollerCardPresenter presenter, Card.PosterDisplay display, TextView titleView) {
        this.display = display;
        this.titleView = titleView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (display != null && !TextUtils.isEmpty(display.getTitle())) {
            titleView.setText(display.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        // Returning false keeps Glide's default failure handling, so the error drawable is still
        // shown.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // When image is loaded successfully, hide the title
        titleView.setVisibility(View.GONE);
        // Returning false lets Glide place the loaded image into the target.
        return false;
    }
}
