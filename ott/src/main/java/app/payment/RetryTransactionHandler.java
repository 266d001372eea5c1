/*
 * Answers a resume-transaction dialog for PlansFragment. Any button press first shows progress and
 * sets loading. The resume button then completes signup with payment for the stored package, plan,
 * currency and order reference. Any other button moves to the next screen without completing the
 * payment, and dismissing the dialog does nothing.
 */
package app.payment;

import android.view.View;
import android.widget.Button;

import app.dialogs.DialogActionListener;
import video.laminar.tv.chaupal.android.R;

public class RetryTransactionHandler implements DialogActionListener {
    public final PlansFragment fragment;
    public final String packageId, planName, currency, orderRef;

    public RetryTransactionHandler(PlansFragment fragment, String packageId, String planName, String currency, String orderRef) {
        this.fragment = fragment;
        this.packageId = packageId;
        this.planName = planName;
        this.currency = currency;
        this.orderRef = orderRef;
    }

    @Override
    public void onDismiss() { }

    @Override
    public void onButtonClick(Button button,Object alertDialog) {
        String btnTag = (String) button.getTag();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.setLoading(true);
        if (btnTag.equalsIgnoreCase(fragment.getString(R.string.action_resume_transaction))) {
            // A null or non-integer package id is passed on as -1; for example, "12" gives 12 but
            // "abc" gives -1.
            int paid = -1;
            try {
                paid = Integer.parseInt(packageId);
            } catch (NumberFormatException e) {
                paid = -1;
            }
            PlansFragment.completeSignupWithPayment(fragment, paid, planName, currency, orderRef, button);

        } else {

            fragment.navigateToNextScreen(false);
        }
    }
}
