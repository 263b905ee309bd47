/*
 * Gives a required-field rule: any non-empty text is valid, and null counts as empty.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R

private fun isDataValid(value: String?): Boolean = value.orEmpty().isNotEmpty()

/**
 * The required message is returned only for empty input with a context; otherwise the result is
 * "".
 */
private fun validationError(context: Context?, value: String?): String =
    if (!isDataValid(value) && context != null) LocalizedStrings.getLocalizedString(context, R.string.str_required_field).orEmpty() else ""
