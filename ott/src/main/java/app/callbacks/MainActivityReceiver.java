/*
 * One receiver class backs two registrations, chosen by kind. Kind 0 replays a deeplink URL stored
 * in preferences, guarded by the static AppConstants.deeplinkHandled flag. Any other kind reacts
 * to time zone change, dream start and date change broadcasts by updating flags on MainActivity
 * for it to act on later. Everything in the default path runs inside a try, so lifecycle
 * exceptions never leave onReceive.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;

public class MainActivityReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    /**
     * 0 selects the deeplink replay; any other value selects the system time broadcasts.
     */
    public final int kind;
    public MainActivityReceiver(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // Creates the activity's preference holder the first time it is needed and stores
                // it on the activity, so later broadcasts reuse it. It uses the context in
                // activityRef when present.
                if (this.activity.prefs == null) {
                    this.activity.prefs = AppPreferences.getInstance(this.activity.activityRef != null ? (Context)this.activity.activityRef.get() : (Context) this.activity);
                }
                // A missing key yields "", which the isEmpty check treats the same as null.
                String deeplinkUrl = this.activity.prefs.preferences.getString("deeplink_data_url", "");
                // The static deeplinkHandled flag is set before dispatch, so a stored deeplink is
                // handled once however many broadcasts arrive; a new link clears it.
                if (deeplinkUrl != null && !TextUtils.isEmpty(deeplinkUrl) && !AppConstants.deeplinkHandled) {
                    AppConstants.deeplinkHandled = true;
                    this.activity.handleUriDeepLink(deeplinkUrl);
                    break;
                }
                break;
            }
            default:
                try {

                    String action = intent.getAction();

                    // A broadcast without an action is ignored before any flag is touched.
                    if (action == null) {
                        return;
                    }

                    if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                        // Set before the fragmentManager check, so the flag is raised even when
                        // the activity has no fragment manager yet.
                        this.activity.timezoneChanged = true;
                        if (this.activity.fragmentManager != null) {
                            // "".equalsIgnoreCase(null) is always false, so neither branch matches
                            if ("".equalsIgnoreCase(null) && this.activity.browseFragment != null && this.activity.browseFragment instanceof app.epg.NewEpgFragment) {
                                this.activity.pendingRefresh = true;
                            } else if ("".equalsIgnoreCase(null) && this.activity.browseFragment != null && this.activity.browseFragment instanceof tvguide.NewEpgFragment) {
                                this.activity.pendingRefresh = true;
                            }
                        }
                    } else if (action.equals(Intent.ACTION_DREAMING_STARTED)) {
                        // A dream start does not touch timezoneChanged; it only reaches the same
                        // refresh branches.
                        if (this.activity.fragmentManager != null) {
                            if ("".equalsIgnoreCase(null) && this.activity.browseFragment != null && this.activity.browseFragment instanceof app.epg.NewEpgFragment) {
                                this.activity.pendingRefresh = true;
                            } else if ("".equalsIgnoreCase(null) && this.activity.browseFragment != null && this.activity.browseFragment instanceof tvguide.NewEpgFragment) {
                                this.activity.pendingRefresh = true;
                            }

                        }
                    } else if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                        if (this.activity.fragmentManager != null) {
                            if ("".equalsIgnoreCase(null) && this.activity.browseFragment != null && this.activity.browseFragment instanceof app.epg.NewEpgFragment) {
                                // On a date change, pendingRefresh becomes the inverse of the
                                // guide's visibility. A visible guide gives false, and a hidden
                                // one gives true.
                                this.activity.pendingRefresh = this.activity.browseFragment.isVisible() ? false : true;
                            } else if ("".equalsIgnoreCase(null) && this.activity.browseFragment != null && this.activity.browseFragment instanceof tvguide.NewEpgFragment) {
                                this.activity.pendingRefresh = this.activity.browseFragment.isVisible() ? false : true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // handle all Fragment  life cycle exceptions as it is Broadcast Receiver
                }
        }
    }

}
