/*
 * Building blocks of a page, each tagged with one ComponentType; @Json maps the JSON key uuid onto
 * each id field.
 */
package com.mirelor.tv.core.page.model

import com.squareup.moshi.Json

sealed class Component(val type: ComponentType) {
    class Jumbotron(@Json(name = "uuid") val assetId: String) : Component(ComponentType.JUMBOTRON)

    /**
     * Groups the row-style components; ContinueWatching carries no id, and the others carry a
     * collection id.
     */
    abstract class Carousel(type: ComponentType) : Component(type)

    class ContinueWatching : Carousel(ComponentType.CONTINUE_WATCHING)

    /**
     * The plain Collection maps to the CAROUSEL type.
     */
    class Collection(@Json(name = "uuid") val collectionId: String) : Carousel(ComponentType.CAROUSEL)

    class CollectionPortrait(@Json(name = "uuid") val collectionId: String) : Carousel(ComponentType.PORTRAIT_CAROUSEL)

    class CollectionExpandablePortrait(@Json(name = "uuid") val collectionId: String) : Carousel(ComponentType.PORTRAIT_EXPANDABLE_CAROUSEL)

    class CollectionLargePortrait(@Json(name = "uuid") val collectionId: String) : Carousel(ComponentType.LARGE_PORTRAIT_CAROUSEL)
}
