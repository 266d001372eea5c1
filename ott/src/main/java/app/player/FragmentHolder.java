package app.player;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

 /**
  * This holds one ExoPlayerFragment reference, fixed once it is constructed.
  */
 public final class FragmentHolder {
        public final ExoPlayerFragment fragment;
        public FragmentHolder(ExoPlayerFragment fragment) { this.fragment = fragment; }
    }
