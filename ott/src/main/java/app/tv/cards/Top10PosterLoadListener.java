/*
 * Glide listener for Top 10 posters that toggles a fallback title view. The view shows the poster
 * title when loading fails and is hidden once an image arrives.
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

public class Top10PosterLoadListener implements RequestListener<Drawable> {

    public final Card.PosterDisplay poster;
    public final TextView titleView;

    public Top10PosterLoadListener(Top10CardPresenter presenter, Card.PosterDisplay poster, TextView titleView) {
        this.poster = poster;
        this.titleView = titleView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The title is shown only when the poster has a non-empty one. Returning false lets Glide
        // still put its error drawable into the target.
        if (poster != null && !TextUtils.isEmpty(poster.getTitle())) {
            titleView.setText(poster.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Hides the title on any success, including a cached result. Returning false leaves Glide
        // to set the image itself.
        titleView.setVisibility(View.GONE);
        return false;
    }
}
