/*
 * Lists the user's profiles in a six-column leanback grid and offers sign-out, with layout tweaks
 * chosen by the screen mode read in onAttach. onAttach caches the host activity and mode flags.
 * onCreateView builds the view and embeds a child VerticalGridSupportFragment, setting its
 * presenter and its click and selection listeners. onResume shows content only when the host
 * reports this fragment as current, then starts the profile list request once per instance;
 * onPause hides the content again. The static helpers each start one SDK request whose callback
 * receives the fragment.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.VerticalGridView;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.rest.network.RestAdapter;
import network.ConnectivityChecker;
import video.laminar.tv.chaupal.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile picker screen. The KEY_SCREEN_NAME argument (the screen name the helper activity is
 * started with) decides whether it runs in settings, profile or
 * player mode.
 */
public class UserProfilesFragment extends BaseContentFragment {
    /**
     * Set before the first profile request in onResume and not cleared here, so each instance
     * fetches the list only once, however often it resumes.
     */
    public boolean profilesFetched = false;
    public List profiles = new ArrayList();
    public int gridColumns = 4;
    public Drawable defaultAvatar = null;
    public AppCompatTextView titleView;
    public TextView titleTextView;
    public TextView staticMessage;
    public Button signOutButton;
    public Button primaryButton;
    public Button secondaryButton;
    public boolean isSettingsMode = false;
    public boolean isProfileMode=false;
    public boolean isPlayerMode = false;
    /**
     * The raw KEY_SCREEN_NAME value; stays empty when the argument is absent or null.
     */
    public String sourceTag = "";
    public RelativeLayout contentLayout;
    /**
     * Filled in by ProfileGridPresenter's default branch when the grid binds; null until then.
     */
    public VerticalGridView gridView;
    public RelativeLayout profileBackground;
    public AppCompatImageView logoView;
    public androidx.leanback.widget.ArrayObjectAdapter rowAdapter;
    public androidx.leanback.widget.Presenter presenterSelector;
    public VerticalGridSupportFragment gridFragment;
    public View rootView;
    public boolean pendingFlag = false;
    public OttSDK ottSdk;
    public ProgressBar progressBar6;
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public EditText fourthInput;
    public Bundle arguments;
    /**
     * Cached in onAttach; onCreateView reads resources through it, so it depends on onAttach
     * having run first.
     */
    public FragmentActivity hostActivity;
    public Dialog dialog;


    /**
     * A positive profileId is also recorded as the analytics content tag, as a decimal string.
     * Zero or negative ids leave the tag unchanged but are still sent for activation.
     */
    public static void activateProfile(UserProfilesFragment userProfilesFragment2, int profileId, String metaData) {
        if(profileId > 0) AnalyticsHelper.getInstance().contentTag = ""+profileId;
        OttSDK.getInstance().getUserManager().activateUserProfile(profileId, metaData, new ProfileActivationCallback(userProfilesFragment2));
    }

    public static void loadConfiguration(UserProfilesFragment userProfilesFragment2, boolean isPin) {
        // Caching is turned off before the request; isPin is passed to the callback unchanged.
        RestAdapter.enableCache(false);
        OttSDK.getInstance().getApplicationManager().getConfigurationData(ConnectivityChecker.getBuildType(), new ProfilesLogoutCallback(userProfilesFragment2, isPin));
    }

    public static void loadUserInfo(UserProfilesFragment profilesFragment) {
        try {
            OttSDK.getInstance().getUserManager().getUserInfo(new ProfileSelectCallback(profilesFragment));
        } catch (Exception e) {
            // Any exception thrown while starting the request hides the progress bar, if there is
            // one, and restarts the main activity with false.
            if (profilesFragment.progressBar6 != null) {
                profilesFragment.progressBar6.setVisibility(View.GONE);
            }
            NavigationHelper.restartMainActivity(profilesFragment.getActivity(), false);
        }
    }
    /**
     * Nothing is loaded here; the profile list is requested from onResume.
     */
    @Override
    public void loadContent() {

    }

