/*
 * Wraps the phone code string in its own type; equality follows the value.
 */
package it.elvidex.devapp.auth.model

data class PhoneCode(val code: String)
