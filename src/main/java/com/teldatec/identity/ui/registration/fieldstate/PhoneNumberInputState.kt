/*
 * Validates the phone field by length, a number check keyed to a country code, and any stored
 * server error, then chooses the matching message resource.
 */
package com.teldatec.identity.ui.registration.fieldstate

import widgets.inputfields.InputFieldState
import com.cysanex.base.utils.PhoneValidator
import com.teldatec.identity.R
import com.teldatec.identity.data.registration.CustomerCheck
import com.teldatec.identity.ui.login.widgets.isValidPhoneNumber

class PhoneNumberInputState(private val defaultCountryISO: String) : InputFieldState() {
    private var isApiErrorStr: String? = null

    /**
     * PhoneValidator derives the country code from the trimmed number together with
     * defaultCountryISO. A stored API error blocks a pass until resetError clears it.
     */
    override fun isValid(): Boolean {
        return if (text.value.trim().length > 0 && isValidPhoneNumber(
                text.value.trim(),
                PhoneValidator.getCountryIso(text.value.trim(), defaultCountryISO)
            )
            && isApiErrorStr.isNullOrEmpty()
        ) {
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

    /**
     * Length is checked without trimming, so spaces-only text gets the valid-number message rather
     * than the empty-field one.
     */
    fun getErrorId() =
        if (text.value.length == 0) R.string.error_enter_phone_no
        else if (isApiErrorStr == CustomerCheck.PhoneConflict.value) R.string.error_phone_conflict
        else R.string.error_enter_valid_phone_number

    fun setApiError(errorStr: String) {
        isApiErrorStr = errorStr
    }

    fun resetError() {
        isApiErrorStr = null
        error.value = true
    }

}
