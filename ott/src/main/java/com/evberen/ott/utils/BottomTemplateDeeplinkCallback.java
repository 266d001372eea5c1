/*
 * Takes a fetched bottom-template response and decides where to send the user next. onSuccess
 * first copies contentCode and partnerCode from the response's JSON deeplink text into
 * NavigationHelper's static deeplinkPath and deeplinkType. It then takes exactly one route: a
 * template dialog when sign-in or subscribe is flagged, the network app when either watch target
 * is "deeplink", and otherwise a leanback app launch through openNewApp or the section player. The
 * constructor only stores the values these routes need, and failures are ignored.
 */
package com.evberen.ott.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringUtils;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

public class BottomTemplateDeeplinkCallback implements ResultCallback{
    public final String templateId;
    public final String templateName;
    public final String templateType;
    public final String screenName;
    public final ScreenType contentSource;
    public final String bottomTemplateSource;
    public final String contentType;
    public final HashMap extras;
    public final Context context;
    public final String title;
    /**
     * Read only in the last branch: true launches packageName through its leanback launcher and
     * wins over openInPlayer, which only picks the boolean passed to the section player.
     */
    public final boolean useLeanbackLaunch;
    public final String packageName;
    public final boolean openInPlayer;
    public final String deeplinkUrl;

    public BottomTemplateDeeplinkCallback(Context context, String templateId, String templateName,
                                          String templateType, String screenName, ScreenType contentSource,
                                          String bottomTemplateSource, String contentType, HashMap extras,
                                          String title, boolean useLeanbackLaunch, String packageName,
                                          boolean openInPlayer, String deeplinkUrl) {
        this.context = context;
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateType = templateType;
        this.screenName = screenName;
        this.contentSource = contentSource;
        this.bottomTemplateSource = bottomTemplateSource;
        this.contentType = contentType;
        this.extras = extras;
        this.title = title;
        this.useLeanbackLaunch = useLeanbackLaunch;
        this.packageName = packageName;
        this.openInPlayer = openInPlayer;
        this.deeplinkUrl = deeplinkUrl;
    }

    @Override
    public void onSuccess(Object result) {
        BottomTemplateInfo response = (BottomTemplateInfo) result;
        String deeplink_info = response.getData().getDeeplink_info();
        try {
            // Blank or missing text, or an absent key, leaves deeplinkPath and deeplinkType
            // holding whatever an earlier call stored, and the branches below read those statics.
            if (deeplink_info!=null && deeplink_info.trim().length()>0) {
                JSONObject jsonObject = new JSONObject(deeplink_info);
                if (jsonObject.has("contentCode")) {
                    // The cast throws ClassCastException when the key holds a number or another
                    // non-string JSON value; the JSONException handler does not catch that.
                    NavigationHelper.deeplinkPath = (String) jsonObject.get("contentCode");
                }
                if (jsonObject.has("partnerCode")) {
                    NavigationHelper.deeplinkType = (String) jsonObject.get("partnerCode");
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed here, so routing still runs with the previous static
            // values.
            e.printStackTrace();
        }

        // The flags are matched as the text "true" in any case, so "TRUE" counts. These getters
        // are not null-checked, unlike the watch targets in the next condition.
        if (response.getData().getShow_signin().equalsIgnoreCase("true") ||
                response.getData().getShow_subscribe().equalsIgnoreCase("true")) {
            NavigationHelper.showTemplateDialog((FragmentActivity) context, templateId, templateName, templateType, screenName, contentSource, bottomTemplateSource, contentType,extras);
        } else if ((response.getData().getTargetWatchnow() != null &&
                response.getData().getTargetWatchnow().equalsIgnoreCase("deeplink")) ||
                (response.getData().getTargetWatchlive()!= null &&
                        response.getData().getTargetWatchlive().equalsIgnoreCase("deeplink"))) {
            // Passes the just-parsed static deeplinkPath together with
            // NavigationHelper.currentContentPath, which this class never sets.
            NavigationHelper.openNetworkApp(context,NavigationHelper.deeplinkPath,NavigationHelper.currentContentPath,"",-1,title);
        }  else {
            if (useLeanbackLaunch) {
                openNewApp(context, packageName, NavigationHelper.deeplinkPath);
            } else if (openInPlayer) {
                NavigationHelper.startSectionPlayer((FragmentActivity) context, deeplinkUrl, screenName, title, true, extras);
            } else {
                NavigationHelper.startSectionPlayer((FragmentActivity) context, deeplinkUrl, screenName, title, false, extras);
            }

        }
    }

    /**
     * Launches another installed app through its leanback launch intent and attaches the content
     * code as the data URI when it is non-null. A package without such an intent gets the
     * app-not-found toast instead.
     */
    private void openNewApp(Context context, String packageName, String deeplinkUrl) {
        try {
            AppLogger.send(NavigationHelper.logTag,"#validateNewAppIntent");
            Intent intent = null;
            PackageManager manager = context.getPackageManager();
            // Returns null when the package is missing or has no leanback launcher activity, which
            // leads to the toast branch.
            intent = manager.getLeanbackLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (deeplinkUrl!=null)
                    intent.setData(Uri.parse(deeplinkUrl));
                if (packageName!=null && !packageName.isEmpty())
                    intent.setPackage(packageName);
                context.startActivity(intent);
            }
            else {
                Toast.makeText(context, R.string.app_not_found,Toast.LENGTH_LONG).show();
            }
        }catch (ActivityNotFoundException e){
            // After ActivityNotFoundException the launch is retried once with a fresh intent that
            // has no data URI, and a second failure shows the toast.
            AppLogger.send("TAG", StringUtils.builder("#validateNewAppIntent ").append(e.getMessage()).toString());
            PackageManager manager = context.getPackageManager();
            Intent i = manager.getLeanbackLaunchIntentForPackage(packageName);
            if (packageName!=null && !packageName.isEmpty())
                i.setPackage(packageName);
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.app_not_found,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Failures are swallowed: there is no dialog, log or navigation.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
