/*
 * Contributes JSON adapters to Dagger multibound sets: the image-type adapter goes into a set of
 * Any, and a polymorphic factory for VideoUrl goes into a set of JsonAdapter.Factory.
 */
package com.mirelor.tv.core.asset.network

import com.mirelor.tv.core.asset.model.VideoUrl
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class JsonAdaptersModule {

    @Binds
    @IntoSet
    abstract fun imageTypeAdapter(imageTypeJsonAdapter: ImageTypeJsonAdapter): Any

    companion object {
        @Provides
        @IntoSet
        fun videoUrlAdapter(): JsonAdapter.Factory {
            // Reads the "type" field and picks Dash or Hls by its MIME label; because no default
            // is set, an unknown label makes parsing fail.
            return PolymorphicJsonAdapterFactory.of(VideoUrl::class.java, "type")
                .withSubtype(VideoUrl.Dash::class.java, VideoUrl.DASH_TYPE)
                .withSubtype(VideoUrl.Hls::class.java, VideoUrl.HLS_TYPE)
        }
    }
}
