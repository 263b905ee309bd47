/*
 * Checks an address line only for presence and a 255-character limit, and picks a localized
 * message for each failure; with a null context every message is empty.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R

object AddressLineValidator {

    fun isDataValid(data: String?): Boolean = isValidLength(data)

    fun validationError(context: Context?, data: String?): String =
        streetError(context, data)

    /**
     * Null and empty fail; a 255-character string passes, 256 characters fail.
     */
    private fun isValidLength(data: String?): Boolean =
        !data.isNullOrEmpty() && data.length <= 255

    private fun streetError(context: Context?, data: String?): String {
        return when {
            data.isNullOrEmpty() ->
                context?.let {
                    LocalizedStrings.getLocalizedString(it, R.string.str_required_field)
                } ?: ""
            // Reached only with non-empty data, since isNullOrEmpty smart-casts data to non-null
            // here; this branch mirrors the length rule in isValidLength.
            data.length > 255 ->
                context?.let {
                    LocalizedStrings.getLocalizedString(it, R.string.error_invalid_street)
                } ?: ""
            else -> ""
        }
    }
}
