/*
 * Relays audio output device changes to the player fragment, logging each device list. Any added
 * device clears the HDMI disconnected flag and any removed device sets it, without checking the
 * device type.
 */
package app.player;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;

import java.util.Arrays;

public class AudioDeviceListener extends AudioDeviceCallback {

    public final ExoPlayerFragment fragment;

    /**
     * The tag argument is not stored or used.
     */
    public AudioDeviceListener(ExoPlayerFragment fragment, Object tag) {
        this.fragment = fragment;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AppLogger.info("TAG", "onAudioDevicesAdded :: " + Arrays.toString(addedDevices));
        fragment.setHdmiDisconnected(false);
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AppLogger.info("TAG", "onAudioDevicesRemoved :: " + Arrays.toString(removedDevices));
        // Removing any one device sets the flag, even when other outputs remain attached.
        fragment.setHdmiDisconnected(true);
    }
}
