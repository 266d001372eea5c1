/*
 * Wraps the token string in its own type; equality follows the value.
 */
package it.elvidex.devapp.auth.model

data class Token(val value: String)
