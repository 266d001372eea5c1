/*
 * Static helpers shared by the TV screens: view scale and fade animations, unit and text
 * formatting, filter and country lookups, keyboard setup, content-language parsing from app
 * configuration, image loading with colored placeholders, and calls into the SDK user manager. The
 * class holds one piece of shared state, the static keyboard. initKeyboard creates it and the
 * keyboard query methods read it, so initKeyboard has to run before isKeyboardFlagSet or
 * isKeyboardVisible. Several methods cast the given Context to Activity or FragmentActivity, so
 * they need an activity context. getUserLanguageName searches the list that getContentLanguages
 * builds from the content-language JSON in the configuration.
 */
package com.evberen.ott.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.DialogActionListener;
import keyboard.Keyboard;
import app.tv.focus.KeyboardActionHandler;
import keyboard.KeyboardConfig;
import language.LanguageItem;
import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import analytics.upload.ViewTask;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import video.laminar.tv.chaupal.android.R;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through its static methods.
 */
public abstract class CommonUtils {

    /**
     * One keyboard is shared across the app and each initKeyboard call replaces it.
     * getKeyboardColumns tolerates null, but isKeyboardFlagSet and isKeyboardVisible dereference
     * it directly.
     */
    public static Keyboard keyboard;

    /**
     * Animates both scale axes back to 1.0 over 100 ms. With a single value, ofFloat takes the
     * current property value as the start, so a shrink still in progress reverses smoothly.
     */
    public static void scaleUp(View view) {
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F);

        scaleUpX.setDuration(100); // Adjust duration as needed
        scaleUpY.setDuration(100); // Adjust duration as needed

