/*
 * Shows the devices signed in to the account and lets the user sign one out. The host activity
 * comes from the constructor or, after re-creation, from onAttach, which also reads the mode,
 * phone number, user ID and device limit from the arguments. onCreateView then binds the views,
 * styles the layout for settings or login mode and asks the SDK for the device list. A sign-out
 * press arrives in onButtonAction, which looks up the device at the pressed position in devices
 * and opens a confirmation dialog whose listener receives that device's box ID and device ID.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.DialogType;
import app.ui.events.ButtonListener;
import app.ui.BaseContentFragment;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.UserLinkedDevices;

import signin.OtpVerificationFragment;
import signin.LandingSignInFragment;

import util.StringUtils;

import video.laminar.tv.chaupal.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ActiveDevicesFragment extends BaseContentFragment implements ButtonListener {

    public FragmentActivity activity;
    /**
     * Raw list read as UserLinkedDevices by onButtonAction using the row position, so its order
     * must match the rows shown.
     */
    public final List devices = new ArrayList<>();
    public LoggedInDevicesAdapter devicesAdapter;
    public LinearLayout parentLayout;
    public OttSDK ottSdk;
    public LinearLayout firstLayout, secondLayout;
    public VerticalGridView devicesGrid;

    public View lineDividerVertical, lineDividerHorizontal;
    public RelativeLayout settingsHeaderContainer;
    public AppCompatTextView deviceLimitSubtitle, settingsHeaderTitle, settingsHeaderSubtitle;
    public AppCompatTextView noDataFromLogin, noDataFromSettings;
    public AppCompatImageView manageDevicesImage;
    public ImageView logoImage;
    /**
     * Stays 0 when the arguments carry no ARG_DEVICE_LIMIT.
     */
    public int itemLimit;

    /**
     * True when the screen is shown inside settings; it switches the layout in onCreateView and
     * the phone number source in onAttach.
     */
    public boolean settingsMode = false;
    /**
     * The empty defaults matter: an empty userId makes loadLinkedDevices fetch active sessions
     * instead of linked devices.
     */
    public String phoneNumber = "", userId = "";
    public LandingSignInFragment settingsListener;
    public OtpVerificationFragment loginListener;

    /**
     * Takes the activity up front and, when it is a FragmentHelperActivity, keeps its current
     * fragment as settingsListener or loginListener by type; if that fragment is neither, both
     * stay null, as they do with the no-argument constructor.
     */
    public ActiveDevicesFragment(FragmentActivity context) {

        activity = context;

        if (context instanceof FragmentHelperActivity) {
            if (((FragmentHelperActivity) context).currentFragment instanceof LandingSignInFragment) {
                settingsListener = (LandingSignInFragment) ((FragmentHelperActivity) context).currentFragment;
            }
            if (((FragmentHelperActivity) context).currentFragment instanceof OtpVerificationFragment) {
                loginListener = (OtpVerificationFragment) ((FragmentHelperActivity) context).currentFragment;
            }
        }
    }

    /**
     * Used by the framework when it re-creates the fragment. The activity is taken in onAttach.
     */
    public ActiveDevicesFragment() {
    }

    @Override
    public void loadContent() {
        // Acts only when the error views are showing, by moving focus to the retry control.
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }

    /**
     * Called for button presses from the rows; a non-null tag must be an Integer, since it is cast
     * to int before the comparison, and the activity must be known for the dialog to open.
     */
    @Override
    public void onButtonAction(Button button, int position) {
        // only sign-out buttons carry the tag 111
        if (button != null && button.getTag() != null && (int) button.getTag() == 111 && activity != null) {
            // position indexes devices directly, so it must be within the list; an empty list is
            // skipped entirely.
            if (!devices.isEmpty()) {
                final String boxId = ((UserLinkedDevices) devices.get(position)).getBoxId();
                final int deviceId = ((UserLinkedDevices) devices.get(position)).getDeviceId();

                HashMap<String, String> map = new HashMap<>();
                Objects.requireNonNull(AnalyticsHelper.getInstance());
                // eventsMap goes to the dialog listener empty; only map carries the dialog's
                // title, message and two button labels.
                HashMap<String, String> eventsMap = new HashMap<>();
                map.put("dialog_key_message_title", activity.getResources().getString(R.string.sign_out));
                map.put("dialog_key_message", activity.getResources().getString(R.string.do_you_want_logout));
                map.put("dialog_key_action_label", "Yes");
                map.put("dialog_key_action_label2", "No");

                // The popup's listener gets the box ID and device ID captured here, so the
                // sign-out targets the pressed row even if devices changes before the user
                // answers.
                NavigationHelper.showDialogByType(activity,
                        DialogType.DIALOG_POPUP_MESSAGE, map, null, new DelinkDialogListener(this, boxId, deviceId, eventsMap));
            }
        }
    }

    /**
     * Picks the request by userId: a non-empty ID fetches that user's linked devices through
     * DeviceListCallback, while an empty or null ID fetches active sessions through
     * DeviceListResetCallback. With no SDK yet, nothing is requested.
     */
    public void loadLinkedDevices(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            if (ottSdk != null)
                ottSdk.getUserManager().getUserLinkedDevices(userId, new DeviceListCallback(this));
        } else {
            if (ottSdk != null)
                ottSdk.getUserManager().getUserActiveSessions(new DeviceListResetCallback(this));

        }
    }

    @Override
    public void onAttach(Context context) {


        super.onAttach(context);
        // Fills activity only when it is still null, so an activity passed to the other
        // constructor is kept.
        if (activity == null && context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        getTag();
        if (getArguments() != null) {
            Bundle args = getArguments();
            // Any exception here is printed and the remaining keys are skipped, leaving their
            // defaults.
            try {
                if (args.containsKey("active_screens_settings")) {
                    settingsMode = args.getBoolean("active_screens_settings");
                }
                if (args.containsKey(AppConstants.ARG_PHONE_NUMBER)) {
                    phoneNumber = args.getString(AppConstants.ARG_PHONE_NUMBER);
                }
                if (args.containsKey(AppConstants.ARG_USER_ID)) {
                    userId = args.getString(AppConstants.ARG_USER_ID);
                }
                if (args.containsKey(AppConstants.ARG_DEVICE_LIMIT)) {
                    itemLimit = args.getInt(AppConstants.ARG_DEVICE_LIMIT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In settings mode the phone number always comes from the logged-in user, replacing any
        // ARG_PHONE_NUMBER value: a stored number 12345 becomes 91-12345.
        if (settingsMode && OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance).getLoggedUser() != null) {
            phoneNumber = StringUtils.builder("91-").append(OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance).getLoggedUser().getPhoneNumber()).toString();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.active_devices_with_deregister, container, false);

        bindErrorViews(view);
        firstLayout = view.findViewById(R.id.first_layout);
        parentLayout = view.findViewById(R.id.parent_layout);
        secondLayout = view.findViewById(R.id.second_layout);
        lineDividerVertical = view.findViewById(R.id.line_divider_vertical);
        manageDevicesImage = view.findViewById(R.id.manage_devices_img);
        AppCompatTextView deviceLimitTitle = view.findViewById(R.id.device_limit_title);
        deviceLimitSubtitle = view.findViewById(R.id.device_limit_subtitle);
        settingsHeaderContainer = view.findViewById(R.id.settings_header_container);
        settingsHeaderTitle = view.findViewById(R.id.settings_header_title);
        settingsHeaderSubtitle = view.findViewById(R.id.settings_header_subtitle);
        lineDividerHorizontal = view.findViewById(R.id.line_divider_horizontal);
        devicesGrid = view.findViewById(R.id.list_of_devices_logged_in);
        noDataFromSettings = view.findViewById(R.id.no_data_from_settings);
        noDataFromLogin = view.findViewById(R.id.no_data_from_login);
        logoImage = view.findViewById(R.id.logo);

        ottSdk = OttSdkUtils.getSdk(OttApplication.instance);
        OttSdkUtils.getOrCreatePreferenceManager(OttApplication.instance);

        // The cast assumes the grid's parent in this layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) devicesGrid.getLayoutParams();

        layoutParams.gravity = settingsMode ? Gravity.START : Gravity.CENTER;
        if (settingsMode) {
            settingsHeaderTitle.setVisibility(View.VISIBLE);
            settingsHeaderContainer.setVisibility(View.VISIBLE);
            lineDividerHorizontal.setVisibility(View.GONE);
            settingsHeaderSubtitle.setVisibility(View.GONE);
            // Uses activity, so onAttach or the constructor must have set it before the view is
            // created.
            parentLayout.setBackground(activity.getResources().getDrawable(R.drawable.settings_border));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParams.setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.margin_default_100), 0, 0, 0);
        } else {
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.black));
        }
        // This runs after the mode branch, so the grid's gravity is CENTER in both modes.
        layoutParams.gravity = Gravity.CENTER;
        devicesGrid.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        devicesGrid.setLayoutManager(linearLayoutManager);
        devicesGrid.setHasFixedSize(true);

        devicesGrid.setVisibility(View.VISIBLE);
        // The request is made last, once the grid and its layout manager are in place.
        loadLinkedDevices(userId);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsFragment fragmentHost;
        // Looks for a SettingsFragment host first in the main browse container, then in the helper
        // layout container.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);


        if (fragment instanceof SettingsFragment) {
            fragmentHost = (SettingsFragment) fragment;
        } else {

            fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);

            if (fragment instanceof SettingsFragment) {
                fragmentHost = (SettingsFragment) fragment;

            }
        }
    }
}
