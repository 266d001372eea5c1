/*
 * Runs one of several player actions against an ExoPlayerFragment, picked by the action code given
 * at construction. Code 0 passes the content and analytics info to the ad controller, 1 and 3 send
 * player events, and 2 builds the texts for the player-interaction dialog from configs and shows
 * it. Any other code refreshes controller visibility and points focus from the up-next credits
 * button down to the seek bar.
 */
package com.evberen.ott.ui.fragment.player.exoplayer;

import app.callbacks.FragmentCallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.DialogType;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.user.Configs;

import java.util.HashMap;

public final class PlayerActionTask implements Runnable {
    public final int action;
    public final ExoPlayerFragment fragment;

    public PlayerActionTask(ExoPlayerFragment videoPlayerFragment, int action) {
        this.action = action;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // hand the content to the overlay controller
                if (fragment.adController != null) {
                    // The controller's own forwardEnableListener is handed back to it along with
                    // the content.
                    fragment.adController.setContent(fragment.content,"",fragment.analyticsInfo, fragment.adController.forwardEnableListener);
                }
                break;
            case 1:
                // Sent with no guard, unlike case 3, which requires a sessionInfo and swallows any
                // exception.
                fragment.trackPlayerEvent(String.valueOf(2));
                break;
            case 2:
                // show the player interaction dialog with texts from the configs
                HashMap map = new HashMap<>();
                try {
                    Configs configs = OttSdkUtils.getAppConfigurations2(fragment.getActivity());
                    // On TV the localized configs replace the ones just fetched, so the first
                    // lookup's result is used only on other devices.
                    if (AppConfig.isTv) {
                        configs = OttApplication.getLocalizedConfigs();
                    }
                    if (configs != null) {
                        try {
                            String streamInactiveMessage;
                            // The fragment's own appConfigs supply the text only on TV and only
                            // when they include a TV settings menu option; otherwise it comes from
                            // configs.
                            if (AppConfig.isTv && fragment.appConfigs != null && fragment.appConfigs.getSettingMenuOptionTv() != null) {
                                streamInactiveMessage = fragment.appConfigs.getStreamInactiveMessage();
                            } else {
                                streamInactiveMessage = configs.getStreamInactiveMessage();
                            }
                            // Null or empty values are left out of the map.
                            if (streamInactiveMessage != null && !streamInactiveMessage.equalsIgnoreCase("")) {
                                map.put("dialog_key_message", streamInactiveMessage);
                            }
                        } catch (Exception e) {}
                        // A separate try block, so a failure reading the message does not stop the
                        // button label from being read.
                        try {
                            String streamInactiveButtonText;
                            if (AppConfig.isTv && fragment.appConfigs != null && fragment.appConfigs.getSettingMenuOptionTv() != null) {
                                streamInactiveButtonText = fragment.appConfigs.getStreamInactiveButtonText();
                            } else {
                                streamInactiveButtonText = configs.getStreamInactiveButtonText();
                            }
                            if (streamInactiveButtonText != null && !streamInactiveButtonText.equalsIgnoreCase("")) {
                                map.put("dialog_key_action_label", streamInactiveButtonText);
                            }
                        } catch (Exception e) {}
                        // This lookup sits only in the outer try, so if it throws, the timer key
                        // is not added; otherwise the configured non-empty string is used, or the
                        // default turned into a string, e.g. a default of 10 becomes "10".
                        String streamInactivePopupDuration = configs.getStreamInactivePopupDuration();
                        if (streamInactivePopupDuration != null && !streamInactivePopupDuration.equalsIgnoreCase("")) {
                            map.put("dialog_popup_dismiss_timer_value", streamInactivePopupDuration);
                        } else {
                            map.put("dialog_popup_dismiss_timer_value", "" + AppConstants.defaultPopupDismissTime);
                        }
                    }
                } catch (Exception e) {}
                // No host activity means no dialog; the host is cast to FragmentActivity, which
                // throws ClassCastException if it is another kind.
                if (fragment.getHostActivity() != null) {
                    NavigationHelper.showDialogByType((FragmentActivity) fragment.getHostActivity(), DialogType.DIALOG_PLAYER_INTERACTION_MESSAGE, map, null, new FragmentCallback(fragment, 2));
                }
                break;
            case 3:
                try {
                    if (fragment.sessionInfo != null) {
                        fragment.trackPlayerEvent(String.valueOf(1));
                    }
                }catch (Exception e){}

                break;
            default:
                if(null != fragment.browseText){
                    fragment.browseText.getVisibility();
                    fragment.updateControllerVisibility();
                }

                // hostActivity is cast to PlayerActivity without a check, so this branch requires
                // the fragment to live in that activity.
                Fragment upNextFragment = ((PlayerActivity)fragment.hostActivity).upNextFragment;
                if(upNextFragment != null
                        &&
                        upNextFragment.isVisible()){
                    // While the up-next screen is visible its credits button becomes the
                    // fragment's retryButton, and pressing down from it moves focus to the seek
                    // bar.
                    fragment.retryButton = ((PlayerActivity)fragment.hostActivity).upNextFragment.watchCreditsButton;
                    if(null !=fragment.retryButton) {
                        if (fragment.adController != null && fragment.adController.getSeekBarView() != null) {
                            fragment.retryButton.setNextFocusDownId(fragment.adController.getSeekBarView().getId());
                        }
                    }
                }
                break;
        }
    }
}
