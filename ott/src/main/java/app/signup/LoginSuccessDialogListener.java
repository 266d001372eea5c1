/*
 * Dialog listener that, on any button click, records a successful login in preferences, opens the
 * splash screen and finishes the sign-up activity; dismissing the dialog does nothing.
 */
package app.signup;

import android.app.Activity;
import android.widget.Button;

import app.dialogs.DialogActionListener;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;

public class LoginSuccessDialogListener implements DialogActionListener {

    public final SignUpFragment fragment;

    public LoginSuccessDialogListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        Activity activity = this.fragment.activity;
        // With no activity attached nothing happens, not even the preference write.
        if (activity != null) {
            // commit() writes synchronously, so the flag is stored before the activity is
            // finished.
            AppPreferences.getInstance(activity).editor.putBoolean("pref_key_login_success", true).commit();
            NavigationHelper.openSplashActivity(this.fragment.activity);
            this.fragment.activity.finish();
        }
    }

    @Override
    public void onDismiss() {
    }
}
