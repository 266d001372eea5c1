/*
 * Runs the main TV screen: a side slider menu, a home banner carousel with dots, and a browse area
 * whose page fragment is swapped in main_browse_fragment. onCreate reads the launch intent and
 * deep-link extras, then opens a details popup, resolves a page path, starts SSO sign-in or calls
 * doLaunchActions, which shows the first page and registers receivers. dispatchKeyEvent throttles
 * key-downs and applies per-page D-pad rules that move focus among menu, banner and content,
 * sharing state through the isSliderFocused flag. onBackPressed unwinds the back stack toward the
 * home entry, then offers the exit dialog; onActivityResult reacts by request code.
 */
package com.evberen.ott.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import app.callbacks.ActivityHolderListener;
import app.callbacks.ExitOrStoreAction;
import app.callbacks.LanguageCallback;
import app.callbacks.MainActivityReceiver;
import app.callbacks.DetailsCallback;
import app.callbacks.MainKeyListener;
import app.callbacks.MainSdkCallback;
import app.callbacks.MainTooltipClickListener;
import app.callbacks.PageDeeplinkCallback;
import app.callbacks.TimeZoneUpdateCallback;
import app.callbacks.TooltipDismissListener;
import cards.CardUtils;
import app.api.FocusRunnable;
import connection.BillingStateListener;
import app.details.SectionDetailsFragment;
import app.epg.NewEpgFragment;
import app.ui.AhaLanguageFragment;
import app.ui.BaseContentFragment;
import app.ui.BrowseTask;
import app.ui.DetailsFragment;
import app.ui.GridFragment;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.SectionFragment;
import handlers.SessionHandle;
import host.ActivityHost;
import host.HostCallbacks;
import host.KeyEventHost;
import host.PositionListener;
import host.SectionHost;
import app.tv.cards.DotIndicatorPresenter;
import app.language2.ChaupalLanguageFragment;
import app.callbacks.FragmentCallback;
import network.ConnectivityChecker;
import app.payment.PlansFragment;
import receivers.ReceiverRegistry;
import app.analytics3.AnalyticsSession;
import app.analytics3.DispatchAdapter;
import app.account.SettingsFragment;
import app.carousel.ShortsPlayerFragment;
import app.slider.MenuItemViewHolder;
import app.slider.SliderFragment;
import startup.IapState;
import util.StringUtils;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import app.context.AnalyticsTracker;
import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import updates.PurchaseUpdateListener;

import com.google.android.gms.common.GoogleApiAvailability;
import com.evberen.ott.AppConfigCallback;
import com.evberen.ott.ErrorFragment;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.FixedAspectRatioRelativeLayout;
import com.evberen.ott.utils.HomeKeyReceiver;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.RemoteKeyNavigationCallback;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.EPGUserChannels;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserAuthSSO;
import com.evberen.ottsdk.model.user.UserAuthSSORequestBody;
import com.evberen.ottsdk.utils.OttLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import video.laminar.tv.chaupal.android.R;

/**
 * Hosts the page fragments, the slider menu and the platform SpeechRecognizer through the
 * interfaces it implements. Nearly all state sits in public fields, so other classes read and
 * change it directly; setSliderMenuFocusable, for example, writes isSliderFocused through the
 * slider's own activity reference.
 */
public class MainActivity extends BaseActivity implements KeyEventHost, PositionListener, ActivityHost, RecognitionListener, HostCallbacks {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Weak self-reference created in onCreate. Most calls pass activityRef.get() when the
     * reference exists and fall back to this before onCreate has set it; the multi-language step
     * in onCreate reads activityRef.get() without the fallback, after the reference has been
     * created.
     */
    public WeakReference<MainActivity> activityRef;
    public SectionFragment sectionFragment;
    public ReceiverRegistry receiverRegistry;
    public ImageView bannerTitleImage;
    public MainActivityReceiver timeChangeReceiver;
    public FixedAspectRatioRelativeLayout bannerTitleImageLayout;
    public Button bannerPlayButton;
    public int menuIndexCache;
    public TextView bannerTitleView;
    public TextView bannerDescriptionView;
    public TextView bannerSubTitleView;
    public Button bannerWatchListButton;
    public LinearLayout addToBingeListLayout;
    public LinearLayout bannerInfoLayout;
    public SliderFragment sliderMenuFragment;
    public String deepLinkTarget;
    /**
     * Page key that the activity treats as current. showInitialFragment, resetToHome and the
     * back-to-home steps set it to "home", and isCurrentTargetPath compares it with the page
     * fragment's KEY_TARGET_PATH argument.
     */
    public String currentPage;
    public FrameLayout highlightBackground;
    public FrameLayout sliderFrame;
    public View gradientOverlay;
    public ProgressBar progressBar;
    /**
     * Comma-separated fields of the key_deep_link_url extra. Index 0 is the target path; for movie
     * or tvshow paths the deep-link type comes from index 2, or from index 1 when there are only
     * two fields.
     */
    public String[] deepLinkParts;
    /**
     * Set when back navigation has returned the user to the home entry. Once it is set, a back
     * press with at most one back-stack entry on a SectionFragment page opens the exit dialog
     * instead of popping.
     */
    public boolean homeRestored;
    public BannerDotFragment bannerFragment;
    public SectionHost sectionHost;
    public FragmentManager fragmentManager;
    /**
     * Home SectionFragment created by showInitialFragment or restoreHomeFragment.
     * onSaveInstanceState stores it, and the fallback back handler opens the exit dialog for a
     * repeated press only while it is non-null.
     */
    public Fragment browseFragment;
    public Tooltip searchTooltip;
    public Tooltip filterTooltip;
    public RelativeLayout bannerIndicatorContainer;
    public ImageView appLogoView;
    public ImageView bottomAppLogoView;
    public AppPreferences prefs;
    public View bottomGradientView;
    public OttSDK ottSdk;
    public EPGUserChannels epgUserChannels;
    /**
     * Menu entries read from the SDK preference manager by setupMenu, which inserts sign-in,
     * upgrade or subscribe, search and settings entries into that same list. selectedMenuPosition,
     * homeMenuIndex, settingsMenuIndex and languagesMenuIndex are positions in it.
     */
    public List<Menu> menuList;
    public Intent recognizerIntent;
    public final String logTag = "MainActivity";
    /**
     * Time in milliseconds of the last key-down that passed the 250 ms throttle in
     * dispatchKeyEvent; it changes only when a key is accepted.
     */
    public long lastKeyTime = 0L;
    /**
     * Raw list whose last element isTopOfBackStack treats as the top page; while it is empty, that
     * method answers true for any fragment.
     */
    public final ArrayList fragmentHistory = new ArrayList<>();
    /**
     * Back presses counted toward leaving the app. onBackPressed raises it as it returns home or
     * shows the exit dialog, and dispatchKeyEvent resets it to 0 on every accepted non-back key,
     * so a back press on a non-home entry then returns home again instead of offering to exit.
     */
    public int backPressCount = 0;
    public boolean isBackPressed = false;
    public Boolean languageTooltipShown = Boolean.FALSE;
    public Boolean searchTooltipShown = Boolean.FALSE;
    public Boolean filterTooltipShown = Boolean.FALSE;
    public boolean pendingRefresh = false;
    public boolean homeKeyPressed = false;
    public String sourceScreen = "";
    /**
     * When true and the back stack has entries, the next back press pops the top page and reopens
     * the details popup for targetPath instead of going home; the flag is cleared at that point.
     */
    public Boolean detailsDialogPending = Boolean.FALSE;
    public Boolean fromOverlay = Boolean.FALSE;
    /**
     * Time-zone flags read by onResume. While timezoneChanged is true, onResume compares the
     * device zone with the saved one and clears both flags when no update is sent; when only
     * timezoneCheckPending is set, it is simply cleared.
     */
    public boolean timezoneCheckPending = false;
    public boolean timezoneChanged = false;
    /**
     * True while the slider menu owns focus. setSliderMenuFocusable writes it, and
     * dispatchKeyEvent reads it in almost every page rule to decide whether LEFT and RIGHT belong
     * to the menu or to the page.
     */
    public boolean isSliderFocused = false;
    /**
     * Index into menuList of the entry the slider shows as selected. It is saved as
     * LAST_SELECTED_MENU and restored in both onCreate and onRestoreInstanceState.
     */
    public int selectedMenuPosition = 0;
    /**
     * Index to fall back to when a temporary page closes; refreshBrowseFragment(true) and
     * restoreHomeFragment copy it into selectedMenuPosition.
     */
    public int previousMenuPosition = 0;
    /**
     * Default positions of the home, languages and settings entries. setupMenu replaces them by
     * matching target paths and keeps the default when no entry matches; for example,
     * languagesMenuIndex stays 7 if no entry targets "languages".
     */
    public int homeMenuIndex = 0;
    public int languagesMenuIndex = 7;
    /**
     * Child position in the slider's list that the filter coach mark anchors to and highlights;
     * setupMenu does not recompute it.
     */
    public int filterTooltipIndex = 8;
    public int settingsMenuIndex = 5;
    /**
     * Taken from the KEY_OPEN_TV_SHOWS intent extra. When set, showInitialFragment opens the
     * details page for targetPath and selects the "tvshows" entry, and a back press toward home
     * clears it and rebuilds the initial page.
     */
    public boolean openTvShows = false;
    /**
     * Taken from the KEY_OPEN_DETAILS intent extra. When true, onCreate opens the details popup
     * instead of launching normally, and resetToHome later runs the normal launch.
     */
    public boolean openDetailsDirect = false;
    /**
     * Page path of the current deep link or details target. It feeds navigateToDeeplinkTarget, the
     * details popups and the partner-path checks in onBackPressed, and it is saved as
     * DETAILS_TARGET_PATH only when non-null.
     */
    public String targetPath = "";
    public ContentPage contentPage = null;
    /**
     * Deep-link type field. "act" and the two vendor types make a back press to home rebuild the
     * initial page and then reset this field to ""; showInitialFragment forwards it to the live TV
     * entry's page.
     */
    public String deepLinkType = "";
    /**
     * Language passed to OttSDK.init during SSO sign-in. onCreate reads it from the "languageName"
     * preference and, when multiple display languages are supported, replaces it with the display
     * language code.
     */
    public String languageName = "";
    /**
     * Set by a live TV deep link; showInitialFragment then selects the "live-tv" entry and opens
     * its page instead of the home page.
     */
    public boolean isLiveTvDeepLink = false;
    public boolean hasContentPage = false;
    /**
     * Set by the sign-in result handling in onActivityResult. The next back press that returns
     * home also rebuilds the initial page and clears it.
     */
    public boolean isFromSignIn = false;
    /**
     * Taken from key_is_user_tag_missing. For an "act" deep link it sends the user to the details
     * popup instead of SSO sign-in.
     */
    public boolean isUserTagMissing = false;
    public SpeechRecognizer speechRecognizer = null;
    /**
     * Extra values passed with every details popup opened here. The case 123 result adds
     * KEY_FROM_PAGE set to FROM_DEEPLINK_PAGE, and nothing in this class removes that entry.
     */
    public HashMap detailsParams = new HashMap<>();
    /**
     * True only after showBannerIfOnHome has made the banner and dots visible. hideBannerFragment
     * clears it, and showBannerIfOnHome does nothing while it is true.
     */
    public boolean isBannerVisible = false;

    public MainActivity() {
        new MainActivityReceiver(this, 0);
    }

    /**
     * Static helper for callers that hold the activity, and it acts only after a direct-details
     * launch. It clears both launch flags and runs the normal launch path with no saved state. It
     * then points the selection at the home entry, marks the page as home and collapses the
     * slider. With openDetailsDirect false it changes nothing.
     */
    public static void resetToHome(MainActivity activity, String reason) {
        if (activity.openDetailsDirect) {
            activity.openTvShows = false;
            activity.openDetailsDirect = false;
            activity.doLaunchActions(null);
            activity.selectedMenuPosition = activity.homeMenuIndex;
            activity.currentPage = "home";
            activity.sliderMenuFragment.collapseMenu();
        }
    }

    /**
     * Returns the fragment in the browse container typed as Object, so callers test it with
     * instanceof; the result is null when no page has been added.
     */
    public Object getCurrentBrowseFragment() {
        return fragmentManager.findFragmentById(R.id.main_browse_fragment);
    }

    /**
     * Display language code from preferences, or "ENG" when none is stored. onCreate uses it as
     * the app language when multiple display languages are supported.
     */
    public String getDisplayLanguageCode() {
        return prefs.preferences.getString("displayLanguageCode", "ENG");
    }

    /**
     * Display text of the selected entry, or "" while the menu list is null or empty.
     * onBackPressed compares it with "Home", "Sports" and "Live TV" to decide whether to bring the
     * banner back.
     */
    public String getSelectedMenuText() {
        return menuList != null && !menuList.isEmpty() ? ((Menu) menuList.get(selectedMenuPosition)).getDisplayText() : "";
    }

