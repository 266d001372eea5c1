/*
 * Renders the result of an active-screens user request into the account fragment's grid, only
 * while the fragment is added. A null or empty list hides the grid and shows a no-active-screens
 * message. A non-empty list is copied into the fragment's screenItems and wrapped in an
 * AccountAdapter whose button listener is the fragment. Its heading is chosen by
 * showActiveScreens: the settings title when it is set, the player title otherwise. A failure
 * shows the error text when online and the connection error view when offline.
 */
package app.account;

import android.view.View;

import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.Configs;

import java.util.List;

import app.analytics2.ScreenType;
import network.ConnectivityChecker;
import video.laminar.tv.chaupal.android.R;

public class ActiveScreensCallback implements UserManager.UserCallback {
    public final AccountGridFragment fragment;

    public ActiveScreensCallback(final AccountGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        List screenItems = (List) o;

        if (fragment.isAdded() && fragment.activity != null && !fragment.activity.isFinishing()) {
            // Progress is hidden only when showActiveScreens or showActivePartners is set;
            // otherwise it is left as the caller set it.
            if ((fragment.showActiveScreens || fragment.showActivePartners) && fragment.browseFragment != null) {
                fragment.browseFragment.hideProgress();
            }
            fragment.tryAgainButton.setVisibility(View.GONE);
            // The test size() <= 0 sends both null and empty results down the no-data path. The
            // adapter is nulled so no earlier items remain attached.
            if (screenItems == null || screenItems.size() <= 0) {
                fragment.adapter = null;
                fragment.gridView.setVisibility(View.GONE);
                fragment.headingDescText.setVisibility(View.GONE);
                fragment.noDataText.setText(fragment.getString(R.string.no_activeScreens));
                fragment.noDataText.setVisibility(View.VISIBLE);
                // restoreFocus runs first. Under the ACTIVE_PARTNERS tag the submenu list then
                // takes focus, overriding it.
                if (fragment.browseFragment != null) fragment.browseFragment.restoreFocus();

                if (fragment.browseFragment != null && fragment.browseFragment.submenuList != null && ScreenType.fromValue(fragment.getTag()) == ScreenType.ACTIVE_PARTNERS) {
                    fragment.browseFragment.submenuList.requestFocus();
                }
            } else {
                fragment.activeSessionHeader.setVisibility(View.VISIBLE);
                fragment.headingDescText.setVisibility(View.INVISIBLE);
                fragment.gridView.setVisibility(View.VISIBLE);
                // screenItems is cleared and refilled in place, so the fragment keeps the same
                // list object that is then handed to the adapter.
                fragment.screenItems.clear();
                fragment.screenItems.addAll(screenItems);

                fragment.adapter = new AccountAdapter(
                        fragment.activity, ScreenType.ACTIVE_SCREENS, fragment.screenItems
                );
                fragment.adapter.buttonListener = fragment;
                fragment.gridView.setAdapter(fragment.adapter);

                // The localized configs title wins only when AppConfig.settingsTitleEnabled is on,
                // configs is non-null and the matching title is non-null; otherwise the title
                // comes from getAppConfigurations2.
                Configs configs = OttApplication.getLocalizedConfigs();
                if (fragment.showActiveScreens) {
                    if (AppConfig.settingsTitleEnabled && configs != null && configs.getActiveScreensTitleFromSettings() != null) {
                        fragment.headingDescText.setText(configs.getActiveScreensTitleFromSettings());
                    } else
                        fragment.headingDescText.setText(
                                OttSdkUtils.getAppConfigurations2(fragment.getActivity()).getActiveScreensTitleFromSettings()
                        );
                } else {
                    if (AppConfig.settingsTitleEnabled && configs != null && configs.getActiveScreensTitleFromPlayer() != null) {
                        fragment.headingDescText.setText(configs.getActiveScreensTitleFromPlayer());
                    } else
                        fragment.headingDescText.setText(
                                OttSdkUtils.getAppConfigurations2(fragment.getActivity()).getActiveScreensTitleFromPlayer()
                        );
                    // Only the player-title branch moves focus into the grid.
                    fragment.gridView.requestFocus();
                }
                fragment.noDataText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            if (ConnectivityChecker.isConnected(fragment.activity)) {
                String message = error.getMessage();
                // On failure, progress is hidden only for showActiveScreens, not for
                // showActivePartners as on success.
                if (fragment.showActiveScreens && fragment.browseFragment != null) {
                    fragment.browseFragment.hideProgress();
                }
                fragment.adapter = null;
                fragment.gridView.setVisibility(View.GONE);
                fragment.headingDescText.setVisibility(View.GONE);
                // Failure also hides titleLayout, which the empty-list path leaves visible.
                fragment.titleLayout.setVisibility(View.GONE);
                fragment.noDataText.setText(message);
                fragment.noDataText.setVisibility(View.VISIBLE);
                if (fragment.browseFragment != null) fragment.browseFragment.restoreFocus();
            } else {
                AccountGridFragment.showConnectionError(fragment);
            }
        }
    }
}
