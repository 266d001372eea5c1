/*
 * Converts ImageType to and from JSON strings for Moshi, reading any letter case and always
 * writing lowercase names.
 */
package com.mirelor.tv.core.asset.network

import com.mirelor.tv.core.asset.model.ImageType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale
import javax.inject.Inject

class ImageTypeJsonAdapter @Inject constructor() {
    @FromJson
    fun fromJson(imageType: String): ImageType {
        // Throws IllegalArgumentException when the uppercased string names no ImageType constant.
        return ImageType.valueOf(imageType.uppercase(Locale.ROOT))
    }

    @ToJson
    fun toJson(imageType: ImageType): String {
        // Locale.ROOT keeps casing the same on every device locale, so written values read back
        // through fromJson.
        return imageType.name.lowercase(Locale.ROOT)
    }
}
