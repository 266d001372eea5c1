/*
 * Tracks whether the player holds audio focus and remembers the latest audio capabilities, passing
 * each change on to a listener. The receiver callback goes through onCapabilitiesChanged, which
 * stores the value before notifying.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;

/**
 * Holds the player's audio focus and listens for HDMI audio capability changes, which it hands on
 * to its listener.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener, AudioCapabilitiesReceiver.Listener {
    public final Context context;
    public final String tag = "AudioFocusHelper";
    public AudioManager audioManager;
    public Object listener;
    public boolean hasAudioFocus;
    public boolean isStarted;
    public AudioCapabilitiesReceiver capabilitiesReceiver;
    public AudioCapabilities audioCapabilities;

    public AudioFocusHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a full gain sets the flag. Every loss, including a transient or duckable one,
        // clears it.
        hasAudioFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities capabilities) {
        onCapabilitiesChanged(capabilities);
    }

    public void onCapabilitiesChanged(AudioCapabilities capabilities) {
        audioCapabilities = capabilities;
        // The listener is typed as Object. A null listener, or one that does not implement the
        // receiver listener, is skipped, but the value is still stored.
        if (listener instanceof AudioCapabilitiesReceiver.Listener) {
            ((AudioCapabilitiesReceiver.Listener) listener).onAudioCapabilitiesChanged(capabilities);
        }
    }
}
