/*
 * Dialog action that starts logout. The click shows progress, locks focus and stores the logged
 * user's email as the last login id. It then asks the SDK to log out, with a LogoutCallback that
 * reads this object's fields. Dismissing the dialog does nothing.
 */
package app.account;

import android.widget.Button;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.HashMap;

import app.dialogs.DialogActionListener;

public class LogoutHandler implements DialogActionListener {

    public final SettingsFragment fragment;
    public final HashMap analyticsParams;
    /**
     * Holds the activity, which LogoutCallback uses as the context for app preferences.
     */
    public final androidx.fragment.app.FragmentActivity fragmentManager;

    public LogoutHandler( SettingsFragment fragment, HashMap analyticsParams,  androidx.fragment.app.FragmentActivity fragmentManager) {
        this.fragment = fragment;
        this.analyticsParams = analyticsParams;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onButtonClick(Button button, Object tag) {
        fragment.showProgress();
        fragment.focusLocked = true;
        // Saving the email is best effort: any exception is swallowed, so the logout request is
        // still sent.
        try {
            String loggedEmail = String.valueOf(OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser().getEmail());
            AppPreferences.getInstance(fragment.activity).editor.putString("pref_key_last_user_id_login", loggedEmail).commit();

        }catch (Exception e){}


        OttSdkUtils.getSdk(fragment.activity).getUserManager().logout(new LogoutCallback(this));

    }

    @Override
    public void onDismiss() {

    }



}
