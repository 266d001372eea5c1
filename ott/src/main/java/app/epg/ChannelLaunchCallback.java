/*
 * Handles the result of a request for a channel's bottom template and decides where playback goes.
 * When the template asks for sign-in or subscription, it shows the template dialog instead.
 * Otherwise it reads the first network entry from the deeplink info. If that network is set for
 * deep linking it opens the network's own app; if not, it opens the in-app section player for the
 * channel and records in preferences that the guide should refresh. A failed request also falls
 * back to the template dialog. Nothing runs once the fragment is no longer added.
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

public class ChannelLaunchCallback implements ResultCallback {
    public final NewEpgFragment fragment;
    public final app.epg.ChannelInfo channelInfo;

    public ChannelLaunchCallback(NewEpgFragment fragment, app.epg.ChannelInfo channelInfo) {
        this.fragment = fragment;
        this.channelInfo = channelInfo;
    }

    @Override
    public void onSuccess(Object data) {
        // The callback can arrive after the fragment is detached; returning here avoids touching
        // its activity and views.
        if (!fragment.isAdded()) return;

        BottomTemplateInfo templateInfo = (BottomTemplateInfo) data;

        // Either flag equal to "true", in any letter case, is enough to skip playback and show the
        // dialog.
        if (templateInfo.getData().getShow_signin().equalsIgnoreCase("true") ||
                templateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {

            // Show sign-in / subscribe dialog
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

        int networkId = 0;
        DeeplinkInfo deeplinkInfo = null;

        // Only the first network entry is used. With a null or empty list, or a null first entry,
        // the id stays 0 and the content code and type stay null.
        if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
            networkId = networkInfoList.get(0).getNetworkId();
            deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
        }

        Networks networks = NavigationHelper.findNetworkById(fragment.hostActivity, networkId);
        String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
        String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;

        // A null lookup result, or a network without deep linking, falls through to the internal
        // player.
        if (networks != null && networks.getIsDeepLinking()) {
            // Open external app
            NavigationHelper.openNetworkApp(
                    fragment.getContext(),
                    contentCode,
                    contentType,
                    networks.getAppPackage(),
                    networks.getId(),
                    templateInfo.getData().getTargetWatchlive()
            );
        } else {
            // Launch internal section player
            String lastChannelCode = fragment.preferences.preferences.getString("pref_key_last_channel", "");
            boolean isSameChannel = lastChannelCode.equalsIgnoreCase(channelInfo.getChannelCode());

            NavigationHelper.openSectionPlayer(
                    fragment.hostActivity,
                    NewEpgFragment.getSelectedCategoryLabel(fragment),
                    channelInfo.getDeeplink(),
                    channelInfo.getChannelCode(),
                    null
            );

            // Save last played info
            AppPreferences preferences = AppPreferences.getInstance(fragment.hostActivity);
            // commit writes each preference synchronously; the timestamp is stored as the decimal
            // string of System.currentTimeMillis().
            preferences.editor.putBoolean("pref_key_tv_guide_last_play_refresh", true).commit();
            preferences.editor.putString("pref_key_tv_guide_last_time_stamp", System.currentTimeMillis() + "").commit();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;

        fragment.setNavigationEnabled(false);

        // Unlike the sign-in branch of onSuccess, this dialog is keyed by the channel's target id,
        // not its channel code.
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
