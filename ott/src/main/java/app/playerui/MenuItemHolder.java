package app.playerui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the player's settings menu; a click (ClickHandler kind 3) opens the row's list.
 */
public class MenuItemHolder extends RecyclerView.ViewHolder {
    public final MenuFragment menu;

    public MenuItemHolder(MenuFragment menu, View itemView) {
        super(itemView);
        this.menu = menu;
    }
}
