package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public interface GlideOptionsModule {
    /**
     * Lets a module change Glide settings on the builder.
     */
    void applyOptions(Context context, GlideBuilder builder);
}
