package com.evberen.ott.ui.fragment.common;

import app.account.AccountGridFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SharedClickListener;
import androidx.appcompat.widget.FocusStyleListener;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FragmentCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chibde.visualizer.LineBarVisualizer;
import com.evberen.ott.EpgKeyListener;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.rest.network.RestAdapter;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.details2.BottomGenreClickListener;
import app.details2.BottomTemplateCallback;
import app.details2.DeeplinkCallback;
import app.details2.DialogButtonClickListener;
import app.details2.DialogButtonListener;
import app.details2.DialogDismissListener;
import app.details2.DialogHolder;
import app.details2.FormLoadCallback;
import app.details2.FormLoadCallback2;
import app.details2.NetworkClickListener;
import app.details2.PartnerLogoAdapter;
import app.details2.RatingChangeListener;
import app.details2.RatingSubmitListener;

import app.tv.focus.FocusStateHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dialogs.DialogActionListener;

import org.json.JSONException;

import com.github.sumimakito.awesomeqr.option.RenderOption;

import com.github.sumimakito.awesomeqr.option.color.Color;

import runnables.QrImageRunnable;

import app.ui.LanguageCallback;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;

import app.analytics3.AnalyticsSession;


import templates.BottomTemplateData;
import forms.FormField;

import util.StringUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.core.widget.ImageViewCompat;

import app.context.AnalyticsTracker;

import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

/**
 * One DialogFragment that builds one of many dialog layouts, selected by the DialogType in its
 * arguments. It also receives speech recognition callbacks for the voice search popup. Content,
 * labels and listener come from static fields set by the factory methods.
 */
public class CustomDialogFragment extends DialogFragment implements RecognitionListener
{
    /**
     * These statics are filled by the factory methods instead of the argument bundle. They
     * therefore hold whatever the most recent factory call passed, and every instance sees the
     * same values. Only the dialog type travels in the fragment arguments.
     */
    public static DialogActionListener dialogListener;
    /**
     * Labels and settings read by the builders, keyed by names such as dialog_key_message,
     * dialog_key_action_label, dialog_key_action_label2 and dialog_template_code. The message,
     * okay and activation builders test it for null first. createResumeDialog, createLogoutDialog,
     * the timer check of ordinal 5, the label2 check of ordinal 6 and the banner sheet's template
     * lookup read it directly, so those dialog types must be created with a non-null map.
     */
    public static HashMap dialogArgs;
    /**
     * Template payload from createWithData. createWithMap sets it back to null and
     * createWithNetworks leaves it alone. When it is not null, createBottomRenderingDialog uses it
     * instead of looking the template code up in AppConstants.bottomTemplates.
     */
    public static Object dialogData;
    /**
     * Partner network ids from createWithNetworks. The activation builders cast each entry to
     * Integer and compare it with the ids of the application's network list. The other factories
     * never reset it.
     */
    public static List networkIds;
    /**
     * Static handle on a live fragment, written in onCreate and cleared in onDismiss. Because it
     * is static, a second fragment created before the first is dismissed takes it over.
     */
    public static CustomDialogFragment instance;
    /**
     * The overlay, background and partner image fields are looked up only in the bottom rendering
     * branch of onCreateDialog and stay null for every other dialog type; appLogoView is assigned
     * by createVoiceSearchDialog.
     */
    public FrameLayout overlayGradientLayout;
    public ImageView backgroundImageView;
    public ImageView partnerOverlay1;
    public ImageView appLogoView;
    public View overlayGradientImage;
    /**
     * Keyword maps for spoken play commands: voiceKeywordMap maps a lowercase phrase to a player
     * target, and voiceImageMap maps the same phrase to a loading image URL. Both come from the
     * preference manager in createVoiceSearchDialog, only when RECORD_AUDIO is already granted,
     * and stay null otherwise.
     */
    public HashMap voiceKeywordMap;
    public HashMap voiceImageMap;
    /**
     * The Dialog built most recently by any builder. The message, okay, permission, purchase, both
     * bottom sheet, banner and forgot password builders dismiss a still-showing earlier dialog
     * before replacing this field. onPause checks it to decide what to dismiss.
     */
    public Dialog dialog;
    /**
     * These views are null until createVoiceSearchDialog runs. onError and setErrorText check for
     * that, and onReadyForSpeech returns early while the fragment is detached.
     */
    public ImageView waveLeft;
    public ImageView waveRight;
    public Button tryAgainButton;
    public TextView titleView;
    public TextView subTitleView;
    public TextView searchStringView;
    public LinearLayout searchedTextBg;
    /**
     * Set by createResumeButton and replaced on every call, so it refers only to the newest resume
     * button layout.
     */
    public RelativeLayout resumeButtonLayout;
    /**
     * Read from the arguments in onAttach. It picks the branch in onCreateDialog, chooses the
     * failure icon in the message builders and decides whether onPause dismisses. It must be
     * non-null for onDismiss to notify the listener.
     */
    public DialogType dialogType;
    /**
     * Captured from getActivity in onAttach and used as the Context for every Dialog, inflated
     * view, Glide request and SDK helper call in this class.
     */
    public FragmentActivity hostActivity;
    /**
     * Grid child fragment created for the active streams popup; activeStreamEndListener removes
     * this same instance through the child fragment manager.
     */
    public AccountGridFragment activeStreamsFragment;
    /**
     * window is reassigned by the plans QR popup, the exit popup and the bottom rendering sheet.
     * The purchase and player info branches use local variables of the same name and leave it
     * unchanged. bottomWindow is set only by the banner sheet.
     */
    public Window window;
    public Window bottomWindow;
    /**
     * Root of the bottom rendering sheet's lower area, set only in that branch of onCreateDialog.
     */
    public RelativeLayout bottomRelativeLayout;
    /**
     * Cast row views of the bottom rendering sheet. They are null for other types, and
     * resetBottomLayouts skips the cast row while castLayout is null.
     */
    public LinearLayout castLayout;
    public AppCompatTextView castView;
    public AppCompatTextView castTitleView;
    /**
     * Log tag with the class's simple name, used for AppLogger and AnalyticsTracker lines;
     * getLogTag returns it to code that holds only a fragment reference.
     */
    public String tag = CustomDialogFragment.class.getSimpleName();
    /**
     * Per-instance maps, unlike the static args. sectionInfo gains Section_Name, Section_Position
     * and Content_Position in createBottomRenderingDialog when a template is found. extraMap
     * starts empty and is reachable through getExtraMap.
     */
    public HashMap extraMap = new HashMap<>();
    public HashMap sectionInfo = new HashMap<>();
    /**
     * Set on every final result in onResults: true when the first word is play in any case, false
     * otherwise. It decides whether the keyword map is consulted.
     */
    public boolean voicePlayCommand = false;
    /**
     * Written by createRatingDialog: true when the rating label is non-empty, including "?", false
     * when it is empty, and left as it was when the label key is absent.
     */
    public boolean ratingSelected = false;
    /**
     * keepAlive and actionInProgress are plain flags exposed through static setters and getters.
     * cancelable starts true and is set to false by the button popups of ordinals 2 to 5 and 27
     * when dialog_key_is_default_cancelable is present.
     */
    public boolean keepAlive = false;
    public boolean cancelable = true;
    public boolean actionInProgress = false;
    /**
     * Player target for the last matched voice keyword. It starts empty, and only a keyword hit in
     * onResults assigns it.
     */
    public String voiceTarget = "";
    public String deeplinkPath = "";
    /**
     * 0-based position of the content inside its section, derived from the 1-based
     * Content_Position. It stays -1 when the args never carry that key.
     */
    public int contentIndex = -1;
    // Removes the active streams fragment once a stream has been ended
    public ActiveStreamEndListener activeStreamEndListener = new ActiveStreamEndListener() {
        @Override
        public void onSuccess(Object result) {
            // getChildFragmentManager() throws once the fragment is detached, so the removal
            // transaction is only built while attached.
            if (CustomDialogFragment.this.isAdded()) {
                // The grid was added with getChildFragmentManager in the active streams branch, so
                // it is removed through the same manager. commitAllowingStateLoss lets the removal
                // go ahead even after the activity state has been saved.
                FragmentManager fragmentManager = CustomDialogFragment.this.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(CustomDialogFragment.this.activeStreamsFragment);
                transaction.commitAllowingStateLoss();
            }
        }

        // Parcelable contract: 0 reports that the object holds no file descriptors.
        @Override
        public int describeContents() {
            return 0;
        }

        // Nothing is written to the parcel. The listener only carries its behaviour while the
        // Bundle is handed over in memory.
        @Override
        public void writeToParcel(Parcel parcel, int flags) {}
    };
    public String resolvedDeeplinkPath = "";
    public String resolvedDeeplinkTitle = "";
    /**
     * One listener object shared by the okay, cancel and extra buttons of the ordinal 2 to 4 popup
     * and by both buttons of createDialogByName; FocusStyleListener is built with this fragment
     * and the mode value 2.
     */
    public View.OnFocusChangeListener focusListener = new FocusStyleListener(this, 2);

    /**
     * Stores template data for the bottom rendering dialog. Like the other factories, it
     * overwrites the shared static args and listener.
     */
    public static CustomDialogFragment createWithData(DialogType type, HashMap map, Object bttTemplateList, DialogActionListener dialogListener) {
        CustomDialogFragment frag = new CustomDialogFragment();
        Bundle b = new Bundle();
        // Only the dialog type goes into the Bundle. The map, data and listener go into statics,
        // which a later factory call overwrites for every instance, including one already on
        // screen.
        b.putSerializable(AppConstants.KEY_DIALOG_TYPE, type);
        dialogArgs = map;
        // networkIds is not touched here, so ids from an earlier createWithNetworks call remain.
        dialogData = bttTemplateList;
        CustomDialogFragment.dialogListener = dialogListener;
        frag.setArguments(b);
        return frag;
    }

    /**
     * Stores the network ids used by the activation dialogs to pick partner logos.
     */
    public static CustomDialogFragment createWithNetworks(DialogType type, HashMap map, List networks, DialogActionListener dialogListener) {
        CustomDialogFragment frag = new CustomDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable(AppConstants.KEY_DIALOG_TYPE, type);
        dialogArgs = map;
        // dialogData is not touched here. Template data from an earlier createWithData call
        // therefore remains, and createBottomRenderingDialog would still prefer it.
        networkIds = networks;
        CustomDialogFragment.dialogListener = dialogListener;
        frag.setArguments(b);
        return frag;
    }

    /**
     * Plain variant: sets the dialog type, the args and the listener, and clears template data.
     */
    public static CustomDialogFragment createWithMap(DialogType type, HashMap map, DialogActionListener dialogListener) {
        CustomDialogFragment frag = new CustomDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable(AppConstants.KEY_DIALOG_TYPE, type);
        dialogArgs = map;
        // networkIds is not cleared, so the activation builders still see the ids of the last
        // createWithNetworks call.
        dialogData = null;
        CustomDialogFragment.dialogListener = dialogListener;
        frag.setArguments(b);
        return frag;
    }

    /**
     * The static setters return the value they stored, so a call can be used inside an expression.
     */
    public static boolean setKeepAlive(CustomDialogFragment custom_dialog, boolean value) {
        custom_dialog.keepAlive = value;
        return value;
    }

    public static HashMap getExtraMap(CustomDialogFragment fragment) {
        return fragment.extraMap;
    }

