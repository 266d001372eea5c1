/*
 * Collects channel numbers typed on the remote while the player is shown and turns them into
 * navigation. Each digit key appends to an on-screen number and restarts a countdown timer built
 * with this fragment. onAttach loads the remote channels from preferences as a SparseArray keyed
 * by channel number. tuneToChannel maps the entered number to a target path, which navigateTo
 * opens through NavigationHelper. onStop and onDestroy cancel and drop the timer, so no countdown
 * keeps running once the fragment stops.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.RemoteChannel;

import host.PlayerFragmentApi;
import timers.ResendCountdownTimer;
import video.laminar.tv.chaupal.android.R;

public class RemoteKeyFragment extends Fragment {

    public  final String                         tag            = this.getClass().getSimpleName();
    public        FragmentActivity               activity;
    public        Integer                        channelNumber;
    public        PlayerFragmentApi              player;
    public        TextView                       channelNumberView;
    /**
     * Maps each channel number to a RemoteChannel; it stays null when preferences hold no list,
     * and tuneToChannel expects it to be set.
     */
    public        SparseArray                    remoteChannels;
    public        boolean                        active         = false;
    /**
     * Created on the first digit and reused for later ones; set back to null in onStop and
     * onDestroy.
     */
    public        CountDownTimer                 digitTimer     = null;
    /**
     * Countdown length in seconds; the timer ticks once a second.
     */
    public        int                            timeoutSeconds = 2;
    public        PreferenceManager preferences;
    public        String                         contentCode;
    public        String                         contentType;
    public        static final int               DEFAULT_VALUE  = 0;
    /**
     * Read as the dialog path by BottomTemplateCallback; starts out empty.
     */
    public        String pendingPath               = "";

    /**
     * An exact key match wins; otherwise the first key at or above the entered number; otherwise
     * the first channel. SparseArray keeps keys in ascending order, so with channels 5, 10 and 20,
     * an entry of 7 opens 10 and an entry of 25 opens 5.
     */
    public static void tuneToChannel(RemoteKeyFragment remoteKeyFragment) {
        boolean channelFound = true;
        if (remoteKeyFragment.remoteChannels.get(remoteKeyFragment.channelNumber) == null) {
            channelFound = false;
            for (int index = 0; index < remoteKeyFragment.remoteChannels.size(); index++) {
                int key = remoteKeyFragment.remoteChannels.keyAt(index);
                if (key >= remoteKeyFragment.channelNumber) {
                    remoteKeyFragment.navigateTo(((RemoteChannel) remoteKeyFragment.remoteChannels.valueAt(index)).getTargetPath());
                    channelFound = true;
                    break;
                }
            }
        } else {
            remoteKeyFragment.navigateTo(((RemoteChannel) remoteKeyFragment.remoteChannels
                    .valueAt(remoteKeyFragment.remoteChannels.indexOfKey(remoteKeyFragment.channelNumber)))
                    .getTargetPath());
        }
        AppLogger.debug(remoteKeyFragment.tag, "channelFound= " + channelFound);
        if (!channelFound) {
            // Fall back to the first channel in the list
            RemoteChannel firstChannel = (RemoteChannel) remoteKeyFragment.remoteChannels.valueAt(0);
            remoteKeyFragment.navigateTo(firstChannel != null ? firstChannel.getTargetPath() : null);
        }
    }

    /**
     * Shows a short toast, then clears and hides the typed number.
     */
    public final void showChannelNotFound() {
        Toast.makeText(getActivity(), "Channel Not Found", Toast.LENGTH_SHORT).show();
        channelNumberView.setText("");
        setNumberVisible(false);
    }

    public void setNumberVisible(boolean visible) {
        if (visible) {
            channelNumberView.setVisibility(View.VISIBLE);
        } else {
            channelNumberView.setVisibility(View.GONE);
            channelNumberView.setText("");
        }
    }

    /**
     * A null path does nothing. With a player set, which must be an ExoPlayerFragment, it
     * navigates only when the path differs, ignoring case, from the playing contentId, and drops
     * the player's ad controller first. Without a player it shows the same-channel toast.
     */
    public final void navigateTo(String targetPath) {
        AppLogger.debug(tag, "targetPath= " + targetPath);
        if (targetPath != null) {
            if (player != null) {
                if (!targetPath.equalsIgnoreCase(((ExoPlayerFragment) player).contentId)) {
                    if (((ExoPlayerFragment) player).adController != null) {
                        ((ExoPlayerFragment) player).adController = null;
                    }
                    NavigationHelper.handleItemClick(activity, targetPath,
                            "Player>RemoteKeyNavigation");
                }
            } else {
                Toast.makeText(activity, getString(R.string.playing_same_channel),
                        Toast.LENGTH_LONG).show();
                AppLogger.debug(tag,getString(R.string.playing_same_channel));
            }
        }
    }

    /**
     * Appends the key's display label to the shown text and parses the whole text, so pressing 1
     * then 2 gives channel 12; text that does not parse, such as a non-digit label, sets
     * channelNumber to 0.
     */
    public void onDigitKey(KeyEvent event) {
        setNumberVisible(true);
        String pressedKey = String.valueOf(event.getDisplayLabel());
        AppLogger.debug(tag, "onKeyDown: " + pressedKey);
        channelNumberView.setText(channelNumberView.getText().toString().concat(pressedKey.toString()));

        try {
            channelNumber = Integer.parseInt(channelNumberView.getText().toString().trim());
        } catch (NumberFormatException pException) {
            pException.printStackTrace();

            channelNumber = 0;
        }

        AppLogger.debug(tag, "remoteKey " + channelNumber);
        // Cancelling and then starting on each digit means the countdown always measures
        // timeoutSeconds from the latest key press.
        if (digitTimer == null)
            digitTimer = new ResendCountdownTimer(RemoteKeyFragment.this,
                    timeoutSeconds * 1000, 1000, 3);
        else {
            digitTimer.cancel();
        }

        digitTimer.start();
    }

    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);

        activity = getActivity();
        // The SDK and the preference manager are created if missing, before preferences are read.
        if (OttSdkUtils.getSdk(activity) == null) {
            AppLogger.info(tag, "ottsdk instance null scenario");
            OttSdkUtils.createSdkInstance(activity);
        }

        if(OttSdkUtils.getOrCreatePreferenceManager(activity) == null) {
            AppLogger.info(tag, "preference manager instance null scenario");
        }

        preferences = OttSdkUtils.getOrCreatePreferenceManager(activity);
        // remoteChannels is replaced only when a list exists; otherwise it keeps its previous
        // value.
        if (preferences != null && preferences.getRemoteChannelList() != null) {
            remoteChannels = preferences.getRemoteChannelList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        AppLogger.debug(tag, "#onCreateView");
        View view = pInflater.inflate(R.layout.player_remote_key, pContainer, false);
        channelNumberView = (TextView) view.findViewById(R.id.remote_channel_number);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(tag, "#onDestroy");
        AppLogger.debug(tag, "#removeCountDownTimer");
        if (digitTimer != null) {
            digitTimer.cancel();
            digitTimer = null;
        }
        digitTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(tag, "#onStop");
        AppLogger.debug(tag, "#removeCountDownTimer");
        // Cancelling here means no countdown runs while the fragment is stopped; the next digit
        // creates a new timer.
        if (digitTimer != null) {
            digitTimer.cancel();
            digitTimer = null;
        }
        digitTimer = null;
    }
}
