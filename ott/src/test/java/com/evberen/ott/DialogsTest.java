/*
 * Robolectric tests that open CustomDialogFragment popups (the exit prompt, the subscribe prompt
 * and the update prompt), click their buttons, and check what each click finishes or starts. The
 * back, text and click helpers are shared by both tests. click first empties AppRun's record of
 * started intents, so the AppRun.started() call after it returns only what that button started.
 * Each test runs after fresh().
 */
package com.evberen.ott;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.Backend;
import com.google.gson.JsonObject;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.analytics2.ScreenType;

import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CustomDialogFragment's dialogs and their buttons, and the home screen's back key. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void fresh() {
        // Runs before every test, so each test starts from AppRun's reset state instead of
        // whatever an earlier test left behind.
        AppRun.reset();
    }

    @Test
    public void backOnHomeOpensTheExitDialogWhoseButtonsCancelOrExit() {
        MainActivity main = AppRun.main();

        CustomDialogFragment exit = back(main);
        assertEquals(main.getString(R.string.exit_message), text(exit, R.id.dialog_message));
        // Cancel must dismiss the popup: the tagged fragment is gone and the activity keeps
        // running.
        click(exit, R.id.action_cancel);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_exit_popup"));
        assertFalse(main.isFinishing());

        // A second back press opens a new exit dialog, and its okay button, labelled exit,
        // finishes MainActivity.
        exit = back(main);
        assertEquals(main.getString(R.string.exit), text(exit, R.id.action_okay));
        click(exit, R.id.action_okay);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSubscribeAndUpdateDialogsActOnTheirButtons() {
        // paid content without a package: the player asks to subscribe; Subscribe opens the plans and leaves the player
        MainActivity main = AppRun.main();
        NavigationHelper.handlePlayAction(main, "movie/iron-harvest", "watchnow", null, "");
        PlayerActivity player = AppRun.open(PlayerActivity.class, AppRun.started());
        // The subscribe prompt uses the "dialog_signin_failure_popup" tag and puts Subscribe on
        // action_cancel, so the test clicks cancel rather than okay.
        CustomDialogFragment subscribe = (CustomDialogFragment) player.getSupportFragmentManager().findFragmentByTag("dialog_signin_failure_popup");
        assertEquals("Subscribe", text(subscribe, R.id.action_cancel));
        click(subscribe, R.id.action_cancel);
        Intent plans = AppRun.started();
        assertEquals(FragmentHelperActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen is FragmentHelperActivity, which gets STATIC_PACKAGE_PAGE as its
        // from-screen extra.
        assertEquals(ScreenType.STATIC_PACKAGE_PAGE, plans.getSerializableExtra(AppConstants.KEY_FROM_SCREEN_TYPE));
        assertTrue(player.isFinishing());

        // a newer release the server marks as required: the splash asks to update; Proceed opens the store and closes
        JsonObject release = Backend.get().cat.getAsJsonObject("location").getAsJsonObject("clientInfo");
        // The backend's clientInfo object is changed in place before SplashActivity is built, so
        // the splash reads versionNumber 2700 with updateType 1.
        release.addProperty("versionNumber", "2700");
        release.addProperty("updateType", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CustomDialogFragment update = null;
        // The update popup appears only after the splash finishes work on the looper. The loop
        // idles up to 20 times and stops once the tag is found. If it never appears, update stays
        // null and text() fails on the next assertion.
        for (int i = 0; i < 20 && update == null; i++) {
            AppRun.idle();
            update = (CustomDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog_app_update_popup");
        }
        assertEquals(main.getString(R.string.action_proceed), text(update, R.id.action_okay));
        click(update, R.id.action_okay);
        Intent store = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + splash.getPackageName()), store.getData());
        assertTrue(splash.isFinishing());
    }

    /**
     * Opens the exit dialog with a full back press (down, then up) and returns it once it is
     * showing; otherwise the test fails with "no exit dialog".
     */
    static CustomDialogFragment back(MainActivity main) {
        // Zeroing lastKeyTime keeps this press from being swallowed as coming too soon after the
        // previous key.
        main.lastKeyTime = 0;
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the dialog's fragment transaction commit, so the tag lookup can find it.
        AppRun.idle();
        CustomDialogFragment dialog = (CustomDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_exit_popup");
        assertTrue("no exit dialog", dialog != null && dialog.dialog.isShowing());
        return dialog;
    }

    static String text(CustomDialogFragment dialog, int id) {
        // Reads the view from the Dialog that the fragment is showing; id must name a TextView
        // inside that dialog.
        return ((TextView) dialog.dialog.findViewById(id)).getText().toString();
    }

    /** Clicks a dialog's button; AppRun.started() then gives only what the click starts. */
    static void click(CustomDialogFragment dialog, int id) {
        // Each call takes one recorded start; the loop runs until none remain, so only starts made
        // after this point stay recorded.
        while (AppRun.started() != null) {
            // earlier starts
        }
        dialog.dialog.findViewById(id).performClick();
        // Idling runs work posted by the click, such as dismissal or activity starts, before the
        // caller asserts.
        AppRun.idle();
    }
}
