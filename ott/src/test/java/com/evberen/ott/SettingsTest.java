package com.evberen.ott;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountGridFragment;
import app.account.SettingsFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job A16: a signed-in user opens Settings and sees the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void settingsShowsTheAccount() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Settings");
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        Fragment child = settings.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(child instanceof AccountGridFragment);
        assertNotNull(((AccountGridFragment) child).gridView.getAdapter());
    }
}
