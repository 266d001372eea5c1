/*
 * Callbacks for the outcomes of a phone verification, from code sent through errors to success.
 */
package it.elvidex.devapp.auth.listeners

interface PhoneVerificationListener {
    fun onCodeSend(verificationId: String)

    fun onError(msg: String)

    fun onIncorrectCode(code: String)

    fun onWrongNumber(number: String)

    fun onWrongNumberFormat(number: String)

    fun onVerificationSuccess()
}
