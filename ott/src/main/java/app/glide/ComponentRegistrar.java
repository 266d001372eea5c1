package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public interface ComponentRegistrar {
    /**
     * Lets a module add or replace components in Glide's registry.
     */
    void registerComponents(Context context, Glide glide, Registry registry);
}
