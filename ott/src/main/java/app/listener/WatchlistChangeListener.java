package app.listener;

/**
 * Told when an item of a watchlist row is added or removed.
 */
public interface WatchlistChangeListener {

    void onWatchlistChanged(int position, int type);
}
