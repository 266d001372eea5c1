/*
 * Starts phone verification for a number on the auth model, passing along the listener for results
 * and the activity it needs.
 */
package it.elvidex.devapp.auth.usecase

import android.app.Activity

import it.elvidex.devapp.auth.listeners.PhoneVerificationListener
import it.elvidex.devapp.auth.model.Auth

import javax.inject.Inject

class StartPhoneVerification @Inject constructor(val auth: Auth) {
    operator fun invoke(phone: String, listener: PhoneVerificationListener, activity: Activity) {
        auth.startPhoneVerification(phone, listener, activity)
    }
}
