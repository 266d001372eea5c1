/*
 * Handles the bottom-template response that follows a channel number typed into RemoteKeyFragment.
 * When the template asks for neither sign-in nor subscription, the first deep-link target either
 * opens in its network's app or goes to RemoteKeyFragment.tuneToChannel. Opening the network app
 * also records a content event and closes a PlayerActivity host. When the template does ask for
 * sign-in or subscription, a template dialog is shown for the fragment's pending path. On an
 * attached fragment, every success path ends by clearing and hiding the typed number, and a
 * failure hides it too.
 */
package app.player;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import app.analytics2.ScreenType;

import java.util.List;

public class BottomTemplateCallback implements ResultCallback {

    public final RemoteKeyFragment fragment;

    public BottomTemplateCallback(RemoteKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Responses that arrive after the fragment was detached are ignored, because the code
        // below touches its views and activity.
        if (fragment.isAdded()) {
            BottomTemplateInfo response = (BottomTemplateInfo) data;
            if (response != null) {
                // show_signin and show_subscribe are compared as strings, so only a literal "true"
                // in either field, in any case, diverts to the template dialog.
                if (!(response.getData().getShow_signin().equalsIgnoreCase("true") ||
                        response.getData().getShow_subscribe().equalsIgnoreCase("true"))) {
                    List<NetworkInfo> networkInfoList =
                            NavigationHelper.parseNetworkInfoList(response.getData().
                                    getDeeplink_info());
                    // Only the first deep-link entry is used; an empty or null list skips
                    // navigation and falls through to the number reset.
                    if (networkInfoList != null && networkInfoList.size() > 0) {
                        if (networkInfoList.get(0) != null) {
                            // The content code and type are stored on the fragment, and the
                            // network-app call and the tracker below read them from there.
                            fragment.contentCode = networkInfoList.get(0).
                                    getDeeplinkInfo().getContentCode();
                            fragment.contentType = networkInfoList.get(0).
                                    getDeeplinkInfo().getContentType();
                            Networks networks = NavigationHelper.findNetworkById(fragment.activity,
                                    networkInfoList.get(0).getNetworkId());
                            // A network that is not found, or that does not support deep linking,
                            // falls back to tuning by the typed channel number.
                            if (networks != null && networks.getIsDeepLinking()) {
                                NavigationHelper.openNetworkApp(fragment.activity,
                                        fragment.contentCode, fragment.contentType, "",
                                        networkInfoList.get(0).getNetworkId(),
                                        response.getData().getTargetWatchnow());
                                // Missing program name, pay type or language become empty strings
                                // before they reach the tracker.
                                String showName = "";
                                String streamType = "";
                                String trailerUrl = "";
                                if (response.getData() != null) {
                                    showName = response.getData().getProgramName() != null ?
                                            response.getData().getProgramName() : "";
                                    streamType = response.getData().getPayType() != null ?
                                            response.getData().getPayType() : "";
                                    trailerUrl = response.getData().getLanguage() != null ?
                                            response.getData().getLanguage() : "";
                                }
                                CleverTapTracker.getInstance().buildContentProperties(fragment.activity,
                                        "Player>RemoteKeyNavigation", fragment.contentType,
                                        showName, streamType, trailerUrl,
                                        null, null);
                                // Only a PlayerActivity host is prepared for exit and finished;
                                // any other host is left as it is.
                                if (fragment.activity != null &&
                                        fragment.activity instanceof PlayerActivity) {
                                    AppLogger.info("TAG", " mActivity :: " + fragment.activity);
                                    ((PlayerActivity) fragment.activity).prepareForExit();
                                    fragment.activity.finish();

                                }
                            } else {
                                RemoteKeyFragment.tuneToChannel(fragment);
                            }
                        }
                    }
                } else {
                    NavigationHelper.showTemplateDialog(fragment.activity,
                            fragment.preferences.getRemoteChannelTemplate(),
                            fragment.pendingPath, "", "",
                            ScreenType.SECTION_SCREEN, "Bottom_Rendering",
                            "", null);
                }

            }
            // Runs after every success on an attached fragment, including the dialog branch, so
            // the entered digits do not stay on screen.
            fragment. channelNumberView.setText("");
            fragment.setNumberVisible(false);
        }
    }

    @Override
    public void onFailure(Error error) {
        // A failed request only hides the number; setNumberVisible(false) also clears its text.
        if (fragment.isAdded()) {
            int defaultValue = RemoteKeyFragment.DEFAULT_VALUE;
            fragment.setNumberVisible(false);
        }
    }
}