    /**
     * Margins are 10 raw pixels. The button is not focusable, so D-pad focus skips it.
     */
    public static AppCompatButton createBottomRenderingButton(CustomDialogFragment fragment, String text, int id, Resources resources, int backgroundRes) {
        // The themed wrapper applies the bottom rendering button style before the view exists.
        // Width and height come from dimension resources, which getDimension returns in pixels;
        // the int cast drops the fraction, so 95.6 pixels becomes 95.
        AppCompatButton button = new AppCompatButton(new ContextThemeWrapper(fragment.hostActivity,
                R.style.style_custom_bottom_rendering_button));
        button.setText(text);
        int width = (int) resources.getDimension(R.dimen.margin_default_95);
        int height = (int) resources.getDimension(R.dimen.margin_default_20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(10, 0, 10, 0);
        button.setLayoutParams(params);
        button.setBackgroundResource(backgroundRes);
        button.setGravity(Gravity.FILL_VERTICAL);
        // The id is used as given, so buttons added to the same row need distinct ids;
        // findViewById returns the first view with a matching id.
        button.setId(id);
        button.setFocusable(false);
        return button;
    }

    public static String getLogTag(CustomDialogFragment fragment) {
        return fragment.tag;
    }

    // Resolves a "prefix:key" value against the template response, falling back to the key itself
    public static String resolveTemplateValue(CustomDialogFragment fragment, BottomTemplateInfo info, String value) {
        // Example: "label:title" looks up the key "title" in the template response. A String
        // result is returned as is, and an Integer result such as 42 comes back as "42". Any other
        // JSON type, a missing key or a JSONException returns "title" itself. With more than one
        // colon, only the second segment is used: "a:b:c" looks up "b".
        if (value != null && value.contains(":")) {
            String[] parts = value.split(":");
            // "label:" splits into a single element, so a value that is only a prefix falls
            // through and is returned unchanged, colon included.
            if (parts.length > 1) {
                value = parts[1];
                // A blank key is not looked up: "label: " splits into "label" and " ", the trim
                // test fails, and " " is returned.
                if (value != null && value.trim().length() > 0 && info.getTemplateResponseJson() != null
                        && info.getTemplateResponseJson().has(value)) {
                    try {
                        Object result = info.getTemplateResponseJson().get(value);
                        if (result != null && result instanceof String) {
                            return (String) result;
                        }
                        if (result != null && result instanceof Integer) {
                            return "" + result;
                        }
                    } catch (JSONException e) {
                        // After a JSONException the key part alone is returned, because value was
                        // already replaced by parts[1].
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Builds a genre button through buildActionButton, so id 0 also takes focus. The attached
     * BottomGenreClickListener carries the action code, label, template info, args, language code,
     * content code, target path, the button itself and the template code.
     */
    public static void addGenreButton(CustomDialogFragment fragment, String text, String tagValue, int id, LinearLayout.LayoutParams params,
            int backgroundRes, ContextThemeWrapper themedContext, String actionCode, Networks networks, BottomTemplateInfo info, HashMap args, String pageName, String targetPath,
            LinearLayout buttonLayout, String templateCode, String contentCode, String languageCode) {
        AppCompatButton button = fragment.buildActionButton(text, tagValue, id, params, backgroundRes, themedContext);
        button.setOnClickListener(new BottomGenreClickListener(fragment, actionCode, text, info, args, languageCode, contentCode, targetPath, button, templateCode));
        // The id doubles as the child index. Buttons must therefore be added in order 0, 1, 2 and
        // so on; ViewGroup.addView throws when the index is greater than the current child count.
        buttonLayout.addView(button, id);
    }

    public static RelativeLayout createResumeButton(CustomDialogFragment fragment, String text, String tagValue, String progress, int id,
            LinearLayout.LayoutParams params, ContextThemeWrapper themedContext) {
        // The layout is inflated with a null parent. The root's layout params from the XML are
        // therefore dropped, and the params the caller passes, set below, are the ones used.
        fragment.resumeButtonLayout = (RelativeLayout) View.inflate(fragment.hostActivity, R.layout.resume_btn, null);
        AppCompatButton button = (AppCompatButton) fragment.resumeButtonLayout.findViewById(R.id.resumeButton);
        ProgressBar bar = (ProgressBar) fragment.resumeButtonLayout.findViewById(R.id.marker_seek);
        button.setText(text);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so the size
        // is not scaled a second time.
        button.setTextSize(0,
                (int) fragment.hostActivity.getResources().getDimension(R.dimen.text_size_14));
        if (progress != null) {
            // Progress arrives as a fraction and the bar uses the default 0 to 100 range, so
            // "0.42" becomes 42. A non-numeric string throws NumberFormatException; null leaves
            // the bar at its initial value.
            bar.setProgress((int) (Double.parseDouble(progress) * 100.0));
        }
        fragment.resumeButtonLayout.setLayoutParams(params);
        fragment.resumeButtonLayout.setId(id);
        fragment.resumeButtonLayout.setTag(tagValue);
        // The wrapper layout is made non-focusable; the inner button is the one that gets the
        // selected state below.
        fragment.resumeButtonLayout.setFocusable(false);
        // Only the first button in the row starts in the selected state.
        if (id == 0) {
            button.setSelected(true);
        }
        return fragment.resumeButtonLayout;
    }

    /**
     * Static wrapper around buildActionButton for code that holds only a fragment reference; no
     * click listener is attached.
     */
    public static AppCompatButton createActionButton(CustomDialogFragment fragment, String text, String tagValue, int id,
            LinearLayout.LayoutParams params, int backgroundRes, ContextThemeWrapper themedContext) {
        return fragment.buildActionButton(text, tagValue, id, params, backgroundRes, themedContext);
    }

    /**
     * For key "trailer" this needs isDeeplinking_trailer to be the string "true" (any case) and
     * target_trailer to be present. A JSON boolean true is not a String, so it yields null. The
     * target itself may be any JSON type and is converted with toString().
     */
    public static String getDeeplinkTarget(CustomDialogFragment fragment, BottomTemplateInfo info, String key) {
        // The key is concatenated before the null check, so a null key builds
        // "isDeeplinking_null"; the key != null test then returns null anyway.
        String deeplinkKey = "isDeeplinking_" + key;
        if (key != null && key.trim().length() > 0 && info != null && info.getTemplateResponseJson() != null
                && info.getTemplateResponseJson().has(deeplinkKey)) {
            try {
                Object result = info.getTemplateResponseJson().get(deeplinkKey);
                if (result != null && result instanceof String && ((String) result).equalsIgnoreCase("true")
                        && info.getTemplateResponseJson().has("target_" + key)) {
                    return info.getTemplateResponseJson().get("target_" + key).toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Unlike getDeeplinkTarget, this returns only String targets; a numeric target_<key> yields
     * null.
     */
    public static String getTargetValue(CustomDialogFragment fragment, BottomTemplateInfo info, String key) {
        // No isDeeplinking_ flag is needed here. Example: a target_trailer of "/watch/1" returns
        // "/watch/1", while a target_trailer of 17 returns null.
        if (key != null && key.trim().length() > 0 && info.getTemplateResponseJson() != null
                && info.getTemplateResponseJson().has("target_" + key)) {
            try {
                Object result = info.getTemplateResponseJson().get("target_" + key);
                if (result != null && result instanceof String) {
                    // The value is read a second time and concatenated with "", which gives the
                    // same String that was just tested.
                    return "" + info.getTemplateResponseJson().get("target_" + key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void updateProgressBar(CustomDialogFragment fragment, boolean visible, ProgressBar bar) {
        // A null bar is ignored by setProgressBarVisible.
        fragment.setProgressBarVisible(visible, bar);
    }

    public static void loadFormData(CustomDialogFragment fragment, AppCompatButton optionButton, LinearLayout topLayout,
            LinearLayout optionsLayout, LinearLayout headerLayout, LinearLayout valuesLayout, LinearLayout extraLayout,
            AppCompatTextView titleView, AppCompatTextView subTitleView, AppCompatTextView languageView, LinearLayout ratingLayout,
            LinearLayout buttonLayout, AppCompatTextView languageActiveView, AppCompatImageView imageView, ProgressBar progressBar,
            Resources resources, MediaCatalogManager manager, String targetPath, LinearLayout.LayoutParams buttonParams, ContextThemeWrapper themedContext,
            LinearLayout.LayoutParams radioSetParams, LinearLayout.LayoutParams radioItemParams, int buttonBackground, int radioBackground,
            AppCompatTextView languageFixedView, String templateCode, String fragmentName, AppCompatTextView errorTitle, LinearLayout languageLayout) {
        // Caching is left off after this call; nothing here switches it back on.
        RestAdapter.enableCache(false);
        // The option button's tag is the template code sent to getFormData, so buttons passed here
        // must have been tagged when built, as buildActionButton does with tagValue. The many
        // views and params are not used here; they are all handed to FormLoadCallback together
        // with the manager and fragment name.
        manager.getFormData((String) optionButton.getTag(), targetPath,
                new FormLoadCallback(fragment, titleView, subTitleView, resources, buttonParams, buttonBackground, themedContext, topLayout, optionsLayout, headerLayout, valuesLayout,
                extraLayout, languageView, imageView, targetPath, radioItemParams, radioBackground, progressBar, manager, fragmentName, ratingLayout, buttonLayout, languageActiveView, languageFixedView, errorTitle, languageLayout));
    }

    public static void startPlanSelection(CustomDialogFragment fragment, PlanType planType) {
        // Asks for the active payment packages of the plan type with the source label
        // "Bottom_Rendering"; the reply goes to a FragmentCallback built with this fragment and
        // code 2.
        OttSdkUtils.getActivePaymentPackages(fragment.hostActivity, planType, "Bottom_Rendering", new FragmentCallback(fragment, 2));
    }

    public static void addNetworkButton(CustomDialogFragment fragment, String text, String tagValue, int id, LinearLayout.LayoutParams params,
            int backgroundRes, ContextThemeWrapper themedContext, String actionCode, Networks networks, BottomTemplateInfo info, HashMap args, String pageName, String targetPath,
            LinearLayout buttonLayout, String templateCode, String contentCode) {
        // NetworkClickListener is given the Networks object and the page name, which the genre
        // button does not receive, and null as its last argument.
        AppCompatButton button = fragment.buildActionButton(text, tagValue, id, params, backgroundRes, themedContext);
        button.setOnClickListener(new NetworkClickListener(fragment, actionCode, text, info, args, networks, pageName, targetPath, contentCode, button, null));
        // Same index rule as addGenreButton: ids must arrive in sequence starting at 0.
        buttonLayout.addView(button, id);
    }

    public static AppCompatTextView createLabelView(CustomDialogFragment fragment, String text, int id,
            LinearLayout.LayoutParams params, ContextThemeWrapper themedContext, boolean isSelected) {
        // setBackground(null) removes any background the themed context would give. The label is
        // not focusable, so D-pad focus passes over it to the buttons in the same row.
        AppCompatTextView view = new AppCompatTextView(themedContext);
        view.setText(text);
        view.setBackground(null);
        view.setLayoutParams(params);
        view.setId(id);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setFocusable(false);
        return view;
    }

    /**
     * This puts the bottom sheet back into its header state before new form content arrives. The
     * option, value and extra containers are emptied and hidden until the form callback refills
     * them.
     */
    public static void resetBottomLayouts(CustomDialogFragment fragment, LinearLayout topLayout, LinearLayout optionsLayout,
            LinearLayout headerLayout, LinearLayout valuesLayout, LinearLayout extraLayout, AppCompatTextView titleView,
            AppCompatTextView subTitleView, AppCompatTextView languageView, ImageView imageView) {
        topLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        subTitleView.setVisibility(View.VISIBLE);
        if (fragment.castLayout != null) {
            AppCompatTextView castView = fragment.castView;
            // The cast row is shown again only when it already holds non-blank text.
            if (castView != null && castView.getText().toString().trim().length() > 0) {
                fragment.castLayout.setVisibility(View.VISIBLE);
            }
        }
        languageView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // removeAllViewsInLayout removes children without requesting a layout pass. Hiding the
        // containers right after does request one, so the sheet is measured again.
        optionsLayout.removeAllViewsInLayout();
        valuesLayout.removeAllViewsInLayout();
        extraLayout.removeAllViewsInLayout();
        optionsLayout.setVisibility(View.GONE);
        valuesLayout.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);
    }

    public static FragmentActivity getHostActivity(CustomDialogFragment fragment) {
        return fragment.hostActivity;
    }

    public static RadioButton createRadioButton(CustomDialogFragment fragment, FormField field, LinearLayout.LayoutParams params, int backgroundRes, ContextThemeWrapper themedContext,
            Context context, Resources resources) {
        // field.index becomes the view id and the whole FormField is stored as the tag, so a click
        // or check handler can read the field back from the view.
        RadioButton button = new RadioButton(context);
        button.setText(field.title);
        button.setBackgroundResource(backgroundRes);
        button.setLayoutParams(params);
        button.setId(field.index);
        button.setTag(field);
        button.setTextSize((int) resources.getDimension(R.dimen.text_size_6));
        button.setTextColor(resources.getColor(R.color.white_50));
        button.setCompoundDrawablePadding((int) resources.getDimension(R.dimen.margin_default_5));
        // -state_enabled matches the disabled state, and the first matching row wins. Disabled
        // radios get the unchecked colour and enabled ones white_50.
        button.setButtonTintList(new ColorStateList(new int[][]{{-android.R.attr.state_enabled},
                {android.R.attr.state_enabled}},
                new int[]{resources.getColor(R.color.focus_checkbox_unchecked),
                resources.getColor(R.color.white_50)}));
        button.setPadding((int) resources.getDimension(R.dimen.margin_default_1), 0,
                (int) resources.getDimension(R.dimen.margin_default_10), 0);
        // Only the field with index 0 requests focus, making it the starting point for D-pad
        // navigation.
        if (field.index == 0) {
            button.requestFocus();
        }
        return button;
    }

    public static HashMap getSectionInfo(CustomDialogFragment fragment) {
        return fragment.sectionInfo;
    }

    public static boolean isActionInProgress(CustomDialogFragment fragment) {
        return fragment.actionInProgress;
    }

    public static boolean setActionInProgress(CustomDialogFragment fragment, boolean value) {
        fragment.actionInProgress = value;
        return value;
    }

    /**
     * Returns the shared static map, the same object for every instance.
     */
    public static HashMap getDialogArgs() {
        return dialogArgs;
    }

    /**
     * There are three cases. If SearchFragment2 is on screen, the query is handed to it directly.
     * If any screen other than a search screen is showing, the search menu entry is selected and a
     * new search fragment replaces the browse fragment. If SearchFragment is on screen, it
     * receives the query. In every case this dialog is dismissed afterwards.
     */
    public final void navigateToSearch(Activity activity, String mString) {
        // hostActivity is cast to MainActivity, so voice search needs that activity as host;
        // findBrowseFragment is read once for this log and again below.
        AppLogger.debug(tag, ((MainActivity) hostActivity).findBrowseFragment().getClass().getSimpleName());
        Fragment frag = ((MainActivity) hostActivity).findBrowseFragment();

        if (frag instanceof SearchFragment2) {
            AppLogger.debug(tag, "navigateToSearchPage");

            if (((MainActivity) hostActivity).findBrowseFragment() instanceof SearchFragment2) {
                SearchFragment2 searchFragment = (SearchFragment2) frag;
                searchFragment.searchByVoice(mString);
                searchFragment.isVoiceSearch = true;
            }
        } else if (!(frag instanceof SearchFragment)) {
            MainActivity mainActivity = (MainActivity) hostActivity;
            for (int i = 0; i < mainActivity.menuList.size(); i++) {
                // If no menu entry has the "search" target path, selectedMenuPosition keeps its
                // previous value.
                if (((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("search")) {
                    mainActivity.selectedMenuPosition = i;
                    break;
                }
            }

            mainActivity.previousMenuPosition = 0;
            if (((Menu) mainActivity.menuList.get(mainActivity.selectedMenuPosition)).getClevertapContentType() != null)
                ((Menu) mainActivity.menuList.get(mainActivity.selectedMenuPosition)).getClevertapContentType();

            mainActivity.setSliderMenuFocusable(true);
            mainActivity.resetSliderFocus();

            Fragment findFragmentById;
            // Search version 3 selects SearchFragment2; every other value selects SearchFragment.
            if (AppConstants.searchVersion == 3) {
                findFragmentById = new SearchFragment2();
            } else {
                findFragmentById = new SearchFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.KEY_SEARCH_SOURCE, "Voice Search");
            bundle.putString(AppConstants.KEY_SEARCH_QUERY, mString);
            findFragmentById.setArguments(bundle);

            // The fragment manager comes from the activity argument, which is also cast to
            // MainActivity; onResults passes hostActivity here.
            FragmentManager fragmentManager = ((MainActivity) activity).getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // The search fragment is added on top of the browse container rather than replacing
            // it. The back stack entry named search lets Back pop it and return to the earlier
            // screen.
            beginTransaction.add(R.id.main_browse_fragment, findFragmentById);
            beginTransaction.addToBackStack("search");
            beginTransaction.setTransition(4099);
            beginTransaction.commitAllowingStateLoss();

        } else {
            AppLogger.debug(tag, "navigateToSearchPage");

            if (((MainActivity) hostActivity).findBrowseFragment() instanceof SearchFragment) {
                SearchFragment searchFragment = (SearchFragment) frag;
                searchFragment.setSearchQuery(mString);
                searchFragment.isVoiceSearch = true;
            }
        }
        dismiss();
    }

    public void showPlansPage(String menuPath) {
        AppLogger.verbose("brand_name", AppConstants.brandName);
        AppLogger.verbose("jordan", "show pacages " + AppConfig.showPackagesInTvs);
        OttSdkUtils.getAppConfigurations2(hostActivity);
        Device device = AppConfig.device;

        // The static package page is used when plans are disabled. The subscription analytics
        // event is sent only when plans are enabled.
        if (!AppConfig.showPackagesInTvs) {
            // Both branches open the plan activity from the section screen with the subscribe plan
            // type, code 118, an empty PartnerList and the caller's menu path; only the target
            // screen type differs.
            NavigationHelper.startPlanFragmentActivity(hostActivity, ScreenType.STATIC_PACKAGE_PAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, new PartnerList(), menuPath);

        } else {
            AnalyticsHelper.getInstance().sendSubscriptionPageEvent("plans", "dialog");
            NavigationHelper.startPlanFragmentActivity(hostActivity, ScreenType.PACKAGE, ScreenType.SECTION_SCREEN, PlanType.SUBSCRIBE_PLAN, 118, new PartnerList(), menuPath);
        }
    }

    /**
     * The resume and start-over buttons act only when their args keys are present, and each
     * button's tag carries the value from the args. Back and outside touches are disabled, so one
     * of the buttons must close it.
     */
    public final Dialog createResumeDialog() {
        Activity activity = hostActivity;

        // Full screen animated theme. The window background is then set through CardUtils with 0,
        // as in the other builders.
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_player_start_over_popup);

        RelativeLayout loncurrencyKeychange = (RelativeLayout) dialog.findViewById(R.id.headingContainer);

        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        Resources resources = activity.getResources();

        AppCompatImageView thumbNail = (AppCompatImageView) dialog.findViewById(R.id.iVThumbnail);
        TextView programName = (AppCompatTextView) dialog.findViewById(R.id.tvPrograName);
        TextView episodeName = (AppCompatTextView) dialog.findViewById(R.id.tvEpisodeName);

        AppCompatTextView contentType = (AppCompatTextView) dialog.findViewById(R.id.tvContent);
        Button btResume = (Button) dialog.findViewById(R.id.btResume);
        Button btStartOver = (Button) dialog.findViewById(R.id.btStartOver);
        // Focus starts on Resume, so D-pad navigation begins there rather than on Start over.
        btResume.requestFocus();
        ProgressBar progress_bar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        loncurrencyKeychange.setVisibility(View.VISIBLE);

        Button actionProceed = (Button) dialog.findViewById(R.id.action_proceed);
        String timeStr = StreamUtils.lastStreamCode;

        String partnerName = "";
        String loncurrencyKeyTitle = "";

        programName.setText(partnerName);
        episodeName.setText(loncurrencyKeyTitle);
        ((RequestBuilder) Glide.with(hostActivity).load(OttSdkUtils.getAbsoluteImageUrl(hostActivity, ""))
                .error(hostActivity.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering))).into(thumbNail);

        // containsKey is true for a key mapped to null, so such a key still wires the button, with
        // a null tag.
        if (dialogArgs.containsKey("dialog_key_resume")) {
            btResume.setTag(dialogArgs.get("dialog_key_resume"));
            btResume.setOnClickListener(new app.details2.DialogActionListener(this, btResume, 13));
        }

        if (dialogArgs.containsKey("dialog_key_startover")) {
            btStartOver.setTag(dialogArgs.get("dialog_key_startover"));
            btStartOver.setOnClickListener(new app.details2.DialogActionListener(this, btStartOver, 14));
        }

        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * Partner popup: the progress bar and heading are made visible and the operator list is set to
     * a fixed size. setHasFixedSize tells RecyclerView that adapter changes do not alter its own
     * size, which lets it skip some layout passes.
     */
    public final Dialog createPartnerDialog() {
        Activity activity = hostActivity;
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_partner_popup);
        RelativeLayout headingContainer = (RelativeLayout) dialog.findViewById(R.id.headingContainer);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());
        activity.getResources();
        RecyclerView operatorRecyclerView = (RecyclerView) dialog.findViewById(R.id.operatorRecyclerView);
        AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);
        ((ProgressBar) dialog.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
        headingContainer.setVisibility(View.VISIBLE);
        Button actionProceed = (Button) dialog.findViewById(R.id.action_proceed);
        operatorRecyclerView.setHasFixedSize(true);
        AppLogger.verbose("brand_name", "");
        if (AppConstants.brandName.equalsIgnoreCase("Xiaomi") || AppConstants.brandName.equalsIgnoreCase("Redmi")) {
            String brandName = AppConstants.brandName;
        }
        return dialog;
    }

    /**
     * Full-height popup anchored to the end edge. It also switches on the activity's background
     * gradient, which onDismiss turns off again.
     */
    public final Dialog createPlansQrDialog() {
        Activity activity = hostActivity;
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation_for_plans_popup);
        dialog.setContentView(R.layout.dialog_plans_qr_code);
        // This replaces the shared window field, which the exit popup and the bottom rendering
        // sheet also write.
        window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.END);
            window.setWindowAnimations(R.style.style_custom_dialog_animation_for_plans_popup);
        }
        if (hostActivity != null && hostActivity instanceof MainActivity)
            ((MainActivity) hostActivity).setBackgroundGradientVisible(true);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        Resources resources = activity.getResources();
        AppCompatTextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        TextView planNameView = (AppCompatTextView) dialog.findViewById(R.id.dialog_plan_name);
        TextView priceView = (AppCompatTextView) dialog.findViewById(R.id.dialog_price);
        TextView durationView = (AppCompatTextView) dialog.findViewById(R.id.dialog_duration);
        Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);
        ImageView qrCodeView = (AppCompatImageView) dialog.findViewById(R.id.plans_qr_code);

        String planName;
        String price;
        String qrContent;
        String duration;
        // Missing keys become empty strings. Values are cast to String, so a non-String value
        // fails with ClassCastException.
        if (dialogArgs != null) {
            qrContent = dialogArgs.containsKey("dialog_key_message") ? (String) dialogArgs.get("dialog_key_message") : "";
            planName = dialogArgs.containsKey("packageText") ? (String) dialogArgs.get("packageText") : "";
            String currency = dialogArgs.containsKey("packageItemCurrency") ? (String) dialogArgs.get("packageItemCurrency") : "";
            // Currency and price are joined with no separator: "INR" and "199" give "INR199". If
            // the price key is missing, the whole field is empty even when a currency is present.
            price = dialogArgs.containsKey("packagePriceText")
                    ? StringUtils.builder(currency).append((String) dialogArgs.get("packagePriceText")).toString()
                    : "";
            // Example: "30 days" is shown as "Duration 30 days".
            duration = dialogArgs.containsKey("packageDurationText")
                    ? StringUtils.builder("Duration ").append((String) dialogArgs.get("packageDurationText")).toString()
                    : "";
        } else {
            planName = "";
            duration = "";
            qrContent = "";
            price = "";
        }
        // With no args all four texts stay empty, and the render request below gets an empty
        // content string.
        planNameView.setText(planName);
        priceView.setText(price);
        durationView.setText(duration);
        AppLogger.debug("PlansQRCODE", "PlansQRCODE >>>>> " + qrContent);

        Color options = new Color();
        options.setLight(-1);
        // Colours are ARGB ints: -16777216 is 0xFF000000, opaque black, and -1 is 0xFFFFFFFF,
        // opaque white.
        options.setDark(-16777216);
        options.setBackground(-1);
        options.setAuto(false);
        RenderOption request = new RenderOption();
        // The QR content is the dialog_key_message value as given, so the code carries whatever
        // text the caller put there.
        request.setContent(qrContent);
        request.setSize(800);
        request.setBorderWidth(20);
        request.setPatternScale(1.0F);
        request.setClearBorder(true);
        request.setColor(options);
        // The QR bitmap is produced in a posted runnable rather than inline, so building the
        // dialog does not wait for it. 800 and 20 are the requested image size and margin.
        new Handler().post(new QrImageRunnable(this, request, qrCodeView, 17));
        qrCodeView.setVisibility(View.VISIBLE);

        // The Done label doubles as the tag, and the button goes to DialogActionListener with code
        // 1.
        cancelBtn.setText(resources.getString(R.string.action_done));
        cancelBtn.setTag(resources.getString(R.string.action_done));
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new app.details2.DialogActionListener(this, cancelBtn, 1));
        return dialog;
    }

    public final Dialog createMessageDialog() {
        AppLogger.debug("CustomDialog", "show of dialog");
        // The earlier window is dismissed before the field is replaced, so it is not left on
        // screen with nothing referencing it.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Full screen theme without animation, as in the okay and two-action builders.
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        // The failure type gets the red cancel icon; dialog_key_type further down can still
        // replace either icon.
        if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
            imageView.setBackgroundResource(R.drawable.us_ic_red_cancel);
        } else {
            imageView.setBackgroundResource(R.drawable.info_icon);
        }
        TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        AppCompatButton okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
        // The tag starts as the OTP verify string. Unlike in the permission popup, the action
        // label changes only the text here, never this tag.
        okayBtn.setTag(getString(R.string.otpVerify));

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            }
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                headingView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_type")) {
                // String.valueOf turns a null value into "null", which is not "Failed", so a null
                // type shows the success icon. "failed" in any case shows the failed icon.
                if (String.valueOf((CharSequence) dialogArgs.get("dialog_key_type")).equalsIgnoreCase("Failed")) {
                    imageView.setBackgroundResource(R.drawable.failed);
                } else {
                    imageView.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                }
            }
        }
        // Code 0 is the same code createDialogByName uses for its okay button.
        okayBtn.setOnClickListener(new DialogButtonClickListener(this, okayBtn, 0));
        // Outside touches and Back are both disabled, so the okay button is the only way the user
        // can close this popup.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Writes into the subTitleView field, which only createVoiceSearchDialog assigns; before that
     * it does nothing.
     */
    public final void setErrorText(String errorText) {
        if (subTitleView != null) {
            subTitleView.setText(errorText);
        }
    }

    /**
     * Same layout as the message dialog, but with no image and with the message text trimmed.
     */
    public final Dialog createOkayDialog() {
        AppLogger.debug("CustomDialog", "show of dialog");
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
        TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        AppCompatButton okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
        okayBtn.setTag(getString(R.string.action_okay));

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                // toString accepts any value type, unlike the CharSequence casts on the other
                // keys. trim drops leading and trailing whitespace, so "  Saved \n" is shown as
                // "Saved".
                messageView.setText(dialogArgs.get("dialog_key_message").toString().trim());
                messageView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            }
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                headingView.setVisibility(View.VISIBLE);
            }
        }
        // Code 2 separates this okay button from the message popup's code 0 within the shared
        // listener class.
        okayBtn.setOnClickListener(new DialogButtonClickListener(this, okayBtn, 2));
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * The okay button is hidden; the cancel and extra buttons are always visible but only get
     * click handlers when their label keys are present.
     */
    public final Dialog createTwoActionDialog() {
        // Unlike the message and okay builders, this one replaces the dialog field without
        // dismissing a dialog that is still showing.
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
            imageView.setBackgroundResource(R.drawable.us_ic_red_cancel);
        } else {
            imageView.setBackgroundResource(R.drawable.info_icon);
        }
        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
        AppCompatButton okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
        okayBtn.setVisibility(View.GONE);
        AppCompatButton cancelBtn = (AppCompatButton) dialog.findViewById(R.id.action_cancel);
        AppCompatButton action_button = (AppCompatButton) dialog.findViewById(R.id.action_extra_button);
        cancelBtn.setVisibility(View.VISIBLE);
        action_button.setVisibility(View.VISIBLE);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageView.setVisibility(View.VISIBLE);
            }

            if (dialogArgs.containsKey("dialog_key_action_label"))
                okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));

