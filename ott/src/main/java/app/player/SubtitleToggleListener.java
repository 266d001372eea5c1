/*
 * Reacts to the closed-caption switch in the player overlay by sending a caption state to the
 * ExoPlayerFragment reached through the PlayerActivity's playerHostApi. With fewer than two
 * caption tracks, the switch state is applied directly. With more, only a change while the button
 * is tagged "initializing" is applied. Later changes can only turn captions off, driven by the
 * saved preference.
 */
package app.player;

import android.widget.CompoundButton;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;

public class SubtitleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PlaybackOverlayFragment fragment;

    public SubtitleToggleListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).ccTrackCount < 2) {
            AppLogger.log("PlayerActivity", "MultiCCList : enableSubtitles CCListSize less than 2 ");
            ((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).setClosedCaption(isChecked);
        } else {
            AppLogger.log("PlayerActivity", "MultiCCList :enableSubtitles  CCListSize more than 1");
            if (compoundButton != null && compoundButton.getTag() != null
                    && compoundButton.getTag().equals("initializing")) {
                // The tag is cleared so that only this one change takes the direct path.
                compoundButton.setTag("");
                ((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).setClosedCaption(isChecked);
                AppLogger.log("PlayerActivity", "MultiCCList :enableSubtitles  gettag initializing");
            } else {
                // The preference defaults to false when unset, and then captions are switched off
                // whatever isChecked is.
                Boolean optIn = AppPreferences.getInstance((PlayerActivity) fragment.hostActivity).
                        preferences.getBoolean("pref_key_closed_caption", false);
                if (!optIn) {
                    ((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).setClosedCaption(false);
                }
            }
        }
    }
}
