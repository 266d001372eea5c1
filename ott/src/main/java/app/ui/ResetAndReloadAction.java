/*
 * Retry action bound to a PageLoadCallback: it clears the requestInFlight flag on the callback's
 * GridFragment and calls loadViewAll again.
 */
package app.ui;

import listeners.ActionListener;

public final class ResetAndReloadAction implements ActionListener {
    public final int index;
    public final PageLoadCallback owner;

    public ResetAndReloadAction(PageLoadCallback owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        // All three branches, including default, run the same steps, so index does not change the
        // outcome.
        switch (index) {
            case 0: {
                GridFragment fragment = this.owner.fragment;
                // The flag is cleared before reloading, so the new load begins with no request
                // marked in flight.
                fragment.requestInFlight = false;
                fragment.loadViewAll();
                break;
            }
            case 1: {
                GridFragment fragment = this.owner.fragment;
                fragment.requestInFlight = false;
                fragment.loadViewAll();
                break;
            }
            default: {
                GridFragment fragment = this.owner.fragment;
                fragment.requestInFlight = false;
                fragment.loadViewAll();
                break;
            }
        }
    }
}
