package app.playerui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

/**
 * The player's settings menu: its rows (speed, audio track) and their lists show in a popup
 * over this view.
 */
public class MenuFragment extends FrameLayout {
    public Player player;
    public final MenuItems menuItems = new MenuItems();
    public final RecyclerView settingsList;
    public final PopupWindow popup;
    public RecyclerView.Adapter<?> primarySettings;
    public RecyclerView.Adapter<?> secondarySettings;

    public MenuFragment(Context context) {
        super(context);
        settingsList = new RecyclerView(context);
        settingsList.setLayoutManager(new LinearLayoutManager(context));
        popup = new PopupWindow(settingsList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Shows the given list in the popup. */
    public void displaySettings(RecyclerView.Adapter<?> adapter) {
        settingsList.setAdapter(adapter);
        popup.dismiss();
        popup.showAsDropDown(this);
    }
}
