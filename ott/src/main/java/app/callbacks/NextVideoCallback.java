/*
 * Receives the next-video lookup for a PlayerActivity and records whether an up-next item exists,
 * keeping the first returned card as that item. After a successful lookup the player's ad
 * controller is asked to update its next-episode button; a failed lookup only clears the up-next
 * state.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

/**
 * Callback for fetching the next video information.
 */
public class NextVideoCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final PlayerActivity playerActivity;

    /**
     * Constructs a new NextVideoCallback.
     *
     * @param playerActivity A strong reference to the PlayerActivity.
     */
    public NextVideoCallback(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onSuccess(Object result) {
        final Section.SectionData sectionData = (Section.SectionData) result;

        // A null section, null card list or empty list all count as no next item, so upNextAllowed
        // and currentCard always change together.
        if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
            playerActivity.upNextAllowed = true;
            playerActivity.currentCard = sectionData.getCards().get(0);
        } else {
            playerActivity.upNextAllowed = false;
            playerActivity.currentCard = null;
        }

        // This cast assumes the player host is an ExoPlayerFragment, and the button update runs
        // whether a card was found or not.
        ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerActivity.playerHostApi;
        exoPlayerFragment.adController.showNextEpisodeButton();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        playerActivity.upNextAllowed = false;
        playerActivity.currentCard = null;
    }
}
