/*
 * Handles a dialog's button and dismiss events for PlayerStreamCallback's player activity. On a
 * button click, kind 0 opens the landing helper screen for a result, and any other kind opens a
 * subscription plan screen. That screen is the static package page for a logged-out user, or the
 * package page plus a "plans" analytics event for a logged-in one. Dismissing the dialog goes back
 * in the activity for either kind.
 */
package app.callbacks;

import android.os.Bundle;
import android.widget.Button;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.dialogs.DialogActionListener;

public class PlayerDialogListener implements DialogActionListener {
    /**
     * Only its activity is used, as the screen that launches the next one and as the back target.
     */
    public final PlayerStreamCallback host;
    public final int kind;
    public PlayerDialogListener(PlayerStreamCallback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onButtonClick(final Button btn, Object o) {
        switch (kind) {
            case 0:
                NavigationHelper.startHelperActivityForResult(this.host.activity, ScreenType.LANDING, ScreenType.PLAYER,
                        110, "Player", "");
                break;
            default: {
                // The global loggedIn flag is read at click time, so a login while the dialog is
                // open changes the target.
                if (!AppConfig.loggedIn) {
                    NavigationHelper.startPlanActivity(this.host.activity, ScreenType.STATIC_PACKAGE_PAGE, ScreenType.PLAYER,
                            116, "SIGNIN",
                            new Bundle(), null, PlanType.SUBSCRIBE_PLAN);
                } else {
                    // The subscription page event is sent only for logged-in users, before the
                    // plan screen opens.
                    AnalyticsHelper.getInstance().sendSubscriptionPageEvent("plans", "player");
                    NavigationHelper.startPlanActivity(this.host.activity, ScreenType.PACKAGE, ScreenType.PLAYER,
                            116, "SIGNIN",
                            new Bundle(), null, PlanType.SUBSCRIBE_PLAN);
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 0: {
                // Both kinds treat a dismiss the same way.
                this.host.activity.onBackPressed();
                break;
            }
            default:
                this.host.activity.onBackPressed();
        }
    }
}
