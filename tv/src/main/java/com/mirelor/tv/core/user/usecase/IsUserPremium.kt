/*
 * Counts a user as premium only when GetUser yields a LoggedUser, so AnnonymusUser and null both
 * give false.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.user.model.LoggedUser
import javax.inject.Inject

class IsUserPremium @Inject constructor(val getUser: GetUser) {
    suspend operator fun invoke(refresh: Boolean = false): Boolean {
        val user = getUser(refresh)
        return user is LoggedUser
    }
}
