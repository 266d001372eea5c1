/*
 * Resolves the current user. A LoggedUser from the repository wins; otherwise Auth's premium flag
 * chooses between AnnonymusUser and null.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.user.model.AnnonymusUser
import com.mirelor.tv.core.user.model.User
import com.mirelor.tv.core.user.model.UserRepository
import it.elvidex.devapp.auth.model.Auth
import javax.inject.Inject

class GetUser @Inject constructor(
    private val userRepository: UserRepository,
    val auth: Auth
) {
    suspend operator fun invoke(refresh: Boolean): User? {
        val user  = userRepository.getUser(refresh)
        if (user != null) return user
        // A premium login with no fetched account yields null, so callers can tell this case apart
        // from an anonymous session.
        val isPremium = auth.isPremiumUserLoggedIn()
        return if (!isPremium){
            AnnonymusUser()
        } else {
            null
        }

    }
}
