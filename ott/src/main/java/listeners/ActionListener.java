package listeners;

/**
 * Receives one action from a button, a runnable or a coach mark.
 */
public interface ActionListener {

    void onAction();
}
