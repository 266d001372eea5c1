package app.tasks;

import app.settings.SettingsItemHolder;

/**
 * Runs after a settings row opened its screen: kind 11 keeps the focus on that row.
 */
public class SettingsRunnable implements Runnable {
    public final SettingsItemHolder holder;
    public final int kind;

    public SettingsRunnable(SettingsItemHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.itemView.requestFocus();
        holder.adapter.notifyDataSetChanged();
    }
}
