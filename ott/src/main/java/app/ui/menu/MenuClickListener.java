/*
 * Handles a click on a row in one of two lists, picking the behaviour from kind. Kind 0 is an
 * option row of a sub-settings list: it applies the row's value to the owning NetworkItem, then
 * closes its settings window. Any other kind is an entry of MainActivity's side menu, reached
 * through the SliderAdapter's host settings. Exit opens a dialog. Profile opens sign-in or user
 * profiles. Any other entry updates MainActivity's selection fields, may clear the fragment stack,
 * sends analytics, then shows either the home screen or the entry's own screen.
 */
package app.ui.menu;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.analytics2.ScreenType;
import app.analytics3.AnalyticsSession;
import app.analytics3.DispatchAdapter;
import app.slider.SliderAdapter;
import app.slider.SliderFragment;
import app.ui.SearchFragment;
import app.ui.SectionFragment;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for a sub-settings option, any other value for a side-menu
     * entry.
     */
    public final int kind;
    /**
     * Must be a SubSettingsAdapter when kind is 0 and a SliderAdapter otherwise, because onClick
     * casts it without checking.
     */
    public final Object target;
    /**
     * Index of the clicked row, used both into the sub-settings values array and into
     * MainActivity.menuList.
     */
    public final int position;

    public MenuClickListener(RecyclerView.Adapter<?> adapter, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                SubSettingsAdapter subSettingsAdapter = (SubSettingsAdapter) target;
                NetworkItem networkItem = subSettingsAdapter.owner;
                // Picking the row that is already selected skips applying its value, but the
                // window is still dismissed.
                if (position != subSettingsAdapter.selectedPosition) {
                    NetworkItem.applySelectedValue(networkItem, subSettingsAdapter.values[position]);
                }
                networkItem.settingsWindow.dismiss();
                return;
            default:
                SliderAdapter sliderAdapter = (SliderAdapter) target;
                DispatchAdapter dispatchAdapter = sliderAdapter.host.settings;
                final MainActivity mainActivity = (MainActivity) dispatchAdapter.target;
                // The tray name is set before the entry's code is checked, so it is recorded even
                // for Exit and profile.
                AnalyticsHelper.getInstance().trayName = mainActivity.menuList.get(position).getDisplayText();
                if (mainActivity.menuList.get(position).getCode().equalsIgnoreCase("Exit")) {
                    mainActivity.showExitDialog();
                } else if (mainActivity.menuList.get(position).getCode().equalsIgnoreCase("profile")) {
                    mainActivity.progressBar.setVisibility(View.VISIBLE);
                    // The preference manager gets the activity held by activityRef when that
                    // reference exists, and MainActivity itself otherwise. With no logged user
                    // this opens the landing screen, and with one it opens user profiles.
                    if (OttSdkUtils.getOrCreatePreferenceManager(mainActivity.activityRef != null ? (Context) mainActivity.activityRef.get() : mainActivity).getLoggedUser() == null) {
                        WeakReference activityRef = mainActivity.activityRef;
                        NavigationHelper.startHelperActivityForResult(activityRef != null ? (FragmentActivity) activityRef.get() : mainActivity, ScreenType.LANDING, ScreenType.SPLASH, 110, "Sign_in_Clicks", "");
                        mainActivity.trackSignIn();
                    } else {
                        WeakReference activityRef = mainActivity.activityRef;
                        NavigationHelper.startHelperActivityForResult(activityRef != null ? (FragmentActivity) activityRef.get() : mainActivity, ScreenType.USER_PROFILES, ScreenType.SPLASH, 110, "profile", "");
                    }
                } else {
                    // Resetting selectedMenuPosition to 0 here happens before it is copied into
                    // previousMenuPosition. So with openTvShows set, a click on entry 0 makes
                    // previous and selected both 0.
                    if (mainActivity.openTvShows) {
                        mainActivity.openTvShows = false;
                        mainActivity.selectedMenuPosition = 0;
                    }
                    if (position != 0) {
                        if (mainActivity.menuList.get(position).getDisplayText().contains("-")) {
                            mainActivity.sourceScreen = mainActivity.menuList.get(position).getDisplayText();
                        } else {
                            mainActivity.sourceScreen = mainActivity.menuList.get(position).getDisplayText();
                        }
                    }
                    // previousMenuPosition must be saved before selectedMenuPosition is
                    // overwritten. The equality test below depends on this order.
                    mainActivity.previousMenuPosition = mainActivity.selectedMenuPosition;
                    mainActivity.selectedMenuPosition = position;
                    mainActivity.setBackgroundGradientVisible(false);
                    final SliderFragment sliderFragment = mainActivity.sliderMenuFragment;
                    // A second click on the entry already shown, while its target path is current,
                    // only refreshes the browse fragment and skips the rebuild below.
                    if (mainActivity.previousMenuPosition == mainActivity.selectedMenuPosition && mainActivity.isCurrentTargetPath()) {
                        mainActivity.refreshBrowseFragment(true);
                    } else {
                        // The current SectionFragment is saved here, before the fragments are
                        // cleared, so its banner can still be hidden further down.
                        if (mainActivity.getCurrentBrowseFragment() instanceof SectionFragment) {
                            mainActivity.sectionFragment = (SectionFragment) mainActivity.getCurrentBrowseFragment();
                        }
                        // The language and filter entries leave the back stack and the added
                        // fragments in place. The other entries tear them down before the new
                        // screen is shown.
                        if (!mainActivity.menuList.get(position).getCode().equalsIgnoreCase("language") && !mainActivity.menuList.get(position).getCode().equalsIgnoreCase("filter")) {
                            FragmentActivity activity = mainActivity;
                            // Clear the back stack, then remove every fragment except the slider menu and Glide's helper
                            int backStackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
                            // The count is read once, and each entry is popped with
                            // popBackStackImmediate, so the stack is empty before fragments are
                            // removed one by one.
                            if (backStackCount > 0) {
                                for (int i = 0; i < backStackCount; i++) {
                                    activity.getSupportFragmentManager().popBackStackImmediate();
                                }
                            }
                            if (activity.getSupportFragmentManager().getFragments() != null && activity.getSupportFragmentManager().getFragments().size() > 0) {
                                int size = activity.getSupportFragmentManager().getFragments().size();
                                for (int i = 0; i < size; i++) {
                                    Fragment fragment = (Fragment) activity.getSupportFragmentManager().getFragments().get(i);
                                    // A fragment with a null tag is removed unless it is a
                                    // SliderFragment. A tagged fragment is kept if its tag equals
                                    // homeMenuFragment, ignoring case, or if it is Glide's
                                    // SupportRequestManagerFragment.
                                    if (fragment != null && !(fragment instanceof SliderFragment) && (fragment.getTag() == null
                                            || !fragment.getTag().equalsIgnoreCase("homeMenuFragment")
                                            && !(fragment instanceof SupportRequestManagerFragment))) {
                                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                        transaction.remove(fragment);
                                        transaction.commitAllowingStateLoss();
                                    }
                                }
                            }
                        }
                        // A null CleverTap content type becomes an empty string. That value is
                        // then passed as both content-type arguments to showFragmentForMenu.
                        String clevertapContentType = (mainActivity.menuList.get(position).getClevertapContentType() == null ? "" : mainActivity.menuList.get(position).getClevertapContentType());
                        mainActivity.currentPage = mainActivity.menuList.get(position).getTargetPath();
                        // Collapses the slider menu once the new entry has been chosen.
                        mainActivity.sliderMenuFragment.setMenuExpanded(false, true);
                        List list = mainActivity.menuList;
                        // Bounds and null checks guard the analytics below. If the list is missing
                        // or any of its values is null, the tab name, current screen and
                        // tab_viewed event are all skipped.
                        if (list != null && mainActivity.selectedMenuPosition < list.size()) {
                            if (mainActivity.menuList.get(mainActivity.selectedMenuPosition) != null) {
                                if (mainActivity.menuList.get(mainActivity.selectedMenuPosition).getDisplayText() != null) {
                                    AnalyticsSession.getInstance().tabName = mainActivity.menuList.get(mainActivity.selectedMenuPosition).getDisplayText();
                                    AnalyticsHelper.getInstance().setCurrentScreen(mainActivity.menuList.get(mainActivity.selectedMenuPosition).getDisplayText());
                                    AnalyticsSession.getInstance().pageSource = "carousel";
                                    String displayText = mainActivity.menuList.get(mainActivity.selectedMenuPosition).getDisplayText();
                                    HashMap map = new HashMap<>();
                                    map.put("tab", displayText);
                                    map.put("panel", "Left");
                                    CleverTapTracker.getInstance().sendEvent("tab_viewed", map);
                                }
                            }
                        }
                        // The home entry rebuilds the initial fragment. Every other entry goes
                        // through NavigationHelper with its own target type.
                        if (mainActivity.selectedMenuPosition == mainActivity.homeMenuIndex) {
                            mainActivity.showInitialFragment(null);
                        } else {
                            // The whole condition holds exactly when sectionFragment is non-null,
                            // whatever the current browse fragment is.
                            if (((mainActivity.getCurrentBrowseFragment() instanceof SearchFragment) || mainActivity.sectionFragment != null) && mainActivity.sectionFragment != null) {
                                mainActivity.sectionFragment.hideBanner();
                            }
                            WeakReference activityRef = mainActivity.activityRef;
                            NavigationHelper.showFragmentForMenu(activityRef != null ? (FragmentActivity) activityRef.get() : mainActivity, mainActivity.menuList.get(position).getTargetType(), mainActivity.menuList.get(position), ScreenType.SECTION_SCREEN, clevertapContentType, clevertapContentType, mainActivity.sourceScreen, "");
                        }
                    }
                }
                return;
        }
    }
}
