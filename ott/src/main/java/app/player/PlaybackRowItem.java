/*
 * Holds the state of one playback controls row: the item, positions, duration and live flags. Once
 * PlaybackControlsPresenter binds the row and sets controller, each setter that sees a change
 * forwards it to the bound PlayerControlsHolder, which is reached through controller.target.
 * Before the bind, changes are only stored.
 */
package app.player;

import androidx.leanback.widget.Row;

import com.evberen.ott.utils.AppLogger;

public class PlaybackRowItem extends Row {

    public long duration;
    public long currentPosition;
    public long secondaryProgress;

    public boolean isLive;
    public boolean isRestricted;

    /**
     * The target must be a PlayerControlsHolder, because the setters cast it to that type.
     */
    public androidx.fragment.app.ScreenCallbacks controller;

    public String mediaUrl;
    public Object item;

    public PlaybackRowItem(Object item) {
        this.item = item;
    }

    /**
     * Example: a position of 3,000,000,000 does not survive the cast to int, so this throws
     * instead of returning a negative number.
     */
    public int getCurrentPosition() {
        int position = (int) currentPosition;
        if (position != currentPosition) {
            throw new ArithmeticException("Input overflows int.\n");
        }
        return position;
    }

    public int getDuration() {
        int value = (int) duration;
        if (value != duration) {
            throw new ArithmeticException("Input overflows int.\n");
        }
        return value;
    }

    /**
     * Unchanged values are ignored. Example: progress 30000 with durationMs 60000 gives 0.5, which
     * sets about 1073741823 on the Integer.MAX_VALUE scale.
     */
    public void setSecondaryProgress(int progress){
        if (secondaryProgress != progress) {
            secondaryProgress = progress;
            if (controller != null) {
                long p = secondaryProgress;
                PlayerControlsHolder vh = (PlayerControlsHolder)controller.target;
                double percent = (double)p / (double)vh.durationMs;
                double d1 = percent * (double)Integer.MAX_VALUE;
                vh.seekBar.setSecondaryProgress((int)d1);
            }
        }
    }

    public void setCurrentPosition(int pos){
        if (currentPosition != pos) {
            currentPosition = pos;
            if (controller != null) {
                ((PlayerControlsHolder)controller.target).updateProgress(currentPosition);
            }
        }
    }

    public void updatePlayback(boolean isLive, boolean isRestricted, boolean isSpecialClip, String mediaUrl){
        if (controller != null) {
            AppLogger.debug("TAG", "alex..." + isSpecialClip);
            controller.updateLiveControls(isLive, isRestricted, isSpecialClip, mediaUrl);
        }
    }

    public void showRecordingMessage(boolean show, String displayMessage){
        if (controller != null) {
            controller.updateRecordButton(show, displayMessage);
        }
    }


    /**
     * Reapplies the stored duration to the holder without checking it against the int range.
     */
    public void refreshProgress(){
        if (controller != null) {
            ((PlayerControlsHolder)controller.target).updateLiveState(duration);
        }
    }
}
