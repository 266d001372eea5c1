/*
 * Receives the multilingual configuration from the app manager and stores it in a static field of
 * OttApplication, where getLocalizedConfigs later picks a language block; a failure is only
 * logged.
 */
package com.evberen.ott;

import com.google.gson.Gson;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.MultilingualConfigList;

import org.json.JSONObject;

import com.evberen.ott.utils.AppLogger;

public class AppConfigCallback implements AppManager.AppManagerCallback {
    @Override
    public void onSuccess(Object o) {
        // The cast throws if the result is not a MultilingualConfigList, and a null result leaves
        // any earlier stored config in place.
        MultilingualConfigList configList = (MultilingualConfigList) o;
        if (configList != null) {

            OttApplication.multilingualConfigs = configList;
            try {
                new JSONObject(new Gson().toJson(configList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AppLogger.debug("ottApplication>>>", "onFailure>>" + error.getMessage());
    }
}
