/*
 * Runs the account settings screen for a TV layout, with a left menu list and a right pane that
 * shows one child fragment at a time. onAttach reads the arguments into source and selectedMenu.
 * On each onResume a logged-out user gets a login panel, and a logged-in user gets views bound by
 * initViews, then setMenuItem builds the menu through loadSettingsItems and swaps the pane's
 * fragment in showSelectedFragment. The remaining public methods report or move D-pad focus
 * between the menu rows, the sign-out button and the pane, and the host activity calls them while
 * handling keys. initViews must run before setMenuItem or loadSettingsItems, because both use the
 * list, container and sign-out button it binds.
 */
package app.account;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserLinkedDevices;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import app.auth.ClickHandler;

import cards.CardUtils;

import network.ConnectivityChecker;
import app.language2.ChaupalLanguageFragment;
import app.ui.listener.ClickListener;
import app.analytics2.ScreenType;
import util.StringUtils;
import app.ui.BaseContentFragment;
import app.ui.DeviceDetailsFragment;
import app.ui.DeviceManagementFragment;
import app.ui.OffersPlansFragment;
import app.ui.LanguageFragment;
import app.ui.PartnerFilterFragment;
import app.ui.UserProfilesFragment;

import video.laminar.tv.chaupal.android.R;

/**
 * Holds the views bound in initViews as public fields, so the listener, adapter and task classes
 * that receive this fragment can reach them.
 */
