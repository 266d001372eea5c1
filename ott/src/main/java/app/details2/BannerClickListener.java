/*
 * Handles banner taps in the bottom-template dialog according to the type given at construction.
 * Type 0 logs a sign-in event and opens the landing screen through the helper activity. Any other
 * type logs a subscribe event and opens the plans page. Both paths then dismiss the fragment.
 */
package app.details2;

import android.view.View;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;

import app.analytics2.ScreenType;

import video.laminar.tv.chaupal.android.R;

public class BannerClickListener implements View.OnClickListener {
    public final BottomTemplateCallback owner;
    public final int mode;
    public final BottomTemplateInfo templateInfo;

    public BannerClickListener(BottomTemplateCallback owner, BottomTemplateInfo templateInfo, int type) {
        // Only 0 is checked in onClick; every other value takes the subscribe path.
        this.mode = type;
        this.owner = owner;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CleverTapTracker.getInstance().buildBottomTemplateProperties(owner.fragment.hostActivity, "Home_Menu>Banner", owner.fragment.getResources().getString(R.string.sign_in), templateInfo, null);

                // Passes request code 110 and the "details_page" source, then dismisses the dialog
                // so it does not stay over the new screen.
                NavigationHelper.startHelperActivityForResult(owner.fragment.hostActivity, ScreenType.LANDING, ScreenType.BANNERS, 110, "details_page", "");
                owner.fragment.dismiss();
                break;

            default:
                CleverTapTracker.getInstance().buildBottomTemplateProperties(owner.fragment.hostActivity, "Banners", owner.fragment.getResources().getString(R.string.subscribe_to_watch), templateInfo, null);
                HashMap<String, String> actionMap = new HashMap<>();
                actionMap.put("dialog_key_action_partner_proceed", owner.fragment.hostActivity.getResources().getString(R.string.action_proceed));
                actionMap.put(AppConstants.EXTRA_KEY_FROM, "Banners");

                // Only the "Banners" source string is passed to the plans page.
                owner.fragment.showPlansPage("Banners");
                owner.fragment.dismiss();
                break;
        }
    }
}
