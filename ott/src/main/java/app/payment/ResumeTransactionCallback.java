/*
 * Handles the user manager's reply when PlansFragment resumes a pending sign-up payment. A failure
 * clears the loader and shows a failure result dialog carrying the SDK error. A success either
 * clears the stored sign-up reference and the pending purchase and shows a success dialog, or
 * moves straight on to the next screen.
 */
package app.payment;

import android.widget.Button;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;

import video.laminar.tv.chaupal.android.R;

public class ResumeTransactionCallback implements UserManager.UserCallback {
    public final PlansFragment fragment;
    public final Button button;

    public ResumeTransactionCallback(PlansFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.setLoading( false);
        PlansFragment.showResumeResultDialog(fragment, "0",
                "Transaction Failed!","Please contact us at support@streaming.example",fragment.getString(R.string.action_okay),false,null,error);
    }

    @Override
    public void onSuccess(Object data) {
        SignUPWithPaymentResponse response = (SignUPWithPaymentResponse) data;
        if(button!= null){
            // The success dialog appears only when the button's tag equals the resume-transaction
            // string, and the tag must be a String for the cast to work. A null button or any
            // other tag goes straight to navigateToNextScreen(false).
            if ((((String) button.getTag()).equalsIgnoreCase(fragment.getString(R.string.action_resume_transaction)))){
                AppPreferences.getInstance(fragment.getActivity()).editor.putString("pref_key_signup_reference_id", "").commit();
                fragment.clearPendingPurchase();
                PlansFragment.showResumeResultDialog(fragment, "1",
                        "Congratulation!","Pending transaction successfully updated",fragment.getString(R.string.start_watching),true,response,null);
            }
            else{
                fragment.navigateToNextScreen(false);
            }
        }else{
            fragment.navigateToNextScreen(false);
        }

        // The loader is cleared after either branch, once the dialog or navigation has been
        // started.
        fragment.setLoading( false);

    }
}
