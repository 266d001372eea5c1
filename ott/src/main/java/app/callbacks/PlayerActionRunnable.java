/*
 * Runs a player action chosen by kind. Kinds 0 and 1 release the player, kind 2 pushes the current
 * content into the coach fragment, kinds 3 and 4 open the detail screen, and any other kind clears
 * isUpNextPending. Every field is read from the activity when run() executes, not when the
 * runnable is created, so it acts on whatever content is current at that moment.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class PlayerActionRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerActionRunnable(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Release is skipped when the player fragment is null or detached. The cast
                // requires playerHostApi to be an ExoPlayerFragment.
                if (this.activity.playerHostApi != null
                        && this.activity.playerHostApi.isAdded()) {
                    ((ExoPlayerFragment) this.activity.playerHostApi).releasePlayer();
                }
                break;
            }
            case 1: {
                if (this.activity.playerHostApi != null
                        && this.activity.playerHostApi.isAdded()) {
                    ((ExoPlayerFragment) this.activity.playerHostApi).releasePlayer();
                }
                break;
            }
            case 2: {
                // Content is pushed only to an attached coach fragment; otherwise the call does
                // nothing.
                if (this.activity.coachFragment != null && this.activity.coachFragment.isAdded()) {
                    this.activity.coachFragment.setContent(this.activity.contentPage, this.activity.contentId);
                }
                break;
            }
            case 3: {
                // Passes pageType and sectionCode, where PlayerClickListener passes sourceScreen
                // and contentId in the same positions.
                this.activity.goToDetail(this.activity.contentParcel, this.activity.sectionName, this.activity.pageType, this.activity.contentId, this.activity.playbackSource, true,
                        this.activity.sectionCode);
                break;
            }
            case 4: {
                this.activity.goToDetail(this.activity.contentParcel, this.activity.sectionName, this.activity.pageType, this.activity.contentId, this.activity.playbackSource, true,
                        this.activity.sectionCode);
                break;
            }
            default: {
                // Any kind above 4, or a negative kind, lands here.
                this.activity.isUpNextPending = false;
            }
        }
    }
}
