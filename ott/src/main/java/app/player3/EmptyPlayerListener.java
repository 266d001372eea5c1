/*
 * Media3 player listener that overrides no callbacks, so every player event falls through to the
 * interface's empty default methods.
 */
package app.player3;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

public final class EmptyPlayerListener implements Player.Listener {


    public EmptyPlayerListener(
        Function0 onBuffering,
        PlayerViews viewHolder,
        ExoPlayer player,
        Function0 onReady
    ) {

    }
}
