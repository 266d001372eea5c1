package app.listener;

/**
 * Told when an item of a watchlist row is added or removed.
 */
public interface ActionListener2 {

    void onWatchlistChanged(int position, int type);
}
