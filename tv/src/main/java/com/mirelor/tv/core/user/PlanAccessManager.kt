/*
 * Singleton front for `UserRepositoryImpl` that gives the logged user either fresh from the
 * network or from local storage. It logs when no user comes back.
 */
package com.mirelor.tv.core.user

import android.util.Log
import com.mirelor.tv.core.user.data.UserRepositoryImpl
import com.mirelor.tv.core.user.model.LoggedUser
import com.mirelor.tv.core.user.usecase.CanWatchAsset
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlanAccessManager @Inject constructor(
    var userRepositoryImpl: UserRepositoryImpl,
    private val canWatchAsset: CanWatchAsset
) {
    init {
        Log.d(USER_TAG, "init")
    }

    /**
     * With refresh set, the repository fetches remotely and saves a copy locally. Null means no
     * premium user is logged in or the call failed.
     */
    suspend fun getUpdatedUser(): LoggedUser? {
        val user = userRepositoryImpl.getUser(refresh = true)
        if (user == null) Log.e(USER_TAG, "user is null")
        Log.d(USER_TAG, "user updated: $user")
        return user
    }

    /**
     * Reads only the stored copy, without network, so it needs no coroutine.
     */
    fun getCurrentUser(): LoggedUser? {
        val user = userRepositoryImpl.getLocalUser()
        if (user == null) Log.e(USER_TAG, "user is null")
        return user
    }

    companion object {
        const val USER_TAG = "planAccessManager"
    }
}
