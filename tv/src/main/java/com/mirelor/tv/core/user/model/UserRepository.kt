/*
 * Source of the current LoggedUser; GetUser passes its refresh flag straight through.
 */
package com.mirelor.tv.core.user.model

interface UserRepository {
    suspend fun getUser(refresh: Boolean = false): LoggedUser?
    fun getLocalUser(): LoggedUser?
    suspend fun deleteUser()
}
