/*
 * Maps the JSON keys dash and thumbnails to url and the optional thumbnail.
 */
package com.mirelor.tv.core.asset.model

import com.squareup.moshi.Json

class VideoFile constructor(@Json(name = "dash") val url: VideoUrl, @Json(name = "thumbnails") val thumbnail: ImageUrl?)
