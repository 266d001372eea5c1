package com.evberen.ott.utils;

import com.squareup.picasso.Callback;

/**
 * Logs the outcome of a media image load.
 */
public class ImageLoadListener implements Callback {

    @Override
    public void onSuccess() {
        AppLogger.debug("ImageLoadListener", "image loaded");
    }

    @Override
    public void onError(Exception e) {
        AppLogger.debug("ImageLoadListener", "image failed: " + e);
    }
}
