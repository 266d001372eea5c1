/*
 * Retrofit interface with one suspending GET that loads a Collection by path id.
 */
package com.mirelor.tv.core.collection.data

import com.mirelor.tv.core.collection.model.Collection
import retrofit2.http.GET
import retrofit2.http.Path

interface CollectionService {
    @GET("/collection/{id}")
    suspend fun getCollection(@Path("id") collectionId: String): Collection
}
