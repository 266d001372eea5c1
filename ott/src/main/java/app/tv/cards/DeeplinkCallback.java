/*
 * Handles the reply to BannerPresenter.loadDeeplink. On success it copies the non-blank content
 * and partner codes into the owner presenter's fields, records the deeplink in the analytics
 * session, sends a playback event and opens the deeplink package with the owner's codes. On
 * failure it logs the error and shows its message in a short toast; a null error does nothing.
 */
package app.tv.cards;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.DeeplinkInfo;

import java.util.HashMap;

import app.analytics3.AnalyticsSession;
import app.purchase.MiscHelpers;
import util.StringUtils;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
        public final BannerPresenter owner;
        public final String deeplink;
        public final String referrer;
        public DeeplinkCallback(BannerPresenter owner, String deeplink, String errorMsg, String referrer) {
            this.owner = owner;
            this.deeplink = deeplink;
            this.referrer = referrer;
        }
        @Override
        public void onFailure(com.evberen.ottsdk.model.Error t) {
            if (t != null) {
                MiscHelpers.logError(t, StringUtils.builder(" "), "detailsFragmentDeepLinkError");
                Toast.makeText(owner.context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(Object response) {
            DeeplinkInfo details = (DeeplinkInfo) response;
            // A null response, or a code that is null or only whitespace, leaves the owner's field
            // at the empty string that loadDeeplink set.
            if (details != null && details.getContentCode() != null && details.getContentCode().trim().length() > 0) {
                owner.contentCode = details.getContentCode();
            }
            if (details != null && details.getPartnerCode() != null && details.getPartnerCode().trim().length() > 0) {
                owner.partnerCode = details.getPartnerCode();
            }
            HashMap channelNetworkHashMap;
            channelNetworkHashMap = StringUtils.mapOf("value", "1");
            AnalyticsSession.getInstance().deeplink = deeplink;
            // The owner's context is cast to FragmentActivity, so the presenter must have been
            // built with an activity of that type.
            NavigationHelper.sendPlaybackEvent((FragmentActivity) owner.context, channelNetworkHashMap);
            // This reads the owner's fields rather than the response, so it gets "" for any code
            // the response lacked.
            NavigationHelper.openDeeplinkPackage(owner.context, owner.contentCode, referrer, owner.partnerCode);
        }
    }
