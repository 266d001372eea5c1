package it.elvidex.devapp.auth.model

import java.io.IOException

/**
 * No signed-in user, so no token; an IOException so a request that needs a token fails like any
 * other network call.
 */
class NotAuthenticatedException : IOException("No signed-in user")
