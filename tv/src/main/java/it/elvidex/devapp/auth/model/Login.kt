/*
 * Entered login tagged as email or phone; both keep the raw string.
 */
package it.elvidex.devapp.auth.model

sealed class Login(val value: String) {
    class Email(value: String) : Login(value)

    class Phone(value: String) : Login(value)
}
