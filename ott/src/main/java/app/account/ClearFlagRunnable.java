/*
 * Posted 500 ms after ActivatePartnerCallback shows its popup, with code 0 from onSuccess and 1
 * from onFailure, to clear the pending flag that callback leaves set.
 */
package app.account;

/**
 * Clears the owner fragment's partnerActivationPending flag. Both action codes clear the same
 * flag.
 */
public class ClearFlagRunnable implements Runnable {
    public final int action;
    public final ActivatePartnerCallback owner;

    public ClearFlagRunnable(ActivatePartnerCallback activatePartnerCallback, int action) {
        this.action = action;
        this.owner = activatePartnerCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.action) {
            case 0:
                // No isAdded check here, so the flag is cleared even if the fragment has detached
                // by then.
                this.owner.fragment.partnerActivationPending = false;
                return;
            default:
                this.owner.fragment.partnerActivationPending = false;
                return;
        }
    }
}
