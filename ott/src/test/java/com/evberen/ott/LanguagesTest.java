/*
 * A signed-in user opens Settings and picks French as content language, and the pages follow the
 * choice. The test counts the home row "New Movies" (4 cards) and opens the languages page from
 * the third settings row. It moves to French, selects it, then presses Save. It checks that both
 * the backend account and the local preference hold "FRE". Finally it opens the last intent the
 * save started as a new MainActivity and expects the row to have 1 card.
 */
package com.evberen.ott;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ListRow;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.language2.ChaupalLanguageFragment;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static org.junit.Assert.assertEquals;

/** The signed-in user picks a content language in Settings; the account keeps it and the pages follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRun.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguagesTest {

    @Before
    public void fresh() {
        AppRun.reset();
        // Signing in first gives the choice an account to be saved to.
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    /**
     * Returns the size of the first row whose header name matches; rows without a header are
     * skipped. It returns 0 if no row matches, so a missing row and an empty row look the same.
     */
    private static int rowSize(MainActivity main, String name) {
        SectionFragment home = (SectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        for (int i = 0; i < home.rowsAdapter.size(); i++) {
            ListRow row = (ListRow) home.rowsAdapter.get(i);
            if (row.getHeaderItem() != null && name.equals(row.getHeaderItem().getName())) return row.getAdapter().size();
        }
        return 0;
    }

    @Test
    public void choosingAContentLanguageIsKeptAndHonoured() {
        MainActivity main = AppRun.main();
        // Baseline count before any language is chosen; the French filter later brings it from 4
        // to 1.
        assertEquals(4, rowSize(main, "New Movies"));
        SettingsTest.openSettings(main);
        ChaupalLanguageFragment languages = (ChaupalLanguageFragment) SettingsTest.openRow(main, 2);

        assertEquals(2, languages.languageRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, languages.getView().findViewById(R.id.client_logo).getVisibility()); // settings' styling
        while (AppRun.started() != null) {
            // only the restart the save makes is looked at
        }
        // the focus starts on English's row: down to French, center (the focus moves to Save), center
        AppRun.press(main, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        AppRun.idle();

        // The save writes the code to the backend's current user and to the "contentLanguage"
        // preference.
        assertEquals("FRE", Backend.get().current.get("languages").getAsString());
        assertEquals("FRE", AppPreferences.getInstance(main).preferences.getString("contentLanguage", ""));
        Intent restart = null;
        // Keeps the last non-null started intent, so if the save started several, the final one
        // counts as the restart; if it started none, restart stays null.
        for (Intent started; (started = AppRun.started()) != null; ) restart = started;
        MainActivity again = AppRun.open(MainActivity.class, restart);
        assertEquals(1, rowSize(again, "New Movies"));
    }
}
