package com.evberen.ott;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.NavigationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics2.DialogType;
import app.details2.PartnerFilterFragment;

import static org.junit.Assert.assertEquals;

/** Job A20: the partner filter popup lists the catalogue's partners. */
@RunWith(RobolectricTestRunner.class)
public class PartnerFilterTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    @Test
    public void theFilterPopupListsThePartners() {
        MainActivity main = AppRun.main();
        NavigationHelper.showPopupDialog(main, DialogType.DIALOG_FILTER_POPUP, null, null, false, 0, null);
        AppRun.idle();

        PartnerFilterFragment filter = (PartnerFilterFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_filter_popup");
        assertEquals(2, filter.adapter.getItemCount());
    }
}