    /**
     * KEY_SCREEN_NAME is read only here, with case ignored. "settings", "profile", and "player" or
     * "details_page" each set their own flag. A missing or null value leaves every flag false and
     * sourceTag empty. Nothing here clears a flag that was set on an earlier attach.
     */
    @Override
    public void onAttach(
            Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        arguments = getArguments();
        if (arguments != null) {
            // For example, "Details_Page" sets isPlayerMode through the case-insensitive match
            // below, while a value such as "home" is stored in sourceTag but sets no flag.
            if (arguments.containsKey(AppConstants.KEY_SCREEN_NAME) && arguments.getString(AppConstants.KEY_SCREEN_NAME) != null){
                sourceTag = arguments.getString(AppConstants.KEY_SCREEN_NAME);
            }
            if (arguments.containsKey(AppConstants.KEY_SCREEN_NAME) && arguments.getString(AppConstants.KEY_SCREEN_NAME) != null &&  arguments.getString(AppConstants.KEY_SCREEN_NAME).equalsIgnoreCase("settings"))
                isSettingsMode = true;
            if (arguments.containsKey(AppConstants.KEY_SCREEN_NAME) && arguments.getString(AppConstants.KEY_SCREEN_NAME) != null &&  arguments.getString(AppConstants.KEY_SCREEN_NAME).equalsIgnoreCase("profile"))
                isProfileMode = true;
            if (arguments.containsKey(AppConstants.KEY_SCREEN_NAME) && arguments.getString(AppConstants.KEY_SCREEN_NAME) != null &&  (arguments.getString(AppConstants.KEY_SCREEN_NAME).equalsIgnoreCase("player") || arguments.getString(AppConstants.KEY_SCREEN_NAME).equalsIgnoreCase("details_page")))
                isPlayerMode = true;
        }
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_user_profiles, viewGroup, false);
        ottSdk = OttSDK.getInstance();


        AnalyticsHelper.getInstance().setCurrentScreen("Profiles");

        // The page-view event is sent on every view creation, after the current screen is set to
        // Profiles.
        CleverTapTracker.getInstance().sendEvent(AnalyticsHelper.getInstance().pageViewEvent, AnalyticsHelper.getInstance().getBannerScrollParams(hostActivity, null));
        bindErrorViews(rootView);


        // Must run before the presenter setup below, which dereferences gridFragment.
        initializeFragmentContainer(rootView);
        profileBackground = rootView.findViewById(R.id.user_profile_bg);
        signOutButton = rootView.findViewById(R.id.action_sign_out);
        staticMessage = rootView.findViewById(R.id.static_message);

