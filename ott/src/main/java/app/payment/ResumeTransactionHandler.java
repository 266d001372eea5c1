/*
 * Handles the buttons of a dialog that offers to resume an unfinished signup transaction, holding
 * the order details given at construction until a button is pressed.
 */
package app.payment;

import android.widget.Button;

import com.evberen.ottsdk.OttSDK;

import app.dialogs.DialogActionListener;
import video.laminar.tv.chaupal.android.R;

public class ResumeTransactionHandler implements DialogActionListener {
    public final PlansFragment fragment;
    /**
     * Set once in the constructor and passed in this order to resumeSignupWithPayment when resume
     * is chosen.
     */
    public final String orderId, planId, durationCode, currency, email, phone;

    public ResumeTransactionHandler(PlansFragment fragment, String orderId, String planId, String durationCode, String currency, String email, String phone) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.planId = planId;
        this.durationCode = durationCode;
        this.currency = currency;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public void onDismiss() { }

    @Override
    public void onButtonClick(Button button, Object alertDialog) {
        // The tag must be a String, and it is compared ignoring case.
        String buttonTag = (String) button.getTag();
        // Only the resume button shows loading and restarts the signup payment with the stored
        // order details; any other button moves on to the next screen.
        if (buttonTag.equalsIgnoreCase(fragment.getString(R.string.action_resume_transaction))) {
            OttSDK sdk = OttSDK.getInstance();
            fragment.setLoading(true);
            // The pressed button is handed on with the order details.
            PlansFragment.resumeSignupWithPayment(fragment, orderId, planId, durationCode, currency, email, phone, button);
        } else {
            fragment.navigateToNextScreen(false);
        }
    }
}
