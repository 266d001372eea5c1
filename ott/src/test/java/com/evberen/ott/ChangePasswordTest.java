package com.evberen.ott;

import android.widget.Button;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.account.AccountGridFragment;
import app.account.ChangePasswordFragment;
import app.account.SettingsFragment;
import video.laminar.tv.chaupal.android.R;

import static org.junit.Assert.assertEquals;

/** Job A15: a signed-in user changes the password from Settings: current, new, new again. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void fresh() {
        AppRun.reset();
        AppRun.signedIn("asha@example.com", "River#2024");
    }

    /** Other tests sign in with the catalogue password: it is set back (the stand-in lives on between tests). */
    @After
    public void restore() {
        Backend.get().findUser("asha@example.com").addProperty("password", "River#2024");
    }

    @Test
    public void changePasswordFromSettings() {
        MainActivity main = AppRun.main();
        AppRun.clickMenu(main, "Settings");
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        AccountGridFragment account = (AccountGridFragment) settings.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        Button changePassword = new Button(main);
        changePassword.setTag(113);
        account.onButtonAction(changePassword, 0);
        FragmentHelperActivity helper = AppRun.open(FragmentHelperActivity.class, AppRun.started());
        ChangePasswordFragment change = (ChangePasswordFragment) helper.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

        change.currentPasswordField.setText("River#2024");
        change.rightButton.performClick();
        change.newPasswordField.setText("Meadow$31");
        change.rightButton.performClick();
        change.confirmPasswordField.setText("Meadow$31");
        change.rightButton.performClick();
        AppRun.idle();

        assertEquals("Meadow$31", Backend.get().findUser("asha@example.com").get("password").getAsString());
    }
}
