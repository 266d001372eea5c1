/*
 * Handles the SDK's app configuration response. On success it collects every value of the returned
 * JSONObject into a JSONArray, in the order of its own names(), and only logs that array. A
 * failure is only logged. The constructor ignores its activity argument, so the callback keeps no
 * state between calls.
 */
package app.callbacks;

import android.util.Log;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigCallback implements AppManager.AppManagerCallback {

    public AppConfigCallback(SplashActivity activity) {
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject response = (JSONObject) o;
        JSONArray jsonArray = null;
        try {
            // A JSONException is rethrown unchecked, so it escapes onSuccess instead of reaching
            // onFailure.
            jsonArray = response.toJSONArray(response.names());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("Splashactivity>>>", "getConfigurationData>>>makeRequests");
        Log.d("Splashactivity>>>", "getConfigurationData>>>" + jsonArray);
    }

    @Override
    public void onFailure(Error e) {
        Log.d("Splashactivity>>>", "getConfigurationData>>>makeRequests" + e.getMessage());
    }
}
