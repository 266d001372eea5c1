package callbacks;

import listeners.ActionListener;

/**
 * Action of an error page that has nothing to retry: its try-again button stays hidden.
 */
public final class DefaultErrorAction implements ActionListener {
    public static final DefaultErrorAction INSTANCE = new DefaultErrorAction();

    @Override
    public void onAction() {
    }
}
