/*
 * Kind 0 watches HDMI audio plug broadcasts. It finishes the player activity when the plug state
 * is 0 and only logs when the state is 1. Any other kind sets needsTimezoneUpdate on a time zone
 * change. Neither path refreshes anything itself; it either closes the activity or leaves a flag
 * for the activity to read.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.evberen.ott.ui.activity.PlayerActivity;

/**
 * Receives HDMI audio plug and time zone change broadcasts for the player.
 */
public class PlayerBroadcastReceiver extends BroadcastReceiver {
    public final PlayerActivity activity;
    /**
     * 0 selects HDMI handling, and any other value selects time zone handling.
     */
    public final int kind;
    public PlayerBroadcastReceiver(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                // Comparing from the constant's side makes a null action fail the check instead of
                // throwing.
                if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(intent.getAction())) {
                    // -1 is returned when the extra is absent. It matches neither case, so nothing
                    // happens.
                    int state = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1);
                    android.util.Log.e("PowerConnectionReceiver", "state " + state);
                    switch (state) {
                        case 0:
                            Log.e("PowerConnectionReceiver", "HDMI >>: Disconnected HDMI-TV");
                            try {
                                // Disconnecting the HDMI output ends playback by closing the
                                // activity. An exception from finish is swallowed.
                                this.activity.finish();
                            } catch (Exception e) {

                            }
                            break;
                        case 1:
                            Log.e("PowerConnectionReceiver", "BroadcastReceiver.onReceive() : Connected HDMI-TV");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                try {
                    String action = intent.getAction();
                    // A null action returns before the comparison below could throw.
                    if (action  == null) {
                        return;
                    }
                    if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                        this.activity.needsTimezoneUpdate = true;
                    }
                } catch (Exception e) {
                    // handle all Fragment  life cycle exceptions as it is Broadcast Receiver
                }
        }
    }
}
