/*
 * Handles clicks on UserProfilesFragment's profile row. Clicking a real profile either opens a
 * full-screen PIN dialog, when its profile lock is active, or sets the fragment loading and
 * activates the profile directly. Clicking the Add Profile entry scans fragment.profiles for the
 * first master profile and reads its name, image and PIN flags. fragment.pendingFlag blocks
 * further clicks once one is taken and is not cleared in this class. Each handled click also
 * stores the show-profile preference and posts a FocusRunnable one second later.
 */
package app.ui;

import android.view.View;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.model.user.UserProfile;

import java.util.HashMap;
import java.util.Objects;

import app.api.FocusRunnable;
import app.keyboard.IapState;
import app.ui.click.ProfileClickListener;
import androidx.core.content.res.ResourcesCompat;
import video.laminar.tv.chaupal.android.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ProfileItemListener implements OnItemViewClickedListener, OnItemViewSelectedListener {
    public final UserProfilesFragment fragment;

    public ProfileItemListener(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        Row listRow = (Row) row;
    }

    // 1. UI INTERACTION: Handles what happens when the user clicks a profile
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        // These two values are filled only by the Add Profile branch.
        String profileName = "";
        String profileImageUrl = "";
        Row listRow = (Row) row;

        // pendingFlag is raised before any other work, so a second click, such as a double press,
        // is ignored while the flag stays true.
        if (item instanceof UserProfile && !fragment.pendingFlag) {
            fragment.pendingFlag = true;
            UserProfile profile = (UserProfile) item;
            boolean profilePhoneEnabled = false, pinAvailable = false;

            // 1a. SUB-LOGIC: Any profile other than "Add Profile"
            if (profile.getName() == null || !profile.getName().equalsIgnoreCase("Add Profile")) {
                // A locked profile needs its PIN before activation, so a dialog is built here
                // instead of activating the profile.
                if (profile.getProfileLockActive()) {
                    // Any open dialog is dismissed first, because fragment.dialog is then replaced
                    // by the new PIN dialog.
                    if (fragment.dialog != null && fragment.dialog.isShowing()) {
                        fragment.dialog.dismiss();
                    }
                    UserProfilesFragment context = fragment;
                    int profileId = profile.getProfileId();
                    // A null name or image URL becomes an empty string, so the greeting and avatar
                    // code below get a string rather than null.
                    String name = profile.getName() != null ? profile.getName() : "";
                    String profileImageUrl2 = profile.getImageUrl() != null ? profile.getImageUrl() : "";
                    Objects.requireNonNull(context);
                    try {
                        OttSDK.getInstance();
                        context.dialog = new Dialog(context.getActivity(), R.style.style_dialog_full_screen);
                        context.dialog.setContentView(R.layout.user_profile_pin_dialog);
                        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                        // The window is stretched to the display's full pixel size and gets a
                        // fully transparent ColorDrawable background.
                        context.dialog.getWindow().setLayout(widthPixels, heightPixels);
                        if (context.dialog.getWindow() != null) {
                            context.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        }
                        // Back cancels the dialog, but a touch outside it does not.
                        context.dialog.setCancelable(true);
                        try {
                            context.dialog.setCanceledOnTouchOutside(false);
                            // The four PIN boxes are stored on the fragment rather than in locals;
                            // only the fourth gets a PinTextWatcher.
                            context.firstInput = (EditText) context.dialog.findViewById(R.id.pin_edit_box1);
                            context.secondInput = (EditText) context.dialog.findViewById(R.id.pin_edit_box2);
                            context.thirdInput = (EditText) context.dialog.findViewById(R.id.pin_edit_box3);
                            context.fourthInput = (EditText) context.dialog.findViewById(R.id.pin_edit_box4);
                            ImageView clientLogo = (ImageView) context.dialog.findViewById(R.id.client_logo);
                            ImageView profileIcon = (ImageView) context.dialog.findViewById(R.id.profile_logo);
                            TextView pinField = (TextView) context.dialog.findViewById(R.id.pinField);
                            context.fourthInput.addTextChangedListener(new PinTextWatcher(context));
                            clientLogo.setImageResource(R.drawable.app_logo);
                            // The gold logo replaces the app logo only when the logged user's
                            // isGoldPlan equals true ignoring case; a null logged user or a null
                            // flag keeps the app logo.
                            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
                                if (OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() != null) {
                                    if (OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan().equalsIgnoreCase("true")) {
                                        clientLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.user_gold_logo));
                                    }
                                }
                            }
                            // An image URL of two characters or fewer counts as missing and shows
                            // the fragment's default avatar, if it has one.
                            if (profileImageUrl2 == null || profileImageUrl2.isEmpty() || profileImageUrl2.length() <= 2) {
                                Drawable drawable = context.defaultAvatar;
                                if (drawable != null) {
                                    profileIcon.setImageDrawable(drawable);
                                }
                            } else {
                                RequestManager requestBuilder = Glide.with(context.getContext());
                                Objects.requireNonNull(requestBuilder);
                                // Clearing the view first cancels any earlier load into it before
                                // the centre-cropped, rounded avatar is requested.
                                requestBuilder.clear(profileIcon);
                                requestBuilder.asBitmap().load(OttSdkUtils.getAbsoluteImageUrl(context.getContext(), profileImageUrl2)).placeholder(context.defaultAvatar).error(context.defaultAvatar).transform(new CenterCrop(), new RoundedCorners((int) context.getContext().getResources().getDimension(R.dimen.margin_default_6))).into(profileIcon);
                            }
                            context.progressBar6 = (ProgressBar) context.dialog.findViewById(R.id.progressBar);
                            // GONE: the spinner takes no space until a PIN is submitted.
                            context.progressBar6.setVisibility(View.GONE);
                            TextView heading = (TextView) context.dialog.findViewById(R.id.parental_pin_dialog_heading);
                            // The greeting uses the profile name, which gives just "Hi " when the
                            // profile has no name.
                            heading.setText("Hi " + name);
                            TextView subHeading = (TextView) context.dialog.findViewById(R.id.parental_pin_dialog_subheading);
                            TextView textView5 = (TextView) context.dialog.findViewById(R.id.inputFieldHint);
                            textView5.setText("");
                            // INVISIBLE: the hint keeps its space, so the layout does
                            // not shift when it is later shown.
                            textView5.setVisibility(View.INVISIBLE);
                            // str2 is the PIN length shown in the subheading. It starts as 4 and
                            // is replaced by the configured value whenever configs exist, even
                            // when that value is null or blank, while gridColumns changes only for
                            // a non-blank value and falls back to 4 when it is not a number; e.g.
                            // "six" sets gridColumns to 4, yet the subheading shows six.
                            String str2 = "4";
                            Configs appConfigurations = OttSdkUtils.getAppConfigurations2(context.getActivity());
                            if (appConfigurations != null) {
                                String parentalControlPinLength = appConfigurations.getParentalControlPinLength();
                                if (parentalControlPinLength != null && parentalControlPinLength.trim().length() > 0) {
                                    try {
                                        context.gridColumns = Integer.parseInt(parentalControlPinLength);
                                    } catch (NumberFormatException unused3) {
                                        context.gridColumns = 4;
                                    }
                                }
                                str2 = parentalControlPinLength;
                            }
                            subHeading.setText(context.getString(R.string.enter_profile_pin, str2));
                            profileIcon.setVisibility(View.VISIBLE);
                            context.titleTextView = (TextView) context.dialog.findViewById(R.id.errorField);
                            // The error field is hidden but keeps its space, like the hint above.
                            context.titleTextView.setVisibility(View.INVISIBLE);
                            // gridColumns caps the PIN field's length, e.g. 6 allows six
                            // characters; a value of zero or less leaves the field's filters as
                            // they were.
                            if (context.gridColumns > 0 && pinField != null) {
                                pinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(context.gridColumns)});
                            }
                            context.primaryButton = (Button) context.dialog.findViewById(R.id.action_left);
                            context.secondaryButton = (Button) context.dialog.findViewById(R.id.action_right);
                            context.primaryButton.setText(context.getContext().getResources().getString(R.string.action_back));
                            context.secondaryButton.setText(context.getContext().getResources().getString(R.string.continue_text));
                            // The left button gets a PinDialogClickListener with argument 1, and
                            // the right a ProfileClickListener with the profile id and argument 2.
                            context.primaryButton.setOnClickListener(new PinDialogClickListener(context, 1));
                            context.secondaryButton.setOnClickListener(new ProfileClickListener(context, profileId, 2));
                            context.contentLayout = (RelativeLayout) context.dialog.findViewById(R.id.keyboardLayout);
                            // The keyboard container gets its background and a fixed height from
                            // keyboard_background_image_height, and then the keyboard built around
                            // pinField is added to keyboardView before the dialog is shown.
                            context.contentLayout.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_keyboard_container, null));
                            ((RelativeLayout.LayoutParams) context.contentLayout.getLayoutParams()).height = (int) context.getResources().getDimension(R.dimen.keyboard_background_image_height);
                            ((LinearLayout) context.dialog.findViewById(R.id.keyboardView)).addView(CommonUtils.initKeyboard(context.getActivity(), new IapState(context, pinField)).buildView(1));
                            context.dialog.show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 1b. SUB-LOGIC: Standard profile selection (No PIN needed)
                    fragment.setLoading(true);
                    UserProfilesFragment.activateProfile(fragment, profile.getProfileId(), null);
                }
            } else {
                // 1c. SUB-LOGIC: Logic for "Add Profile" button
                int i2 = 0;
                // The loop stops at the first master profile that is not the Add Profile entry; if
                // there is none, both PIN flags stay false and the names stay empty.
                while (true) {
                    if (i2 >= fragment.profiles.size()) {
                        break;
                    }
                    UserProfile profile2 = (UserProfile) fragment.profiles.get(i2);
                    // Skip the "Add Profile" entry and non-master profiles
                    if ("Add Profile".equalsIgnoreCase(profile2.getName()) || !profile2.getMasterProfile()) {
                        i2++;
                    } else {
                        AppLogger.log("DEBUG", "Master ProfileId + " + profile2.getProfileId());
                        profileName = profile2.getName();
                        // The flags cross over: pinAvailable takes getAddProfilePinEnable, and
                        // profilePhoneEnabled takes getPinAvailable.
                        pinAvailable = profile2.getAddProfilePinEnable();
                        profilePhoneEnabled = profile2.getPinAvailable();
                        profile2.getProfileId().intValue();
                        // A blank image URL leaves profileImageUrl as the empty string.
                        if (profile2.getImageUrl() != null && !profile2.getImageUrl().trim().isEmpty()) {
                            profileImageUrl = profile2.getImageUrl();
                        }
                        break;
                    }
                }
                // Both flags must be true before the image URL and name are gathered into extras.
                if (pinAvailable && profilePhoneEnabled) {
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put("imageUrl", profileImageUrl);
                    extras.put("profileName", profileName);
                }
            }

            // 1d. SUB-LOGIC: Remember that the profile screen was shown, then run the delayed follow-up
            AppPreferences.getInstance(fragment.getContext()).editor.putBoolean("pref_key_show_profile", true).commit();
            // new Handler() binds to the looper of the thread that handled the click;
            // FocusRunnable gets this listener and the value 14 and runs after 1000 ms.
            new Handler().postDelayed(new FocusRunnable(this, 14), 1000);
        }
    }
}
