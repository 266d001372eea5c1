package app.tv.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import video.laminar.tv.chaupal.android.R;

public class PlayItemHolder
        extends Presenter.ViewHolder {
    public final AppCompatTextView titleText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView buttonText;

    /**
     * Besides its own text views, this writes the icon view, placeholder drawable and tag view
     * into the presenter; binding sets those presenter fields again from the holder it binds.
     */
    public PlayItemHolder(PlayItemPresenter presenter, View view) {


        super(view);
        titleText = (AppCompatTextView) view.findViewById(R.id.play_item_title);
        descriptionText = (AppCompatTextView) view.findViewById(R.id.play_item_description);
        presenter.iconView = (ImageView) view.findViewById(R.id.play_item_icon);
        presenter.iconDrawable = view.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering);
        LinearLayout rentButton = (LinearLayout) view.findViewById(R.id.play_item_start_button);
        LinearLayout watchlistButton = (LinearLayout) view.findViewById(R.id.play_item_go_live_button);
        buttonText = (AppCompatTextView) view.findViewById(R.id.button_text);
        presenter.tagView = (AppCompatTextView) view.findViewById(R.id.tag_premium);
        // Both buttons get a null listener, so clicking them runs no handler set here.
        rentButton.setOnClickListener(null);
        watchlistButton.setOnClickListener(null);
    }
}
