/*
 * Handles the reply to a passcode request for PasscodeSignInFragment. On success it shows the
 * code, resets poll state and schedules the first poll one second later. It then builds QR render
 * options whose content is the passcode URL followed by the code, and posts a HeartbeatTask with
 * them. On failure it clears the code text, shows the error when the fragment is attached, and
 * stops loading.
 */
package signin;

import android.graphics.Color;
import android.os.Handler;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Passcode;

import cards.CardUtils;

import com.github.sumimakito.awesomeqr.option.RenderOption;

import app.player2.HeartbeatTask;

import util.StringUtils;

public class PasscodeRequestCallback implements UserManager.UserCallback {

    public final PasscodeSignInFragment passcodeFragment;

    public PasscodeRequestCallback(PasscodeSignInFragment passcodeFragment) {
        this.passcodeFragment = passcodeFragment;
    }

    @Override
    public void onSuccess(Object object) {

        Passcode passcode = (Passcode)object;
        passcodeFragment.setLoading(false);
        passcodeFragment.passcodeText.setText(passcode.getPasscode());
        // pollStartTime and isDestroyed are reset before pollRunnable is posted, so polling for
        // this code begins from a cleared state.
        passcodeFragment.pollStartTime = 0L;
        passcodeFragment.isDestroyed = false;
        passcodeFragment.handler.postDelayed(passcodeFragment.pollRunnable, 1000L);
        String text = passcode.getPasscode();

        // A missing trailing slash is added, so base "pair" with code "AB12" gives content
        // "pair/AB12"; a null URL leaves the content as just the code.
        if(passcodeFragment.passcodeUrl != null && !passcodeFragment.passcodeUrl.endsWith("/")){
            passcodeFragment.passcodeUrl= StringUtils.appendAndBuild(new StringBuilder(), passcodeFragment.passcodeUrl,"/");

        }
        // Fixed black-on-white colors with auto coloring turned off.
        com.github.sumimakito.awesomeqr.option.color.Color options = new com.github.sumimakito.awesomeqr.option.color.Color();
        options.setLight(Color.WHITE);
        options.setDark(Color.BLACK);
        options.setBackground(Color.WHITE);
        options.setAuto(false);
        RenderOption imageLoaderRequest=new RenderOption();
        imageLoaderRequest.setContent((passcodeFragment.passcodeUrl != null ? passcodeFragment.passcodeUrl : "")+text);
        // The code is rendered at size 800 with a cleared border of width 20.
        imageLoaderRequest.setSize(800);
        imageLoaderRequest.setBorderWidth(20);
        imageLoaderRequest.setPatternScale(1.0f);
        imageLoaderRequest.setClearBorder(true);

        imageLoaderRequest.setColor(options);


        // The render task is posted to a Handler instead of running inline, so it runs after this
        // callback returns.
        new Handler().post(new HeartbeatTask(passcodeFragment, imageLoaderRequest, 9));
    }

    @Override
    public void onFailure(Error error) {

        passcodeFragment.passcodeText.setText("");
        if (passcodeFragment.getActivity() != null) {
            CardUtils.showError(error, passcodeFragment.getActivity(), 1);
        }

        passcodeFragment.setLoading(false);
    }
}
