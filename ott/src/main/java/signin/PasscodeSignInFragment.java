/*
 * Runs the passcode sign-in screen. onAttach reads the arguments and the passcode timing settings.
 * onActivityCreated binds the views, asks the SDK for the screen texts, loads the background,
 * builds passcodeUrl, starts logout of any signed-in user and requests a passcode. Polling runs on
 * handler with pollRunnable every pullIntervalMs. setPollingVisible pauses it in onPause and
 * restarts it in onResume only when this fragment is on top, and onDestroy removes it.
 */
package signin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.systemfeatures.Features;
import com.evberen.ottsdk.model.user.Configs;

import app.ui.BaseContentFragment;
import app.analytics2.ScreenType;
import app.ui.listener.ClickListener;
import analytics.upload.ViewTask;
import video.laminar.tv.chaupal.android.R;

public class PasscodeSignInFragment extends BaseContentFragment {
    public OttSDK ottSdk;
    public PreferenceManager preferenceManager;
    public View rootView;
    /**
     * Set true in onDestroy, but only when hostActivity is known.
     */
    public boolean isDestroyed = false;
    public ScreenType signInMode;

    /**
     * These defaults are in milliseconds, and onAttach overwrites both when the system features
     * give values in seconds.
     */
    public long expiryDurationMs = 60 * 1000; //60 Seconds
    public long pullIntervalMs = 10 * 1000; //10 Seconds
    /**
     * Zero means no poll start has been recorded. setPollingVisible queues a poll only when this
     * is nonzero, so resuming alone never starts polling.
     */
    public long pollStartTime = 0;

    public AppCompatImageView qrCodeImage;
    public AppCompatTextView passcodeText;
    public AppCompatTextView passcodeExpireText;

    public AppCompatImageView mobileScreenImage;
    public AppCompatImageView computerScreenImage;
    public ImageView backgroundImage;
    public LinearLayoutCompat infoLayout;
    public FragmentActivity hostActivity;
    public AppCompatButton generateButton;

    public String landingImageUrl;
    public String origin;
    public Typeface nunitoTypeface;

    public static final int DEFAULT_STATE = 0;
    public String passcodeUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept for later use: Glide, preferences, onDestroy and createSubtitleView all
        // use it rather than calling getActivity again.
        hostActivity = getActivity();

        Resources resources = getResources();
        AppPreferences appPreferences = AppPreferences.getInstance(hostActivity);
        // The font is loaded once here, and createSubtitleView reads it, so that helper relies on
        // onAttach having run.
        nunitoTypeface = androidx.core.content.res.ResourcesCompat.getFont(hostActivity, R.font.nunito_regular);

        ottSdk = OttSDK.getInstance();

        preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            try {
                // A missing key gives a null mode. A value of another type throws
                // ClassCastException, which the catch turns into SIGNIN; that also skips the
                // origin read below.
                signInMode = (ScreenType) args.getSerializable(AppConstants.SCREEN_TYPE);
                // Only the "player" and "details_page" origins are remembered
                if (args.containsKey(AppConstants.ORIGIN) && args.getString(AppConstants.ORIGIN) != null) {
                    // The match ignores case: an origin of "Player" or "DETAILS_PAGE" is kept as
                    // written, while any other value leaves origin null.
                    if (!args.getString(AppConstants.ORIGIN).equalsIgnoreCase("player")) {
                        if (args.getString(AppConstants.ORIGIN).equalsIgnoreCase("details_page"))
                            origin = args.getString(AppConstants.ORIGIN);
                    } else
                        origin = args.getString(AppConstants.ORIGIN);
                }
            } catch (Exception e) {
                signInMode = ScreenType.SIGNIN;
            }
            try {
                ScreenType signInFlow = (ScreenType) args.getSerializable(AppConstants.SIGNIN_FLOW);
            } catch (Exception e) {
                ScreenType signInFlow = ScreenType.SIGNIN;
            }
        }
        Features systemFeatures = null;
        OttSDK.getInstance();
        // Each link from preference manager to system features is null-checked, so missing data
        // keeps the default timings.
        if (OttSdkUtils.getOrCreatePreferenceManager(hostActivity)!=null &&
                OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getSystemFeaturesData()!=null &&
                OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getSystemFeaturesData().getSystemFeatures()!=null)
            systemFeatures = OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getSystemFeaturesData().getSystemFeatures();

        // Passcode settings are given in seconds
        if (systemFeatures != null) {
            if (systemFeatures.getPasscode() != null && systemFeatures.getPasscode().getFields() != null) {
                if (systemFeatures.getPasscode().getFields().getPull_interval() != null) {
                    // Seconds are multiplied in int arithmetic and then widened to long, so a pull
                    // interval of 5 becomes 5000 ms.
                    pullIntervalMs = systemFeatures.getPasscode().getFields().getPull_interval().intValue() * 1000;
                }
                if (systemFeatures.getPasscode().getFields().getExpiry_duration() != null) {
                    // An expiry duration of 90 becomes 90000 ms; without the field, the 60000 ms
                    // default stays.
                    expiryDurationMs = systemFeatures.getPasscode().getFields().getExpiry_duration().intValue() * 1000;
                }
                if (systemFeatures.getPasscode().getFields().getLength() != null) {
                    int passcodeLength = systemFeatures.getPasscode().getFields().getLength().intValue();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Error views are bound before any request can fail, and loading is shown at once, so the
        // screen starts in its loading state.
        rootView = inflater.inflate(R.layout.fragment_sign_in_with_passcode, container, false);
        bindErrorViews(rootView);
        setLoading(true);
        return rootView;
    }

    @Override
    public void loadContent() {
        // Acts only while an error is visible, moving focus to its try-again control; the screen's
        // requests are started in onActivityCreated instead.
        if (isErrorVisible())
            focusTryAgain();
    }

    public final void setPollingVisible(boolean visiblePoll) {
        // INVISIBLE keeps the layout space. Example: onPause passes false and the pending poll is
        // dropped. A later onResume on top passes true, and with pollStartTime set the next poll
        // runs after pullIntervalMs, 10 s by default.
        if (visiblePoll) rootView.setVisibility(View.VISIBLE);
        else {
            rootView.setVisibility(View.INVISIBLE);
        }
        // Pending polls are cancelled in both branches; making the view visible queues a new poll
        // once polling has started.
        handler.removeCallbacks(pollRunnable);
        if (visiblePoll && pollStartTime != 0)
            handler.postDelayed(pollRunnable, pullIntervalMs);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backgroundImage = rootView.findViewById(R.id.background_image);
        generateButton = rootView.findViewById(R.id.passcode_generate);
        infoLayout = rootView.findViewById(R.id.info_layout);

        // The generate button takes the initial focus, and its clicks go through a ClickListener
        // bound to this fragment.
        generateButton.requestFocus();
        generateButton.setOnClickListener(new ClickListener(this, 28));

        TextView titleText = rootView.findViewById(com.imaads.R.id.title);

        TextView mobile_title = rootView.findViewById(R.id.mobile_title);

        TextView qrcode_title = rootView.findViewById(R.id.qrcode_title);


        LinearLayout pcDescParent = rootView.findViewById(R.id.pcDescLayout);
        LinearLayout mobileDescParent = rootView.findViewById(R.id.mobile_desclayout);
        RelativeLayout computerScreenLayout = rootView.findViewById(R.id.computer_screen_layout);

        RelativeLayout mobileScreenLayout = rootView.findViewById(R.id.mobile_screen_layout);
        RelativeLayout qrcodeLayout = rootView.findViewById(R.id.qrcode_layout);

        View mobileDivider = rootView.findViewById(R.id.mobile_divider);
        View browserDivider = rootView.findViewById(R.id.browser_divider);

        //passcode
        passcodeText = rootView.findViewById(R.id.passcode);
        passcodeExpireText = rootView.findViewById(R.id.passcode_expire_text);
        qrCodeImage = rootView.findViewById(R.id.qr_code);
        computerScreenImage = rootView.findViewById(R.id.computer_screen);
        mobileScreenImage = rootView.findViewById(R.id.mobile_screen);

        // The details callback receives the title, description, screen and QR layouts and both
        // dividers, so it can fill them from the SDK's answer.
        OttSdkUtils.getSdk(hostActivity).getUserManager().getSigninWithPasscodeDetails(null, new PasscodeScreenDetailsCallback(this,titleText, pcDescParent, computerScreenLayout, mobile_title , mobileDescParent, mobileScreenLayout, qrcode_title, qrcodeLayout, browserDivider, mobileDivider));

        if (ottSdk == null) {
            ottSdk = OttSDK.getInstance();
        }

        // Configs must be non-null here. The background loads only for a non-empty landing URL,
        // which is resolved to an absolute URL and cross-faded into backgroundImage.
        Configs configs = OttSdkUtils.getAppConfigurations2(hostActivity);
        landingImageUrl = configs.getLandingPageImageUrl();

        if (landingImageUrl != null && !landingImageUrl.isEmpty()) {
            Glide.with(hostActivity)
                    .load(OttSdkUtils.getAbsoluteImageUrl(hostActivity, landingImageUrl))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(backgroundImage);
        }
        String siteURL = configs.getSiteURL();
        // A null or blank site URL leaves passcodeUrl null even when a passcode URL is configured.
        // Otherwise a trailing slash is added to the site URL if missing, and a non-blank passcode
        // URL then replaces it, trimmed and with no slash added.
        if (siteURL != null) {
            if (!siteURL.trim().isEmpty()) {
                passcodeUrl = siteURL;
                if (!siteURL.endsWith("/"))
                    passcodeUrl = passcodeUrl + "/";

                if (configs.getPasscodeUrl() != null && configs.getPasscodeUrl().trim().length() > 0) {
                    passcodeUrl = configs.getPasscodeUrl().trim();
                } else {
                    if (!passcodeUrl.endsWith("/"))
                        passcodeUrl = passcodeUrl + "/";
                }
            }
        }
        if (preferenceManager == null)
            preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(hostActivity);



        // Logout is started for a user who is still signed in, and its result goes to
        // PasscodeSignInLogoutCallback.
        if (preferenceManager.getLoggedUser() != null) {
            ottSdk.getUserManager().logout(new PasscodeSignInLogoutCallback(this));
        }
        OttSdkUtils.getAppConfigurations2(hostActivity).getShowSignup();


        // The hideProgress call after this is made only when the host is a FragmentHelperActivity.
        requestPasscode();
        if (hostActivity instanceof FragmentHelperActivity)
            ((FragmentHelperActivity) hostActivity).hideProgress();
    }

    /**
     * Each call shows loading, hides the old expiry text and asks the SDK for a new passcode,
     * whose result PasscodeRequestCallback handles.
     */
    public final void requestPasscode() {
        setLoading(true);
        passcodeExpireText.setVisibility(View.GONE);
        ottSdk.getUserManager().generatePasscode(
                new PasscodeRequestCallback(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All cleanup depends on hostActivity. The saved country name and code are cleared with
        // commit, which writes at once, and the pending poll is removed so it cannot run after
        // destruction.
        if (hostActivity != null) {
            AppPreferences appPreferences = AppPreferences.getInstance(hostActivity);
            appPreferences.editor.putString("pref_key_country_name", "").commit();
            appPreferences.editor.putString("pref_key_country_code", "").commit();
            isDestroyed = true;
            handler.removeCallbacks(pollRunnable);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setPollingVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes only when this fragment is the top of MainActivity's back stack or the
        // top fragment of a FragmentHelperActivity. Otherwise nothing changes, so after a pause
        // the view stays invisible with no poll queued.
        if (hostActivity != null) {
            if (hostActivity instanceof MainActivity && ((MainActivity) hostActivity).isTopOfBackStack(this))
                setPollingVisible(true);
            else if (hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) hostActivity).isTopFragment(this))
                setPollingVisible(true);
        }

    }

    /**
     * The handler is created with the constructing thread's Looper, so pollRunnable runs on that
     * thread. Every removeCallbacks call cancels this same runnable instance.
     */
    public final Handler handler = new Handler();
    public final Runnable pollRunnable = new ViewTask(
            this, 18);

    /**
     * Builds a weighted subtitle text view styled with the fragment's colour, typeface and a size
     * from a dimension resource. It needs onAttach to have set hostActivity and nunitoTypeface.
     * The margins are raw pixels, 10 at top and right, and the text is limited to two lines with
     * an ellipsis at the end.
     */
    public static View createSubtitleView(PasscodeSignInFragment passcodeSignInFragment, String text) {
        TextView textView = new AppCompatTextView(passcodeSignInFragment.hostActivity);

        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        txtParams.setMargins(0, 10, 10, 0);
        textView.setLayoutParams(txtParams);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(passcodeSignInFragment.getResources().getColor(R.color.landing_subtitle_color));
        textView.setTypeface(passcodeSignInFragment.nunitoTypeface);
        textView.setText(text);
        textView.setTextSize(passcodeSignInFragment.getResources().getDimensionPixelSize(R.dimen.text_size_8));

        return textView;
    }

}
