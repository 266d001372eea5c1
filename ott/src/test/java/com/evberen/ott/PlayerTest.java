package com.evberen.ott;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.android.exoplayer2.C;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.analytics2.DialogType;
import app.callbacks.PlayerPageCallback;
import app.player.PlaybackControlsPresenter;
import app.player.TrackSelectionDialog;
import app.tv.ui.RecommendationFragment;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch now opens the player, which plays the stream the SDK gives; overlay, tracks, keys, paid and rated content. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void watchNowPlaysTheContentsStream() {
        MainActivity main = AppRun.main();
        Intent intent = watchNow(main, "movie/the-long-river");
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        settle();
        ExoPlayerFragment fragment = (ExoPlayerFragment) player.get().playerHostApi;
        assertEquals(Backend.get().mediaUrl, fragment.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // the player's screen shows while it plays: its overlay with Info focused; down keeps the overlay's controls
        assertTrue(fragment.rootView.isShown());
        assertTrue(fragment.adController.overlayViews.centerAppButton.isFocused());
        key(player.get(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(fragment.adController.overlayViews.centerAppButton.isShown());
        // up shows the recommendations: the row the film was started from
        key(player.get(), KeyEvent.KEYCODE_DPAD_UP);
        RecommendationFragment recommendations = player.get().recommendationFragment;
        assertTrue(recommendations.rowsFragment.getView().isShown());
        assertTrue(((ListRow) recommendations.rowAdapter.get(0)).getAdapter().size() > 0);
        // Back closes the player (the first hides the overlay's controls); its analytics end the playback with the shipped analytics id
        key(player.get(), KeyEvent.KEYCODE_BACK);
        key(player.get(), KeyEvent.KEYCODE_BACK);
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();

        // paid content without a package: the SDK refuses the stream and the player asks to subscribe
        PlayerActivity paid = play(main, "movie/iron-harvest");
        assertTrue(paid.getSupportFragmentManager().findFragmentByTag("dialog_signin_failure_popup") != null);
    }

    @Test
    public void overlayAndTrackSelectionChangeThePlayer() {
        ExoPlayerFragment fragment = (ExoPlayerFragment) play(AppRun.main(), "movie/the-long-river").playerHostApi;
        PlaybackControlsPresenter controls = fragment.adController.overlayViews;

        controls.extraAppButton.performClick(); // speed
        assertTrue(fragment.speedDialog.isShowing());
        fragment.speedOptionViews[3].performClick();
        assertEquals(Float.parseFloat(fragment.adTagParams[3]), fragment.player.getPlaybackParameters().speed, 0.001f);
        assertFalse(fragment.speedDialog.isShowing());

        controls.leftAppButton.performClick(); // audio
        TrackSelectionDialog tracks = fragment.trackDialog;
        assertTrue(tracks.dialog.isShowing());
        tracks.trackOptions[0][0].performClick();
        tracks.applyButton.performClick();
        assertTrue(fragment.trackSelector.getParameters().hasSelectionOverride(1, tracks.trackGroups));
        assertFalse(tracks.dialog.isShowing());

        controls.toggleButton.performClick(); // captions: this stream has none, so the switch goes back off
        assertEquals(fragment.getString(R.string.cc_caption_is_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(controls.toggleButton.isChecked());

        controls.centerAppButton.performClick(); // info: the film's title and genre, no other buttons
        AppRun.idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("The Long River", ((TextView) info.findViewById(R.id.alert_message)).getText().toString());
        assertEquals("Drama", ((TextView) info.findViewById(R.id.alert_subTitle)).getText().toString());
        assertNull(info.findViewById(R.id.action_okay));
        info.dismiss();

        // this stream lists an English caption file: the switch puts its text track on the player
        ExoPlayerFragment captioned = (ExoPlayerFragment) play(AppRun.main(), "movie/paper-kites").playerHostApi;
        assertFalse(captioned.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        captioned.adController.overlayViews.toggleButton.performClick();
        settle();
        assertTrue(captioned.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        assertEquals("en", captioned.player.getCurrentTracks().getGroups().stream()
                .filter(g -> g.getType() == C.TRACK_TYPE_TEXT && g.isSelected()).findFirst().get().getTrackFormat(0).language);
    }

    @Test
    public void seekKeysMoveThePositionDigitsTuneAndBackLeaves() {
        PlayerActivity activity = play(AppRun.main(), "movie/the-long-river");
        ExoPlayerFragment fragment = (ExoPlayerFragment) activity.playerHostApi;
        key(activity, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(fragment.player.getPlayWhenReady());
        long end = fragment.player.getDuration();
        // the two-second clip has played through; the test's clock can carry the count past its end
        assertTrue(fragment.player.getCurrentPosition() >= end);

        key(activity, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(0, fragment.player.getCurrentPosition());
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(end, fragment.player.getCurrentPosition(), 1); // forward stops at the end

        // a remote digit tunes to the channel with that number
        key(activity, KeyEvent.KEYCODE_1);
        settle();
        assertEquals("channel/news-one/live", activity.contentId);

        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidAndRatedContentStopAtTheirDialogs() {
        // signed in without a package: the SDK answers 402 and the player offers to subscribe
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        PlayerActivity paid = play(main, "movie/iron-harvest");
        CustomDialogFragment subscribe = (CustomDialogFragment) paid.getSupportFragmentManager().findFragmentByTag("dialog_signin_failure_popup");
        assertEquals(DialogType.DIALOG_SUBSCRIPTION_NEED_POPUP, subscribe.dialogType);
        assertEquals("Subscribe to a package to watch this.", CustomDialogFragment.dialogArgs.get("dialog_key_message"));
        assertEquals(null, ((ExoPlayerFragment) paid.playerHostApi).player);

        // rated content under parental control: the PIN is asked (-820), a wrong one shows its error (-823), the right one plays
        AppRun.voucher("WELCOME30", 1);
        OttSDK.getInstance().getPaymentManager().redeemVoucher("WELCOME30", null, new PaymentManager.PaymentCallback() {
            public void onSuccess(Object response) {
            }

            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        AppRun.idle();
        PlayerActivity rated = play(main, "movie/night-shift");
        assertTrue(rated.pinDialog.isShowing());
        rated.pinField.setText("9999");
        rated.pinDialog.findViewById(R.id.action_right).performClick();
        settle();
        assertTrue(rated.pinDialog.isShowing());
        assertEquals("The parental PIN is wrong.", rated.pinErrorField.getText().toString());
        rated.pinField.setText("1234");
        rated.pinDialog.findViewById(R.id.action_right).performClick();
        settle();
        assertFalse(rated.pinDialog.isShowing());
        ExoPlayerFragment fragment = (ExoPlayerFragment) rated.playerHostApi;
        assertEquals(Backend.get().mediaUrl, fragment.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void playbackHandsItsSessionToTheSdkAndEndsItOnLeaving() {
        AppRun.signedIn("chloe@example.com", "Kites&Wind7");
        PlayerActivity activity = play(AppRun.main(), "movie/paper-kites");
        ExoPlayerFragment fragment = (ExoPlayerFragment) activity.playerHostApi;
        String pollKey = fragment.sessionInfo.getStreamPollKey();
        assertNotNull(Backend.get().streamSessions.get(pollKey));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fragment.sessionInfo.getPollIntervalInMillis()));
        assertEquals("1", fragment.eventProperties.get("Player_Controls")); // the heartbeat at the poll interval

        key(activity, KeyEvent.KEYCODE_BACK); // hides the overlay's controls
        key(activity, KeyEvent.KEYCODE_BACK);
        AppRun.idle();
        assertFalse(Backend.get().streamSessions.containsKey(pollKey));
    }

    @Test
    public void aCastSectionAfterTheRecommendationsLeavesThemInTheCarousel() {
        PlayerActivity activity = play(AppRun.main(), "movie/the-long-river");
        assertEquals("You may also like", activity.carouselName);
        // the film's page as a server sends it with its cast after the recommendations
        OttSdkUtils.getOrCreateMediaManager(activity).getPageContent(activity.contentId, false, new MediaCatalogManager.MediaCatalogCallback() {
            public void onSuccess(Object result) {
                ContentPage page = (ContentPage) result;
                JsonObject cast = Backend.get().gson.toJsonTree(page.getPageData().get(page.getPageData().size() - 1)).getAsJsonObject();
                cast.getAsJsonObject("section").add("sectionInfo", JsonParser.parseString("{\"code\": \"content_actors\", \"name\": \"Cast\"}"));
                page.getPageData().add(Backend.get().as(cast, PageData.class));
                new PlayerPageCallback(activity, false, true, false, "").onSuccess(page);
            }

            public void onFailure(Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        settle();
        assertEquals("You may also like", activity.carouselName);
    }

    /** Opens the player on this content through its card's popup and lets its stream play. */
    private static PlayerActivity play(MainActivity main, String path) {
        PlayerActivity player = AppRun.open(PlayerActivity.class, watchNow(main, path));
        settle();
        return player;
    }

    /** From the home page: down to this film's row and across to its card; center opens its popup, whose Watch now starts the player. */
    static Intent watchNow(MainActivity main, String path) {
        SectionFragment home = HomePageTest.home(main);
        int row = 0, card = -1;
        for (; card < 0; row++) {
            ObjectAdapter cards = ((ListRow) home.rowsAdapter.get(row)).getAdapter();
            for (int i = 0; i < cards.size() && card < 0; i++) if (path.equals(((Card) cards.get(i)).getTarget().getPath())) card = i;
        }
        row--;
        if (!home.isContentFocused()) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        while (home.rowsFragment.getSelectedPosition() > row) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_UP);
        while (home.rowsFragment.getSelectedPosition() < row) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        while (HomePageTest.selectedCard(home) < card) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        while (HomePageTest.selectedCard(home) > card) HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        HomePageTest.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        Window popup = ((CustomDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_bottom_rendering")).getDialog().getWindow();
        AppRun.press(popup, KeyEvent.KEYCODE_DPAD_CENTER); // on its first button, Watch now, which has the focus
        return AppRun.started();
    }

    /** The player's own threads load the stream in real time; the main looper follows in small steps. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static void key(PlayerActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        settle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle();
    }
}
