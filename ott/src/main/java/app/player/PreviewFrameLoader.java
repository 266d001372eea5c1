package app.player;

import android.content.Context;

/** The seek-preview frame the overlay shows now: the part of the sprite image and its URL. */
public class PreviewFrameLoader {
    public final PlaybackOverlayFragment fragment;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String baseUrl;
    public final Context context;

    public PreviewFrameLoader(PlaybackOverlayFragment fragment, int x, int y, int width, int height, String baseUrl, Context context) {
        this.fragment = fragment;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.baseUrl = baseUrl;
        this.context = context;
    }
}
