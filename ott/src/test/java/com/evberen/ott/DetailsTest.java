package com.evberen.ott;

import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.details.SectionDetailsFragment;
import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A7: a content card opens its details with the content's actions. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void aBannerOpensTheContentDetails() {
        MainActivity main = AppRun.main();
        SectionFragment home = (SectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        SectionFragment.onBannerClicked(home, null, home.bannerCards.get(0));
        AppRun.idle();

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertTrue(String.valueOf(page), page instanceof SectionDetailsFragment);
        SectionDetailsFragment details = (SectionDetailsFragment) page;
        assertEquals("The Long River", details.titleText.getText().toString());
        // a free film: watch now and its trailer
        assertTrue(details.rootView.findViewWithTag("watchnow") instanceof Button);
        assertTrue(details.rootView.findViewWithTag("trailer") instanceof Button);
    }
}
