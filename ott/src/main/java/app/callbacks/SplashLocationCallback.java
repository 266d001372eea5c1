/*
 * Passes the result of a location lookup to SplashActivity.handleLocationInfo. On success it
 * passes the fetched LocationInfo with the Configs captured at construction. On failure it passes
 * the location stored in preferenceManager and null for configs, so handleLocationInfo must accept
 * a null Configs.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.LocationInfo;
import com.evberen.ottsdk.model.user.Configs;

public class SplashLocationCallback implements AppManager.AppManagerCallback {

        public final SplashActivity activity;
        public final Configs configs;

        public SplashLocationCallback(SplashActivity activity, Configs configs) {
            this.activity = activity;
            this.configs = configs;
        }

        @Override
        public void onSuccess(Object object) {
            activity.handleLocationInfo((LocationInfo) object, configs);
        }

        @Override
        public void onFailure(Error error) {
            activity.handleLocationInfo(activity.preferenceManager.getLocationInfo(), null);
        }
    }
