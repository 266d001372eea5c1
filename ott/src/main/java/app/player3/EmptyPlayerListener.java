package app.player3;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import pf.a_2;

public final class EmptyPlayerListener implements Player.Listener {


    /**
     * Takes the same arguments as PlayerStateListener but keeps none.
     */
    public EmptyPlayerListener(
        a_2 onBuffering,
        PlayerViews viewHolder,
        ExoPlayer player,
        a_2 onReady
    ) {

    }
}
