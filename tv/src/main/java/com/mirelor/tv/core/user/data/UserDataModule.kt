/*
 * Binds `UserRepositoryImpl` as `UserRepository`. It provides a `UserService` built from the
 * `@Authenticated` `Retrofit` and a private "USER_PREFERENCES" `SharedPreferences` file that
 * `UserStore` uses.
 */
package com.mirelor.tv.core.user.data

import android.content.Context
import android.content.SharedPreferences
import com.mirelor.tv.core.user.model.UserRepository
import com.mirelor.tv.core.user.network.UserService
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import it.elvidex.devapp.auth.di.Authenticated
import javax.inject.Named
import retrofit2.Retrofit

@Module
abstract class UserDataModule {
    @Binds
    abstract fun bind(userRepositoryImpl: UserRepositoryImpl): UserRepository

    companion object {
        @Provides
        fun userService(@Authenticated retrofit: Retrofit): UserService =
            retrofit.create(UserService::class.java)

        /**
         * The `"user"` qualifier must match the one on `UserStore`'s constructor parameter.
         */
        @Provides
        @Named("user")
        fun userPreferences(@ApplicationContext context: Context): SharedPreferences =
            context.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE)

    }
}