        scaleUpX.start();
        scaleUpY.start();
    }

    /**
     * Shrinks the view to 95% on both axes over 100 ms, starting from its current scale; scaleUp
     * returns it to full size.
     */
    public static void scaleDown(View view) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 0.95F);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 0.95F);

        scaleDownX.setDuration(100); // Adjust duration as needed
        scaleDownY.setDuration(100); // Adjust duration as needed

        scaleDownX.start();
        scaleDownY.start();
    }


    /**
     * Converts density-independent pixels using the display density, and the int cast truncates:
     * 10 dp at density 2.0 gives 20, and 3 dp at density 1.5 gives 4.5, returned as 4.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Form-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c". If encoding throws, the input
     * comes back unchanged.
     */
    public static String urlEncode(String text) {
        try {
            text = URLEncoder.encode(text, "UTF-8");    // Convert to URLEncoded string
        } catch (UnsupportedEncodingException ignored) {
        }
        return text;
    }

    /**
     * A null view is ignored. Alpha drops to zero at once because the duration is 0, and the
     * ViewTask built with the view and 25 then runs as the end action.
     */
    public static void fadeOut(View v) {
        if (v == null) {
            return;
        }
        v.animate().alpha(0.0f).setDuration(0).withEndAction(new ViewTask(v, 25)).start();
    }

    /**
     * Does nothing when no user is stored as logged in. Otherwise it asks the SDK user manager for
     * fresh user info, UserInfoCallback receives the result, and any exception thrown while
     * starting the request is discarded.
     */
    public static void refreshUserInfo(Context context) {
        if(OttSdkUtils.getOrCreatePreferenceManager(context).getLoggedUser()==null){
            return;
        }
        if (context == null) {
            return;
        }

        try {
            OttSDK.getInstance().getUserManager().getUserInfo(new UserInfoCallback());
        } catch (Exception ignored) {
        }
    }

    /**
     * Whole values print without a decimal part and others in Double.toString form: 3.0 gives "3"
     * and 2.5 gives "2.5". Values beyond the long range saturate in the cast and fail the equality
     * test, so 1e20 prints as "1.0E20".
     */
    public static String formatNumber(double num) {
        long val = (long) num;
        if (num == (long) val) {
            return String.format(Locale.getDefault(), "%d", val);
        } else {
            return String.format(Locale.getDefault(), "%s", num);
        }
    }

    /**
     * Returns "" for an empty or null key, a null list or no match. Otherwise it returns the title
     * of the first item whose code equals the key once both are trimmed and case is ignored. Items
     * with a null code are skipped.
     */
    public static String findFilterTitle(List<Filter.FilterItem> list, String key) {
        boolean found = TextUtils.isEmpty(key);
        if (found){
            return "";
        }
        if (list == null) {
            return "";
        }else{
            for (Filter.FilterItem item : list) {
                if (item.getCode() != null && item.getCode().trim().toLowerCase().equalsIgnoreCase(key.trim().toLowerCase())) {
                    return item.getTitle();
                }
            }
        }

        return "";
    }

    // Helper method to perform binary search
    public static int binarySearchCountry(List<Country> list, String key, String ipCountryCode) {
        // The list must be non-empty, or the first get throws, and it should be sorted by name so
        // the bounds narrow toward key. A probed item whose code matches ipCountryCode ends the
        // search with its index, and this test runs before any name comparison. Otherwise probing
        // halves toward key until a name matches or the index reaches a bound, and the last probed
        // index is returned even when nothing matched.
        boolean found = false;
        int upperBound = list.size();
        int lowerBound = 0;
        int index = (lowerBound + upperBound) / 2;

        do {
            Country currentItem = list.get(index);

            if (currentItem.getCode().equalsIgnoreCase(ipCountryCode)) {
                return index;
            } else if (currentItem.getName().compareToIgnoreCase(key) > 0) {
                upperBound = index;  // Adjust upper bound
                // With 10 items the first probe is 5. If that name sorts after key, upper becomes
                // 5 and the next probe is 2.
                index = (index + lowerBound) / 2;
            } else if (currentItem.getName().compareToIgnoreCase(key) < 0) {
                lowerBound = index;  // Adjust lower bound
                index = (index + upperBound) / 2;
            } else {
                // This only stops the loop; index already points at the item whose name equals
                // key, and that index is returned.
                found = true;
            }
        } while ((index != lowerBound) && (index != upperBound) && (!found));

        return index;
    }

    /**
     * Formats epoch milliseconds as day, abbreviated month name and four-digit year in the default
     * locale. A null time yields the text "null" through string concatenation.
     */
    public static String formatDateShort(Long eventTime) {
        return eventTime != null ? new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(eventTime) : "" + eventTime;
    }

    /**
     * Handles null the same way as formatDateShort, but prints a numeric date and a 24-hour time
     * to the second.
     */
    public static String formatDateTime(Long eventTime) {
        return eventTime != null ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(eventTime) : "" + eventTime;
    }

    /**
     * Creates a new Keyboard, stores it in the shared field and applies the app's key drawables
     * and colors to its config. It also sets the class-wide Keyboard.customStyleEnabled flag.
     */
    public static Keyboard initKeyboard(Context mActivity,KeyboardActionHandler cb){
        keyboard = new Keyboard(mActivity,cb);

        keyboard.config.keyBackground = R.drawable.keyboard_key_background;
        keyboard.config.keyPressBackground = R.drawable.keyboard_key_press_gradient;
        keyboard.config.keyTextColor = R.color.keyboard_key_text_color;
        keyboard.config.keyTextFocusColor = R.color.keyboard_key_text_focus_color;
        Keyboard.customStyleEnabled = true;

        return keyboard;
    }

    /**
     * Falls back to 9 columns until a keyboard has been created.
     */
    public static int getKeyboardColumns(){
        return keyboard!=null?keyboard.config.columns:9;
    }

    /**
     * Compares the user's language code with the configured content languages, ignoring case, and
     * returns the display name of the first match. A null user, no match or an empty configuration
     * gives "".
     */
    public static String getUserLanguageName(User userInfo, Context context){
        if (userInfo == null) {
            return "";
        }
        String language = userInfo.getLanguages();
        ArrayList<LanguageItem> languageItems = getContentLanguages(context);
        for (int i = 0; i < languageItems.size(); i++) {
            LanguageItem item = languageItems.get(i);
            if (item.code.equalsIgnoreCase(language)) {
                return item.language;
            }
        }
        return "";
    }

    /**
     * Expects a JSON object whose "items" array holds objects with title, code, langImage and
     * actorImage fields. optString turns any missing field into an empty string.
     */
    public static ArrayList<LanguageItem> getContentLanguages(Context context) {
        Configs configurations = OttSdkUtils.getAppConfigurations2(context);
        // A null or empty config value becomes "". The JSONObject constructor rejects that, so the
        // catch below leaves the list empty.
        String contentLanguageData = configurations.getContentLanguageData()!=null && !configurations.getContentLanguageData().isEmpty() ?  configurations.getContentLanguageData() : "" ;
            ArrayList<LanguageItem> languageItems = new ArrayList<>();
            try {
                JSONObject languageObject = new JSONObject(contentLanguageData);
                JSONArray items = languageObject.optJSONArray("items");

                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject itemObject = items.getJSONObject(i);
                        String languageTitle = itemObject.optString("title");
                        String languageCode = itemObject.optString("code");
                        String langImage = itemObject.optString("langImage");
                        String actorImage = itemObject.optString("actorImage");

                        LanguageItem languageItem = new LanguageItem(languageTitle, languageCode,langImage,actorImage);
                        languageItems.add(languageItem);
                    }
                }
            } catch (JSONException e) {
            }

            // A parse error partway through the array still returns the items read before it.
            return languageItems;

    }

    /**
     * Maps period codes to display text, for example "3M" to "3 Months". Unknown codes come back
     * unchanged, and a null period throws NullPointerException from the string switch.
     */
    public static String formatSubscriptionPeriod(String period) {
        switch (period) {
            case "M":
                return "1 Month";
            case "Y":
                return "1 Year";
            case "3M":
                return "3 Months";
            case "6M":
                return "6 Months";
            case "9M":
                return "9 Months";
            default:
                return period;
        }
    }
    /**
     * Uses the Roku brand name when the app runs as the Roku package, and the default brand name
     * otherwise.
     */
    public static String getBrandName(){
        return AppConstants.isRokuPackage?AppConfig.rokuBrandName:AppConfig.defaultBrandName;
    }
    /**
     * Returns the config flag only for 8- or 9-column layouts, and false for any other column
     * count. Throws if initKeyboard has not run.
     */
    public static boolean isKeyboardFlagSet() {
        KeyboardConfig config = keyboard.config;
        int columns = config.columns;
        if (columns != 0 && (columns == 8 || columns == 9)) {
            return config.flag;
        } else {
            return false;
        }
    }
    /**
     * initKeyboard must have run first, since the shared keyboard is used without a null check.
     */
    public static boolean isKeyboardVisible() {
        return keyboard.isShowing();
    }

    /**
     * With a non-empty URL, Picasso loads the absolute URL with a black placeholder and error
     * image, skips the memory cache and fits the image to the view. With an empty URL, Glide just
     * shows black. A null context leaves the view untouched, though the log line above still runs
     * first.
     */
    public static void loadImageWithCrossFade(Context context, ImageView imageView, String imageUrl) {
        AppLogger.log("TAG", "live channels update loadImageWithCrossFadeTransition url:" +  OttSdkUtils.getAbsoluteImageUrl(context, imageUrl));
        if(!TextUtils.isEmpty(imageUrl) && context != null) {
            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            com.squareup.picasso.RequestCreator requestCreator = picasso.load(OttSdkUtils.getAbsoluteImageUrl(context, imageUrl));
            requestCreator.error(context.getResources().getDrawable(R.color.black));
            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
            requestCreator.placeholder(context.getResources().getDrawable(R.color.black));
            requestCreator.fit();
            // fit() defers decoding until the view has been measured, and passing a null callback
            // means load results are not reported.
            requestCreator.into(imageView, null);

            // The view is made visible right away, before the request finishes, so the black
            // placeholder shows during the load.
            imageView.setVisibility(View.VISIBLE);
        } else if(context != null) {
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(context.getResources().getDrawable(R.color.black));
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestBuilder.error(context.getResources().getDrawable(R.color.black))).placeholder(context.getResources().getDrawable(R.color.black))).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context must be an Activity because of the cast, and none of the arguments may be null.
     * The view's current drawable serves as placeholder, so the old image stays until the new one
     * arrives, and ImageLoadListener receives the load result.
     */
    public static void loadMediaImage(Context context, ImageView imageView, String imageUrl) {
        MediaCatalogManager mediaManager = OttSdkUtils.getSdk((Activity) context).getMediaManager();

        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(mediaManager.getImageAbsolutePath(imageUrl));
        requestCreator.error(context.getResources().getDrawable(R.color.black));
        requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        requestCreator.placeholder(imageView.getDrawable());

        requestCreator.into(imageView, new ImageLoadListener());

    }
    /**
     * Follows the same flow as loadImageWithCrossFade, without the log call, but with transparent
     * placeholder and error images, so nothing is drawn while loading or after a failure.
     */
    public static void loadImageTransparent(Context context, ImageView imageView, String imageUrl) {
        if(!TextUtils.isEmpty(imageUrl) && context != null) {
            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            com.squareup.picasso.RequestCreator requestCreator = picasso.load(OttSdkUtils.getAbsoluteImageUrl(context, imageUrl));
            requestCreator.error(context.getResources().getDrawable(R.color.transparent));
            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
            requestCreator.placeholder(context.getResources().getDrawable(R.color.transparent));
            requestCreator.fit();
            requestCreator.into(imageView, null);
            imageView.setVisibility(View.VISIBLE);
        } else if(context != null) {
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(context.getResources().getDrawable(R.color.transparent));
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestBuilder.error(context.getResources().getDrawable(R.color.transparent))).placeholder(context.getResources().getDrawable(R.color.transparent))).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null activity does nothing. Otherwise the plan activity starts with request code 116, the
     * "SIGNIN" tag, an empty Bundle and the subscribe plan type, and PLAYER is passed as the
     * second screen whatever the caller is.
     */
    public static void openSignIn(ScreenType caller, FragmentActivity activity) {
        if(activity == null){
            return;
        }
        ScreenType playerScreen = ScreenType.PLAYER;
        ScreenType signInScreen = ScreenType.SIGNIN;
        int ACTIVITY_REQUEST_CODE = 116;
        NavigationHelper.startPlanActivity(activity, caller, playerScreen, ACTIVITY_REQUEST_CODE, "SIGNIN", new Bundle(), null, PlanType.SUBSCRIBE_PLAN);
    }

    /**
     * The context must be a FragmentActivity and device must be non-null. The message comes from
     * the payment-upgrade-cancel JSON in the configuration, keyed by payment source, and the
     * localized close label becomes the dialog's action label.
     */
    public static void showPaymentUpgradeDialog(String device, Context context,DialogActionListener listener) {
        if (context == null) {
            return;
        }
        HashMap requestParams = new HashMap<>();

        String label = context.getString(R.string.action_close);
        requestParams.put("dialog_key_action_label",label);
        Configs configurations = OttSdkUtils.getAppConfigurations2(context);
        String contentDetailsObject = "";
        try {

            JSONObject paymentUpgradeCancelObject = new JSONObject(configurations.getPaymentUpgradeCancelMessage());

            // The checks run in this order. Exact names match ignoring case, while razorpay,
            // google and amazon are case-sensitive substring matches: "google_play" picks
            // androidUpgradeMessage but "Google" matches nothing. An unmatched device or invalid
            // JSON leaves the message empty.
            if (device.equalsIgnoreCase("appleinapp")) {
                contentDetailsObject = paymentUpgradeCancelObject.optString("appleUpgradeMessage");
            } else if (device.equalsIgnoreCase("roku")){
                contentDetailsObject = paymentUpgradeCancelObject.optString("rokuUpgradeMessage");
            }else if (device.contains("razorpay")){
                contentDetailsObject = paymentUpgradeCancelObject.optString("webUpgradeMessage");
            }else if (device.equalsIgnoreCase("stripe")){
                contentDetailsObject = paymentUpgradeCancelObject.optString("webUpgradeMessage");
            }else if (device.equalsIgnoreCase("demo")){
                contentDetailsObject = paymentUpgradeCancelObject.optString("webUpgradeMessage");
            }else if (device.contains("google")){
                contentDetailsObject = paymentUpgradeCancelObject.optString("androidUpgradeMessage");
            }else if (device.contains("amazon")){
                contentDetailsObject = paymentUpgradeCancelObject.optString("firetvUpgradeMessage");
            }
        }catch (JSONException e){

        }
        requestParams.put("dialog_key_message", contentDetailsObject);

        NavigationHelper.showDetailPopUp((FragmentActivity) context, DialogType.DIALOG_DETAIL_POPUP_MESSAGE, requestParams, listener);
    }

    /**
     * Sends two fields to the SDK user manager, and PreferenceUpdateCallback receives the outcome.
     * The first is the logged user's id as a string, or "" when nobody is logged in. The second is
     * the installation id stored under pref_key_firebase_installation_id, or "" when it is absent.
     */
    public static void updateUserPreferences(Context context){
        if (context == null) {
            return;
        }
        User mLoggedUser = OttSdkUtils.getOrCreatePreferenceManager(context).getLoggedUser();
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        boolean rokuPackage = AppConstants.isRokuPackage;
        SharedPreferences preferences = appPreferences.preferences;
        String tokenValue = preferences.getString("pref_key_firebase_installation_id", "");

        JSONObject userPreferences = new JSONObject();
        try {
            userPreferences.put("userId", mLoggedUser != null && mLoggedUser.getUserId() != null ? String.valueOf(mLoggedUser.getUserId()) : "");
            userPreferences.put("installationId",!TextUtils.isEmpty(tokenValue)?tokenValue:"");
        } catch (JSONException e) {
            // A JSONException while building the object is rethrown unchecked instead of being
            // ignored.
            throw new RuntimeException(e);
        }

        OttSDK.getInstance().getUserManager().updateUserPreference(userPreferences, new PreferenceUpdateCallback());

    }

    /**
     * TimeUnit.toDays truncates toward zero: 36 hours ahead gives 1, 12 hours past gives 0 and 30
     * hours past gives -1. A null timestamp throws on unboxing.
     */
    public static long daysUntil(Long futureTimestamp) {
        // Calculate the difference in milliseconds
        long diff = futureTimestamp-System.currentTimeMillis() ;

        // Difference in days
         return (long) TimeUnit.MILLISECONDS.toDays(diff);
    }
}
