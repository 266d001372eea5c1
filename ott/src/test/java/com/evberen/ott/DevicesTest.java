package com.evberen.ott;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.user.UserLinkedDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.ActiveDevicesFragment;
import app.account.DeviceViewHolder;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A17: the signed-in user sees the account's devices in Settings and signs another device out. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    @Test
    public void removingADeviceSignsItOut() {
        MainActivity main = AppRun.main();
        ActiveDevicesFragment devices = (ActiveDevicesFragment) SettingsTest.openRow(main, 7);

        assertEquals(2, devices.devices.size());
        assertEquals("phone-asha", ((UserLinkedDevices) devices.devices.get(0)).getBoxId());
        assertTrue(((UserLinkedDevices) devices.devices.get(1)).getIsCurrentDevice());
        devices.devicesGrid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        devices.devicesGrid.layout(0, 0, 800, 1000);
        ((DeviceViewHolder) devices.devicesGrid.findViewHolderForAdapterPosition(0)).logoutButton.performClick();
        AppRun.idle();
        SettingsTest.clickDialog(main, "dialog_pop_up_message", R.id.action_okay);

        assertEquals(1, Backend.get().current.getAsJsonArray("devices").size());
        assertEquals(1, devices.devices.size());
        assertTrue(((UserLinkedDevices) devices.devices.get(0)).getIsCurrentDevice());
    }
}
