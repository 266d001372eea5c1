package player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.model.Card;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.LinkedHashMap;

import app.carousel.ReelsAdapter;
import app.carousel.ShortsPlayerFragment;
import kotlin.Pair;

/**
 * Playback state shared by the shorts feed: one ExoPlayer per adapter position, the current
 * (position, player) pair, the mute state and the volume to restore on unmute. PlayerEventListener
 * keeps the last play-when-ready reason (setnullHolder), playWhenReady (isLooping) and playback
 * state (currentIndex) here.
 */
public final class ReelPlayerHelper {
    public static final LinkedHashMap<Integer, ExoPlayer> playersByIndex = new LinkedHashMap<>();
    public static Pair<Integer, ExoPlayer> eventLogger;
    public static boolean isMuted;
    public static float savedVolume = 1f;
    public static ShortsPlayerFragment fragment;
    public static ReelFragmentHolder nullHolder;
    public static Integer setnullHolder;
    public static boolean isLooping;
    public static Integer currentIndex;

    private ReelPlayerHelper() {
    }

    /** Makes the player at index (if one is bound) the current one. */
    public static void setCurrentIndex(int index) {
        ExoPlayer player = playersByIndex.get(index);
        if (player != null) {
            eventLogger = new Pair<>(index, player);
        }
    }

    /**
     * Binds one card: its image as the thumbnail, and a new player for its preview stream at this
     * position. Only the fragment's current position plays; the others wait prepared.
     */
    public static void bindPlayer(StyledPlayerView playerView, Card card, int position, ReelsAdapter adapter,
                                  ImageView thumbnail, ProgressBar progressBar) {
        thumbnail.setVisibility(View.VISIBLE);
        if (card.getDisplay() != null && card.getDisplay().getImageUrl() != null) {
            Glide.with(adapter.context).load(card.getDisplay().getImageUrl()).into(thumbnail);
        }
        if (position < 0) {
            return;
        }
        ExoPlayer old = playersByIndex.remove(position);
        if (old != null) {
            old.release();
        }
        String url = null;
        if (card.getHover() != null && card.getHover().getElements() != null) {
            for (Card.HoverElement element : card.getHover().getElements()) {
                if (element.getKey() != null && element.getValue() != null
                        && (element.getKey().equalsIgnoreCase("previewUrl") || element.getKey().equalsIgnoreCase("previewStreamUrl"))) {
                    url = element.getValue();
                }
            }
        }
        if (url == null) {
            playerView.setPlayer(null);
            return;
        }
        ExoPlayer player = new ExoPlayer.Builder(adapter.context).build();
        player.setMediaItem(MediaItem.fromUri(url));
        player.addListener(new PlayerEventListener(playerView, position, adapter, thumbnail, progressBar));
        playerView.setUseController(false);
        playerView.setPlayer(player);
        player.setVolume(isMuted ? 0f : savedVolume);
        boolean current = adapter.fragment != null && adapter.fragment.position == position;
        player.setPlayWhenReady(current);
        player.prepare();
        playersByIndex.put(position, player);
        if (current) {
            eventLogger = new Pair<>(position, player);
        }
    }
}
