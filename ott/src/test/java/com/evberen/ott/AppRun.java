package com.evberen.ott;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
