/*
 * Tracks whether the email field is valid by combining a local format check with an error string
 * the server may report, and picks the message resource to show.
 */
package com.teldatec.identity.ui.registration.fieldstate

import widgets.inputfields.InputFieldState
import com.teldatec.identity.R
import com.teldatec.identity.data.registration.CustomerCheck
import com.teldatec.identity.ui.login.widgets.emailValidationCheck

class EmailInputState: InputFieldState() {
    private var isApiErrorStr: String? = null

    /**
     * Passes only for non-blank text whose trimmed form passes emailValidationCheck, and only when
     * no API error is stored. Error is set true on pass and false on fail.
     */
    override fun isValid(): Boolean {
        return if(text.value.isNotBlank() && emailValidationCheck(text.value.trim())
            && isApiErrorStr.isNullOrEmpty()){
            error.value = true
            true
        }else{
            error.value = false
            false
        }
    }

    override fun showError() {
        errorMsg.value = ""
    }

    fun setText(defaultValue: String) {
        text.value = defaultValue
    }

    fun resetError() {
        isApiErrorStr = null
        error.value = true
    }

    /**
     * Empty text takes priority over an API error. Any API value other than EmailConflict gets the
     * invalid-email message.
     */
    fun getErrorId() =
        if (text.value.length == 0) R.string.error_enter_email
        else if (isApiErrorStr == CustomerCheck.EmailConflict.value) R.string.error_txt_email_conflict
        else R.string.error_txt_invalid_email

    fun setApiError(errorStr: String) {
        isApiErrorStr = errorStr
    }

}
