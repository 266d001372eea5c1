/* Stand-in for the AwesomeQRCode renderer (not served by any registry): plain QR codes drawn from ZXing's encoder. */
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.github.sumimakito.awesomeqr.option.color.Color;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class AwesomeQrRenderer {
    private AwesomeQrRenderer() {
    }

    /**
     * Square image of option.size pixels: the code's modules in the dark colour on the light one,
     * inside a border of option.borderWidth pixels in the background colour (light one when the
     * border is not cleared). A module is drawn at patternScale of its cell, centred.
     */
    public static RenderResult render(RenderOption option) {
        if (option.getContent().isEmpty()) throw new IllegalArgumentException("content is empty");
        int size = option.getSize(), border = option.getBorderWidth();
        if (size - 2 * border <= 0) throw new IllegalArgumentException("size is too small for the border");
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(option.getContent(), BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("content does not fit in a QR code", e);
        }
        Color color = option.getColor();
        int modules = matrix.getWidth();
        float cell = (size - 2f * border) / modules;
        float scale = option.getPatternScale() > 0 && option.getPatternScale() <= 1 ? option.getPatternScale() : 1f;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int value;
                if (x < border || y < border || x >= size - border || y >= size - border) {
                    value = option.getClearBorder() ? color.getBackground() : color.getLight();
                } else {
                    float fx = (x - border) / cell, fy = (y - border) / cell;
                    int mx = Math.min((int) fx, modules - 1), my = Math.min((int) fy, modules - 1);
                    float dx = Math.abs(fx - mx - 0.5f), dy = Math.abs(fy - my - 0.5f);
                    boolean inPattern = dx <= scale / 2 && dy <= scale / 2;
                    value = matrix.get(mx, my) && inPattern ? color.getDark() : color.getLight();
                }
                pixels[y * size + x] = value;
            }
        }
        return new RenderResult(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
    }
}
