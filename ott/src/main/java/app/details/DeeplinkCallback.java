/*
 * Handles the media catalog's answer to a deeplink lookup for the details fragment. On success it
 * copies any non-blank content and partner codes from the returned deeplink info into the
 * fragment. It then records the deeplink source on the shared analytics session, sends a playback
 * event with value 1, and opens the deeplink package with the fragment's codes. On failure it logs
 * the error under a fixed key.
 */
package app.details;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.DeeplinkInfo;

import java.util.HashMap;

import app.analytics3.AnalyticsSession;
import app.purchase.MiscHelpers;
import util.StringUtils;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SectionDetailsFragment fragment;
    public final String deeplinkSource;
    public final String deeplinkType;

    public DeeplinkCallback(SectionDetailsFragment fragment, String deeplinkSource, String deeplinkAction, String deeplinkType) {
        this.fragment = fragment;
        this.deeplinkSource = deeplinkSource;
        this.deeplinkType = deeplinkType;
    }

    @Override
    public void onSuccess(Object data) {
        DeeplinkInfo responseAPI = (DeeplinkInfo) data;
        // Blank or whitespace-only codes are ignored, so the fragment keeps the code it already
        // had: a response code of "  " leaves it unchanged, and the open call below then uses that
        // earlier code.
        if (responseAPI != null && responseAPI.getContentCode() != null && responseAPI.getContentCode().trim().length() > 0) {
            fragment.contentCode = responseAPI.getContentCode();
        }
        if (responseAPI != null && responseAPI.getPartnerCode() != null && responseAPI.getPartnerCode().trim().length() > 0) {
            fragment.partnerCode = responseAPI.getPartnerCode();
        }
        // Deeplink event with value 1
        HashMap eventParams = StringUtils.mapOf("value", "1");
        AnalyticsSession.getInstance().deeplinkSource = deeplinkSource;
        NavigationHelper.sendPlaybackEvent(fragment.activity, eventParams);

        NavigationHelper.openDeeplinkPackage(fragment.activity, fragment.contentCode, deeplinkType, fragment.partnerCode);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (error != null) {
            MiscHelpers.logError(error, StringUtils.builder(" "), "detailsFragmentDeepLinkError");
            Device device = AppConfig.device;
        }
    }
}
