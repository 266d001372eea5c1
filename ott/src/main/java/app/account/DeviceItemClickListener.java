package app.account;

import android.view.View;

import app.ui.events.ButtonListener;

/**
 * Shared by DeviceViewHolder2 for the row (action 0) and its button (any other value). A row click
 * is forwarded to the button, so both end in the same path.
 */
public final class DeviceItemClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceViewHolder2 holder;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // a click on the row is forwarded to its action button
                this.holder.actionButton.performClick();
                return;
            default:
                DeviceViewHolder2 deviceViewHolder2 = this.holder;
                ButtonListener buttonListener = deviceViewHolder2.adapter.buttonListener;
                if (buttonListener != null) {
                    // The position is read at click time, so it follows moves in the list. Clicks
                    // are dropped when the adapter has no listener.
                    buttonListener.onButtonAction(deviceViewHolder2.actionButton, deviceViewHolder2.getAdapterPosition());
                    return;
                }
                return;
        }
    }

    public DeviceItemClickListener(DeviceViewHolder2 holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}
