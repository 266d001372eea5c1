/*
 * Handles the bottom-template result for one guide channel and chooses between a sign-in or
 * subscribe dialog, a partner app opened by deeplink, or the in-app player. Both success and
 * failure end by clearing the fragment's firstLoadDone and skipTimeAdjust flags, even when the
 * fragment is no longer added, so the next load starts from a clean state. The dialog and
 * navigation calls run only while the fragment is added. On the non-dialog path, the first entry
 * of the parsed network list decides whether a deep-linked app opens or the player is used.
 */
package tvguide;

import app.analytics2.ScreenType;
import app.epg.ChannelInfo;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.HashMap;
import java.util.List;

public class BottomTemplateCallback implements ResultCallback {
    /**
     * Shared with the caller and changed in place: a Source_Path entry may be added before it is
     * handed to showDialog.
     */
    public final HashMap params;
    public final ChannelInfo infoProvider;
    public final NewEpgFragment fragment;

    public BottomTemplateCallback(NewEpgFragment fragment, HashMap params, ChannelInfo infoProvider) {
        this.fragment = fragment;
        this.params = params;
        this.infoProvider = infoProvider;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.setGridEnabled(false);
            // On failure the dialog is keyed by the channel's target id and gets null params,
            // while the success path uses the channel code and the params map.
            fragment.showDialog(fragment.activity, fragment.currentTemplate, infoProvider.getTargetId(), "", "", ScreenType.SECTION_SCREEN, fragment.eventName, "",null);
        }
        fragment.firstLoadDone = false;
        fragment.skipTimeAdjust = false;
    }

    @Override
    public void onSuccess(Object data) {
        if (fragment.isAdded()) {
            BottomTemplateInfo bottomTemplate = (BottomTemplateInfo) data;
            // Either flag must be the text "true", ignoring case. A null template, null data or
            // null flag counts as false, so such a template goes to the deeplink or player branch.
            if (bottomTemplate != null && (bottomTemplate.getData() != null && (bottomTemplate.getData().getShow_signin() != null && bottomTemplate.getData().getShow_signin().equalsIgnoreCase("true")))
                    || (bottomTemplate != null && (bottomTemplate.getData() != null && (bottomTemplate.getData().getShow_subscribe() != null && bottomTemplate.getData().getShow_subscribe().equalsIgnoreCase("true"))))) {
                // Concatenating with "" turns a null code into the text "null" instead of
                // throwing. The index assumes the first filter has an item at
                // AppConstants.selectedFilterIndex.
                String filterItem = fragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode() + "";
                if (filterItem.equalsIgnoreCase(AppConstants.altFilterCode) || filterItem.equalsIgnoreCase(AppConstants.filterCode))
                    params.put("Source_Path", filterItem);
                fragment.showDialog(fragment.activity, fragment.currentTemplate, infoProvider.getChannelCode(), "", "", ScreenType.SECTION_SCREEN, fragment.eventName, "", params);
            } else {
                DeeplinkInfo deeplinkInfo = null;
                boolean hasData = bottomTemplate != null && bottomTemplate.getData() != null;
                // Without template data the list is null, so networkId stays 0 and deeplinkInfo
                // stays null.
                List<NetworkInfo> list = hasData ? NavigationHelper.parseNetworkInfoList(bottomTemplate.getData().getDeeplink_info()) : null;

                int networkId = 0;
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    networkId = list.get(0).getNetworkId();
                    deeplinkInfo = list.get(0).getDeeplinkInfo();
                }
                // The lookup also runs for id 0. Deep linking is attempted only when a network is
                // found.
                Networks network = NavigationHelper.findNetworkById(fragment.activity, networkId);

                // no deeplink info when the network list is empty
                String targetId = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String targetType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;

                // The partner app opens only when the template had data and the matched network
                // has deep linking enabled. targetId and targetType can still be null here if the
                // first entry carried no deeplink info.
                if (hasData && network != null && network.getIsDeepLinking()) {
                    NavigationHelper.openNetworkApp(fragment.getContext(), targetId, targetType, network.getAppPackage(), network.getId(), bottomTemplate.getData().getTargetWatchlive());
                } else {
                    fragment.prefs.preferences.getString("pref_key_last_channel", "").equalsIgnoreCase(infoProvider.getChannelCode());

                    // The player receives the channel's deeplink and code plus the currently
                    // selected filter code as its source.
                    NavigationHelper.openPlayerWithSource(fragment.activity, fragment.getFocusedTitleKey(), infoProvider.getDeeplink(), infoProvider.getChannelCode(),
                            fragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode(),null);
                    AppPreferences pref = AppPreferences.getInstance(fragment.activity);
                    // Each preference is committed synchronously. The refresh flag and the current
                    // time in milliseconds, stored as decimal text, are written together after the
                    // player is opened.
                    pref.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
                    String timeStamp = System.currentTimeMillis() + "";
                    pref.editor.putString("pref_key_tv_guide_last_time_stamp", timeStamp).commit();
                }
            }
        }
        fragment.firstLoadDone = false;
        fragment.skipTimeAdjust = false;
    }
}
