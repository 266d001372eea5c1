/*
 * Wraps non-blank text in Password, so empty or whitespace-only input such as "  " gives null.
 */
package com.mirelor.tv.signin.usecase

import it.elvidex.devapp.auth.model.Password
import javax.inject.Inject

class ValidatePasswordInput @Inject constructor() {
    suspend operator fun invoke(input: String): Password? {
        return input.takeIf { it.isNotBlank() }
            ?.let { Password(it) }
    }
}
