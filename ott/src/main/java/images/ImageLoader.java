package images;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * Loads an image as a bitmap at the given size into a target (the guide grids' logo and banner
 * targets), showing the placeholder resource while it loads.
 */
public class ImageLoader {

    public static void load(Context context, String url, int width, int height, CustomTarget target, int placeholder) {
        Glide.with(context).asBitmap().load(url).override(width, height).placeholder(placeholder).into(target);
    }
}
