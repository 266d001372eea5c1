/*
 * Glide listener that uses a TextView as a title fallback for a poster image: once the image is
 * ready the title is hidden, and when loading fails the card's display title is shown, but only if
 * a display exists and its title is non-empty. Both callbacks return false.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.evberen.ottsdk.model.Card;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class NewTop10PosterLoadListener implements RequestListener {
    public final Card.PosterDisplay display;
    public final TextView titleView;

    public NewTop10PosterLoadListener(NewTop10CardPresenter presenter, Card.PosterDisplay display, TextView titleView) {
        this.display = display;
        this.titleView = titleView;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        titleView.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal handling, so the target still gets the
        // image, or the error drawable on failure.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if (display != null && !TextUtils.isEmpty(display.getTitle())) {
            titleView.setText(display.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
