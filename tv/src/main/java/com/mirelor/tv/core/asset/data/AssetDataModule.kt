/*
 * Dagger module for asset data that builds AssetService from the authenticated Retrofit instance
 * and binds RemoteAssetProvider wherever AssetProvider is injected.
 */
package com.mirelor.tv.core.asset.data

import com.mirelor.tv.core.asset.model.AssetProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class AssetDataModule {

    companion object {
        @Provides
        fun assetService(@Authenticated retrofit: Retrofit): AssetService {
            return retrofit.create(AssetService::class.java)
        }
    }

    @Binds
    abstract fun bind(assetProvider: RemoteAssetProvider): AssetProvider
}
