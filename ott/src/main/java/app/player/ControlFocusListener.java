/*
 * Handles focus changes for the player's action buttons. A button that gains focus grows to 1.2
 * times its size over 100 ms and reveals the text label whose text equals the button's tag. A
 * button that loses focus shrinks to 0.95 and hides all six labels. PlayerControlsHolder sets each
 * button's tag to its label's text and attaches this listener, so the tag comparison is what links
 * a button to its label. The labels are read from the shared holder at every focus event.
 */
package app.player;

import android.animation.ObjectAnimator;
import android.view.View;

public class ControlFocusListener implements View.OnFocusChangeListener{

    /**
     * Shared holder whose label views are shown and hidden here; the listener keeps no state of
     * its own.
     */
    public final PlayerControlsHolder controls;

    public ControlFocusListener(PlayerControlsHolder controls) {
        this.controls = controls;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The tag is compared with the current label texts in a fixed order, so if two labels had
        // equal text the first match would win. A tag that matches none leaves label visibility
        // unchanged, but the scale animation still runs.
        if (hasFocus) {
            if(v.getTag().equals(controls.recLabel.getText())){
                controls.recLabel.setVisibility(View.VISIBLE);
                controls.captionsLabel.setVisibility(View.INVISIBLE);
                controls.infoLabel.setVisibility(View.INVISIBLE);
                controls.qualityLabel.setVisibility(View.INVISIBLE);
                controls.audioLabel.setVisibility(View.INVISIBLE);
                controls.speedLabel.setVisibility(View.INVISIBLE);
            }else if(v.getTag().equals(controls.captionsLabel.getText())){
                controls.recLabel.setVisibility(View.INVISIBLE);
                controls.captionsLabel.setVisibility(View.VISIBLE);
                controls.infoLabel.setVisibility(View.INVISIBLE);
                controls.qualityLabel.setVisibility(View.INVISIBLE);
                controls.audioLabel.setVisibility(View.INVISIBLE);
                controls.speedLabel.setVisibility(View.INVISIBLE);
            }else if(v.getTag().equals(controls.infoLabel.getText())){
                controls.recLabel.setVisibility(View.INVISIBLE);
                controls.captionsLabel.setVisibility(View.INVISIBLE);
                controls.infoLabel.setVisibility(View.VISIBLE);
                controls.qualityLabel.setVisibility(View.INVISIBLE);
                controls.audioLabel.setVisibility(View.INVISIBLE);
                controls.speedLabel.setVisibility(View.INVISIBLE);
            } else if(v.getTag().equals(controls.qualityLabel.getText())){
                controls.recLabel.setVisibility(View.INVISIBLE);
                controls.captionsLabel.setVisibility(View.INVISIBLE);
                controls.infoLabel.setVisibility(View.INVISIBLE);
                controls.qualityLabel.setVisibility(View.VISIBLE);
                controls.audioLabel.setVisibility(View.INVISIBLE);
                controls.speedLabel.setVisibility(View.INVISIBLE);
            }else if(v.getTag().equals(controls.audioLabel.getText())){
                controls.recLabel.setVisibility(View.INVISIBLE);
                controls.captionsLabel.setVisibility(View.INVISIBLE);
                controls.infoLabel.setVisibility(View.INVISIBLE);
                controls.qualityLabel.setVisibility(View.INVISIBLE);
                controls.audioLabel.setVisibility(View.VISIBLE);
                controls.speedLabel.setVisibility(View.VISIBLE);
            }else if(v.getTag().equals(controls.speedLabel.getText())){
                controls.recLabel.setVisibility(View.INVISIBLE);
                controls.captionsLabel.setVisibility(View.INVISIBLE);
                controls.infoLabel.setVisibility(View.INVISIBLE);
                controls.qualityLabel.setVisibility(View.INVISIBLE);
                controls.audioLabel.setVisibility(View.INVISIBLE);
                controls.speedLabel.setVisibility(View.VISIBLE);
            }

            // Each animator is given only an end value, so it starts from the view's current scale
            // and continues smoothly from wherever an earlier animation stopped.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1.2F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1.2F);
            scaleX.setDuration(100);
            scaleY.setDuration(100);
            scaleX.start();
            scaleY.start();
        } else {
            // INVISIBLE rather than GONE keeps each label's space in the layout, so the buttons do
            // not shift as labels appear and vanish.
            controls.recLabel.setVisibility(View.INVISIBLE);
            controls.captionsLabel.setVisibility(View.INVISIBLE);
            controls.infoLabel.setVisibility(View.INVISIBLE);
            controls.qualityLabel.setVisibility(View.INVISIBLE);
            controls.audioLabel.setVisibility(View.INVISIBLE);
            controls.speedLabel.setVisibility(View.INVISIBLE);


            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.95F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.95F);
            scaleX.setDuration(100);
            scaleY.setDuration(100);
            scaleX.start();
            scaleY.start();
        }

    }
}
