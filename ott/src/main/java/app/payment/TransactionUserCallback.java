/*
 * Decides what happens after a user request made during a payment flow in PlansFragment, holding
 * the order and plan details the follow-up steps need. A successful reply opens the result dialog
 * with fixed transaction-failed text. A failure with details and code -600 or -100 completes
 * signup with payment using a derived transaction id. Code -17 asks the SDK for a new session, any
 * other error opens the same dialog, and a null error moves on to the next screen.
 */
package app.payment;

import android.widget.Button;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ErrorDetails;
import com.evberen.ottsdk.model.User;

import video.laminar.tv.chaupal.android.R;

public class TransactionUserCallback implements UserManager.UserCallback{
	public final PlansFragment fragment;
	public final String orderId;
	public final String planId;
	public final String amountText;
	public final String planName;
	public final Button retryButton;
	public final String transactionNote;
	public final String userToken;
	
	public TransactionUserCallback(PlansFragment fragment, String orderId, 
			String planId, String amountText, String planName,
			Button retryButton, String transactionNote, String userToken) {
		this.fragment = fragment;
		this.orderId = orderId;
		this.planId = planId;
		this.amountText = amountText;
		this.planName = planName;
		this.retryButton = retryButton;
		this.transactionNote = transactionNote;
		this.userToken = userToken;
	}

	@Override
	public void onSuccess(Object u) {
		User user = (User) u;
		// fragment.getString throws when the fragment has no context, and the catch keeps that
		// from escaping the callback.
		try {

			PlansFragment.showResumeResultDialog(fragment, "0", "Transaction Failed!",
					"Please contact us at support@streaming.example",
					fragment.getString(R.string.action_okay), false, null, null);
		} catch (Exception e) {
		}
	}
	@Override
	public void onFailure(com.evberen.ottsdk.model.Error error) {
		if (error != null) {
			ErrorDetails errorDetails = error.getDetails();
			if (errorDetails != null && (error.getCode()==-600 || error.getCode()==-100)) {
				// The id comes from the details' reference id, then from orderId, then -1.
				// Reference "abc" with orderId "1234" gives 1234, both non-numeric gives -1, and
				// an empty reference goes straight to orderId.
				int transactionId;
				String localTransactionid = errorDetails.getReferenceId();
				if(localTransactionid != null && !localTransactionid.equalsIgnoreCase("")){
					try {
						transactionId = Integer.parseInt(localTransactionid);
					} catch(NumberFormatException e) {
						try {
							transactionId= Integer.parseInt(orderId);
						} catch (NumberFormatException nfe) {
							transactionId = -1;
						}
					}
				} else {
					try {
						transactionId= Integer.parseInt(orderId);
					} catch (NumberFormatException nfe) {
						transactionId= -1;
					}
				}
				PlansFragment.completeSignupWithPayment(fragment, transactionId, planId, amountText, planName, retryButton);
			} else if (error.getCode() != null && error.getCode() == -17){
				// This callback itself is handed to PaymentSdkCallback for the new-session
				// request.
				OttSDK.getInstance().generateNewSession(new PaymentSdkCallback(this));
			} else {
				try {
					PlansFragment.showResumeResultDialog(fragment, "0", "Transaction Failed!",
							"Please contact us at support@streaming.example",
							fragment.getString(R.string.action_okay), false, null, null);
				} catch (Exception e) {
				}
			}
		} else {
			fragment.navigateToNextScreen(false);
		}
	}

}
