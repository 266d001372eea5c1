package app.player;

/**
 * The player fragment that the overlay hands play and pause back to.
 */
public interface PlayerControlListener {
}
