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

    public TermsPrivacyClickListener(SignUpFragment signUpFragment, int i) {
        this.type = i;
        this.fragment = signUpFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SignUpFragment signUpFragment = this.fragment;
                HashMap hashMap = new HashMap();
                hashMap.put(AppConstants.PAGE_URL_KEY, OttSdkUtils.getAppConfigurations2(signUpFragment.activity).getTermsConditionsPageUrl());
                NavigationHelper.showDialogByType(signUpFragment.activity, DialogType.DIALOG_WEBVIEW_POPUP, hashMap, null, null);
                return;
            default:
                SignUpFragment signUpFragment2 = this.fragment;
                HashMap hashMap2 = new HashMap();
                hashMap2.put(AppConstants.PAGE_URL_KEY, OttSdkUtils.getAppConfigurations2(signUpFragment2.activity).getPrivacyPolicyPageUrl());
                NavigationHelper.showDialogByType(signUpFragment2.activity, DialogType.DIALOG_WEBVIEW_POPUP, hashMap2, null, null);
                return;
        }
    }
}
