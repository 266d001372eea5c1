/*
 * Handles button clicks from dialogs shown by MainActivity, with mode choosing the dialog. Mode 0
 * finishes the activity when the clicked button's tag equals the exit string, ignoring case. Mode
 * 1 ignores clicks. Other modes act when the tag matches the proceed string: they try to open the
 * app's store listing for the current device type and then finish the activity. Dismissal does
 * nothing in any mode.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.enums.Device;

import app.dialogs.DialogActionListener;
import network.ConnectivityChecker;
import video.laminar.tv.chaupal.android.R;

public class ExitOrStoreAction implements DialogActionListener {
    public final int mode;
    public final MainActivity activity;

    public ExitOrStoreAction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onButtonClick(Button yesButton, Object result) {
        // mode 0 handles the exit dialog, mode 1 does nothing, any other mode opens the app store page
        switch (mode) {
            case 0:
                if (yesButton != null && yesButton.getText() != null) {
                    String msg = yesButton.getText().toString();
                }
                // The button's tag, not its visible text, decides the exit, so the button must
                // carry the localized exit string as its tag.
                if (yesButton.getTag() != null) {
                    if (yesButton.getTag().toString().equalsIgnoreCase(activity.getResources().getString(R.string.exit))) {
                        activity.finish();
                    }
                }
                break;
            case 1: break;
            // The tag is cast to String, so the proceed button must use a String tag. A tag that
            // does not match leaves the activity running.
            default: if (activity.getString(R.string.action_proceed).equalsIgnoreCase((String) yesButton.getTag())) {
                // Without a connection only a toast is shown, but the activity still finishes
                // below.
                if(ConnectivityChecker.isConnected(activity.activityRef != null ? activity.activityRef.get() : activity)) {
                    if (AppConfig.device == Device.FIRETV) {
                        final String appPackageName = activity.getPackageName(); // package name of the app
                        // The store-app URI is tried first. If no activity handles it, a web URL
                        // with the same package parameter is opened instead.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName)));
                        }
                    } else if (AppConfig.device == Device.ANDROIDTV || AppConfig.device == Device.STBBOX) {
                        // Android TV and set-top box builds use the market: scheme, and show a
                        // toast when nothing handles it rather than opening a web page. Device
                        // values other than these three open nothing.
                        final String appPackageName = activity.getPackageName(); // package name of the app
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch(ActivityNotFoundException anfe) {
                            Toast.makeText((activity.activityRef != null ? activity.activityRef.get() : activity), "app is not available in playStore", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText((activity.activityRef != null ? activity.activityRef.get() : activity), activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                }
                // Every click that matches the proceed string ends here, whether the device was
                // offline, the store opened, or the launch failed.
                activity.finish();
            }
            break;
        }
    }
}
