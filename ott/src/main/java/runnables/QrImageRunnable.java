/*
 * Renders a QR bitmap from a prepared render option and puts it into an image view when run.
 */
package runnables;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.github.sumimakito.awesomeqr.AwesomeQrRenderer;
import com.github.sumimakito.awesomeqr.option.RenderOption;

/**
 * Renders a dialog's QR code off the dialog's build and shows it in the given view.
 */
public class QrImageRunnable implements Runnable {
    public final CustomDialogFragment fragment;
    public final RenderOption request;
    public final ImageView view;
    public final int kind;

    public QrImageRunnable(CustomDialogFragment fragment, RenderOption request, ImageView view, int kind) {
        this.fragment = fragment;
        this.request = request;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = AwesomeQrRenderer.render(request).getBitmap();
            // A null bitmap, like a render exception below, leaves the view with whatever image it
            // already had.
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // Failures are only printed; nothing is reported back to the dialog.
            e.printStackTrace();
        }
    }
}
