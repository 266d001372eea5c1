/*
 * Runnable that acts on a sign-up fragment reached through its owner object, with the type
 * choosing the action. Type 0 shows a long toast while the logged-in email is fetched. Any other
 * type offers a one-time dialog asking for email permission. The owner is cast to a different
 * callback class for each type, so the type passed in must match the owner's class.
 */
package app.signup;

import android.widget.Toast;

import androidx.recyclerview.widget.DialogAndAmazonCallback;

import app.analytics2.DialogType;
import app.callbacks.AmazonAuthListener;
import app.callbacks.DialogButtonListener;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class AuthRetryRunnable implements Runnable {

        public final int type;
        public final Object owner;

        public AuthRetryRunnable(Object owner, int type) {
            this.type = type;
            this.owner = owner;
        }

        @Override
        public void run() {
            switch (this.type) {
                case 0:
                    // This branch has no try, so an exception from the casts or the toast reaches
                    // whoever called run().
                    Toast.makeText(((SignUpFragment) ((DialogAndAmazonCallback) this.owner).target).activity, "Trying to fetch logged in email id.....", Toast.LENGTH_LONG).show();
                    return;
                default:
                    try {
                        Object obj = this.owner;
                        // Show the permission dialog only once
                        if (((SignUpFragment) ((AmazonAuthListener) obj).target).activity != null && !((SignUpFragment) ((AmazonAuthListener) obj).target).termsAccepted) {
                            ((SignUpFragment) ((AmazonAuthListener) obj).target).termsAccepted = true;
                            // The termsAccepted flag is set just above, before the dialog is
                            // built, so a later run skips the dialog even if building it throws.
                            String yesLabel = ((SignUpFragment) ((AmazonAuthListener) obj).target).getString(R.string.action_yes);
                            String noLabel = ((SignUpFragment) ((AmazonAuthListener) this.owner).target).getString(R.string.action_no);
                            HashMap hashMap = new HashMap();
                            hashMap.put("dialog_key_message", "We need your permission to use your Email ID to create Example Stream account. Do you want to try again?");
                            hashMap.put("dialog_key_action_label", yesLabel);
                            hashMap.put("dialog_key_action_label2", noLabel);
                            // No dismiss listener is passed. Button presses go to a
                            // DialogButtonListener built from this runnable, the yes label and the
                            // value 3.
                            NavigationHelper.showDialogByType(((SignUpFragment) ((AmazonAuthListener) this.owner).target).activity, DialogType.DIALOG_PERMISSION_DENIED_POPUP, hashMap, null, new DialogButtonListener(this, yesLabel, 3));
                        }
                    } catch (Exception e) {
                        // Any exception, including a failed cast of the owner, is only logged, and
                        // no dialog appears.
                        AppLogger.log("TAG", "User cancelled authorization crash: " + e.getMessage());
                    }
                    return;
            }
        }
    }