public class SettingsFragment extends BaseContentFragment {
    /**
     * Log tag, taken from the simple class name.
     */
    public final String TAG = SettingsFragment.class.getSimpleName();
    public RecyclerView submenuList;
    public SettingsAdapter submenuAdapter;
    public BrowseFrameLayout browseContainer;
    public ProgressBar settingsProgressBar;
    public AppCompatButton signOutButton;
    public FragmentManager childFragmentManager;
    public View rootView;
    public FragmentActivity activity;
    public RelativeLayout settingsMainLayout;
    /**
     * Screen that opened settings, copied into the menu analytics map; onAttach sets it to
     * "Home_Menu" when the argument is absent or empty.
     */
    public String source = "";
    /**
     * Menu labels from a string array resource, extended by loadSettingsItems with titles from the
     * remote settings JSON.
     */
    public String[] settingsItems;
    /**
     * Kept in step with settingsItems: every appended title goes into both arrays, so index i
     * refers to the same entry in each.
     */
    public String[] navSettingsItems;
    /**
     * Menu row that should hold focus. focusSelectedItem reads it as an adapter position,
     * restoreFocus as an index among the attached rows, and moveDown advances it.
     */
    public int selectedIndex = 0;
    /**
     * Set in onResume from whether a logged-in user exists; the focus queries treat a false value
     * as the login panel being shown.
     */
    public boolean loggedIn = false;
    /**
     * Starts false and is only read here through isFocusLocked.
     */
    public boolean focusLocked = false;
    public Resources resources;
    public DeviceDetailsFragment deviceDetailsFragment;
    /**
     * ScreenType whose page the pane shows; showSelectedFragment switches on its ordinal.
     */
    public ScreenType selectedMenu;
    public AccountGridFragment accountGridFragment;
    public DeviceManagementFragment deviceManagementFragment;
    /**
     * Set only by the manage-devices case of showSelectedFragment; focusActiveDevice reads its
     * devicesGrid and devices list.
     */
    public ActiveDevicesFragment manageDevicesFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is cached before onCreateView runs, because that method reads resources
        // from it.
        activity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("From_Tv_Guide")) {
                boolean from_tv_guide = bundle.getBoolean("From_Tv_Guide");
            }
            // If SOURCE is absent, source keeps its initial empty value, and the next line turns
            // it into "Home_Menu". With no arguments at all, this block is skipped and source
            // stays empty.
            if (bundle.getString(AppConstants.SOURCE) != null)
                source = bundle.getString(AppConstants.SOURCE);
            if (source != null && source.isEmpty()) source = "Home_Menu";

        }


        // A SCREEN_TYPE argument picks the page to open through ScreenType.fromValue; without one,
        // the screen opens on ACCOUNT whatever the login state.
        if (bundle != null && bundle.containsKey(AppConstants.SCREEN_TYPE)) {
            selectedMenu = ScreenType.fromValue(bundle.getString(AppConstants.SCREEN_TYPE));
        } else {
            selectedMenu = (AppConfig.guestBrowsingEnabled && OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() != null) ? ScreenType.ACCOUNT : ScreenType.ACCOUNT;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.debug(TAG, "#onCreateView");

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Resources are read from the activity cached in onAttach, which runs before this method.
        // loadSettingsItems later reads its string arrays from this field.
        resources = activity.getResources();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info(TAG, "#onResume");


        // Hides the host's bottom gradient and logo while settings is on screen; the cast requires
        // the host to be MainActivity.
        if (activity != null && (MainActivity) activity != null) {
            ((MainActivity) activity).bottomGradientView.setVisibility(View.GONE);
            ((MainActivity) activity).bottomAppLogoView.setVisibility(View.GONE);
        }

        // Does nothing until initViews has bound settingsMainLayout, so on the first resume the
        // layout keeps its inflated visibility.
        setSettingsVisible(true);
        if (OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() != null) {

            // loggedIn must be set before the focus helpers run; isFocusInSettings returns true
            // for any logged-out state without touching the menu views.
            loggedIn = true;
            rootView.findViewById(R.id.non_login_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_login_layout).setVisibility(View.VISIBLE);
            // Runs on every resume, so the views and listeners are rebound. setMenuItem then
            // commits a new child fragment for selectedMenu, which restarts the pane's page each
            // time the screen resumes.
            initViews(rootView);
            setMenuItem(selectedMenu);


        } else {
            loggedIn = false;
            if (AppConfig.guestBrowsingEnabled) {
            }
            rootView.findViewById(R.id.non_login_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.user_login_layout).setVisibility(View.GONE);


            // Logged-out path: only the header and the login panel are prepared; the menu list,
            // sign-out button and pane container stay unbound.
            View root = rootView;
            bindHeaderViews(root);
            updateHeader("settings", "", "", -1);


            Button loginBtn = root.findViewById(R.id.new_sign_in);
            AppCompatTextView appVersion = rootView.findViewById(R.id.app_version_textView);
            appVersion.setTextColor(getResources().getColor(R.color.white_50));
            String appVersionText = "Version : 3.1_V2652";


            // Appends a one-letter suffix for the two build types checked; for any other build
            // type the text stays as written.
            if (ConnectivityChecker.getBuildType().equals(TenantBuildType.DISH_BETA))
                appVersionText += "(B)";
            else if (ConnectivityChecker.getBuildType().equals(TenantBuildType.DISH_UAT))
                appVersionText += "(U)";
            appVersion.setText(appVersionText);
            // The login button gets key listener index 0, while the sign-out button in initViews
            // gets index 1; both listeners receive this fragment.
            loginBtn.setOnClickListener(new ClickListener(this, 22));
            loginBtn.setOnKeyListener(new SettingsButtonKeyListener(this, 0));
            // Gives the login button initial D-pad focus on the logged-out screen.
            loginBtn.requestFocus();
        }
        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        String lastScreen = AnalyticsHelper.getInstance().previousScreen;
        AnalyticsHelper.getInstance().getBannerScrollParams(activity, null);
        // Throws NullPointerException here if the tracker instance is null, which ends onResume at
        // this point.
        Objects.requireNonNull(cleverTapTracker);
        // Guest browsing with no user: if a menu list is bound and its first row is attached, that
        // row takes focus. submenuList is assigned only in initViews, so this acts only when an
        // earlier pass bound it.
        if (AppConfig.guestBrowsingEnabled && OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() == null) {
            if (submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0 && submenuList.getChildAt(0) != null) {
                submenuList.getChildAt(0).requestFocus();

            }
        }
    }

    /**
     * When the host's slider menu is open, that menu gets its focus dropped; otherwise focus goes
     * back to the selected menu row.
     */
    public void restoreContentFocus() {
        if (activity instanceof MainActivity && ((MainActivity) activity).isSliderMenuVisible()) {
            ((MainActivity) activity).setSliderFocus(false);
        } else {
            restoreFocus();
        }
    }

    /**
     * Binds the logged-in layout. setMenuItem, loadSettingsItems and the focus helpers use the
     * fields set here, so this must run first.
     */
    public final void initViews(View root) {
        bindHeaderViews(root);
        updateHeader("settings", "", "", -1);

        settingsMainLayout = root.findViewById(R.id.settingsMainLayout);

        browseContainer = root.findViewById(R.id.fragmentContainer);
        submenuList = root.findViewById(R.id.submenu_list_view);
        // The menu is a vertical, non-reversed list, so adapter positions run from top to bottom.
        submenuList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        signOutButton = root.findViewById(R.id.action_sign_out);
        signOutButton.setBackground(AppConfig.guestBrowsingEnabled ? getResources().getDrawable(R.drawable.button_default_bg) : getResources().getDrawable(R.drawable.button_default_bg));
        // Guest mode with no user gets the "sign in" text and a logged-in user gets "sign out"; in
        // any other state the button keeps the text from the layout.
        if (AppConfig.guestBrowsingEnabled && OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() == null) {
            signOutButton.setText(getResources().getText(R.string.sign_in));
        } else if (OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() != null) {

            signOutButton.setText(getResources().getText(R.string.sign_out));
        }
        AppCompatTextView appVersion = root.findViewById(R.id.app_version_text_view);
        appVersion.setTextColor(getResources().getColor(R.color.white));
        String appVersionText = "Version : 3.1_V2652";
        appVersion.setText(appVersionText);
        // The sign-out button gets click handler 12 and key listener index 1; the login button in
        // onResume uses other values.
        signOutButton.setOnClickListener(new ClickHandler(this, 12));
        signOutButton.setOnKeyListener(new SettingsButtonKeyListener(this, 1));
        signOutButton.setOnFocusChangeListener((view, hasFocus) -> {
        });

        settingsProgressBar = root.findViewById(R.id.progressBar);
        // The child manager is cached here; showSelectedFragment fetches it again if it is still
        // null.
        childFragmentManager = getChildFragmentManager();

    }

    public void restoreFocus() {
        // Logs selectedIndex with a label before the focus attempt.
        CardUtils.log(StringUtils.builder(""), selectedIndex, "SelectedMenuItem");
        if (submenuList != null && selectedIndex >= 0) {
            // getChildAt counts only the rows currently attached to the list, so selectedIndex is
            // treated as a child index here. If that child is missing, focus stays where it is and
            // the adapter is not refreshed.
            if (submenuList.getLayoutManager().getChildAt(selectedIndex) != null) {
                submenuList.getLayoutManager().getChildAt(selectedIndex).requestFocus();
                // Rebinds every row after the focus move.
                submenuAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showProgress() {
        // The bar exists only after initViews, so this and hideProgress do nothing on the
        // logged-out screen.
        if (settingsProgressBar != null) settingsProgressBar.setVisibility(View.VISIBLE);
    }

    public final void sendMenuAnalytics(String menuName) {
        try {
            HashMap<String, Object> menuMap = new HashMap<>();

            // A null or blank name leaves out the Menu_Name key; Source and Platform are added in
            // every case. For example, "Account" with source "Home_Menu" yields three entries.
            if (!(menuName == null || menuName.trim().length() <= 0)) {
                menuMap.put("Menu_Name", menuName);
            }
            menuMap.put("Source", source);
            menuMap.put("Platform",
                    CleverTapTracker.getPlatform());

            // A NullPointerException from the tracker lookup is swallowed by the catch below, so a
            // menu switch goes on without analytics.
            Objects.requireNonNull(CleverTapTracker.getInstance());

        } catch (NullPointerException ignored

        ) {

        }

    }

    public void hideProgress() {
        if (settingsProgressBar != null) settingsProgressBar.setVisibility(View.GONE);
    }

    public void setMenuItem(ScreenType screenType) {
        try {
            // The pane container is made non-focusable while its content is replaced.
            browseContainer.setFocusable(false);
            selectedMenu = screenType;

            // Any failure in this block, including the RuntimeException that loadSettingsItems
            // throws on bad JSON, is caught below. selectedMenu then falls back to ACCOUNT, and
            // the progress and fragment steps still run.
            loadSettingsItems();


            if (settingsItems != null) {
                // The adapter is created once and attached to the list; later calls only refresh
                // it, so it keeps reading the rebuilt arrays through this fragment.
                if (submenuAdapter == null) {
                    submenuAdapter = new SettingsAdapter(this, null);
                    submenuList.setAdapter(submenuAdapter);
                } else {
                    submenuAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            selectedMenu = ScreenType.ACCOUNT;
        }


        // The bar is shown before the switch. The cases that load an account grid or closed
        // captions leave it visible, while the others hide it straight away.
        showProgress();

        showSelectedFragment();


    }

    public final void loadSettingsItems() {
        // Guest browsing with no user gets the reduced resource arrays; any other state gets the
        // full ones.
        if (AppConfig.guestBrowsingEnabled && OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() == null) {
            settingsItems = resources.getStringArray(R.array.settings_items_without_login);
            navSettingsItems = resources.getStringArray(R.array.nav_settings_items_without_login);
        } else {
            settingsItems = resources.getStringArray(R.array.settings_items);
            navSettingsItems = resources.getStringArray(R.array.nav_settings_items);
        }


        Configs appConfigurations = OttSdkUtils.getAppConfigurations2(getActivity());
        Configs appConfigurations2 = OttApplication.getLocalizedConfigs();
        String settingsTV = "",
                deviceManagementTV = "";
        // The remote menu JSON comes from the localized configs when guest browsing is on and they
        // hold a value; in every other case it comes from the app configs.
        if (AppConfig.guestBrowsingEnabled && appConfigurations2 != null && appConfigurations2.getSettingMenuOptionTv() != null) {
            settingsTV = appConfigurations2.getSettingMenuOptionTv();
        } else {
            settingsTV = appConfigurations.getSettingMenuOptionTv();
        }

        if (appConfigurations != null
                && appConfigurations.getSettingsDeviceManagement() != null) {
            deviceManagementTV = appConfigurations.getSettingsDeviceManagement();
        }

        if (!deviceManagementTV.isEmpty()) {
        }
        // Each array element's "title" is appended to both arrays. For example, base arrays of 5
        // labels and JSON [{"title":"Help"},{"title":"About"}] give 7 labels ending in "Help",
        // "About". A missing key or malformed JSON throws, and the exception is rethrown
        // unchecked.
        if (settingsTV != null) {
            try {
                JSONArray dishSettings = new JSONArray(settingsTV);
                for (int i = 0; i < dishSettings.length(); i++) {

                    settingsItems = appendItem(settingsItems.length, settingsItems,
                            dishSettings.getJSONObject(i).getString("title"));
                    navSettingsItems = appendItem(navSettingsItems.length, navSettingsItems,
                            dishSettings.getJSONObject(i).getString("title"));

                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }


        if (AppConfig.guestBrowsingEnabled) {
        }

        // With no logged-in user, the sign-out button is hidden, the stored user is overwritten, a
        // last-user logout flag is written synchronously with commit, the session is cleared and
        // the splash activity opens. A logged-in user instead gets the button shown.
        if (OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() == null) {
            signOutButton.setVisibility(View.GONE);

            FragmentActivity fragmentActivity = activity;
            OttSdkUtils.getOrCreatePreferenceManager(fragmentActivity).setLoggedInUser("");
            AppPreferences.getInstance(fragmentActivity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();
            OttSdkUtils.clearUserSession(fragmentActivity);
            NavigationHelper.openSplashActivity(fragmentActivity);
        } else {
            signOutButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns a new array one element longer: the first size elements are copied, and the new
     * value goes in the last slot. For example, size 3 with {"a","b","c"} and "d" gives
     * {"a","b","c","d"}; the original array is left unchanged.
     */
    public String[] appendItem(int size, String[] originalArray, String directorsIp) {
        String[] newArray = new String[size + 1];

        // Copy elements from original array
        for (int i = 0; i < size; i++) {
            newArray[i] = originalArray[i];
        }

        // Add the new element
        newArray[size] = directorsIp;

        return newArray;
    }

    /**
     * True only for a logged-in user whose first attached menu row itself holds focus; a focused
     * view inside that row does not count.
     */
    public boolean isSubmenuFocused() {
        return loggedIn && submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0 && submenuList.getChildAt(0) != null && submenuList.getChildAt(0).isFocused();
    }

    public boolean isFocusInSettings() {
        // The logged-out screen has only the login panel, so focus there counts as inside
        // settings.
        if (!loggedIn) return true;

        boolean submenuFocused = false;

        // Checks attached children 0 through itemCount - 1 for one that is itself focused. The
        // sign-out button is then checked too, which requires initViews to have run, as it has
        // whenever loggedIn is true.
        if (submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0) {
            for (int i = 0; i < submenuList.getAdapter().getItemCount(); i++) {
                if (submenuList.getChildAt(i) != null && submenuList.getChildAt(i).isFocused()) {
                    submenuFocused = true;
                }
            }
        }

        return signOutButton.isFocused() ? true : submenuFocused;
    }

    public boolean isSignOutFocused() {
        // hasFocus is also true when a descendant of the button holds focus.
        return signOutButton != null && signOutButton.hasFocus();
    }

    public boolean isLastItemFocused() {
        if (submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0) {

            // Looks up the last adapter position; a row that is not laid out returns null, so the
            // method reports false.
            View child = submenuList.getLayoutManager().findViewByPosition(submenuList.getAdapter().getItemCount() - 1);
            return child != null && child.hasFocus();
        } else {
            return false;
        }
    }

    public void focusSignOut() {
        if (signOutButton != null) signOutButton.requestFocus();
    }


    public boolean isFocusLocked() {
        return focusLocked;
    }


    /**
     * Unlike restoreFocus, this looks the row up by adapter position, and it does nothing if that
     * row is not laid out.
     */
    public void focusSelectedItem() {
        if (submenuList != null) {
            if (submenuList.getLayoutManager().findViewByPosition(selectedIndex) != null) {
                submenuList.getLayoutManager().findViewByPosition(selectedIndex).requestFocus();
            }
        }


    }

    // Moves focus from the sign-out button into the device list, skipping the current device
    public void focusActiveDevice() {
        if (manageDevicesFragment != null) {
            // Acts only while the sign-out button holds focus and the device grid has at least two
            // children. With a single device nothing moves; otherwise, when device 0 is the
            // current device the second child takes focus, else the first.
            if (signOutButton != null && signOutButton.hasFocus()) {
                ViewGroup devicesContainer = manageDevicesFragment.devicesGrid;
                if (devicesContainer != null && devicesContainer.getChildAt(0) != null
                        && manageDevicesFragment.devicesGrid.getChildAt(1) != null) {
                    if (((UserLinkedDevices) manageDevicesFragment.devices.get(0)).getIsCurrentDevice()) {
                        manageDevicesFragment.devicesGrid.getChildAt(1).requestFocus();
                    } else {
                        manageDevicesFragment.devicesGrid.getChildAt(0).requestFocus();
                    }
                }
            }
        }
    }

    public void setSettingsVisible(boolean isVisible) {
        if (settingsMainLayout != null) {
            // Showing also calls onResume directly on an AccountGridFragment child, so that page
            // refreshes each time settings becomes visible again.
            if (isVisible) {
                settingsMainLayout.setVisibility(View.VISIBLE);
                settingsMainLayout.setFocusable(false);
                androidx.fragment.app.Fragment settingsFrag = childFragmentManager.findFragmentById(R.id.fragmentContainer);
                if (settingsFrag instanceof AccountGridFragment) {
                    settingsFrag.onResume();
                }
            } else {
                // INVISIBLE hides the layout but keeps its space in the parent, unlike GONE.
                settingsMainLayout.setVisibility(View.INVISIBLE);
                settingsMainLayout.setFocusable(false);
            }
        }
    }

    public void focusLastItem() {
        if (submenuList != null && submenuList.getAdapter() != null && submenuList.getAdapter().getItemCount() > 0) {

            // Focuses the last adapter position only if that row is laid out; with an empty
            // adapter nothing happens.
            View child = submenuList.getLayoutManager().findViewByPosition(submenuList.getAdapter().getItemCount() - 1);

            if (child != null) child.requestFocus();
        }
    }

    public boolean consumeBackPress() {
        boolean isConsumed = false;
        // Reads the fragment currently shown in the pane, or null when there is no manager or no
        // fragment.
        Fragment fragment = childFragmentManager != null && childFragmentManager.findFragmentById(R.id.fragmentContainer) != null ? childFragmentManager.findFragmentById(R.id.fragmentContainer) : null;

        // Back is consumed only while a language page has its flag set. The flag is cleared and
        // focus returns to the menu, so a second back press goes through to the host.
        if (fragment instanceof LanguageFragment) {
            LanguageFragment languageFragment = (LanguageFragment) fragment;
            isConsumed = languageFragment.isSelected;
            if (languageFragment.isSelected) {
                restoreFocus();
                languageFragment.isSelected = false;
            }
        } else if (fragment instanceof ChaupalLanguageFragment) {
            ChaupalLanguageFragment languageFragment2 = (ChaupalLanguageFragment) fragment;
            isConsumed = languageFragment2.isRefreshing;
            if (languageFragment2.isRefreshing) {
                restoreFocus();
                languageFragment2.isRefreshing = false;
            }
        }


        return isConsumed;
    }

    public void showSelectedFragment() {

        // The container's layout parameters are edited in place and applied after the switch, and
        // only when the fragment is still attached to the activity.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) browseContainer.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // If the fragment is not added or has no activity, nothing is committed and the
        // container's parameters are not reapplied.
        if (activity != null && isAdded()) {
            FragmentTransaction fragmentTransaction;
            Bundle bundle;
            // Cases are ScreenType ordinals
            switch (selectedMenu.ordinal()) {
                // Both ordinals open the same account grid, flagged for active-screen settings and
                // tagged ACCOUNT.
                case 14:
                case 113:
                    // Account screen
                    accountGridFragment = new AccountGridFragment();
                    bundle = new Bundle();
                    bundle.putBoolean("active_screens_settings", true);
                    accountGridFragment.setArguments(bundle);
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, accountGridFragment, ScreenType.ACCOUNT.value);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    sendMenuAnalytics("Account");
                    break;

                // Builds the same grid and arguments as the account case, but tags it
                // ACTIVE_SCREENS and logs "Active Screens".
                case 17:
                case 30:
                    // Active screens
                    accountGridFragment = new AccountGridFragment();
                    bundle = new Bundle();
                    bundle.putBoolean("active_screens_settings", true);
                    accountGridFragment.setArguments(bundle);
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, accountGridFragment, ScreenType.ACTIVE_SCREENS.value);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    sendMenuAnalytics("Active Screens");
                    break;

                case 109:
                    // Parental controls
                    hideProgress();

                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }

                    // A new parental-controls page is created on each selection and told it was
                    // opened from settings.
                    Fragment parentalControlsFragment = new ParentalControlFragment();
                    Bundle args = new Bundle();
                    args.putString(AppConstants.FROM_SCREEN, "settings");
                    parentalControlsFragment.setArguments(args);

                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, parentalControlsFragment, ScreenType.PARENTAL_CONTROLS.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    break;

                case 15:
                    // Offers and plans, shown under the user profiles tag
                    hideProgress();
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    Fragment offersPlansFragment = new OffersPlansFragment();
                    Bundle offersArgs = new Bundle();
                    offersArgs.putString(AppConstants.FROM_SCREEN, "settings");

                    offersPlansFragment.setArguments(offersArgs);
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, offersPlansFragment, ScreenType.USERPROFILES.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();

                    // A delayed task with index 1 is posted one second after the commit, on the
                    // main looper through the no-argument Handler.
                    new Handler().postDelayed(new SettingsDelayedTask(this, 1), 1000L);
                    break;

                case 16:
                    // User profiles
                    hideProgress();
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    Fragment profileFragment = new UserProfilesFragment();
                    Bundle myArgs = new Bundle();
                    myArgs.putString(AppConstants.FROM_SCREEN, "settings");

                    profileFragment.setArguments(myArgs);
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, profileFragment, ScreenType.USERPROFILES.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    sendMenuAnalytics("Switch_Profiles");
                    break;

                // This case neither hides the progress bar nor passes arguments to the fragment.
                case 32:
                    // Closed captions
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, new ClosedCaptionsFragment(), ScreenType.CLOSE_CAPTIONS.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    sendMenuAnalytics("Closed_Captions");
                    break;

                // The grid gets only the FROM_SCREEN argument, without the active-screens flag
                // used by the account case, and no analytics entry is built.
                case 73:
                    // Redeem voucher
                    accountGridFragment = new AccountGridFragment();
                    bundle = new Bundle();
                    bundle.putString(AppConstants.FROM_SCREEN, "settings");
                    accountGridFragment.setArguments(bundle);
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, accountGridFragment, ScreenType.REDEEM_VOUCHER.value);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    break;

                case 18:
                    // Languages
                    hideProgress();


                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    // Passes this screen as SOURCE, where the other pages get FROM_SCREEN.
                    ChaupalLanguageFragment categoryFragment = new ChaupalLanguageFragment();
                    Bundle value = new Bundle();
                    value.putString(AppConstants.SOURCE, "settings");
                    categoryFragment.setArguments(value);


                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, categoryFragment, ScreenType.LANGUAGES.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();


                    // A delayed task with index 0 is posted five milliseconds after the commit.
                    new Handler().postDelayed(new SettingsDelayedTask(this, 0), 5L);
                    break;

                case 99:
                    // Partner filters
                    hideProgress();
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    // Filter page tagged FILTERS; no analytics entry is built for it.
                    Fragment partnerFilterFragment = new PartnerFilterFragment();
                    Bundle filterArgs = new Bundle();
                    filterArgs.putString(AppConstants.FROM_SCREEN, "settings");

                    partnerFilterFragment.setArguments(filterArgs);

                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, partnerFilterFragment, ScreenType.FILTERS.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    break;


                case 112:
                    // Device details
                    hideProgress();
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }

                    // Kept in a field so the instance committed here stays reachable from this
                    // fragment after the switch.
                    deviceDetailsFragment = new DeviceDetailsFragment();
                    Bundle deviceDetailArgs = new Bundle();
                    deviceDetailArgs.putString(AppConstants.FROM_SCREEN, "settings");

                    deviceDetailsFragment.setArguments(deviceDetailArgs);

                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, deviceDetailsFragment, ScreenType.DEVICE_DETAILS.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();

                    break;

                case 19:
                    // Device management
                    hideProgress();
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    // Kept in deviceManagementFragment; the focus helpers use
                    // manageDevicesFragment, which only the manage-devices case sets.
                    deviceManagementFragment = new DeviceManagementFragment();
                    Bundle deviceManagementArgs = new Bundle();
                    deviceManagementArgs.putString(AppConstants.FROM_SCREEN, "settings");

                    deviceManagementFragment.setArguments(deviceManagementArgs);

                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, deviceManagementFragment, ScreenType.DEVICE_MANAGEMENT.value);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();

                    break;


                // The grid gets the active-partners flag instead of the active-screens one and is
                // tagged ACTIVE_PARTNERS.
                case 31:
                    // Active partners
                    accountGridFragment = new AccountGridFragment();
                    Bundle partnerbundle = new Bundle();
                    partnerbundle.putBoolean("active_partners_settings", true);
                    accountGridFragment.setArguments(partnerbundle);
                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, accountGridFragment, ScreenType.ACTIVE_PARTNERS.value);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    sendMenuAnalytics("Content Partners");
                    break;
                case 111:
                    // Manage devices
                    hideProgress();
                    // Only this case also clears the container's bottom margin, and the cleared
                    // margin stays for later pages because the parameters are edited in place.
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.bottomMargin = 0;

                    // This page is built with the activity passed to its constructor, and
                    // focusActiveDevice later reads it through manageDevicesFragment.
                    manageDevicesFragment = new ActiveDevicesFragment(activity);

                    Bundle manageDeviceBundle = new Bundle();
                    manageDeviceBundle.putBoolean("active_screens_settings", true);
                    manageDevicesFragment.setArguments(manageDeviceBundle);


                    if (childFragmentManager == null) {
                        childFragmentManager = getChildFragmentManager();
                    }
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContainer, manageDevicesFragment, ScreenType.MANAGE_DEVICES.value);
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.commit();
                    break;
                // Any other ordinal leaves the current page in place, but the parameter change is
                // still applied below.
                default:
                    break;
            }
            browseContainer.setLayoutParams(params);
        }
    }

    @Override
    public void loadContent() {
    }

    /** Whether focus is inside the pane that shows the selected setting. */
    public boolean isDetailFocused() {
        return browseContainer != null && browseContainer.hasFocus();
    }

    /**
     * Asks the container for focus, which a ViewGroup can pass on to a focusable child depending
     * on its descendant focus setting.
     */
    public void focusDetail() {
        if (browseContainer != null) {
            browseContainer.requestFocus();
        }
    }

    /** Whether a text field of this screen has focus. */
    public boolean isInputFocused() {
        // Null when no view has a root or nothing below it is focused, in which case instanceof
        // gives false.
        View focused = rootView != null ? rootView.findFocus() : null;
        return focused instanceof android.widget.EditText;
    }

    /**
     * DOWN on a menu row that is not the last: MainActivity passes the key on, and the focus search
     * moves the focus one row down; the selection follows it there (focusing the row here as well
     * moved two rows a key).
     */
    public void moveDown() {
        View row = submenuList != null ? submenuList.getFocusedChild() : null;
        if (row != null) {
            // The next adapter position after the focused row becomes selectedIndex. For example,
            // a focused row at position 2 gives 3. A detached row gives NO_POSITION, which is -1,
            // so the index becomes 0.
            selectedIndex = submenuList.getChildAdapterPosition(row) + 1;
        }
    }

    /**
     * UP while the pane has focus (MainActivity consumes the key): the focus moves up inside the
     * pane (it jumped to the menu row above the open one, so a page's upper controls, as the
     * languages' Save, could not be reached).
     */
    public void moveUp() {
        View focused = browseContainer != null ? browseContainer.findFocus() : null;
        // FocusFinder searches with browseContainer as its root, so the target is always inside
        // the pane. If there is no control above the current one, it returns null and focus stays
        // put.
        View next = focused != null ? android.view.FocusFinder.getInstance().findNextFocus(browseContainer, focused, View.FOCUS_UP) : null;
        if (next != null) {
            next.requestFocus(View.FOCUS_UP);
        }
    }
}
