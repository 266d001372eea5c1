/*
 * Receives the media catalog's answer to a deeplink lookup started from a dialog fragment. On
 * failure it logs the error and shows its message in a toast while the fragment still has a
 * context. On success it copies non-blank content and partner codes into the fragment, records the
 * deeplink on the analytics session, sends a playback event and opens the resolved package through
 * NavigationHelper.
 */
package app.details2;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.DeeplinkInfo;

import java.util.HashMap;

import app.analytics3.AnalyticsSession;
import app.purchase.MiscHelpers;

public class DeeplinkCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final CustomDialogFragment fragment;
    public final String deeplink;
    public final String extraCode;

    public DeeplinkCallback(CustomDialogFragment fragment, String deeplink,
                            String catalogCode, String extraCode) {
        this.fragment = fragment;
        this.deeplink = deeplink;
        this.extraCode = extraCode;
    }

    @Override
    public void onFailure(@Nullable com.evberen.ottsdk.model.Error error) {
        // A null error is ignored entirely: nothing is logged and no toast is shown.
        if (error != null) {
            MiscHelpers.logError(error, new StringBuilder(" "), "detailsFragmentDeepLinkError");
            Context context = fragment.getContext();
            if (context != null) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        DeeplinkInfo deeplinkInfo = (DeeplinkInfo) o;
        // A blank or missing code leaves the fragment's previous resolved path or title in place,
        // so openDeeplinkPackage may receive an earlier value or null.
        if (deeplinkInfo != null && deeplinkInfo.getContentCode() != null &&
                deeplinkInfo.getContentCode().trim().length() > 0) {
            fragment.resolvedDeeplinkPath = deeplinkInfo.getContentCode();
        }
        if (deeplinkInfo != null && deeplinkInfo.getPartnerCode() != null &&
                deeplinkInfo.getPartnerCode().trim().length() > 0) {
            fragment.resolvedDeeplinkTitle = deeplinkInfo.getPartnerCode();
        }

        // The playback event carries a single property, value set to "1".
        HashMap eventProperties = new HashMap();
        eventProperties.put("value", "1");
        AnalyticsSession.getInstance().deeplinkUrl = deeplink;
        NavigationHelper.sendPlaybackEvent(fragment.hostActivity, eventProperties);
        Context context = fragment.getContext();
        NavigationHelper.openDeeplinkPackage(context, fragment.resolvedDeeplinkPath, extraCode, fragment.resolvedDeeplinkTitle);
    }
}
