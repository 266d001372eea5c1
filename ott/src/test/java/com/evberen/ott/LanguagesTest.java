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

import app.language2.LanguageFragment2;
import app.language2.LanguageViewHolder2;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;

/** Job A19: the signed-in user picks a content language in Settings; the account keeps it and the pages follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRun.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguagesTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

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
        assertEquals(4, rowSize(main, "New Movies"));
        SettingsTest.openSettings(main);
        LanguageFragment2 languages = (LanguageFragment2) SettingsTest.openRow(main, 2);

        assertEquals(2, languages.languageRecyclerView.getAdapter().getItemCount());
        languages.languageRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        languages.languageRecyclerView.layout(0, 0, 800, 1000);
        ((LanguageViewHolder2) languages.languageRecyclerView.findViewHolderForAdapterPosition(1)).root.performClick();
        while (AppRun.started() != null) {
            // only the restart the save makes is looked at
        }
        languages.saveButton.performClick();
        AppRun.idle();

        assertEquals("FRE", Backend.get().current.get("languages").getAsString());
        assertEquals("FRE", AppPreferences.getInstance(main).preferences.getString("contentLanguage", ""));
        Intent restart = null;
        for (Intent started; (started = AppRun.started()) != null; ) restart = started;
        MainActivity again = AppRun.open(MainActivity.class, restart);
        assertEquals(1, rowSize(again, "New Movies"));
    }
}
