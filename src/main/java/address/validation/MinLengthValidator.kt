/*
 * Checks a required field with a minimum length of 3 characters and gives RequiredFieldState to
 * ValidatedFieldBase.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import widgets.inputfields.ValidatedFieldBase

/**
 * "ab" fails and "abc" passes. Length is the only rule, so three spaces pass.
 */
private fun isDataValid(value: String?): Boolean =
    value?.let { it.isNotEmpty() && it.length >= 3 } == true

private fun validationError(context: Context?, value: String?): String =
    when {
        // Empty input gets the required message; one or two characters get the length message.
        value.isNullOrEmpty() -> context?.let { LocalizedStrings.getLocalizedString(it, R.string.str_required_field) }.orEmpty()
        (value.length < 3) -> context?.let { LocalizedStrings.getLocalizedString(it, R.string.street_validation_error_meesage) }.orEmpty()
        else -> ""
    }

class RequiredFieldState : ValidatedFieldBase(::isDataValid, ::validationError)
