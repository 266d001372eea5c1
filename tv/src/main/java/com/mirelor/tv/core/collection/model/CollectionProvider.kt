/*
 * Abstracts fetching a collection by id, usable as provider[id].
 */
package com.mirelor.tv.core.collection.model

interface CollectionProvider {
    suspend operator fun get(collectionId: String): Collection?
}
