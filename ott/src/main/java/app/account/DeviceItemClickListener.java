package app.account;

import android.view.View;

import app.ui.events.ButtonListener;

/**
 * Shared by AccountDeviceViewHolder for the row (action 0) and its button (any other value). A row click
 * is forwarded to the button, so both end in the same path.
 */
public final class DeviceItemClickListener implements View.OnClickListener {
    public final int action;
    public final AccountDeviceViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // a click on the row is forwarded to its action button
                this.holder.actionButton.performClick();
                return;
            default:
                AccountDeviceViewHolder deviceHolder = this.holder;
                ButtonListener buttonListener = deviceHolder.adapter.buttonListener;
                if (buttonListener != null) {
                    // The position is read at click time, so it follows moves in the list. Clicks
                    // are dropped when the adapter has no listener.
                    buttonListener.onButtonAction(deviceHolder.actionButton, deviceHolder.getAdapterPosition());
                    return;
                }
                return;
        }
    }

    public DeviceItemClickListener(AccountDeviceViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}
