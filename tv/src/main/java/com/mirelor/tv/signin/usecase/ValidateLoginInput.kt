/*
 * Turns raw sign-in text into a Login by pattern matching, returning null when it is neither an
 * email nor a phone number.
 */
package com.mirelor.tv.signin.usecase

import android.util.Patterns
import it.elvidex.devapp.auth.model.Login
import javax.inject.Inject

class ValidateLoginInput @Inject constructor() {
    suspend operator fun invoke(input: String): Login? {
        // Email is tested first, so text matching both patterns becomes Login.Email.
        return when {
            isEmail(input) -> Login.Email(input)
            isPhoneNumber(input) -> Login.Phone(input)
            else -> null
        }
    }

    private fun isPhoneNumber(input: String?): Boolean {
        return Patterns.PHONE.matcher(input).matches()
    }

    private fun isEmail(input: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(input).matches()
    }
}
