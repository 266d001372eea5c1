/*
 * Connects SDK completion to MainActivity. Success runs doLaunchActions with a null argument,
 * failure resets the activity home with the error message, and progress updates are ignored.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;

public class MainSdkCallback implements OttSDK.OttSDKCallback {
    public final MainActivity activity;

    public MainSdkCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Error error) {
        MainActivity.resetToHome(activity, error.getMessage());
    }

    @Override
    public void onProgressChanged(double v) {

    }

    @Override
    public void onSuccess(Object o) {
        String category = (String) o;
        activity.doLaunchActions(null);
    }
}
