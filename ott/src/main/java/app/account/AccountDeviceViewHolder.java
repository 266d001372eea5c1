/*
 * Holds the views of one device row and routes its input: the row and its action button share one
 * focus listener, and DeviceItemClickListener makes a row click (action 0) perform the button's
 * click, which (action 1) passes the button and the row's adapter position to the adapter's
 * buttonListener when one is set.
 */
package app.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.FocusStyleListener;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public class AccountDeviceViewHolder extends RecyclerView.ViewHolder {

    public final AccountAdapter adapter;
    public final AppCompatButton actionButton;
    public final AppCompatTextView deviceNameText;
    public final AppCompatTextView currentDeviceText;
    public AppCompatTextView deviceTypeText, activeStateText;
    public View.OnFocusChangeListener focusListener = new FocusStyleListener(this, 7);

    public AccountDeviceViewHolder(AccountAdapter adapter, View itemView, boolean isSelected) {
        super(itemView);
        this.adapter = adapter;

        deviceNameText = itemView.findViewById(R.id.device_name);

        // Only one of deviceTypeText and activeStateText is looked up, chosen by isSelected; the
        // other stays null for the holder's whole life.
        if (isSelected) {
            deviceTypeText = itemView.findViewById(R.id.device_type);
        } else {
            activeStateText = itemView.findViewById(R.id.active_state);
        }

        currentDeviceText = itemView.findViewById(R.id.current_device);
        actionButton = itemView.findViewById(R.id.action_grid_button);

        itemView.setOnFocusChangeListener(focusListener);
        actionButton.setOnFocusChangeListener(focusListener);

        itemView.setOnClickListener(new DeviceItemClickListener(this, 0));
        actionButton.setOnClickListener(new DeviceItemClickListener(this, 1));

        itemView.setFocusable(true);
    }
}
