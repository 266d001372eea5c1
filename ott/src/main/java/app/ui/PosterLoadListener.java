/*
 * Glide listener for a poster image. On success it hides the fallback title view. On failure it
 * shows the poster display's title instead, but only when that title is non-empty. Both callbacks
 * return false, so Glide goes on with its normal handling of the target.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evberen.ottsdk.model.Card;

public class PosterLoadListener implements RequestListener<Drawable> {
    public final Card.PosterDisplay display;
    public final TextView titleView;

    public PosterLoadListener(CardPresenter cardPresenter, Card.PosterDisplay display, TextView titleView) {
        this.display = display;
        this.titleView = titleView;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        // Once the image has loaded, the text fallback is no longer needed.
        this.titleView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        // show the poster title as a text fallback when the image cannot be loaded
        if (this.display != null && !TextUtils.isEmpty(this.display.getTitle())) {
            this.titleView.setText(this.display.getTitle());
            this.titleView.setVisibility(View.VISIBLE);
            return false;
        }
        // With no display or an empty title, the title view keeps whatever text and visibility it
        // already had.
        return false;
    }
}
