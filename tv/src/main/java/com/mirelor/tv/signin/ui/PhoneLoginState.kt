/*
 * Lists the phone sign-in states that the login fragment turns into messages; Send and
 * IncorrectCode also implement CanLoginInWithPhone.
 */
package com.mirelor.tv.signin.ui

import it.elvidex.devapp.auth.listeners.CanLoginInWithPhone

sealed class PhoneLoginState {
    object NotTouched: PhoneLoginState()
    object Loading: PhoneLoginState()
    /**
     * resend defaults to false; only true makes the fragment show the code-resent message.
     */
    class Send(val phoneNumber: String, val resend: Boolean = false) : PhoneLoginState(), CanLoginInWithPhone
    object Success : PhoneLoginState()

    object IncorrectCode : PhoneLoginState(), CanLoginInWithPhone
    object IncorrectPhoneNumber : PhoneLoginState()
    object IncorrectPhoneNumberFormat : PhoneLoginState()
    object Error : PhoneLoginState()
}
