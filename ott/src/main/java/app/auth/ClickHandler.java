/*
 * Serves many screens with one click listener: the integer given at construction picks one branch,
 * and the stored object is cast to the type that branch expects. Each branch reads and writes that
 * object's public fields directly, then acts. It may close a dialog, change player track settings
 * or menu pages, move a list selection, navigate through NavigationHelper or the helper activity,
 * send tracker events, or save choices through the SDK's user manager. Two branches check
 * connectivity first and show a toast when offline. The listener keeps only its two final fields,
 * so all shared state lives in the targets.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;
import com.imaads.R;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;
import com.evberen.ottsdk.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.language2.ChaupalLanguageFragment;
import app.language2.LanguageLoadCallback;
import app.language2.LanguageSaveCallback;
import app.ui.events.ButtonListener;
import network.ConnectivityChecker;
import app.payment.PackagePaymentSuccessFragment;
import com.google.android.exoplayer2.Player;
import app.playerui.MenuAdapter;
import app.playerui.MenuFragment;
import app.playerui.MenuItemHolder;
import app.playerui.MenuItems;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import app.account.DeviceViewHolder;
import app.account.LogoutHandler;
import app.account.SettingsFragment;
import app.settings.SettingsItemHolder;
import app.signup.SignUpStepOneFragment;
import app.tasks.SettingsRunnable;
import util.StringUtils;
import app.ui.BaseContentFragment;
import app.ui.DetailsFragment;
import app.ui.LandingFragment;
import app.ui.PaymentSuccessFragment;
import app.ui.SearchFragment2;
import app.ui.TextItemViewHolder;
import app.ui.SearchMenuItemViewHolder;

/* Click listener shared by several screens; `which` selects the handler and `target` is the object it acts on. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Values 0 to 14 have their own cases, and every other value
     * runs the sign-up continue branch.
     */
    public final int which;
    /**
     * The object the chosen branch works on. Its runtime type must match the cast in that case, or
     * a ClassCastException is thrown when the view is clicked.
     */
    public final Object target;

    /**
     * Both values are stored without checks, so a mismatch between target and which only shows on
     * the first click.
     */
    public ClickHandler(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    /**
     * Each call handles one click to the end and returns. Nothing is remembered here between
     * clicks; every change is made on the target or on static app state.
     */
    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // Only case 14 assigns this, to the profile JSON it builds. It stays null if that build
        // throws or str is null, and updateUserProfile then receives null.
        JSONObject jSONObject = null;
        switch (this.which) {
            case 0:
                // Case 0 cancels the dialog; the Kotlin null check throws first if the target is
                // null.
                WebDialog appDialog = (WebDialog) obj;
                Intrinsics.checkNotNullParameter(appDialog, "this$0");
                appDialog.cancel();
                return;
            case 1:
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) obj;
                DeviceAuthDialog.Companion companion = DeviceAuthDialog.Companion;
                Intrinsics.checkNotNullParameter(deviceAuthDialog, "this$0");
                // dismiss() ends in the dialog's onDismiss, which cancels the device login.
                deviceAuthDialog.dismiss();
                return;
            case 2:
                // Case 2 resets the player's automatic track choice and closes the menu popup.
                MenuAdapter menuAdapter = (MenuAdapter) obj;
                Player playerHandle = menuAdapter.menu.player;
                // With no player attached, the click does nothing and the popup stays open.
                if (playerHandle != null) {
                    TrackSelectionParameters trackSelectionParameters = playerHandle.getTrackSelectionParameters();
                    int apiLevel = Util.SDK_INT;
                    // The parameters are rebuilt from the current ones, so only track type 1
                    // changes: its manual overrides are cleared and the type is enabled again,
                    // leaving the player to pick the track itself.
                    menuAdapter.menu.player.setTrackSelectionParameters(trackSelectionParameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    MenuItems menuItems = menuAdapter.menu.menuItems;
                    // Slot 1 of descriptions gets the auto-selection label so the menu text
                    // matches the reset.
                    menuItems.descriptions[1] = menuAdapter.menu.getResources().getString(R.string.exo_track_selection_auto);
                    menuAdapter.menu.popup.dismiss();
                    return;
                }
                return;
            case 3:
                MenuItemHolder menuItemHolder = (MenuItemHolder) obj;
                MenuFragment menuFragment = menuItemHolder.menu;
                // Row 0 opens the primary settings list and row 1 the secondary one. Any other
                // position closes the popup, including the RecyclerView NO_POSITION value of -1
                // for an unbound holder.
                int adapterPosition = menuItemHolder.getAdapterPosition();
                if (adapterPosition == 0) {
                    menuFragment.displaySettings(menuFragment.primarySettings);
                    return;
                } else if (adapterPosition == 1) {
                    menuFragment.displaySettings(menuFragment.secondarySettings);
                    return;
                } else {
                    menuFragment.popup.dismiss();
                    return;
                }
            case 4:
                // Case 4 passes the clicked view to the adapter's static handler, so the handler
                // can tell which child was pressed.
                MenuAdapter.handleClick((MenuAdapter) obj, view);
                return;
            case 5:
                BaseContentFragment baseContentFragment = (BaseContentFragment) obj;
                // Case 5 opens sign-in only when online; otherwise it shows the no-internet toast.
                if (ConnectivityChecker.isConnected(baseContentFragment.activity)) {
                    // Opens the landing screen in the helper activity for a result, with request
                    // code 110, WATCHLIST as the other screen type and the Sign_in_Clicks label.
                    NavigationHelper.startHelperActivityForResult(baseContentFragment.activity, ScreenType.LANDING, ScreenType.WATCHLIST, 110, "Sign_in_Clicks", "");
                    return;
                }
                // Any earlier toast from this fragment is cancelled first, so repeated offline
                // clicks replace the message instead of queueing several.
                Toast toast = baseContentFragment.toast;
                if (toast != null) {
                    toast.cancel();
                }
                baseContentFragment.toast = Toast.makeText(baseContentFragment.activity, video.laminar.tv.chaupal.android.R.string.error_checkinternet, Toast.LENGTH_SHORT);
                baseContentFragment.toast.show();
                return;
            case 6:
                TextItemViewHolder textItemViewHolder = (TextItemViewHolder) obj;
                // Order matters. The row at the old index is redrawn first, then both
                // selectedPosition and index move to the clicked row, and that row is redrawn. The
                // highlight therefore leaves the old item and lands on the new one; for a move
                // from 2 to 5, rows 2 and 5 are refreshed.
                textItemViewHolder.adapter.notifyItemChanged(((DetailsFragment) textItemViewHolder.adapter.owner).index);
                ((DetailsFragment) textItemViewHolder.adapter.owner).selectedPosition = textItemViewHolder.getAdapterPosition();
                ((DetailsFragment) textItemViewHolder.adapter.owner).index = textItemViewHolder.getAdapterPosition();
                textItemViewHolder.adapter.notifyItemChanged(((DetailsFragment) textItemViewHolder.adapter.owner).selectedPosition);
                // The clicked label is also recoloured at once, without waiting for the rebind.
                textItemViewHolder.label.setTextColor(((DetailsFragment) textItemViewHolder.adapter.owner).getActivity().getResources().getColor(video.laminar.tv.chaupal.android.R.color.white));
                return;
            case 7:
                LandingFragment landingFragment = (LandingFragment) obj;
                int i2 = LandingFragment.DEFAULT_STATE;
                Objects.requireNonNull(landingFragment);
                // Case 7 dispatches on the clicked view's id; ids other than the three landing
                // buttons do nothing.
                int id = view.getId();
                if (id != video.laminar.tv.chaupal.android.R.id.signin_action_button) {
                    if (id != video.laminar.tv.chaupal.android.R.id.signin_passcode_action_button) {
                        // Sign-up only runs when the fragment is attached. It pauses the fragment,
                        // opens the QR-code sign-up screen with request code 110 and hides the
                        // landing buttons.
                        if (id == video.laminar.tv.chaupal.android.R.id.signup_action_button) {
                            AppLogger.info("Registration Flow ", " Landing Page : new user . Navigating to USP page");
                            if (landingFragment.getActivity() != null) {
                                landingFragment.onPause();
                                NavigationHelper.startHelperActivityWithPlan(landingFragment.hostActivity, ScreenType.SIGNUP_QR_CODE, ScreenType.INRODUCTION, null, 110, null, null);
                                landingFragment.setButtonsVisible(false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Passcode sign-in. The flag is set to true before pausing, the event goes out
                    // with anonymous parameters, and sourcePage is forwarded to the passcode
                    // screen.
                    landingFragment.focusOnPasscode = true;
                    landingFragment.onPause();
                    CleverTapTracker tracker = CleverTapTracker.getInstance();
                    // requireNonNull throws if the analytics singleton is null, before its
                    // anonymous parameters are read.
                    Objects.requireNonNull(AnalyticsHelper.getInstance());
                    tracker.sendEvent("signin_passcode", AnalyticsHelper.getInstance().getAnonymousParams());
                    NavigationHelper.startHelperActivityWithPlan(landingFragment.hostActivity, ScreenType.SIGNIN_PASSCODE, ScreenType.INRODUCTION, null, 110, landingFragment.sourcePage, null);
                    landingFragment.setButtonsVisible(false);
                    return;
                } else if (landingFragment.getActivity() != null) {
                    landingFragment.focusOnPasscode = false;
                    landingFragment.onPause();
                    NavigationHelper.startHelperActivityWithPlan(landingFragment.getActivity(), ScreenType.SIGNIN, ScreenType.INRODUCTION, null, 110, landingFragment.sourcePage, null);
                    landingFragment.setButtonsVisible(false);
                    CleverTapTracker tracker2 = CleverTapTracker.getInstance();
                    Objects.requireNonNull(AnalyticsHelper.getInstance());
                    tracker2.sendEvent("signin_mobile", AnalyticsHelper.getInstance().getAnonymousParams());
                    return;
                } else {
                    return;
                }
            case 8:
                PaymentSuccessFragment paymentSuccessFragment = (PaymentSuccessFragment) obj;
                Intrinsics.checkNotNullParameter(paymentSuccessFragment, "this$0");
                // Case 8: only a value equal to Boolean.TRUE takes the success path; anything else
                // goes back.
                if (Intrinsics.areEqual(paymentSuccessFragment.paymentSucceeded, Boolean.TRUE)) {
                    Boolean bool = paymentSuccessFragment.paymentSucceeded;
                    Intrinsics.checkNotNull(bool);
                    // In both paths the result is copied into the application-wide paymentSuccess
                    // field before any navigation, so code outside this fragment can read it once
                    // the screen is gone.
                    OttApplication.paymentSuccess = bool;
                    FragmentActivity fragmentActivity = paymentSuccessFragment.activity;
                    // Inside the helper activity, user info is refreshed and the helper is
                    // finished. From any other activity, the main activity is restarted instead.
                    if (fragmentActivity instanceof FragmentHelperActivity) {
                        CommonUtils.refreshUserInfo(fragmentActivity);
                        NavigationHelper.finishHelperActivity(paymentSuccessFragment.activity);
                        return;
                    } else {
                        NavigationHelper.restartMainActivity(fragmentActivity, false);
                        return;
                    }
                }
                Boolean bool2 = paymentSuccessFragment.paymentSucceeded;
                Intrinsics.checkNotNull(bool2);
                OttApplication.paymentSuccess = bool2;
                ComponentActivity componentActivity = paymentSuccessFragment.activity;
                // The failure path goes back one step, and does nothing if the fragment has no
                // activity.
                if (componentActivity != null) {
                    componentActivity.onBackPressed();
                    return;
                }
                return;
            case 9:
                SearchMenuItemViewHolder textViewHolder22 = (SearchMenuItemViewHolder) obj;
                // Clicks are ignored while the clicked row's position lies outside staticMenus.
                if (textViewHolder22.getAdapterPosition() < 0 || textViewHolder22.getAdapterPosition() >= textViewHolder22.adapter.host.searchMenus.size()) {
                    return;
                }
                // Order matters. Loading is shown and the index is stored. The menu code is then
                // read from searchMenus at that index. Old results and search state are cleared,
                // and only then is the current query searched again under the new menu.
                textViewHolder22.adapter.host.setLoading(true);
                textViewHolder22.adapter.host.focusedMenuIndex = textViewHolder22.getAdapterPosition();
                SearchFragment2 searchFragment2 = textViewHolder22.adapter.host;
                searchFragment2.selectedMenuCode = ((SearchStaticMenus) searchFragment2.searchMenus.get(searchFragment2.focusedMenuIndex)).getCode();
                // firstLoad is set again so the new search is treated as a fresh first page.
                textViewHolder22.adapter.host.firstLoad = true;
                textViewHolder22.adapter.host.resultsAdapter.clear();
                textViewHolder22.adapter.host.clearSearchState();
                SearchFragment2 searchFragment22 = textViewHolder22.adapter.host;
                searchFragment22.performSearch(searchFragment22.searchQuery);
                // Every menu row is rebound against the new focusedMenuIndex.
                textViewHolder22.adapter.notifyDataSetChanged();
                return;
            case 10:
                PackagePaymentSuccessFragment packagePaymentSuccessFragment = (PackagePaymentSuccessFragment) obj;
                // Case 10 works like case 8 but with a primitive flag. Success refreshes user info
                // and finishes the helper activity, or restarts the main activity; failure goes
                // back.
                if (packagePaymentSuccessFragment.paymentStatus) {
                    FragmentActivity fragmentActivity2 = packagePaymentSuccessFragment.activity;
                    if (fragmentActivity2 instanceof FragmentHelperActivity) {
                        new Intent();
                        CommonUtils.refreshUserInfo(packagePaymentSuccessFragment.activity);
                        NavigationHelper.finishHelperActivity(packagePaymentSuccessFragment.activity);
                        return;
                    }
                    NavigationHelper.restartMainActivity(fragmentActivity2, false);
                    return;
                }
                ScreenType screenType = packagePaymentSuccessFragment.paymentSource;
                if (screenType != ScreenType.HOME && screenType != ScreenType.PLAYER) {
                    packagePaymentSuccessFragment.activity.onBackPressed();
                    return;
                } else {
                    packagePaymentSuccessFragment.activity.onBackPressed();
                    return;
                }
            case 11:
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) obj;
                ButtonListener listener = deviceViewHolder.adapter.listener;
                if (listener != null) {
                    // Forwards the logout button and the row position to the adapter's listener.
                    // The position can be -1 for an unbound holder, and the click is dropped when
                    // no listener is set.
                    listener.onButtonAction(deviceViewHolder.logoutButton, deviceViewHolder.getAdapterPosition());
                    return;
                }
                return;
            case 12:
                SettingsFragment settingsFragment = (SettingsFragment) obj;
                // Signed out, the button opens sign-in for a result with code 110. Signed in, it
                // logs a sign-out event and asks for confirmation. The logout itself is left to
                // LogoutHandler, which receives the same event map and activity.
                if (!settingsFragment.loggedIn) {
                    NavigationHelper.startHelperActivityForResult(settingsFragment.activity, ScreenType.LANDING, ScreenType.SETTINGS, 110, "Sign_in_Clicks", "");
                    return;
                }
                Objects.requireNonNull(AnalyticsHelper.getInstance());
                HashMap hashMap = new HashMap();
                hashMap.clear();
                hashMap.put("action", "signout");
                CleverTapTracker.getInstance().sendEvent("Signout", hashMap);
                HashMap hashMap2 = new HashMap();
                FragmentActivity fragmentActivity3 = settingsFragment.activity;
                // The dialog text goes under the key dialog_key_message, the same key case 14 uses
                // for its failure popup.
                hashMap2.put("dialog_key_message", fragmentActivity3.getResources().getString(video.laminar.tv.chaupal.android.R.string.do_you_want_logout));
                NavigationHelper.showDialogByType(fragmentActivity3, DialogType.DIALOG_LOGOUT_POPUP, hashMap2, null, new LogoutHandler(settingsFragment, hashMap, fragmentActivity3));
                return;
            case 13:
                SettingsItemHolder settingsItemHolder = (SettingsItemHolder) obj;
                // The clicked position indexes settingsItems. A name that ScreenType.fromValue
                // recognises switches the menu in place. Any other name opens an info fragment
                // tagged with that name, after its analytics event is sent.
                settingsItemHolder.adapter.fragment.selectedIndex = settingsItemHolder.getAdapterPosition();
                ScreenType targetScreen = ScreenType.fromValue(settingsItemHolder.adapter.fragment.settingsItems[settingsItemHolder.getAdapterPosition()]);
                if (targetScreen != null) {
                    settingsItemHolder.adapter.fragment.setMenuItem(targetScreen);
                    return;
                }
                com.evberen.ott.SettingsInfoFragment settingsInfoFragment = new com.evberen.ott.SettingsInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("active_screens_settings", true);
                bundle.putString(AppConstants.KEY_MENU_NAME, settingsItemHolder.adapter.fragment.settingsItems[settingsItemHolder.getAdapterPosition()]);
                SettingsFragment settingsFragment2 = settingsItemHolder.adapter.fragment;
                settingsFragment2.sendMenuAnalytics(settingsFragment2.settingsItems[settingsItemHolder.getAdapterPosition()]);
                settingsInfoFragment.setArguments(bundle);
                // The child fragment manager is fetched on first use and cached on the settings
                // fragment for later clicks.
                if (settingsItemHolder.adapter.fragment.childFragmentManager == null) {
                    SettingsFragment settingsFragment3 = settingsItemHolder.adapter.fragment;
                    settingsFragment3.childFragmentManager = settingsFragment3.getChildFragmentManager();
                }
                FragmentManager fragmentManager = settingsItemHolder.adapter.fragment.childFragmentManager;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(video.laminar.tv.chaupal.android.R.id.fragmentContainer, settingsInfoFragment, settingsItemHolder.adapter.fragment.settingsItems[settingsItemHolder.getAdapterPosition()]);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();
                // A follow-up SettingsRunnable is posted 100 ms later on this thread's looper,
                // after the replace has been committed.
                new Handler().postDelayed(new SettingsRunnable(settingsItemHolder, 11), 100L);
                return;
            case 14:
                ChaupalLanguageFragment languageFragment2 = (ChaupalLanguageFragment) obj;
                int i4 = ChaupalLanguageFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(languageFragment2, "this$0");
                ArrayList<String> arrayList = languageFragment2.selectedLanguages;
                Intrinsics.checkNotNullParameter(arrayList, "selectedLanguages");
                // Checks run in order. Offline shows a toast. An empty selection shows a failure
                // popup, or the toast if the connection drops in between. Only a non-empty
                // selection is saved.
                if (!ConnectivityChecker.isConnected(languageFragment2.activity)) {
                    Activity activity = languageFragment2.activity;
                    Intrinsics.checkNotNull(activity);
                    Toast.makeText(activity, activity.getResources().getString(video.laminar.tv.chaupal.android.R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                    return;
                } else if (arrayList.size() > 0) {
                    // The stored genre filter is emptied and genreIndex is reset to 0 before the
                    // save, so the genre choice starts over for the new languages.
                    AppPreferences.getInstance(languageFragment2.activity).editor.putString("key_genres", "").commit();
                    AppConstants.genreIndex = 0;
                    // Joins the codes with commas: for [hi, en] the loop builds "hi,en," and the
                    // substring leaves "hi,en".
                    Iterator<String> it = arrayList.iterator();
                    String str = "";
                    while (it.hasNext()) {
                        String next = it.next();
                        str = str + next + ",";
                    }
                    if (str != null) {
                        // Drop the trailing comma.
                        str = str.substring(0, str.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(str, "substring(...)");
                    }
                    AppLogger.debug("TAG", "#onClickListener:: selectedLanguageCodes - " + str);
                    // Only a signed-out session also keeps the joined codes in the local
                    // preference manager.
                    if (OttSdkUtils.getOrCreatePreferenceManager(languageFragment2.activity).getLoggedUser() == null) {
                        OttSdkUtils.getOrCreatePreferenceManager(languageFragment2.activity).setPreferedMultiLanguages(str);
                    }
                    languageFragment2.showProgress(true);
                    AnalyticsHelper.getInstance().selectedGenre = "NA";
                    String str2 = "";
                    // A selection of exactly "all", in any letter case, is recorded as "all" for
                    // analytics but sent on as an empty string.
                    if (StringUtils.equals(str, "all", true)) {
                        AnalyticsHelper.getInstance().selectedLanguages = "all";
                        str = str2;
                    } else {
                        AnalyticsHelper.getInstance().selectedLanguages = str;
                    }
                    List list = languageFragment2.languages;
                    Intrinsics.checkNotNullParameter(list, "<this>");
                    // Duplicates are removed from the fragment's language list before it reaches
                    // the callbacks. Kotlin's toSet keeps the first-seen order, so [a, b, a]
                    // becomes [a, b].
                    List uniqueLanguages = CollectionsKt.toList(CollectionsKt.toSet(list));
                    HashMap hashMap3 = new HashMap();
                    User user = languageFragment2.loggedUser;
                    // Without a signed-in user (loggedUser unset) the choice goes to the preferences.
                    if (user != null && AppConfig.profilesSupported) {
                        if (AppConfig.profileLanguagesEnabled) {
                            if (str != null) {
                                try {
                                    List<User.ProfileParentalDetails> profileParentalDetails = user.getProfileParentalDetails();
                                    Integer profileId = user.getProfileId();
                                    JSONObject jSONObject2 = new JSONObject();
                                    // Looks for the parental entry whose id equals the user's
                                    // current profileId. On a match, its id, name, lock flag,
                                    // child flag and the language string fill the JSON. With no
                                    // match, the empty JSON is still sent.
                                    Iterator<User.ProfileParentalDetails> it2 = profileParentalDetails.iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            jSONObject = jSONObject2;
                                            break;
                                        }
                                        User.ProfileParentalDetails next2 = it2.next();
                                        if (next2 != null && Intrinsics.areEqual(profileId, next2.getProfileId())) {
                                            Number profileId2 = next2.getProfileId();
                                            Intrinsics.checkNotNullExpressionValue(profileId2, "getProfileId(...)");
                                            jSONObject2.put("profileId", profileId2.intValue());
                                            jSONObject2.put("profileName", next2.getName());
                                            Boolean profileLockActive = next2.getProfileLockActive();
                                            Intrinsics.checkNotNullExpressionValue(profileLockActive, "getProfileLockActive(...)");
                                            jSONObject2.put("isProfileLockActive", profileLockActive.booleanValue());
                                            Boolean children = next2.getChildren();
                                            Intrinsics.checkNotNullExpressionValue(children, "getChildren(...)");
                                            jSONObject2.put("isChildren", children.booleanValue());
                                            if (!StringUtils.equals(str, "all", true)) {
                                                str2 = str;
                                            }
                                            jSONObject2.put("langs", str2);
                                            jSONObject = jSONObject2;
                                            break;
                                        }
                                    }
                                } catch (Exception unused) {
                                    AppLogger.info("Lang", "json error");
                                }
                            }
                            OttSDK ottSDK = languageFragment2.ottSdk;
                            Intrinsics.checkNotNull(ottSDK);
                            // LanguageLoadCallback receives the fragment, the de-duplicated list
                            // and a new empty map.
                            ottSDK.getUserManager().updateUserProfile(jSONObject, new LanguageLoadCallback(languageFragment2, uniqueLanguages, hashMap3));
                            return;
                        }
                        OttSDK ottSDK2 = languageFragment2.ottSdk;
                        Intrinsics.checkNotNull(ottSDK2);
                        ottSDK2.getUserManager().updateUserPreferences(str, new LanguageSaveCallback(languageFragment2, uniqueLanguages, hashMap3));
                        return;
                    } else {
                        OttSDK ottSDK3 = languageFragment2.ottSdk;
                        Intrinsics.checkNotNull(ottSDK3);
                        ottSDK3.getUserManager().updateUserPreferences(str, new LanguageSaveCallback(languageFragment2, uniqueLanguages, hashMap3));
                        return;
                    }
                } else {
                    // Throws if the fragment has lost its activity before the empty-selection
                    // message can be shown.
                    Objects.requireNonNull(languageFragment2.activity);
                    if (ConnectivityChecker.isConnected(languageFragment2.activity)) {
                        HashMap hashMap4 = new HashMap();
                        Activity activity2 = languageFragment2.activity;
                        Intrinsics.checkNotNull(activity2);
                        String string = activity2.getString(video.laminar.tv.chaupal.android.R.string.error_please_select_any_language);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        hashMap4.put("dialog_key_message", string);
                        NavigationHelper.showDialogByType(languageFragment2.activity, DialogType.DIALOG_FAILURE_POPUP, hashMap4, null, null);
                        return;
                    }
                    Activity activity3 = languageFragment2.activity;
                    Intrinsics.checkNotNull(activity3);
                    Toast.makeText(activity3, activity3.getResources().getString(video.laminar.tv.chaupal.android.R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                SignUpStepOneFragment signUpStepOneFragment = (SignUpStepOneFragment) obj;
                int i5 = SignUpStepOneFragment.NO_FLAG;
                Objects.requireNonNull(signUpStepOneFragment);
                // Only the continue button acts, and only while the fragment has an activity.
                // Inside the helper activity the package screen is shown in place with
                // REGISTER_WITH_PLAN; elsewhere NavigationHelper opens the package fragment. Both
                // hide this step afterwards.
                if (view.getId() == video.laminar.tv.chaupal.android.R.id.continue_action_button) {
                    FragmentActivity fragmentActivity4 = signUpStepOneFragment.activity;
                    if (fragmentActivity4 != null) {
                        if (fragmentActivity4 instanceof FragmentHelperActivity) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("plan_action_type", PlanType.REGISTER_WITH_PLAN);
                            ((FragmentHelperActivity) signUpStepOneFragment.activity).showScreen(ScreenType.PACKAGE, bundle2);
                            signUpStepOneFragment.setStepVisible(false);
                            return;
                        }
                        NavigationHelper.showPackageFragment(fragmentActivity4, PlanType.REGISTER_WITH_PLAN, null, null);
                        signUpStepOneFragment.setStepVisible(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
