package app.account;

/**
 * Runs after the settings screen replaced its content: kind 1 gives the focus back to the menu
 * (restoreFocus), any other kind to the selected menu row.
 */
public class SettingsDelayedTask implements Runnable {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsDelayedTask(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        if (kind == 1) {
            fragment.restoreFocus();
        } else {
            fragment.focusSelectedItem();
        }
    }
}
