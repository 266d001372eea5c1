package host;

/**
 * Marks the player fragment that overlay and remote-key fragments are attached to.
 */
public interface PlayerFragmentApi {
}
