/*
 * Receives a Glide bitmap load and puts the image into one of two screens, chosen by mode. With
 * mode 0 the owner is a DialogHolder, and the bitmap becomes its dialog's background. Otherwise
 * the owner is a PaymentFragment, and a cropped part of the bitmap goes into its QR image view.
 * onResourceReady hands every result to applyBitmap, which does the per-mode work. onLoadCleared
 * only acts for the payment screen, where it ends the loading state. The owner is cast on each
 * use, so it must match the mode.
 */
package app.details2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evberen.ott.utils.AppLogger;

import app.payment.PaymentFragment;

public class BitmapTarget extends CustomTarget {
    /**
     * Cast to DialogHolder or PaymentFragment according to mode; a mismatched pair fails with a
     * ClassCastException at the first callback that uses it.
     */
    public final Object owner;
    public final int mode;

    public BitmapTarget(Object owner, int mode) // 0 -> DialogHolder, otherwise PaymentFragment
    {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Called with the loaded bitmap.
     */
    @Override
    public void onResourceReady(Object obj, Transition transition) {
        // Both branches call applyBitmap, which does the real mode dispatch; the cast assumes the
        // request was built to load a Bitmap.
        switch (mode) {
            case 0:
                applyBitmap((Bitmap) obj);
                return;
            default:
                applyBitmap((Bitmap) obj);
                return;
        }
    }

    /**
     * Called when the load is cleared; stops the payment screen's loading state.
     *
     * @param drawable
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
        switch (mode) {
            case 0:
                return;
            default:
                ((PaymentFragment) owner).setLoading(false);
                return;
        }
    }

    public void applyBitmap(Bitmap bitmap) {
        switch (mode) {
            case 0:
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The metrics stay zeroed when the host activity is null, so widthPixels is 0 and
                // the width check below is false for any bitmap, leaving it unscaled.
                DisplayMetrics metrics = new DisplayMetrics();
                Activity activity = ((DialogHolder) owner).dialogFragment.hostActivity;
                if (activity != null) {
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
                int widthPixels = metrics.widthPixels;
                if (width < widthPixels) {
                    try {
                        int i = width / widthPixels;
                        if (i != 0) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, widthPixels, height / i, false);
                        }
                    } catch (Exception exception) {
                        AppLogger.log("Exception occured", "here" + exception.getMessage());
                    }
                }
                ((DialogHolder) owner).dialogFragment.backgroundImageView.setImageBitmap(bitmap);
                return;
            default:
                // Crops a 228 by 240 region whose top-left corner is at x 30, y 216;
                // Bitmap.createBitmap throws IllegalArgumentException unless the source is at
                // least 258 pixels wide and 456 tall.
                Bitmap cropped = Bitmap.createBitmap(bitmap, 30, 216, 228, 240);
                ((PaymentFragment) owner).qrImage.setImageBitmap(cropped);
                ((PaymentFragment) owner).setLoading(false);
                return;
        }
    }
}
