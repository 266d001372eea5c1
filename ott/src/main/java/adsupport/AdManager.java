package adsupport;

import android.app.Activity;

/** The player's ad state for the activity that plays; with no ad server here no ad plays. */
public class AdManager {
    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }
}
