/*
 * A title card whose selection sets the title to white, or to the white_60 color when deselected.
 * It also swaps the focus overlay between the presenter's focused and default drawables.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.NetworkCardView;
import video.laminar.tv.chaupal.android.R;

public class CardTitleView extends NetworkCardView {
    public final NetworkCardPresenter owner;
    public CardTitleView(NetworkCardPresenter mediaCardPresenter, Context context){
        super(context);
        this.owner = mediaCardPresenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected){
            cardTitle.setTextColor(getResources().getColor(R.color.white));
        }else{
            cardTitle.setTextColor(getResources().getColor(R.color.white_60));
        }
        this.findViewById(R.id.focus_overlay).setBackground(selected ? owner.focusedBackground : owner.defaultFocusDrawable);
    }
}
