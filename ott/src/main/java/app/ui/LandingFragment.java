/*
 * Shows the sign-in landing screen with sign-up, sign-in and optional passcode buttons. All three
 * buttons share one click listener that starts the sign-in activity for a result. onAttach records
 * the host activity and an allowed source page. onCreateView builds the screen from SDK
 * preferences and app configuration (logo variant, passcode switch, button labels, background
 * image) and may request intro page content. onResume and onPause show or hide the buttons and
 * move focus. hostActivity, set in onAttach, is used in onCreateView for preferences, strings and
 * image loading, so attach must come first.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;

import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

/**
 * Error views and loading state come from BaseContentFragment. setButtonsVisible uses rootView
 * without a null check, so it must run only after onCreateView.
 */
public class LandingFragment extends BaseContentFragment {
    public static final int DEFAULT_STATE = 0;
    public FragmentActivity hostActivity;

    public View rootView;

    public TextView titleView;
    public TextView subtitleView;
    public TextView orTextView;

    public AppCompatButton signInButton2, signUpButton, passcodeSignInButton;
    /**
     * Holds the intro page path parsed from the static page paths config; it stays empty when no
     * intro entry is found.
     */
    public String introPage = "";
    // Handle focus
    public boolean focusOnPasscode = false;
    public Bundle arguments;
    /**
     * Set only when the source page argument is player or details_page in any case; otherwise it
     * stays null.
     */
    public String sourcePage;
    public ImageView backgroundImage, logoImage;
    public String landingImageUrl;

    public TextView signupHeadingView;

    @Override
    public void loadContent() {
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }


    /**
     * The boolean passed to sign-in is true only for the sign-in button; the passcode button and
     * any other view, such as sign-up, give false. The source screen is the helper activity's
     * screen when hosted there, otherwise LANDING.
     */
    public View.OnClickListener clickListener = v -> {
        NavigationHelper.start_signInActivityForResult((FragmentActivity) requireActivity(), getActivity() instanceof FragmentHelperActivity ? ((FragmentHelperActivity) requireActivity()).screen : ScreenType.LANDING, ScreenType.DETAILS, AppConstants.REQUEST_CODE_DETAILS, v.getId() != R.id.signin_passcode_action_button ? v.getId() == R.id.signin_action_button : false, null);

    };

    /**
     * Hiding uses INVISIBLE, so the layout keeps its space, and turns off focusability so D-pad
     * focus cannot land on hidden buttons. Showing restores focusability before requesting focus,
     * because an unfocusable view cannot take focus.
     */
    public void setButtonsVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
            if (passcodeSignInButton != null) passcodeSignInButton.setFocusable(true);
            if (signInButton2 != null) signInButton2.setFocusable(true);

