/*
 * Wires the AI search data layer into Dagger by creating AiService from the authenticated Retrofit
 * instance and binding RemoteAiProvider wherever AiProvider is injected.
 */
package com.mirelor.tv.aisearch.data

import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class AiDataModule {

    companion object {
        @Provides
        fun aiService(@Authenticated retrofit: Retrofit): AiService {
            return retrofit.create(AiService::class.java)
        }
    }

    @Binds
    abstract fun bind(aiProvider: RemoteAiProvider): AiProvider
}
