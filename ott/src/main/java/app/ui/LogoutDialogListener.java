/*
 * Starts the logout when the sign-out dialog's button is clicked; dismissing the dialog does
 * nothing. Before asking the user manager to log out, it stores the current user's email as the
 * last logged-in id. It then passes itself and a new params map to LogoutCallback, which reaches
 * the fragment and activity through this object.
 */
package app.ui;

import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.HashMap;
import java.util.Objects;

import app.dialogs.DialogActionListener;

class LogoutDialogListener implements DialogActionListener {
  final SignOutClickListener owner;

  /**
   * This activity is captured at construction; LogoutCallback uses it for several preference
   * writes.
   */
  final FragmentActivity activity;

  LogoutDialogListener(SignOutClickListener owner, FragmentActivity fragmentActivity) {
    this.owner = owner;
    this.activity = fragmentActivity;
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onButtonClick(Button button, Object object) {
    AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
    FragmentActivity mActivity = owner.fragment.activity;
    Objects.requireNonNull(analyticsHelper);
    HashMap params = new HashMap<>();

    try {
      // String.valueOf turns a null email into the text "null". Any exception, such as having no
      // logged-in user, is ignored so the logout still proceeds.
      String value = String.valueOf(OttSdkUtils.getOrCreatePreferenceManager(owner.fragment.activity).getLoggedUser().getEmail());
      AppPreferences.getInstance(owner.fragment.activity).editor.putString("pref_key_last_user_id_login", value).commit();
    } catch (Exception e) {
    }

    OttSdkUtils.getSdk(owner.fragment.activity).getUserManager().logout(new LogoutCallback(this, params));
  }
}
