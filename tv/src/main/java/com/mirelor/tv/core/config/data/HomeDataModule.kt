/*
 * Dagger wiring for configuration: builds ConfigService from the @Authenticated Retrofit instance
 * and binds RemoteConfigProvider wherever a ConfigProvider is injected.
 */
package com.mirelor.tv.core.config.data

import com.mirelor.tv.core.config.model.ConfigProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
internal abstract class HomeDataModule {
    companion object {
        @Provides
        fun configService(@Authenticated retrofit: Retrofit): ConfigService {
            return retrofit.create(ConfigService::class.java)
        }
    }

    @Binds
    abstract fun configProvider(configProvider: RemoteConfigProvider): ConfigProvider
}
