package app.context;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;

import java.util.HashMap;

/**
 * Crash-report breadcrumbs and keys of the app (kept in memory and written to the log), plus
 * shortcuts to the analytics helper and the event tracker.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public final HashMap<String, String> customKeys = new HashMap<>();
    public String userId;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void log(String message) {
        AppLogger.log("Breadcrumb", message);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public static AnalyticsHelper getAnalyticsHelper() {
        return AnalyticsHelper.getInstance();
    }

    /** Sends the event with the signed-in user's details. */
    public static void trackEvent(AnalyticsHelper helper, CleverTapTracker tracker, String eventName) {
        tracker.sendEvent(eventName, helper.getUserDetailsParams(new HashMap()));
    }

    /** An event that is sent with the login parameters of the activity it is sent from. */
    public static Event event(AnalyticsHelper helper, CleverTapTracker tracker, String eventName) {
        return new Event(helper, tracker, eventName);
    }

    public static void loadImage(Fragment host, int drawableRes, ImageView imageView) {
        Glide.with(host).load(drawableRes).into(imageView);
    }

    public static class Event {
        public final AnalyticsHelper helper;
        public final CleverTapTracker tracker;
        public final String eventName;

        public Event(AnalyticsHelper helper, CleverTapTracker tracker, String eventName) {
            this.helper = helper;
            this.tracker = tracker;
            this.eventName = eventName;
        }

        public void send(Activity activity) {
            tracker.sendEvent(eventName, helper.getLoginParams(activity));
        }
    }
}