    /**
     * Prefers the cached sliderMenuFragment and otherwise looks one up in slider_frame, creating
     * the fragmentManager reference on the way. The lookup result is not cached, and it is null
     * when no slider has been added.
     */
    public SliderFragment getSliderMenuFragment() {
        if (sliderMenuFragment != null) {
            return sliderMenuFragment;
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return (SliderFragment) fragmentManager.findFragmentById(R.id.slider_frame);
    }

    /**
     * Stores the path and asks the SDK for that page's content with the saved filter content.
     * PageDeeplinkCallback receives the page together with the same path and the sign-in flag.
     */
    public void navigateToDeeplinkTarget(String targetPath, boolean isFromSignIn) {
        this.targetPath = targetPath;
        AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > getPageContent");
        OttSdkUtils.getPageContent(
                activityRef != null ? activityRef.get() : this,
                targetPath,
                NavigationHelper.getSavedFilterContent(activityRef != null ? activityRef.get() : this),
                new PageDeeplinkCallback(this, targetPath, isFromSignIn)
        );
    }

    /**
     * Looks up the browse page and returns null instead of throwing when the fragment manager
     * lookup fails.
     */
    public Fragment findBrowseFragment() {
        Fragment fragment = null;
        try {
            fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        } catch (Exception e) {
        }
        return fragment;
    }

    /**
     * Refocuses the content of the current page. With the flag true it first restores
     * previousMenuPosition as the selection and collapses the slider. Any exception, including the
     * cast failing for a page that is not a BaseContentFragment, is caught and ignored, and
     * nothing is focused in that case.
     */
    public void refreshBrowseFragment(boolean setSelectedMenuPositionToPreviouslySelected) {
        Fragment fragment = null;
        try {
            fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        } catch (Exception e) {
        }

        try {
            // The second lookup covers the case where the first one threw.
            if (fragment == null) {
                fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            }

            if (setSelectedMenuPositionToPreviouslySelected) {
                selectedMenuPosition = previousMenuPosition;
                if (sliderMenuFragment != null) {
                    sliderMenuFragment.collapseMenu();
                }
            }

            if (fragment != null) {
                ((BaseContentFragment) fragment).requestContentFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the slider to put focus back on its previously selected item; without a slider nothing
     * happens.
     */
    public void setSliderFocus(boolean hasFocus) {
        if (sliderMenuFragment != null) {
            sliderMenuFragment.giveFocusToPreviousSelectedItem(hasFocus);
        }
    }

    /**
     * Hides the banner, its dot container and the play button only when the banner fragment, its
     * view, the container and the button all exist.
     */
    public void hideBannerFragment() {
        if (bannerFragment != null && bannerFragment.getView() != null && bannerIndicatorContainer != null && bannerPlayButton != null) {
            Log.d("isBannerFragmentShown", "hideBannerFragment");
            bannerFragment.getView().setVisibility(View.GONE);
            bannerIndicatorContainer.setVisibility(View.GONE);
            bannerPlayButton.setVisibility(View.GONE);
            // the focused banner's title and description go with its dots (a focused banner shows them again)
            bannerTitleView.setVisibility(View.INVISIBLE);
            bannerDescriptionView.setVisibility(View.INVISIBLE);
        }
        // Cleared even when nothing above was hidden, so the next showBannerIfOnHome call tries to
        // show the banner again.
        isBannerVisible = false;
    }

    /**
     * Expects the deep-link string as "path,token,type". For "movie/abc,t1,act" the path is
     * "movie/abc", the token is "t1" and deepLinkType becomes "act". With one field the token is
     * "", and with fewer than three fields deepLinkType keeps its value.
     */
    public final void initSdkWithSsoLogin(String deepLinkUrl) {
        String[] values = deepLinkUrl.split(",");
        String token = (values.length >= 2) ? values[1] : "";
        if (values.length >= 3) {
            deepLinkType = values[2];
        }
        // An empty path or token skips sign-in and runs the normal launch. Otherwise the SDK is
        // initialised with the stored language and MainSdkCallback handles the outcome.
        if (values[0] != null && !values[0].isEmpty() && !token.isEmpty()) {
            new UserAuthSSORequestBody(OttSdkUtils.getOrCreatePreferenceManager(activityRef != null ? activityRef.get() : this).getDeviceUniqueId(), values[0], token);
            OttSDK.init(activityRef != null ? activityRef.get() : this, AppConfig.device, ConnectivityChecker.getBuildType(), String.valueOf(2652), languageName, new MainSdkCallback(this));
        } else {
            doLaunchActions(null);
        }
    }

    /**
     * Builds the slider menu from the SDK menu list plus app entries, records where home, settings
     * and languages sit, selects home and installs a new SliderFragment. It must run before any
     * code that indexes menuList or uses sliderMenuFragment, and showInitialFragment calls it
     * first.
     */
    public final void setupMenu() {
        if (!fragmentManager.isStateSaved()) {
            fragmentManager = getSupportFragmentManager();
        }
        PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(activityRef != null ? activityRef.get() : this);
        menuList = preferenceManager.getMenuList();
        if (menuList != null && menuList.size() > 0) {
            List updatedMenuList = menuList;
            if (updatedMenuList != null) {
                User user = OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                // A sign-in entry (code "profile", target "settings") goes first for guests or
                // when no user is logged in, unless account menus are hidden.
                if (!AppConfig.hideAccountMenus && (AppConfig.isGuest || OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null)) {
                    String signInText = getResources().getString(R.string.sign_in);
                    Menu signInMenu = new Menu();
                    signInMenu.setCode("profile");
                    signInMenu.setTargetPath("settings");
                    signInMenu.setDisplayText(signInText);
                    updatedMenuList.add(0, signInMenu);
                }

                if (!AppConfig.isGuest) {
                    OttSDK.getInstance().getPreferenceManager().getLoggedUser();
                }

                if (user != null && user.getPackages() != null) {
                    user.getPackages().size();
                }

                // Chooses entries by the user's packages. A user with an empty package list gets
                // Subscribe, and a user with packages whose gold-plan attribute is "false" gets
                // Upgrade. Everyone else (no user, no package list, other plans) gets only Search.
                // With account menus hidden, Search goes to index 0 and neither Subscribe nor
                // Upgrade is added.
                if (user == null || user.getPackages() == null || user.getPackages().size() != 0) {
                    if (user != null && user.getPackages() != null && user.getPackages().size() > 0
                            && user.getAttributes() != null
                            && !TextUtils.isEmpty(user.getAttributes().getIsGoldPlan())
                            && user.getAttributes().getIsGoldPlan().equalsIgnoreCase("false")) {
                        if (!AppConfig.hideAccountMenus) {
                            Menu upgradeMenu = new Menu();
                            upgradeMenu.setCode("UpgradeButton");
                            upgradeMenu.setTargetPath("subcribe");
                            upgradeMenu.setDisplayText("Upgrade");
                            updatedMenuList.add(1, upgradeMenu);
                            Menu searchMenu = new Menu();
                            searchMenu.setCode("search");
                            searchMenu.setTargetPath("search");
                            searchMenu.setDisplayText(getResources().getString(R.string.search));
                            updatedMenuList.add(2, searchMenu);
                        } else {
                            Menu searchMenu = new Menu();
                            searchMenu.setCode("search");
                            searchMenu.setTargetPath("search");
                            searchMenu.setDisplayText(getResources().getString(R.string.search));
                            updatedMenuList.add(0, searchMenu);
                        }
                    } else {
                        // Search follows the first server entry, or the sign-in entry, when
                        // account menus are shown, and leads the list when they are hidden.
                        int indexToInsertSearch = !AppConfig.hideAccountMenus ? 1 : 0;
                        Menu searchMenu = new Menu();
                        searchMenu.setCode("search");
                        searchMenu.setTargetPath("search");
                        searchMenu.setDisplayText(getResources().getString(R.string.search));
                        updatedMenuList.add(indexToInsertSearch, searchMenu);
                    }
                } else {
                    if (!AppConfig.hideAccountMenus) {
                        Menu subscribeMenu = new Menu();
                        subscribeMenu.setCode("subscribeButton");
                        subscribeMenu.setTargetPath("subcribe");
                        subscribeMenu.setDisplayText("Subscribe");
                        updatedMenuList.add(1, subscribeMenu);
                        Menu searchMenu = new Menu();
                        searchMenu.setCode("search");
                        searchMenu.setTargetPath("search");
                        searchMenu.setDisplayText(getResources().getString(R.string.search));
                        updatedMenuList.add(2, searchMenu);
                    } else {
                        Menu searchMenu = new Menu();
                        searchMenu.setCode("search");
                        searchMenu.setTargetPath("search");
                        searchMenu.setDisplayText(getResources().getString(R.string.search));
                        updatedMenuList.add(0, searchMenu);
                    }
                }

                // Settings is appended last whenever the list is non-empty, so the loop below ends
                // settingsMenuIndex on it even when the sign-in entry, which also targets
                // "settings", sits at index 0.
                Menu lastMenuItem = new Menu();
                lastMenuItem.setCode("settings");
                lastMenuItem.setTargetPath("settings");
                lastMenuItem.setDisplayText(getResources().getString(R.string.action_settings));
                updatedMenuList.add(lastMenuItem);
            }

            // Keeps the last entry matching each target path. Example: the server list [Home,
            // Movies, Live TV] for a guest with account menus shown becomes [Sign in, Search,
            // Home, Movies, Live TV, Settings]. The loop then sets homeMenuIndex to 2 and
            // settingsMenuIndex to 5, overwriting the match at 0, and languagesMenuIndex keeps its
            // old value. Target paths must be non-null here.
            for (int i = 0; i < menuList.size(); i++) {
                AppLogger.debug("menuList", ((Menu) menuList.get(i)).getCode() + " " + ((Menu) menuList.get(i)).getTargetPath());
                if (((Menu) menuList.get(i)).getTargetPath().equalsIgnoreCase("home")) {
                    homeMenuIndex = i;
                }
                if (((Menu) menuList.get(i)).getTargetPath().equalsIgnoreCase("settings")) {
                    settingsMenuIndex = i;
                }
                if (((Menu) menuList.get(i)).getTargetPath().equalsIgnoreCase("languages")) {
                    languagesMenuIndex = i;
                }
            }
        }

        // The selection starts on home even when the menu list was empty; in that case
        // homeMenuIndex keeps its previous value.
        selectedMenuPosition = homeMenuIndex;
        AnalyticsSession.getInstance().screenName = "Home";
        AnalyticsSession.getInstance().trayName = "carousel";
        List menuItems = menuList;
        Bundle args = new Bundle();
        // The slider receives the list through its arguments. The cast to ArrayList throws
        // ClassCastException for any other List type.
        args.putParcelableArrayList("menuItems", (ArrayList) menuItems);
        SliderFragment fragment = new SliderFragment();
        fragment.setArguments(args);
        sliderMenuFragment = fragment;
        // A new SliderFragment is created on every call and added at once, so callers use its
        // views right after (collapseMenu, the menu adapter).
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.slider_frame, sliderMenuFragment, null);
        fragmentTransaction.commitNow();
        sliderMenuFragment.settings = new DispatchAdapter(this, 28);
    }

    /**
     * Returns the slider's expanded flag, or false when no slider has been created.
     */
    public boolean isSliderMenuVisible() {
        return sliderMenuFragment != null ? sliderMenuFragment.expanded : false;
    }

    /**
     * Compares the fragment with the last element of fragmentHistory; an empty history answers
     * true.
     */
    public boolean isTopOfBackStack(Fragment fragment) {
        if (fragmentHistory.size() < 1) {
            return true;
        }
        return fragment.equals(fragmentHistory.get(fragmentHistory.size() - 1));
    }

    /**
     * Starts the main UI. With an SDK instance it shows the first page at once. Without one it
     * starts SDK setup and hands the saved state to the IapState callback. Both paths then add a
     * back-stack listener, register the home-key and time-change receivers, and schedule the coach
     * mark. onDestroy unregisters the receivers held in receiverRegistry and timeChangeReceiver.
     */
    public final void doLaunchActions(Bundle savedInstances) {
        if (OttSdkUtils.getSdk(activityRef != null ? activityRef.get() : this) != null) {
            AppLogger.debug(logTag, StringUtils.builder("#doLaunchActions#mOttSDK ").append(ottSdk).toString());
            ottSdk = OttSdkUtils.getSdk(activityRef != null ? activityRef.get() : this);
            Configs configs = OttSdkUtils.getAppConfigurations2(activityRef != null ? activityRef.get() : this);
            if (configs != null && configs.getShowPackagesInTvs() != null && !configs.getShowPackagesInTvs().isEmpty() && configs.getShowPackagesInTvs().equalsIgnoreCase("true")) {
                AppConfig.showPackagesInTvs = true;
            } else {
                AppConfig.showPackagesInTvs = true;
            }
            showInitialFragment(savedInstances);
        } else {
            AppLogger.debug(logTag, "#doLaunchActions1#mOttSDK null");
            ottSdk = OttSdkUtils.getSdk(activityRef != null ? activityRef.get() : this);
            AppLogger.info(logTag, StringUtils.builder("Config Values= ").append(ottSdk != null ? ottSdk.getPreferenceManager().getConfigurationData() : null).toString());
            Configs configs = OttSdkUtils.getAppConfigurations2(activityRef != null ? activityRef.get() : this);
            AppLogger.debug(logTag, StringUtils.builder("#doLaunchActions2#mOttSDK ").append(ottSdk).toString());
            if (configs != null && configs.getShowPackagesInTvs() != null && !configs.getShowPackagesInTvs().isEmpty() && configs.getShowPackagesInTvs().equalsIgnoreCase("true")) {
                AppConfig.showPackagesInTvs = true;
            } else {
                AppConfig.showPackagesInTvs = true;
            }
            OttSdkUtils.initSdk(getApplicationContext(), new IapState(this, savedInstances));
        }

        FragmentManager manager = fragmentManager;
        ActivityHolderListener backStackListener = new ActivityHolderListener(this, 1);
        manager.addOnBackStackChangedListener(backStackListener);

        // The registry owns the home-key receiver, its filter and the context it registers with;
        // onDestroy unregisters through that same context.
        ReceiverRegistry registry = new ReceiverRegistry(this);
        receiverRegistry = registry;
        registry.sessionHandler = new SessionHandle(this, 22);
        registry.homeKeyReceiver = new HomeKeyReceiver(registry);
        ReceiverRegistry currentRegistry = receiverRegistry;
        HomeKeyReceiver homeKeyReceiver = (HomeKeyReceiver) currentRegistry.homeKeyReceiver;
        if (homeKeyReceiver != null) {
            Object context = currentRegistry.context;
            // From API 34 the platform takes an exported or not-exported flag for runtime
            // receivers, and this receiver is registered as exported there. Below that level the
            // two-argument call is used.
            if (Build.VERSION.SDK_INT >= 34) {
                ((Context) context).registerReceiver(homeKeyReceiver, (IntentFilter) currentRegistry.filter, Context.RECEIVER_EXPORTED);
            } else {
                ((Context) context).registerReceiver(homeKeyReceiver, (IntentFilter) currentRegistry.filter);
            }
        }

        // Listens for clock, date and time-zone changes and for the device starting to dream; the
        // receiver's own code handles them.
        timeChangeReceiver = new MainActivityReceiver(this, 1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.DATE_CHANGED");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.DREAMING_STARTED");
        registerReceiver(timeChangeReceiver, filter);
        // The coach mark is gated by the pref_key_coach_screen_viewed flag inside
        // showCoachMarkIfNeeded.
        showCoachMarkIfNeeded();
    }

    /**
     * Opens the page for the entry whose display text matches name, ignoring case, and marks that
     * entry as selected. With no match, the entry at index 1 is opened, while selectSliderItem
     * applies its own fallback of 1 or 2 to the selection.
     */
    public void selectMenuByName(String name) {
        int position = 1;

        for (int i = 0; i < menuList.size(); i++) {
            if (((Menu) menuList.get(i)).getDisplayText().equalsIgnoreCase(name)) {
                position = i;
                break;
            }
        }

        // popBackStack only queues the pop, so it runs after this method returns.
        fragmentManager.popBackStack();
        NavigationHelper.showFragmentForMenu(this, ((Menu) menuList.get(position)).getTargetType(), menuList.get(position), ScreenType.SECTION_SCREEN, "", "", sourceScreen, "");
        selectSliderItem(name);
    }

    /**
     * Builds the menu, then picks the first page: a details page for targetPath with the TV shows
     * entry selected, the live TV entry's page, or a new home SectionFragment. With saved state
     * and neither flag set, nothing is added here, because the fragment manager restores the page
     * that was showing.
     */
    public void showInitialFragment(Bundle savedInstanceState) {
        setupMenu();
        currentPage = "home";
        // The selection falls back to index 0 when no entry targets "tvshows".
        if (openTvShows) {
            selectedMenuPosition = 0;
            NavigationHelper.navigateToPage(activityRef != null ? activityRef.get() : this, "details", targetPath, ScreenType.SECTION_SCREEN, "", "", "");
            for (int i = 0; i < menuList.size(); ++i) {
                if (((Menu) menuList.get(i)).getTargetPath().equalsIgnoreCase("tvshows")) {
                    selectedMenuPosition = i;
                    break;
                }
            }
            setSliderFocus(true);
        } else if (isLiveTvDeepLink) {
            for (int i = 0; i < menuList.size(); ++i) {
                if (((Menu) menuList.get(i)).getTargetPath().equalsIgnoreCase("live-tv")) {
                    selectedMenuPosition = i;
                    break;
                }
            }
            previousMenuPosition = 0;
            String clevertapContentType = ((Menu) menuList.get(selectedMenuPosition)).getClevertapContentType() != null
                    ? ((Menu) menuList.get(selectedMenuPosition)).getClevertapContentType() : "";
            setSliderFocus(true);
            NavigationHelper.showFragmentForMenu(activityRef != null ? activityRef.get() : this, ((Menu) menuList.get(selectedMenuPosition)).getTargetType(), menuList.get(selectedMenuPosition), ScreenType.SECTION_SCREEN, clevertapContentType, clevertapContentType, sourceScreen, deepLinkType);
        } else if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            browseFragment = new SectionFragment();
            bundle.putString(AppConstants.KEY_TARGET_PATH, "home");
            bundle.putString(AppConstants.KEY_TITLE, "Home");
            bundle.putString(AppConstants.KEY_SOURCE, ScreenType.SECTION_SCREEN.value);
            // Copies notification data from the launch intent into the home page's arguments. A
            // missing extras or notification bundle makes requireNonNull throw; the exception is
            // caught, and the page starts without that data.
            try {
                Bundle extras = getIntent().getExtras();
                Objects.requireNonNull(extras);
                if (extras.containsKey(AppConstants.KEY_NOTIFICATION_BUNDLE)) {
                    Bundle notificationBundle = extras.getBundle(AppConstants.KEY_NOTIFICATION_BUNDLE);
                    Objects.requireNonNull(notificationBundle);
                    if (notificationBundle.containsKey(AppConstants.KEY_NOTIFICATION_DATA)) {
                        Bundle dataBundle = extras.getBundle(AppConstants.KEY_NOTIFICATION_BUNDLE);
                        Objects.requireNonNull(dataBundle);
                        bundle.putSerializable(AppConstants.KEY_NOTIFICATION_DATA, dataBundle.getSerializable(AppConstants.KEY_NOTIFICATION_DATA));
                    }
                }
            } catch (Exception ignored) {
            }
            browseFragment.setArguments(bundle);
            // commit() only schedules the replace, so the page, tagged "homeMenuFragment", is
            // attached later on the main thread.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_browse_fragment, browseFragment, "homeMenuFragment");
            transaction.commit();
        }
    }

    /**
     * Refocuses the first TV guide's content only while its categories panel is visible. Other
     * pages, and any exception, leave focus unchanged.
     */
    public void refreshCurrentFragment() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (fragment != null && fragment instanceof NewEpgFragment) {
                View filterPanel = ((NewEpgFragment) fragment).categoriesRecyclerView;
                if (filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
                    ((NewEpgFragment) fragment).requestContentFocus();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the details popup for the path, passing the preloaded ContentPage when there is one
     * along with the shared detailsParams.
     */
    public final void openDetailsDialogPage(String targetPathFromDeeplink, ContentPage contentPage, boolean isFromSignIn) {
        AnalyticsTracker.getInstance().log("MainActivity > openDetailsDialogPage > DIALOG_DETAILS_PAGE_POPUP");
        NavigationHelper.showPopupDialog(activityRef != null ? activityRef.get() : this, DialogType.DIALOG_DETAILS_PAGE_POPUP, targetPathFromDeeplink, contentPage, isFromSignIn, -1, detailsParams);
    }

    /**
     * Handles a stored deep-link URL. A path containing "plans/list" only records the packageid
     * query value in the "package_id" preference, or "" when that value is absent. Any other path
     * loads that page's content through PageDeeplinkCallback.
     */
    public void handleUriDeepLink(String deeplinkDataUrl) {
        Uri uri = Uri.parse(deeplinkDataUrl);
        if (uri.getPath() != null && uri.getPath().contains("plans/list")) {
            if (uri.getQueryParameterNames().contains("packageid")) {
                // Strips the brackets from the list's toString. ?packageid=12 gives "[12]" and
                // stores "12"; two values, ?packageid=1&packageid=2, give "[1, 2]" and store "1,
                // 2".
                String packageIdValue = uri.getQueryParameters("packageid").toString().substring(1, uri.getQueryParameters("packageid").toString().length() - 1);
                StringUtils.log("package id", packageIdValue, "jdoe");
                prefs.editor.putString("package_id", packageIdValue).commit();
            } else {
                prefs.editor.putString("package_id", "").commit();
            }
        } else if (uri.getPath() != null) {
            try {
                Activity activity = activityRef != null ? activityRef.get() : this;
                // Drops the leading slash, so "/movie/abc" becomes "movie/abc"; an exception
                // during the request is ignored.
                String path = uri.getPath().substring(1);
                OttSdkUtils.getPageContent(activity, path, NavigationHelper.getSavedFilterContent(activityRef != null ? activityRef.get() : this), new PageDeeplinkCallback(this, path, false));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the overlay with the gradient_overlay color as its background, or removes it from the
     * layout with GONE.
     */
    public void setBackgroundGradientVisible(boolean visible) {
        if (visible) {
            gradientOverlay.setVisibility(View.VISIBLE);
            gradientOverlay.setBackgroundColor(getResources().getColor(R.color.gradient_overlay));
        } else {
            gradientOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Turns focusability of the slider's item views on or off, records the state in
     * isSliderFocused, and collapses the menu when turning focusability off. Divider entries are
     * left as they are.
     */
    public void setSliderMenuFocusable(boolean focusable) {
        SliderFragment menuFragment = sliderMenuFragment;
        if (menuFragment != null) {
            AppLogger.debug("jdoe", "setslidemenufocusable " + focusable);
            ViewGroup menuContainer = menuFragment.sliderMenu;
            if (menuContainer != null) {
                int childCount = menuContainer.getChildCount();
                // The flag is written through the slider's own activity reference, so it is
                // updated only when the slider knows its activity and its list view exists.
                MainActivity activity = menuFragment.mainActivity;
                if (activity != null) {
                    activity.isSliderFocused = focusable;
                }

                // Visits adapter positions from 0 up to the number of attached child views;
                // positions without a laid-out holder return null and are skipped. Each item
                // view's tag must be its Menu.
                for (int i = 0; i < childCount; ++i) {
                    RecyclerView.ViewHolder viewHolder = menuFragment.sliderMenu.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && !((Menu) viewHolder.itemView.getTag()).getCode().equalsIgnoreCase("divider")) {
                        ((MenuItemViewHolder) viewHolder).itemView.setFocusable(focusable);
                    }
                }
            }

            // Folding also collapses the menu. Making items focusable does not expand it;
            // setSliderFocus does that.
            if (!focusable) {
                menuFragment.setMenuExpanded(focusable, true);
            }
        }
    }

    /**
     * Stores the path and logs it; the result is always true.
     */
    public boolean setTargetPath(String targetPath) {
        StringUtils.log("set target path ", targetPath, logTag);
        this.targetPath = targetPath;
        return true;
    }

    /**
     * Shows the banner and its dots only when the banner is hidden and the browse page is a
     * SectionFragment with all banner views present. Any other page gets hideBannerFragment
     * instead.
     */
    public void showBannerIfOnHome() {
        if (!isBannerVisible) {
            Log.d("isBannerFragmentShown", "isBannerFragmentShown");
            if (fragmentManager.findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment) {
                if (bannerFragment != null && bannerFragment.getView() != null && bannerIndicatorContainer != null && bannerPlayButton != null) {
                    bannerFragment.getView().setVisibility(View.VISIBLE);
                    bannerIndicatorContainer.setVisibility(View.VISIBLE);
                    isBannerVisible = true;
                }
            } else {
                hideBannerFragment();
            }
        }
    }

    /**
     * Opens the exit popup with the exit message; ExitOrStoreAction receives the user's choice.
     */
    public void showExitDialog() {
        HashMap params = new HashMap<>();
        params.put("dialog_key_message", getResources().getString(R.string.exit_message));
        params.put("dialog_key_type", "exit_popup");
        NavigationHelper.showDialogByType(this, DialogType.DIALOG_EXIT_POPUP, params, null, new ExitOrStoreAction(this, 0));
    }

    /**
     * Sends a "signin" event with the login parameters from AnalyticsHelper.
     */
    public void trackSignIn() {
        CleverTapTracker tracker = CleverTapTracker.getInstance();
        Objects.requireNonNull(AnalyticsHelper.getInstance());
        tracker.sendEvent("signin", AnalyticsHelper.getInstance().getLoginParams(this));
    }

    /**
     * Brings the home area back after another screen closes. It pops a settings page and recreates
     * the home page when the back stack is empty. It then restores the previous selection, sets
     * the catch-up reload preference, and refreshes the page that was on screen according to its
     * type. Any exception ends the method silently.
     */
    public void restoreHomeFragment() {
        try {
            // popBackStackImmediate runs the pop now, so the count read next no longer includes
            // the settings entry.
            if ((Fragment) getCurrentBrowseFragment() instanceof SettingsFragment) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            Fragment fragment = null;
            try {
                fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            } catch (Exception e) {
            }

            // With an empty back stack, a new home page replaces the browse area, carrying
            // notification data when the intent has it. Because commit() is deferred, the refresh
            // step below still sees the page found before the replace.
            if (backStackCount == 0) {
                Bundle bundle = new Bundle();
                browseFragment = new SectionFragment();
                bundle.putString(AppConstants.KEY_TARGET_PATH, "home");
                bundle.putString(AppConstants.KEY_TITLE, "Home");
                bundle.putString(AppConstants.KEY_SOURCE, ScreenType.SECTION_SCREEN.value);
                selectedMenuPosition = homeMenuIndex;

                try {
                    Bundle extras = getIntent().getExtras();
                    if (extras != null && extras.containsKey(AppConstants.KEY_NOTIFICATION_BUNDLE) && extras.getBundle(AppConstants.KEY_NOTIFICATION_BUNDLE) != null
                            && extras.getBundle(AppConstants.KEY_NOTIFICATION_BUNDLE).containsKey(AppConstants.KEY_NOTIFICATION_DATA)) {
                        bundle.putSerializable(AppConstants.KEY_NOTIFICATION_DATA, extras.getBundle(AppConstants.KEY_NOTIFICATION_BUNDLE).getSerializable(AppConstants.KEY_NOTIFICATION_DATA));
                    }
                } catch (Exception e) {
                }

                browseFragment.setArguments(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.main_browse_fragment, browseFragment, "homeMenuFragment");
                transaction.commit();
            } else {
                selectedMenuPosition = previousMenuPosition;
            }

            // Retries the lookup when the first one failed; this still runs before the scheduled
            // replace.
            if (fragment == null) {
                fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            }

            // Sets pref_key_reload_data_catchup to true with a synchronous commit.
            AppPreferences.getInstance(activityRef != null ? activityRef.get() : this).editor.putBoolean("pref_key_reload_data_catchup", true).commit();
            // Whichever branch ran above, the selection ends on previousMenuPosition before the
            // slider collapses.
            selectedMenuPosition = previousMenuPosition;
            if (sliderMenuFragment != null) {
                sliderMenuFragment.collapseMenu();
            }

            AppLogger.debug("currentFragment", fragment + " " + previousMenuPosition + " " + selectedMenuPosition);
            // Each page type gets its own refresh. Grids reload, home sections reload and may show
            // the banner, and guides return to row 0 and reload. Search pages focus their
            // keyboards, and language pages load their content again.
            if (fragment instanceof GridFragment) {
                ((GridFragment) fragment).reloadData();
            } else if (fragment instanceof SectionFragment) {
                ((SectionFragment) fragment).reloadSections();
                showBannerIfOnHome();
            } else if (fragment instanceof NewEpgFragment) {
                NewEpgFragment epgFragment = (NewEpgFragment) fragment;
                epgFragment.lastSelectedRow = 0;
                epgFragment.refreshEpg();
            } else if (fragment instanceof tvguide.NewEpgFragment) {
                tvguide.NewEpgFragment guideFragment = (tvguide.NewEpgFragment) fragment;
                guideFragment.currentRowIndex = 0;
                guideFragment.reloadContent(false, false);
            } else if (fragment instanceof SearchFragment2) {
                ((SearchFragment2) fragment).keyboard.requestFocus();
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).focusKeyboard();
            } else if (fragment instanceof AhaLanguageFragment) {
                ((BaseContentFragment) fragment).loadContent();
            } else if (fragment instanceof ChaupalLanguageFragment) {
                ((BaseContentFragment) fragment).loadContent();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Selects the entry whose display text matches, ignoring case. With no match it falls back to
     * index 2 when the first entry's code is "watch-premium" and to 1 otherwise; a list starting
     * with watch-premium and no match therefore selects 2. menuList must have at least one entry.
     * The slider then collapses.
     */
    public void selectSliderItem(String menuText) {
        int selectedIndex = ((Menu) menuList.get(0)).getCode().equalsIgnoreCase("watch-premium") ? 2 : 1;

        for (int i = 0; i < menuList.size(); ++i) {
            if (((Menu) menuList.get(i)).getDisplayText().equalsIgnoreCase(menuText)) {
                selectedIndex = i;
                break;
            }
        }

        selectedMenuPosition = selectedIndex;
        if (sliderMenuFragment != null) {
            sliderMenuFragment.collapseMenu();
        }
    }

    /**
     * Reloads the home sections only when a SectionFragment is showing; errors are ignored.
     */
    public void refreshWatchList() {
        AppLogger.info("watchListSectionRefresh", "watchListSectionRefresh");
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (fragment instanceof SectionFragment) {
                ((SectionFragment) fragment).reloadSections();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens settings tagged with the "Home_Menu" source.
     */
    public void bannerSettingsButtonOnClick(View view) {
        NavigationHelper.openSettingsPage(activityRef != null ? activityRef.get() : this, "Home_Menu");
    }

    /**
     * Passes key-up events to the base activity handling, skipping this class's onKeyUp override.
     */
    @Override
    public boolean onHostKeyUp(int keyCode, KeyEvent keyEvent) {
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN events are routed here; key-up and other actions go straight to super.
        // The current browse fragment sees every down event through onKeyDispatched before
        // throttling, except the TV guides (NewEpgFragment), which are left out.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Every down key reaches the page's handleKeyEvent before throttling. Its result is
            // ignored, so the page cannot consume the key here, and both TV guide classes are
            // excluded.
            if (fragmentManager != null && !(fragmentManager.findFragmentById(R.id.main_browse_fragment) instanceof NewEpgFragment) && !(fragmentManager.findFragmentById(R.id.main_browse_fragment) instanceof tvguide.NewEpgFragment)) {
                Fragment current = fragmentManager.findFragmentById(R.id.main_browse_fragment);
                if (current != null && current instanceof BaseContentFragment) {
                    ((BaseContentFragment) current).handleKeyEvent(event);
                }
            }

            // gamepad buttons are passed straight through
            if ((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD && (keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR || keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL || keyCode == KeyEvent.KEYCODE_BUTTON_B)) {
                // The mask test needs every bit of InputDevice.SOURCE_GAMEPAD. These keys skip the
                // 250 ms throttle.
                return super.dispatchKeyEvent(event);
            }

            // key repeats within 250 ms are swallowed, except back
            if (System.currentTimeMillis() - lastKeyTime > 250L) {
                // Example: a key at t=1000 ms is accepted and recorded. A repeat at 1200 ms comes
                // 200 ms later, not more than 250, so it is dropped below, and one at 1251 ms is
                // accepted. Because only accepted keys update the time, a held key gets through
                // about once every 250 ms.
                lastKeyTime = System.currentTimeMillis();
                AppLogger.debug("SliderFoucs", "111");
                // Back and KEYCODE_ESCAPE skip the per-fragment routing and take the branch
                // further down.
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
                    // An accepted non-back key resets the back count, so onBackPressed again
                    // treats the next back press on a non-home entry as a return home.
                    backPressCount = 0;
                    AppLogger.debug("SliderFoucs", "222");
                    if (fragmentManager != null) {
                        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
                        if ("".equalsIgnoreCase(null) && browseFragment != null && browseFragment instanceof NewEpgFragment && fragment instanceof NewEpgFragment) {
                            NewEpgFragment epgFragment = (NewEpgFragment) fragment;
                            if (epgFragment.isLoading()) {
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                NewEpgFragment.forwardKeyEvent(epgFragment, event);
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && (epgFragment.hasGridFocus() && !epgFragment.epgGrid.canScrollVertically(1))) {
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !epgFragment.hasGridFocus()) {
                                epgFragment.requestContentFocus();
                                return true;
                            }
                        } else if ("".equalsIgnoreCase(null) && browseFragment != null && browseFragment instanceof tvguide.NewEpgFragment && fragment instanceof tvguide.NewEpgFragment) {
                            tvguide.NewEpgFragment guideFragment = (tvguide.NewEpgFragment) fragment;
                            if (guideFragment.isOverlayVisible()) {
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                guideFragment.togglePlayback();
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && guideFragment.isAtOrigin()) {
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !guideFragment.hasFocusInContent()) {
                                guideFragment.requestContentFocus();
                                return true;
                            }
                            if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && guideFragment.isPlayerFocused()) {
                                return true;
                            }
                        } else if (fragment instanceof SectionFragment) {
                            SectionFragment section = (SectionFragment) fragment;
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && section.isTopRowFocused()) {
                                // check if focus should move from the rows to the banner
                                String pagePath = section.pagePath;
                                // Partner and favourites pages and pages without a banner have
                                // nothing above the top row, so UP only folds the menu and is
                                // consumed.
                                if (pagePath != null && (pagePath.contains("partners/") || section.pagePath.contains("partner/")
                                        || section.pagePath.contains("favourites") || !section.hasBanner)) {
                                    setSliderMenuFocusable(false);
                                    return true;
                                }
                                AppLogger.debug("TAG", "showBannerFragment 966");
                                // Otherwise UP from the top row stops auto-scroll, shows the
                                // banner and moves focus into it, or to the mic when voice search
                                // is on. Auto-scroll restarts only if the banner itself then holds
                                // focus and the menu does not.
                                bannerFragment.cancelAutoScroll();
                                showBannerIfOnHome();
                                setSliderMenuFocusable(false);
                                section.focusBanner();
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = section.micButton;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                if (isBannerFocused() && !isSliderFocused) {
                                    bannerFragment.scheduleAutoScroll();
                                }
                                return true;
                            }
                            // UP from the banner opens the menu. The page prepares for it,
                            // auto-scroll stops, and the menu is folded and then focused on its
                            // previous item.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isBannerFocused()) {
                                section.prepareForMenu();
                                bannerFragment.cancelAutoScroll();
                                setSliderMenuFocusable(false);
                                setSliderFocus(true);
                                return true;
                            }
                            // DOWN from a visible banner returns to the rows. The banner is
                            // hidden, the rows grid takes focus with row 0 selected, and
                            // auto-scroll stops.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !section.isContentFocused() && isBannerFocused() && isBannerVisible) {
                                hideBannerFragment();
                                section.rowsView.getVerticalGridView().requestFocus();
                                bannerFragment.cancelAutoScroll();
                                section.onRowsFocused();
                                section.rowsView.setSelectedPosition(0, false);
                                return true;
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isBannerFocused()) {
                                section.prepareForMenu();
                                bannerFragment.cancelAutoScroll();
                                setSliderFocus(true);
                                return true;
                            }
                            // DOWN while the content lacks focus asks the page to focus it but is
                            // not consumed, so the key continues to the later checks and to the
                            // base dispatch.
                            if (!isSliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !section.isContentFocused()) {
                                section.requestContentFocus();
                            }
                            // Snapshot of the flag for the RIGHT and LEFT rules below, since the
                            // setSliderMenuFocusable calls can change the field.
                            boolean sliderFocused = isSliderFocused;
                            if (sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                AppLogger.debug("SliderFoucs", "333");
                                setSliderMenuFocusable(false);
                                section.requestContentFocus();
                                return true;
                            }
                            // RIGHT inside the banner first moves to a visible watch-list button.
                            // Otherwise it tracks a banner change and wraps to the first banner
                            // only from the last dot. Other RIGHT presses on the banner are not
                            // consumed and reach the base dispatch.
                            if (!sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (isBannerFocused()) {
                                    LinearLayout layout = addToBingeListLayout;
                                    if (layout != null && layout.getVisibility() == View.VISIBLE && !addToBingeListLayout.hasFocus()) {
                                        addToBingeListLayout.requestFocus();
                                        addToBingeListLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_focused);
                                        bannerFragment.cancelAutoScroll();
                                        return true;
                                    }
                                }
                                if (isBannerFocused() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    BannerDotFragment banner = bannerFragment;
                                    if (banner.bannerAdapter != null && banner.carouselList != null) {
                                        CleverTapTracker tracker = CleverTapTracker.getInstance();
                                        AnalyticsHelper.getInstance().trackBannerChange(this, Boolean.FALSE);
                                        Objects.requireNonNull(tracker);
                                        // Example: with 5 banners and the dot at 4,
                                        // selectBanner(0) wraps around; at dot 2 nothing is
                                        // selected here.
                                        if (DotIndicatorPresenter.selectedPosition == bannerFragment.carouselList.size() - 1) {
                                            bannerFragment.selectBanner(0);
                                        }
                                    }
                                } else {
                                    // RIGHT from the watch-list button returns to the banner grid,
                                    // restarts auto-scroll and selects the next banner, for
                                    // example moving from dot 2 to 3.
                                    LinearLayout layout = addToBingeListLayout;
                                    if (layout != null && layout.getVisibility() == View.VISIBLE && addToBingeListLayout.hasFocus()) {
                                        bannerFragment.gridView.requestFocus();
                                        addToBingeListLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_normal);
                                        bannerFragment.cancelAutoScroll();
                                        bannerFragment.scheduleAutoScroll();
                                        CleverTapTracker tracker = CleverTapTracker.getInstance();
                                        AnalyticsHelper.getInstance().trackBannerChange(this, Boolean.FALSE);
                                        Objects.requireNonNull(tracker);
                                        bannerFragment.selectBanner(DotIndicatorPresenter.selectedPosition + 1);
                                        return true;
                                    }
                                }
                            } else {
                                // Only LEFT from the page continues past here. Every other key,
                                // and LEFT while the menu is focused, goes straight to the base
                                // dispatch.
                                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || sliderFocused) {
                                    return super.dispatchKeyEvent(event);
                                }
                                AppLogger.debug("jdoe", "111111 slide");
                                LinearLayout layout = addToBingeListLayout;
                                // LEFT from the watch-list button returns focus to the banner grid
                                // and restarts auto-scroll.
                                if (layout != null && layout.getVisibility() == View.VISIBLE && addToBingeListLayout.hasFocus()) {
                                    addToBingeListLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_normal);
                                    bannerFragment.gridView.requestFocus();
                                    bannerFragment.cancelAutoScroll();
                                    bannerFragment.scheduleAutoScroll();
                                    return true;
                                }
                                // LEFT inside the banner opens the menu at dot 0 and shows the
                                // previous banner at any other dot; dot 3, for example, selects 2.
                                // The key is consumed in both cases.
                                if (isBannerFocused()) {
                                    if (bannerFragment != null && bannerFragment.getView() != null
                                            && bannerFragment.getView().getVisibility() == View.VISIBLE && isBannerFocused()) {
                                        if (DotIndicatorPresenter.selectedPosition == 0) {
                                            section.prepareForMenu();
                                            setSliderFocus(true);
                                        } else {
                                            CleverTapTracker tracker = CleverTapTracker.getInstance();
                                            AnalyticsHelper.getInstance().trackBannerChange(this, Boolean.FALSE);
                                            Objects.requireNonNull(tracker);
                                            bannerFragment.selectBanner(DotIndicatorPresenter.selectedPosition - 1);
                                        }
                                    }
                                    // After 300 ms, focus goes back to the banner grid unless the
                                    // menu has expanded in the meantime, so opening the menu from
                                    // dot 0 keeps menu focus.
                                    new Handler().postDelayed(() -> {
                                        if (!isSliderMenuVisible() && bannerFragment != null && bannerFragment.gridView != null) bannerFragment.gridView.requestFocus();
                                    }, 300L);
                                    return true;
                                }
                                // LEFT on the first item of a row opens the menu; LEFT anywhere
                                // else in the rows is left to the base dispatch.
                                if (section.isFirstItemFocused()) {
                                    section.prepareForMenu();
                                    setSliderFocus(true);
                                    return true;
                                }
                            }
                        } else if (fragment instanceof NewEpgFragment) {
                            NewEpgFragment epgFragment = (NewEpgFragment) fragment;
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                epgFragment.focusEpgGrid();
                                return true;
                            }
                            // UP from the categories makes the mic focusable and focuses it when
                            // voice search is on. The key is not consumed and still reaches the
                            // base dispatch.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && epgFragment.hasCategoryFocus() && AppConfig.voiceSearchEnabled) {
                                ImageView micButton = epgFragment.voiceSearchIcon;
                                if (micButton != null) {
                                    micButton.setFocusable(true);
                                    epgFragment.voiceSearchIcon.setFocusableInTouchMode(true);
                                    epgFragment.voiceSearchIcon.requestFocus();
                                }
                            }
                        } else if (fragment instanceof tvguide.NewEpgFragment) {
                            AppLogger.info("FocusIssue", StringUtils.builder("NewEPGFragmentLeftGenres").append(getCurrentFocus()).toString());
                            tvguide.NewEpgFragment guideFragment = (tvguide.NewEpgFragment) fragment;
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && guideFragment.isGenreListFocused()) {
                                guideFragment.hideGenreList();
                                guideFragment.clearGenreSelection();
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                                AppLogger.info("FocusIssue", "dispatchKeyCategoryItem: KEYCODE_DPAD_LEFT");
                                return true;
                            }
                            // RIGHT from the genre list folds the menu and, unless the no-EPG view
                            // is showing, hides the list and focuses the grid; the key is consumed
                            // either way.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && guideFragment.isGenreListFocused()) {
                                setSliderMenuFocusable(false);
                                if (!guideFragment.isNoEpgVisible()) {
                                    guideFragment.hideGenreList();
                                    guideFragment.requestContentFocus();
                                }
                                AppLogger.info("FocusIssue", StringUtils.builder("dispatchKeyCategoryItem: KEYCODE_DPAD_RIGHT").append(getCurrentFocus()).toString());
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && guideFragment.isFirstColumnFocused() && !guideFragment.isGenreListFocused()) {
                                setSliderMenuFocusable(false);
                                guideFragment.clearGenreSelection();
                                guideFragment.showGenreList();
                                AppLogger.info("FocusIssue", "dispatchKey: KEYCODE_DPAD_LEFT" + AppConstants.LOG_SEPARATOR + getCurrentFocus());
                                return true;
                            }
                            // RIGHT from the menu opens the genre list rather than the grid.
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                guideFragment.clearGenreSelection();
                                guideFragment.showGenreList();
                                AppLogger.info("FocusIssue", "dispatchKeySliderMenu: KEYCODE_DPAD_RIGHT" + AppConstants.LOG_SEPARATOR + getCurrentFocus());
                                return true;
                            }
                            if (!isSliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_UP && guideFragment.getSelectedRow() == 0 && !guideFragment.isGenreListFocused()) {
                                AppLogger.info("FocusIssue", "dispatchKeyFirstRow: KEYCODE_DPAD_UP");
                                guideFragment.clearGenreSelection();
                                guideFragment.focusTopBar();
                                return true;
                            }
                            if (!isSliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_UP && guideFragment.isBannerIterating()) {
                                AppLogger.info("FocusIssue", "dispatchKeyBannerIter: KEYCODE_DPAD_UP");
                                return true;
                            }
                            if (!isSliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_UP && guideFragment.isGenreListFocused() && guideFragment.isFirstCategoryFocused()) {
                                AppLogger.info("FocusIssue", "dispatchKeyFirstRow: KEYCODE_DPAD_UP");
                                guideFragment.hideGenreList();
                                guideFragment.focusTopBar();
                                return true;
                            }
                            // UP inside the grid on a row other than 0 resets focus into the grid
                            // and is not consumed.
                            if (!isSliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_UP && !guideFragment.isGenreListFocused() && guideFragment.getSelectedRow() != 0) {
                                guideFragment.requestContentFocus();
                                guideFragment.hideGenreList();
                                guideFragment.resetFocusToGrid();
                                AppLogger.info("FocusIssue", "dispatchKeyFirstRow: KEYCODE_DPAD_UP");
                            }
                        } else if (fragment instanceof tvguide.NewEpgFragment) {
                            tvguide.NewEpgFragment epg = (tvguide.NewEpgFragment) fragment;
                            if (!isSliderFocused) {
                                epg.handleKeyEvent(event);
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                epg.currentItemIndex = 0;
                                epg.resetFocusToGrid();
                            }
                        } else if (fragment instanceof GridFragment) {
                            GridFragment gridFragment = (GridFragment) fragment;
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!gridFragment.isFirstColumn()) {
                                    return false;
                                }
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                                return true;
                            }
                            // UP in the first row is consumed, and it moves to the mic only when
                            // voice search is on.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && gridFragment.isFocusInFirstRow()) {
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = gridFragment.voiceSearchIcon;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                        } else if (fragment instanceof DetailsFragment) {
                            DetailsFragment detailsFragment = (DetailsFragment) fragment;
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (!detailsFragment.isFirstChildFocused() && !detailsFragment.canMoveFocusDown()) {
                                    return false;
                                }
                                setSliderMenuFocusable(true);
                                detailsFragment.setItemsFocusable(false);
                                setSliderFocus(true);
                                return true;
                            }
                            // UP inside the tab list refocuses the child at selectedPosition;
                            // otherwise UP is consumed when hasChildNext is true.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                if (detailsFragment.recyclerView.hasFocus()) {
                                    detailsFragment.recyclerView.getChildAt(detailsFragment.selectedPosition).requestFocus();
                                    return true;
                                }
                                if (detailsFragment.hasChildNext()) {
                                    return true;
                                }
                            } else {
                                // For other keys, RIGHT on the last tab is consumed and RIGHT
                                // elsewhere in the tabs returns false. RIGHT from the menu folds
                                // it, makes the items focusable again and focuses the content.
                                boolean sliderFocused = isSliderFocused;
                                if (!sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    ViewGroup tabsView = detailsFragment.recyclerView;
                                    if (tabsView != null && tabsView.hasFocus() && detailsFragment.isLastItemSelected()) {
                                        return true;
                                    }
                                    if (detailsFragment.recyclerView.hasFocus()) {
                                        return false;
                                    }
                                } else if (sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderMenuFocusable(false);
                                    detailsFragment.setItemsFocusable(true);
                                    detailsFragment.requestContentFocus();
                                    return true;
                                }
                            }
                        } else if (fragment instanceof SettingsFragment) {
                            SettingsFragment settingsFragment = (SettingsFragment) fragment;
                            if (settingsFragment.isFocusLocked()) {
                                return true;
                            }
                            // RIGHT from the menu folds it and restores focus in the list, but the
                            // key is not consumed.
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                settingsFragment.restoreFocus();
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && settingsFragment.isInputFocused()) {
                                return true;
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && settingsFragment.isFocusInSettings()) {
                                settingsFragment.restoreFocus();
                                setSliderMenuFocusable(true);
                                selectedMenuPosition = settingsMenuIndex;
                                setSliderFocus(true);
                                return true;
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && settingsFragment.isSubmenuFocused()) {
                                return true;
                            } else if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && settingsFragment.deviceDetailsFragment != null && settingsFragment.deviceDetailsFragment.isVisible()) {
                                if (((ViewGroup) settingsFragment.deviceDetailsFragment.getView()).getChildCount() <= 1) {
                                    return true;
                                }
                                settingsFragment.focusDetail();
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && settingsFragment.deviceDetailsFragment != null && settingsFragment.deviceDetailsFragment.isVisible()) {
                                if (((ViewGroup) settingsFragment.deviceDetailsFragment.getView()).getChildCount() > 1) {
                                    setSliderMenuFocusable(false);
                                    settingsFragment.restoreFocus();
                                    return true;
                                }
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && settingsFragment.deviceDetailsFragment != null && settingsFragment.deviceDetailsFragment.isVisible()) {
                                // DOWN on the last item returns isDetailFocused(): true consumes
                                // the key, and false reports it unhandled without the base
                                // dispatch. Elsewhere, DOWN moves down and continues. The
                                // device-details branch above has the same body.
                                if (!!settingsFragment.isLastItemFocused()) {
                                    return settingsFragment.isDetailFocused();
                                }
                                settingsFragment.moveDown();
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                if (!!settingsFragment.isLastItemFocused()) {
                                    return settingsFragment.isDetailFocused();
                                }
                                settingsFragment.moveDown();
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && settingsFragment.deviceDetailsFragment != null && settingsFragment.deviceDetailsFragment.isVisible()) {
                                if (settingsFragment.isDetailFocused()) {
                                    settingsFragment.moveUp();
                                    return true;
                                }
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                if (settingsFragment.isDetailFocused()) {
                                    settingsFragment.moveUp();
                                    return true;
                                }
                            } else if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                SliderFragment slider = sliderMenuFragment;
                                if (slider != null) {
                                    Button footerButton = slider.exitButton;
                                    if (footerButton != null && footerButton.hasFocus() && sliderMenuFragment.sliderMenu != null) {
                                        List menus = menuList;
                                        if (menus != null && menus.size() > 0) {
                                            sliderMenuFragment.sliderMenu.getChildAt(menuList.size() - 1).requestFocus();
                                            return true;
                                        }
                                    }
                                }
                            }
                        } else if (fragment instanceof AhaLanguageFragment) {
                            AhaLanguageFragment languageFragment = (AhaLanguageFragment) fragment;
                            OttLog.error(logTag, "onDispatchKeyEvent AhaLanguageFragment");
                            if (languageFragment != null) {
                                if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderMenuFocusable(false);
                                } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    setSliderMenuFocusable(true);
                                    selectedMenuPosition = languagesMenuIndex;
                                    setSliderFocus(true);
                                    return true;
                                } else if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    setSliderMenuFocusable(true);
                                    setSliderFocus(true);
                                }
                            }
                        } else if (fragment instanceof ChaupalLanguageFragment) {
                            ChaupalLanguageFragment languageFragment = (ChaupalLanguageFragment) fragment;
                            OttLog.error(logTag, "onDispatchKeyEvent AhaLanguageFragment");
                            if (languageFragment != null) {
                                if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderMenuFocusable(false);
                                    return true;
                                }
                                if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    setSliderMenuFocusable(true);
                                    setSliderFocus(true);
                                    return true;
                                }
                                if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    setSliderMenuFocusable(true);
                                    setSliderFocus(true);
                                    return true;
                                }
                            }
                        } else if (fragment instanceof SearchFragment2) {
                            SearchFragment2 search = (SearchFragment2) fragment;
                            // LEFT opens the menu only when the keyboard reports it is ready for
                            // that.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && search.isKeyboardReady()) {
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isFocusAtFirstSuggestion()) {
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = search.voiceSearchIcon;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                            // RIGHT from a keyboard row's last key (within a row it moves along
                            // the keys) tries these targets in order: the filter button (if
                            // enabled and shown), then suggestions, then results when the query
                            // is blank and results exist. The key is consumed even when none of
                            // them applies.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !search.isResultsGridFocused() && (search.isFocusAtKeyboardRowEnd() || search.resultsGrid.hasFocus())) {
                                if (AppConfig.showSearchFilter && search.sortLayout.getVisibility() == View.VISIBLE) {
                                    search.focusSortLayout();
                                } else if (search.suggestionView.getVisibility() == View.VISIBLE) {
                                    search.focusSuggestions();
                                } else if (!search.isResultsGridFocused() && search.isFocusAtKeyboardRowEnd() && search.resultsAdapter.size() > 0
                                        && search.searchBar.getText().toString().trim().isEmpty()) {
                                    search.focusSearchResults();
                                }
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isFocusAtFirstResult()) {
                                search.focusSearchResults();
                                return true;
                            }
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isFocusAtFirstSuggestion()) {
                                setSliderMenuFocusable(false);
                                search.keyboard.requestFocus();
                                return true;
                            }
                            // DOWN from the last keyboard key is swallowed while there are no
                            // results.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.isFocusAtLastKeyboardKey() && search.resultsGrid.getAdapter().getItemCount() == 0) {
                                return true;
                            }
                            // DOWN on the last results row is consumed, as is RIGHT at the last
                            // row or the last column of the results.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.resultsGrid.getAdapter().getItemCount() != 0 && search.isResultsGridFocused() && search.isFocusAtLastRow()) {
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isResultsGridFocused() && search.isFocusAtLastRow()) {
                                AppLogger.debug(logTag, "Last Item Reached");
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isResultsGridFocused() && search.isFocusAtLastColumn() && search.isFocusAtLastColumn()) {
                                AppLogger.debug(logTag, "Last Search Result column Reached");
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isFocusOnSuggestions()) {
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = search.voiceSearchIcon;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                            // LEFT from the first suggestion returns to the keyboard.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && search.isFocusOnSuggestions() && search.isFocusAtFirstSuggestion()) {
                                search.keyboard.requestFocus();
                                return true;
                            }
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                search.keyboard.requestFocus();
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isFocusOnSuggestions() && search.isFocusAtLastSuggestion()) {
                                return true;
                            }
                            // RIGHT from the last keyboard key jumps into the results when there
                            // are any; with the keyboard flag set and results present, the same
                            // jump happens from other positions.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.resultsGrid.getAdapter().getItemCount() != 0 && search.isFocusAtLastKeyboardKey()) {
                                search.focusSearchResults();
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && CommonUtils.isKeyboardFlagSet() && search.hasSearchResults()) {
                                AppLogger.debug("searchFoucs", "Right > Focus To Results");
                                search.focusSearchResults();
                                return true;
                            }
                            // UP is handled here only when both the last-keyboard-key check and
                            // the first-suggestion check hold; it then focuses the last result.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.resultsGrid.getAdapter().getItemCount() != 0 && search.isFocusAtLastKeyboardKey()
                                    && search.isFocusAtFirstSuggestion()) {
                                AppLogger.debug("searchFoucs", "up");
                                search.focusLastResult();
                                return true;
                            }
                        } else if (fragment instanceof ShortsPlayerFragment) {
                            ShortsPlayerFragment shortsFragment = (ShortsPlayerFragment) fragment;
                            boolean sliderFocused = isSliderFocused;
                            if (!sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                            } else {
                                if (sliderFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    setSliderMenuFocusable(false);
                                    Objects.requireNonNull(shortsFragment);
                                    return true;
                                }
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    shortsFragment.releasePlayers();
                                } else if (!sliderFocused && shortsFragment.handleShortsKey(event)) {
                                    return true;
                                }
                            }
                        } else if (fragment instanceof SearchFragment) {
                            SearchFragment search = (SearchFragment) fragment;
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && search.isKeyboardFocusAtFirst()) {
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isKeyboardFocusAtFirst()) {
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = search.voiceSearchIcon;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                ViewGroup suggestions = search.suggestionView;
                                if (suggestions != null && suggestions.getVisibility() == View.VISIBLE && search.isSuggestionFocused() && search.isFocusAtLastResultColumn()) {
                                    search.searchTextView.getVisibility();
                                    search.focusSearchResultsIfReady();
                                    return true;
                                }
                            }
                            // DOWN from the keyboard's end goes to the results grid when the
                            // results adapter exists.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.searchResultsAdapter != null && search.isKeyboardFocusAtEnd()) {
                                search.focusResultsGrid();
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                ViewGroup suggestions = search.suggestionView;
                                if (suggestions != null && suggestions.hasFocus()) {
                                    search.searchTextView.getVisibility();
                                    search.focusResultsGrid();
                                    return true;
                                }
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && search.suggestionView != null && search.isSuggestionFocusAtFirst()) {
                                search.focusKeyboard();
                                return true;
                            }
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isKeyboardFocusAtFirst()) {
                                setSliderMenuFocusable(false);
                                search.focusKeyboard();
                                return true;
                            }
                            // DOWN from the keyboard with no results is swallowed, and so is DOWN
                            // on the last result.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.isKeyboardFocused() && search.searchResultsGrid.getAdapter().getItemCount() == 0) {
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && search.searchResultsGrid.getAdapter().getItemCount() != 0 && search.isFocusAtLastResultItem()) {
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isFocusAtLastResultColumn() && search.isFocusAtLastResultItem()) {
                                AppLogger.debug(logTag, "Last Item Reached");
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isFocusAtLastResultColumn() && search.isFocusAtLastResultColumn()) {
                                AppLogger.debug(logTag, "Last Search Result column Reached");
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isKeyboardFocused() && search.isSuggestionFocusAtLast()
                                    && search.suggestionView.getAdapter().getItemCount() == 0) {
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.isSuggestionFocused()) {
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = search.voiceSearchIcon;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                search.focusKeyboard();
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.isSuggestionFocused() && search.isSuggestionFocusAtLast()) {
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && search.searchResultsGrid.getAdapter().getItemCount() != 0 && search.isKeyboardFocusAtLast()) {
                                search.focusResultsGrid();
                                return true;
                            }
                            // With the keyboard flag set and results present, RIGHT is consumed,
                            // and it moves to the results grid only when the suggestion list is
                            // not empty.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && CommonUtils.isKeyboardFlagSet() && search.hasSearchResults()) {
                                AppLogger.debug("searchFoucs", "Right > Focus To Results");
                                if (!search.isSuggestionListEmpty()) {
                                    search.focusResultsGrid();
                                }
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.searchResultsGrid.getAdapter().getItemCount() != 0 && search.isKeyboardFocusAtLast()
                                    && search.isKeyboardFocusAtFirst()) {
                                AppLogger.debug("searchFoucs", "up");
                                search.focusLastKeyboardItem();
                                return true;
                            }
                            // DOWN from the mic returns to the keyboard when voice search is on.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                ImageView micButton = search.voiceSearchIcon;
                                if (micButton != null && micButton.hasFocus() && AppConfig.voiceSearchEnabled) {
                                    search.focusKeyboard();
                                    return true;
                                }
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && search.searchResultsAdapter != null && search.isSuggestionFocused() && !search.isSuggestionListEmpty()) {
                                if (AppConfig.voiceSearchEnabled) {
                                    ImageView micButton = search.voiceSearchIcon;
                                    if (micButton != null) {
                                        micButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                        } else if (fragment instanceof SectionDetailsFragment) {
                            SectionDetailsFragment details = (SectionDetailsFragment) fragment;
                            // LEFT from the sample button opens the menu.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null
                                        && details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt) != null
                                        && details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt).hasFocus()) {
                                    setSliderMenuFocusable(true);
                                    setSliderFocus(true);
                                    return true;
                                }
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && details.isDetailInfoFocused()) {
                                if (details.hasTrailer) {
                                    TextView trailerButton = details.trailerButton;
                                    if (trailerButton != null) {
                                        trailerButton.requestFocus();
                                    }
                                }
                                return true;
                            }
                            if (!isSliderFocused && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
                                TextView description = details.descriptionText;
                                if (description != null && description.hasFocus() && details.hasTrailer) {
                                    return true;
                                }
                            }
                            // UP from the first content item shrinks the banner, puts focus on the
                            // sample button or else the first action, and scrolls to the top.
                            if (details != null && !isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && details.isFirstItemFocused()) {
                                details.setBannerSize(false);
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null
                                        && details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt) != null) {
                                    details.scrolledDown = false;
                                    details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt).requestFocus();
                                } else {
                                    LinearLayout actions = details.currentRow;
                                    if (actions != null && actions.getChildAt(0) != null) {
                                        details.currentRow.getChildAt(0).requestFocus();
                                    }
                                }
                                details.scrollToTop();
                                return true;
                            }
                            // DOWN from the info area marks the page as scrolled and scrolls to
                            // the bottom; onActivityResult checks scrolledDown to scroll back up.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && details.isDetailInfoFocused()) {
                                details.scrolledDown = true;
                                details.scrollToBottom();
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && details.descriptionText != null && details.trailerButton.hasFocus() && details.hasTrailer) {
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null
                                        && details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt) != null) {
                                    details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt).requestFocus();
                                } else {
                                    LinearLayout actions = details.currentRow;
                                    if (actions != null && actions.getChildAt(0) != null) {
                                        details.currentRow.getChildAt(0).requestFocus();
                                    }
                                }
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && details.isRowFocused()) {
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                                return true;
                            }
                            // RIGHT from the menu folds it. Artist pages scroll to the bottom;
                            // other pages focus the sample button or the info row and scroll to
                            // the top.
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                String contentPath = details.pageType;
                                if (contentPath != null && contentPath.contains("artist")) {
                                    details.scrollToBottom();
                                    return true;
                                }
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null
                                        && details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt) != null) {
                                    details.detailInfoRow.getChildAt(0).findViewById(R.id.sample_bt).requestFocus();
                                } else {
                                    details.detailInfoRow.requestFocus();
                                }
                                details.scrollToTop();
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && details.isActionsFocused()) {
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null) {
                                    details.detailInfoRow.getChildAt(0).requestFocus();
                                }
                                return true;
                            }
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null) {
                                    buttons.getChildAt(0).findViewById(R.id.sample_bt).requestFocus();
                                }
                                return true;
                            }
                            // RIGHT moves to the next child of the first button row. With 3
                            // buttons and focus on index 1, index 2 is focused; on index 2 nothing
                            // moves, but the key is still consumed. If no child has focus, the key
                            // goes to the base dispatch.
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null
                                        && details.detailInfoRow.getChildAt(0) instanceof LinearLayout) {
                                    LinearLayout row = (LinearLayout) details.detailInfoRow.getChildAt(0);
                                    if (row.getChildCount() > 0) {
                                        for (int i = 0; i < row.getChildCount(); i++) {
                                            if (row.getChildAt(i).hasFocus()) {
                                                int next = i + 1;
                                                if (next < row.getChildCount()) {
                                                    row.getChildAt(next).requestFocus();
                                                }
                                                return true;
                                            }
                                        }
                                    }
                                }
                            } else if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                ViewGroup buttons = details.detailInfoRow;
                                if (buttons != null && buttons.getChildAt(0) != null
                                        && details.detailInfoRow.getChildAt(0) instanceof LinearLayout) {
                                    LinearLayout row = (LinearLayout) details.detailInfoRow.getChildAt(0);
                                    // A single-button row opens the menu on LEFT unless the
                                    // actions or the trailer have focus; this path does not call
                                    // setSliderMenuFocusable.
                                    if (row.getChildCount() == 1 && !details.isActionsFocused()) {
                                        TextView trailerButton = details.trailerButton;
                                        if (trailerButton != null && !trailerButton.hasFocus()) {
                                            setSliderFocus(true);
                                            return true;
                                        }
                                    } else if (row.getChildCount() > 0) {
                                        // LEFT moves to the previous button, so focus on index 2
                                        // moves to 1. From index 0, where the previous index is
                                        // -1, it opens the menu instead.
                                        for (int i = 0; i < row.getChildCount(); i++) {
                                            if (row.getChildAt(i).hasFocus()) {
                                                int previous = i - 1;
                                                if (previous != -1 && previous < row.getChildCount()
                                                        && row.getChildAt(previous) != null) {
                                                    row.getChildAt(previous).requestFocus();
                                                    return true;
                                                }
                                                setSliderMenuFocusable(true);
                                                setSliderFocus(true);
                                                return true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    if (details.isLastButtonFocused()) {
                                        return true;
                                    }
                                    TextView trailerButton = details.trailerButton;
                                    if (trailerButton != null && trailerButton.getVisibility() == View.VISIBLE && details.trailerButton.hasFocus()) {
                                        return true;
                                    }
                                }
                                // UP from the menu's exit button focuses the slider child at
                                // menuList.size() - 1.
                                if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                    Button footerButton = sliderMenuFragment.exitButton;
                                    if (footerButton != null && footerButton.hasFocus() && sliderMenuFragment.sliderMenu != null) {
                                        List menus = menuList;
                                        if (menus != null && menus.size() > 0) {
                                            sliderMenuFragment.sliderMenu.getChildAt(menuList.size() - 1).requestFocus();
                                            return true;
                                        }
                                    }
                                }
                                // DOWN asks the page to focus its content and continues to the
                                // base dispatch.
                                if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    details.requestContentFocus();
                                }
                            }
                        } else if (fragment instanceof PlansFragment) {
                            PlansFragment plansFragment = (PlansFragment) fragment;
                            if (!isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && plansFragment.isFirstItemFocused()) {
                                setSliderMenuFocusable(true);
                                setSliderFocus(true);
                                return true;
                            }
                            if (isSliderFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                setSliderMenuFocusable(false);
                                if (plansFragment.firstItemFocused) {
                                    plansFragment.focusSelectedPackage();
                                    plansFragment.firstItemFocused = false;
                                }
                                return true;
                            }
                        }
                    }
                } else {
                    AppLogger.debug("SliderFoucs", "222");
                    if (fragmentManager != null) {
                        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
                        if (fragment instanceof tvguide.NewEpgFragment) {
                            AppLogger.debug("EPGFragment", "888");
                            tvguide.NewEpgFragment guideFragment = (tvguide.NewEpgFragment) fragment;
                            // Back or ESCAPE on the TV guide, with the slider inactive and the
                            // player not expanded, first returns focus to the start and is
                            // consumed. When focus is already at the start, onBackPressed runs and
                            // the event is consumed.
                            if (!isSliderFocused && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && !guideFragment.isPlayerExpanded()) {
                                if (!guideFragment.isAtOrigin()) {
                                    guideFragment.resetFocusToGrid();
                                    return true;
                                }
                                onBackPressed();
                                return true;
                            }
                        }
                    }
                }
                // Keys that no page rule consumed, including accepted back keys outside the guide
                // case, get the normal view dispatch.
                return super.dispatchKeyEvent(event);
            }
            // A throttled key other than back is consumed and dropped; back reaches the base
            // dispatch, so the throttle never drops a back press.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passes the scroll position to the grid page with the tag checked here, so that page can move
     * focus to or from its mic; other pages ignore it. A GridFragment reaching this check must
     * have a non-null tag.
     */
    @Override
    public void onPositionChanged(int position, int offset) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        if (fragment instanceof GridFragment
                && (fragment.getTag().equalsIgnoreCase("my-aha_tv") || fragment.getTag().equalsIgnoreCase("my-aha_tv"))) {
            ((GridFragment) fragment).updateVoiceSearchFocus(position);
        }
    }

    /**
     * Sends the event to the base activity dispatch, bypassing this class's throttle and page
     * rules.
     */
    @Override
    public boolean onHostKeyDown(int keyCode, KeyEvent keyEvent) {
        AppLogger.debug("onKeyUp", "false");
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Opens the languages screen in FragmentHelperActivity for request code 110, which
     * onActivityResult handles; without a connection it shows a toast instead.
     */
    public void langButtonOnClick(View view) {
        if (ConnectivityChecker.isConnected(activityRef != null ? activityRef.get() : this)) {
            FragmentActivity activity = activityRef != null ? activityRef.get() : this;
            Intent intent = new Intent(activity, FragmentHelperActivity.class);
            intent.putExtra(AppConstants.KEY_FRAGMENT_TYPE, ScreenType.LANGUAGES);
            intent.putExtra(AppConstants.KEY_SCREEN_TYPE, ScreenType.SECTION_SCREEN);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.startActivityForResult(intent, 110);
        } else {
            Toast.makeText(activityRef != null ? activityRef.get() : this, getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles results by request code. Only RESULT_OK and RESULT_CANCELED are acted on. With
     * RESULT_OK, a request code without its own case finishes the activity, so 115 and 124 have
     * empty cases that keep them out of the default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set on every result, before the result code is checked.
        focusResetPending = true;
        AppLogger.debug(logTag, "MainActivity#onActivityResult : " + requestCode + "resultCode= " + resultCode);
        AnalyticsTracker.getInstance().log("MainActivity > onActivityResult " + requestCode + " " + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 110, the code langButtonOnClick uses. The menu is rebuilt so the account
                // entries match the current user, progress is dismissed, and the current page is
                // refreshed according to its type.
                case 110: {
                    setSliderMenuFocusable(false);
                    AppLogger.debug("comingFrom", "110  ");
                    setupMenu();
                    roadblockAfterSignIn();
                    Fragment currentBrowseFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    // Detaching and reattaching the settings page rebuilds its view;
                    // showInitialFragment(null) then builds the menu again and schedules a new
                    // home page.
                    if (currentBrowseFragment instanceof SettingsFragment) {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                        fragmentTransaction.detach(currentBrowseFragment);
                        fragmentTransaction.attach(currentBrowseFragment);
                        fragmentTransaction.commit();
                        showInitialFragment(null);
                    } else if (currentBrowseFragment instanceof GridFragment) {
                        ((GridFragment) currentBrowseFragment).reloadData();
                        roadblockAfterSignIn();
                        isFromSignIn = true;
                    } else {
                        // Section details pages clear their loaded cards, headers and cached
                        // params and reset paging and focus state. They then reload and scroll
                        // back up if they had scrolled down. A visible premium label marks the
                        // page as locked first.
                        boolean isSectionDetails = currentBrowseFragment instanceof SectionDetailsFragment;
                        if (isSectionDetails) {
                            SectionDetailsFragment details = (SectionDetailsFragment) currentBrowseFragment;
                            details.isContentRendered = false;
                            details.cardList.clear();
                            List episodes = details.cards;
                            if (episodes != null) {
                                episodes.clear();
                            }
                            details.rowIndex = 0;
                            details.headerItems.clear();
                            details.isLoadingPage = false;
                            AnalyticsHelper.getInstance().sourceSection = AppConfig.defaultSource;
                            AnalyticsHelper.getInstance().sourceTray = AppConfig.defaultSource;
                            AnalyticsHelper.getInstance().sourcePage = AppConfig.defaultSource;
                            details.pendingUpdate = false;
                            details.mainHandler.removeCallbacks(details.focusTask);
                            details.wasPaused = false;
                            details.isFirstLoad = true;
                            TextView lockIcon = details.premiumText;
                            if (lockIcon != null && lockIcon.getVisibility() == View.VISIBLE) {
                                details.isLocked = true;
                            }
                            details.headerItems.clear();
                            details.selectedIndex = 0;
                            details.detailInfoRow.removeAllViews();
                            details.detailInfoRow.removeAllViews();
                            Map cache = details.paramMap;
                            if (cache != null) {
                                cache.clear();
                            }
                            details.reloadPageContent();
                            if (details.scrolledDown) {
                                details.scrolledDown = false;
                                details.scrollToTop();
                            }
                            roadblockAfterSignIn();
                            isFromSignIn = true;
                        } else if (currentBrowseFragment instanceof SectionFragment) {
                            CardUtils.log(StringUtils.builder("selectedMenuPosition:-").append(selectedMenuPosition).append("previouslySelectedMenu:"), previousMenuPosition, logTag);
                            // skipRefresh suppresses exactly one reload and is reset when used.
                            if (OttApplication.instance.skipRefresh) {
                                OttApplication.instance.skipRefresh = Boolean.FALSE;
                            } else {
                                Objects.requireNonNull(OttApplication.instance);
                                ((SectionFragment) currentBrowseFragment).reloadContent();
                            }
                            Objects.requireNonNull(OttApplication.instance);
                            isFromSignIn = true;
                        }
                    }
                    if (currentBrowseFragment instanceof SearchFragment2) {
                        Objects.requireNonNull(OttApplication.instance);
                        isFromSignIn = true;
                    }
                    break;
                }
                // Payment result: shows the success page with the returned extras.
                case 111:
                    if (data != null) {
                        Bundle result = data.getExtras();
                        NavigationHelper.showPaymentSuccessFragment(activityRef != null ? activityRef.get() : this, result);
                    }
                    break;
                case 115:
                    break;
                // Request 116: a return from sign-in through the player rebuilds the menu and
                // refreshes its adapter. A returned card opens its target page with the returned
                // source, using "" when the page type or source is missing.
                case 116:
                    if (data != null && data.getBooleanExtra("is_from_signin_to_player", false)) {
                        setupMenu();
                        sliderMenuFragment.sliderMenu.getAdapter().notifyDataSetChanged();
                    }
                    if (data != null && data.getParcelableExtra("CARD_DATA") != null) {
                        Card card = (Card) data.getParcelableExtra("CARD_DATA");
                        String sourceButton = data.getStringExtra("source") != null ? data.getStringExtra("source") : "";
                        String pageType = card != null && card.getTarget() != null && card.getTarget().getPageType() != null
                                ? card.getTarget().getPageType() : "";
                        NavigationHelper.navigateToPage(activityRef != null ? activityRef.get() : this, pageType, card.getTarget(), ScreenType.HOME, sourceButton, "", "");
                    }
                    break;
                // Request 118: the home section restores home only when reloadHomeOnReturn is set,
                // and the settings page reloads its items.
                case 118: {
                    Fragment currentBrowseFragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                    if (currentBrowseFragment instanceof SectionFragment && AppConstants.reloadHomeOnReturn) {
                        restoreHomeFragment();
                    } else if (currentBrowseFragment instanceof SettingsFragment) {
                        ((SettingsFragment) currentBrowseFragment).loadSettingsItems();
                    }
                    break;
                }
                // Speech recognition result: the first recognised string is shown in a toast, and
                // a purely numeric one is treated as a remote channel number.
                case 10001:
                    if (data != null) {
                        String spokenText = (String) data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
                        Toast.makeText(getApplicationContext(), "" + spokenText, Toast.LENGTH_SHORT).show();
                        // Integer.parseInt decides: "12" is a number, while "12a" and "twelve" are
                        // not.
                        boolean isNumber = true;
                        try {
                            Integer.parseInt(spokenText);
                        } catch (NumberFormatException e) {
                            isNumber = false;
                        }
                        // a spoken number is treated as a remote channel number
                        if (isNumber) {
                            int remoteId = Integer.parseInt(spokenText);
                            // The channel list is refreshed from preferences when available;
                            // otherwise the list cached earlier is used.
                            PreferenceManager manager = OttSdkUtils.getOrCreatePreferenceManager(this);
                            NavigationHelper.preferenceManager = manager;
                            if (manager != null && manager.getRemoteChannelList() != null) {
                                NavigationHelper.sparseCache = NavigationHelper.preferenceManager.getRemoteChannelList();
                            }
                            // An exact key wins. Otherwise the first channel whose key is at least
                            // the spoken number is used, since SparseArray keeps its keys in
                            // ascending order. With keys 101, 105 and 110, a spoken 103 picks 105;
                            // a spoken 120 matches none, and contentPath keeps its earlier value.
                            if (NavigationHelper.sparseCache.get(remoteId) == null) {
                                for (int i = 0; i < NavigationHelper.sparseCache.size(); i++) {
                                    if (NavigationHelper.sparseCache.keyAt(i) >= remoteId) {
                                        NavigationHelper.contentPath = ((com.evberen.ottsdk.model.RemoteChannel) NavigationHelper.sparseCache.valueAt(i)).getTargetPath();
                                        break;
                                    }
                                }
                                AppLogger.info(NavigationHelper.logTag, StringUtils.builder("channelFound= true  ").append(NavigationHelper.contentPath).toString());
                            } else {
                                SparseArray channels = NavigationHelper.sparseCache;
                                NavigationHelper.contentPath = ((com.evberen.ottsdk.model.RemoteChannel) channels.valueAt(channels.indexOfKey(remoteId))).getTargetPath();
                            }
                            String tag = NavigationHelper.logTag;
                            AppLogger.debug(tag, StringUtils.builder("RemoteChannels TEMPLATE :: ").append(NavigationHelper.preferenceManager.getRemoteChannelTemplate()).toString());
                            StringUtils.appendAndLog(new StringBuilder().append("RemoteID :: ").append(remoteId).append(" Target Path :: "), NavigationHelper.contentPath, tag);
                            // The resolved path and the remote-channel template go to the SDK, and
                            // RemoteKeyNavigationCallback receives the template information.
                            OttSdkUtils.getBottomTemplateInfo2(this, NavigationHelper.preferenceManager.getRemoteChannelTemplate(), NavigationHelper.contentPath, new RemoteKeyNavigationCallback(this));
                        }
                    }
                    break;
                // Request 122: dismisses progress and marks the user as just signed in.
                case 122:
                    AppLogger.debug("comingFrom", "122  navigateToSignIn");
                    roadblockAfterSignIn();
                    isFromSignIn = true;
                    break;
                // Request 123: a return from details to the player needs nothing more, and a
                // return from "mi_details_page" reopens the deep-link target. Any other return
                // reopens the details popup for targetPath, marked as coming from a deep link.
                case 123:
                    if (data != null && data.getExtras().getBoolean("is_from_details_to_player")) {
                        AppLogger.debug("DTS", "activtyResult > REQUEST_CODE_DEEPLINK > Constants.IS_FROM_DETAILS_TO_PLAYER");
                        break;
                    }
                    AnalyticsTracker.getInstance().log("MainActivity > onActivityResult > after signin > REQUEST_CODE_DEEPLINK > Player page > getTargetPathFromDeeplink");
                    if (data != null && data.getStringExtra(AppConstants.KEY_FROM_PAGE) != null) {
                        String fromPage = data.getStringExtra(AppConstants.KEY_FROM_PAGE);
                        if (fromPage.equalsIgnoreCase("mi_details_page")) {
                            navigateToDeeplinkTarget(targetPath, false);
                            break;
                        }
                    }
                    StringUtils.appendAndLog(StringUtils.builder("activtyResult > REQUEST_CODE_DEEPLINK > else "), targetPath, "DTS");
                    detailsParams.put(AppConstants.KEY_FROM_PAGE, AppConstants.FROM_DEEPLINK_PAGE);
                    NavigationHelper.showPopupDialog(activityRef != null ? activityRef.get() : this, DialogType.DIALOG_DETAILS_PAGE_POPUP, targetPath, null, true, -1, detailsParams);
                    break;
                case 124:
                    break;
                // Request 125: progress is dismissed. A return from details to the player finishes
                // the activity, and anything else reopens the deep-link target. A cancelled 125
                // also reopens it, below.
                case 125:
                    NavigationHelper.dismissProgress(activityRef != null ? activityRef.get() : this);
                    if (data != null && data.getExtras().getBoolean("is_from_details_to_player")) {
                        AppLogger.debug("DTS", "activtyResult > REQUEST_CODE_MI_DEEPLINK > Constants.IS_FROM_DETAILS_TO_PLAYER");
                        AnalyticsTracker.getInstance().log("MainActivity > onActivityResult > REQUEST_CODE_DEEPLINK > IS_FROM_DETAILS_TO_PLAYER > backpress > MI");
                        finish();
                        break;
                    }
                    AppLogger.debug("DTS", StringUtils.builder("activtyResult > REQUEST_CODE_MI_DEEPLINK > else ").append(targetPath).toString());
                    AnalyticsTracker.getInstance().log("MainActivity > onActivityResult > after signin > REQUEST_CODE_DEEPLINK > Player page > getTargetPathFromDeeplink");
                    navigateToDeeplinkTarget(targetPath, false);
                    break;
                default:
                    finish();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            AppLogger.debug("DTS", "activtyResult > result cancelled ");
            if (requestCode == 125) {
                AppLogger.debug("DTS", "activtyResult > result cancelled > requestcode_mi");
                navigateToDeeplinkTarget(targetPath, false);
            }
        }
    }

    /**
     * Back handling runs in three stages. Adjustments that run on every press come first (banner,
     * slider frame, analytics). A main pass then pops pages or returns home and sets handled, and
     * a fallback for unhandled presses returns home or opens the exit dialog. A back press while
     * the menu has focus only folds the menu.
     */
    @Override
    public void onBackPressed() {
        StringUtils.appendAndLog(StringUtils.builder("true").append(getCurrentBrowseFragment()).append("targetPath:E").append(deepLinkTarget).append("targetPage:"), targetPath, "onBackPressed");
        isBackPressed = true;
        // popBackStack only queues the pop, so the checks below still see the details or error
        // page.
        if (getCurrentBrowseFragment() != null && (getCurrentBrowseFragment() instanceof DetailsFragment || getCurrentBrowseFragment() instanceof ErrorFragment)) {
            fragmentManager.popBackStack();
        }
        if (getCurrentBrowseFragment() != null) {
            boolean isSectionDetails = getCurrentBrowseFragment() instanceof SectionDetailsFragment;
        }
        if (getCurrentBrowseFragment() != null && getCurrentBrowseFragment() instanceof ShortsPlayerFragment) {
            new ShortsPlayerFragment().releasePlayers();
        }
        // The banner comes back when home has one back-stack entry, or Sports or Live TV has two,
        // and the showBannerOnBack flag is set; entries are matched by display text.
        if (fragmentManager != null && (getSelectedMenuText().equalsIgnoreCase("Home") && fragmentManager.getBackStackEntryCount() == 1
                || (getSelectedMenuText().equalsIgnoreCase("Sports") || getSelectedMenuText().equalsIgnoreCase("Live TV")) && fragmentManager.getBackStackEntryCount() == 2)
                && OttApplication.instance.showBannerOnBack) {
            Log.e("BACK_STACK_ENTRY", StringUtils.builder("visibilityCheck : ").append(OttApplication.instance.showBannerOnBack).toString());
            ViewGroup dotsContainer = bannerFragment.gridView;
            if (dotsContainer != null) {
                dotsContainer.requestFocus();
            }
            showBannerIfOnHome();
        }

        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
        StringBuilder builder = StringUtils.builder("selected:-instance");
        boolean isSectionFragment = fragment instanceof SectionFragment;
        AppLogger.debug("TAG", builder.append(isSectionFragment).toString());
        // A section page keeps the slider frame visible.
        if (isSectionFragment) {
            sliderFrame.setVisibility(View.VISIBLE);
        }
        if (deepLinkType.equalsIgnoreCase("act")) {
            Objects.requireNonNull(sliderMenuFragment);
        }
        // With the menu focused, back folds it and refocuses the page without changing the
        // selection, and nothing is popped.
        if (isSliderFocused) {
            setSliderMenuFocusable(false);
            refreshBrowseFragment(false);
            return;
        }
        fragmentManager.findFragmentById(R.id.main_browse_fragment);
        // The analytics screen name follows the selected entry, with a bounds check, except while
        // the home fragment field holds a section details page.
        if (browseFragment instanceof SectionDetailsFragment) {
            Objects.requireNonNull(AnalyticsSession.getInstance());
        } else {
            List menus = menuList;
            if (menus != null && selectedMenuPosition < menus.size() && menuList.get(selectedMenuPosition) != null && ((Menu) menuList.get(selectedMenuPosition)).getDisplayText() != null) {
                AnalyticsSession.getInstance().screenName = ((Menu) menuList.get(selectedMenuPosition)).getDisplayText();
            }
        }

        boolean handled;
        handling:
        {
            if (fragmentManager != null) {
                int backStackCount = fragmentManager.getBackStackEntryCount();
                // A settings page above other pages is popped at once and the count is read again;
                // the count rules below then apply to the new value.
                if (getCurrentBrowseFragment() instanceof SettingsFragment && backStackCount > 1) {
                    fragmentManager.popBackStackImmediate();
                    backStackCount = fragmentManager.getBackStackEntryCount();
                } else {
                    popCheck:
                    {
                        // Pops at once when more than one entry exists and the page is a details,
                        // grid or section page. For section pages this holds for any path and
                        // source, because the check after this block catches the ones the block
                        // skips.
                        if (!(getCurrentBrowseFragment() instanceof SectionDetailsFragment) && !(getCurrentBrowseFragment() instanceof GridFragment)) {
                            if (!(getCurrentBrowseFragment() instanceof SectionFragment)) {
                                break popCheck;
                            }
                            String path = targetPath;
                            if (path == null || !path.contains("partners/") && !targetPath.contains("partner/")) {
                                String source = sourceScreen;
                                if (source == null || !source.equalsIgnoreCase("Sports_Menu") && !sourceScreen.equalsIgnoreCase("Home_Menu")) {
                                    break popCheck;
                                }
                            }
                        }
                        if (backStackCount > 1) {
                            fragmentManager.popBackStackImmediate();
                            handled = true;
                            break handling;
                        }
                    }
                    if (getCurrentBrowseFragment() != null && getCurrentBrowseFragment() instanceof SectionFragment && backStackCount > 1) {
                        fragmentManager.popBackStackImmediate();
                        handled = true;
                        break handling;
                    }
                }
                // Count rules: an empty stack leaves the press to the fallback, and a pending
                // details dialog is reopened. With one entry, the home selection counts a press
                // and also goes to the fallback, while any other selection pops and returns home.
                // With more entries, other pages have the press consumed without change.
                if (backStackCount < 1) {
                    handled = false;
                } else if (detailsDialogPending) {
                    fragmentManager.popBackStack();
                    detailsDialogPending = Boolean.FALSE;
                    NavigationHelper.showPopupDialog(activityRef != null ? activityRef.get() : this, DialogType.DIALOG_DETAILS_PAGE_POPUP, targetPath, null, true, -1, detailsParams);
                    handled = true;
                } else if (backStackCount == 1) {
                    if (selectedMenuPosition == homeMenuIndex) {
                        backPressCount++;
                        handled = false;
                    } else {
                        fragmentManager.popBackStack();
                        // After a TV shows launch, the initial page is rebuilt instead of the home
                        // entry being opened.
                        if (openTvShows) {
                            openTvShows = false;
                            sliderMenuFragment.collapseMenu();
                            showInitialFragment(null);
                        } else {
                            AppLogger.debug(logTag, "onBackPressedTest 1568");
                            AnalyticsSession.getInstance().screenName = "Home";
                            AnalyticsSession.getInstance().trayName = "carousel";
                            selectedMenuPosition = homeMenuIndex;
                            backPressCount++;
                            CardUtils.log(StringUtils.builder("onBackPressedTest 1572"), backPressCount, logTag);
                            currentPage = "home";
                            sliderMenuFragment.collapseMenu();
                            homeRestored = true;
                            if (getCurrentBrowseFragment() instanceof SectionFragment) {
                                ((SectionFragment) getCurrentBrowseFragment()).scrollToTop();
                            }
                            AnalyticsHelper.getInstance().currentMenu = "Home";
                            resetSliderFocus();
                            NavigationHelper.showFragmentForMenu(activityRef != null ? activityRef.get() : this, ((Menu) menuList.get(homeMenuIndex)).getTargetType(), menuList.get(homeMenuIndex), ScreenType.SECTION_SCREEN, null, null, sourceScreen, "");
                            // After sign-in or an "act" or vendor deep link, the initial page is
                            // built again and both markers are cleared.
                            if (isFromSignIn || deepLinkType.equalsIgnoreCase("act") || deepLinkType.equalsIgnoreCase("Xiaomi")
                                    || deepLinkType.equalsIgnoreCase("Redmi")) {
                                showInitialFragment(null);
                                isFromSignIn = false;
                                deepLinkType = "";
                            }
                        }
                        handled = true;
                    }
                } else {
                    handled = true;
                }
            } else {
                handled = false;
            }
        }
        if (handled) {
            return;
        }

        // Fallback for presses that the main pass left unhandled.
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                int presses = backPressCount;
                // Example: on the home entry with an empty stack and a count of 0, the first back
                // sets the count to 1 and opens the exit dialog. From a non-home entry, the first
                // back returns home with a count of 1, and the next back opens the exit dialog,
                // provided the home fragment field is set.
                if (presses > 0) {
                    try {
                        if (browseFragment != null) {
                            showExitDialog();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    int selected = selectedMenuPosition;
                    int home = homeMenuIndex;
                    if (selected != home) {
                        if (openTvShows) {
                            openTvShows = false;
                            sliderMenuFragment.collapseMenu();
                            showInitialFragment(null);
                        } else {
                            selectedMenuPosition = home;
                            backPressCount = presses + 1;
                            currentPage = "home";
                            sliderMenuFragment.collapseMenu();
                            homeRestored = true;
                            if (getCurrentBrowseFragment() instanceof SectionFragment) {
                                ((SectionFragment) getCurrentBrowseFragment()).scrollToTop();
                            }
                            // The pop is queued before the home entry's page is requested.
                            fragmentManager.popBackStack();
                            AnalyticsHelper.getInstance().currentMenu = "Home";
                            NavigationHelper.showFragmentForMenu(activityRef != null ? activityRef.get() : this, ((Menu) menuList.get(homeMenuIndex)).getTargetType(), menuList.get(homeMenuIndex), ScreenType.SECTION_SCREEN, null, null, sourceScreen, "");
                            if (isFromSignIn || deepLinkType.equalsIgnoreCase("act") || deepLinkType.equalsIgnoreCase("Xiaomi")
                                    || deepLinkType.equalsIgnoreCase("Redmi")) {
                                showInitialFragment(null);
                                isFromSignIn = false;
                                deepLinkType = "";
                            }
                        }
                    } else {
                        backPressCount = presses + 1;
                        showExitDialog();
                    }
                }
            } else {
                AppLogger.debug("TAG", "MainActivity#onBackpressed 1525");
                if (fragmentManager != null) {
                    int backStackCount = fragmentManager.getBackStackEntryCount();
                    // Once home has been restored, a back press with at most one entry on a
                    // section page is counted and opens the exit dialog.
                    if (homeRestored && backStackCount <= 1 && getCurrentBrowseFragment() != null && getCurrentBrowseFragment() instanceof SectionFragment) {
                        backPressCount++;
                        AppLogger.debug(logTag, "backPressCount:- onBackPressedTest 1518");
                        showExitDialog();
                    } else {
                        ArrayList history = fragmentHistory;
                        if (history != null) {
                            history.size();
                        }
                        popCheck:
                        {
                            // Otherwise a details or grid page is popped, as is a section page
                            // from a partner path or from the Sports or Home menu source. Any
                            // other section page is popped only when there is at least one entry,
                            // and other pages are left alone.
                            if (!(getCurrentBrowseFragment() instanceof SectionDetailsFragment) && !(getCurrentBrowseFragment() instanceof GridFragment)) {
                                if (getCurrentBrowseFragment() instanceof SectionFragment) {
                                    String path = targetPath;
                                    if (path != null && (path.contains("partners/") || targetPath.contains("partner/"))) {
                                        break popCheck;
                                    }
                                    String source = sourceScreen;
                                    if (source != null && (source.equalsIgnoreCase("Sports_Menu")
                                            || sourceScreen.equalsIgnoreCase("Home_Menu"))) {
                                        break popCheck;
                                    }
                                }
                                if (getCurrentBrowseFragment() != null && getCurrentBrowseFragment() instanceof SectionFragment && backStackCount >= 1) {
                                    fragmentManager.popBackStack();
                                }
                                return;
                            }
                        }
                        fragmentManager.popBackStack();
                    }
                }
            }
        } else {
            // Without a fragment manager, back opens the exit dialog.
            showExitDialog();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        AppLogger.debug(logTag, "onBeginningOfSpeech");
        AnalyticsTracker.getInstance().log("MainActivity > onBeginningOfSpeech");
    }

    /**
     * Closes the filter coach mark, removes its highlight from the anchored menu item and folds
     * the menu. On a home section it then continues the coach-mark sequence in the rows; when
     * voice search is on, it first selects row 1 and waits one second.
     */
    public void onClickFilterTooltip(View view) {
        filterTooltipShown = Boolean.TRUE;
        if (filterTooltip.isShowing()) {
            filterTooltip.dismiss();
        }
        getSliderMenuFragment().sliderMenu.getChildAt(filterTooltipIndex).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
        resetSliderFocus();
        if (getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SectionFragment) {
            SectionFragment section = (SectionFragment) sectionHost;
            Objects.requireNonNull(section);
            if (AppConfig.voiceSearchEnabled) {
                section.rowsView.setSelectedPosition(1, false);
                section.coachMarkHandler = new Handler();
                section.coachMarkTask = new BrowseTask(section, 3);
                section.coachMarkHandler.postDelayed(section.coachMarkTask, 1000L);
            } else {
                section.showNextCoachMark();
            }
        }
    }

    public void onClickLanguageTooltip(View view) {
        languageTooltipShown = Boolean.TRUE;
        throw null;
    }

    /**
     * Closes the search coach mark and moves on to the filter coach mark, so the sequence runs
     * search, then filter, then the home rows.
     */
    public void onClickSearchTooltip(View view) {
        searchTooltipShown = Boolean.TRUE;
        if (searchTooltip.isShowing()) {
            searchTooltip.dismiss();
        }
        showFilterCoachMark();
    }

    public void onClickWatchListTooltip(View view) {
        throw null;
    }

    /**
     * Binds the banner views, configures voice search and restores saved positions, then stops if
     * a forced app update is due. Otherwise it dispatches on the launch intent before setting up
     * languages, banner margins and billing. The intent branches are exclusive: each one shows a
     * popup, starts SSO sign-in, navigates directly, opens another app's deep link or runs
     * doLaunchActions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(logTag, "#onCreate");
        setContentView(R.layout.activity_main);
        bannerFragment = (BannerDotFragment) getSupportFragmentManager().findFragmentById(R.id.banner_indicator_fragment);
        bannerIndicatorContainer = (RelativeLayout) findViewById(R.id.banner_indicator_fragment_container);
        appLogoView = (ImageView) findViewById(R.id.app_logo);
        bottomAppLogoView = (ImageView) findViewById(R.id.botttom_app_logo);
        bottomGradientView = findViewById(R.id.bottom_gradient_view);
        bannerPlayButton = (Button) findViewById(R.id.banner_play_button);
        bannerTitleView = (TextView) findViewById(R.id.mBannerTitleHome);
        bannerTitleImage = (ImageView) findViewById(R.id.mBannerTitleImageHome);
        bannerTitleImageLayout = (FixedAspectRatioRelativeLayout) findViewById(R.id.mBannerTitleImageHomeRL);
        bannerDescriptionView = (TextView) findViewById(R.id.mBannerDescriptionHome);
        bannerSubTitleView = (TextView) findViewById(R.id.mBannerSubTitleHome);
        TextView premiumQualityText = (TextView) findViewById(R.id.premium_quality_text);
        TextView pgRatingText = (TextView) findViewById(R.id.pg_rating_text);
        TextView videoQualityText = (TextView) findViewById(R.id.video_quality_text);
        TextView audioQualityText = (TextView) findViewById(R.id.audio_quality_text);
        bannerWatchListButton = (Button) findViewById(R.id.banner_watch_list);
        TextView addToBingeListText = (TextView) findViewById(R.id.add_to_binge_list_text);
        addToBingeListLayout = (LinearLayout) findViewById(R.id.add_to_binge_list_layout);
        bannerInfoLayout = (LinearLayout) findViewById(R.id.banner_info_layout);
        appLogoView.setVisibility(View.GONE);
        bottomGradientView.setVisibility(View.VISIBLE);
        bottomAppLogoView.setVisibility(View.VISIBLE);
        // The tall banner pushes the title and its image down by margin_default_280, widens the
        // title image to margin_default_300 and applies the configured aspect ratio.
        if (AppConfig.tallBanner) {
            int topMargin = (int) getResources().getDimension(R.dimen.margin_default_280);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerTitleView.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
            bannerTitleView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) bannerTitleImageLayout.getLayoutParams();
            imageLayoutParams.width = (int) getResources().getDimension(R.dimen.margin_default_300);
            bannerTitleImageLayout.aspectRatio = AppConfig.bannerTitleRatio;
            imageLayoutParams.setMargins(0, topMargin, 0, 0);
            bannerTitleImageLayout.setLayoutParams(imageLayoutParams);
        }

        bannerPlayButton.setTextAppearance(android.R.style.TextAppearance_Material);
        bannerPlayButton.setTextColor(getResources().getColor(R.color.black));
        AnalyticsTracker.getInstance().log("MainActivity > onCreate");
        activityRef = new WeakReference<>(this);
        // Outside Device.FIRETV, voice search needs the platform recognizer. When recognition is
        // unavailable, a toast is shown and voice search is turned off; otherwise a recognizer is
        // created. On Device.FIRETV, voice search stays on and no recognizer is created here.
        if (AppConfig.voiceSearchEnabled) {
            if (AppConfig.device != Device.FIRETV) {
                if (!SpeechRecognizer.isRecognitionAvailable(this)) {
                    Toast.makeText(activityRef != null ? activityRef.get() : this, "SpeechToText is unavailable.", Toast.LENGTH_LONG).show();
                    AppConfig.voiceSearchEnabled = false;
                } else {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activityRef != null ? activityRef.get() : this);
                }

                // Recognizer intent for free-form English speech with partial results;
                // onRequestPermissionsResult passes it to startListening.
                recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                recognizerIntent.putExtra("android.speech.extra.LANGUAGE", "en-US");
                recognizerIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                recognizerIntent.putExtra("calling_package", "com.example.tvapp");
                // The listener is attached only when recognition is available, which is the case
                // in which a recognizer was created above.
                if (SpeechRecognizer.isRecognitionAvailable(this)) {
                    speechRecognizer.setRecognitionListener(this);
                }
            } else {
                AppConfig.voiceSearchEnabled = true;
            }
        }

        // Saved values are read here and again in onRestoreInstanceState, which runs after
        // onStart, so the saved selection can overwrite the one setupMenu chose during launch.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            AppLogger.debug("onRestoreInstanceState", "" + (AppConstants.itemRequestCount = savedInstanceState.getInt("ITEM_REQUEST_COUNT")));
            selectedMenuPosition = savedInstanceState.getInt("LAST_SELECTED_MENU");
            previousMenuPosition = savedInstanceState.getInt("LAST_PREVIOUSLY_SELECTED_MENU");
            targetPath = savedInstanceState.getString("DETAILS_TARGET_PATH");
            fromOverlay = savedInstanceState.getBoolean("From_Overlay_To_Details");
        }

        AnalyticsHelper.getInstance().setCurrentScreen("Home");
        gradientOverlay = findViewById(R.id.background_Gradient);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        highlightBackground = (FrameLayout) findViewById(R.id.highlighbackground);
        sliderFrame = (FrameLayout) findViewById(R.id.slider_frame);
        if (prefs == null) {
            prefs = AppPreferences.getInstance(this);
        }

        // a forced app update stops the launch here
        boolean updateDialogShown = false;
        if (OttSdkUtils.getSdk(activityRef != null ? activityRef.get() : this) != null
                && OttSdkUtils.getOrCreatePreferenceManager(activityRef != null ? activityRef.get() : this) != null) {
            LocationInfo.ClientInfo clientInfo = OttSdkUtils.getOrCreatePreferenceManager(activityRef != null ? activityRef.get() : this).getClientInfo();
            // The update dialog appears when the client info reports a version number above 2652
            // with update type 1, showing its description or a default message when that is empty.
            // The version string must parse as an integer.
            if (clientInfo != null && Integer.parseInt(clientInfo.getVersionNumber()) > 2652 && clientInfo.getUpdateType().intValue() == 1) {
                HashMap params = new HashMap<>();
                params.put("dialog_key_message", clientInfo.getDescription().isEmpty()
                        ? "A new version of the app is available."
                        : clientInfo.getDescription());
                params.put("dialog_key_action_label", getString(R.string.action_proceed));
                NavigationHelper.showDialogByType(activityRef != null ? activityRef.get() : this, DialogType.DIALOG_APP_UPDATE_POPUP, params, null, new ExitOrStoreAction(this, 2));
                updateDialogShown = true;
            }
        }

        // After the update dialog nothing else in onCreate runs: no launch, receivers, language
        // setup or billing.
        if (updateDialogShown) {
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("key_deep_link_url") != null) {
                String deepLinkUrl = intent.getStringExtra("key_deep_link_url");
                isUserTagMissing = intent.getBooleanExtra("key_is_user_tag_missing", false);
                deepLinkParts = deepLinkUrl.split(",");
                targetPath = deepLinkParts[0];
                // The type is read only for paths containing "movie" or "tvshow", from the third
                // field when present and otherwise from the second, so "tvshow/x,act" gives "act".
                // Other paths keep deepLinkType as it was.
                if (targetPath.contains("movie") || targetPath.contains("tvshow")) {
                    if (deepLinkParts.length >= 3) {
                        deepLinkType = deepLinkParts[2];
                    } else if (deepLinkParts.length >= 2) {
                        deepLinkType = deepLinkParts[1];
                    } else {
                        deepLinkType = "";
                    }
                }
                // An "act" link opens the details popup when the user tag is missing and otherwise
                // starts SSO sign-in; live TV paths launch normally.
                if (deepLinkType.equalsIgnoreCase("act")) {
                    if (isUserTagMissing) {
                        if (deepLinkParts[0].equalsIgnoreCase("livetv")) {
                            isLiveTvDeepLink = true;
                            doLaunchActions(savedInstanceState);
                        } else {
                            openDetailsDialogPage(targetPath, null, false);
                        }
                    } else if (deepLinkParts[0].equalsIgnoreCase("livetv")) {
                        isLiveTvDeepLink = true;
                        doLaunchActions(savedInstanceState);
                    } else {
                        initSdkWithSsoLogin(deepLinkUrl);
                    }
                } else if (!deepLinkType.equalsIgnoreCase("Xiaomi") && !deepLinkType.equalsIgnoreCase("Redmi")) {
                    initSdkWithSsoLogin(deepLinkUrl);
                } else {
                    navigateToDeeplinkTarget(deepLinkParts[0], false);
                }
            } else {
                // Without a deep-link string, a landing content page opens its details popup and a
                // live TV extra launches with type "act". Otherwise the SSO extras decide.
                hasContentPage = intent.getBooleanExtra(AppConstants.KEY_LANDING_CONTENT, false);
                boolean liveTvDeepLink = isLiveTvDeepLink = intent.getBooleanExtra("key_live_tv_deeplink", false);
                if (hasContentPage) {
                    contentPage = (ContentPage) intent.getParcelableExtra("key_content_page");
                    targetPath = intent.getStringExtra(AppConstants.KEY_TARGET_PATH);
                    openDetailsDialogPage(targetPath, contentPage, false);
                } else if (liveTvDeepLink) {
                    deepLinkType = "act";
                    doLaunchActions(savedInstanceState);
                } else {
                    UserAuthSSO userAuth = (UserAuthSSO) intent.getParcelableExtra(AppConstants.KEY_USER_AUTH);
                    openTvShows = intent.getBooleanExtra(AppConstants.KEY_OPEN_TV_SHOWS, false);
                    if (userAuth != null && userAuth.getContentInfo().getPath() != null) {
                        targetPath = userAuth.getContentInfo().getPath();
                    }
                    if (userAuth != null && userAuth.getContentInfo().getPayType() != null) {
                        userAuth.getContentInfo().getPayType();
                    }
                    if (userAuth != null && userAuth.getContentInfo() != null) {
                        UserAuthSSO.ContentInfo contentInfo = userAuth.getContentInfo();
                        contentInfo.isSubscribed();
                    }
                    // A direct-details launch opens the popup for the SSO content path or for
                    // targetPath, and SSO data alone opens the app named in its network info.
                    // Otherwise an empty targetPath is filled from KEY_TARGET_PATH and the normal
                    // launch runs.
                    if ((openDetailsDirect = intent.getBooleanExtra(AppConstants.KEY_OPEN_DETAILS, false)) && targetPath != null) {
                        openDetailsDialogPage(userAuth != null ? userAuth.getContentInfo().getPath() : targetPath, null, false);
                    } else if (userAuth != null) {
                        UserAuthSSO.ContentInfo.NetworkInfo networkInfo = userAuth.getContentInfo().getNetworkInfo();
                        NavigationHelper.openDeeplinkIntent(activityRef != null ? activityRef.get() : this,
                                networkInfo.getDeeplinkInfo().getContentCode(),
                                networkInfo.getDeeplinkInfo().getContentType(), networkInfo.getAppPackage(), targetPath);
                    } else {
                        if (targetPath != null && targetPath.isEmpty()) {
                            targetPath = intent.getStringExtra(AppConstants.KEY_TARGET_PATH);
                        }
                        doLaunchActions(savedInstanceState);
                    }
                }
            }
        } else {
            doLaunchActions(savedInstanceState);
        }

        String launchSource = OttApplication.launchSource;
        if (launchSource != null && launchSource.equalsIgnoreCase("from_deeplink")) {
            if (prefs == null) {
                prefs = AppPreferences.getInstance(activityRef != null ? activityRef.get() : this);
            }
            String deeplinkDataUrl = prefs.preferences.getString("deeplink_data_url", "");
            // The stored deep link URL is handled once, because
            // AppConstants.deeplinkHandled stays true until the next link is stored. launchSource is
            // cleared so a recreated activity does not read it again.
            if (deeplinkDataUrl != null && !TextUtils.isEmpty(deeplinkDataUrl) && !AppConstants.deeplinkHandled) {
                AppConstants.deeplinkHandled = true;
                // The URL handler starts with the selection at index 0.
                selectedMenuPosition = 0;
                handleUriDeepLink(deeplinkDataUrl);
            }
            OttApplication.launchSource = "";
        }

        AppPreferences preferences = AppPreferences.getInstance(activityRef != null ? activityRef.get() : this);
        languageName = preferences.preferences.getString("languageName", "");
        AppLogger.debug("MainActivity>>", "MainActivityOncreate");

        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null
                && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {
            Boolean.parseBoolean(OttSDK.getInstance().getApplicationManager().getAppConfigurations().getSupportMultipleDisplayLanguages());
        }

        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null) {
            OttSDK.getInstance().getApplicationManager().getMultilingualConfigJson(new AppConfigCallback());
        }

        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null
                && OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null) {
            Configs config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();
            AppLogger.debug("MainActivity>>", StringUtils.builder("getSupportMultipleDisplayLanguages>>>>").append(Boolean.parseBoolean(config.getSupportMultipleDisplayLanguages())).toString());
            // The multi-language setting goes into AppConfig and preferences only when the config
            // provides it; the language filter is only switched on here, never off.
            if (config.getSupportMultipleDisplayLanguages() != null) {
                AppConfig.supportMultiLanguage = Boolean.parseBoolean(config.getSupportMultipleDisplayLanguages());
                preferences.editor.putBoolean("isSupportMultiLanguage", AppConfig.supportMultiLanguage).commit();
            }
            if (config.getEnableLanguageFilter() != null && config.getEnableLanguageFilter().equalsIgnoreCase("true")) {
                AppConfig.enableLanguageFilter = true;
            }
        }

        // With multiple display languages, the stored display code (default "ENG") becomes the app
        // language and is sent to the server as the user's display preference, with
        // LanguageCallback receiving the code.
        if (AppConfig.supportMultiLanguage) {
            AppLogger.debug("languageFragment>>", StringUtils.builder("fromConfigeValue:").append(AppConfig.supportMultiLanguage).toString());
            OttSDK.getInstance();
            languageName = getDisplayLanguageCode();
            StringUtils.appendAndLog(StringUtils.builder("Login user languageCode:"), languageName, "languageFragment>>");
            if (languageName != null && languageName.trim().length() > 0) {
                OttApplication application = (OttApplication) getApplication();
                OttApplication.setAppLanguage(this, languageName);
                String code = languageName;
                OttSdkUtils.getSdk(activityRef.get()).getUserManager().updateUserDisplayPreference(code, new LanguageCallback(this, code));
            }
        }

        // The dot container is pulled up 35 dp under a tall banner and has no top margin
        // otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerIndicatorContainer.getLayoutParams();
        if (AppConfig.tallBanner) {
            params.setMargins(0, CommonUtils.dpToPx(this, -35), 0, 0);
        } else {
            params.setMargins(0, CommonUtils.dpToPx(this, 0), 0, 0);
        }
        bannerIndicatorContainer.setLayoutParams(params);
        // in-app billing needs Google Play Services
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
            PurchaseUpdateListener purchaseListener = PurchaseUpdateListener.INSTANCE;
            // The availability check compares against 0, which is ConnectionResult.SUCCESS.
            // PurchaseUpdateListener then receives purchase updates and BillingStateListener the
            // connection state.
            BillingClient.newBuilder(this).setListener(purchaseListener).enablePendingPurchases().build()
                    .startConnection(new BillingStateListener(this));
        } else {
            // Without Play Services, billing is marked unavailable app-wide through
            // OttApplication.billingAvailable.
            OttApplication.billingAvailable = false;
            Log.d("Billing", "\u274c Google Play Services not available \u2014 cannot use Google In-App Billing.");
        }

        MediaCatalogManager mediaManager = OttSdkUtils.getSdk(this).getMediaManager();
        AppLogger.info("Mainactivity", StringUtils.builder("imageurl ").append(mediaManager.getImageAbsolutePath("common,movie/images/custattr-movie-movie-thumbnail-2x3-movie-z9a2vjnep5.jpeg")).toString());
    }

    /**
     * Unregisters both receivers that doLaunchActions registered, cancels the inherited hide timer
     * and callback, resets analytics to "NA", and calls super last.
     */
    @Override
    public void onDestroy() {
        AppLogger.debug(logTag, "#onDestroy");
        AnalyticsTracker.getInstance().log("MainActivity > onDestroy");
        ReceiverRegistry registry = receiverRegistry;
        if (registry != null) {
            HomeKeyReceiver receiver = (HomeKeyReceiver) registry.homeKeyReceiver;
            if (receiver != null) {
                Context context = (Context) registry.context;
                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
            }
        }

        // The field is cleared so the receiver is not unregistered twice.
        MainActivityReceiver receiver = timeChangeReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            timeChangeReceiver = null;
        }

        CountDownTimer timer = hideTimer;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(hideRunnable);
        AnalyticsHelper.getInstance().currentContent = "NA";
        AnalyticsHelper.getInstance().setCurrentScreen("NA");
        super.onDestroy();
    }

    /**
     * Recognizer errors go to the voice-search dialog only when it is the current dialog;
     * otherwise they are just logged.
     */
    @Override
    public void onError(int errorCode) {
        AppLogger.debug(logTag, "onError " + errorCode);
        AnalyticsTracker.getInstance().log("MainActivity > onError - " + errorCode);
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)) {
            CustomDialogFragment.instance.onError(errorCode);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Partial results go to the voice-search dialog only when it is the current dialog.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
        AppLogger.debug(logTag, "onPartialResults");
        AnalyticsTracker.getInstance().log("MainActivity > onPartialResults");
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)) {
            CustomDialogFragment.instance.onPartialResults(partialResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.getInstance().log("MainActivity > onPause");
    }

    /**
     * The first ready-for-speech event opens the voice-search dialog; when that dialog is already
     * current, the event is passed to it.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        DialogType voiceDialog = DialogType.DIALOG_VOICE_SEARCH_POPUP;
        AppLogger.debug(logTag, "onReadyForSpeech");
        AnalyticsTracker.getInstance().log("MainActivity > onReadyForSpeech");
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType == voiceDialog) {
            AppLogger.debug(logTag, "MA>onReadyForSpeech > else");
            AnalyticsTracker.getInstance().log("MainActivity > onReadyForSpeech > else");
            CustomDialogFragment current = CustomDialogFragment.instance;
            if (current != null && current.dialogType.equals(voiceDialog)) {
                CustomDialogFragment.instance.onReadyForSpeech(params);
            }
        } else {
            AppLogger.debug(logTag, "MA>onReadyForSpeech > if");
            AnalyticsTracker.getInstance().log("MainActivity > onReadyForSpeech > if");
            HashMap dialogParams = new HashMap<>();
            NavigationHelper.showDialogByType(activityRef != null ? activityRef.get() : this, voiceDialog, dialogParams, null, new ExitOrStoreAction(this, 1));
        }
    }

    /**
     * Request 700: with permission granted, the listener is attached, listening starts with
     * recognizerIntent, and pauseActionPending is set so runPauseAction can stop it. An empty or
     * denied result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 700:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    speechRecognizer.setRecognitionListener(this);
                    speechRecognizer.startListening(recognizerIntent);
                    pauseActionPending = true;
                } else {
                    Toast.makeText(activityRef != null ? activityRef.get() : this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AnalyticsTracker.getInstance().log("MainActivity > onRestart");
    }

    /**
     * Runs after onStart and restores the same keys that onCreate reads, overwriting the selection
     * and targetPath again.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstances) {
        super.onRestoreInstanceState(savedInstances);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.log(new StringBuilder().append(logTag).append(" onRestoreInstanceState").toString());
        AppLogger.debug(logTag, "onRestoreInstanceState");
        if (savedInstances != null) {
            AppLogger.debug("onRestoreInstanceState", "" + (AppConstants.itemRequestCount = savedInstances.getInt("ITEM_REQUEST_COUNT")));
            selectedMenuPosition = savedInstances.getInt("LAST_SELECTED_MENU");
            previousMenuPosition = savedInstances.getInt("LAST_PREVIOUSLY_SELECTED_MENU");
            targetPath = savedInstances.getString("DETAILS_TARGET_PATH");
            fromOverlay = savedInstances.getBoolean("From_Overlay_To_Details");
        }
    }

    /**
     * Passes final results to the voice-search dialog when it is the current dialog.
     */
    @Override
    public void onResults(Bundle results) {
        AppLogger.debug(logTag, "onResults");
        AnalyticsTracker.getInstance().log("MainActivity > onResults");
        findBrowseFragment();
        CustomDialogFragment dialog = CustomDialogFragment.instance;
        if (dialog != null && dialog.dialogType.equals(DialogType.DIALOG_VOICE_SEARCH_POPUP)) {
            CustomDialogFragment.instance.onResults(results);
        }
    }

    /**
     * After a time-zone change notice, sends the new zone to the server when it differs from a
     * non-empty saved one. It then hides the progress bar and reloads menus while no menu codes
     * are cached.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(logTag, StringUtils.builder("isFromSignIn  ").append(isFromSignIn).toString());
        AnalyticsTracker.getInstance().log("MainActivity > onResume");
        AppLogger.debug(logTag, "#onResume");
        if (!isFinishing()) {
            if (timezoneChanged) {
                try {
                    String timeZoneId = TimeZone.getDefault().getID();
                    AppPreferences preferences = AppPreferences.getInstance(activityRef != null ? activityRef.get() : this);
                    if (timeZoneId != null && !timeZoneId.equalsIgnoreCase("") && preferences != null) {
                        String savedTimeZoneId = preferences.preferences.getString("pref_key_time_zone_id", "");
                        // Example: a saved "Asia/Kolkata" and a device zone of "Europe/London"
                        // store and send "Europe/London", with TimeZoneUpdateCallback receiving
                        // the reply. Equal zones, or no saved zone, just clear both flags.
                        // Exceptions are ignored.
                        if (savedTimeZoneId != null && !savedTimeZoneId.equalsIgnoreCase("") && !timeZoneId.equalsIgnoreCase(savedTimeZoneId)) {
                            preferences.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
                            OttSdkUtils.getSdk(activityRef != null ? activityRef.get() : this)
                                    .getUserManager().updateUserPreference("timezone", timeZoneId, new TimeZoneUpdateCallback(this, preferences, timeZoneId));
                        } else {
                            timezoneChanged = false;
                            timezoneCheckPending = false;
                        }
                    } else {
                        timezoneChanged = false;
                        timezoneCheckPending = false;
                    }
                } catch (Exception e) {
                }
            } else if (timezoneCheckPending) {
                timezoneCheckPending = false;
            }
        }

        progressBar.setVisibility(View.GONE);
        // Menus are fetched again whenever AppConstants.menuCodes is empty on resume.
        if (AppConstants.menuCodes.size() == 0) {
            OttSdkUtils.loadMenus(activityRef != null ? activityRef.get() : this, new FragmentCallback(this, 0));
        }
    }

    /**
     * targetPath and fromOverlay are saved only when targetPath is non-null; for missing keys,
     * onCreate and onRestoreInstanceState then read null and false.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstances) {
        super.onSaveInstanceState(savedInstances);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.log(new StringBuilder().append(logTag).append(" onSaveInstanceState").toString());
        AppLogger.debug(logTag, "onSaveInstanceState");
        AppLogger.debug("saved", "saving");
        savedInstances.putInt("ITEM_REQUEST_COUNT", AppConstants.itemRequestCount);
        if (targetPath != null) {
            savedInstances.putString("DETAILS_TARGET_PATH", targetPath);
            savedInstances.putBoolean("From_Overlay_To_Details", fromOverlay);
        }
        StringUtils.appendAndLog(StringUtils.builder("Target path- "), targetPath, logTag);
        if (browseFragment != null) {
            getSupportFragmentManager().putFragment(savedInstances, "mFragment", browseFragment);
        }
        savedInstances.putInt("LAST_SELECTED_MENU", selectedMenuPosition);
        savedInstances.putInt("LAST_PREVIOUSLY_SELECTED_MENU", previousMenuPosition);
    }

    /**
     * Stops banner auto-scroll while the activity is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().log("MainActivity > onStop");
        AppLogger.debug(logTag, "#onStop");
        if (bannerFragment != null) {
            bannerFragment.cancelAutoScroll();
        }
    }

    /**
     * lastPageType is set to "viewAll" at every trim level; TRIM_MEMORY_UI_HIDDEN only adds
     * logging.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppConstants.lastPageType = "viewAll";
        AppLogger.info(logTag, "#onTrimMemory");
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            AppLogger.info(logTag, "#onTrimMemory " + level);
            if (fragmentManager != null) {
                AppLogger.info(logTag, StringUtils.builder("#onTrimMemory fragmentManager ").append(browseFragment).toString());
            }
        }
    }

    /**
     * Opens settings tagged with the "Live_TV" source.
     */
    public void settingsButtonOnClick(View view) {
        NavigationHelper.openSettingsPage(activityRef != null ? activityRef.get() : this, "Live_TV");
    }

    /**
     * Dismisses any progress indicator after sign-in-related results; it does not change the menu.
     */
    public final void roadblockAfterSignIn() {
        SliderFragment slider = sliderMenuFragment;
        if (slider != null) {
            Objects.requireNonNull(slider);
        }
        NavigationHelper.dismissProgress(activityRef != null ? activityRef.get() : this);
        AppLogger.debug("roadblock", "reached afterSignIN");
    }

    /**
     * Schedules FocusRunnable after one second while pref_key_coach_screen_viewed is false.
     */
    public void showCoachMarkIfNeeded() {
        if (!Boolean.valueOf(AppPreferences.getInstance(activityRef != null ? activityRef.get() : this).preferences
                .getBoolean("pref_key_coach_screen_viewed", false))) {
            new Handler().postDelayed(new FocusRunnable(this, 1), 1000L);
        }
    }

    /**
     * True when the browse page has no target-path argument or when its argument equals
     * currentPage. A page built for "movies" while currentPage is "home" gives false.
     */
    public final boolean isCurrentTargetPath() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_browse_fragment);
        return fragment == null || fragment.getArguments() == null || fragment.getArguments().getString(AppConstants.KEY_TARGET_PATH) == null
                || Objects.equals(fragment.getArguments().getString(AppConstants.KEY_TARGET_PATH), currentPage);
    }

    /** Whether the fragment is the page shown in the browse area. */
    public boolean isCurrentFragment(Fragment fragment) {
        return fragmentManager != null && fragmentManager.findFragmentById(R.id.main_browse_fragment) == fragment;
    }

    /**
     * Folds the menu and collapses it; unlike setSliderMenuFocusable, it requires
     * sliderMenuFragment to be set.
     */
    public void resetSliderFocus() {
        setSliderMenuFocusable(false);
        sliderMenuFragment.setMenuExpanded(false, true);
    }

    /**
     * Shows the filter coach mark anchored to the highlight view of the slider child at
     * filterTooltipIndex, and only when that view exists. The tooltip is built non-modal and
     * focusable, and the highlight moves from child 0 to the anchor. Focus goes to the main
     * button, and both buttons get click and key listeners.
     */
    public final void showFilterCoachMark() {
        AnalyticsTracker.getInstance().log(StringUtils.builder("Menu_List-size ").append(menuList.size()).toString());
        if (getSliderMenuFragment().sliderMenu.getChildAt(filterTooltipIndex).findViewById(R.id.iVHighlight) != null) {
            TooltipBuilder tooltipBuilder = new TooltipBuilder(activityRef != null ? activityRef.get() : this);
            tooltipBuilder.anchorView = getSliderMenuFragment().sliderMenu.getChildAt(filterTooltipIndex).findViewById(R.id.iVHighlight);
            tooltipBuilder.text(R.string.coach_filter_text);
            tooltipBuilder.gravity = 17;
            tooltipBuilder.dismissOnOutsideTouch = false;
            tooltipBuilder.overlayAlphaRes = R.integer.simpletooltip_overlay_alpha;
            tooltipBuilder.dismissOnInsideTouch = false;
            tooltipBuilder.onDismissListener = new TooltipDismissListener(this, 0);
            tooltipBuilder.arrowColor = 0;
            tooltipBuilder.margin = 0.0F;
            tooltipBuilder.modal = false;
            tooltipBuilder.animated = false;
            tooltipBuilder.showArrow = false;
            tooltipBuilder.transparentOverlay = false;
            tooltipBuilder.highlightShape = 1;
            tooltipBuilder.contentView(R.layout.highlight_menu_items, R.id.highlight_title);
            tooltipBuilder.focusable = true;
            filterTooltip = tooltipBuilder.build();
            getSliderMenuFragment().sliderMenu.getChildAt(filterTooltipIndex).findViewById(R.id.iVHighlight).setVisibility(View.VISIBLE);
            getSliderMenuFragment().sliderMenu.getChildAt(0).findViewById(R.id.iVHighlight).setVisibility(View.GONE);
            filterTooltip.findViewById(R.id.highlight_button).requestFocus();
            filterTooltip.findViewById(R.id.highlight_skip).setOnClickListener(new MainTooltipClickListener(this, 0));
            filterTooltip.findViewById(R.id.highlight_button).setOnKeyListener(new MainKeyListener(this, 4));
            filterTooltip.findViewById(R.id.highlight_skip).setOnKeyListener(new MainKeyListener(this, 5));
            filterTooltip.findViewById(R.id.highlight_button).setOnClickListener(new MainTooltipClickListener(this, 1));
            filterTooltip.show();
            // Marks the overlay as showing; hideOverlay clears the flag.
            overlayShown = true;
        }
    }

    /**
     * Fetches the user info first; DetailsCallback then receives the preview flag, the content
     * page and the sign-in flag.
     */
    public void openContentPage(boolean isPreview, ContentPage contentPage, boolean isFromSignIn) {
        OttSdkUtils.getUserInfo2(activityRef != null ? activityRef.get() : this, new DetailsCallback(this, isPreview, contentPage, isFromSignIn, 1));
    }

    /**
     * True when focus is anywhere inside the banner fragment's view or the dot container, since
     * hasFocus also counts focused descendants.
     */
    public boolean isBannerFocused() {
        if (bannerFragment == null || bannerFragment.getView() == null || !bannerFragment.getView().hasFocus()) {
            RelativeLayout container = bannerIndicatorContainer;
            if (container == null || !container.hasFocus()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onHostAction() {
    }

    @Override
    public int getHostState() {
        return 0;
    }

    @Override
    public int getHostFlags() {
        return 0;
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    /**
     * Same value as the request code handled by case 123 in onActivityResult.
     */
    public static final int RESULT_CODE_PLAYER = 123;
    public static int streamPollCount = 0;
    public boolean isLoading = false;
    public boolean isBannerNavigation = false;
    /** Set when a result comes back to this screen; the TV guide refocuses its grid on resume. */
    public boolean focusResetPending = false;
    /** Set while the speech recognizer listens; a search page that pauses stops it. */
    public boolean pauseActionPending = false;
    /** Set while the coach-mark tooltip shows over the menu. */
    public boolean overlayShown = false;

    /** Shows the side menu with focus (true) or folds it away (false). */
    public void setMenuVisible(boolean visible) {
        // Showing only refocuses the slider's previous item and does not make items focusable. The
        // key rules pair setSliderMenuFocusable(true) with setSliderFocus(true) when they open the
        // menu.
        if (visible) {
            setSliderFocus(true);
        } else {
            setSliderMenuFocusable(false);
        }
    }

    /**
     * Clears the pending flag set in onRequestPermissionsResult and stops the recognizer if one
     * exists.
     */
    public void runPauseAction() {
        pauseActionPending = false;
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    /**
     * Clears overlayShown, dismisses the filter tooltip if it is showing, and hides the highlight
     * background.
     */
    public void hideOverlay() {
        overlayShown = false;
        if (filterTooltip != null && filterTooltip.isShowing()) {
            filterTooltip.dismiss();
        }
        if (highlightBackground != null) {
            highlightBackground.setVisibility(View.GONE);
        }
    }

    /** Passes a watch-list change (1 removed, 2 added) at a position on to the watch-list grid when it is showing. */
    public void onWatchlistChanged(int position, int type) {
        // Only a GridFragment page forwards the change, through its section listener; other pages
        // ignore it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        if (fragment instanceof GridFragment) {
            ((GridFragment) fragment).sectionListener.onWatchlistChanged(position, type);
        }
    }
}
