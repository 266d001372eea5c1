/*
 * Dagger module that supplies FirebaseAuth and binds it as the implementation of both Auth and
 * TokenProvider.
 */
package it.elvidex.devapp.auth.data

import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.model.Auth
import it.elvidex.devapp.auth.model.TokenProvider

@Module
interface AuthDataModule {
    /**
     * Provider methods sit in a companion object because an interface module cannot hold concrete
     * provider bodies.
     */
    @Module
    companion object {
        @Provides
        fun firebaseAuth() = FirebaseAuth()
    }

    @Binds
    fun auth(firebaseAuth: FirebaseAuth): Auth

    @Binds
    fun tokenProvider(firebaseAuth: FirebaseAuth): TokenProvider
}
