/*
 * Registers profile networking with Dagger: it builds ProfileService from the @Authenticated
 * Retrofit instance and supplies ProfileRemoteProvider wherever a ProfileProvider is injected.
 */
package com.mirelor.tv.whoswatching.network

import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class ProfileDataModule {

    companion object {
        @Provides
        fun profileService(@Authenticated retrofit: Retrofit): ProfileService =
            retrofit.create(ProfileService::class.java)
    }

    @Binds
    abstract fun bind (profileProvider: ProfileRemoteProvider): ProfileProvider
}
