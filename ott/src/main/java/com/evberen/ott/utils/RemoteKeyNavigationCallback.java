/*
 * Handles a bottom-template lookup made during remote-key navigation. A null response does
 * nothing, and a sign-in or subscribe flag opens the template dialog for the remote channel
 * template. Otherwise the first network in the parsed deeplink info is looked up, and processing
 * continues only for a deep-linking network. In that case the static deeplinkPath and
 * currentContentPath are set, the network's app is opened, and content properties are reported.
 * Finally, a hosting PlayerActivity is prepared for exit and finished.
 */
package com.evberen.ott.utils;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

import util.StringUtils;
import app.analytics2.ScreenType;

public class RemoteKeyNavigationCallback implements ResultCallback {
    public final FragmentActivity activity;
    public RemoteKeyNavigationCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        List<NetworkInfo> networkInfoList;
        BottomTemplateInfo response = (BottomTemplateInfo) result;
        if(response == null){
            return;
        }

        // The flags are matched as the text "true" ignoring case; getData() and both flags must be
        // non-null at this point.
        if (response.getData().getShow_signin().equalsIgnoreCase("true") ||
                response.getData().getShow_subscribe().equalsIgnoreCase("true")) {
            // The dialog uses the stored remote channel template, NavigationHelper.contentPath and
            // the "Bottom_Rendering" source, with a null extras map.
            NavigationHelper.showTemplateDialog(activity, NavigationHelper.preferenceManager.getRemoteChannelTemplate(), NavigationHelper.contentPath,
                    "", "", ScreenType.SECTION_SCREEN, "Bottom_Rendering", "",null);
        } else {
            // A null or empty parsed list, or a null first entry, ends the call with nothing
            // opened and the activity left running.
            networkInfoList = NavigationHelper.parseNetworkInfoList(response.getData().getDeeplink_info());

            if (networkInfoList != null && networkInfoList.size()>0 && networkInfoList.get(0) != null){

                // Element 0's getDeeplinkInfo() must be non-null. Both static fields are written
                // only after the network check passes.
                Networks network = NavigationHelper.findNetworkById(activity, networkInfoList.get(0).getNetworkId());
                // only deep-linking networks are handled here
                if (network == null ||
                        !network.getIsDeepLinking()){
                    // This return leaves onSuccess, so nothing below runs and the
                    // player stays open.
                    return;
                }
                NavigationHelper.deeplinkPath = networkInfoList.get(0).getDeeplinkInfo().getContentCode();
                NavigationHelper.currentContentPath = networkInfoList.get(0).getDeeplinkInfo().getContentType();
                // The network id goes in the slot where BottomTemplateDeeplinkCallback passes -1,
                // and the watch-now target goes where it passes the title.
                NavigationHelper.openNetworkApp(activity, NavigationHelper.deeplinkPath, NavigationHelper.currentContentPath,
                        "", networkInfoList.get(0).getNetworkId(), response.getData().getTargetWatchnow());

                String userTypeValue = "";
                String subcriptionType = "";
                String language = "";
                // A missing program name, pay type or language falls back to an empty string in
                // the reported properties.
                if(response.getData() != null) {
                    if (response.getData().getProgramName() !=null)
                        userTypeValue = response.getData().getProgramName();
                    if (response.getData().getPayType() !=null)
                        subcriptionType = response.getData().getPayType();
                    if (response.getData().getLanguage() !=null)
                        language = response.getData().getLanguage();
                }
                CleverTapTracker.getInstance().buildContentProperties(activity, "Player>RemoteKeyNavigation",
                        NavigationHelper.currentContentPath, userTypeValue, subcriptionType, language,null,null );


                // Only a PlayerActivity host is prepared for exit and finished; any other activity
                // stays open after the network app is launched.
                if (activity != null) {
                    if (activity instanceof PlayerActivity) {
                        AppLogger.send("TAG", StringUtils.builder(" mActivity :: ").append(activity).toString());
                        ((PlayerActivity) activity).prepareForExit();
                        activity.finish();
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(Error error) {
        // A failure only logs the message under NavigationHelper.logTag; no dialog or navigation
        // follows.
        AppLogger.send(NavigationHelper.logTag, "" + error.getMessage());
    }
}
