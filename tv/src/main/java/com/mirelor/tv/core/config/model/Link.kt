/*
 * Open base class holding a component id, which Moshi reads from the JSON key uuid.
 */
package com.mirelor.tv.core.config.model

import com.squareup.moshi.Json

open class Link(
    @Json(name = "uuid") val componentId: String
)
