/*
 * Builds the shared Moshi and two singleton OkHttp/Retrofit pairs: one qualified with
 * @Authenticated, whose client runs connection, token-refresh, auth and profile interceptors, and
 * one unqualified pair with a bare client. Both Retrofits convert with the same Moshi and take
 * their base URL from the backend.url system property, falling back to a built-in default. The
 * Flipper plugin is a singleton, so the network interceptor reports to the one injected plugin
 * instance.
 */
package it.elvidex.devapp.auth

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import it.elvidex.devapp.auth.network.AuthInterceptor
import it.elvidex.devapp.auth.network.NetworkConnectionInterceptor
import it.elvidex.devapp.auth.network.ProfileInterceptor
import it.elvidex.devapp.auth.network.TokenRefresher
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
interface AuthModule {
    @Module
    companion object {
        @Provides
        @Singleton
        fun moshi(adapterFactories: Set<@JvmSuppressWildcards JsonAdapter.Factory>, adapters: Set<@JvmSuppressWildcards Any>): Moshi {
            return Moshi.Builder().apply {
                // Moshi looks up adapters in the order they were added, so injected factories are
                // tried before the plain adapter objects added next.
                for (factory in adapterFactories) add(factory)
                for (adapter in adapters) add(adapter)
                // Added last so any injected factory or adapter for the same type is consulted
                // first; the reflective Kotlin factory only handles the rest.
                addLast(KotlinJsonAdapterFactory())
            }.build()
        }

        @Provides
        @Singleton
        fun networkPlugin(): NetworkFlipperPlugin = NetworkFlipperPlugin()

        /**
         * Application interceptors run on the request in the order added: connectivity is checked
         * before any token work, and the refresher runs before the auth interceptor. Responses
         * pass back through them in reverse. The Flipper network interceptor runs after all of
         * them, so it sees the request as sent.
         */
        @Provides
        @Authenticated
        @Singleton
        fun authenticatedOkHttp(
            authInterceptor: AuthInterceptor,
            tokenRefresher: TokenRefresher,
            networkFlipperPlugin: NetworkFlipperPlugin,
            profileInterceptor: ProfileInterceptor,
            networkConnectionInterceptor: NetworkConnectionInterceptor,
        ): OkHttpClient =
            OkHttpClient.Builder()
                .addNetworkInterceptor(FlipperOkhttpInterceptor(networkFlipperPlugin))
                .addInterceptor(networkConnectionInterceptor)
                .addInterceptor(tokenRefresher)
                .addInterceptor(authInterceptor)
                .addInterceptor(profileInterceptor)
                .build()

        /**
         * Plain client with no interceptors, used by the unqualified Retrofit.
         */
        @Provides
        @Singleton
        fun okHttp() =
            OkHttpClient.Builder().build()

        /**
         * The system property is read once, when this singleton is first created, so setting it
         * later has no effect on this Retrofit.
         */
        @Provides
        @Authenticated
        @Singleton
        fun authenticatedRetrofit(
            @Authenticated okHttpClient: OkHttpClient,
            moshi: Moshi,
        ): Retrofit =
            Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://content.video-app.example"))
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()

        /**
         * Same base URL as the authenticated Retrofit; only the client differs.
         */
        @Provides
        @Singleton
        fun retrofit(
            okHttpClient: OkHttpClient,
            moshi: Moshi,
        ): Retrofit =
            Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://content.video-app.example"))
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
    }
}
