/*
 * Treats any non-null, non-empty string as valid; the only message is the required-field text,
 * given for null or empty input when a context exists.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R

/** Required field validator */
object RequiredValidator {

    fun isDataValid(data: String?): Boolean = isNotEmpty(data)

    fun validationError(context: Context?, data: String?): String =
        requiredError(context, data)

    private fun isNotEmpty(data: String?): Boolean = !data.isNullOrEmpty()

    private fun requiredError(context: Context?, data: String?): String {
        return when {
            // Non-empty input or a missing context yields an empty string; a null lookup result
            // also becomes empty.
            data.isNullOrEmpty() && context != null ->
                LocalizedStrings.getLocalizedString(context, R.string.str_required_field) ?: ""
            else -> ""
        }
    }
}
