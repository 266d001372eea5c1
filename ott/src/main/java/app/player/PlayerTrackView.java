/*
 * Player track view that hands every argument except the host fragment to BaseTrackView unchanged.
 */
package app.player;

import android.content.Context;

import app.widget.BaseTrackView;

public class PlayerTrackView extends BaseTrackView {
    public PlayerTrackView(PlaybackOverlayFragment host, int id, int groupIndex, int trackIndex, int left, String label, Context context) {
        super(id, groupIndex, trackIndex, left, label, context);
    }
}
