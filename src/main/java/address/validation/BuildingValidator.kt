/*
 * Validates a building entry as non-empty, at most 255 characters and of allowed characters,
 * giving a required or invalid-building message. Without a context the message is empty.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import java.util.regex.Pattern
import utils.StringUtils

object BuildingValidator {

    fun isDataValid(data: String?): Boolean = isWithinLength(data)

    fun validationError(context: Context?, data: String?): String =
        errorMessage(context, data)

    /**
     * An empty string fails at once; 255 characters pass the length test, 256 do not.
     */
    private fun isWithinLength(data: String?): Boolean =
        !data.isNullOrEmpty() && data.length <= 255 && isTextValid(data)

    /**
     * Accepts a full match of the class (ASCII letters, digits, space, hyphen, comma, period,
     * listed escapes) or any text StringUtils.isAllowedText allows.
     */
    fun isTextValid(data: String): Boolean {
        return Pattern.matches(
            "^[-A-Za-z0-9 ,.\u0621-\u064a\u0660-\u0669\u060c\u10d0"
                + "\u10d1\u10d2\u10d3\u10d4\u10d5\u10d6\u10d7\u10d8\u10d9\u10da\u10db\u10dc\u10dd\u10de\u10df\u10e0\u10e1\u10e2\u10e3\u10e4\u10e5\u10e6\u10e7\u10e8\u10e9\u10ea\u10eb\u10ec\u10ed\u10ee\u10ef\u10f0\u10f2\u10f1\u10f3\u10f4\u10f5\u10f6]+$",
            data
        )
                || StringUtils.isAllowedText(data)
    }

    private fun errorMessage(context: Context?, data: String?): String {
        return when {
            data.isNullOrEmpty() ->
                context?.let {
                    LocalizedStrings.getLocalizedString(it, R.string.str_required_field)
                } ?: ""
            // Branch order matters: the null or empty case must come first for data to be
            // smart-cast here.
            !isTextValid(data) ->
                context?.let {
                    LocalizedStrings.getLocalizedString(it, R.string.str_invalid_building_message)
                } ?: ""
            else -> ""
        }
    }
}
