/*
 * Receives the payment SDK's answer to a package change made from a plans dialog and reports it
 * through the plans fragment. On success, the clicked button's tag tells a resumed pending
 * transaction apart from a new purchase. Only the resumed case clears saved state and shows a
 * success dialog; a new purchase goes straight to the next screen. Any failure shows a failure
 * dialog flagged "0".
 */
package app.payment;

import android.widget.Button;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import video.laminar.tv.chaupal.android.R;

public class ChangePackageCallback implements PaymentManager.PaymentCallback {
    public final ChangePackageDialogAction changeAction;
    public final Button button;

    public ChangePackageCallback(ChangePackageDialogAction action, Button button) {
        this.changeAction = action;
        this.button = button;
    }

    @Override
    public void onSuccess(Object o) {
        OrderIdResponse orderResponse = (OrderIdResponse) o;
        // The tag must be a non-null String, and the comparison with the resume-transaction label
        // ignores case.
        boolean isResumeFlow = ((String) button.getTag()).equalsIgnoreCase(changeAction.fragment.getString(R.string.action_resume_transaction));

        if (isResumeFlow) {
            // commit() saves synchronously, so the blank reference is stored before the pending
            // purchase is cleared and the dialog appears.
            changeAction.prefs.editor.putString("pref_key_signup_reference_id", "").commit();

            changeAction.fragment.clearPendingPurchase();

            PlansFragment.showResumeResultDialog(changeAction.fragment, "1",
                    "Congratulation!",
                    "Pending transaction successfully updated",
                    changeAction.fragment.getString(R.string.start_watching),
                    true,
                    orderResponse, null);
        } else {

            changeAction.fragment.navigateToNextScreen(false);

        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        PlansFragment.showResumeResultDialog(changeAction.fragment, "0",
                "Transaction Failed!","Please contact us at support@tvservice.example", changeAction.fragment.getString(R.string.action_okay), false, null, null);

    }
}
