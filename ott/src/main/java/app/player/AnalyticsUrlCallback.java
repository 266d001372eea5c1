/*
 * Receives the result of an analytics URL request made for one player event and, on success, sets
 * a flag on the player fragment; the event name given at construction decides which flag, if any,
 * is set.
 */
package app.player;

import com.google.gson.JsonObject;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import app.purchase.MiscHelpers;

public class AnalyticsUrlCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final ExoPlayerFragment fragment;
    public final String eventName;

    public AnalyticsUrlCallback(ExoPlayerFragment fragment, String eventName) {
        this.fragment = fragment;
        this.eventName = eventName;
    }

    @Override
    public void onSuccess(Object data) {
        JsonObject jsonObject = (JsonObject) data;
        AppLogger.info("klickAnalyticsUrl"," jsonObject: "+jsonObject);

        // Names are matched ignoring case, so "VIDEO_IMPRESSION" also marks playback as started;
        // any other event name only logs the response.
        if (eventName.equalsIgnoreCase("video_impression"))
            fragment.hasStarted = true;

        if (eventName.equalsIgnoreCase("video_view"))
            fragment.isFullscreen = true;
    }

    @Override
    public void onFailure(Error error) {
        // Errors without a message are dropped without logging.
        if (error != null && error.getMessage() != null)
            MiscHelpers.logError(error, new StringBuilder(" error: "), "klickAnalyticsUrl");
    }
}
