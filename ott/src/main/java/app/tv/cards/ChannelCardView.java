/*
 * Channel card whose focus overlay background follows the selection state. It extends the
 * same-named app.cards.ChannelCardView, so the superclass is written fully qualified.
 */
package app.tv.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import video.laminar.tv.chaupal.android.R;

/**
 * Channel card whose focus overlay follows the selection state.
 */
public class ChannelCardView extends app.cards.ChannelCardView {

    public final ChannelCardPresenter presenter;

    public ChannelCardView(ChannelCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        View container = findViewById(R.id.focus_overlay);
        // Both drawables are loaded by ChannelCardPresenter.onCreateViewHolder, which has run
        // before this view exists.
        Drawable drawable = selected ? presenter.focusShadowDrawable : presenter.backgroundDrawable;
        container.setBackground(drawable);
    }

}
