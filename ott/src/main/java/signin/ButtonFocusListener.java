/*
 * Gives focus feedback on a LandingSignInFragment, choosing its behaviour from the mode passed to
 * the constructor. One behaviour resizes whichever of a fixed set of action buttons gains or loses
 * focus, and the other ignores which view changed and restyles the host's country code container
 * instead.
 */
package signin;

import android.view.View;

import com.evberen.ott.utils.CommonUtils;

import video.laminar.tv.chaupal.android.R;

/**
 * Focus listener acting on a LandingSignInFragment host. Its mode is fixed at construction.
 */
public class ButtonFocusListener implements View.OnFocusChangeListener {

    public final LandingSignInFragment host;

    public final int mode;

    /**
     * Holds the value 0 and serves as the case label, so a mode of 0 selects the button scaling
     * branch.
     */
    final int FLAG_BACKGROUND = 0;

    public ButtonFocusListener(LandingSignInFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    // Mode 0 scales the focused buttons; any other mode switches the container background
    @Override
    public void onFocusChange(View view, boolean focused) {
        switch (mode) {
            case FLAG_BACKGROUND:
                if (focused) {
                    // Only these five button ids react, and focus changes on any other view in
                    // this mode are ignored; gaining focus scales up and losing it scales down.
                    switch (view.getId()) {
                        case R.id.action_signin_mobile:
                        case R.id.action_signin_email:
                        case R.id.action_left:
                        case R.id.action_right:
                        case R.id.passcode_generate:

                            CommonUtils.scaleUp(view);
                            break;

                    }
                } else {
                    switch (view.getId()) {
                        case R.id.action_signin_mobile:
                        case R.id.action_signin_email:
                        case R.id.action_left:
                        case R.id.action_right:
                        case R.id.passcode_generate:

                            CommonUtils.scaleDown(view);
                            break;

                    }
                }

                break;
            // Any mode other than 0 lands here, so the host's countryCodeContainer must already be
            // set when focus events arrive. Gaining focus applies the key focus gradient, and
            // losing it applies the focused text field background.
            default:
                if (focused)
                    host.countryCodeContainer.setBackground(host.getResources().getDrawable(R.drawable.keyboard_key_focus_gradient));
                else
                    host.countryCodeContainer.setBackground(host.getResources().getDrawable(R.drawable.text_field_background_focused));
                break;

        }

    }
}
