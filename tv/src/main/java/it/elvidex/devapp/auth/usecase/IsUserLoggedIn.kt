/*
 * Asks the auth model, by suspending, whether a premium user is signed in.
 */
package it.elvidex.devapp.auth.usecase

import it.elvidex.devapp.auth.model.Auth

import javax.inject.Inject

class IsUserLoggedIn @Inject constructor(
    private val auth: Auth
) {
    suspend operator fun invoke(): Boolean {
        return auth.isPremiumUserLoggedIn()
    }
}
