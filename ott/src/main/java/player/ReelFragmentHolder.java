package player;

import app.carousel.ShortsPlayerFragment;

/**
 * Access to the shorts fragment that registered itself with ReelPlayerHelper.
 */
public final class ReelFragmentHolder {
    private ReelFragmentHolder() {
    }

    public static ShortsPlayerFragment get() {
        return ReelPlayerHelper.fragment;
    }

    /** Moves the feed to position and makes its player the current one. */
    public static void updatePosition(int position) {
        ShortsPlayerFragment fragment = get();
        if (fragment != null && fragment.recyclerView != null && position >= 0) {
            fragment.recyclerView.scrollToPosition(position);
        }
        ReelPlayerHelper.setCurrentIndex(position);
    }
}