            if (focusOnPasscode) {
                if (passcodeSignInButton != null) passcodeSignInButton.requestFocus();
            } else {
                if (signInButton2 != null) signInButton2.requestFocus();
            }

        } else {
            rootView.setVisibility(View.INVISIBLE);
            if (passcodeSignInButton != null) passcodeSignInButton.setFocusable(false);
            if (signInButton2 != null) signInButton2.setFocusable(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Buttons hidden here come back in onResume only when this fragment is on top of its host.
        setButtonsVisible(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        arguments = getArguments();
        // Both the key check and the null check come before equalsIgnoreCase, because a key mapped
        // to null would otherwise throw.
        if (arguments != null && arguments.containsKey(AppConstants.SOURCE_PAGE_KEY)) {
            if (arguments.getString(AppConstants.SOURCE_PAGE_KEY) != null) {
                if (arguments.getString(AppConstants.SOURCE_PAGE_KEY).equalsIgnoreCase("player") || arguments.getString(AppConstants.SOURCE_PAGE_KEY).equalsIgnoreCase("details_page")) {
                    sourcePage = arguments.getString(AppConstants.SOURCE_PAGE_KEY);
                }
            }
        }
    }

    @SuppressLint({"MissingInflatedId", "NonConstantResourceId"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_landing, container, false);
        bindErrorViews(rootView);

        backgroundImage = rootView.findViewById(R.id.background_image);
        logoImage = rootView.findViewById(R.id.logo);

        // The gold logo appears only when the logged-in user's isGoldPlan attribute equals "true"
        // in any case. A missing user, a missing attribute or any other value gives the default
        // app logo.
        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan().equalsIgnoreCase("true")) {
            logoImage.setImageDrawable(getResources().getDrawable(R.drawable.user_gold_logo));
        } else {
            logoImage.setImageDrawable(getResources().getDrawable(R.drawable.app_logo));
        }
        orTextView = rootView.findViewById(R.id.or_textView);

        signUpButton = rootView.findViewById(R.id.signup_action_button);
        signUpButton.setOnClickListener(clickListener);
        signInButton2 = rootView.findViewById(R.id.signin_action_button);
        signInButton2.setOnClickListener(clickListener);

        com.evberen.ottsdk.model.systemfeatures.Features systemFeatures = null;
        if (OttSdkUtils.getOrCreatePreferenceManager(hostActivity) != null && OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getSystemFeaturesData() != null && OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getSystemFeaturesData().getSystemFeatures() != null) {
            systemFeatures = OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getSystemFeaturesData().getSystemFeatures();
        }


        // The static AppConfig.passcodeEnabled flag is only ever set to true here and never back
        // to false. Once a feature set enables it, it stays on for later instances of this
        // fragment.
        if (systemFeatures != null && systemFeatures.getPasscode() != null && systemFeatures.getPasscode().getFields() != null && systemFeatures.getPasscode().getFields().getIs_enabled() != null && systemFeatures.getPasscode().getFields().getIs_enabled()) {
            AppConfig.passcodeEnabled = true;
        }

        passcodeSignInButton = rootView.findViewById(R.id.signin_passcode_action_button);
        // The passcode button and the "or" text share one visibility, so the separator appears
        // only with the passcode option.
        passcodeSignInButton.setVisibility(AppConfig.passcodeEnabled ? View.VISIBLE : View.GONE);
        orTextView.setVisibility(AppConfig.passcodeEnabled ? View.VISIBLE : View.GONE);
        titleView = rootView.findViewById(R.id.title_textView);
        subtitleView = rootView.findViewById(R.id.subtitle_textView);
        signupHeadingView = rootView.findViewById(R.id.signup_heading_text);
        signupHeadingView.setVisibility(View.GONE);
        passcodeSignInButton.setOnClickListener(clickListener);

        // Limits the subtitle to half the screen width in pixels, e.g. 960 px on a 1920 px wide
        // display.
        subtitleView.setMaxWidth(getActivity().getResources().getDisplayMetrics().widthPixels / 2);
        // When both flags are true, the email-only label wins because it is applied second.
        if (AppConfig.emailMobileLoginEnabled) {
            signInButton2.setText(hostActivity.getResources().getString(R.string.sing_in_with_email_mobile));
        }
        if (AppConfig.emailSupported) {
            signInButton2.setText(hostActivity.getResources().getString(R.string.sing_in_with_email));
        }

        // With neither email mode, the sign-in button and the separator are removed and focus is
        // requested on the passcode button.
        if (!AppConfig.emailSupported && !AppConfig.emailMobileLoginEnabled) {
            passcodeSignInButton.requestFocus();
            signInButton2.setVisibility(View.GONE);
            orTextView.setVisibility(View.GONE);
        }

        Configs appConfig = OttSdkUtils.getAppConfigurations2(getActivity());
        String staticPagePaths = appConfig.getStaticPagePaths();
        landingImageUrl = appConfig.getLandingPageImageUrl();

        // The background image is loaded only for a non-empty URL, resolved to an absolute address
        // first.
        if (landingImageUrl != null && !landingImageUrl.isEmpty()) {
            Glide.with(hostActivity).load(OttSdkUtils.getAbsoluteImageUrl(hostActivity, landingImageUrl)).into(backgroundImage);
        }

        // Static paths are a comma-separated list of key:value entries, e.g.
        // "intro:home-intro,USP:usp". For intro or introNew keys, the loop assigns every
        // colon-separated part in turn, so the last part wins: "intro:home-intro" gives
        // home-intro, and "intro:a:b" gives b. Entries without a colon are skipped.
        if (staticPagePaths != null && staticPagePaths.trim().length() > 0) {
            String[] items = staticPagePaths.split(",");
            for (int i = 0; i < items.length; i++) {
                if (items[i].contains(":")) {
                    String[] data = items[i].split(":");

                    for (int j = 0; j < data.length; j++) {
                        String key = data[0];
                        if (key.equalsIgnoreCase("intro") || key.equalsIgnoreCase("introNew")) {
                            introPage = data[j];
                        } else if (key.equalsIgnoreCase("USP")) {
                            String uspPage = data[j];
                        }
                    }
                }
            }


            // With no intro path, loading ends at once; otherwise ContentPageCallback receives the
            // page result for this fragment.
            if (introPage != null && introPage.trim().length() > 0) {
                OttSdkUtils.getOrCreateMediaManager(hostActivity).getPageContent(introPage, true, new ContentPageCallback(this));
            } else {
                setLoading(false);
            }
        } else {
            // A missing or blank static paths value also ends loading without a request.
            setLoading(false);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons reappear only when this fragment is at the top of its host's stack, for either
        // activity type; in any other host they stay hidden from onPause.
        if (hostActivity != null && (hostActivity instanceof MainActivity) && ((MainActivity) hostActivity).isTopOfBackStack(this)) {
            setButtonsVisible(true);
            // The SDK is initialised again only when getInstance returns null and a newly created
            // instance is also null; getNewInstance is not called while an instance exists.
            if (OttSDK.getInstance() == null && OttSDK.getNewInstance(getActivity(), AppConfig.device) == null) {
                OttSdkUtils.initSdk(getActivity(), null);
            }
        } else if (hostActivity != null && (hostActivity instanceof FragmentHelperActivity) && ((FragmentHelperActivity) hostActivity).isTopFragment(this)) {
            setButtonsVisible(true);
            if (OttSDK.getInstance() == null && OttSDK.getNewInstance(getActivity(), AppConfig.device) == null) {
                OttSdkUtils.initSdk(getActivity(), null);
            }
        }
    }
}
