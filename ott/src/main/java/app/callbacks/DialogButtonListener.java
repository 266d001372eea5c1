/*
 * Routes a dialog's button clicks and dismissal to behaviour chosen by the integer kind fixed at
 * construction, casting owner and extra to whatever that kind expects. Kind 0 serves the player's
 * OTP-verification prompt through a PlayerStreamCallback, kind 1 reaches an AccountGridFragment
 * through a RemoveSessionCallback, kind 3 drives a SignUpFragment retry, and any other kind
 * activates packages. The map constructor swaps the roles: extra holds the activity and owner
 * holds the dialog info map.
 */
package app.callbacks;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountGridFragment;
import app.account.RemoveSessionCallback;
import app.context.AnalyticsTracker;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.ActivatePackageCallback;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import app.dialogs.DialogActionListener;
import app.callbacks.FragmentCallback;
import app.analytics2.OtpType;
import app.analytics2.ScreenType;
import app.signup.AuthRetryRunnable;
import app.signup.SignUpFragment;
import util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class DialogButtonListener implements DialogActionListener {
    /**
     * Object each branch casts to its own expected type, so a kind paired with the wrong owner
     * fails with a ClassCastException.
     */
    public final Object owner;
    /**
     * Branch selector: 0 to 3 have explicit cases, and every other value falls through to the
     * package-activation default.
     */
    public final int kind;
    /**
     * For kinds 0, 1 and 3 a string compared with a button's text or tag, or forwarded; for the
     * map constructor the FragmentActivity.
     */
    public final Object extra;

    /**
     * The string lands in extra; PlayerStreamCallback passes the otpVerify label with kind 0.
     */
    public DialogButtonListener(Object owner, String messageKey, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = messageKey;
    }

    /**
     * Kind is fixed at 4 so clicks always reach the default branch.
     */
    public DialogButtonListener(FragmentActivity activity, HashMap finalDialogInfoMap) {
        this.kind = 4;
        this.extra = activity;
        this.owner = finalDialogInfoMap;
    }

    @Override
    public void onDismiss() {
        // Only kind 0 reacts, so dismissing the OTP prompt backs out of the player just like
        // choosing cancel.
        switch (this.kind) {
            case 0:
                PlayerActivity p = ((PlayerStreamCallback) this.owner).activity;
                p.onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public void onButtonClick(Button button, Object selected) {
        switch (this.kind) {
            case 0:
                ScreenType s = ScreenType.PLAYER;
                String SCREEN_TYPE = AppConstants.KEY_SCREEN_TYPE;
                String flowId = AppConstants.KEY_FLOW_ID;
                String OTP_TYPE = AppConstants.KEY_OTP_TYPE;
                // This bundle is used only by the OTP navigation below and marks screen PLAYER,
                // flow id 4 and the email-verification OTP type.
                Bundle b1 = new Bundle();
                b1.putString(SCREEN_TYPE, "PLAYER");
                b1.putInt(flowId, 4);
                b1.putString(OTP_TYPE, OtpType.VERIFY_EMAIL.value);
                // A button whose text equals the stored otpVerify label opens the OTP screen with
                // request code 116; any other button backs out of the player.
                if (!button.getText().toString().equals((String) this.extra)) {
                    ((PlayerStreamCallback) this.owner).activity.onBackPressed();
                } else {
                    PlayerActivity playerActivity = ((PlayerStreamCallback) this.owner).activity;
                    NavigationHelper.startPlanActivity(playerActivity, ScreenType.OTP_VERIFY, ScreenType.OTP_VERIFY, 116, "PLAYER", b1, null, null);
                }
                return;
            case 1:
                AccountGridFragment gridFragment = ((RemoveSessionCallback) this.owner).owner.fragment;
                // When active screens are hidden, the listener, if set, gets the extra string and
                // nothing happens without one; otherwise the grid reloads its content.
                if (!gridFragment.showActiveScreens) {
                    ActiveStreamEndListener activeStreamEndListener = gridFragment.streamEndListener;
                    if (activeStreamEndListener != null) {
                        activeStreamEndListener.onSuccess((String) this.extra);
                        return;
                    }
                    return;
                }
                gridFragment.loadContent();
                return;
            case 2:
                // fail() does not return.
                StringUtils.fail(this.owner);
                throw null;
            case 3:
                // A null button is treated like a non-matching one and only backs out when the
                // fragment's activity is a FragmentActivity.
                if (button != null) {
                    // A tag equal to extra, ignoring case, resets termsAccepted to false before
                    // authorization starts again.
                    if (button.getTag().toString().equalsIgnoreCase((String) this.extra)) {
                        ((SignUpFragment) ((AmazonAuthListener) ((AuthRetryRunnable) this.owner).owner).target).termsAccepted = false;
                        ((SignUpFragment) ((AmazonAuthListener) ((AuthRetryRunnable) this.owner).owner).target).startAuthorization();
                        return;
                    } else if (((SignUpFragment) ((AmazonAuthListener) ((AuthRetryRunnable) this.owner).owner).target).activity instanceof FragmentActivity) {
                        ((SignUpFragment) ((AmazonAuthListener) ((AuthRetryRunnable) this.owner).owner).target).activity.onBackPressed();
                        return;
                    } else {
                        return;
                    }
                } else if (((SignUpFragment) ((AmazonAuthListener) ((AuthRetryRunnable) this.owner).owner).target).activity instanceof FragmentActivity) {
                    ((SignUpFragment) ((AmazonAuthListener) ((AuthRetryRunnable) this.owner).owner).target).activity.onBackPressed();
                    return;
                } else {
                    return;
                }
            default:
                // Only the button tagged with the activate-now string, compared ignoring case,
                // triggers activation; other buttons do nothing.
                if (((String) button.getTag()).equalsIgnoreCase(((FragmentActivity) this.extra).getString(R.string.action_activate_now))) {
                    FragmentActivity finalActivity = (FragmentActivity) this.extra;
                    // Comma-free or not, this value is passed unchanged to activatePackages and is
                    // null when the map lacks the key.
                    String partnerIds = (String) ((HashMap) this.owner).get("dialog_partners_ids");
                    // The SDK result is wrapped in ActivatePackageCallback and handed to a
                    // FragmentCallback of kind 8 built on this listener.
                    FragmentCallback fragmentCallback = new FragmentCallback(this, 8);
                    MediaCatalogManager mediaManager = OttSdkUtils.mediaManager;
                    String messageKey = "updateUserFilterPreferences";
                    AnalyticsTracker.getInstance().log("v" + " " + messageKey);
                    WeakReference<FragmentActivity> finalActivityRef = new WeakReference<>(finalActivity);
                    try {
                        OttSdkUtils.getSdk(finalActivityRef.get()).getUserManager().activatePackages(partnerIds, new ActivatePackageCallback(fragmentCallback));
                        return;
                    } catch (Exception e) {
                        // Activation failures are ignored here.
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
