/*
 * Handles a banner card's play-button click. It sets the application's initialized flag and logs
 * the card title under the owning fragment's tag. It then starts the banner fragment's playback
 * and passes the view and card to SectionFragment's banner-click handler.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.Card;

/**
 * Starts playback of a banner card when its play button is clicked.
 */
public class BannerPlayClickListener implements View.OnClickListener {

     public final BannerFocusListener owner;
     public final Card card;
    public BannerPlayClickListener(final BannerFocusListener fragmentOwner, final Card card) {
     owner = fragmentOwner;
      this.card = card;
    }

    @Override
    public void onClick(View view) {
        OttApplication.instance.initialized = true;
        AppLogger.logWithTag(this.owner.fragment.TAG, "mBannerPlayButton" + card.getDisplay().getTitle());
        owner.fragment.bannerFragment.play();
        SectionFragment.onBannerClicked(owner.fragment, view, card);
    }
}
