/*
 * Relays an SDK call's outcome for a pending plan purchase. A failure makes the stored fragment
 * call navigateToNextScreen(false). A success resumes sign-up with payment using the note, token,
 * order, plan, amount and button values held in the TransactionUserCallback. Progress updates are
 * ignored.
 */
package app.payment;

import com.evberen.ottsdk.OttSDK;

public  class  PaymentSdkCallback implements OttSDK.OttSDKCallback{
    public final TransactionUserCallback args;

    public PaymentSdkCallback(TransactionUserCallback args) {
        this.args = args;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        args.fragment.navigateToNextScreen(false);
    }

    @Override
    public void onSuccess(Object response) {
        PlansFragment.resumeSignupWithPayment(args.fragment, args.transactionNote, args.userToken, args.orderId,
                args.planId, args.amountText, args.planName, args.retryButton);
    }

    @Override
    public void onProgressChanged(double progress) {

    }
}
