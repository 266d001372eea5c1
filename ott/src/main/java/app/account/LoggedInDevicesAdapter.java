/*
 * Turns a list of UserLinkedDevices into sign-out rows for ActiveDevicesFragment. Every row uses
 * one view type and layout, and onBindViewHolder fills it from the item at that position: focus
 * rules, a device icon, a subtype line, a type label, a last-used date and either a sign-out
 * button or a this-device label. It reads the owner's grid, mode and activity, so rows must be
 * bound only after the owner's onCreateView has run. Each sign-out button is tagged 111, which is
 * what the owner's onButtonAction checks before opening its dialog.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.events.ButtonListener;

import util.StringUtils;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.user.UserLinkedDevices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import home.DpadFocusListener;

import video.laminar.tv.chaupal.android.R;

public class LoggedInDevicesAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept by reference as passed in; item i of this list is row i on screen.
     */
    public final List devices;
    public ButtonListener listener;
    public final ActiveDevicesFragment owner;

    @Override
    public int getItemViewType(int position) {
        // Returns RecyclerView's default of 0, so all rows share one view type and
        // onCreateViewHolder ignores its type argument.
        return super.getItemViewType(position);
    }


    public LoggedInDevicesAdapter(ActiveDevicesFragment activeDevicesFragment, Context context, List devices) {
        this.owner = activeDevicesFragment;
        this.devices = devices;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DeviceViewHolder(this, StringUtils.inflate(viewGroup, R.layout.item_logged_in_details, viewGroup, false));
    }

    /**
     * Casts every holder to DeviceViewHolder, matching what onCreateViewHolder creates.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // With at most one device, the grid, the row and its sign-out button are made unfocusable;
        // nothing in this method sets them focusable again.
        if (this.devices.isEmpty() || this.devices.size() == 1) {
            this.owner.devicesGrid.setFocusable(false);
            deviceViewHolder.itemView.setFocusable(false);
            deviceViewHolder.itemView.setFocusableInTouchMode(false);
            deviceViewHolder.logoutButton.setFocusable(false);
            deviceViewHolder.logoutButton.setFocusableInTouchMode(false);
        }

        // Initial focus: in settings mode either of the first two rows asks for it unless that row
        // is the current device, whose button is hidden; otherwise only row 0 asks. Example: in
        // settings mode with row 0 current and row 1 not, row 1's button requests focus.
        if (this.owner.settingsMode) {
            if (i == 0 || i == 1) {
                if (!((UserLinkedDevices) this.devices.get(i)).getIsCurrentDevice()) {
                    deviceViewHolder.logoutButton.requestFocus();
                }
            }
        } else if (i == 0) {
            deviceViewHolder.logoutButton.requestFocus();
        }

        deviceViewHolder.logoutButton.setOnKeyListener(new DpadFocusListener(this, i, 2));
        if (deviceViewHolder.adapter.devices != null && !deviceViewHolder.adapter.devices.isEmpty()) {
            // A non-empty logo URL wins: Glide loads it with a cross-fade and shows the gradient
            // drawable if loading fails. Without one, the icon is chosen from the device ID
            // string.
            if (!TextUtils.isEmpty(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceLogo())) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(deviceViewHolder.adapter.owner.activity).load(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceLogo()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).error(R.drawable.bg_gredient_for_profiles)).into(deviceViewHolder.deviceIcon);
            } else if (deviceViewHolder.adapter.devices.get(i) != null && ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceId() != null) {
                String deviceId = ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceId().toString();
                // IDs matching Device.MOBILE or Device.ANDROIDTAB, or 7, get the mobile image; 5,
                // 17, 16, 39, or a type containing Web Browser, get the web image; all others get
                // the TV image.
                if (deviceId.equalsIgnoreCase(Device.MOBILE.getValue()) || deviceId.equalsIgnoreCase(Device.ANDROIDTAB.getValue()) || deviceId.equalsIgnoreCase("7")) {

                    deviceViewHolder.deviceIcon.setImageDrawable(deviceViewHolder.adapter.owner.activity.getDrawable(R.drawable.mobile_image));

                } else if (deviceId.equalsIgnoreCase("5") || deviceId.equalsIgnoreCase("17") || deviceId.equalsIgnoreCase("16") || deviceId.equalsIgnoreCase("39") || (!(deviceViewHolder.adapter.devices.get(i) == null || ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceType() == null) && ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceType().contains("Web Browser"))) {

                    deviceViewHolder.deviceIcon.setImageDrawable(deviceViewHolder.adapter.owner.activity.getDrawable(R.drawable.web_image));

                } else {
                    deviceViewHolder.deviceIcon.setImageDrawable(deviceViewHolder.adapter.owner.activity.getDrawable(R.drawable.tv_image));

                }
            }
            // There are two getters that differ only in case. The first is shown with a "Type : "
            // prefix and the second is shown bare. If both are empty, this view is hidden.
            if (!TextUtils.isEmpty(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceSubtype())) {
                deviceViewHolder.deviceName.setVisibility(View.VISIBLE);
                deviceViewHolder.deviceName.setText(StringUtils.builder("Type : ").append(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceSubtype()).toString());
            } else if (!TextUtils.isEmpty(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceSubType())) {
                deviceViewHolder.deviceName.setVisibility(View.VISIBLE);
                deviceViewHolder.deviceName.setText("" + ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceSubType());
            } else {
                deviceViewHolder.deviceName.setVisibility(View.GONE);
            }

            // With no ID, the type line shows getDeviceType or is hidden when that is empty. With
            // an ID, a non-empty getDeviceType still wins; otherwise a name mapped from the ID is
            // shown, with Other Platforms for unmatched IDs, so that line is always visible.
            // Example: ID 17 with an empty type shows Samsung TV.
            if (deviceViewHolder.adapter.devices.get(i) == null || ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceId() == null) {
                if (!TextUtils.isEmpty(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceType())) {
                    deviceViewHolder.deviceType.setVisibility(View.VISIBLE);
                    deviceViewHolder.deviceType.setText("" + ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceType());
                } else {
                    deviceViewHolder.deviceType.setVisibility(View.GONE);
                }
            } else {
                String deviceId = ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceId().toString();
                if (!TextUtils.isEmpty(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceType())) {
                    deviceViewHolder.deviceType.setVisibility(View.VISIBLE);
                    deviceViewHolder.deviceType.setText("" + ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getDeviceType());
                } else {
                    if (deviceId.equalsIgnoreCase(Device.MOBILE.getValue())) {
                        // These names are fixed English strings rather than resources.
                        deviceViewHolder.deviceType.setText("Android Mobile");
                    } else if (deviceId.equalsIgnoreCase(Device.ANDROIDTAB.getValue())) {
                        deviceViewHolder.deviceType.setText("Android TAB");
                    } else if (deviceId.equalsIgnoreCase(Device.ANDROIDTV.getValue())) {
                        deviceViewHolder.deviceType.setText("Android TV");
                    } else if (deviceId.equalsIgnoreCase(Device.FIRETV.getValue())) {
                        deviceViewHolder.deviceType.setText("Fire TV");
                    } else if (deviceId.equalsIgnoreCase("5")) {
                        deviceViewHolder.deviceType.setText("Web Browser");
                    } else if (deviceId.equalsIgnoreCase("55")) {
                        deviceViewHolder.deviceType.setText("Apple TV");
                    } else if (deviceId.equalsIgnoreCase("7")) {
                        deviceViewHolder.deviceType.setText("IOS");
                    } else if (deviceId.equalsIgnoreCase("17")) {
                        deviceViewHolder.deviceType.setText("Samsung TV");
                    } else if (deviceId.equalsIgnoreCase("16")) {
                        deviceViewHolder.deviceType.setText("LG TV");
                    } else if (deviceId.equalsIgnoreCase("39")) {
                        deviceViewHolder.deviceType.setText("VIZIO");
                    } else {
                        deviceViewHolder.deviceType.setText("Other Platforms");
                    }
                    deviceViewHolder.deviceType.setVisibility(View.VISIBLE);
                }
            }

            // The line is hidden when there is no login time; otherwise the millisecond value is
            // formatted with the pattern dd MMM yyyy, English month names and the device's default
            // time zone, after a Last Used prefix.
            if (((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getLoginTime() == null || TextUtils.isEmpty(((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getLoginTime().toString())) {
                deviceViewHolder.deviceStatus.setVisibility(View.GONE);
            } else {
                deviceViewHolder.deviceStatus.setVisibility(View.VISIBLE);
                TextView textView = deviceViewHolder.deviceStatus;
                StringBuilder t = StringUtils.builder("Last Used : ");

                Long time = ((UserLinkedDevices) deviceViewHolder.adapter.devices.get(i)).getLoginTime();

                t.append(time != null ? new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(time)) : time + "");

                textView.setText(t.toString());


            }
            // The current device gets no sign-out button here: its button is hidden and the
            // this-device label shown instead.
            if (((UserLinkedDevices) this.devices.get(i)).getIsCurrentDevice()) {
                deviceViewHolder.logoutButton.setVisibility(View.GONE);
                deviceViewHolder.thisDeviceLabel.setVisibility(View.VISIBLE);
            } else {
                deviceViewHolder.logoutButton.setVisibility(View.VISIBLE);
                deviceViewHolder.thisDeviceLabel.setVisibility(View.GONE);
            }
        }
        // 111 marks the button as a sign-out action for the fragment's listener
        deviceViewHolder.logoutButton.setTag(Integer.valueOf(111));
    }
}
