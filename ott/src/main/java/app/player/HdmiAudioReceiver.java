/*
 * Listens for HDMI audio plug broadcasts and tells the player fragment whether the HDMI output is
 * disconnected.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;

public class HdmiAudioReceiver extends BroadcastReceiver {

    public final ExoPlayerFragment fragment;

    public HdmiAudioReceiver(ExoPlayerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("TAG", "####ACTION_HDMI_AUDIO_PLUG ::: " + action);
        if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(action)) {
            AppLogger.debug("TAG", "@@@ ACTION_HDMI_AUDIO_PLUG ::: " +
                    intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1));
            // Only plug state 1 counts as connected. A state of 0, or a missing extra read as -1,
            // marks HDMI as disconnected, and any other action is only logged.
            fragment.setHdmiDisconnected(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1) !=
                    1);
        }
    }
}
