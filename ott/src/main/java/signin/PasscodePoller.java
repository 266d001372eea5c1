/*
 * Runnable for LandingSignInFragment's passcode screen that does one of two jobs chosen by mode.
 * Mode 0 is the polling loop: each run checks the shown passcode with signinWithPasscode, then
 * reposts itself after pullIntervalMillis. It stops once lastPollTime, a running total of
 * intervals rather than wall-clock time, reaches passcodeExpiryMillis, or when polling was stopped
 * or the fragment detached. With an interval of 5000 and an expiry of 300000, that allows 60
 * polls. Any other mode only moves focus to the keyboard container.
 */
package signin;

import android.view.View;

public class PasscodePoller implements Runnable {
        public final int mode;
        public final LandingSignInFragment fragment;
        public PasscodePoller(LandingSignInFragment fragment, int mode){
            this.mode = mode;
            this.fragment = fragment;
        }
        @Override
        public void run() {
            switch (mode){
                case 0:
                    // Once the fragment has no activity, polling is marked stopped and pending
                    // runs are removed so the loop ends.
                    if (fragment.getActivity() == null) {
                        fragment.passcodePollingStopped = true;
                        fragment.pollHandler.removeCallbacks(this);
                        return;
                    }
                    if (!fragment.passcodePollingStopped && fragment.lastPollTime < fragment.passcodeExpiryMillis) {
                        String _passcode = fragment.passcodeText.getText().toString();
                        fragment.ottSdk.getUserManager()
                                .signinWithPasscode(_passcode, new PasscodePollCallback(fragment));
                        fragment.lastPollTime = fragment.lastPollTime + fragment.pullIntervalMillis;
                        fragment.pollHandler.postDelayed(this, fragment.pullIntervalMillis);
                    } else {
                        // A stop by flag clears the flag so a later restart can poll again; only
                        // an expired window sets it back to true and shows the expiry notice.
                        fragment.passcodePollingStopped = false;
                        fragment.pollHandler.removeCallbacks(this);
                        if (fragment.lastPollTime >= fragment.passcodeExpiryMillis) {
                            fragment.passcodePollingStopped = true;
                            fragment.getActivity();
                            fragment.passcodeExpireText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    fragment.keyboardContainer.requestFocus();
            }
        }
    }
