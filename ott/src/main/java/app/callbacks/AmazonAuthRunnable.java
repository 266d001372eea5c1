/*
 * Runs on the UI thread to update LoginWithAmazonActivity for a single authorization outcome
 * chosen by id: 0 shows progress, 1 reports an error, and 2 or any other value reports
 * cancellation. The activity is reached through the owning AmazonAuthListener's target, so that
 * listener must have been built with kind 0.
 */
package app.callbacks;

import android.view.Gravity;
import android.widget.Toast;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;

import video.laminar.tv.chaupal.android.R;

public class AmazonAuthRunnable implements Runnable {
    public final int id;
    public final AmazonAuthListener owner;

    public AmazonAuthRunnable(AmazonAuthListener owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void run() {

        switch (id) {
            case 0:
                ((LoginWithAmazonActivity) owner.target).showProgress(true);
                break;
            // Error and cancel both show a centred long toast, hide progress and reset statusText
            // to the default message; only the toast text differs.
            case 1:
                Toast toast = Toast.makeText(((LoginWithAmazonActivity) owner.target).getApplicationContext(), "Error during authorization.  Please try again.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ((LoginWithAmazonActivity) owner.target).showProgress(false);
                ((LoginWithAmazonActivity) owner.target).statusText.setText(((LoginWithAmazonActivity) owner.target).getString(R.string.default_message));
                ((LoginWithAmazonActivity) owner.target).showProgress(false);
                break;
            default:
                Toast toast_ = Toast.makeText(((LoginWithAmazonActivity) owner.target).getApplicationContext(), "Authorization cancelled", Toast.LENGTH_LONG);
                toast_.setGravity(Gravity.CENTER, 0, 0);
                toast_.show();
                ((LoginWithAmazonActivity) owner.target).showProgress(false);
                ((LoginWithAmazonActivity) owner.target).statusText.setText(((LoginWithAmazonActivity) owner.target).getString(R.string.default_message));
                break;
        }
    }
}
