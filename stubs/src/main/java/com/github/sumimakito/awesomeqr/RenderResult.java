/* Stand-in for the AwesomeQRCode renderer (not served by any registry): plain QR codes drawn from ZXing's encoder. */
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

public class RenderResult {
    private final Bitmap bitmap;

    public RenderResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
