/*
 * Handles the result of an SDK user request made from ForgotPasswordFragment2: a failure shows an
 * error dialog and stops loading, while a success shows the returned text and then signs the user
 * in with the fragment's identifier and the text in its passwordField. A system feature flag
 * chooses between encrypted and plain sign-in.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.systemfeatures.Features;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.DialogType;
import video.laminar.tv.chaupal.android.R;

public class LoginCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment2 fragment;

    public LoginCallback(ForgotPasswordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The dialog shows the error message with a Close action; no listener is passed.
        HashMap<String, String> params = new HashMap<>();
        params.put("dialog_key_message", error.getMessage());
        params.put("dialog_key_action_label", fragment.getString(R.string.action_close));

        NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, params, null, null);
        fragment.setLoading(false);
    }

    @Override
    public void onSuccess(Object result) {

        String response = (String) result;
        // Show success view
        Toast.makeText(fragment.activity, response, Toast.LENGTH_SHORT).show();
        // Loading is switched off and straight back on, so it stays on for the sign-in that
        // follows.
        fragment.setLoading(false);
        fragment.setLoading(true);

        String loginRequestString = fragment.identifier;
        // Identifier type 11 is prefixed with the stored mobile code
        if (fragment.identifierType == 11) {
            // For example, a stored code "44" and identifier "7000000000" give "447000000000"; a
            // missing code adds nothing.
            loginRequestString = fragment.prefsHelper.preferences.getString("pref_key_mobile_code", "") + fragment.identifier;
        }
        PreferenceManager preferenceManager = fragment.preferencesSdk.getPreferenceManager();
        fragment.preferenceManager = preferenceManager;

        //Enabled or disabled API encryption
        Features features = null;
        if (preferenceManager != null && preferenceManager.getSystemFeaturesData() != null && fragment.preferenceManager.getSystemFeaturesData().getSystemFeatures() != null) {
            features = fragment.preferenceManager.getSystemFeaturesData().getSystemFeatures();
        }
        // Only a signin field equal to "true", ignoring case, selects encrypted login with
        // UserSigninCallback; a null anywhere along the chain or any other value uses plain login
        // through the OttSDK singleton with ProfileSignInCallback.
        if (features != null && features.getEncryptApisList() != null && features.getEncryptApisList().getFields() != null && features.getEncryptApisList().getFields().getSignin() != null && features.getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
            fragment.preferencesSdk.getUserManager().loginEnc(loginRequestString, fragment.passwordField.getText().toString(), new UserSigninCallback(fragment));
        } else {
            OttSDK.getInstance().getUserManager().login(loginRequestString, fragment.passwordField.getText().toString(), new ProfileSignInCallback(fragment));
        }

    }
}
