/*
 * Implements the seek bar change callbacks with empty bodies, so attaching it takes no action on
 * progress or touch events; the constructor keeps neither argument.
 */
package app.player;

import android.widget.SeekBar;

public class SeekChangeListener implements SeekBar.OnSeekBarChangeListener{

    public SeekChangeListener(PlayerControlsHolder playerControlsHolder, PlaybackControlsPresenter playbackControlsPresenter) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
