/*
 * Sign-in contract: the suspending calls return whether they succeeded, while phone verification
 * reports its outcome through the listener instead.
 */
package it.elvidex.devapp.auth.model

import android.app.Activity
import it.elvidex.devapp.auth.listeners.PhoneVerificationListener

interface Auth {
    suspend fun isPremiumUserLoggedIn(): Boolean

    suspend fun signIn(credentials: Credentials): Boolean

    suspend fun signInAsGuest(): Boolean

    fun startPhoneVerification(phone: String, listener: PhoneVerificationListener, activity: Activity)

    suspend fun signOut()
}
