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

/** The shorts entry of the side menu opens the shorts player. */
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

    /**
     * Down moves the feed on, and a short that ends moves it on too (the stand-in's shorts are two seconds long and
     * its players run on their own threads), so the feed ends on the last short: each player loaded its own short's
     * stream, and none is left playing.
     */
    @Test
    public void theShortsPlayOneAfterAnother() throws InterruptedException {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Shorts");
        ShortsPlayerFragment shorts = (ShortsPlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertEquals(3, shorts.items.size());

        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shorts.position > 0);
        for (int i = 0; i < 100 && (shorts.position < 2 || ReelPlayerHelper.playersByIndex.get(2).getPlayWhenReady()); i++) {
            Thread.sleep(50);
            AppRun.idle();
        }
        assertEquals(2, shorts.position);
        for (int position = 0; position < 3; position++) {
            ExoPlayer player = ReelPlayerHelper.playersByIndex.get(position);
            assertEquals(previewUrl((Card) shorts.items.get(position)), player.getCurrentMediaItem().localConfiguration.uri.toString());
            assertFalse(player.getPlayWhenReady());
        }
    }
}
