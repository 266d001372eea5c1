/*
 * Opens Settings rows through SettingsTest, and the sign-in flow in FragmentHelperActivity, then
 * signs devices or screens out through their grid buttons and the confirmation dialogs. It checks
 * both the Backend's current-user JSON (its devices and otherStreams arrays) and the fragments'
 * own lists. signOutFirstDevice is shared by the Settings path and the sign-in path, each with its
 * own host activity. The last test recreates MainActivity while the devices page shows, to check
 * that Settings comes back.
 */
package com.evberen.ott;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.Backend;
import com.evberen.ottsdk.model.user.UserLinkedDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.account.AccountGridFragment;
import app.account.ActiveDevicesFragment;
import app.account.DeviceViewHolder;
import app.account.AccountDeviceViewHolder;
import app.account.SettingsFragment;
import app.analytics2.ScreenType;
import signin.LandingSignInFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account's devices and screens, in Settings and when a sign-in meets the device limit; signing one out frees its place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRun.TV_SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevicesTest {

    @Before
    public void fresh() {
        AppRun.reset();
    }

    /**
     * The host is the activity whose fragment manager holds the confirmation dialog: MainActivity
     * from Settings, the helper activity during sign-in.
     */
    private static void signOutFirstDevice(ActiveDevicesFragment devices, FragmentActivity host) {
        // The grid is measured and laid out at a fixed 800 by 1000, so that the RecyclerView binds
        // its view holders; without this, findViewHolderForAdapterPosition finds none.
        devices.devicesGrid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        devices.devicesGrid.layout(0, 0, 800, 1000);
        ((DeviceViewHolder) devices.devicesGrid.findViewHolderForAdapterPosition(0)).logoutButton.performClick();
        // The idle lets the confirmation dialog fragment be added before it is looked up by its
        // tag.
        AppRun.idle();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog_pop_up_message")).getDialog().findViewById(R.id.action_okay).performClick();
        AppRun.idle();
    }

    @Test
    public void removingADeviceSignsItOut() {
        AppRun.signedIn("asha@example.com", "River#2024");
        MainActivity main = AppRun.main();
        SettingsTest.openSettings(main);
        // Row 7 of Settings opens the devices page.
        ActiveDevicesFragment devices = (ActiveDevicesFragment) SettingsTest.openRow(main, 7);

        assertEquals(2, devices.devices.size());
        // The other device comes first and the current one second, so signing out the first leaves
        // only this device.
        assertEquals("phone-asha", ((UserLinkedDevices) devices.devices.get(0)).getBoxId());
        assertTrue(((UserLinkedDevices) devices.devices.get(1)).getIsCurrentDevice());
        signOutFirstDevice(devices, main);

        // The Backend drops the device, and the fragment's own list is refreshed to match.
        assertEquals(1, Backend.get().current.getAsJsonArray("devices").size());
        assertEquals(1, devices.devices.size());
        assertTrue(((UserLinkedDevices) devices.devices.get(0)).getIsCurrentDevice());
    }

    @Test
    public void stoppingAnotherScreenEndsItsStream() {
        AppRun.signedIn("chloe@example.com", "Kites&Wind7");
        MainActivity main = AppRun.main();
        SettingsTest.openSettings(main);
        // Row 1 of Settings opens the grid of screens that are streaming.
        AccountGridFragment screens = (AccountGridFragment) SettingsTest.openRow(main, 1);

        assertEquals(2, screens.screenItems.size());
        screens.gridView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // The same fixed layout as for the devices grid, so that position 0 has a holder.
        screens.gridView.layout(0, 0, 800, 1000);
        ((AccountDeviceViewHolder) screens.gridView.findViewHolderForAdapterPosition(0)).actionButton.performClick();
        AppRun.idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_logout_popup")).getDialog().findViewById(R.id.action_okay).performClick();
        AppRun.idle();

        assertEquals(1, Backend.get().current.getAsJsonArray("otherStreams").size());
        // Only the stream that was not stopped is left, identified by its poll key.
        assertEquals("poll-phone", Backend.get().current.getAsJsonArray("otherStreams").get(0).getAsJsonObject().get("streamPollKey").getAsString());
    }

    @Test
    public void signingInAtTheDeviceLimitOffersTheDevicesAndSignsInOnceOneIsOut() {
        MainActivity main = AppRun.main();
        // Signed out, the side menu has a sign-in entry; clicking it starts
        // FragmentHelperActivity, which is built from that intent.
        AppRun.clickMenu(main, main.getString(R.string.sign_in));
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        LandingSignInFragment signIn = (LandingSignInFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        // The email flow takes two steps: the email, then the primary button, then the password
        // and the primary button again.
        signIn.emailSignInButton.performClick();
        signIn.emailField.setText("ben@example.com");
        signIn.primaryButton.performClick();
        signIn.passwordField.setText("Harbour!99");
        signIn.primaryButton.performClick();
        AppRun.idle();

        // At the device limit, no session is opened; instead the devices page is added under the
        // manage-devices tag.
        assertNull(Backend.get().current);
        ActiveDevicesFragment devices = (ActiveDevicesFragment) helper.getSupportFragmentManager().findFragmentByTag(ScreenType.MANAGE_DEVICES.value);
        // A limit of 2 with 2 devices already linked means that the list is full.
        assertEquals(2, devices.itemLimit);
        assertEquals(2, devices.devices.size());
        signOutFirstDevice(devices, helper);

        // Freeing one place lets the sign-in that was held back go through, which makes this user
        // the current one.
        assertEquals("ben@example.com", Backend.get().current.get("email").getAsString());
        // The device that stays is first, and the new sign-in brings the count back to 2.
        assertEquals("phone-ben", Backend.get().current.getAsJsonArray("devices").get(0).getAsJsonObject().get("boxId").getAsString());
        assertEquals(2, Backend.get().current.getAsJsonArray("devices").size());
    }

    /** The program is brought back (its activity made anew, as after the system let it go) while Settings shows the devices. */
    @Test
    public void theDevicesPageComesBackWhenTheProgramIsRestored() {
        AppRun.signedIn("asha@example.com", "River#2024");
        // The activity is built directly from the splash intent so that its controller is kept for
        // recreate().
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class, AppRun.splash()).setup();
        AppRun.idle();
        SettingsTest.openSettings(run.get());
        SettingsTest.openRow(run.get(), 7);

        // recreate() destroys the activity and builds it again from its saved state, as after the
        // system let the process go.
        run.recreate();
        AppRun.idle();
        // the restored program shows Settings again
        assertTrue(run.get().getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment);
    }
}
