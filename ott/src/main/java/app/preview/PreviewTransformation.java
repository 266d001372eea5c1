/*
 * Cuts one rectangle out of a sprite-sheet bitmap for Picasso and gives it a key made of the URL
 * and the rectangle, so each frame is cached apart from the others on the same sheet.
 */
package app.preview;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Cuts one seek-preview frame (x, y, width, height) out of a sprite sheet image.
 */
public class PreviewTransformation implements Transformation {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String baseUrl;
    public final Context context;

    public PreviewTransformation(int x, int y, int width, int height, String baseUrl, Context context) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.baseUrl = baseUrl;
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The rectangle is clipped to the bitmap's edges: width 160 at x 900 on a 1000-wide sheet
        // gives w = 100.
        int w = Math.min(width, source.getWidth() - x);
        int h = Math.min(height, source.getHeight() - y);
        if (x < 0 || y < 0 || w <= 0 || h <= 0) {
            return source;
        }
        Bitmap frame = Bitmap.createBitmap(source, x, y, w, h);
        // createBitmap can hand back the source itself, which must not be recycled.
        if (frame != source) {
            source.recycle();
        }
        return frame;
    }

    @Override
    public String key() {
        // The key uses the requested size, not the clipped one.
        return baseUrl + "#xywh=" + x + "," + y + "," + width + "," + height;
    }
}
