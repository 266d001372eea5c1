package app.playerui;

import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

/**
 * The audio-track list of the player's settings menu: its "auto" row (ClickHandler kind 2) clears
 * the chosen track, a track row (kind 4) picks that track.
 */
public class MenuAdapter {
    public final MenuFragment menu;

    public MenuAdapter(MenuFragment menu) {
        this.menu = menu;
    }

    /** view is a track row: its tag is the track's override and its text the track's label. */
    public static void handleClick(MenuAdapter adapter, View view) {
        Player player = adapter.menu.player;
        if (player == null) {
            return;
        }
        TrackSelectionOverride override = (TrackSelectionOverride) view.getTag();
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setOverrideForType(override).setTrackTypeDisabled(override.getType(), false).build());
        adapter.menu.menuItems.descriptions[1] = ((TextView) view).getText().toString();
        adapter.menu.popup.dismiss();
    }
}
