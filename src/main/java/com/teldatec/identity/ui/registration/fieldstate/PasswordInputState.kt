/*
 * Marks the password field valid when passwordValidationCheck accepts the untrimmed text. The
 * class is open, so other password fields can extend it.
 */
package com.teldatec.identity.ui.registration.fieldstate

import widgets.inputfields.InputFieldState
import com.teldatec.identity.ui.login.widgets.passwordValidationCheck

open class PasswordInputState : InputFieldState() {
    override fun isValid(): Boolean {
        return if (passwordValidationCheck(text.value)) {
            error.value = true
            true
        } else {
           error.value = false
            false
        }
    }

    override fun showError() {
        errorMsg.value = ""

    }

    fun resetError() {
        error.value = true
    }

}
