package androidx.recyclerview.widget;

import android.widget.Button;

import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

import app.details2.DetailsPageDialogFragment;
import app.dialogs.DialogActionListener;
import app.player2.HeartbeatTask;
import app.signup.AuthRetryRunnable;
import app.signup.SignUpFragment;
import app.tasks4.TaskRunnable;
import signin.ForgotPasswordFragment2;

/**
 * One class for several of the app's callbacks, which the code shrinker moved into this package: {@code kind} picks
 * the case, {@code target} is the object it works for. Dialogs: failure popups (2, 7, 8, 17, 18, 22, 26) and the banner
 * (27) dialog need nothing back; the forgot-password mail dialog (4) returns to the previous screen; the rating dialog
 * of the details popup (1) shows the submitted rating there and closes.
 * Login with Amazon on the sign-up screen: 1 = the token answer, 0 = the user's profile; on the Login with Amazon
 * screen: 21 = the user's profile.
 */
public final class DialogAndAmazonCallback implements DialogActionListener, Listener {
    public final int kind;
    public final Object target;

    public DialogAndAmazonCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        if (kind == 1) {
            DetailsPageDialogFragment popup = (DetailsPageDialogFragment) target;
            popup.analyticsParams.put("dialog_key_action_label", String.valueOf(data));
            popup.ratedValue.setText(data + "/5");
            popup.ratedValue.setVisibility(android.view.View.VISIBLE);
            popup.customDialog.dismiss();
        }
        if (kind == 4 && ((ForgotPasswordFragment2) target).getActivity() != null) {
            ((ForgotPasswordFragment2) target).getActivity().onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 21) {
            // Kind 23 shows the profile and the signed-in state on the Login with Amazon screen.
            LoginWithAmazonActivity activity = (LoginWithAmazonActivity) target;
            activity.runOnUiThread(new TaskRunnable(activity, ((User) result).getUserEmail(), 23));
            return;
        }
        SignUpFragment fragment = (SignUpFragment) target;
        if (kind == 1) {
            // A token means the user signed in with Amazon before: fetch the profile for its email.
            if (((AuthorizeResult) result).getAccessToken() != null) {
                fragment.activity.runOnUiThread(new AuthRetryRunnable(this, 0));
                User.fetch(fragment.activity, new DialogAndAmazonCallback(fragment, 0));
            } else {
                fragment.setLoading(false);
            }
            return;
        }
        // Kind 29 has no case of its own: TaskRunnable's default fills the sign-up email field.
        fragment.activity.runOnUiThread(new TaskRunnable(this, ((User) result).getUserEmail(), 29));
    }

    @Override
    public void onError(Object error) {
        if (kind == 21) {
            LoginWithAmazonActivity activity = (LoginWithAmazonActivity) target;
            activity.runOnUiThread(() -> activity.showProgress(false));
            return;
        }
        ((SignUpFragment) target).activity.runOnUiThread(new HeartbeatTask(this, error, kind == 1 ? 11 : 12));
    }
}
