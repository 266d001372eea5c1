/*
 * Keeps at most one `LoggedUser` as Moshi JSON under a single key in the `"user"` preferences.
 * Writes go through `apply`, so they finish asynchronously.
 */
package com.mirelor.tv.core.user.data

import android.content.SharedPreferences
import com.mirelor.tv.core.user.model.LoggedUser
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Named

class UserStore @Inject constructor(
    private val moshi: Moshi,
    @Named("user") private val sharedPreferences: SharedPreferences
) {

    fun getUser(): LoggedUser? {
        // An absent key returns null before any parsing happens.
        val userJson = sharedPreferences.getString(USER_KEY, null) ?: return null
        return moshi.adapter(LoggedUser::class.java).fromJson(userJson)
    }

    fun saveUser(loggedUser: LoggedUser?) = run {
        // `putString` with null acts as `remove`, so a later `getUser` returns null.
        if (loggedUser == null) {
            sharedPreferences.edit().putString(USER_KEY, null).apply()
            return@run
        }
        val userJson = moshi.adapter(LoggedUser::class.java).toJson(loggedUser)
        sharedPreferences.edit().putString(USER_KEY, userJson).apply()
    }

    /**
     * Clears the key, so a later `getUser` returns null.
     */
    fun deleteUser() {
        sharedPreferences.edit().remove(USER_KEY).apply()
    }

    companion object {
        private const val USER_KEY = "user"
    }

}
