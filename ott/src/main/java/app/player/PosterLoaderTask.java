/*
 * Loads one poster image into the overlay's posterImage with Picasso and applies a
 * PreviewTransformation built from the stored size, corner, border and title values.
 * AppConfig.useImageLoader picks the source: either the URL itself or a file in the app's files
 * directory derived from it. Mode 0 hands the image view straight to Picasso, while other modes
 * route the result through a CheckoutFragment target and bypass the memory cache. Fragment state
 * is read only inside run, so every check reflects the fragment at the moment the task executes.
 */
package app.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.preview.PreviewTransformation;

import com.evberen.ott.utils.AppConfig;

import java.io.File;

/**
 * Mode 0 loads straight into posterImage. Other modes load into a CheckoutFragment target with the
 * current image as placeholder.
 */
public class PosterLoaderTask implements Runnable {
    public final int mode;
    public final PlaybackOverlayFragment fragment;
    /**
     * Only urls[0] is read. An empty array throws inside the try blocks, and the trace is printed.
     */
    public final String[] urls;
    /**
     * width, height, cornerRadius, borderWidth and title are passed unchanged to every
     * PreviewTransformation this task builds.
     */
    public final int width;
    public final int height;
    public final int cornerRadius;
    public final int borderWidth;
    public final String title;

    public PosterLoaderTask(PlaybackOverlayFragment fragment, String[] urls, int width, int height, int cornerRadius, int borderWidth, String title, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.urls = urls;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.title = title;
    }

    @Override
    public void run() {
        // Assigned only on the file branches, from urls[0].
        File file;
        switch (mode) {
            case 0:
                try {
                    // The load is skipped when the fragment lost its context or views. Failures,
                    // including an empty urls array, are only printed.
                    if (fragment.getContext() == null || fragment.previewFrameLoader == null || fragment.overlayViews.posterImage == null)
                        return;

                    // With the image loader on, Picasso fetches urls[0] directly. Otherwise it
                    // reads the local file computed below.
                    if (AppConfig.useImageLoader) {
                        RequestCreator request = Picasso.get().load(urls[0]);
                        // The error drawable is black at alpha 0x4d, roughly 30% opaque.
                        request.error(new ColorDrawable(Color.parseColor("#4d000000")));
                        request.transform(new PreviewTransformation(width, height, cornerRadius, borderWidth, title, fragment.requireContext()));
                        request.into(fragment.overlayViews.posterImage, null);
                    } else {
                        // An https URL maps to a cached file named after its last path segment, so
                        // ".../img/b.jpg" becomes <filesDir>/b.jpg. Any other value is used as the
                        // file name directly.
                        if ((urls[0]).contains("https"))
                            file = new File(fragment.getContext().getFilesDir() + "/" + urls[0].substring(urls[0].toString().lastIndexOf("/") + 1));
                        else
                            file = new File(fragment.getContext().getFilesDir() + "/" + urls[0]);
                        RequestCreator request = Picasso.get().load(file);
                        request.error(new ColorDrawable(Color.parseColor("#4d000000")));
                        request.transform(new PreviewTransformation(width, height, cornerRadius, borderWidth, title, fragment.requireContext()));
                        request.into(fragment.overlayViews.posterImage, null);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return;
            default:
                if (AppConfig.useImageLoader) {
                    try {
                        // A null overlayViews throws here and is caught like a load failure, while
                        // a missing loader or context returns silently.
                        if (fragment.previewFrameLoader == null || fragment.getContext() == null || fragment.overlayViews.posterImage == null)
                            return;

                        // The target is built from the URL and the image view, and the loaded
                        // result goes to it instead of directly to posterImage.
                        CheckoutFragment requestListener = new CheckoutFragment(fragment, urls[0], fragment.overlayViews.posterImage);
                        RequestCreator request = Picasso.get().load(urls[0]);
                        // Using the current drawable as placeholder keeps the old poster visible
                        // until the new one arrives.
                        request.placeholder(fragment.overlayViews.posterImage.getDrawable());
                        request.transform(new PreviewTransformation(width, height, cornerRadius, borderWidth, title, fragment.requireContext()));
                        // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the result out
                        // of it, so each run decodes the image again.
                        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                        request.into(requestListener);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else {
                    try {
                        // The file path is built before the guard, so a null context here ends in
                        // a caught NullPointerException and a printed trace, not a silent return.
                        if ((urls[0]).contains("https"))
                            file = new File(fragment.getContext().getFilesDir() + "/" + urls[0].substring(urls[0].toString().lastIndexOf("/") + 1));
                        else
                            file = new File(fragment.getContext().getFilesDir() + "/" + urls[0]);

                        if (fragment.previewFrameLoader == null || fragment.getContext() == null || fragment.overlayViews.posterImage == null)
                            return;

                        // The target gets the local file path rather than the URL.
                        CheckoutFragment requestListener = new CheckoutFragment(fragment, file.getPath(), fragment.overlayViews.posterImage);
                        RequestCreator request = Picasso.get().load(file);
                        request.placeholder(fragment.overlayViews.posterImage.getDrawable());
                        // The current drawable serves as both placeholder and error image, so a
                        // missing file leaves the old poster on screen. noFade swaps the new image
                        // in without a fade-in.
                        request.error(fragment.overlayViews.posterImage.getDrawable());
                        request.noFade();
                        request.transform(new PreviewTransformation(width, height, cornerRadius, borderWidth, title, fragment.requireContext()));
                        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                        request.into(requestListener);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
        }
    }
}
