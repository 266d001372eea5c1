package com.evberen.ott;

import android.content.Intent;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A8: watch now opens the player, which plays the stream the SDK gives; paid content asks to subscribe. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void watchNowPlaysTheContentsStream() {
        MainActivity main = AppRun.main();
        NavigationHelper.handlePlayAction(main, "movie/the-long-river", "watchnow", null, "");
        Intent intent = AppRun.started();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity player = AppRun.open(PlayerActivity.class, intent);
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.playerHostApi;
        assertEquals(Backend.get().mediaUrl, fragment.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // paid content without a package: the SDK refuses the stream and the player asks to subscribe
        NavigationHelper.handlePlayAction(main, "movie/iron-harvest", "watchnow", null, "");
        PlayerActivity paid = AppRun.open(PlayerActivity.class, AppRun.started());
        assertTrue(paid.getSupportFragmentManager().findFragmentByTag("dialog_signin_failure_popup") != null);
    }
}
