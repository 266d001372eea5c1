/*
 * Sign-in screen states: a login step, then a phone-code or password step that each carry a Login,
 * plus a failure state tagged with a credential error type. Valid variants hold parsed values,
 * Invalid variants hold the raw nullable text.
 */
package com.mirelor.tv.signin.ui

import it.elvidex.devapp.auth.model.Login
import it.elvidex.devapp.auth.model.Password

sealed class SignInState {
    sealed class LoginStep : SignInState() {
        class Invalid(val input: String?) : LoginStep()
        class Valid(val login: Login) : LoginStep()
    }

    sealed class PhoneStep(val login: Login) : SignInState() {
        /**
         * The code is a plain String here, not a PhoneCode.
         */
        class Valid(login: Login, val verificationId: String, val code: String) :
            PhoneStep(login)
        /**
         * Invalid keeps the same verificationId as Valid; only the code may be null.
         */
        class Invalid(login: Login, val verificationId: String, val code: String?) :
            PhoneStep(login)
    }

    sealed class PasswordStep(val login: Login) : SignInState() {
        class Valid(login: Login, val password: Password) : PasswordStep(login)
        class Invalid(login: Login, val password: String?) : PasswordStep(login)
    }

    class InvalidCredentials(val type: InvalidCredentailsType) : SignInState()

    enum class InvalidCredentailsType {
        Gmail, PhoneNumberFormat, PhoneIncorrectNumber, Other
    }
}
