/*
 * Receives the result of a request for a sign-in passcode for a LandingSignInFragment. On success
 * it disables the passcode button and resets the polling state that PasscodePoller reads
 * (lastPollTime, passcodePollingStopped). It then schedules the first poll one second later and,
 * when a code came back, starts the expiry timer, shows the code and builds a QR render request
 * for passcodeUrl plus the code. On failure it clears the code, enables the button again so the
 * user can retry, and shows the error.
 */
package signin;

import android.os.Handler;

import cards.CardUtils;
import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.github.sumimakito.awesomeqr.option.color.Color;
import app.player2.HeartbeatTask;
import app.purchase.MiscHelpers;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Passcode;

public class PasscodeCallback implements UserManager.UserCallback {
        public final LandingSignInFragment fragment;

        public PasscodeCallback(LandingSignInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object data) {
            final Passcode passcode = (Passcode) data;

            fragment.setPasscodeButtonEnabled(false);
            fragment.setLoading(false);

            // Restart polling for the passcode sign-in one second from now
            fragment.lastPollTime = 0L;
            // The poller stops scheduling itself while this flag is set, so it must be cleared
            // before the first poll is posted.
            fragment.passcodePollingStopped = false;
            fragment.pollHandler.postDelayed(fragment.pollRunnable, 1000L);

            // A null passcode still leaves polling scheduled, but no timer, text or QR code is
            // produced.
            if (passcode.getPasscode() != null) {
                fragment.expiryTimer.start();
                fragment.passcodeText.setText(passcode.getPasscode());

                String uri = passcode.getPasscode();
                // A trailing slash is added once so the QR content reads base, then slash, then
                // code: a base "p" with code "1234" gives "p/1234". A null base yields the code
                // alone.
                if (fragment.passcodeUrl != null && !fragment.passcodeUrl.endsWith("/")) {
                    fragment.passcodeUrl = MiscHelpers.appendTwoStrings(new StringBuilder(), fragment.passcodeUrl, "/");
                }

                Color mopt = new Color();
                // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for the light modules and the
                // background; 0xFF000000 is opaque black for the dark modules.
                mopt.setLight(-1);
                mopt.setDark(0xFF000000);
                mopt.setBackground(-1);
                mopt.setAuto(false);

                RenderOption request = new RenderOption();
                request.setContent((fragment.passcodeUrl != null ? fragment.passcodeUrl : "") + uri);
                request.setSize(800);
                request.setBorderWidth(20);
                request.setPatternScale(1.0f);
                request.setClearBorder(true);
                request.setColor(mopt);

                // new Handler() binds to the looper of the thread running this callback, so the
                // HeartbeatTask runs on that thread after this method returns.
                new Handler().post(new HeartbeatTask(fragment, request, 10));
            }
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            fragment.passcodeText.setText("");
            fragment.setPasscodeButtonEnabled(true);
            if (fragment.getActivity() != null) {
                CardUtils.showError(error, fragment.getActivity(), 1);
            }
            fragment.setLoading(false);
        }
    }
