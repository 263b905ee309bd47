package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R

/** Short text field validator, uses 50 character limit */

object ShortTextValidator {
    fun isDataValid(data: String?): Boolean = isShortEnough(data)

    fun validationError(context: Context?, data: String?): String =
        requiredError(context, data)

    /**
     * Limit is 50 characters: "abc" passes, 51 characters fail, and null or empty always fails.
     */
    private fun isShortEnough(data: String?): Boolean = !data.isNullOrEmpty() && data.length <= 50

    /**
     * A message comes only with a context: the required one for null or empty input, the too-long
     * one past 50 characters.
     */
    private fun requiredError(context: Context?, data: String?): String {
        return when {
            data.isNullOrEmpty() && context != null ->
                LocalizedStrings.getLocalizedString(context, R.string.str_required_field) ?: ""
            context != null && !isShortEnough(data) ->
                LocalizedStrings.getLocalizedString(context, R.string.wishlist_name_limit_text)
            else -> ""
        }
    }
}
