/*
 * Click handler that opens a web-view popup dialog for one of two pages from the app
 * configuration: type 0 shows the terms and conditions page and any other type shows the privacy
 * policy page. The URL goes into the dialog's map under AppConstants.PAGE_URL_KEY, and no button
 * or dismiss listener is attached.
 */
package app.signup;

import android.view.View;

import app.analytics2.DialogType;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.HashMap;

public final class TermsPrivacyClickListener implements View.OnClickListener {
    public final int type;
    public final SignUpFragment fragment;

    public TermsPrivacyClickListener(SignUpFragment signUpFragment, int type) {
        this.type = type;
        this.fragment = signUpFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HashMap hashMap = new HashMap();
                // The configuration is fetched on every click rather than stored in the listener.
                hashMap.put(AppConstants.PAGE_URL_KEY, OttSdkUtils.getAppConfigurations2(fragment.activity).getTermsConditionsPageUrl());
                NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_WEBVIEW_POPUP, hashMap, null, null);
                return;
            default:
                HashMap hashMap2 = new HashMap();
                hashMap2.put(AppConstants.PAGE_URL_KEY, OttSdkUtils.getAppConfigurations2(fragment.activity).getPrivacyPolicyPageUrl());
                NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_WEBVIEW_POPUP, hashMap2, null, null);
                return;
        }
    }
}
