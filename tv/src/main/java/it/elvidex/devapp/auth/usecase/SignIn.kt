/*
 * Turns an email login and password, or a phone verification id and code, into credentials and
 * passes them to the auth model's sign-in, returning its success flag.
 */
package it.elvidex.devapp.auth.usecase

import it.elvidex.devapp.auth.model.Auth
import it.elvidex.devapp.auth.model.Credentials
import it.elvidex.devapp.auth.model.Login
import it.elvidex.devapp.auth.model.Password

import javax.inject.Inject

class SignIn @Inject constructor(private val auth: Auth) {
    suspend fun logInWithEmail(login: Login, password: Password): Boolean {
        return auth.signIn(Credentials.Email(login.value, password.value))
    }

    suspend fun logInWithPhone(verificationId: String, verificationCode: String): Boolean {
        return auth.signIn(Credentials.Phone(verificationId, verificationCode))
    }
}
