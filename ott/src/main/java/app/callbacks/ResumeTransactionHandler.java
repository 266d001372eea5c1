/*
 * Acts on the buttons of a splash dialog that offers to resume a transaction. A button whose tag
 * matches the resume action string completes signup with payment for the stored ids; any other
 * button continues to fallbackPath.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;

import video.laminar.tv.chaupal.android.R;

import app.dialogs.DialogActionListener;

public class ResumeTransactionHandler implements DialogActionListener {
    public final SplashActivity activity;
    public final String transactionId, contentId, parentId, pageType, fallbackPath;

    public ResumeTransactionHandler(SplashActivity activity, String transactionId, String contentId, String parentId, String pageType, String fallbackPath) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.contentId = contentId;
        this.parentId = parentId;
        this.pageType = pageType;
        this.fallbackPath = fallbackPath;
    }

    @Override
    public void onButtonClick(android.widget.Button button, Object data) {
        // The tag must be a non-null String, or this line throws.
        String tag = (String) button.getTag();
        if (tag.equalsIgnoreCase(activity.getString(R.string.action_resume_transaction))) {
            int txnId;
            try {
                // A transactionId that is not a decimal integer, such as null or "abc", becomes -1
                // instead of failing; "42" becomes 42.
                txnId = Integer.parseInt(transactionId);
            } catch (NumberFormatException ignored) {
                txnId = -1;
            }
            SplashActivity.completeSignupWithPayment(activity, txnId, contentId, parentId, pageType);
        } else {
            activity.proceedToNextScreen(fallbackPath);
        }
    }

    @Override
    public void onDismiss() {

    }
}
