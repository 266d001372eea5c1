/*
 * Turns a list of content filters into the default network selection saved in preferences.
 * onSuccess reads only the first filter. When its code is "partnerCode", it joins the codes of the
 * default-selected other partners and then of the default-selected subscribed partners, separated
 * by commas, and stores the result. Failures do nothing.
 */
package com.evberen.ott.utils;

import android.app.Activity;

import com.evberen.ottsdk.ContentFilterWithImage;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class PartnerFilterCallback implements ResultCallback {

    public final Activity activity;

    public PartnerFilterCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StringBuilder filterCode = new StringBuilder();
        final List<ContentFilterWithImage> filters = (List<ContentFilterWithImage>) result;
        // An empty list throws IndexOutOfBoundsException. A first filter with any other code
        // leaves filterCode empty, so nothing is saved.
        if (filters.get(0).filterCode.equalsIgnoreCase("partnerCode")) {
            List<ContentFilterWithImage.OtherPartner> otherPartners = filters.get(0).otherPartners;
            for (int i = 0; i < otherPartners.size(); i++) {
                if (otherPartners.get(i).defaultSelection) {
                    // The first match starts the builder and each later one adds a comma first, so
                    // selected codes A and B give "A,B" with no leading comma.
                    if (filterCode.length() == 0) {
                        filterCode = new StringBuilder(otherPartners.get(i).code);
                    } else {
                        filterCode.append(',');
                        filterCode.append(otherPartners.get(i).code);
                    }
                }
            }
            // Subscribed codes go after the other-partner codes, so other partner A plus
            // subscribed S gives "A,S".
            if (filters.get(0).subscribedPartners != null && filters.get(0).subscribedPartners.size() > 0) {
                List<ContentFilterWithImage.SubscribedPartner> subscribedPartners = filters.get(0).subscribedPartners;
                for (int i = 0; i < subscribedPartners.size(); i++) {
                    if (subscribedPartners.get(i).defaultSelection) {
                        if (filterCode.length() == 0) {
                            filterCode = new StringBuilder(subscribedPartners.get(i).code);
                        } else {
                            filterCode.append(',');
                            filterCode.append(subscribedPartners.get(i).code);
                        }
                    }
                }
            }
        }
        AppLogger.send("filterCode", "" + filterCode);
        // The value is stored as "partnerCode:" plus the list, for example "partnerCode:A,S"; an
        // empty list keeps the previously saved preference.
        if (!filterCode.toString().isEmpty()) {
            AppPreferences appPreferences = AppPreferences.getInstance(activity);
            appPreferences.editor.putString("pref_key_default_selected_networks", "partnerCode:" + filterCode).commit();
        }
    }

    @Override
    public void onFailure(Error error) {

    }
}
