package com.evberen.ott;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Card;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.carousel.ShortsPlayerFragment;
import player.ReelPlayerHelper;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job A24: the shorts entry of the side menu opens the shorts player. */
@RunWith(RobolectricTestRunner.class)
public class ShortsTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void shortsEntryOpensTheShortsPlayer() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Shorts");

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(String.valueOf(page), page instanceof app.carousel.ShortsPlayerFragment);
    }

    private static String previewUrl(Card card) {
        for (Card.HoverElement element : card.getHover().getElements()) {
            if ("previewUrl".equals(element.getKey())) return element.getValue();
        }
        return null;
    }

    /** The player of the short on screen plays that short's stream; the other shorts' players are paused. */
    private static void assertPlaysOnly(ShortsPlayerFragment shorts, int position) {
        ExoPlayer current = ReelPlayerHelper.playersByIndex.get(position);
        assertEquals(previewUrl((Card) shorts.items.get(position)), current.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(current.getPlayWhenReady());
        assertEquals(current, ReelPlayerHelper.eventLogger.getSecond());
        for (java.util.Map.Entry<Integer, ExoPlayer> other : ReelPlayerHelper.playersByIndex.entrySet()) {
            if (other.getKey() != position) assertFalse(other.getValue().getPlayWhenReady());
        }
    }

    @Test
    public void theShortsPlayOneAfterAnother() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Shorts");
        ShortsPlayerFragment shorts = (ShortsPlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertEquals(3, shorts.items.size());
        int first = shorts.position;
        assertPlaysOnly(shorts, first);

        // down: the feed moves on and the next short plays (a short that ends moves it on too)
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shorts.position > first);
        assertPlaysOnly(shorts, shorts.position);
    }
}
