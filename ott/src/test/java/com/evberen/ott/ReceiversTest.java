package com.evberen.ott;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's and the player's broadcast receivers, registered as the screens start, acting on their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void receiversFollowTheScreensAndActOnTheirBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        Intent zoneChanged = new Intent(Intent.ACTION_TIMEZONE_CHANGED);
        // the zone an earlier run (its TV guide) stored
        AppPreferences.getInstance(app).editor.putString("pref_key_time_zone_id", zone.getID()).commit();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AppRun.splash()).setup();
        MainActivity main = screen.get();
        AppRun.idle();
        assertTrue(shadowOf(app).hasReceiverForIntent(homeKey));
        app.sendBroadcast(homeKey);

        // a new time zone: the main screen sends it to the user's preferences when it comes back
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        app.sendBroadcast(zoneChanged);
        AppRun.idle();
        assertTrue(main.timezoneChanged);
        screen.pause().resume();
        AppRun.idle();
        assertFalse(main.timezoneChanged);
        assertEquals("America/Toronto", AppPreferences.getInstance(main).preferences.getString("pref_key_time_zone_id", ""));

        // the player (here of paid content, which it does not play): a time zone change is noted, an unplugged HDMI sink closes it
        NavigationHelper.handlePlayAction(main, "movie/iron-harvest", "watchnow", null, "");
        PlayerActivity player = AppRun.open(PlayerActivity.class, AppRun.started());
        app.sendBroadcast(zoneChanged);
        app.sendBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1));
        AppRun.idle();
        assertTrue(player.needsTimezoneUpdate);
        assertFalse(player.isFinishing());
        app.sendBroadcast(new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0));
        AppRun.idle();
        assertTrue(player.isFinishing());

        // leaving the main screen releases its receivers
        screen.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(homeKey));
    }
}
