package app.context;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppLogger;

import java.util.HashMap;

/**
 * Crash-report breadcrumbs and keys of the app (kept in memory and written to the log), and the
 * menu icon loader.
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

    public static void loadImage(Fragment host, int drawableRes, ImageView imageView) {
        Glide.with(host).load(drawableRes).into(imageView);
    }
}
