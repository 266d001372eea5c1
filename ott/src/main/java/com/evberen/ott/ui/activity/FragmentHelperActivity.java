/*
 * Hosts a series of full-screen fragments in one container, R.id.fragment_helper_layout, and
 * routes remote-control keys and the back key to them. onCreate reads a ScreenType and a screen
 * name from the launching intent and passes them to showScreen. showScreen hides or disables the
 * fragment currently on top, then adds or replaces a new one chosen by the ScreenType ordinal.
 * onBackPressed decides per fragment type whether to finish with a result, pop the back stack or
 * let the fragment handle the key, using screenName to tell where the activity was opened from.
 * dispatchKeyEvent forces focus moves between specific buttons on the profile and plans screens.
 */
package com.evberen.ott.ui.activity;

import util.StringUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics2.ScreenType;
import app.account.ActiveDevicesFragment;
import app.account.ChangePasswordFragment;
import app.account.RedeemSuccessFragment;
import app.account.RedeemVoucherFragment;
import app.account.SettingsFragment;
import app.callbacks.ActivityCloseTask;
import app.callbacks.ActivityHolderListener;
import app.epg.NewEpgFragment;
import app.language2.LanguageFragment;
import app.language2.ChaupalLanguageFragment;
import app.payment.DoesNotSupportPaymentFragment;
import app.payment.PackagePaymentSuccessFragment;
import app.payment.PaymentFragment;
import app.payment.PaymentSuccessOrFailureFragment;
import app.payment.PlansFragment;
import app.purchase.MiscHelpers;
import app.signup.SignUpFragment;
import app.signup.SignUpStepOneFragment;
import app.ui.BaseContentFragment;
import app.ui.DetailsFragment;
import app.ui.LandingFragment;
import app.ui.OffersPlansFragment;
import app.ui.PartnerDetailsFragment;
import app.ui.PaymentSuccessFragment;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.SplashFragment;
import app.ui.UserProfilesFragment;

import signin.ForgotPasswordFragment;
import signin.ForgotPasswordFragment2;
import signin.MobileSignInFragment;
import signin.OtpVerificationFragment;
import signin.PasscodeSignInFragment;
import signin.SignInFragment;
import signin.EmailSignInFragment;
import signin.LandingSignInFragment;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.User;

import java.util.ArrayList;

import video.laminar.tv.chaupal.android.R;

/**
 * fragmentManager and the container lookups both use the activity's support FragmentManager, so
 * showScreen and onBackPressed work on the same back stack.
 */
public class FragmentHelperActivity extends BaseActivity {

    /**
     * Tag passed to AppLogger for every log line in this activity.
     */
    public String logTag = FragmentHelperActivity.class.getSimpleName();
    /**
     * Set in onCreate to getSupportFragmentManager() and null before that, so showScreen and the
     * generic back path must not run earlier.
     */
    public FragmentManager fragmentManager;
    /**
     * Shown in onCreate and hidden by hideProgress at the end of each showScreen call.
     */
    public ProgressBar progressBar;
    /**
     * Last fragment created by showScreen. The settings case builds a local fragment instead and
     * leaves this field unchanged.
     */
    public Fragment currentFragment;
    /**
     * ScreenType read from the intent in onCreate, or ScreenType.SIGNIN when reading the extras
     * throws.
     */
    public ScreenType screen;
    /**
     * Launch origin that onBackPressed compares, ignoring case, with "settings", "profile",
     * "splash_screen" and "details_page". Bundle.getString gives null when the extras lack
     * SCREEN_NAME_KEY, which is why every comparison checks for null first.
     */
    public String screenName = "";
    /**
     * Set to true at the start of each onBackPressed call.
     */
    public boolean isBackPressed = false;

    /**
     * Raw list; isTopFragment treats its last element as the top fragment.
     */
    public final ArrayList fragmentStack = new ArrayList<>();


    /**
     * The first back press that finds an empty back stack sets this flag and schedules
     * ActivityCloseTask. A later press while it is true removes the fragment and runs the default
     * back handling.
     */
    public boolean finishPending = false;


