/*
 * Models a stream address as either a DASH or an HLS variant, both parcelable so they can be
 * passed between Android components.
 */
package com.mirelor.tv.core.asset.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class VideoUrl(open val url: String) : Parcelable {

    @Parcelize
    data class Dash(override val url: String) : VideoUrl(url)

    @Parcelize
    data class Hls(override val url: String) : VideoUrl(url)

    companion object {
        /**
         * MIME labels that the JSON adapter reads to pick the subtype.
         */
        const val DASH_TYPE = "application/dash+xml"
        const val HLS_TYPE = "application/x-mpegURL"
    }

}
