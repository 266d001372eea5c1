/*
 * Finishes a splash deep link after a request completes. On success it hands the page captured at
 * construction to the splash's deep-link handling and ignores the result data. On failure it
 * restarts the main screen instead, so the deep-linked page is not opened.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;

/**
 * Opens a deep-linked page from the splash once the remote channel list has been loaded.
 */
public class ChannelPageCallback implements ResultCallback {
    public final SplashActivity activity;
    public final ContentPage page;
    public final int mode;

    public ChannelPageCallback(SplashActivity activity, ContentPage page, int mode) {
        this.activity = activity;
        this.page = page;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object data) {
        SplashActivity.handleDeeplinkPage(activity, page);
    }

    @Override
    public void onFailure(Error error) {
        NavigationHelper.restartMainActivity(activity, false);
    }
}