    /**
     * Acts only on key-down events. The fragment in the container receives each one through
     * handleKeyEvent first, whatever that call does. The profile and plans screens may then
     * consume the key to force a focus move. Any key not consumed goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
            if (fragment != null) {
                // The cast assumes every fragment placed in the container extends
                // BaseContentFragment; any other type would throw ClassCastException here.
                BaseContentFragment baseFragment = (BaseContentFragment) fragment;
                baseFragment.handleKeyEvent(event);
                if (fragment instanceof UserProfilesFragment) {
                    UserProfilesFragment userProfilesFragment = (UserProfilesFragment) fragment;
                    // DPAD_DOWN from the profile grid jumps straight to the sign-out button and is
                    // consumed, so the grid does not move focus itself.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && userProfilesFragment.gridView != null && userProfilesFragment.gridView.hasFocus() && userProfilesFragment.signOutButton != null) {
                        userProfilesFragment.signOutButton.requestFocus();
                        return true;
                    }
                    // DPAD_UP from sign-out returns focus to the grid. The key is consumed even
                    // when the grid is null, so focus then stays on the button.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && userProfilesFragment.signOutButton != null && userProfilesFragment.signOutButton.hasFocus()) {
                        if (userProfilesFragment.gridView != null) {
                            userProfilesFragment.gridView.requestFocus();
                        }
                        return true;
                    }
                } else if (fragment instanceof PlansFragment) {
                    PlansFragment plansFragment = (PlansFragment) fragment;
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // The checks run in this order. UP from the language button goes to a
                        // visible skip button first. Only when skip is absent or hidden does a
                        // visible back button turn UP into a no-op that keeps focus on the
                        // language button.
                        if (plansFragment.languageButton != null && plansFragment.languageButton.hasFocus() && plansFragment.skipButton != null && plansFragment.skipButton.getVisibility() == View.VISIBLE) {
                            plansFragment.skipButton.requestFocus();
                            return true;
                        }
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (plansFragment.languageButton != null && plansFragment.languageButton.hasFocus() && plansFragment.backButton != null && plansFragment.backButton.getVisibility() == View.VISIBLE) {
                            return true;
                        }
                    }
                    // UP is swallowed while the visible skip button has focus, so focus cannot
                    // leave it upward.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && plansFragment.skipButton != null && plansFragment.skipButton.getVisibility() == View.VISIBLE && plansFragment.skipButton.hasFocus()) {
                        return true;
                    }
                }
            }
        }
        // Keys not consumed above, and all key-up events, reach the default dispatch here.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Acts only on RESULT_OK, and the two request codes are checked independently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.debug(logTag, "#Helper onActivityResult Result code= " + resultCode + " requestCode= " + requestCode);
        if (resultCode == RESULT_OK) {
            // Request 111 with returned data opens the payment success screen with the result's
            // extras.
            if (requestCode == 111 && data != null) {
                NavigationHelper.showPaymentSuccessFragment(this, data.getExtras());
            }
            // Request 110 passes RESULT_OK on to this activity's caller and schedules
            // ActivityCloseTask with argument 0 after 10 ms, rather than closing inline.
            if (requestCode == 110) {
                setResult(RESULT_OK);
                new Handler().postDelayed(new ActivityCloseTask(this, 0), 10);
            }

        }
    }

    /**
     * Fragment-specific branches run first. Some return at once; others only set a result or call
     * finish and then fall through to the generic step. The generic step finishes with
     * RESULT_CANCELED when one back stack entry is left and otherwise pops. finish() does not end
     * this method, so code after it still runs.
     */
    @Override
    public void onBackPressed() {
        MiscHelpers.logBuilder(StringUtils.builder("true "), screenName, "onBackPressed");

        isBackPressed = true;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        if (fragment != null) {

            // Traced by screenName: null finishes with RESULT_OK, and "settings" or "profile" in
            // any case runs the default back handling. Any other value, including "splash_screen",
            // calls finishAffinity and then continues to the checks below.
            if ((fragment instanceof UserProfilesFragment)) {
                String screenValue = screenName;
                if (screenValue == null || screenValue.equalsIgnoreCase("settings") || screenValue.equalsIgnoreCase("profile")) {
                    String screenValue1 = screenName;
                    if (screenValue1 == null || (!screenValue1.equalsIgnoreCase("splash_screen") && !screenValue1.equalsIgnoreCase("settings") && !screenValue1.equalsIgnoreCase("profile"))) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                    super.onBackPressed();
                    return;
                }
                finishAffinity();
            }

            // Splash, forgot-password, OTP and active-device screens leave the back key entirely
            // to the default implementation.
            if (fragment instanceof SplashFragment) {
                super.onBackPressed();
                return;
            }

            if ((fragment instanceof ForgotPasswordFragment) || (fragment instanceof ForgotPasswordFragment2) ||
                    (fragment instanceof OtpVerificationFragment) ||
                    (fragment instanceof ActiveDevicesFragment)) {
                super.onBackPressed();
                return;
            }

            // Leaving the offers screen refreshes the user info, then the press continues to the
            // generic step.
            if ((fragment instanceof OffersPlansFragment)) {
                OffersPlansFragment offersPlansFragment = (OffersPlansFragment) fragment;
                CommonUtils.refreshUserInfo(offersPlansFragment.activity);
            }
            // Opened from the details page, the plans screen finishes with RESULT_OK. Otherwise
            // one remaining entry gives RESULT_CANCELED and more than one gives RESULT_OK. For
            // example, with two entries on the stack and screenName "settings", it finishes with
            // RESULT_OK. Either way, execution continues to the generic step.
            if ((fragment instanceof PlansFragment)) {
                boolean debug = AppConstants.DEBUG;
                if (screenName != null && screenName.equalsIgnoreCase("details_page")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (fragmentManager.getBackStackEntryCount() == 1) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            } else if (fragment instanceof DoesNotSupportPaymentFragment) {
                // Only the details-page origin sets RESULT_OK and finishes here; other origins
                // reach the generic pop.
                if (screenName != null && screenName.equalsIgnoreCase("details_page")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (fragment instanceof PaymentSuccessOrFailureFragment) {
                // Same rule as the unsupported-payment screen: RESULT_OK and finish only when
                // opened from the details page.
                boolean debug = AppConstants.DEBUG;
                if (screenName != null && screenName.equalsIgnoreCase("details_page")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (fragment instanceof PackagePaymentSuccessFragment) {
                // Both payment-success screens use the default back handling and skip the generic
                // step.
                super.onBackPressed();
                return;
            }
            else if (fragment instanceof PaymentSuccessFragment) {
                super.onBackPressed();
                return;
            } else if ((fragment instanceof LanguageFragment)) {
                // Language screens with any other screen type fall through to the generic pop.
                LanguageFragment languageFragment = (LanguageFragment) fragment;
                ScreenType languageScreen = languageFragment.screenType;
                // Landing and OTP screens handle the back key inside the fragment
                if (languageScreen != null && (languageScreen.value.equalsIgnoreCase(ScreenType.LANDING.value)
                        || languageFragment.screenType.value.equalsIgnoreCase(ScreenType.OTP_VERIFY.value))) {
                    languageFragment.handleBack(languageFragment.screenType);
                    return;
                }
            } else if ((fragment instanceof PaymentFragment)) {
                // Reads the static PaymentFragment.instance rather than the fragment found in the
                // container.
                PaymentFragment paymentFragment = PaymentFragment.instance;
                // While the link button holds focus, back returns to the payment options for the
                // saved optionsState and the screen stays open.
                if (paymentFragment.focusOnLinkButton) {
                    paymentFragment.showPaymentOption(paymentFragment.optionsState);
                    return;
                }
            } else if (fragment instanceof ChangePasswordFragment) {
                super.onBackPressed();
                return;
            } else if (fragment instanceof ChaupalLanguageFragment) {
                // The language screen always pops itself, and also finishes the activity when
                // opened from the splash screen. The generic step is skipped.
                if(screenName != null && screenName.equalsIgnoreCase("splash_screen")){
                    fragmentManager.popBackStack();
                    finish();
                }
                else {
                    fragmentManager.popBackStack();
                }

                return;
            }

        }
        // Uses the count before any pop: exactly one entry finishes with RESULT_CANCELED, and any
        // other count requests a pop.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {

            AppLogger.info(logTag, "signinstep22...");
            setResult(RESULT_CANCELED);
            finish();
        } else {
            AppLogger.info(logTag, "signinstep33...");
            getSupportFragmentManager().popBackStack();
        }
        // popBackStack above is asynchronous, so the count has not dropped yet. This is therefore
        // true only when the stack was already empty before the press. That happens when the
        // screens shown were committed without addToBackStack, as the change-password and profiles
        // cases do.
        if (fragmentManager.getBackStackEntryCount() == 0) {

            AppLogger.info(logTag, "signinstep44...");

            if (!finishPending) {
            AppLogger.info(logTag, "signinstep66...");

                finishPending = true;
                // On an empty stack, the first press only sets finishPending and schedules
                // ActivityCloseTask with argument 1 after 3000 ms.
                new Handler().postDelayed(new ActivityCloseTask(this, 1), 3000);
                return;
            } else {
            AppLogger.info(logTag, "signinstep55...");

                // A second press while the flag is set removes the top fragment in a transaction
                // and calls its onDestroy directly, ignoring any exception from either. It then
                // runs the default back handling.
                if (fragment != null) {
                    try {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                        fragment.onDestroy();
                    } catch (Exception ignored) {
                    }
                }

                super.onBackPressed();
            }

        } else {
            AppLogger.info(logTag, "signinstep77...");

            // Runs the pending pop now, so the back stack listener and the container lookups see
            // the new top fragment before this method returns.
            fragmentManager.executePendingTransactions();
        }

    }

    /**
     * The launch extras choose the first screen. The intent is expected to carry a ScreenType
     * under SCREEN_KEY, because showScreen calls ordinal() on it.
     */
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        AppLogger.debug(logTag, "#onCreate");
        setContentView(R.layout.actvity_fragment_helper);
        progressBar = findViewById(R.id.progressBar);
        // The spinner stays up until showScreen finishes and calls hideProgress.
        progressBar.setVisibility(View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        ActivityHolderListener holderListener = new ActivityHolderListener(this, 0);
        // Registered before the first transaction, so ActivityHolderListener also hears about the
        // first back stack change.
        fragmentManager.addOnBackStackChangedListener(holderListener);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // If SCREEN_KEY reads fine but a later read throws, screen is still replaced by
                // SIGNIN. screenName then keeps its default "".
                screen = (ScreenType) bundle.getSerializable(AppConstants.SCREEN_KEY);
                ScreenType screenType = (ScreenType) bundle.getSerializable(AppConstants.SCREEN_TYPE_KEY);
                screenName = bundle.getString(AppConstants.SCREEN_NAME_KEY);
                String extraValue = bundle.getString(AppConstants.EXTRA_KEY);
            } catch (Exception e) {
                screen = ScreenType.SIGNIN;
            }
        }
        // With no extras at all, both screen and bundle are null here.
        showScreen(screen, bundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info(logTag, "#onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(logTag, "#onPause");
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(logTag, "#onResume");
    }

    /**
     * First takes visibility or focus away from the fragment now in the container, because most
     * cases use add, which leaves the old fragment alive underneath. It then commits a transaction
     * for the fragment matching screenType.ordinal(). An ordinal without a case adds nothing but
     * still hides the progress bar.
     */
    public void showScreen(ScreenType screenType, Bundle args) {
        TextView titleView = NavigationHelper.titleView;

        // Dispatch focus loss to current screen
        Fragment previousFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
        // Each listed screen type has its own way to hide or stop taking input. A type not listed
        // keeps its views and focus.
        if (previousFragment instanceof LandingFragment) {
            LandingFragment landingFragment = (LandingFragment) previousFragment;
            landingFragment.setButtonsVisible(false);
        } else if (previousFragment instanceof MobileSignInFragment) {
            MobileSignInFragment mobileSignInFragment = (MobileSignInFragment) previousFragment;
            mobileSignInFragment.setControlsEnabled(false);
        } else if (previousFragment instanceof SignInFragment) {
            ((SignInFragment) previousFragment).setViewVisible(false);
        } else if (previousFragment instanceof EmailSignInFragment) {
            ((EmailSignInFragment) previousFragment).setFocusableState(false);
        } else if (previousFragment instanceof OtpVerificationFragment) {
            OtpVerificationFragment otpVerificationFragment = (OtpVerificationFragment) previousFragment;
            View rootView = otpVerificationFragment.rootView;
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
            Button leftButton = otpVerificationFragment.leftButton;
            if (leftButton != null) {
                leftButton.setFocusable(false);
            }
            Button rightButton = otpVerificationFragment.rightButton;
            if (rightButton != null) {
                rightButton.setFocusable(false);
            }
        } else if (previousFragment instanceof DetailsFragment) {
            ((DetailsFragment) previousFragment).setViewVisible(false);
        } else if (previousFragment instanceof SearchFragment2) {
            ((SearchFragment2) previousFragment).setSearchVisible(false);
        } else if (previousFragment instanceof SearchFragment) {
            ((SearchFragment) previousFragment).setSearchLayoutVisible(false);
        } else if (previousFragment instanceof NewEpgFragment) {
            ((NewEpgFragment) previousFragment).setRootVisible(false);
        } else if (previousFragment instanceof SettingsFragment) {
            ((SettingsFragment) previousFragment).setSettingsVisible(false);
        } else if (previousFragment instanceof PlansFragment) {
            ((PlansFragment) previousFragment).setPlansVisible(false);
        } else if (previousFragment instanceof PaymentFragment) {
            ((PaymentFragment) previousFragment).setPaymentPanelVisible(false);
        } else if (previousFragment instanceof PaymentSuccessOrFailureFragment) {
            ((PaymentSuccessOrFailureFragment) previousFragment).setContentVisible(false);
        } else if (previousFragment instanceof LandingSignInFragment) {
            ((LandingSignInFragment) previousFragment).setViewVisible(false);
        }
        // Cases follow the ScreenType ordinals
        switch (screenType.ordinal()) {
            // Each case builds a fragment, gives it args, adds it with transition 4099 and a back
            // stack name, then commits. Some names are shared; "navigation_landing" is used here
            // and by the landing and passcode cases.
            case 82:
                currentFragment = new SplashFragment();
                currentFragment.setArguments(args);
                FragmentTransaction splashFragmentTransaction = fragmentManager.beginTransaction();
                splashFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                splashFragmentTransaction.setTransition(4099);
                splashFragmentTransaction.addToBackStack("navigation_landing");
                splashFragmentTransaction.commit();
                break;
            case 49:
                currentFragment = new LandingSignInFragment();
                currentFragment.setArguments(args);
                FragmentTransaction landingFragmentTransaction = fragmentManager.beginTransaction();
                landingFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                landingFragmentTransaction.setTransition(4099);
                landingFragmentTransaction.addToBackStack("navigation_landing");
                landingFragmentTransaction.commit();
                break;
            case 0:
                currentFragment = new SignInFragment();
                currentFragment.setArguments(args);
                FragmentTransaction signInFragmentTransaction = fragmentManager.beginTransaction();
                signInFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                signInFragmentTransaction.setTransition(4099);
                signInFragmentTransaction.addToBackStack("navigation_sing_in");
                signInFragmentTransaction.commit();
                break;
            case 59:
                currentFragment = new EmailSignInFragment();
                currentFragment.setArguments(args);
                FragmentTransaction signInFragmentTransaction2 = fragmentManager.beginTransaction();
                signInFragmentTransaction2.add(R.id.fragment_helper_layout, currentFragment);
                signInFragmentTransaction2.setTransition(4099);
                signInFragmentTransaction2.addToBackStack("navigation_sing_in");
                signInFragmentTransaction2.commit();
                break;
            case 1:

                currentFragment = new PasscodeSignInFragment();
                currentFragment.setArguments(args);

                FragmentTransaction signInPasscodeFragmentTransaction = fragmentManager.beginTransaction();
                // replace removes the fragment in the container instead of stacking on top of it.
                // The back stack entry lets back restore what was replaced.
                signInPasscodeFragmentTransaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                signInPasscodeFragmentTransaction.setTransition(4099);
                signInPasscodeFragmentTransaction.addToBackStack("navigation_landing");
                signInPasscodeFragmentTransaction.commit();
                break;
            case 80:
                // The forgot-password fragment gets no args, and its back stack name is also used
                // by the OTP case.
                if (AppConfig.deviceMode == 2) {
                    currentFragment = new ForgotPasswordFragment2();
                } else {
                    currentFragment = new ForgotPasswordFragment2();
                }
                FragmentTransaction forgotPasswordFragmentTransaction1 = fragmentManager.beginTransaction();
                forgotPasswordFragmentTransaction1.add(R.id.fragment_helper_layout, currentFragment);
                forgotPasswordFragmentTransaction1.setTransition(4099);
                forgotPasswordFragmentTransaction1.addToBackStack(ScreenType.FORGOT_PASSWORD.value);
                forgotPasswordFragmentTransaction1.commit();
                break;
            case 9:
                currentFragment = new PaymentFragment();
                currentFragment.setArguments(args);
                FragmentTransaction paymentsFragmentTransaction = fragmentManager.beginTransaction();
                paymentsFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                paymentsFragmentTransaction.setTransition(4099);
                paymentsFragmentTransaction.addToBackStack(ScreenType.PAYMENTS.value);
                paymentsFragmentTransaction.commit();
                break;
            case 7:
                String gateway = "";
                // The gateway comes only from the first package of the logged-in user. Any null
                // along that chain leaves it empty.
                User user = OttSdkUtils.getOrCreatePreferenceManager(this).getLoggedUser();
                if (user != null && user.getPackages() != null && user.getPackages().size() > 0 && user.getPackages().get(0) != null && user.getPackages().get(0).getGateway() != null) {
                    gateway = user.getPackages().get(0).getGateway();

                }
                // An empty gateway opens the plans screen with no check. A non-empty one must
                // match the device: "googleinapp" on Android TV, "amazoninapp" on Fire TV, or a
                // name containing "strip" or "razorpay" on the three listed web-payment devices.
                // For example, "razorpay" on a Fire TV device fails all three tests and shows the
                // upgrade dialog instead.
                if (!TextUtils.isEmpty(gateway)) {
                    String deviceType = AppConfig.device.getValue();
                    // Condition for google in app
                    boolean isGoogleInappSupport = gateway.equalsIgnoreCase("googleinapp") && deviceType.equalsIgnoreCase(Device.ANDROIDTV.getValue());
                    // Condition for amazon in app
                    boolean isAmazonInappSupport = gateway.equalsIgnoreCase("amazoninapp") && deviceType.equalsIgnoreCase(Device.FIRETV.getValue());
                    // Condition for web payment
                    boolean isWebPaymentSupport = (gateway.contains("strip") || gateway.contains("razorpay")) && (deviceType.equalsIgnoreCase(Device.CLOUD_TV_OS.getValue()) || deviceType.equalsIgnoreCase(Device.JIOANDROIDTV.getValue()) || deviceType.equalsIgnoreCase(Device.WHALE_OS.getValue()));

                    if (isGoogleInappSupport || isAmazonInappSupport || isWebPaymentSupport) {
                        currentFragment = new PlansFragment();
                        currentFragment.setArguments(args);
                        FragmentTransaction packagesFragmentTransaction = fragmentManager.beginTransaction();
                        packagesFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                        packagesFragmentTransaction.setTransition(4099);
                        packagesFragmentTransaction.addToBackStack("navigation_package");
                        packagesFragmentTransaction.commit();
                    } else {
                        // No fragment is added here, and currentFragment keeps its previous value.
                        CommonUtils.showPaymentUpgradeDialog(gateway, this, null);
                    }
                } else {
                    currentFragment = new PlansFragment();
                    currentFragment.setArguments(args);
                    FragmentTransaction packagesFragmentTransaction = fragmentManager.beginTransaction();
                    packagesFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                    packagesFragmentTransaction.setTransition(4099);
                    packagesFragmentTransaction.addToBackStack("navigation_package");
                    packagesFragmentTransaction.commit();

                }
                break;
            case 34:
                // The settings fragment is not stored in currentFragment. commitAllowingStateLoss
                // lets the commit proceed even after the activity state has been saved.
                Fragment settingsFragment = new SettingsFragment();
                settingsFragment.setArguments(args);
                FragmentTransaction settingsFragmentTransaction = fragmentManager.beginTransaction();
                settingsFragmentTransaction.add(R.id.fragment_helper_layout, settingsFragment);
                settingsFragmentTransaction.setTransition(4099);
                settingsFragmentTransaction.addToBackStack(ScreenType.SETTINGS.value);
                settingsFragmentTransaction.commitAllowingStateLoss();
                break;
            case 58:
                currentFragment = new SignUpFragment();
                currentFragment.setArguments(args);
                FragmentTransaction signUpFragmentTransaction = fragmentManager.beginTransaction();
                signUpFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sign");
                signUpFragmentTransaction.addToBackStack("navigation_sign");
                signUpFragmentTransaction.setTransition(4099);
                signUpFragmentTransaction.commit();
                break;
            case 93:
                // The sign-up step one, redeem voucher and redeem success fragments are given no
                // args.
                currentFragment = new SignUpStepOneFragment();
                FragmentTransaction signUpStepOneFragmentTransaction = fragmentManager.beginTransaction();
                signUpStepOneFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_sign_up_step_one");
                signUpStepOneFragmentTransaction.setTransition(4099);
                signUpStepOneFragmentTransaction.addToBackStack("navigation_sign_up_step_one");
                signUpStepOneFragmentTransaction.commit();
                break;
            case 104:
                currentFragment = new PartnerDetailsFragment();
                currentFragment.setArguments(args);
                FragmentTransaction partnerdetailsFragmentTransaction = fragmentManager.beginTransaction();
                partnerdetailsFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                partnerdetailsFragmentTransaction.setTransition(4099);
                partnerdetailsFragmentTransaction.addToBackStack(ScreenType.PARTNERS_DETAILS.value);
                partnerdetailsFragmentTransaction.commit();
                break;
            case 18:
                currentFragment = new ChaupalLanguageFragment();
                currentFragment.setArguments(args);
                FragmentTransaction epgFragmentTransaction2 = fragmentManager.beginTransaction();
                epgFragmentTransaction2.add(R.id.fragment_helper_layout, currentFragment);
                epgFragmentTransaction2.setTransition(4099);
                epgFragmentTransaction2.addToBackStack(ScreenType.LANGUAGES.value);
                epgFragmentTransaction2.commit();
                break;
            case 11:
                currentFragment = new PaymentSuccessOrFailureFragment();
                currentFragment.setArguments(args);
                FragmentTransaction paymentSuccessOrFailureFragmentTransaction = fragmentManager.beginTransaction();
                paymentSuccessOrFailureFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                paymentSuccessOrFailureFragmentTransaction.setTransition(4099);
                paymentSuccessOrFailureFragmentTransaction.addToBackStack(ScreenType.PAYMENT_SUCCESS_FAILURE.value);
                paymentSuccessOrFailureFragmentTransaction.commit();
                break;
            case 65:
                currentFragment = new OtpVerificationFragment();
                currentFragment.setArguments(args);
                FragmentTransaction otpFragmentTransaction = fragmentManager.beginTransaction();
                otpFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment);
                otpFragmentTransaction.setTransition(4099);
                otpFragmentTransaction.addToBackStack(ScreenType.FORGOT_PASSWORD.value);
                otpFragmentTransaction.commit();
                break;
            case 77:
                currentFragment = new ChangePasswordFragment();
                currentFragment.setArguments(args);
                FragmentTransaction changePasswordFragmentTransaction = fragmentManager.beginTransaction();
                // Change password and profiles replace the current fragment without
                // addToBackStack, so back cannot restore what they replaced. This is how
                // onBackPressed can meet an empty back stack.
                changePasswordFragmentTransaction.replace(R.id.fragment_helper_layout, currentFragment, ScreenType.UPDATE_PASSWORD.value);
                changePasswordFragmentTransaction.setTransition(4099);
                changePasswordFragmentTransaction.commit();
                break;
            case 108:
                currentFragment = new UserProfilesFragment();
                currentFragment.setArguments(args);
                FragmentTransaction profileFragmentTransaction = fragmentManager.beginTransaction();
                profileFragmentTransaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                profileFragmentTransaction.setTransition(4099);
                profileFragmentTransaction.commit();
                break;
            case 8:
                currentFragment = new DoesNotSupportPaymentFragment();
                currentFragment.setArguments(args);

                FragmentTransaction doesNotSupportPaymentFragmentTransaction = fragmentManager.beginTransaction();
                // The unsupported-payment, offers and plans screens all use "navigation_package"
                // as both tag and back stack name.
                doesNotSupportPaymentFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                doesNotSupportPaymentFragmentTransaction.setTransition(4099);
                doesNotSupportPaymentFragmentTransaction.addToBackStack("navigation_package");
                doesNotSupportPaymentFragmentTransaction.commit();
                break;
            case 15:
                currentFragment = new OffersPlansFragment();
                currentFragment.setArguments(args);

                FragmentTransaction packageFragmentTransaction = fragmentManager.beginTransaction();
                packageFragmentTransaction.add(R.id.fragment_helper_layout, currentFragment, "navigation_package");
                packageFragmentTransaction.setTransition(4099);
                packageFragmentTransaction.addToBackStack("navigation_package");
                packageFragmentTransaction.commit();
                break;
            case 73:
                currentFragment = new RedeemVoucherFragment();
                FragmentTransaction redeemVoucherFragmentTransaction = fragmentManager.beginTransaction();
                redeemVoucherFragmentTransaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                redeemVoucherFragmentTransaction.addToBackStack(ScreenType.REDEEM_VOUCHER.value);
                redeemVoucherFragmentTransaction.setTransition(4099);
                redeemVoucherFragmentTransaction.commit();
                hideProgress();
                break;
            case 74:
                currentFragment = new RedeemSuccessFragment();
                FragmentTransaction redeemVoucherSuccessFragmentTransaction = fragmentManager.beginTransaction();
                redeemVoucherSuccessFragmentTransaction.replace(R.id.fragment_helper_layout, currentFragment, null);
                redeemVoucherSuccessFragmentTransaction.addToBackStack(ScreenType.REDEEM_VOUCHER_SUCCESS.value);
                redeemVoucherSuccessFragmentTransaction.setTransition(4099);
                redeemVoucherSuccessFragmentTransaction.commit();
                hideProgress();
                break;
            default:
                break;
        }
        // Runs after every case, including the default, so the spinner shown in onCreate is hidden
        // once the first screen is chosen.
        hideProgress();
    }

    /** Whether the fragment is the screen this activity shows. */
    public boolean isCurrentFragment(Fragment fragment) {
        // Compares by identity, so only the exact instance in the container matches.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout) == fragment;
    }

    /**
     * Does nothing while progressBar is still null.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * When fragmentStack is empty, every fragment counts as top; otherwise only one equal to the
     * last element does.
     */
    public boolean isTopFragment(Fragment fragment) {
        if (fragmentStack.size() < 1) return true;
        return fragment.equals(fragmentStack.get(fragmentStack.size() - 1));
    }

}
