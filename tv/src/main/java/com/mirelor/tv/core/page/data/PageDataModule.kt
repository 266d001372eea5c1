/*
 * Dagger bindings that make PageProvider resolve to the network-backed RemotePageProvider, and
 * that build its PageService from the Retrofit instance marked @Authenticated.
 */
package com.mirelor.tv.core.page.data

import com.mirelor.tv.core.page.model.PageProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class PageDataModule {

    @Binds
    abstract fun pageProvider(pageProvider: RemotePageProvider): PageProvider

    companion object {
        @Provides
        fun pageService(@Authenticated retrofit: Retrofit): PageService {
            return retrofit.create(PageService::class.java)
        }
    }
}
