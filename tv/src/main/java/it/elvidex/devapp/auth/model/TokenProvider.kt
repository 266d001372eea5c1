/*
 * Hands out the current token; forceRefresh true asks for a fresh one.
 */
package it.elvidex.devapp.auth.model

interface TokenProvider {
    fun get(forceRefresh: Boolean): Token
}
