/*
 * Returns the repository's locally held user without suspending, unlike GetUser, or null when none
 * is held.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.user.model.LoggedUser
import com.mirelor.tv.core.user.model.UserRepository
import javax.inject.Inject

class GetLocalUser @Inject constructor(private val userRepository: UserRepository) {

    operator fun invoke(): LoggedUser? {
        return userRepository.getLocalUser()
    }
}
