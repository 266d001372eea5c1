/*
 * Handles the bottom-template result when a channel is launched for live watching. A sign-in or
 * subscribe flag shows the template dialog. Otherwise the first network entry of the deeplink info
 * decides between opening that network's app and opening the in-app section player, after which
 * the guide's refresh flag and timestamp are saved. The in-app player uses the channel code as
 * target, unless the template enables watch-live, in which case its watch-live target is played
 * instead. Failure also shows the template dialog, keyed by the channel's target id. Nothing runs
 * once the fragment is detached.
 */
package app.epg;

import app.analytics2.ScreenType;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

public class WatchliveLaunchCallback implements ResultCallback {
    public final NewEpgFragment fragment;
    public final ChannelInfo channelInfo;

    public WatchliveLaunchCallback(NewEpgFragment fragment, ChannelInfo channelInfo) {
        this.fragment = fragment;
        this.channelInfo = channelInfo;
    }

    @Override
    public void onSuccess(Object data) {
        // Skips all work when the callback arrives after the fragment has left its activity.
        if (!fragment.isAdded()) return;

        BottomTemplateInfo templateInfo = (BottomTemplateInfo) data;

        // If user needs to sign in or subscribe, show the template dialog
        if (templateInfo.getData().getShow_signin().equalsIgnoreCase("true")
                || templateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {

            NavigationHelper.showTemplateDialog(
                    fragment.hostActivity,
                    fragment.pageTemplate,
                    channelInfo.getChannelCode(),
                    "",
                    "",
                    ScreenType.SECTION_SCREEN,
                    fragment.eventLabel,
                    "",
                    null
            );
            return;
        }

        List<NetworkInfo> networkInfoList =
                NavigationHelper.parseNetworkInfoList(templateInfo.getData().getDeeplink_info());

        int channelId = 0;
        DeeplinkInfo deeplinkInfo = null;

        // Only the first entry counts; a null or empty list, or a null first entry, leaves id 0
        // and no content code or type.
        if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
            channelId = networkInfoList.get(0).getNetworkId();
            deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
        }

        Networks network = NavigationHelper.findNetworkById(fragment.hostActivity, channelId);
        String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
        String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;

        // The external app also receives the watch-live target, whatever the showWatchlive flag
        // says.
        if (network != null && network.getIsDeepLinking()) {
            NavigationHelper.openNetworkApp(
                    fragment.getContext(),
                    contentCode,
                    contentType,
                    network.getAppPackage(),
                    network.getId(),
                    templateInfo.getData().getTargetWatchlive()
            );
        } else {
            fragment.preferences.preferences.getString("pref_key_last_channel", "");
            String targetId = channelInfo.getChannelCode();

            // Use watchlive target if enabled
            if (templateInfo.getData() != null &&
                    templateInfo.getData().getShowWatchlive() != null &&
                    templateInfo.getData().getShowWatchlive().equalsIgnoreCase("true")) {
                // For example, showWatchlive "TRUE" replaces the channel code with
                // getTargetWatchlive(), while "false" or null keeps the channel code.
                targetId = templateInfo.getData().getTargetWatchlive();
            }

            NavigationHelper.openSectionPlayer(
                    fragment.hostActivity,
                    NewEpgFragment.getSelectedCategoryLabel(fragment),
                    channelInfo.getDeeplink(),
                    targetId,
                    null
            );

            AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
            // Both values are committed synchronously, the timestamp as the decimal string of the
            // current epoch milliseconds.
            preferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
            preferences.editor.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "").commit();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;

        fragment.setNavigationEnabled(false);
        // Keyed by getTargetId(), not the channel code used in the sign-in branch.
        NavigationHelper.showTemplateDialog(
                fragment.hostActivity,
                fragment.pageTemplate,
                channelInfo.getTargetId(),
                "",
                "",
                ScreenType.SECTION_SCREEN,
                fragment.eventLabel,
                "",
                null
        );
    }
}
