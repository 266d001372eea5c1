/*
 * Receives the linked-device list for ActiveDevicesFragment and lays out the screen from it. On
 * failure it hides the content panes and shows the error text in the settings or login empty-state
 * view, chosen by settingsMode. On success it replaces the contents of the fragment's devices list
 * with the result, builds a new LoggedInDevicesAdapter over that list, and binds it to
 * devicesGrid. Both paths write directly into the fragment's public views and fields.
 */
package app.account;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.evberen.ottsdk.managers.User.UserManager;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class DeviceListCallback implements UserManager.UserCallback {
    public final ActiveDevicesFragment fragment;

    public DeviceListCallback(ActiveDevicesFragment activeDevicesFragment) {
        this.fragment = activeDevicesFragment;
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Once the fragment is detached nothing is changed, so its views are not touched.
        if (this.fragment.isAdded()) {
            this.fragment.setLoading(false);
            this.fragment.firstLayout.setVisibility(View.GONE);
            this.fragment.lineDividerVertical.setVisibility(View.GONE);
            this.fragment.secondLayout.setVisibility(View.GONE);
            this.fragment.logoImage.setVisibility(View.GONE);
            
            // Exactly one empty-state view is shown, carrying the error message; the other is
            // hidden.
            if (this.fragment.settingsMode) {
                this.fragment.noDataFromSettings.setText(error.getMessage());
                this.fragment.noDataFromSettings.setVisibility(View.VISIBLE);
                this.fragment.noDataFromLogin.setVisibility(View.GONE);
            } else {
                ActiveDevicesFragment activeDevicesFragment = this.fragment;
                activeDevicesFragment.noDataFromLogin.setText(error.getMessage());
                this.fragment.noDataFromLogin.setVisibility(View.VISIBLE);
                this.fragment.noDataFromSettings.setVisibility(View.GONE);
            }
        }
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onSuccess(Object obj) {
        List list = (List) obj;
        if (this.fragment.isAdded()) {
            Activity activity = this.fragment.activity;
            // A null or finishing activity returns before setLoading(false), so the loading state
            // stays as it was.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            this.fragment.setLoading(false);
            // A null or empty list stops loading but leaves the layouts and empty-state views
            // unchanged.
            if (list == null || list.size() <= 0) {
                return;
            }
            
            // Settings mode shows only the device pane with its header. Login mode also shows the
            // first pane, logo and divider, and hides the header.
            if (this.fragment.settingsMode) {
                this.fragment.firstLayout.setVisibility(View.GONE);
                this.fragment.logoImage.setVisibility(View.GONE);
                this.fragment.lineDividerVertical.setVisibility(View.GONE);
                this.fragment.secondLayout.setVisibility(View.VISIBLE);
                this.fragment.settingsHeaderContainer.setVisibility(View.VISIBLE);
            } else {
                this.fragment.firstLayout.setVisibility(View.VISIBLE);
                this.fragment.logoImage.setVisibility(View.VISIBLE);
                this.fragment.lineDividerVertical.setVisibility(View.VISIBLE);
                this.fragment.secondLayout.setVisibility(View.VISIBLE);
                this.fragment.settingsHeaderContainer.setVisibility(View.GONE);
            }
            
            this.fragment.noDataFromSettings.setVisibility(View.GONE);
            this.fragment.noDataFromLogin.setVisibility(View.GONE);
            
            // Fills the maximumdevices string with itemLimit, so a limit of 3 puts "3" in the
            // placeholder. Each literal backslash-n sequence becomes <br> so that Html.fromHtml
            // renders it as a line break.
            String description = String.format(
                    this.fragment.getResources().getString(R.string.maximumdevices),
                    String.valueOf(this.fragment.itemLimit)).replace("\\n", "<br>");
            this.fragment.deviceLimitSubtitle.setText(Html.fromHtml(description));
            
            // Placeholder and error both use active_screens_img, so that image shows while loading
            // and if the load fails.
            com.bumptech.glide.Glide.with(this.fragment.activity)
                    .asDrawable()
                    .load("")
                    .placeholder(R.drawable.active_screens_img)
                    .error(R.drawable.active_screens_img)
                    .into(this.fragment.manageDevicesImage);
                    
            // The contents are replaced in place, so the new adapter receives the same devices
            // list instance the fragment holds.
            this.fragment.devices.clear();
            this.fragment.devices.addAll(list);
            
            ActiveDevicesFragment activeDevicesFragment2 = this.fragment;
            activeDevicesFragment2.devicesAdapter = new LoggedInDevicesAdapter(activeDevicesFragment2, activeDevicesFragment2.activity, activeDevicesFragment2.devices);
            
            ActiveDevicesFragment activeDevicesFragment3 = this.fragment;
            // The fragment is set as the adapter's listener before the adapter is attached to the
            // grid.
            activeDevicesFragment3.devicesAdapter.listener = activeDevicesFragment3;
            activeDevicesFragment3.devicesGrid.setAdapter(activeDevicesFragment3.devicesAdapter);
        }
    }
}
