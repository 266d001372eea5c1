package com.evberen.ott;

import android.app.Activity;
import android.app.Dialog;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Method;

import app.account.ChangePasswordFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Change password, by the remote. Its one way in is the account grid's tag-113 action, which the Settings
 * Partners page's Activate carries for a partner the user has not subscribed (Chloe's, in the catalogue).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi") // the TV screen the program is drawn for, with room for the keyboard
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangePasswordTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("chloe@example.com", "Kites&Wind7");
    }

    /** Other tests sign in with the catalogue password: it is set back (the stand-in lives on between tests). */
    @After
    public void restore() {
        Backend.get().findUser("chloe@example.com").addProperty("password", "Kites&Wind7");
    }

    @Test
    public void wrongCurrentPasswordIsRefusedThenTheRightOneChangesIt() {
        MainActivity main = AppRun.main();
        SettingsTest.openSettings(main);
        AppRun.tv();
        // Settings > Partners lists her partners; left back to the row, right onto a partner, center: its Activate
        SettingsTest.openRow(main, 3);
        AppRun.press(main, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        ChangePasswordFragment change = (ChangePasswordFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        // each step's keys go to its own field; a too short new password is refused on the spot
        type(helper, change.keyboardView, "Kites&Wind8");
        click(helper, change.rightButton);
        type(helper, change.keyboardView, "Mead");
        click(helper, change.rightButton);
        assertEquals(View.VISIBLE, change.newPasswordError.getVisibility());
        type(helper, change.keyboardView, "ow$31");
        click(helper, change.rightButton);
        type(helper, change.keyboardView, "Meadow$31");
        click(helper, change.rightButton);
        assertEquals("Kites&Wind8", change.currentPasswordField.getText().toString());
        assertEquals("Meadow$31", change.newPasswordField.getText().toString());

        // the stand-in refuses the wrong current password: the failure dialog, the password kept
        CustomDialogFragment refused = (CustomDialogFragment) helper.getSupportFragmentManager().findFragmentByTag("dialog_failure_popup");
        assertTrue("no failure dialog", refused != null && refused.dialog.isShowing());
        assertEquals("Kites&Wind7", Backend.get().findUser("chloe@example.com").get("password").getAsString());
        press(helper, KeyEvent.KEYCODE_DPAD_CENTER);

        // back to the first step, the last character mended, then on to Save
        click(helper, change.leftButton);
        click(helper, change.leftButton);
        type(helper, change.keyboardView, "del", "7");
        click(helper, change.rightButton);
        click(helper, change.rightButton);
        click(helper, change.rightButton);

        assertEquals("Meadow$31", Backend.get().findUser("chloe@example.com").get("password").getAsString());
        assertTrue(helper.isFinishing());
        // the new password signs in
        AppRun.signedIn("chloe@example.com", "Meadow$31");
    }

    /** A remote key as the window on top gets it (a showing dialog's, else the activity's), through its view root. */
    static void press(Activity activity, int keyCode) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(window);
            // a TV is never in touch mode: a new window (a dialog) takes its focus before the key comes
            Method touchMode = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
            touchMode.setAccessible(true);
            touchMode.invoke(root, false);
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppRun.idle();
    }

    /** Moves the focus to this view and presses the centre key on it. */
    static void click(Activity activity, View view) {
        assertTrue(view + " is not shown", view.isShown());
        view.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Presses each character of the text (or each key by its label) on the screen's keyboard; capitals through its shift key. */
    static void type(Activity activity, RecyclerView keyboard, String... text) {
        for (String part : text) {
            for (String label : part.length() == 1 || part.equals("del") ? new String[]{part} : part.split("")) {
                boolean capital = !label.equals(label.toLowerCase());
                if (capital) click(activity, SignInTest.key(keyboard, "shift"));
                click(activity, SignInTest.key(keyboard, capital ? label : label.toLowerCase()));
                if (capital) click(activity, SignInTest.key(keyboard, "shift"));
            }
        }
    }
}
