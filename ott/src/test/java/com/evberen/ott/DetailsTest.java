/*
 * Drives MainActivity through AppRun to open content details pages (SectionDetailsFragment,
 * reached through NavigationHelper.navigateToPage) and the details popup
 * (DetailsPageDialogFragment, reached through NavigationHelper.showPopupDialog). It then checks
 * which action buttons each one shows, found by their view tags. It also checks that likes,
 * favourites, the watch list, ratings and playback progress reach the Backend and show up again
 * when the page is opened anew. Tests that need a user call AppRun.signedIn before AppRun.main, so
 * the session is in place before the splash screen runs. The playback test mixes the player's
 * real-time threads with a main looper that is stepped by hand.
 */
package com.evberen.ott;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.Backend;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import app.details.SectionDetailsFragment;
import app.details2.DetailsPageDialogFragment;
import app.payment.DoesNotSupportPaymentFragment;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A content card opens its details with the content's actions. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void fresh() {
        // Clears the SDK instance, the cached managers and the Backend, so that each test starts
        // as a new process would.
        AppRun.reset();
    }

    @Test
    public void aBannerOpensTheContentDetails() {
        MainActivity main = AppRun.main();
        SectionFragment home = (SectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // Calls the static banner handler directly with the first banner card instead of moving
        // the focus there by keys; the idle that follows lets the fragment transaction commit.
        SectionFragment.onBannerClicked(home, null, home.bannerCards.get(0));
        AppRun.idle();

        // The details page replaces home in the same container, so the container is looked up
        // again after idling.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(String.valueOf(page), page instanceof SectionDetailsFragment);
        SectionDetailsFragment details = (SectionDetailsFragment) page;
        assertEquals("The Long River", details.titleText.getText().toString());
        // a free film: watch now and its trailer
        assertTrue(details.rootView.findViewWithTag("watchnow") instanceof Button);
        assertTrue(details.rootView.findViewWithTag("trailer") instanceof Button);
    }

    @Test
    public void paidContentWithoutAPackageLeadsToThePlans() {
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        // A user with no package opens a paid film, so the subscribe action takes the place of
        // watch now.
        SectionDetailsFragment details = details(main, "movie/night-shift");
        assertNull(details.rootView.findViewWithTag("watchnow"));
        // Takes one pending started intent, if there is one, off the queue, so that the next
        // started() returns what the subscribe click starts.
        AppRun.started();
        details.rootView.findViewWithTag("subscribe").performClick();

        Intent plans = AppRun.started();
        assertEquals(FragmentHelperActivity.class.getName(), plans.getComponent().getClassName());
        // Builds the helper activity from the very intent the click produced, so it shows the
        // fragment that the click chose.
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, plans);
        // dynamic packages are off in this build: the static packages page
        assertTrue(helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) instanceof DoesNotSupportPaymentFragment);
        // nothing is paid here: the user still has no package
        assertTrue(OttSdkUtils.getOrCreatePreferenceManager(main).getLoggedUser().getPackages().isEmpty());
    }

    @Test
    public void aSeriesOffersItsLatestEpisodeAndItsEpisodes() {
        MainActivity main = AppRun.main();
        SectionDetailsFragment series = details(main, "tvshow/flat-share");
        // Drains one started intent, as above, so the player intent read next comes from this
        // click.
        AppRun.started();
        series.rootView.findViewWithTag("watch_latest_episode").performClick();
        Intent player = AppRun.started();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The latest episode is the third of season 1, so the player gets that episode's path and
        // not the series path.
        assertEquals("tvshow/flat-share/season-1/episode-3", player.getStringExtra(AppConstants.KEY_CONTENT_PATH));

        series.rootView.findViewWithTag("browseEpisodes").performClick();
        AppRun.idle();
        // Browsing episodes puts a new details fragment in the container; the identity check below
        // proves that a new page replaced the series page.
        SectionDetailsFragment episodes = (SectionDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(episodes != series);
        // The size guard makes an empty row list fail as a mismatch against null instead of
        // throwing on get(0).
        assertEquals("Season 1", episodes.rowsAdapter.size() > 0 ? ((androidx.leanback.widget.ListRow) episodes.rowsAdapter.get(0)).getHeaderItem().getName() : null);

        // a paid series without a package: subscribe instead of playing, episodes still browsable
        SectionDetailsFragment paid = details(main, "tvshow/harbour-lights");
        assertNull(paid.rootView.findViewWithTag("watch_latest_episode"));
        assertTrue(paid.rootView.findViewWithTag("subscribe") instanceof Button);
        assertTrue(paid.rootView.findViewWithTag("browseEpisodes") instanceof Button);
    }

    @Test
    public void likeFavouriteAndWatchListAreKeptAndShownAgain() {
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        SectionDetailsFragment first = details(main, "movie/the-long-river");
        // Each click goes through the SDK to the Backend; the idle lets those calls and their
        // callbacks finish before the page is reopened.
        first.likeLayout.performClick();
        first.favouriteLayout.performClick();
        AppRun.idle();

        // A new fragment reads its state back from the Backend: userReaction is 1 after the like,
        // and the favourite tag turns into the remove-from-favourites text.
        SectionDetailsFragment again = details(main, "movie/the-long-river");
        assertEquals(1, again.userReaction);
        assertEquals(main.getString(R.string.action_remove_to_favorites), again.favouriteLayout.getTag());

        // the details popup's watch list
        DetailsPageDialogFragment popup = popup(main, "movie/paper-kites");
        // A fresh popup starts with the item out of the watch list, and Watch list is shown only
        // to a signed-in user.
        assertFalse(popup.isInWatchlist);
        assertEquals(View.VISIBLE, popup.watchlistLayout.getVisibility());
        press(popup, KeyEvent.KEYCODE_DPAD_DOWN); // from the action buttons down to Watch list
        assertTrue(popup.watchlistLayout.isFocused());
        press(popup, KeyEvent.KEYCODE_DPAD_CENTER);
        // Dismissing and idling removes the fragment, so the next popup() call finds a new one
        // under the same tag and not this one.
        popup.dismiss();
        AppRun.idle();
        assertTrue(popup(main, "movie/paper-kites").isInWatchlist);
    }

    @Test
    public void resumeAppearsAfterPartialPlayback() {
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        // Before any playback, no resume button is offered.
        assertNull(details(main, "movie/the-long-river").rootView.findViewWithTag("resume"));
        HomePageTest.press(main, KeyEvent.KEYCODE_BACK);

        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, PlayerTest.watchNow(main, "movie/the-long-river")).setup();
        // the player loads and plays on its own threads (the short sample may already have ended);
        // the viewer rewinds and watches a little over a second (watch time is wall-clock time)
        ExoPlayerFragment playing = (ExoPlayerFragment) player.get().playerHostApi;
        // Steps the main looper in 1 ms slices, up to 2000 of them, until the fragment has built
        // its player, because the listener below needs it.
        for (int i = 0; i < 2000 && playing.player == null; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        playing.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The sleep runs on the main thread once the player is ready, so the wall-clock
                // watch time passes a second before the looper moves on.
                if (state == Player.STATE_READY) sleep(1200);
            }
        });
        settle();
        // Rewind is sent as a separate down and up, with settle between them, so that the player
        // threads see each of them.
        player.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
        settle();
        player.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_REWIND));
        settle();
        // Taking the activity through pause, stop and destroy gives the player the chance to
        // report the watched position before the page is reopened.
        player.pause().stop().destroy();
        AppRun.idle();

        SectionDetailsFragment again = details(main, "movie/the-long-river");
        View resume = again.rootView.findViewWithTag("resume");
        assertTrue(resume instanceof Button);
        assertNull(again.rootView.findViewWithTag("watchnow"));
        // The resume button's sibling progress bar is shown once progress is stored.
        assertEquals(View.VISIBLE, ((View) resume.getParent()).findViewById(R.id.details_resume_btn_progress).getVisibility());
    }

    @Test
    public void aPartlyWatchedFilmOffersResumeInTheDetailsPopup() {
        AppRun.signedIn("asha@example.com", "River#2024");
        // an earlier run left a minute of the film watched
        Backend.get().obj(Backend.get().findUser("asha@example.com"), "progress").addProperty("movie/paper-kites", 60000L);
        DetailsPageDialogFragment popup = popup(AppRun.main(), "movie/paper-kites");
        View first = popup.buttonContainer.getChildAt(0);
        assertTrue(first instanceof Button);
        // Resume takes the first place among the action buttons.
        assertEquals("Resume", ((Button) first).getText().toString());
    }

    @Test
    public void aRatingFromTheDetailsPopupIsKeptAndShownAgain() {
        // signed out, Rate asks to sign in first
        DetailsPageDialogFragment out = popup(AppRun.main(), "movie/paper-kites");
        // With no Watch list for a guest, a single press down lands on Rate, while a signed-in
        // user needs the right press below as well.
        press(out, KeyEvent.KEYCODE_DPAD_DOWN); // a guest has no Watch list: down reaches Rate
        press(out, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Sign in to rate", ShadowToast.getTextOfLatestToast());

        // A second reset before signing in gives a fresh SDK instance and a fresh Backend, as a
        // new process would have, so the guest run leaves nothing behind.
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        DetailsPageDialogFragment popup = popup(main, "movie/paper-kites");
        // With no rating stored, the analytics label is a question mark; after a rating of 4 it
        // becomes 4.
        assertEquals("?", popup.analyticsParams.get("dialog_key_action_label"));
        press(popup, KeyEvent.KEYCODE_DPAD_DOWN);
        press(popup, KeyEvent.KEYCODE_DPAD_RIGHT); // past Watch list to Rate
        assertTrue(popup.getUserRatingLayout().isFocused());
        press(popup, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog rating = popup.customDialog.getDialog();
        // no stars chosen: nothing is sent
        rating.findViewById(R.id.action_right).performClick();
        // Submitting with zero stars shows the error toast and leaves the rating dialog open.
        assertEquals(main.getString(R.string.rating_none_err_msg), ShadowToast.getTextOfLatestToast());
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        rating.findViewById(R.id.action_right).performClick();
        AppRun.idle();
        // A rating that is accepted closes the dialog and updates the popup's rated text at once.
        assertFalse(rating.isShowing());
        assertEquals("4/5", popup.ratedValue.getText().toString());
        popup.dismiss();
        AppRun.idle();

        DetailsPageDialogFragment again = popup(main, "movie/paper-kites");
        assertEquals("4", again.analyticsParams.get("dialog_key_action_label"));
        assertEquals("4/5", again.ratedValue.getText().toString());
        // Once a rating exists, the title changes from rating to editing the rating.
        assertEquals(main.getString(R.string.edit_rating), again.ratingTitle.getText().toString());
    }

    /** The player's own threads run in real time; the main looper follows in small steps. */
    private static void settle() {
        // Twenty rounds of 50 ms of real sleep and 100 ms of looper time: about one second of wall
        // time and two seconds of main-looper time in all.
        for (int i = 0; i < 20; i++) {
            sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of cutting a wait short without a trace.
            throw new AssertionError(e);
        }
    }

    /** Opens a catalogue path's details as browse-episodes and plain paths do. */
    private static SectionDetailsFragment details(MainActivity main, String path) {
        // The last two strings are passed empty; the page lands in main_browse_fragment, where it
        // is read back after idling.
        NavigationHelper.navigateToPage(main, "details", path, ScreenType.DETAILS, "Detail_Page", "", "");
        AppRun.idle();
        return (SectionDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
    }

    private static void press(DetailsPageDialogFragment popup, int keyCode) {
        // Keys go to the popup dialog's own window, so its view root moves the focus among the
        // popup's views.
        AppRun.press(popup.getDialog().getWindow(), keyCode);
    }

    private static DetailsPageDialogFragment popup(MainActivity main, String path) {
        // as the player overlay opens it (its dismissal leaves the screen as it is)
        NavigationHelper.showPopupDialog(main, DialogType.DIALOG_DETAILS_PAGE_POPUP, path, null, true, -1, new java.util.HashMap());
        AppRun.idle();
        // The popup is found by its fragment tag; after a dismissal and an idle, this is the newly
        // shown instance.
        return (DetailsPageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_details_page_dialog");
    }
}
