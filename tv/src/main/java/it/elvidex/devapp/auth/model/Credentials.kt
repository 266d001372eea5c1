/*
 * Either email and password, or a phone verification id with its code.
 */
package it.elvidex.devapp.auth.model

sealed class Credentials {
    data class Email(val email: String, val password: String) : Credentials()

    data class Phone(val verificationId: String, val oneTimePassword: String) : Credentials()
}
