/*
 * Serves the splash as both a dialog listener and a task-completion listener. A dialog button
 * either opens the store listing and closes the splash, or only closes it. A finished token task
 * saves its result to the app preferences.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.dialogs.DialogActionListener;
import video.laminar.tv.chaupal.android.R;

/**
 * Splash handlers chosen by kind: 0 is the forced-update dialog (proceed opens the store listing and
 * the splash closes), 1 receives the messaging token and keeps it for the user preferences.
 */
public class SplashActionHandler implements DialogActionListener, OnCompleteListener<String> {
    public final SplashActivity activity;
    public final int kind;

    public SplashActionHandler(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        // The button must be non-null here; only its tag is checked for null.
        if (button.getTag() != null && button.getTag().toString().equalsIgnoreCase(activity.getString(R.string.action_proceed))) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                AppLogger.debug("SplashActionHandler", "no store app");
            }
        }
        // This runs on every path, including after a missing store app is logged, so each click
        // ends the splash.
        activity.finish();
    }

    /**
     * Dismissing the dialog does nothing here.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // A failed task or a null token leaves the stored value unchanged.
        if (task.isSuccessful() && task.getResult() != null) {
            AppPreferences.getInstance(activity).editor.putString("pref_key_firebase_installation_id", task.getResult()).commit();
        }
    }
}
