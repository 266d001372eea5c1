/*
 * Reacts to the result of a content-page request for MainActivity. In mode 0, a successful result
 * does one of two things: when deeplinkFirst is set it starts playback of the page, either in a
 * network's app or in the in-app player; otherwise it resets the activity to its home menu state.
 * Any other mode first calls OttSdkUtils.fetchBottomTemplates with a new mode-0 instance built
 * from the same fields, so the page is handled when that fetch calls back. Failure in every mode
 * sends the activity home with the error message. The callback reads and writes MainActivity's
 * public fields directly.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

public class DetailsCallback implements ResultCallback {
    /**
     * Selects the branch in both callbacks: 0 acts on the page, and any other value chains through
     * the bottom-template fetch first.
     */
    public final int mode;
    public final MainActivity activity;
    public final boolean deeplinkFirst;
    public final ContentPage page;
    public final boolean fromBackStack;
    public DetailsCallback(MainActivity activity, boolean deeplinkFirst, ContentPage page, boolean fromBackStack, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.deeplinkFirst = deeplinkFirst;
        this.page = page;
        this.fromBackStack = fromBackStack;
    }

    @Override
    public void onFailure(Error error) {
        // Mode 1 and the default branch both call resetToHome with the error's message, so the
        // mode does not change failure handling.
        switch (mode) {
            default: MainActivity.resetToHome(activity, error.getMessage());
                break;
            case 1:       MainActivity.resetToHome(activity, error.getMessage());
                break;
        }
    }

    @Override
    public void onSuccess(Object pageObj) {
        // mode 0 opens the page; any other mode fetches the bottom templates first and then runs mode 0
        switch (mode) {
            case 0: if (deeplinkFirst) {
                String contentCode;
                String contentType;
                Networks network;
                // The page's deeplink info is parsed into per-network entries, and only the first
                // entry supplies networkId and deeplinkInfo. networkId stays 0 when the list is
                // null or empty, or when its first entry is null.
                List<NetworkInfo> networkInfoList = NavigationHelper.parseNetworkInfoList(page.getPageInfo().getAttributes().getDeeplinkInfo());
                int networkId = 0;
                DeeplinkInfo deeplinkInfo = null;
                if (null != networkInfoList && networkInfoList.size()> 0) {
                    if (networkInfoList.get(0) != null) {
                        networkId = networkInfoList.get(0).getNetworkId();
                        deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
                    }
                }
                contentCode = deeplinkInfo.getContentCode();
                contentType = deeplinkInfo.getContentType();
                // When activityRef is set, its referent is used as the context; otherwise the
                // activity itself is. The same fallback recurs on each navigation call below.
                network = NavigationHelper.findNetworkById(activity.activityRef != null ? activity.activityRef.get() : activity, networkId);
                // The network's app is opened only when the lookup finds a network that allows
                // deep linking. Otherwise, for example when findNetworkById returns null, playback
                // falls back to the local player.
                if (network != null && network.getIsDeepLinking()) {
                    NavigationHelper.openNetworkApp((activity.activityRef != null) ? activity.activityRef.get() : activity, contentCode, contentType, network.getAppPackage(), network.getId(), page.getPageInfo().getPath());
                } else {
                    AppLogger.debug(activity.logTag, "Local Player");
                    // The last argument is true unless the page was reached from the back stack.
                    NavigationHelper.openPlayerForResult((activity.activityRef != null) ? activity.activityRef.get() : activity, "details_page", "",
                            page.getPageInfo().getPath(), false, null, !fromBackStack);
                }
            }
            else {
                // The two branches differ only in that this one also clears openDetailsDirect.
                // Both then reset openTvShows, run launch actions, select the home menu entry,
                // collapse the slider menu and show the initial fragment.
                if (activity.openDetailsDirect) {
                    activity.openTvShows = false;
                    activity.openDetailsDirect = false;
                    activity.doLaunchActions(null);
                    activity.selectedMenuPosition = activity.homeMenuIndex;
                    activity.currentPage="home";
                    activity.sliderMenuFragment.collapseMenu();
                    activity.showInitialFragment(null);
                } else {
                    activity.openTvShows = false;
                    activity.doLaunchActions(null);
                    activity.selectedMenuPosition = activity.homeMenuIndex;
                    activity.currentPage="home";
                    activity.sliderMenuFragment.collapseMenu();
                    activity.showInitialFragment(null);
                }
            }
                break;
            default:
                // The new instance is built with mode 0, so when the template fetch succeeds it
                // runs the case-0 handling above rather than fetching again.
                OttSdkUtils.fetchBottomTemplates((activity.activityRef != null) ? activity.activityRef.get() : activity, new DetailsCallback(activity, deeplinkFirst, page, fromBackStack, 0));
                break;
        }
    }
}
