/*
 * Receives the next-EPG lookup result for a PlayerActivity, writing its up-next flag and next
 * card, then refreshing the player's next-episode button on every success.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Section;

/**
 * Result of the next-EPG lookup started by PlayerPageCallback. Only the first card becomes the
 * next video; a null or empty result clears it.
 */
public class NextEpgVideoCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final PlayerActivity playerActivity;


    public NextEpgVideoCallback(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a SectionData or null; any other type throws ClassCastException
        // before either field changes.
        final Section.SectionData sectionData = (Section.SectionData) result;
        if (sectionData != null && sectionData.getCards() != null && sectionData.getCards().size() > 0) {
            // The flag and the card are always written together, so the flag is true only while a
            // card is held.
            playerActivity.upNextAllowed = true;
            playerActivity.currentCard = sectionData.getCards().get(0);
        } else {
            playerActivity.upNextAllowed = false;
            playerActivity.currentCard = null;
        }
        ((ExoPlayerFragment) playerActivity.playerHostApi).adController.showNextEpisodeButton();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure clears both fields but does not refresh the next-episode button, so its display
        // stays as it was.
        playerActivity.upNextAllowed = false;
        playerActivity.currentCard = null;
    }


}
