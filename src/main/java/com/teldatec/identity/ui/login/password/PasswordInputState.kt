/*
 * Password field state: it counts as valid for any non-empty text and lets callers set or clear
 * the error message.
 */
package com.teldatec.identity.ui.login.password

import widgets.inputfields.InputFieldState

class PasswordInputState : InputFieldState() {
    override fun isValid() = text.value.isNotEmpty()

    //set error message for the password field
    fun setError(errorInPassword: String) {
        error.value = false
        errorMsg.value = errorInPassword
    }

    override fun showError() {
        errorMsg.value = ""
    }
}
