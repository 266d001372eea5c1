/*
 * Runs the player fragment's stream-end handling once the stream-end request returns, whether the
 * server call succeeds or fails, so handleStreamEnd runs regardless of the reply.
 */
package app.player;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.net.CookieManager;

public class StreamEndCallback implements UserManager.UserCallback {

    public final ExoPlayerFragment fragment;

    public StreamEndCallback(ExoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        String response = (String) data;
        // Skipped when the fragment is no longer attached, since handleStreamEnd works on the
        // fragment.
        if (fragment.isAdded()) {
            CookieManager cookieManager = ExoPlayerFragment.sharedCookieManager;
            fragment.handleStreamEnd();
        }
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            AppLogger.debug("681_issue", "Exo player stream end");
            CookieManager cookieManager = ExoPlayerFragment.sharedCookieManager;
            fragment.handleStreamEnd();
        }
    }
}
