/*
 * Receives incoming VIEW links, turns the link's path and its tag and src query values into one
 * comma-joined string, saves and locally broadcasts the raw link, then routes onward. When the app
 * is in the foreground it restarts MainActivity in a cleared task with the parsed extras;
 * otherwise, and for any intent that is not a usable link, it starts SplashActivity. Parsing sets
 * the userTagMissing and liveTvDeeplink fields, which launchSplash reads afterwards, so parsing
 * must run before routing.
 */
package com.evberen.ott.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;

import java.net.URI;
import java.net.URISyntaxException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import video.laminar.tv.chaupal.android.R;

public class DeeplinkNavigationActivity extends BaseActivity {
    public boolean userTagMissing = false;
    public boolean liveTvDeeplink = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_deeplink_navigation);
        Intent appLinkIntent = getIntent();
        if (appLinkIntent != null) {
            Uri appLinkData = appLinkIntent.getData();

            if (Intent.ACTION_VIEW.equals(appLinkIntent.getAction()) && appLinkData != null) {
                // Handle deep link
                try {
                    URI uri = new URI(appLinkData.toString());
                    // getQueryParameters returns a list whose toString is bracketed, and substring
                    // strips the brackets: ?tag=sports gives "[sports]" and then "sports", while
                    // two tag values a and b give "a, b".
                    String tag = appLinkData.getQueryParameterNames().contains("tag") ? appLinkData.getQueryParameters("tag").toString().substring(1, appLinkData.getQueryParameters("tag").toString().length() - 1) : "";
                    String src = appLinkData.getQueryParameterNames().contains("src") ? appLinkData.getQueryParameters("src").toString().substring(1, appLinkData.getQueryParameters("src").toString().length() - 1) : "";
                    String deeplink_url= "";
                    // With path "/movie/42" and src "web", no tag gives "movie/42,web" and tag
                    // "kids" gives "movie/42,kids,web"; an empty path leaves the string empty.
                    if (uri.getPath() != null && uri.getPath().length() > 0) {
                        if(tag.isEmpty()) {
                            userTagMissing = true;
                            deeplink_url = uri.getPath().substring(1) +","+src;
                        }
                        else {
                            userTagMissing = false;
                            deeplink_url = uri.getPath().substring(1) +","+tag+","+src;
                        }
                    }
                    // Matches only a path that is exactly "/livetv", in any letter case.
                    if (uri.getPath() != null && !uri.getPath().isEmpty() && uri.getPath().substring(1).equalsIgnoreCase("livetv")) {
                        liveTvDeeplink = true;
                    }
                    AppLogger.log("Deeplink_Data", appLinkData.toString() + " \n" + uri.getPath() + "  \n" + deeplink_url + "\n" + tag);
                    // The raw link is stored and broadcast before routing, whichever activity is
                    // started next.
                    sendDeeplinkBroadcast(appLinkData.toString());

                    if (OttApplication.instance.inForeground) {
                        Intent mainIntent = new Intent(this, MainActivity.class);
                        mainIntent.putExtra("key_deep_link_url", deeplink_url);
                        mainIntent.putExtra("key_is_user_tag_missing", userTagMissing);
                        if (liveTvDeeplink)
                            mainIntent.putExtra("key_live_tv_deeplink", liveTvDeeplink);
                        // These flags clear the existing task, so MainActivity starts as the only
                        // activity and receives the new extras.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivityForResult(mainIntent, 123);
                        overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
                        finish();

                    } else {
                        launchSplash(true, deeplink_url);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    launchSplash(false, "");
                }
            } else {
                launchSplash(false, "");
            }
        } else {
            launchSplash(false, "");
        }
    }

    /**
     * Marks the launch as coming from a deeplink, resets deeplinkHandled, appends the link to the
     * in-memory debug log, stores it under deeplink_data_url with a synchronous commit, and sends
     * it as a local DEEP_LINK_DATA broadcast.
     */
    public final void sendDeeplinkBroadcast(String mAppLinkData) {
        OttApplication.launchSource = "from_deeplink";
        AppConstants.deeplinkHandled = false;
        Intent intent = new Intent("DEEP_LINK_DATA");
        OttApplication.debugLog = OttApplication.debugLog + "DeeplinkActivity : data " + mAppLinkData + "\n";
        if (mAppLinkData != null) {
            AppPreferences.getInstance(this).editor.putString("deeplink_data_url", mAppLinkData).commit();
        }
        intent.putExtra("deeplink_intent_data", mAppLinkData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Passes the link only when isDeeplink is true, but always passes userTagMissing, which keeps
     * its default false when parsing never ran; the activity finishes so it does not stay behind
     * the splash screen.
     */
    public final void launchSplash(boolean isDeeplink,String appLink){
        Intent splashIntent = new Intent(DeeplinkNavigationActivity.this, SplashActivity.class);
        if (isDeeplink)
            splashIntent.putExtra("key_deep_link_url", appLink);
        splashIntent.putExtra("key_is_user_tag_missing", userTagMissing);
        if (liveTvDeeplink)
            splashIntent.putExtra("key_live_tv_deeplink", liveTvDeeplink);
        startActivity(splashIntent);
        finish();
    }
}