            if (dialogArgs.containsKey("dialog_key_action_label2")) {
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));
                cancelBtn.setOnClickListener(new DialogButtonClickListener(this, cancelBtn, 6));
            }

            if (dialogArgs.containsKey("dialog_key_action_label3")) {
                action_button.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                action_button.setTag(dialogArgs.get("dialog_key_action_label3"));
                action_button.setOnClickListener(new DialogButtonClickListener(this, action_button, 7));
            }
        }
        okayBtn.setOnClickListener(new DialogButtonClickListener(this, okayBtn, 8));
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Builds the rating popup from argsMap. info and analyticsMap are passed through to the submit
     * listener unchanged and may be null.
     */
    public final Dialog createRatingDialog(HashMap argsMap, BottomTemplateInfo info, HashMap analyticsMap) {
        // Default dialog theme rather than the full screen style, so the window takes the
        // platform's default dialog size and position.
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.rating_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        AppCompatTextView ratedValueView = (AppCompatTextView) dialog.findViewById(R.id.rated_value);
        AppCompatImageView starView = (AppCompatImageView) dialog.findViewById(R.id.popup_star);
        TextView popupTitleView = (AppCompatTextView) dialog.findViewById(R.id.popup_title);
        TextView ratingTitleView = (AppCompatTextView) dialog.findViewById(com.imaads.R.id.title);
        RelativeLayout ratingBarLayout = (RelativeLayout) dialog.findViewById(R.id.rLRatingBar);
        AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.findViewById(R.id.rating_bar);
        Button leftBtn = (AppCompatButton) dialog.findViewById(R.id.action_left);
        AppCompatButton rightBtn = (AppCompatButton) dialog.findViewById(R.id.action_right);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.rating_popup_progressbar);
        rightBtn.setTag(getResources().getString(R.string.action_proceed));

        if (argsMap != null) {
            if (argsMap.containsKey("dialog_key_action_label")) {
                // The label doubles as the current rating. "4" clears the star's tint, swaps in
                // the focused star, sets four stars and shows "4". "?" shows "?" and leaves the
                // star as it is, and an empty string only sets ratingSelected to false. A value
                // such as "3.5" makes Integer.valueOf throw NumberFormatException.
                String rating = argsMap.get("dialog_key_action_label").toString();
                if (!rating.isEmpty()) {
                    ratingSelected = true;
                    // "?" means no rating has been given yet
                    if (!rating.equalsIgnoreCase("?")) {
                        ImageViewCompat.setImageTintList(starView, null);
                        starView.setImageDrawable(getResources()
                                .getDrawable(R.drawable.ic_dialog_star_focused));
                        ratingBar.setRating(Integer.valueOf(rating).intValue());
                    }
                    ratedValueView.setText(argsMap.get("dialog_key_action_label").toString());
                } else {
                    ratingSelected = false;
                }
            }
            if (argsMap.containsKey("dialog_key_message_title")) {
                ratingTitleView.setText(argsMap.get("dialog_key_message_title").toString());
            }
            if (argsMap.containsKey(AppConstants.TARGET_PATH)) {
                deeplinkPath = argsMap.get(AppConstants.TARGET_PATH).toString();
            }
            if (argsMap.containsKey("dialog_key_message")) {
                popupTitleView.setText(argsMap.get("dialog_key_message").toString());
            }
        }
        // RatingChangeListener is given the star and value views, and FocusStateHandler the bar's
        // surrounding layout. RatingSubmitListener is given the bar, progress bar, template info,
        // analytics map and submit button.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, starView, ratedValueView));
        ratingBar.setOnFocusChangeListener(new FocusStateHandler(this, ratingBarLayout, 2));
        ratingBar.setOnKeyListener(new EpgKeyListener(this, ratingBar, 2));
        rightBtn.setOnClickListener(new RatingSubmitListener(this, ratingBar, progressBar, info, analyticsMap, rightBtn));
        leftBtn.setOnClickListener(new DialogButtonListener(this, 3));
        return dialog;
    }

    /**
     * Builds the full-screen voice search popup. This fragment is also the RecognitionListener
     * that updates the popup's views, and those views are stored in fields for that reason.
     */
    public final Dialog createVoiceSearchDialog() {
        // Recognition availability is only logged; the popup is built whether or not a recognizer
        // exists.
        AppLogger.info(tag, StringUtils.builder("isRecognitionAvailable: ").append(SpeechRecognizer.isRecognitionAvailable(this.hostActivity)).toString());
        final FragmentActivity hostActivity = this.hostActivity;
        dialog = new Dialog(this.hostActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        dialog.setContentView(R.layout.dialog_voice_search_popup);

        searchStringView = (TextView) dialog.findViewById(R.id.tvSearchString);
        searchedTextBg = (LinearLayout) dialog.findViewById(R.id.llSearchedTextBG);
        // The recognised text strip starts hidden; the result callbacks show it once they have
        // text.
        searchedTextBg.setVisibility(View.GONE);
        subTitleView = (TextView) dialog.findViewById(R.id.tvSubTitle);
        titleView = (TextView) dialog.findViewById(R.id.tvTitle);
        waveLeft = (ImageView) dialog.findViewById(R.id.ivWaveLeft);
        waveRight = (ImageView) dialog.findViewById(R.id.ivWaveRight);
        tryAgainButton = (Button) dialog.findViewById(R.id.btTryAgain);
        LineBarVisualizer lineBarVisualizer = (LineBarVisualizer) dialog.findViewById(R.id.visualizer);
        appLogoView = (ImageView) dialog.findViewById(R.id.app_logo);

        // The gold logo is used only when the logged-in user's gold plan attribute is the string
        // "true", in any case; everything else gets the standard logo.
        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null
                && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() != null
                && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan().equalsIgnoreCase("true")) {
            appLogoView.setImageDrawable(this.hostActivity.getResources().getDrawable(R.drawable.user_gold_logo));
        } else {
            appLogoView.setImageDrawable(this.hostActivity.getResources().getDrawable(R.drawable.app_logo));
        }

        // Without RECORD_AUDIO the dialog is still returned, but the keyword and image maps stay
        // unloaded. A spoken "play" then never matches a keyword.
        if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            String[] permission = {Manifest.permission.RECORD_AUDIO};
            // The dialog is still returned while the system permission prompt is pending.
            ActivityCompat.requestPermissions(hostActivity, permission, 700);

        } else {
            // Each map is replaced only when the preference manager and its stored value are both
            // non-null; otherwise the field keeps whatever it held before.
            PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(this.hostActivity);
            if (preferenceManager != null && preferenceManager.getVoiceSearchKeyWordList() != null)
                voiceKeywordMap = preferenceManager.getVoiceSearchKeyWordList();

            if (preferenceManager != null && preferenceManager.getVoiceSearchLoadingImageUrl() != null)
                voiceImageMap = preferenceManager.getVoiceSearchLoadingImageUrl();
        }
        // Try again goes to SharedClickListener with the activity and code 4.
        tryAgainButton.setOnClickListener(new SharedClickListener(this, hostActivity, 4));
        return dialog;
    }

    /**
     * onActivityCreated, onCancel, onDestroyView, onLowMemory, onResume, onSaveInstanceState,
     * onStart, onStop and onViewStateRestored only call super and log. The state work happens in
     * onAttach, onCreate, onCreateDialog, onPause, onDismiss and onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.debug(tag, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLogger.debug(tag, "onAttach activity");
    }

    /**
     * Of the RecognitionListener callbacks, beginning of speech, buffer, end of speech and event
     * only log. onReadyForSpeech, onPartialResults, onResults and onError update the voice popup.
     */
    @Override
    public void onBeginningOfSpeech() {
        AppLogger.debug(tag, "onBeginningOfSpeech");
        AnalyticsTracker.getInstance().log("CustomDialogFrag > onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        AppLogger.debug(tag, "onBufferReceived");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when a cancelable dialog is closed by Back or an outside touch; builders that call
        // setCancelable(false) never reach it.
        super.onCancel(dialog);
        AppLogger.debug(tag, "onCancel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(tag, "onCreate");
        // Set on every creation; it is cleared in onDismiss only when a dialog listener was set.
        instance = this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by super is discarded; each branch builds and returns its own and keeps
        // it in the dialog field.
        super.onCreateDialog(savedInstanceState);
        AppLogger.debug(tag, StringUtils.builder("onCreateDialog    ").append(dialogType).toString());
        // The type is logged twice, to AppLogger and to AnalyticsTracker, before any branch runs.
        AnalyticsTracker.getInstance().log(tag + " onCreateDialog    " + dialogType);

        // The layout is chosen by the position of the dialog type
        int ordinal = dialogType.ordinal();
        // Branches are keyed by ordinal, so reordering or inserting DialogType constants changes
        // which popup each type gets. Ordinals without a case fall to default.
        switch (ordinal) {
            // Ordinals 0 and 25 share the message builder, whose icon depends on whether the type
            // is DIALOG_FAILURE_POPUP.
            case 0: {
                return createMessageDialog();
            }
            case 1: {
                // Permission denied popup: the action label replaces both the okay text and its
                // tag, and the cancel button appears only with a second label.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_permission_denied_popup);

                if (dialog.getWindow() != null)
                    CardUtils.setWindowBackground(0, dialog.getWindow());

                TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                AppCompatButton okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
                AppCompatButton cancelBtn = (AppCompatButton) dialog.findViewById(R.id.action_cancel);

                okayBtn.setTag(getString(R.string.action_okay));
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        messageView.setVisibility(View.VISIBLE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okayBtn.setTag(dialogArgs.get("dialog_key_action_label"));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));
                        cancelBtn.setVisibility(View.VISIBLE);
                    }
                }
                okayBtn.setOnClickListener(new DialogButtonClickListener(this, okayBtn, 4));
                cancelBtn.setOnClickListener(new DialogButtonClickListener(this, cancelBtn, 5));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);

                return dialog;
            }
            // Ordinals 2, 3 and 4 share one three-button popup. Okay and cancel are hidden unless
            // their label keys are present. The extra button is changed only when label3 is
            // present; otherwise it keeps its layout visibility.
            case 2:
            case 3:
            case 4: {
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    CardUtils.setWindowBackground(0, dialog.getWindow());

                AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
                imageView.setVisibility(View.GONE);

                TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                Button okayBtn = (Button) dialog.findViewById(R.id.action_okay);
                Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);
                Button extraBtn = (Button) dialog.findViewById(R.id.action_extra_button);

                okayBtn.setOnFocusChangeListener(focusListener);
                cancelBtn.setOnFocusChangeListener(focusListener);
                extraBtn.setOnFocusChangeListener(focusListener);

                // Okay starts hidden and reappears only with an action label.
                okayBtn.setVisibility(View.GONE);

                // Only the presence of the key matters: any value, including "false", turns
                // cancelable off. This sets the field only; setCancelable is not called in this
                // branch.
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        headingView.setVisibility(View.VISIBLE);
                        headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }

                    if (dialogArgs.containsKey("dialog_key_message")) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okayBtn.setVisibility(View.VISIBLE);
                        okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okayBtn.setTag(dialogArgs.get("dialog_key_action_label"));

                        // Okay and cancel go to DialogActionListener with codes 2 and 3, while the
                        // extra button goes to DialogButtonListener with code 1.
                        okayBtn.setOnClickListener(new app.details2.DialogActionListener(this, okayBtn, 2));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        cancelBtn.setVisibility(View.VISIBLE);
                        cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));

                        cancelBtn.setOnClickListener(new app.details2.DialogActionListener(this, cancelBtn, 3));
                    }else{
                        // Without a second label the cancel button is hidden, so only the labelled
                        // actions appear.
                        cancelBtn.setVisibility(View.GONE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        extraBtn.setVisibility(View.VISIBLE);
                        extraBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        extraBtn.setTag(dialogArgs.get("dialog_key_action_label3"));

                        extraBtn.setOnClickListener(new DialogButtonListener(this, 1));

                    }

                }

                return dialog;
            }
            case 5: {
                // Same three-button layout again, without focus listeners and with
                // DialogActionListener codes 4, 5 and 6. Okay keeps its layout visibility, and an
                // optional timer can click it.
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    CardUtils.setWindowBackground(0, dialog.getWindow());

                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);

                TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                Button okayBtn = (Button) dialog.findViewById(R.id.action_okay);
                Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);
                Button extraBtn = (Button) dialog.findViewById(R.id.action_extra_button);

                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        headingView.setVisibility(View.VISIBLE);
                        headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }

                    if (dialogArgs.containsKey("dialog_key_message")) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okayBtn.setTag(dialogArgs.get("dialog_key_action_label"));
                        okayBtn.setOnClickListener(new app.details2.DialogActionListener(this, okayBtn, 4));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        cancelBtn.setVisibility(View.VISIBLE);
                        cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));
                        cancelBtn.setOnClickListener(new app.details2.DialogActionListener(this, cancelBtn, 5));
                    } else {
                        cancelBtn.setVisibility(View.GONE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        extraBtn.setVisibility(View.VISIBLE);
                        extraBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        extraBtn.setTag(dialogArgs.get("dialog_key_action_label3"));
                        extraBtn.setOnClickListener(new app.details2.DialogActionListener(this, extraBtn, 6));
                    }
                }

                // Optionally dismisses the popup after the given number of seconds
                if (dialogArgs.containsKey("dialog_popup_dismiss_timer_value")) {
                    try {
                        // The value must be a String; any other type fails the cast and is
                        // swallowed by the empty catch.
                        String timerValue = (String) dialogArgs.get("dialog_popup_dismiss_timer_value");
                        if (timerValue != null && !timerValue.equalsIgnoreCase("")) {
                            // The timer value is in seconds and is stored in milliseconds: "5"
                            // becomes 5000. An empty or non-numeric value leaves
                            // AppConstants.popupDismissDelay unchanged. Because that value is
                            // static, the delay from the previous popup, or its initial value, is
                            // used instead.
                            AppConstants.popupDismissDelay = Long.parseLong(timerValue) * 1000L;
                        }
                    } catch (Exception e) {
                    }
                    // The delayed action is posted even when parsing failed, using whatever delay
                    // is current. new Handler() binds to the calling thread's looper, which is the
                    // main thread in onCreateDialog.
                    new Handler().postDelayed(() -> {
                        // isAdded stops the click once the fragment has been removed before the
                        // delay ends. performClick runs okay's listener as if the user pressed it;
                        // without an action label, this code gave okay no listener.
                        if (isAdded()) okayBtn.performClick();
                    }, AppConstants.popupDismissDelay);
                }
                return dialog;
            }
            case 6: {
                // Purchase result popup with a heading, message, optional free trial line and
                // optional success or failure icon; a second action appears only when labelled.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_in_app_failue_message_popup);

                // A local window shadows the field here, so this branch leaves the window field
                // unchanged.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    CardUtils.setWindowBackground(0, dialog.getWindow());
                }

                AppCompatImageView successFailureImg = (AppCompatImageView) dialog.findViewById(R.id.success_failure_image);
                TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                TextView freeTrialView = (AppCompatTextView) dialog.findViewById(R.id.free_trail);
                TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                AppCompatButton okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
                Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);

                okayBtn.setTag(getString(R.string.action_okay));

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        headingView.setVisibility(View.VISIBLE);
                        headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }

                    if (dialogArgs.containsKey("dialog_key_message")) {
                        messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        messageView.setVisibility(View.VISIBLE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okayBtn.setTag((CharSequence) dialogArgs.get("dialog_key_action_label"));
                    }

                    // findViewById returns null when a layout lacks the id, so the free trial line
                    // is guarded.
                    if (freeTrialView != null) {
                        if (dialogArgs.containsKey("dialog_key_message_free_trail")) {
                            freeTrialView.setText((CharSequence) dialogArgs.get("dialog_key_message_free_trail"));
                            freeTrialView.setVisibility(View.VISIBLE);
                        }
                    }

                    if (dialogArgs.containsKey("dialog_key_show_s_f_icon")) {
                        String showIcon = (String) dialogArgs.get("dialog_key_show_s_f_icon");

                        // The icon is shown only when the flag is "true" and a type is also
                        // supplied; otherwise the image keeps its layout default.
                        if(showIcon != null && !showIcon.equalsIgnoreCase("")){
                            if(showIcon.equalsIgnoreCase("true")) {
                                if (dialogArgs.containsKey("dialog_key_show_s_f_icon_type")) {
                                    String showIconType = (String) dialogArgs.get("dialog_key_show_s_f_icon_type");

                                    // Icon type "1" is success, anything else is failure
                                    if(showIconType != null && !showIconType.equalsIgnoreCase("") && showIconType.equalsIgnoreCase("1")){
                                        successFailureImg.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                                        successFailureImg.setVisibility(View.VISIBLE);
                                    }else{
                                        successFailureImg.setBackgroundResource(R.drawable.ic_subscription_payment_failed_icon);
                                        successFailureImg.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }

                // The second action is hidden unless a label is given for it.
                if (dialogArgs.containsKey("dialog_key_action_label2")) {
                    cancelBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                    cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));
                    cancelBtn.setOnClickListener(new app.details2.DialogActionListener(this, cancelBtn, 15));
                } else {
                    cancelBtn.setVisibility(View.GONE);
                }

                // Okay goes to DialogButtonClickListener with code 3, while the second action uses
                // DialogActionListener with code 15.
                okayBtn.setOnClickListener(new DialogButtonClickListener(this, okayBtn, 3));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);

                return dialog;
            }
            // Ordinals 13 and 39 both use createDialogByName, one with the logout layout key and
            // one with the exit popup key.
            case 13: {
                return createDialogByName("dialog_logout_popup");
            }
            case 14: {
                return createPartnerDialog();
            }
            case 15: {
                return createVoiceSearchDialog();
            }
            case 16: {
                return createResumeDialog();
            }
            case 21: {

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // Bottom rendering sheet: the views are looked up here and handed to
                // createBottomRenderingDialog, which starts the template request and returns this
                // same dialog.
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering);

                window = dialog.getWindow();
                if (window != null) {
                    // The bottom sheet is a full-width window of fixed height pinned to the bottom
                    // edge.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.margin_default_240));
                    window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                // These locals shadow the titleView and subTitleView fields, so the voice
                // callbacks and setErrorText never write to this sheet's views.
                AppCompatTextView titleView = (AppCompatTextView) dialog.findViewById(R.id.alert_message);
                AppCompatTextView subTitleView = (AppCompatTextView) dialog.findViewById(R.id.alert_description);
                LinearLayout availableOptionBtnView = (LinearLayout) dialog.findViewById(R.id.custom_button_layout);
                AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.imageView_icon);
                LinearLayout topLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_1);
                LinearLayout headerLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_2);
                LinearLayout deviceMenuLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_3);
                LinearLayout ratingMainLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_4);
                LinearLayout languageMainLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_5);
                partnerOverlay1 = (ImageView) dialog.findViewById(R.id.overlay_partner_image);
                ImageView partnerOverlay2 = (ImageView) dialog.findViewById(R.id.overlay_partner_image2);
                ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progressBar);
                // The progress bar shows from the start. createBottomRenderingDialog hides it at
                // once when no template is found or the request cannot start.
                progress.setVisibility(View.VISIBLE);

                AppCompatTextView language = (AppCompatTextView) dialog.findViewById(R.id.alert_subTitle);
                AppCompatTextView languageActive = (AppCompatTextView) dialog.findViewById(R.id.sub_title_1);
                LinearLayout availableOptionView = (LinearLayout) dialog.findViewById(R.id.rating_main_layout);

                AppCompatTextView languageActiveFixed = (AppCompatTextView) dialog.findViewById(R.id.sub_title_2);
                AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);
                // The cast views are stored in fields so that resetBottomLayouts can reach the
                // cast row later.
                castLayout = (LinearLayout) dialog.findViewById(R.id.cast_layout);
                castView = (AppCompatTextView) dialog.findViewById(R.id.alert_cast);
                castTitleView = (AppCompatTextView) dialog.findViewById(R.id.alert_cast_title);

                overlayGradientLayout = (FrameLayout) dialog.findViewById(R.id.overlay_gradient_background);
                backgroundImageView = (ImageView) dialog.findViewById(R.id.background_imageView);
                overlayGradientImage = dialog.findViewById(R.id.overlay_gradient_image);
                bottomRelativeLayout = (RelativeLayout) dialog.findViewById(R.id.bottom_relative_layout);
                LinearLayout availableLanguageLayout = (LinearLayout) dialog.findViewById(R.id.available_language_layout);

                dialog = createBottomRenderingDialog(titleView, subTitleView, imageView, topLayout, headerLayout, deviceMenuLayout, ratingMainLayout, languageMainLayout, progress, language, availableLanguageLayout, availableOptionView, languageActiveFixed, errorTitle, languageActive, availableOptionBtnView);

                // Dismiss listener code 1 is used for this sheet, 0 for the player info sheet and
                // 2 for the banner sheet.
                dialog.setOnDismissListener(new DialogDismissListener(this, 1));
                return dialog;
            }
            case 22: {

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // Player info sheet: with a template code it loads a form through
                // FormLoadCallback2. Otherwise it may show a static title, message, subtitle,
                // bitrate and image taken from the args.
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_player_rendering);

                Window window = dialog.getWindow();
                if (window != null) {
                    // This height is 500 raw pixels, unlike the dimension resource used for the
                    // other bottom sheet, so it does not scale with screen density.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 500);
                    window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.style_custom_dialog_animation);

                }

                TextView bitrateTextView = (AppCompatTextView) dialog.findViewById(R.id.bitrate_textView);
                AppCompatTextView titleView = (AppCompatTextView) dialog.findViewById(R.id.alert_message);
                AppCompatTextView subTitleView = (AppCompatTextView) dialog.findViewById(R.id.alert_description);
                AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.imageView_icon);
                LinearLayout topLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_1);
                LinearLayout headerLayout = (LinearLayout) dialog.findViewById(R.id.relative_layout_div_2);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                AppCompatTextView language = (AppCompatTextView) dialog.findViewById(R.id.alert_subTitle);
                AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);

                // Without args all four stay null. Then templateCode and isPlayerInfo are both
                // null, so the static branch is skipped and only the error title shows.
                String imageURL = null, templateCode = null, targetPath = null;
                String isPlayerInfo = null;
                String bitrate = "";

                if (dialogArgs != null) {
                    // A missing target path becomes "" and a missing player info flag becomes
                    // "false". A missing template code stays null and leads to the static player
                    // info branch below.
                    targetPath = (dialogArgs.containsKey("dialog_key_target_path")) ? (String) dialogArgs.get("dialog_key_target_path") : "";
                    templateCode = (dialogArgs.containsKey("dialog_template_code")) ? (String) dialogArgs.get("dialog_template_code") : null;
                    if (dialogArgs.containsKey("navigation_fragment")) {
                        String fragment = (String) dialogArgs.get("navigation_fragment");
                    }
                    isPlayerInfo = (dialogArgs.containsKey("navigation_player_info")) ? (String) dialogArgs.get("navigation_player_info") : "false";
                    imageURL = (dialogArgs.containsKey("dialog_key_image_url")) ? (String) dialogArgs.get("dialog_key_image_url") : "";
                }

                // With a template code the form is fetched remotely. Without one, the dialog shows
                // static player info only when the flag is "true"; otherwise it shows the error
                // title.
                if (templateCode != null && !templateCode.equalsIgnoreCase("")) {
                    try {
                        // The manager sits in a one-element array and is looked up again below if
                        // the first call gave null.
                        MediaCatalogManager[] mediaCatalogManager = {OttSdkUtils.getOrCreateMediaManager(hostActivity)};
                        RestAdapter.enableCache(false);
                        Resources resources = hostActivity.getResources();
                        // Sizes come from dimension resources in pixels and are truncated to int.
                        int action_width = (int) resources.getDimension(R.dimen.action_width);
                        int width150 = (int) resources.getDimension(R.dimen.margin_default_150);
                        int width180 = (int) resources.getDimension(R.dimen.margin_default_180);
                        resources.getDimension(R.dimen.margin_default_200);
                        int margin70 = (int) resources.getDimension(R.dimen.margin_default_70);
                        int height40 = (int) resources.getDimension(R.dimen.action_button_height);
                        int margin20 = (int) resources.getDimension(R.dimen.margin_default_20);

                        if (mediaCatalogManager[0] == null)
                            mediaCatalogManager[0] = OttSdkUtils.getOrCreateMediaManager(hostActivity);
                        // Glide refuses to start a load for a destroyed activity. This check also
                        // skips activities that are already finishing.
                        if (hostActivity != null && !hostActivity.isFinishing()) {
                            ((RequestBuilder) ((RequestBuilder) Glide.with(hostActivity).load(imageURL)
                                    .placeholder(R.drawable.ic_empty_icon_bottom_rendering))
                                    .error(R.drawable.ic_empty_icon_bottom_rendering))
                                    .into(imageView);
                        }

                        try {
                            // The title is set inside its own try, so a value that is not a
                            // CharSequence does not stop the form request below.
                            if (dialogArgs.containsKey("dialog_key_message_title")) {
                                titleView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                            }
                        } catch (Exception e) {
                        }

                        // Action buttons are action_width by action_button_height with a right
                        // margin of margin_default_20. Radio items wrap their width, are
                        // margin_default_70 tall and have the same right margin.
                        LinearLayout.LayoutParams availableLanguagerParams = new LinearLayout.LayoutParams(action_width, height40);
                        availableLanguagerParams.setMargins(0, 0, margin20, 0);
                        new LinearLayout.LayoutParams(width150, height40).setMargins(0, 0, margin20, 0);
                        new LinearLayout.LayoutParams(width180, height40).setMargins(0, 0, margin20, 0);
                        ContextThemeWrapper actionParams = new ContextThemeWrapper(hostActivity, R.style.style_action_button);
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                .setMargins(0, (int) resources.getDimension(R.dimen.margin_default_10), margin20, (int) resources.getDimension(R.dimen.margin_default_30));
                        LinearLayout.LayoutParams radioItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, margin70);
                        radioItemParams.setMargins(0, 0, margin20, 0);

                        MediaCatalogManager manager = mediaCatalogManager[0];
                        RestAdapter.enableCache(false);
                        // getFormData is keyed by template code and target path. FormLoadCallback2
                        // receives the views, params, button and radio backgrounds, progress bar
                        // and manager.
                        manager.getFormData(templateCode, targetPath, new FormLoadCallback2(this, imageView, resources, availableLanguagerParams, R.drawable.bg_tv_action_button_background, actionParams, topLayout, titleView, subTitleView, language, targetPath, radioItemParams, R.drawable.bg_tv_action_radio_background, progressBar, manager, headerLayout, errorTitle));

                    } catch (Exception e) {
                        // Any exception while starting the request only hides the progress bar;
                        // the error title is not shown on this path.
                        setProgressBarVisible(false, progressBar);
                    }
                } else {
                    if (isPlayerInfo != null && isPlayerInfo.equalsIgnoreCase("true")) {
                        try {
                            setProgressBarVisible(false, progressBar);
                            if (errorTitle != null)
                                errorTitle.setVisibility(View.GONE);
                            if (dialogArgs.containsKey("dialog_key_message_title")) {
                                // These values are cast to String, while the other builders cast
                                // to CharSequence, so here they must be Strings.
                                titleView.setText((String) dialogArgs.get("dialog_key_message_title"));
                                titleView.setVisibility(View.VISIBLE);
                            }
                            if (dialogArgs.containsKey("dialog_key_message")) {
                                subTitleView.setText((String) dialogArgs.get("dialog_key_message"));
                                subTitleView.setVisibility(View.VISIBLE);
                            }
                            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                                language.setText((String) dialogArgs.get("dialog_key_message_sub_title"));
                                language.setVisibility(View.VISIBLE);
                            }

                            // The bitrate line appears only when the visibility flag is "true" and
                            // a non-empty bitrate is supplied: "2400" is shown as "Bitrate: 2400".
                            if (dialogArgs.containsKey(AppConstants.KEY_IS_BITRATE_VISIBLE)) {
                                String isVisible = (String) dialogArgs.get(AppConstants.KEY_IS_BITRATE_VISIBLE);
                                bitrate = (String) dialogArgs.get(AppConstants.KEY_BITRATE);
                                if(isVisible != null && !isVisible.equalsIgnoreCase("")){
                                    if(isVisible.equalsIgnoreCase("true")){
                                        if (bitrate != null && !bitrate.equalsIgnoreCase("")) {
                                            bitrateTextView.setText("Bitrate: " + bitrate);
                                            bitrateTextView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            if (hostActivity != null && !hostActivity.isFinishing()) {
                                ((RequestBuilder) ((RequestBuilder) Glide.with(hostActivity).load(imageURL)
                                        .placeholder(R.drawable.ic_empty_icon_bottom_rendering))
                                        .error(R.drawable.ic_empty_icon_bottom_rendering))
                                        .into(imageView);
                            }
                            imageView.setVisibility(View.VISIBLE);
                            // The top layout is given at least margin_default_50 of height.
                            topLayout.setMinimumHeight((int) getResources().getDimension(R.dimen.margin_default_50));

                        } catch (Exception e) {
                            // Any exception in the static path shows the error title; the progress
                            // bar was already hidden at the start of the block.
                            if (errorTitle != null)
                                errorTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setProgressBarVisible(false, progressBar);
                        if (errorTitle != null)
                            errorTitle.setVisibility(View.VISIBLE);
                    }
                }

                dialog.setOnDismissListener(new DialogDismissListener(this, 0));
                return dialog;
            }
            case 24: {
                // Active streams popup: the grid of streams is a child fragment placed in
                // active_screen_frame and tagged with the ACTIVE_SCREENS screen type value.
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_active_streams);
                activeStreamsFragment = new AccountGridFragment();
                Bundle streamArgs = new Bundle();
                // The stream listener goes to the grid fragment through its arguments. When a
                // stream ends, the listener's onSuccess removes that same fragment again.
                streamArgs.putParcelable(AppConstants.KEY_ACTIVE_STREAM_LISTENER, activeStreamEndListener);
                activeStreamsFragment.setArguments(streamArgs);
                // The child fragment manager ties the grid to this dialog fragment's lifecycle,
                // and the same manager removes it when a stream ends.
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.active_screen_frame, activeStreamsFragment, ScreenType.ACTIVE_SCREENS.value);
                transaction.commitAllowingStateLoss();
                return dialog;
            }
            case 25: {
                return createMessageDialog();
            }
            case 26: {
                return createTwoActionDialog();
            }
            case 27: {
                // Concurrent stream popup: the same three-button pattern as ordinals 2 to 4, with
                // its own theme and layout, no focus listeners, and DialogActionListener codes 8,
                // 9 and 10.
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_for_concurrent_stream);
                dialog.setContentView(R.layout.dialog_message_popup_concurrent_stream);
                if (dialog.getWindow() != null)
                    CardUtils.setWindowBackground(0, dialog.getWindow());

                AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
                imageView.setVisibility(View.GONE);

                TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);
                TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);
                Button okayBtn = (Button) dialog.findViewById(R.id.action_okay);
                Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);
                Button extraBtn = (Button) dialog.findViewById(R.id.action_extra_button);

                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        headingView.setVisibility(View.VISIBLE);
                        headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }

                    if (dialogArgs.containsKey("dialog_key_message")) {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okayBtn.setVisibility(View.VISIBLE);
                        okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okayBtn.setTag(dialogArgs.get("dialog_key_action_label"));

                        okayBtn.setOnClickListener(new app.details2.DialogActionListener(this, okayBtn, 8));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        cancelBtn.setVisibility(View.VISIBLE);
                        cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));

                        cancelBtn.setOnClickListener(new app.details2.DialogActionListener(this, cancelBtn, 9));
                    }else {
                        cancelBtn.setVisibility(View.GONE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        extraBtn.setVisibility(View.VISIBLE);
                        extraBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        extraBtn.setTag(dialogArgs.get("dialog_key_action_label3"));

                        extraBtn.setOnClickListener(new app.details2.DialogActionListener(this, extraBtn, 10));
                    }

                }
                return dialog;
            }
            case 29: {
                return createLogoutDialog();
            }
            case 30: {

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // Banner sheet: a full-width window that wraps its content height and is pinned to
                // the bottom edge. Its title, subtitle, two buttons and error title are handed to
                // BottomTemplateCallback.
                dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering_banners);

                if (dialogArgs != null && dialogArgs.containsKey("navigation_fragment")) {
                    String nav_fragment = (String) dialogArgs.get("navigation_fragment");
                }

                Window window = dialog.getWindow();
                // bottomWindow keeps this window apart from the window field used by the other
                // sheets.
                bottomWindow = window;
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bottomWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    bottomWindow.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                TextView titleView = (TextView) dialog.findViewById(R.id.alert_message);
                TextView subTitleView = (TextView) dialog.findViewById(R.id.alert_subTitle);
                AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.button);
                AppCompatButton button2 = (AppCompatButton) dialog.findViewById(R.id.button_2);
                // The first button is shown up front; button2 keeps its layout visibility.
                button.setVisibility(View.VISIBLE);
                AppCompatTextView errorTitle = (AppCompatTextView) dialog.findViewById(R.id.errorTitle);
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                // Both keys are read with toString(), so this dialog type needs
                // dialog_template_code and dialog_key_target_path in the args.
                OttSdkUtils.getBottomTemplateInfo2(hostActivity, dialogArgs.get("dialog_template_code").toString(), dialogArgs.get("dialog_key_target_path").toString(), new BottomTemplateCallback(this, progressBar, titleView, subTitleView, button, button2, errorTitle));

                dialog.setOnDismissListener(new DialogDismissListener(this, 2));

                return dialog;
            }
            case 35: {
                return createActivateNowDialog();
            }
            case 36: {
                return createActivationDoneDialog();
            }
            case 37: {
                return createActivationErrorDialog();
            }
            case 38: {
                // This type has no template info or analytics map, so the submit listener receives
                // nulls for both.
                return createRatingDialog(dialogArgs, null, null);
            }
            case 39: {
                return createDialogByName("dialog_exit_popup");
            }
            case 40: {
                return createPlansQrDialog();
            }
            case 41: {
                return createOkayDialog();
            }
            case 42: {
                // The shared args map is passed on; when it is null, the headings keep their
                // layout text.
                return createForgotPasswordDialog(dialogArgs);
            }
            // Any other ordinal returns whatever the dialog field holds, which is null on a fresh
            // fragment.
            default: {
                return dialog;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(tag, "onDestroy");

        FragmentActivity hostActivity = this.hostActivity;
        // The recognizer belongs to MainActivity and is stopped, cancelled and destroyed here. A
        // destroyed SpeechRecognizer cannot be reused, so the activity has to create a new one for
        // the next voice search.
        if (hostActivity instanceof MainActivity && ((MainActivity) hostActivity).speechRecognizer != null) {
            ((MainActivity) hostActivity).speechRecognizer.stopListening();
            ((MainActivity) this.hostActivity).speechRecognizer.cancel();
            ((MainActivity) this.hostActivity).speechRecognizer.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AppLogger.debug(tag, "onDestroyView");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AppLogger.debug(tag, "onDismiss");
        // The dismiss is recorded in the analytics log before the listener runs.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.log(new StringBuilder().append(tag).append(" onDismiss").toString());

        // The listener is notified only when the dialog type is known. The static listener and
        // instance are cleared only when a listener was set; without a listener, instance keeps
        // pointing at this fragment.
        if (dialogListener != null) {
            if (dialogType != null)
                dialogListener.onDismiss();

            dialogListener = null;
            instance = null;

            // The title is shown again only when NavigationHelper holds both a title view and a
            // fingerprint.
            if (NavigationHelper.titleView != null && NavigationHelper.fingerPrint != null)
                NavigationHelper.titleView.setVisibility(View.VISIBLE);
        }

        // This undoes the background gradient that the plans QR popup and the exit popup switch
        // on. It runs on every dismiss, whatever the dialog type.
        if (hostActivity != null && hostActivity instanceof MainActivity)
            ((MainActivity) hostActivity).setBackgroundGradientVisible(false);
    }

    @Override
    public void onEndOfSpeech() {
        AppLogger.debug(tag, "onEndOfSpeech");
    }

    @Override
    public void onError(int errorCode) {

        // Recognition callbacks can arrive after the fragment is detached. getResources() on a
        // detached fragment throws, so the method returns early.
        if (!isAdded()) {
            return;
        }

        // The waves are hidden and Try again is shown and focused, so the remote's select key
        // lands on it.
        if (waveLeft != null)
            waveLeft.setVisibility(View.GONE);
        if (waveRight != null)
            waveRight.setVisibility(View.GONE);
        if (tryAgainButton != null) {
            tryAgainButton.setVisibility(View.VISIBLE);
            tryAgainButton.requestFocus();
        }
        if (titleView != null)
            titleView.setText(getResources().getString(R.string.oopes_we_missed_it));

        // Each recognizer error code gets its own subtitle. Network and no-match errors use string
        // resources through setErrorText, and the others use fixed English text; any code not
        // listed falls to the default message.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO: {
                AppLogger.debug(tag, "Audio recording error");
                if (subTitleView != null) {
                    subTitleView.setText("Error recording audio");
                }
                break;
            }
            case SpeechRecognizer.ERROR_CLIENT: {
                AppLogger.debug(tag, "Client side error");
                if (subTitleView != null)
                    subTitleView.setText("Some Error occured");
                break;
            }
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                AppLogger.debug(tag, "Insufficient permissions");
                if (subTitleView != null)
                    subTitleView.setText("Insufficient permissions");
                break;
            }
            case SpeechRecognizer.ERROR_NETWORK: {
                AppLogger.debug(tag, "Network error");
                setErrorText(getResources().getString(R.string.error_checkinternet));

                break;
            }
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                AppLogger.debug(tag, "Network timeout");
                if (subTitleView != null)
                    subTitleView.setText("Network timeout");

                break;
            }
            case SpeechRecognizer.ERROR_NO_MATCH: {
                AppLogger.debug(tag, "No match");
                setErrorText(getResources().getString(R.string.please_try_saying_it_again));

                break;
            }
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                AppLogger.debug(tag, "RecognitionService busy");
                if (subTitleView != null)
                    subTitleView.setText("Recognition Service busy");

                break;
            }
            case SpeechRecognizer.ERROR_SERVER: {
                AppLogger.debug(tag, "error from server");
                if (subTitleView != null)
                    subTitleView.setText("Something went wrong");
                break;
            }
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                AppLogger.debug(tag, "No speech input");
                if (subTitleView != null)
                    subTitleView.setText("Not audible");

                break;
            }
            default: {
                AppLogger.debug(tag, "Didn't understand, please try again.");
                if (subTitleView != null)
                    subTitleView.setText("Please try again.");

                break;
            }
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        AppLogger.debug(tag, "onEvent");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLogger.debug(tag, "onLowMemory");
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        AnalyticsTracker.getInstance().log("CustomDialogFrag > onPartialResults");
        // RESULTS_RECOGNITION holds the hypotheses for the speech so far. The confidence loop only
        // logs, reading the bundle entries named "0", "1" and so on beside each score.
        ArrayList<String> list = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        float[] confidence = bundle.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
        if (confidence != null) {
            for (int i = 0; i < confidence.length; i++) {
                AppLogger.verbose(tag, i + ": confidence === Results -- " + bundle.get(String.valueOf(i)));
                AppLogger.verbose(tag, i + ":  confidence : " + confidence[i]);
            }
        }
        // The last entry of the partial results list is shown.
        String partialResultText = list.get(list.size() - 1);
        partialResultText.split("\\s+")[0].equalsIgnoreCase("play");

        searchStringView.setText(partialResultText);
        // The text background is shown only while there is recognised text to display.
        if (searchStringView.getText().length() != 0) {
            searchedTextBg.setVisibility(View.VISIBLE);
        } else {
            searchedTextBg.setVisibility(View.GONE);
        }

        StringUtils.log("onPartialResults -- ", partialResultText, tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(tag, "onPause");
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.log(new StringBuilder().append(tag).append(" onPause").toString());

        if (dialog != null && dialog.isShowing()) {
            // All dialogs except the app update popup and the subscription activation dialog are
            // dismissed when the fragment pauses. Those two types stay on screen across a pause.
            if (dialogType != DialogType.DIALOG_APP_UPDATE_POPUP && dialogType != DialogType.DIALOG_SUBSCRIPTION_ACTIVATE_DIALOG)
                dialog.dismiss();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        AppLogger.debug(tag, "onReadyForSpeech");
        AnalyticsTracker.getInstance().log("CustomDialogFrag > onReadyForSpeech");

        // Same guard as onError. Recognizer callbacks may outlive the fragment's attachment.
        if (hostActivity == null || !isAdded() || getResources() == null) {
            return;
        }
        // The popup enters its listening state: prompt and example text, waves shown, Try again
        // hidden.
        titleView.setText(hostActivity.getResources().getString(R.string.just_say_it_i_am_listening));
        subTitleView.setText(hostActivity.getResources().getString(R.string.ex_text));

        waveLeft.setVisibility(View.VISIBLE);
        waveRight.setVisibility(View.VISIBLE);
        tryAgainButton.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 700 must match the request code used when asking for RECORD_AUDIO in
        // createVoiceSearchDialog.
        if (requestCode == 700) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The voice dialog is rebuilt after permission is granted so the keyword and image
                // maps, skipped while permission was missing, get loaded.
                createVoiceSearchDialog();
            } else {
                Toast.makeText(getContext(), "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        AppLogger.debug(tag, "onResults");
        AnalyticsTracker.getInstance().log("CustomDialogFrag > onResults");

        // Only the first hypothesis is used; SpeechRecognizer orders RESULTS_RECOGNITION best
        // first.
        String resultText = (String) bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);

        searchStringView.setText(resultText);
        if (searchStringView.getText().length() != 0) {
            searchedTextBg.setVisibility(View.VISIBLE);
        } else {
            searchedTextBg.setVisibility(View.GONE);
        }

        AppLogger.debug(tag, resultText);
        // The command is the first whitespace-separated word, compared case-insensitively. "Play
        // Music" and "PLAY music" both count as a play command.
        String command = resultText.split("\\s+")[0];
        // imageUrl stays empty unless a keyword matches.
        String imageUrl = "";

        if (command.equalsIgnoreCase("play")) {
            voicePlayCommand = true;
            command = "Play";
        } else {
            voicePlayCommand = false;
            command = "";
        }

        // Strip the leading "play " from the spoken text
        if (voicePlayCommand) {
            // "play " is five characters, so "play star wars" becomes "star wars". A bare "play",
            // or "play" plus a single space, becomes the empty string and is handled below.
            if (resultText.length() >= 5) {
                resultText = resultText.substring(5);
            } else {
                resultText = "";
            }
        }

        AppLogger.debug(tag, StringUtils.builder("onResults - ").append(resultText.toLowerCase(Locale.ROOT)).toString());
        if (voicePlayCommand) {
            // Both the map key and the lookup are lowercased with Locale.ROOT, so results do not
            // depend on the device locale (a Turkish locale would otherwise map "I" to a dotless
            // i). This means keyword map keys only match if they are stored in lowercase.
            if (voiceKeywordMap != null && voiceKeywordMap.containsKey(resultText.toLowerCase(Locale.ROOT))) {
                voiceTarget = (String) voiceKeywordMap.get(resultText.toLowerCase(Locale.ROOT));
                imageUrl = (String) voiceImageMap.get(resultText.toLowerCase(Locale.ROOT));
            }

            // voiceTarget is a field that starts as "" and is only assigned on a keyword hit. A
            // target found by an earlier result in the same fragment is therefore still present
            // here.
            if (voiceTarget != null && !voiceTarget.isEmpty()) {
                // Example: with a keyword map entry "star wars" whose target is "/movie/5", the
                // words "play Star Wars" open the player at "/movie/5" with source "Voice_Search"
                // and that phrase's image URL.
                NavigationHelper.openPlayerWithSource(hostActivity, "Voice_Search", imageUrl, voiceTarget, "", null);

            } else {
                if(!resultText.isEmpty()){
                    // With an empty voiceTarget, the phrase after play becomes the query: "play
                    // news" searches for "news".
                    navigateToSearch(hostActivity, resultText);
                }else{
                    // If nothing followed the "play" word, the search runs for the literal "Play".
                    navigateToSearch(hostActivity, command);
                }
            }

        } else {
            // Without a play command the whole sentence is the search query, so "comedy movies"
            // searches for "comedy movies".
            navigateToSearch(hostActivity, resultText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(tag, "onResume");
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.log(new StringBuilder().append(tag).append(" onResume").toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The statics and fields are not written into outState, so a recreated fragment gets only
        // the dialog type back from its arguments.
        AppLogger.debug(tag, "onSaveInstanceState " + outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(tag, "onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AppLogger.debug(tag, "onViewStateRestored " + savedInstanceState);
    }

    /**
     * Partner logos are built from networkIds, so this type must be created with
     * createWithNetworks.
     */
    public final Dialog createActivateNowDialog() {
        // Default dialog theme. The title, subtitle and activate button appear only for their
        // keys, and a labelled button goes to DialogButtonClickListener with code 1.
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.dialog_activate_now_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        TextView headingView = (AppCompatTextView) dialog.findViewById(com.imaads.R.id.title);
        TextView subHeadingView = (AppCompatTextView) dialog.findViewById(R.id.sub_title);
        AppCompatButton activateBtn = (AppCompatButton) dialog.findViewById(R.id.action_activate_now);
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                headingView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subHeadingView.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subHeadingView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                activateBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                activateBtn.setVisibility(View.VISIBLE);
                activateBtn.setTag(dialogArgs.get("dialog_key_action_label"));
                activateBtn.setOnClickListener(new DialogButtonClickListener(this, activateBtn, 1));
            }
        }
        RecyclerView partnersView = (RecyclerView) dialog.findViewById(R.id.subscription_partners_logo);
        ArrayList list = new ArrayList<>();
        // URLs follow the order of the application's network list, not of networkIds. A duplicate
        // id in networkIds adds the same URL twice.
        List<Networks> networkList = OttSdkUtils.getApplicationManager2(hostActivity).getNetworkList();
        // Collect the banner images of the partner networks that are active
        for (int i = 0; i < networkList.size(); i++) {
            for (int j = 0; j < networkIds.size(); j++) {
                // Both sides are unboxed before comparing. Comparing two Integer objects with ==
                // would check identity, and that fails for ids outside the -128 to 127 cache.
                if (networkList.get(i).getId().intValue() == ((Integer) networkIds.get(j)).intValue()) {
                    list.add(networkList.get(i).getBannerImageUrl());
                }
            }
            // The outer loop stops once as many URLs as requested ids have been collected.
            // Example: with ids [3, 7], scanning stops at the network that supplies the second
            // match. If an id has no network, the whole list is scanned. networkIds must have been
            // set by createWithNetworks before this runs.
            if (list.size() == networkIds.size()) {
                break;
            }
        }
        AppLogger.debug("ActiveNetworks", "PartnerLists" + list);
        // PartnerLogoAdapter gets false here and true in the activation done popup.
        partnersView.setAdapter(new PartnerLogoAdapter(this, list, false));
        // The column count is clamped to 1 through 5: no logos gives 1 column, 3 logos give 3, 8
        // logos give 5. GridLayoutManager rejects a span count below 1.
        partnersView.setLayoutManager(new GridLayoutManager(hostActivity, Math.max(1, Math.min(list.size(), 5))));
        partnersView.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    public final Dialog createActivationErrorDialog() {
        // Activation error popup: title, up to three subtitles and an okay button, each shown for
        // its key. Unlike the activate now popup it does not switch off cancelable, so Back can
        // close it.
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.activation_error_dialog);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        TextView headingView = (AppCompatTextView) dialog.findViewById(com.imaads.R.id.title);
        TextView subtitle1View = (AppCompatTextView) dialog.findViewById(R.id.subtitle1);
        TextView subtitle2View = (AppCompatTextView) dialog.findViewById(R.id.subtitle2);
        TextView subtitle3View = (AppCompatTextView) dialog.findViewById(R.id.subtitle3);
        Button okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                headingView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitle1View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitle1View.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subtitle2View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subtitle2View.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subtitle3View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subtitle3View.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                okayBtn.setVisibility(View.VISIBLE);
                okayBtn.setTag(dialogArgs.get("dialog_key_action_label"));
                // A labelled okay goes to DialogButtonListener with code 2.
                okayBtn.setOnClickListener(new DialogButtonListener(this, 2));
            }
        }
        return dialog;
    }

    /**
     * Same network id precondition as createActivateNowDialog. The separator line is shown
     * whenever args are present, even if no later subtitle is.
     */
    public final Dialog createActivationDoneDialog() {
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.activation_done_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        TextView headingView = (AppCompatTextView) dialog.findViewById(R.id.title1);
        TextView subtitle1View = (AppCompatTextView) dialog.findViewById(R.id.subtitle1);
        TextView subtitle2View = (AppCompatTextView) dialog.findViewById(R.id.subtitle2);
        TextView subtitle3View = (AppCompatTextView) dialog.findViewById(R.id.subtitle3);
        TextView subtitle4View = (AppCompatTextView) dialog.findViewById(R.id.subtitle4);
        // The done button, when labelled, goes to DialogButtonListener with code 4. Like the error
        // popup, this one stays cancelable.
        Button doneBtn = (AppCompatButton) dialog.findViewById(R.id.action_done);
        View lineView = dialog.findViewById(R.id.line);
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                headingView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitle1View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitle1View.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subtitle2View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subtitle2View.setVisibility(View.VISIBLE);
            }
            lineView.setVisibility(View.VISIBLE);
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subtitle3View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subtitle3View.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_4")) {
                subtitle4View.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_4"));
                subtitle4View.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                doneBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                doneBtn.setVisibility(View.VISIBLE);
                doneBtn.setTag(dialogArgs.get("dialog_key_action_label"));
                doneBtn.setOnClickListener(new DialogButtonListener(this, 4));
            }
        }
        RecyclerView partnersView = (RecyclerView) dialog.findViewById(R.id.subscription_partners_logo);
        // Same matching as in createActivateNowDialog: the outer loop stops once as many URLs as
        // ids have been collected.
        ArrayList list = new ArrayList<>();
        List networkList = OttSdkUtils.getApplicationManager2(hostActivity).getNetworkList();
        AppLogger.debug("NetworkList", "" + networkList.size());
        AppLogger.debug("ActiveNetworks", "" + networkIds.size());
        for (int i = 0; i < networkList.size(); i++) {
            for (int j = 0; j < networkIds.size(); j++) {
                if (((Networks) networkList.get(i)).getId().intValue() == ((Integer) networkIds.get(j)).intValue()) {
                    list.add(((Networks) networkList.get(i)).getBannerImageUrl());
                }
            }
            if (list.size() == networkIds.size()) {
                break;
            }
        }
        AppLogger.debug("ActiveNetworks", "PartnerLists   " + list);
        partnersView.setAdapter(new PartnerLogoAdapter(this, list, true));
        // One column more than there are logos, capped at 5: 0 logos give 1 column, 2 give 3, and
        // 4 or more give 5.
        partnersView.setLayoutManager(new GridLayoutManager(hostActivity, Math.min(list.size() + 1, 5)));
        partnersView.setVisibility(View.VISIBLE);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tagName) {
        // State loss while adding the dialog is ignored
        try {
            // Container id 0 adds the fragment without a view container, which lets DialogFragment
            // show its own window. Any IllegalStateException is swallowed, and nothing is shown.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(0, this, tagName);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {}
    }

    public final Dialog createLogoutDialog() {
        // Logout popup: the okay text starts as sign out and is replaced by
        // dialog_key_action_label, which also wires DialogActionListener code 11. Cancel appears
        // only with a second label, on code 12.
        Activity activity = hostActivity;
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_logout_popup);
        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        imageView.setVisibility(View.GONE);

        Resources resources = activity.getResources();
        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);

        Button okayBtn = (Button) dialog.findViewById(R.id.action_okay);
        okayBtn.setText(resources.getString(R.string.action_sign_out));
        Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);

        // The title and both label checks read dialogArgs without a null test, so ordinal 29 needs
        // the map set.
        if (dialogArgs.containsKey("dialog_key_message_title")) {
            TextView headingView = (TextView) dialog.findViewById(R.id.dialog_heading);
            headingView.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
            headingView.setVisibility(View.VISIBLE);
        }

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageView.setVisibility(View.VISIBLE);
            }
        }

        if (dialogArgs.containsKey("dialog_key_action_label")) {
            okayBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            okayBtn.setTag(dialogArgs.get("dialog_key_action_label"));
            okayBtn.setOnClickListener(new app.details2.DialogActionListener(this, okayBtn, 11));
        }

        if (dialogArgs.containsKey("dialog_key_action_label2")) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
            cancelBtn.setTag(dialogArgs.get("dialog_key_action_label2"));
            cancelBtn.setOnClickListener(new app.details2.DialogActionListener(this, cancelBtn, 12));
        }

        return dialog;
    }

    /**
     * The parameter names differ from the caller's locals: tablayout receives ratingMainLayout,
     * linearLayoutCancelByUser receives languageMainLayout, languageFixed receives the
     * alert_subTitle view and availableOptionValuesView receives available_language_layout.
     */
    public final Dialog createBottomRenderingDialog(AppCompatTextView titleView, AppCompatTextView subTitleView, AppCompatImageView imageView, LinearLayout topLayout, LinearLayout headerLayout,
                                              LinearLayout deviceMenuLayout, LinearLayout tablayout, LinearLayout linearLayoutCancelByUser, ProgressBar progressBar, AppCompatTextView languageFixed, LinearLayout availableOptionValuesView, LinearLayout availableOptionView, AppCompatTextView languageActiveFixed, AppCompatTextView errorTitle, AppCompatTextView languageActive, LinearLayout availableOptionBtnView) {
        // This returns the dialog field straight away; its content is filled later by the template
        // callback. With no args, templateCode is null and no template can match, so only the
        // error title is shown.
        String targetPath, templateCode, fragment, position, contentPosition, sectionName;

        if (dialogArgs != null) {
            // Missing target path, template code and fragment become empty strings; missing
            // positions and section name stay null.
            targetPath = (dialogArgs.containsKey("dialog_key_target_path")) ? (String) dialogArgs.get("dialog_key_target_path") : "";
            templateCode = (dialogArgs.containsKey("dialog_template_code")) ? (String) dialogArgs.get("dialog_template_code") : "";
            fragment = (dialogArgs.containsKey("navigation_fragment")) ? (String) dialogArgs.get("navigation_fragment") : "";
            if (dialogArgs.containsKey("Section_Position")) {
                position = (String) dialogArgs.get("Section_Position");
                // The section position is written to AnalyticsSession as soon as it is read. When
                // no template is found, this early write is the only one.
                AnalyticsSession.getInstance().sectionPosition = position;
            } else {
                position = null;
            }
            if (dialogArgs.containsKey("Content_Position")) {
                contentPosition = (String) dialogArgs.get("Content_Position");
                // Content_Position is 1-based and contentIndex is 0-based: "3" gives 2. The value
                // must be a decimal integer string; parseInt throws on anything else, and nothing
                // here catches it.
                contentIndex = Integer.parseInt(contentPosition) - 1;
                AnalyticsSession.getInstance().contentPosition = contentPosition;
            } else {
                contentPosition = null;
            }
            sectionName = (dialogArgs.containsKey("Section_Name")) ? (String) dialogArgs.get("Section_Name") : null;
        } else {
            sectionName = null;
            position = null;
            contentPosition = null;
            templateCode = null;
            targetPath = null;
            fragment = null;
        }

        // The one-element array is the holder handed to LanguageCallback on the fetch path.
        final BottomTemplateData[] templateInfo = {null};

        // Template data handed in through createWithData takes precedence over the cached
        // templates. If that object is not a BottomTemplateData, no template is used and the error
        // title is shown.
        if (dialogData != null) {
            if (dialogData instanceof BottomTemplateData)
                templateInfo[0] = (BottomTemplateData) dialogData;
            else
                templateInfo[0] = null;
        } else {
            // A failure while scanning, such as a key that is not a String, leaves templateInfo
            // empty and leads to the error title.
            try {
                HashMap templates = AppConstants.bottomTemplates;
                if (templates.size() >= 0) {
                    for (Object item : templates.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        // Template codes are matched case-insensitively, and the first matching
                        // entry wins.
                        if (((String) entry.getKey()).equalsIgnoreCase(templateCode)) {
                            templateInfo[0] = (BottomTemplateData) entry.getValue();
                            break;
                        }
                    }
                } else {
                    OttSdkUtils.fetchBottomTemplates(hostActivity, new LanguageCallback(this, templateCode, templateInfo));
                }
            } catch (Exception e) {
            }
        }

        if (templateInfo[0] != null) {
            try {
                MediaCatalogManager[] mediaCatalogManager = {OttSdkUtils.getOrCreateMediaManager(hostActivity)};
                RestAdapter.enableCache(false);
                BottomTemplateData templateInfoData = templateInfo[0];

                // sectionInfo keeps entries from earlier calls on this fragment; a key is
                // overwritten only when a new value is present.
                if (sectionName != null)
                    sectionInfo.put("Section_Name", sectionName);

                if (position != null)
                    sectionInfo.put("Section_Position", position);

                if (contentPosition != null)
                    sectionInfo.put("Content_Position", contentPosition);

                // These are assigned even when null, so a dialog opened without positions clears
                // the values left by an earlier one.
                AnalyticsSession.getInstance().sectionPosition = position;
                AnalyticsSession.getInstance().contentPosition = contentPosition;

                // When the args are null but template data came through createWithData,
                // targetPath, and with it deeplinkPath, is null.
                deeplinkPath = targetPath;

                AppLogger.debug("PATH", "" + targetPath);

                MediaCatalogManager mediaCatalogManager1 = mediaCatalogManager[0];

                // DialogHolder receives the manager holder, every view of the sheet, the template
                // data, the fragment name twice, the target path and the template code.
                DialogHolder dialogHolder = new DialogHolder(this, mediaCatalogManager, imageView, availableOptionView, titleView, languageFixed, languageActive, availableOptionValuesView, languageActiveFixed, progressBar, fragment, availableOptionBtnView, subTitleView, templateInfoData, deviceMenuLayout, fragment, topLayout, headerLayout, tablayout, linearLayoutCancelByUser, targetPath, errorTitle, templateCode);
                // The response arrives asynchronously in DialogHolder. The dialog returned below
                // still has its progress bar visible until that callback fills or hides the views.
                mediaCatalogManager1.getBottomTemplateInfo(templateCode, targetPath, dialogHolder);

            } catch (Exception e) {
                // A failure while starting the request hides the progress bar but, unlike the
                // no-template path, does not show the error title.
                setProgressBarVisible(false, progressBar);
            }

        } else {
            if (errorTitle != null) {
                errorTitle.setVisibility(View.VISIBLE);
                AppLogger.verbose("errorTitle", "4381");
            }

            setProgressBarVisible(false, progressBar);
        }
        return dialog;
    }

    /**
     * The result is delivered to DeeplinkCallback together with the path, source and label passed
     * in here.
     */
    public void fetchDeeplinkInfo(String path, String label, String source) {
        // Both values are cleared before the asynchronous lookup, so a stale path or title from an
        // earlier lookup is not read while the request is pending.
        resolvedDeeplinkPath = "";
        resolvedDeeplinkTitle = "";
        OttSdkUtils.getOrCreateMediaManager(hostActivity).getDeeplinkInfo(path, new DeeplinkCallback(this, path, source, label));
    }

    public final Dialog createForgotPasswordDialog(HashMap argsMap) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Forgot password notice: headings from dialog_title and dialog_msg and one close button
        // on DialogActionListener code 7. Back and outside touches do not close it.
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.popdialog_forgot_password);
        TextView mainHeading = (TextView) dialog.findViewById(R.id.main_heading_text);
        TextView subHeading = (TextView) dialog.findViewById(R.id.sub_heading_text);
        Button close = (Button) dialog.findViewById(R.id.action_close_button);

        if (argsMap != null) {
            // When a map is given, it must contain both dialog_title and dialog_msg.
            mainHeading.setText(argsMap.get("dialog_title").toString());
            subHeading.setText(argsMap.get("dialog_msg").toString());
        }

        close.setOnClickListener(new app.details2.DialogActionListener(this, close, 7));

        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * setAllCaps(false) keeps labels in the case the template supplies. The tag carries the action
     * value read by click handlers.
     */
    public final AppCompatButton buildActionButton(String text, String tagValue, int id, LinearLayout.LayoutParams params, int backgroundRes, ContextThemeWrapper themedContext) {
        // The themed context styles the button before the caller's background and layout params
        // are applied.
        AppCompatButton button = new AppCompatButton(themedContext);
        button.setText(text);
        button.setBackgroundResource(backgroundRes);
        button.setLayoutParams(params);
        // Pixel unit, as in createResumeButton, because getDimension has already applied density.
        button.setTextSize(0,
                (int) hostActivity.getResources().getDimension(R.dimen.text_size_14));
        button.setId(id);
        button.setAllCaps(false);
        button.setTag(tagValue);
        // The first button created (id 0) takes focus, so remote-control navigation starts at the
        // first action.
        if (id == 0) {
            button.requestFocus();
        }
        return button;
    }

    public final void setProgressBarVisible(boolean visible, ProgressBar progressBar) {
        // Hidden bars use GONE, not INVISIBLE, so they give up their space.
        if (progressBar != null) {
            if (visible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds either the exit popup or the logout or remove popup from the same button set. The
     * cancel button is always visible, with fixed cancel text.
     */
    public final Dialog createDialogByName(String key) {
        Activity activity = hostActivity;

        // The exit popup uses its own layout and slides in from the end edge over a background
        // gradient. That gradient is removed again in onDismiss.
        if (key.equalsIgnoreCase("dialog_exit_popup")) {
            // The exit popup uses its own animated theme, fills the screen and is anchored to the
            // end edge.
            dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation_for_exit_popup);
            dialog.setContentView(R.layout.dialog_logout_popup_new);

            window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.END);
                window.setWindowAnimations(R.style.style_custom_dialog_animation_for_exit_popup);
            }
            if (hostActivity != null && hostActivity instanceof MainActivity)
                ((MainActivity) hostActivity).setBackgroundGradientVisible(true);
        } else {
            dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
            dialog.setContentView(R.layout.dialog_logout_popup);
        }

        if (dialog.getWindow() != null)
            CardUtils.setWindowBackground(0, dialog.getWindow());

        AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);
        imageView.setVisibility(View.GONE);

        Resources resources = activity.getResources();
        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);

        // Whichever layout is used, okay goes to DialogButtonClickListener with code 0 and cancel
        // to DialogButtonListener with code 0.
        AppCompatButton okayBtn = (AppCompatButton) dialog.findViewById(R.id.action_okay);
        Button cancelBtn = (Button) dialog.findViewById(R.id.action_cancel);

        // Cancel always shows the fixed cancel string, whatever the args hold.
        cancelBtn.setText(resources.getString(R.string.action_cancel));
        cancelBtn.setVisibility(View.VISIBLE);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageView.setVisibility(View.VISIBLE);
            }
            // The exit label is applied only when dialog_key_type is "exit_popup". For the other
            // layout, the presence of an action label switches the text to "remove"; the label's
            // own value is never shown.
            if (key.equalsIgnoreCase("dialog_exit_popup")) {
                if (dialogArgs.containsKey("dialog_key_type")) {
                    String type = (String) dialogArgs.get("dialog_key_type");
                    // TextUtils.isEmpty treats null and "" alike, so an absent or empty type keeps
                    // the layout's own button text and tag.
                    if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("exit_popup")) {
                        okayBtn.setTag(resources.getString(R.string.exit));
                        okayBtn.setText(resources.getString(R.string.exit));
                    }
                }
            } else {
                if (dialogArgs.containsKey("dialog_key_action_label")) {
                    okayBtn.setText(resources.getString(R.string.action_remove));

                } else {
                    // Without an action label this layout shows sign-out text. With no args at
                    // all, the okay button keeps its layout text.
                    okayBtn.setText(resources.getString(R.string.action_sign_out));
                }
            }
        }
        okayBtn.setOnFocusChangeListener(focusListener);
        cancelBtn.setOnFocusChangeListener(focusListener);
        okayBtn.setOnClickListener(new DialogButtonClickListener(this, okayBtn, 0));
        cancelBtn.setOnClickListener(new DialogButtonListener(this, 0));
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every create method builds its Dialog against hostActivity, so this assignment has to
        // happen before onCreateDialog runs. The framework attaches the fragment before creating
        // its dialog.
        this.hostActivity = getActivity();
        // onCreateDialog switches on dialogType, so the fragment must be created through one of
        // the factory methods. They are the only code here that puts KEY_DIALOG_TYPE into the
        // arguments; without it, getArguments() or the ordinal lookup has nothing to read.
        this.dialogType = (DialogType) getArguments().getSerializable(AppConstants.KEY_DIALOG_TYPE);
        AppLogger.debug(tag, "onAttach context");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}
