/*
 * Checks a user-name field that accepts either an email address or a phone number, using the
 * top-level email and phone checks. isValid writes its outcome into error, so true there means the
 * text passed. showError then picks a message for the current text, and the overload that takes a
 * message forces the failed state.
 */
package com.teldatec.identity.ui.login.widgets

import android.content.Context
import com.cysanex.base.utils.PhoneNumberFormatter
import com.teldatec.identity.R
import widgets.inputfields.InputFieldState
import app.ui.util.LocalizedStrings

class UserNameInputState(val context: Context) : InputFieldState() {

    override fun isValid(): Boolean {

        // The validation result is stored in error and returned as is
        error.value = text.value.isNotEmpty() && (emailValidationCheck(text.value) || isValidPhoneNumber(text.value, PhoneNumberFormatter.parseWithLocale(text.value.trim().toString(), context)))

        return error.value
    }

    fun showError(msg: String) {
        error.value = false
        errorMsg.value = msg
    }

    override fun showError() {
        // Empty text is checked first. Text that fails both checks gets the invalid message, and
        // text that passes either check clears the message.
        errorMsg.value = when {
            text.value.isEmpty() ->
                LocalizedStrings.getLocalizedString(context, R.string.error_txt_empty_email)
            !isValidPhoneNumber(text.value, PhoneNumberFormatter.parseWithLocale(text.value.trim().toString(), context))
                    && !emailValidationCheck(text.value) ->
                LocalizedStrings.getLocalizedString(context, R.string.error_txt_invalid_email)
            else ->
                ""
        }
    }
}
