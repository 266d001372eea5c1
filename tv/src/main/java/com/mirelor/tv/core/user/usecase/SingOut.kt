/*
 * Logs out by signing out of Auth, deleting the stored user, clearing CurrentProfile and finally
 * pushing the Login command.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.model.UserRepository
import com.mirelor.tv.whoswatching.CurrentProfile
import it.elvidex.devapp.auth.model.Auth
import javax.inject.Inject

class SingOut @Inject constructor(
    private val auth: Auth,
    private val userRepository: UserRepository,
    private val navigator: Navigator
) {

    suspend operator fun invoke() {
        auth.signOut()
        // If auth.signOut throws, the stored user and the profile are left in place, because these
        // steps run in order.
        userRepository.deleteUser()
        CurrentProfile.currentProfile = null
        navigator.add(NavigationCommand.Login)
    }
}
