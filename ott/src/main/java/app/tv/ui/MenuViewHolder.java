/*
 * Holder for one menu item whose whole item view is cast to AppCompatButton, so a root that is not
 * a button fails here.
 */
package app.tv.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    public AppCompatButton button;

    public MenuViewHolder(MenuAdapter adapter, View itemView) {
        super(itemView);
        button = (AppCompatButton) itemView;
    }
}
