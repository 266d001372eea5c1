package com.mirelor.tv.core.user.data

import android.util.Log
import com.mirelor.tv.core.user.model.LoggedUser
import com.mirelor.tv.core.user.model.UserRepository
import com.mirelor.tv.core.user.network.UserService
import it.elvidex.devapp.auth.model.Auth
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val remoteStore: UserService,
    private val localStore: UserStore,
    private val auth: Auth
) : UserRepository {

    override suspend fun getUser(refresh: Boolean): LoggedUser? {
        // Reads the user remotely on refresh, locally otherwise; only returned while a premium user is logged in.
        return try {
            val user = if(!refresh) localStore.getUser() else remoteStore.getUser()
            // The premium check runs after the read, so a refresh still hits the network for
            // non-premium users. They get null and the store is left as it was.
            if (auth.isPremiumUserLoggedIn()) {
                // Replaces the stored copy with the fresh one. A null result clears it.
                if (refresh) localStore.saveUser(user)
                user // Return the user if they're allowed to log in.
            } else {
                null
            }
        } catch (ex: Throwable) {
            // Network or parsing failures return null and leave the stored user untouched.
            Log.e("network_error", "getUser")
            null
        }
    }

    /**
     * Writes directly, without the premium check in getUser.
     */
    fun saveUser(loggedUser: LoggedUser) {
        localStore.saveUser(loggedUser)
    }

    /**
     * Deletes a local session of the logged in  user
     */
    override suspend fun deleteUser() {
        localStore.deleteUser()
    }

    /**
     * Returns a local session of the logged in user
     */
    override fun getLocalUser(): LoggedUser? = localStore.getUser()





}
