/*
 * Handles the reply to a stream player status report and keeps the status polling loop going. The
 * status byte given at construction decides whether polling continues. For statuses 1 and 2 with a
 * positive poll interval, the fragment's overlayTask is queued again on overlayHandler after
 * sessionInfo's interval. On failure, four specific error codes stop playback and show a
 * concurrency dialog, passing a case number to ButtonActionHandler. Other errors keep polling
 * under the same rule as a success.
 */
package app.player;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import app.analytics2.DialogType;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class StreamStatusCallback implements UserManager.UserCallback {

    public final ExoPlayerFragment fragment;
    /**
     * Status code of the report this callback answers; only 1 and 2 reschedule the poll.
     */
    public final byte status;

    public StreamStatusCallback(ExoPlayerFragment fragment, byte status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onSuccess(Object data) {
        String response = (String) data;
        if (fragment.isAdded()) {
            if ((status == 1 || status == 2) && fragment.sessionInfo != null
                    && fragment.sessionInfo.getPollIntervalInMillis() > 0) {
                AppLogger.info("TAG", "#sendStreamPlayerStatus#statusCode "+status+"  " +
                        fragment.sessionInfo.getPollIntervalInMillis());
                // Removing before posting leaves a single pending overlayTask; with a 30000 ms
                // interval, for example, the next poll runs 30 s after this reply.
                fragment.overlayHandler.removeCallbacks(fragment.overlayTask);
                int streamPollCount = MainActivity.streamPollCount;
                if (fragment.sessionInfo != null && fragment.sessionInfo.getStreamPollKey() != null) {
                    fragment.sessionInfo.getStreamPollKey();
                }

                fragment.overlayHandler.postDelayed(fragment.overlayTask, fragment.sessionInfo.getPollIntervalInMillis());
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            DialogType dialogType = DialogType.DIALOG_CONCURRENT_POPUP;
            if (fragment.hostActivity != null && fragment.isAdded()) {
                // hostActivity must be a PlayerActivity. On TV layouts the controls are held
                // visible and the coach screen is hidden; elsewhere the overlay is hidden.
                if (((PlayerActivity) fragment.hostActivity).isTvLayout()) {
                    ((PlayerActivity) fragment.hostActivity).keepControlsVisible = true;
                    ((PlayerActivity) fragment.hostActivity).toggleCoachScreen(false);
                } else {
                    fragment.hideOverlay();
                }

                // Any queued poll is cancelled here; only the last branch below queues a new one.
                fragment.overlayHandler.removeCallbacks(fragment.overlayTask);
                int streamPollCount = MainActivity.streamPollCount;
                if (fragment.sessionInfo != null) {
                    // contentUrl takes the session's stream poll key while sessionInfo still
                    // exists, before the error branches clear it.
                    fragment.contentUrl = fragment.sessionInfo.getStreamPollKey();
                }

                // Dialog text comes from the error: its message is the title and its detail
                // description, or an empty string, is the body; every case gets a close-screen
                // button.
                HashMap<String, String> map = new HashMap<>();
                map.put("dialog_key_message_title", error.getMessage());
                if (error.getDetails() != null) {
                    map.put("dialog_key_message", error.getDetails().getDescription());
                } else {
                    map.put("dialog_key_message", "");
                }
                map.put("dialog_key_action_label2", fragment.getString(R.string.close_screen));
                // Code -4000 offers both view-active-screens and upgrade-plan actions and passes
                // case 0.
                if (error.getCode() == -4000) {
                    // Nulling sessionInfo ends polling for this session, since both reschedule
                    // paths require a session.
                    fragment.sessionInfo = null;
                    fragment.teardownPlayer();
                    fragment.hideOverlay();
                    ((PlayerActivity) fragment.hostActivity).hideRecommendations();
                    map.put("dialog_key_action_label", fragment.getString(R.string.view_active_screens));
                    map.put("dialog_key_action_label3", fragment.getString(R.string.upgrade_plan));
                    NavigationHelper.showDialogByType(fragment.hostActivity,
                            dialogType,
                            map, null,
                            new ButtonActionHandler(this, 0));
                } else if (error.getCode() == -4001) {
                    // Code -4001 offers only the view-active-screens action and passes case 1.
                    fragment.sessionInfo = null;
                    fragment.teardownPlayer();
                    fragment.hideOverlay();
                    ((PlayerActivity) fragment.hostActivity).hideRecommendations();
                    map.put("dialog_key_action_label", fragment.getString(R.string.view_active_screens));
                    NavigationHelper.showDialogByType(fragment.hostActivity,
                            dialogType,
                            map, null,
                            new ButtonActionHandler(this, 1));
                } else if (error.getCode() == -4401) {
                    // Code -4401 offers only the upgrade-plan action and passes case 2.
                    fragment.sessionInfo = null;
                    fragment.teardownPlayer();
                    fragment.hideOverlay();
                    ((PlayerActivity) fragment.hostActivity).hideRecommendations();
                    map.put("dialog_key_action_label", fragment.getString(R.string.upgrade_plan));
                    NavigationHelper.showDialogByType(fragment.hostActivity,
                            dialogType,
                            map, null,
                            new ButtonActionHandler(this, 2));
                } else if (error.getCode() == -4402) {
                    // Code -4402 shows just the close button and passes case 3.
                    fragment.sessionInfo = null;
                    fragment.teardownPlayer();
                    fragment.hideOverlay();
                    ((PlayerActivity) fragment.hostActivity).hideRecommendations();
                    NavigationHelper.showDialogByType(fragment.hostActivity,
                            dialogType,
                            map, null,
                            new ButtonActionHandler(this, 3));
                } else if ((status == 1 || status == 2) && fragment.sessionInfo != null
                        && fragment.sessionInfo.getPollIntervalInMillis() > 0) {
                    // Any other error keeps polling, under the same status and interval rule as
                    // onSuccess.
                    fragment.overlayHandler.removeCallbacks(fragment.overlayTask);
                    String contentUrl = fragment.sessionInfo != null &&
                            fragment.sessionInfo.getStreamPollKey() != null ?
                            fragment.sessionInfo.getStreamPollKey() : "";
                    fragment.overlayHandler.postDelayed(fragment.overlayTask,
                            fragment.sessionInfo.getPollIntervalInMillis());
                }
            }
            AppLogger.debug("681_issue", "Exo player send stream player status");
        }
    }
}
