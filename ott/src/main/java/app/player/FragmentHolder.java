package app.player;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ads.AdsLoader;

 /**
  * This holds one ExoPlayerFragment reference, fixed once it is constructed.
  */
 public final class FragmentHolder implements AdsLoader.Provider {
        public final ExoPlayerFragment fragment;
        public FragmentHolder(ExoPlayerFragment fragment) { this.fragment = fragment; }

        /** The player's ads loader for an item with an ad tag: none without an ad server, so the item plays without ads. */
        @Override
        public AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
            return null;
        }
    }
