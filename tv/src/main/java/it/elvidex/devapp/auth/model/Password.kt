/*
 * Wraps the password string in its own type; equality follows the value.
 */
package it.elvidex.devapp.auth.model

data class Password(val value: String)
