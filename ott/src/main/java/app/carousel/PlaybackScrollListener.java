/*
 * Keeps playback and paging in step with scrolling of the shorts list. On each scroll it takes the
 * first fully visible item as the current one and stores its index in the fragment. It sets
 * playWhenReady only on that index's player in ReelPlayerHelper.playersByIndex, applies the shared
 * mute flag to it and records it in ReelPlayerHelper.eventLogger. It then checks how close the
 * visible range is to the end of the list. While the fragment's isPlaying flag allows it, the
 * listener clears that flag and requests the next page after the last card's path, which
 * NextPageCallback appends.
 */
package app.carousel;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import player.ReelFragmentHolder;
import player.ReelPlayerHelper;
import util.StringUtils;

public final class PlaybackScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final ShortsPlayerFragment fragment;

    public PlaybackScrollListener(ShortsPlayerFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager makes every scroll throw IllegalArgumentException.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            String message = "Expected recyclerview to have linear layout manager".toString();
            throw new IllegalArgumentException(message);

        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int childCount = linearLayoutManager.getChildCount();
        int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        // -1 means no item is fully visible, for example during a swipe between two shorts;
        // playback is then left as it is and only the paging check runs.
        if (findFirstCompletelyVisibleItemPosition != -1) {
            fragment.position = findFirstCompletelyVisibleItemPosition;
            ReelFragmentHolder holder = ReelPlayerHelper.nullHolder;
            // Only the player of the fully visible item keeps playing
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) ReelPlayerHelper.playersByIndex).entrySet()) {
                Object key = entry.getKey();
                ExoPlayer value = (ExoPlayer) entry.getValue();
                // Keys are adapter indexes. Example: with players at 2, 3 and 4 and item 3 fully
                // visible, 3 plays while 2 and 4 are paused.
                if (((Number) key).intValue() == findFirstCompletelyVisibleItemPosition) {
                    value.setPlayWhenReady(true);
                } else {
                    value.setPlayWhenReady(false);
                }
            }
            holder = ReelPlayerHelper.nullHolder;
            Integer currentIndex = Integer.valueOf(fragment.position);
            Log.d("PlayBackError", "Index In Adapter Side :: " + currentIndex);
            ExoPlayer readyPlayer = (ExoPlayer) ((LinkedHashMap) ReelPlayerHelper.playersByIndex).get(currentIndex);
            Log.d("PlayBackError", "Play When Ready :: "
                    + (readyPlayer != null ? Boolean.valueOf(readyPlayer.getPlayWhenReady()) : null));
            ExoPlayer statePlayer = (ExoPlayer) ((LinkedHashMap) ReelPlayerHelper.playersByIndex).get(currentIndex);
            Log.d("PlayBackError", "State :: "
                    + (statePlayer != null ? Integer.valueOf(statePlayer.getPlaybackState()) : null));
            ExoPlayer exoPlayer = (ExoPlayer) ((LinkedHashMap) ReelPlayerHelper.playersByIndex).get(currentIndex);
            // A current player that exists but is paused gets started. Otherwise, if a player
            // exists, it gets its volume and is recorded below.
            if ((exoPlayer != null && !exoPlayer.getPlayWhenReady() ? 1 : 0) != 0) {
                ExoPlayer exoPlayer2 = (ExoPlayer) ((LinkedHashMap) ReelPlayerHelper.playersByIndex).get(currentIndex);
                if (exoPlayer2 != null) {
                    exoPlayer2.setPlayWhenReady(true);
                }
            } else {
                ExoPlayer exoPlayer3 = (ExoPlayer) ((LinkedHashMap) ReelPlayerHelper.playersByIndex).get(currentIndex);
                if ((exoPlayer3 != null ? Boolean.valueOf(exoPlayer3.getPlayWhenReady()) : null) != null) {
                    if (ReelPlayerHelper.isMuted) {
                        // The volume goes to the player found for currentIndex; eventLogger is
                        // replaced below to point at that player.
                        kotlin.Pair playerHolder = ReelPlayerHelper.eventLogger;
                        ExoPlayer currentPlayer = exoPlayer3;
                        if (currentPlayer != null) {
                            // Volume 0 mutes and 1 is full volume, following the shared isMuted
                            // flag.
                            currentPlayer.setVolume(0.0f);
                        }
                    } else {
                        kotlin.Pair playerHolder2 = ReelPlayerHelper.eventLogger;
                        ExoPlayer currentPlayer2 = exoPlayer3;
                        if (currentPlayer2 != null) {
                            currentPlayer2.setVolume(1.0f);
                        }
                    }
                    Object obj = ((LinkedHashMap) ReelPlayerHelper.playersByIndex).get(currentIndex);
                    Intrinsics.checkNotNull(obj);
                    // Stores the current index together with its player.
                    ReelPlayerHelper.eventLogger = new kotlin.Pair(currentIndex, obj);
                }
            }
        }
        // The paging check uses the layout manager passed in and the first partly visible item,
        // not the first fully visible one.
        int childCount2 = this.layoutManager.getChildCount();
        int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        Log.e(fragment.tag3, StringUtils.builder("@@@@q onScrolled: :").append(fragment.isPlaying).toString());
        // isPlaying gates loading: true allows another page request, while false means a request
        // is pending or the first page reported no more data.
        if (fragment.isPlaying && !fragment.items.isEmpty()) {
            ArrayList itemList = fragment.items;
            if ((itemList != null && itemList.size() == 0 ? 1 : 0) == 0) {
                // Example: 3 children starting at first visible item 7 give visibleEnd 10; with 12
                // items, 10 >= 12 - 2, so a load starts.
                int visibleEnd = childCount2 + findFirstVisibleItemPosition;
                ArrayList items = fragment.items;
                Integer itemCount = items != null ? Integer.valueOf(items.size()) : null;
                Intrinsics.checkNotNull(itemCount);
                // Load the next page when the list end is close
                if (visibleEnd >= itemCount.intValue() - 2) {
                    // Cleared before the request so that further scroll events send no request
                    // until NextPageCallback sets the flag again.
                    fragment.isPlaying = false;
                    ArrayList loadedItems = fragment.items;
                    // The next page is requested after the last loaded card's target path; a null
                    // path throws at the check below.
                    String path = ((Card) loadedItems.get(loadedItems.size() - 1)).getTarget().getPath();
                    ShortsPlayerFragment shortPlayerFragment = fragment;
                    Intrinsics.checkNotNull(path);
                    OttSDK ottSDK = shortPlayerFragment.ottSdk;
                    if (ottSDK != null) {
                        MediaCatalogManager mediaManager = ottSDK.getMediaManager();
                        if (mediaManager != null) {
                            // Requests 10 items with the "home" argument. If the SDK or its media
                            // manager is null, nothing is sent and isPlaying stays false.
                            mediaManager.getNextVideo(path, 10, "home", new NextPageCallback(shortPlayerFragment));
                        }
                    }
                }
            }
        }
    }
}
