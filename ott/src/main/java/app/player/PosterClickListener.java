/*
 * Handles clicks on poster cards in the player overlay. When the card's target path differs from
 * the content now playing, a card with the special marker "targetPlayerPage" stops progress
 * updates and starts delayed playback of that target in PlayerActivity. When the target is empty
 * or equals the current content, the listener shows a toast saying it is the same channel or the
 * same program.
 */
package app.player;

import android.widget.Toast;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.Card;

import java.util.List;

public class PosterClickListener implements OnItemViewClickedListener {
    public final PlaybackOverlayFragment fragment;

    public PosterClickListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder holder, Object pic, final RowPresenter.ViewHolder itemViewHolder, androidx.leanback.widget.Row row) {
        // The host is captured and then cleared on every click, including clicks ignored by the
        // check below.
        final Object host = fragment.playerHost;
        fragment.playerHost = null;
        // Only Card items inside a PlayerActivity are handled.
        if (!(fragment.hostActivity instanceof PlayerActivity) || !(pic instanceof Card)) {
            return;
        }
        Card card = (Card) pic;
        String target = card.getTarget().getPath();
        // The comparison ignores case, so a path that differs from contentUrl only in letter case
        // counts as the same content.
        if (target != null && !target.equalsIgnoreCase("") && !target.equalsIgnoreCase(fragment.contentUrl)) {

            Card.PosterDisplay display = card.getDisplay();
            if(display != null) {
                List<Card.PosterDisplay.Marker> m = display.getMarkers();
                if (m != null) {
                    for (Card.PosterDisplay.Marker marker : m) {
                        // Only the first matching marker is acted on. Without one, clicking a
                        // different target does nothing.
                        if (marker.getMarkerType().equalsIgnoreCase("special") && marker.getValue().equalsIgnoreCase("targetPlayerPage")) {
                            if (host != null)
                                ((com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment) host).setProgressVisibility(android.view.View.VISIBLE);
                            // Progress updates stop before the new playback is scheduled.
                            fragment.stopProgressUpdates();
                            ((PlayerActivity) fragment.hostActivity).startPlaybackDelayed("", display.getImageUrl(), target, false, null);
                            break;
                        }
                    }
                }
            }
        } else {
            // Cancelling the previous toast keeps repeated clicks from queueing messages.
            if (fragment.toast != null) {
                fragment.toast.cancel();
            }
            boolean liveProgram = false;
            Card.PosterDisplay display = card.getDisplay();
            if (display != null) {
                List<Card.PosterDisplay.Marker> m = display.getMarkers();
                if (m != null) {
                    for (int j = 0; j < m.size(); j++) {
                        Card.PosterDisplay.Marker marker = m.get(j);
                        if (marker.getMarkerType().equalsIgnoreCase("badge") && marker.getValue().equalsIgnoreCase("LIVE")) {
                            liveProgram = true;
                            break;
                        }
                    }
                }
            }

            // A LIVE badge or the card type "live_poster" selects the same-channel message. Any
            // other card gets the same-program message.
            if (liveProgram || card.getCardType().equalsIgnoreCase("live_poster")) {
                fragment.toast = Toast.makeText(fragment.hostActivity, fragment.sameChannelMessage, Toast.LENGTH_SHORT);
            } else {
                fragment.toast = Toast.makeText(fragment.hostActivity, fragment.sameProgramMessage, Toast.LENGTH_SHORT);
            }

            fragment.toast.show();
        }
    }
}
