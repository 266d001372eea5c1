/*
 * Glide request listener tying one poster load to its title TextView; each callback toggles that
 * view and returns false, so Glide still places the loaded image or error drawable on the target
 * itself.
 */
package app.tv.cards;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.evberen.ottsdk.model.Card;

/**
 * Hides the fallback title once the poster loads and shows it when loading fails.
 */

public class TitleFallbackListener implements com.bumptech.glide.request.RequestListener {
     
    public final Card.PosterDisplay display;
    public final TextView titleView;

    /**
     * The presenter argument is not stored.
     */
    public TitleFallbackListener(SheetPosterPresenter presenter, Card.PosterDisplay display, TextView titleView) {
        this.display = display;
        this.titleView = titleView;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Drawable; any other resource type throws
        // ClassCastException.
        Drawable res = (Drawable)resource;
        titleView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException throwable, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // With a null display or an empty title, the title view keeps its current text and
        // visibility.
        if (display != null )
        {
           if( !TextUtils.isEmpty(display.getTitle())) {
               titleView.setText(display.getTitle());
               titleView.setVisibility(View.VISIBLE);
           }
        }
       return false;
    }
}
