package startup;

import android.os.Bundle;
import android.widget.Toast;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.InitProgressCallback;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

/**
 * The main screen's SDK start: once the SDK is ready the first page is shown, as when it was
 * ready already; a failure is shown as the home page's own SDK start shows it.
 */
public class IapState implements InitProgressCallback {
    public final MainActivity activity;
    public final Bundle savedInstances;

    public IapState(MainActivity activity, Bundle savedInstances) {
        this.activity = activity;
        this.savedInstances = savedInstances;
    }

    @Override
    public void onSuccess(String userAgent) {
        activity.ottSdk = OttSDK.getInstance();
        activity.showInitialFragment(savedInstances);
    }

    @Override
    public void onFailure(Error error) {
        AppLogger.debug(activity.logTag, "initSDK > onFailure");
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressChanged(double progress) {
    }
}
