/*
 * Resets the autoScrolling flag of the BannerPagerAdapter held as owner by the given
 * ProfileClickListener.
 */
package home;

import app.ui.click.ProfileClickListener;

public class ClearFlagRunnable implements Runnable {
    public final ProfileClickListener holder;

    public ClearFlagRunnable(ProfileClickListener holder) {
        this.holder = holder;
    }

    @Override    // Runnable
    public void run() {
        ((BannerPagerAdapter) holder.owner).autoScrolling = false;
    }
}
