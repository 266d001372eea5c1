package app.ui.menu;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.Player;

/** The player controls that own a SubSettingsAdapter: the player whose speed the list sets and the window it shows in. */
public class NetworkItem extends FrameLayout {
    public Player player;
    public PopupWindow settingsWindow;

    public NetworkItem(Context context) {
        super(context);
    }

    public static void applySelectedValue(NetworkItem networkItem, float speed) {
        if (networkItem.player != null) {
            networkItem.player.setPlaybackSpeed(speed);
        }
    }
}
