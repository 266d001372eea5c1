package com.evberen.ott;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Menu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts program A the way the launcher does, against the SDK stand-in. */
final class AppRun {

    private AppRun() {
    }

    /** A fresh start, as of a new process: no SDK instance or cached managers, the stand-in's state as it starts. */
    static void reset() {
        OttSDK.sInstance = null;
        OttSdkUtils.preferenceManager = null;
        OttSdkUtils.mediaManager = null;
        OttSdkUtils.applicationManager = null;
        OttSdkUtils.appConfigurations = null;
        AppPreferences.instance = null;
        try {
            // the stand-in's state (users' packages, orders, favourites) as a new process of its server would have it
            java.lang.reflect.Field backend = Backend.class.getDeclaredField("instance");
            backend.setAccessible(true);
            backend.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a catalogue user in through the SDK, as an earlier run of the program would have left it. */
    static void signedIn(String email, String password) {
        OttSDK.init(RuntimeEnvironment.getApplication(), null, null, "2652", "ENG", new OttSDK.OttSDKCallback() {
            public void onSuccess(Object response) {
                OttSDK.getInstance().getUserManager().login(email, password, new UserManager.UserCallback<Object>() {
                    public void onSuccess(Object user) {
                    }

                    public void onFailure(Error error) {
                        throw new AssertionError(error.getMessage());
                    }
                });
            }

            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }

            public void onProgressChanged(double progress) {
            }
        });
        idle();
        OttSDK.sInstance = null;
    }

    /** The screen that the start harness gives the programs, a TV's. */
    static final String TV_SCREEN = "w960dp-h540dp-land-television-mdpi";

    /** A TV: no touch screen, so the window is never in touch mode (views that only take focus outside it do). */
    static void tv() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Remote keys as the window on top gets them (a showing dialog's, else the activity's), each let settle. */
    static void press(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).lastKeyTime = 0; // keys within 250 ms of the previous one are swallowed
            }
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View decor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            try {
                Object root = View.class.getMethod("getViewRootImpl").invoke(decor);
                ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callWindowFocusChanged(true);
                java.lang.reflect.Method dispatch = root.getClass().getMethod("dispatchInputEvent", android.view.InputEvent.class);
                dispatch.invoke(root, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode));
                dispatch.invoke(root, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The view that has the focus in the window on top. */
    static View focused(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View decor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        return decor.findFocus();
    }

    /** Adds a voucher for this package to the stand-in's catalogue, which ships none. */
    static void voucher(String code, int packageId) {
        com.google.gson.JsonObject voucher = new com.google.gson.JsonObject();
        voucher.addProperty("code", code);
        voucher.addProperty("packageId", packageId);
        Backend.get().cat.getAsJsonArray("vouchers").add(voucher);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The activity the program started last, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The splash screen, run until it starts the next screen; returns that screen's intent. */
    static Intent splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 20; i++) {
            idle();
            Intent next = started();
            if (next != null) return next;
        }
        throw new AssertionError("the splash screen started no other screen");
    }

    static MainActivity main() {
        Intent next = splash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** A remote key as this window (an activity's or a dialog's) gets it: through its view root, which moves the focus. */
    static void press(Window window, int keyCode) {
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(window.getDecorView());
            ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
            Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dispatch.invoke(root, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // less than the home banners' auto-scroll interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the side menu's entry with this text. */
    static void clickMenu(MainActivity main, String text) {
        int position = -1;
        for (int i = 0; i < main.menuList.size(); i++) {
            if (text.equals(((Menu) main.menuList.get(i)).getDisplayText())) position = i;
        }
        if (position < 0) throw new AssertionError("no menu entry " + text);
        while (started() != null) {
            // only what this click starts is looked at afterwards
        }
        RecyclerView menu = main.sliderMenuFragment.sliderMenu;
        menu.scrollToPosition(position);
        menu.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 400, 2000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
