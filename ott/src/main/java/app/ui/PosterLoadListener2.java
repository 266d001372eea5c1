package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.evberen.ottsdk.model.Card;

import e4.f_2;
import f4.i_2;
import p3.a_2;

/**
 * Hides the text title once the poster arrives. Shows the card title as a text fallback when the
 * load fails.
 */
public class PosterLoadListener2 implements f_2 {
    public final Card.PosterDisplay display;
    public final TextView titleView;

    public PosterLoadListener2(CardPresenter2 presenter, Card.PosterDisplay display, TextView titleView) {
        this.display = display;
        this.titleView = titleView;
    }

    @Override
    public boolean a(Object resource, Object model, i_2 target, a_2 dataSource, boolean isFirstResource) {
        titleView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(GlideException e, Object model, i_2 target, boolean isFirstResource) {
        // A null display or empty title leaves the view's visibility unchanged.
        if (display != null && !TextUtils.isEmpty(display.getTitle())) {
            titleView.setText(display.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
