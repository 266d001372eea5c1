/*
 * Clears the stored user through the concrete UserRepositoryImpl rather than the UserRepository
 * interface.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.user.data.UserRepositoryImpl
import javax.inject.Inject

class DeleteLocalUser @Inject constructor(private val userRepositoryImpl: UserRepositoryImpl) {

    suspend operator fun invoke() {
        userRepositoryImpl.deleteUser()
    }
}
