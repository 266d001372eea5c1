/*
 * Central place for app-wide URLs and Glide cache settings. Both Glide methods read one
 * compile-time switch.
 */
package com.mirelor.tv.core

import android.os.Build
import com.bumptech.glide.load.engine.DiskCacheStrategy

object VariablesManager {
    /**
     * Because this is true, glideSkipCache returns true and diskStrategy returns NONE.
     */
    private const val SKIP_CACHE = true
    /**
     * Built again on each access, with the device's Build.BRAND inserted as a path segment.
     */
    val qrCodeUrl: String
        get() = "https://tvapp.example/" + Build.BRAND + "/register"

    val qrCodeVisibleUrl: String
        get() = "https://tvapp.example/"

    val followInstructionUrl: String
        get() = "https://tvapp.example/"

    val noPermissionUrl: String
        get() = "https://tvapp.example/"

    fun glideSkipCache(): Boolean {
        return SKIP_CACHE
    }

    fun diskStrategy(): DiskCacheStrategy {
        return if (SKIP_CACHE) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC
    }
}
