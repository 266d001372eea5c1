/*
 * Signs in as a guest through the auth model and returns its result.
 */
package it.elvidex.devapp.auth.usecase

import it.elvidex.devapp.auth.model.Auth

import javax.inject.Inject

class SignInAsGuest @Inject constructor(
    private val auth: Auth
) {
    suspend operator fun invoke(): Boolean = auth.signInAsGuest()
}
