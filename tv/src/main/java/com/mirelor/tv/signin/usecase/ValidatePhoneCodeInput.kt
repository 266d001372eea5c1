/*
 * Only the length is checked: exactly six characters become a PhoneCode, while "12345" gives null.
 */
package com.mirelor.tv.signin.usecase

import it.elvidex.devapp.auth.model.PhoneCode
import javax.inject.Inject

class ValidatePhoneCodeInput @Inject constructor() {
    operator fun invoke(code: String): PhoneCode? {
        return if (code.length == 6) PhoneCode(code) else null
    }
}
