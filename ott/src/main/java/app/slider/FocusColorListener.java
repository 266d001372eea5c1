/*
 * Handles focus changes for three kinds of controls on the slider fragment, chosen by the mode
 * given at construction: the exit button, the subscribe button and the profile entry. Gaining
 * focus scales the view up and switches to the highlighted colours. Losing focus scales it back
 * down and restores the unselected colours. The listener keeps no state of its own and reads the
 * fragment's view fields on each change, so those fields must be set before focus can reach the
 * views.
 */
package app.slider;

import android.view.View;

import com.evberen.ott.utils.CommonUtils;

import video.laminar.tv.chaupal.android.R;

public class FocusColorListener implements View.OnFocusChangeListener {
    public final int mode;
    public final SliderFragment fragment;

    public FocusColorListener(SliderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Modes 0 and 1 recolour the fragment's own button but scale v, the view this listener is
        // attached to, so the two effects land on the same control only when the listener is
        // attached to that button. Any mode other than 0 or 1 falls to the profile case.
        switch (mode) {
            case 0: // Exit Button
                SliderFragment f0 = fragment;
                f0.exitButton.setTextColor(f0.getResources().getColor(hasFocus ? R.color.black : R.color.unselected_text_color));
                if (hasFocus) {
                    CommonUtils.scaleUp(v);
                } else {
                    CommonUtils.scaleDown(v);
                }
                break;
            case 1: // Subscribe Button
                SliderFragment f1 = fragment;
                f1.subscribeButton.setTextColor(f1.getResources().getColor(hasFocus ? R.color.black : R.color.unselected_text_color));
                if (hasFocus) {
                    CommonUtils.scaleUp(v);
                } else {
                    CommonUtils.scaleDown(v);
                }
                break;
            // The profile case ignores v. It scales and recolours menuText and menuSubtext
            // together, and switches staticProfile between the button background colour and
            // transparent.
            default: // Profile button
                if (hasFocus) {
                    CommonUtils.scaleUp(fragment.menuText);
                    CommonUtils.scaleUp(fragment.menuSubtext);
                    fragment.menuText.setTextColor(fragment.getResources().getColor(R.color.white));
                    fragment.menuSubtext.setTextColor(fragment.getResources().getColor(R.color.white));
                    fragment.staticProfile.setBackgroundColor(fragment.getResources().getColor(R.color.button_background_color));
                } else {
                    CommonUtils.scaleDown(fragment.menuText);
                    CommonUtils.scaleDown(fragment.menuSubtext);
                    fragment.menuText.setTextColor(fragment.getResources().getColor(R.color.menu_icon_unselected_color));
                    fragment.menuSubtext.setTextColor(fragment.getResources().getColor(R.color.menu_icon_unselected_color));
                    fragment.staticProfile.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
                }
                break;
        }
    }
}