        signOutButton.setOnClickListener(new SignOutClickListener(this));
        staticMessage.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) staticMessage.getLayoutParams();
        int top = hostActivity.getResources().getDimensionPixelSize(R.dimen.margin_default_0);
        int bottom = hostActivity.getResources().getDimensionPixelSize(R.dimen.margin_default_50);
        // Settings mode uses a top margin of 0 and a bottom margin of margin_default_50 around the
        // message; every other mode uses margin_default_10 and margin_default_15.
        if(!isSettingsMode) {
            top = hostActivity.getResources().getDimensionPixelSize(R.dimen.margin_default_10);
            bottom = hostActivity.getResources().getDimensionPixelSize(R.dimen.margin_default_15);
        }
        layoutParams1.setMargins(0, top, 0, bottom);

        logoView = rootView.findViewById(R.id.logo);

        // The gold logo appears only when a logged-in user exists and its isGoldPlan attribute
        // equals "true", ignoring case. A null user or attribute gives the default logo.
        if(OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() != null
                && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan().equalsIgnoreCase("true")) logoView.setImageDrawable(getResources().getDrawable(R.drawable.user_gold_logo));
        else
            logoView.setImageDrawable(getResources().getDrawable(R.drawable.app_logo));
        titleView = rootView.findViewById(R.id.title_textView);
        defaultAvatar = hostActivity.getResources().getDrawable(R.drawable.ic_user_profile_default);

        if(isProfileMode){
            titleView.setText( R.string.user_profile_switch_profile_title);
        }
        // Runs after the profile check, so settings mode sets the same title and also clears the
        // background and hides the logo.
        if (isSettingsMode) {
            this.profileBackground.setBackground(getActivity().getDrawable(R.color.transparent));
            titleView.setText( R.string.user_profile_switch_profile_title);
            logoView.setVisibility(View.GONE);
        }

        // This constructor always uses mode 3, so binding stores the grid in gridView and hides
        // it.
        ProfileGridPresenter mGridPresenter = new ProfileGridPresenter(this, 1, null);
        mGridPresenter.setNumberOfColumns(6);
        mGridPresenter.setKeepChildForeground(false);
        gridFragment.setGridPresenter(mGridPresenter);
        if (gridFragment.getOnItemViewClickedListener() != null) {
            mGridPresenter.setOnItemViewClickedListener(gridFragment.getOnItemViewClickedListener());
        }

        gridFragment.showTitle(false);
        signOutButton.setOnFocusChangeListener(new FocusColorListener(this, 3));
        ProfileItemListener itemListener = new ProfileItemListener(this);
        // One listener object handles clicks on both the fragment and its presenter; selection
        // events get a separate ProfileItemListener.
        gridFragment.setOnItemViewClickedListener(itemListener);
        if (gridFragment.getGridPresenter() != null) {
            gridFragment.getGridPresenter().setOnItemViewClickedListener(itemListener);
        }
        gridFragment.setOnItemViewSelectedListener(new ProfileItemListener(this));
        return rootView;
    }

    private void initializeFragmentContainer(View view) {
        FragmentManager fm = getChildFragmentManager();
        // Reusing a grid fragment already in the container stops the child manager from holding
        // two grids after the view is recreated. Because commit is asynchronous, a new grid's view
        // does not exist yet when onCreateView configures it.
        if (fm.findFragmentById(R.id.grid_fragment_container) == null) {
            gridFragment = new VerticalGridSupportFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.grid_fragment_container, gridFragment, null);
            transaction.commit();
        } else {
            gridFragment = (VerticalGridSupportFragment) fm.findFragmentById(R.id.grid_fragment_container);
        }
    }

    public final void setContentVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the layout space while the content is hidden.
        if (isVisible) this.rootView.setVisibility(View.VISIBLE);
        else this.rootView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hostActivity instanceof MainActivity && ((MainActivity) hostActivity).isCurrentFragment(this)) {
            setContentVisible(true);
            // The SDK is initialised again only when both the existing instance and a new one are
            // null; the assignment points ottSdk at the current instance.
            if ((ottSdk = OttSDK.getInstance()) == null
                    && OttSDK.getNewInstance(getActivity(), AppConfig.device) == null) {
                OttSdkUtils.initSdk(getActivity(), null);
            }
        } else if (hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity) hostActivity).isCurrentFragment(this)) {
            setContentVisible(true);
            if ((ottSdk = OttSDK.getInstance()) == null
                    && OttSDK.getNewInstance(getActivity(), AppConfig.device) == null) {
                OttSdkUtils.initSdk(getActivity(), null);
            }
        }
        // Loading is shown on every resume, whether or not a request starts.
        setLoading(true);
        if (!profilesFetched) {
            if (ottSdk == null) {
                ottSdk = OttSDK.getInstance();
            }
            // The flag is set before the call, so a resume while the request is still pending does
            // not start another.
            profilesFetched = true;
            // The profile list request runs with caching off, and UserListCallback receives this
            // fragment.
            RestAdapter.enableCache(false);
            OttSDK.getInstance().getUserManager().fetchUserProfilesList(new UserListCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setContentVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only onAttach sets this flag to true again; onStop clears it as well.
        isProfileMode=false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isProfileMode=false;
    }

    /** The PIN dialog's input that takes the focus back after a failed PIN. */
    public EditText pinInput;
}
