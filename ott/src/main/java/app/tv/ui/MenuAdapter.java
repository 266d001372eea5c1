/*
 * Binds the fragment's menu entries to buttons. Each button shows the item's description, is
 * tagged with its code and gets a left icon picked by that code. The item list is read live from
 * the owning MenuFragment, and views are inflated with that fragment's activity, so the adapter
 * must be used only after the fragment is attached and has loaded its list.
 */
package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ScreenCallbacks;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.Menu;

import video.laminar.tv.chaupal.android.R;

public class MenuAdapter extends RecyclerView.Adapter {
    public final int guideIcon = R.drawable.menu_icon_guide;
    public final int searchIcon = R.drawable.menu_icon_search;
    public final int settingsIcon = R.drawable.menu_icon_setting;
    public final int vodIcon = R.drawable.menu_icon_vod;
    /**
     * One key listener instance is shared by every menu button.
     */
    public View.OnKeyListener keyListener = new app.keys.KeyEventListener(this, 4);

    public final MenuFragment fragment;

    public MenuAdapter(final MenuFragment fragment, ScreenCallbacks itemListener) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Reads the fragment's list on each call, so the count follows whatever list the fragment
        // holds at that moment.
        return fragment.menuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Menu menuItem = (Menu) fragment.menuItems.get(i);
        final MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
        String description = menuItem.getDescription();
        menuViewHolder.button.setText(description);
        menuViewHolder.button.setTag(menuItem.getCode());
        // Codes other than these four leave the button's compound drawables as they were.
        switch (menuItem.getCode()) {
            case "on_demand":
                menuViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(vodIcon, 0, 0, 0);
                break;
            case "search":
                menuViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(searchIcon, 0, 0, 0);
                break;
            case "guide":
                menuViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(guideIcon, 0, 0, 0);
                break;
            case "settings":
                menuViewHolder.button.setCompoundDrawablesWithIntrinsicBounds(settingsIcon, 0, 0, 0);
                break;
        }
        menuViewHolder.button.setOnKeyListener(keyListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.fragment.activity).inflate(R.layout.item_menu, viewGroup, false);
        // The inflated root itself becomes the button, so item_menu's root must be an
        // AppCompatButton.
        return new MenuViewHolder(this, inflate);
    }

}
