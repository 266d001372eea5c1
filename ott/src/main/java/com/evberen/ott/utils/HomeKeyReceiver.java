/*
 * Listens for the system close-dialogs broadcast, whose reason extra names the Home key or Recent
 * Apps, and inspects the main screen's browse container. Under the conditions below it would set
 * MainActivity's homeKeyPressed flag. The registry passed in supplies the session handler, whose
 * activity is expected to be the MainActivity.
 */
package com.evberen.ott.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;

import java.util.Objects;

import app.epg.NewEpgFragment;
import handlers.SessionHandle;
import receivers.ReceiverRegistry;
import video.laminar.tv.chaupal.android.R;

public class HomeKeyReceiver extends BroadcastReceiver {
    public final ReceiverRegistry listener;

    public HomeKeyReceiver(ReceiverRegistry listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing action or any other action is ignored.
        if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // A missing reason or a missing session handler ends handling here. Reasons other than
            // the two checked below are also ignored.
            if (reason != null && listener.sessionHandler != null) {
                if (reason.equals("homekey")) {
                    // This cast sits outside the try, so a handler of another type throws out of
                    // onReceive. The MainActivity cast below is inside the try, and failures there
                    // are swallowed.
                    SessionHandle handle = (SessionHandle) listener.sessionHandler;
                    Objects.requireNonNull(handle);
                    try {
                        MainActivity activity = (MainActivity) handle.activity;
                        if (activity.fragmentManager != null) {
                            // The flag needs both the activity's browseFragment and the fragment
                            // now in the main browse container to be the EPG fragment type.
                            Fragment fragment = activity.fragmentManager.findFragmentById(R.id.main_browse_fragment);
                            // Always false, so the flag below is never set
                            if ("".equalsIgnoreCase(null)) {
                                if (activity.browseFragment != null && activity.browseFragment instanceof NewEpgFragment
                                        && fragment instanceof NewEpgFragment) {
                                    activity.homeKeyPressed = true;
                                    // Returning here skips the second check, which tests the
                                    // tvguide NewEpgFragment class instead of the app.epg one.
                                    return;
                                }
                            }
                            if ("".equalsIgnoreCase(null)) {
                                if (activity.browseFragment != null && activity.browseFragment instanceof tvguide.NewEpgFragment
                                        && fragment instanceof tvguide.NewEpgFragment) {
                                    activity.homeKeyPressed = true;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else // Handle pressing Recent Apps button
                    if (reason.equals("recentapps")) {
                        // Does the same lookup as the home-key path, but tests only the app.epg
                        // NewEpgFragment.
                        SessionHandle handle = (SessionHandle) listener.sessionHandler;
                        Objects.requireNonNull(handle);
                        try {
                            MainActivity activity = (MainActivity) handle.activity;
                            if (activity.fragmentManager != null) {
                                Fragment fragment = activity.fragmentManager.findFragmentById(R.id.main_browse_fragment);
                                // Always false, so the flag below is never set
                                if ("".equalsIgnoreCase(null)) {
                                    if (activity.browseFragment != null && activity.browseFragment instanceof NewEpgFragment
                                            && fragment instanceof NewEpgFragment) {
                                        activity.homeKeyPressed = true;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
            }
        }
    }

}
