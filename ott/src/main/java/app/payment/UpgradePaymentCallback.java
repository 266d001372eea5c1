/*
 * Receives the SDK's answer to a package upgrade started by UpgradeDialogAction. It reads the
 * fragment and preferences through that action. On success the clicked button's tag separates a
 * resumed pending transaction from a fresh upgrade: a resumed one clears the saved signup
 * reference and pending purchase and shows a success dialog, and a fresh one moves to the next
 * screen. A failure shows the failure dialog flagged "0".
 */
package app.payment;

import android.widget.Button;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import video.laminar.tv.chaupal.android.R;

public class UpgradePaymentCallback implements PaymentManager.PaymentCallback {
    public final UpgradeDialogAction upgradeAction;
    public final Button button;

    public UpgradePaymentCallback(UpgradeDialogAction action, Button button) {
        this.upgradeAction = action;
        this.button = button;
    }

    @Override
    public void onSuccess(Object o) {
        OrderIdResponse orderResponse = (OrderIdResponse) o;
        // The button's tag must be a non-null String; the comparison with the resume-transaction
        // label ignores case.
        boolean isResumeFlow = ((String) button.getTag()).equalsIgnoreCase(upgradeAction.fragment.getString(R.string.action_resume_transaction));

        if (isResumeFlow) {
            // commit() stores the blank reference synchronously, before the pending purchase is
            // cleared and the dialog shown.
            upgradeAction.prefs.editor.putString("pref_key_signup_reference_id", "").commit();

            upgradeAction.fragment.clearPendingPurchase();

            PlansFragment.showResumeResultDialog(upgradeAction.fragment, "1",
                    "Congratulation!",
                    "Pending transaction successfully updated",
                    upgradeAction.fragment.getString(R.string.start_watching),
                    true,
                    orderResponse, null);
        } else {

            upgradeAction.fragment.navigateToNextScreen(false);

        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        // No order response is passed on failure, and the dialog gets false where the success
        // dialog gets true.
        PlansFragment.showResumeResultDialog(upgradeAction.fragment, "0",
                "Transaction Failed!","Please contact us at support@tvservice.example", upgradeAction.fragment.getString(R.string.action_okay), false, null, null);

    }
}
