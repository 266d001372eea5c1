/*
 * Holds the views of one row in the logged-in devices list. The constructor binds the icon, labels
 * and logout button, and makes the button focusable. It routes the button's clicks to
 * app.auth.ClickHandler kind 11 and its focus changes to FocusStateHandler kind 7; both receive
 * this holder, and the focus handler also gets the adapter.
 */
package app.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.FocusStateHandler;
import app.auth.ClickHandler;

import video.laminar.tv.chaupal.android.R;

/**
 * ViewHolder class for an individual device item in the logged-in devices list.
 */
public class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView deviceIcon;
    public final AppCompatTextView deviceName;
    public final AppCompatTextView deviceType;
    public final AppCompatTextView deviceStatus;
    public final AppCompatTextView thisDeviceLabel;
    public final AppCompatButton logoutButton;
    public final LoggedInDevicesAdapter adapter;

    public DeviceViewHolder(LoggedInDevicesAdapter adapter ,View itemView) {
        super(itemView);

        this.adapter = adapter;

        deviceIcon = itemView.findViewById(R.id.device_icon);
        deviceName = itemView.findViewById(R.id.device_name);
        deviceType = itemView.findViewById(R.id.device_type);
        deviceStatus = itemView.findViewById(R.id.device_status);
        thisDeviceLabel = itemView.findViewById(R.id.this_device);
        logoutButton = itemView.findViewById(R.id.logout_button);

        logoutButton.setFocusable(true);
        logoutButton.setOnClickListener(new ClickHandler(DeviceViewHolder.this, 11));

        // The this-device label is tinted only when the adapter has a context. Otherwise it keeps
        // the color from the layout.
        if (adapter.context!=null)
            thisDeviceLabel.setTextColor(adapter.context.getResources().getColor(R.color.logout_btn_bg_color));
        logoutButton.setOnFocusChangeListener(new FocusStateHandler(this, adapter, 7));
    }

}
