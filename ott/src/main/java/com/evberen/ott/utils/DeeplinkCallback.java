/*
 * Handles a resolved deeplink from the media catalog. The content and partner codes from the
 * DeeplinkInfo replace NavigationHelper's static deeplinkPath and deeplinkType. The path given at
 * construction is recorded on the analytics session, and a playback event with value "1" is sent.
 * The partner package is then opened with both the resolved code and the original path. On
 * failure, a non-null error is logged and shown on the activity.
 */
package com.evberen.ott.utils;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import cards.CardUtils;
import util.StringUtils;
import app.purchase.MiscHelpers;
import app.analytics3.AnalyticsSession;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * This is the path the request was made for, kept apart from the resolved content code;
     * openDeeplinkPackage receives both.
     */
    public final String deeplinkPath;
    public final FragmentActivity activity;
    public DeeplinkCallback(String deeplinkPath, FragmentActivity activity) {
        this.deeplinkPath = deeplinkPath;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        DeeplinkInfo deeplinkInfo = (DeeplinkInfo) result;
        // A null, empty or blank code clears the earlier static value, so a code from a
        // previous link is not used below.
        if (deeplinkInfo!=null && deeplinkInfo.getContentCode()!=null && deeplinkInfo.getContentCode().trim().length()>0) {
            NavigationHelper.deeplinkPath = deeplinkInfo.getContentCode();
        } else {
            NavigationHelper.deeplinkPath = null;
        }
        if (deeplinkInfo!=null && deeplinkInfo.getPartnerCode()!=null && deeplinkInfo.getPartnerCode().trim().length()>0) {
            NavigationHelper.deeplinkType = deeplinkInfo.getPartnerCode();
        } else {
            NavigationHelper.deeplinkType = null;
        }
        HashMap analytics_metadata = StringUtils.mapOf("value", "1");
        AnalyticsSession.getInstance().deeplinkPath = this.deeplinkPath;
        NavigationHelper.sendPlaybackEvent(activity, analytics_metadata);
        TextView textView = NavigationHelper.titleView;
        NavigationHelper.openDeeplinkPackage(activity, NavigationHelper.deeplinkPath,this.deeplinkPath, NavigationHelper.deeplinkType);
    }

    @Override
    public void onFailure(Error error) {
        // A null error is ignored without any log or message.
        if (error!=null) {
            MiscHelpers.logError(error, StringUtils.builder(" "), "detailsFragmentDeepLinkError");
            CardUtils.showError(error, activity, 0);
        }
    }
}
