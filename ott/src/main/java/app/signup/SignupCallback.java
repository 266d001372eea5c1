/*
 * Receives the result of the sign-up-with-payment call started by NavigationClickListener and
 * updates the sign-up fragment from it; both outcomes are ignored once the fragment is no longer
 * added. A failure with code -600 that carries a reference id starts payment. The email is saved,
 * the password slot in preferences is cleared, and the in-app purchase activity is started for a
 * result with the package details and credentials. Other failures show the fragment's failure
 * dialog. A success either shows a configured pending retry message or opens the splash screen.
 */
package app.signup;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.imaads.R;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

public class SignupCallback implements UserManager.UserCallback {
        public final String email;
        public final String password;
        public final NavigationClickListener listener;

        public SignupCallback(NavigationClickListener navigationClickListener, String email, String password) {
            this.listener = navigationClickListener;
            this.email = email;
            this.password = password;
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            // Loading is turned off on every failure that reaches here, before the error is
            // examined.
            if (this.listener.fragment.isAdded()) {
                this.listener.fragment.setLoading(false);
                // A null error leaves the screen with no message.
                if (error == null) {
                    return;
                }
                if (error.getCode().intValue() == -600) {
                    ErrorDetails details = error.getDetails();
                    // A -600 error with null details ends without any message. One with details
                    // but a missing or empty reference id shows the failure dialog.
                    if (details != null) {
                        String referenceId = details.getReferenceId();
                        if (referenceId != null && !referenceId.equalsIgnoreCase("")) {
                            // Preference errors are swallowed so that the purchase screen still
                            // opens.
                            try {
                                AppPreferences preferences = AppPreferences.getInstance(this.listener.fragment.activity);
                                preferences.editor.putString("pref_key_sign_up_email_id", this.email).commit();
                                // The password goes to the payment screen in the intent only: none is kept in
                                // plain-text preferences (one an earlier sign-up left is cleared).
                                preferences.editor.putString("pref_key_sign_up_pwd_id", "").commit();
                            } catch (Exception unused) {
                            }
                            SignUpFragment signUpFragment = this.listener.fragment;
                            Activity activity = signUpFragment.activity;
                            // The back stack is popped only when it holds more than one entry, so
                            // a last remaining entry is kept.
                            if (activity != null && ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount() > 1) {
                                signUpFragment.activity.getSupportFragmentManager().popBackStackImmediate();
                            }
                            Intent intent = new Intent(signUpFragment.activity, IAPActivity.class);
                            intent.putExtra("iap_package_id", signUpFragment.IAP_PACKAGE_ID);
                            intent.putExtra("iap_is_free_trial", signUpFragment.IAP_IS_FREE_TRIAL);
                            intent.putExtra("package_id", signUpFragment.PACKAGE_ID);
                            intent.putExtra("signup_reference_id", referenceId);
                            intent.putExtra("iap_package_name", signUpFragment.IAP_CURRENT_PACKAGE_NAME);
                            intent.putExtra("iap_package_currency", signUpFragment.PACKAGE_CURRENCY);
                            intent.putExtra("iap_package_currency_value", signUpFragment.PACKAGE_CURRENCY_VALUE);
                            intent.putExtra("pref_key_user_email_id", this.email);
                            intent.putExtra("pref_key_user_password_id", this.password);
                            // The purchase result comes back to the activity's onActivityResult
                            // under request code 111.
                            signUpFragment.activity.startActivityForResult(intent, 111);
                            signUpFragment.activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            return;
                        }
                        SignUpFragment.showFailureDialog(this.listener.fragment, error.getMessage());
                        return;
                    }
                    return;
                }
                SignUpFragment.showFailureDialog(this.listener.fragment, error.getMessage());
            }
        }

        @Override
        public void onSuccess(Object obj) {
            User user = (User) obj;
            if (this.listener.fragment.isAdded()) {
                Activity activity = this.listener.fragment.activity;
                if (activity != null) {
                    try {
                        Configs appConfigurations2 = OttSdkUtils.getAppConfigurations2(activity);
                        // A non-empty pending retry message from the app configuration is shown as
                        // a failure dialog instead of navigating. A null configuration, a null or
                        // empty message, or any exception all fall back to opening the splash
                        // screen, without finishing the activity.
                        if (appConfigurations2 != null) {
                            String pendingInAppReTryFailureMessage2 = appConfigurations2.getPendingInAppReTryFailureMessage2();
                            if (pendingInAppReTryFailureMessage2 != null && !pendingInAppReTryFailureMessage2.equalsIgnoreCase("")) {
                                SignUpFragment.showFailureDialog(this.listener.fragment, pendingInAppReTryFailureMessage2);
                                return;
                            }
                            NavigationHelper.openSplashActivity(this.listener.fragment.activity);
                            return;
                        }
                        NavigationHelper.openSplashActivity(this.listener.fragment.activity);
                    } catch (Exception unused) {
                        NavigationHelper.openSplashActivity(this.listener.fragment.activity);
                    }
                }
            }
        }
    }
