/*
 * Checks a custom address label, which is required, limited to 50 characters and restricted to the
 * characters matchesAddressLabelPattern accepts. The pair of functions is handed to
 * ValidatedFieldBase through AddressLabelState.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import widgets.inputfields.ValidatedFieldBase
import java.util.regex.Pattern

/**
 * Null is invalid. A string of only spaces passes, because the pattern check also accepts blank
 * text.
 */
private fun isDataValid(value: String?): Boolean =
    value?.let { it.isNotEmpty() && it.length <= 50 && matchesAddressLabelPattern(it) } == true

private fun validationError(
    context: Context?,
    value: String?
): String =
    when {
        // With no context, every message comes back as an empty string.
        value.isNullOrEmpty() -> context?.let { LocalizedStrings.getLocalizedString(it, R.string.str_required_field) }.orEmpty()

        // A 51-character label gets the invalid-label message even when each character is allowed.
        value.length > 50 || matchesAddressLabelPattern(value).not() -> context?.let { LocalizedStrings.getLocalizedString(it, R.string.str_invalid_custom_address_label_message) }.orEmpty()

        else -> ""
    }

// Latin letters and digits, Arabic letters, digits and comma, Georgian letters, space and ",.-"
fun matchesAddressLabelPattern(data: String): Boolean =
    Pattern.matches("^[-A-Za-z0-9 ,.\u0621-\u064a\u0660-\u0669\u060c\u10d0\u10d1\u10d2\u10d3\u10d4\u10d5\u10d6\u10d7\u10d8\u10d9\u10da\u10db\u10dc\u10dd\u10de\u10df\u10e0\u10e1\u10e2\u10e3\u10e4\u10e5\u10e6\u10e7\u10e8\u10e9\u10ea\u10eb\u10ec\u10ed\u10ee\u10ef\u10f0\u10f2\u10f1\u10f3\u10f4\u10f5\u10f6]+\$", data) ||
            data.isBlank()

class AddressLabelState : ValidatedFieldBase(::isDataValid, ::validationError)
