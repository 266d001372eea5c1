/*
 * Handles a passcode request for SignInFragment. A success shows the passcode, resets lastPollTime
 * and isDestroyed, and schedules clearErrorRunnable one second later. It then builds a QR code
 * whose content is the site URL followed by the passcode and posts its rendering as a
 * HeartbeatTask. A failure blanks the passcode text, shows the error when an activity is attached,
 * and clears loading.
 */
package signin;

import android.os.Handler;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Passcode;

import cards.CardUtils;
import util.StringUtils;
import app.player2.HeartbeatTask;

public class PasscodeQrCallback implements UserManager.UserCallback {
    public final SignInFragment fragment;

    public PasscodeQrCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {

        fragment.passcodeText.setText("");
        if (fragment.getActivity() != null) {
            CardUtils.showError(error, fragment.getActivity(), 1);
        }
        fragment.setLoading(false);
    }

    @Override
    public void onSuccess(Object response) {
        Passcode passcode = (Passcode) response;
        fragment.setLoading(false);
        fragment.passcodeText.setText(passcode.getPasscode());
        fragment.lastPollTime = 0;
        fragment.isDestroyed = false;
        fragment.handler.postDelayed(fragment.clearErrorRunnable, 1000L);
        String passcodeValue = passcode.getPasscode();
        // A missing trailing slash is appended and written back to the fragment, so a siteUrl of
        // "tv" becomes "tv/" and passcode 1234 gives content "tv/1234". Later successes then find
        // the slash already present.
        if (!fragment.siteUrl.endsWith("/")) {
            fragment.siteUrl = StringUtils.appendAndBuild(new StringBuilder(), fragment.siteUrl, "/");
        }
        // Image options for the passcode link
        com.github.sumimakito.awesomeqr.option.color.Color colors = new com.github.sumimakito.awesomeqr.option.color.Color();
        colors.setLight(-1);
        colors.setDark(-16777216);
        colors.setBackground(-1);
        colors.setAuto(false);
        com.github.sumimakito.awesomeqr.option.RenderOption renderOptions = new com.github.sumimakito.awesomeqr.option.RenderOption();
        renderOptions.setContent(fragment.siteUrl + passcodeValue);
        renderOptions.setSize(800);
        renderOptions.setBorderWidth(20);
        renderOptions.setPatternScale(1.0F);
        renderOptions.setClearBorder(true);
        renderOptions.setColor(colors);
        // A Handler made with no arguments uses the calling thread's looper, so the task runs
        // later on that thread and not inside this callback.
        new Handler().post(new HeartbeatTask(fragment, renderOptions, 8));
    }
}
