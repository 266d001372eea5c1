/*
 * Reports the outcome of sending purchase details: a String payload on success goes to
 * StringUtils.log and an error's message goes to OttLog.error, both under the "IAPActivity" tag. A
 * null payload or null error logs nothing, and neither path touches the activity.
 */
package app.purchase;

import com.evberen.ott.iap.IAPActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.utils.OttLog;

import app.context.AnalyticsTracker;
import util.StringUtils;

public class IapLoggingCallback implements PaymentManager.PaymentCallback {
    public IapLoggingCallback(IAPActivity activity) {
    }

    @Override
    public void onSuccess(Object t) {
        String s = (String) t;
        if (s != null) {
            StringUtils.log(" sending purchase details success with msg :: ", s, "IAPActivity");
        }

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (error != null) {
            OttLog.error("IAPActivity", " sending purchase details failed with msg :: " + error.getMessage());
        }
    }
}
