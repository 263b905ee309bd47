package address.validation

import android.content.Context

private fun isDataValid(@Suppress("UNUSED_PARAMETER") value: String?): Boolean = true

private fun validationError(@Suppress("UNUSED_PARAMETER") c: Context?, @Suppress("UNUSED_PARAMETER") v: String?): String = ""

/**
 * Accepts every value, including null and empty, and never yields error text.
 */
class StreetValidationState : ObservableValidationState(::isDataValid, ::validationError) {
    /** The flag drawable of the country the field shows (MafCountryDropDown's leading icon); null or 0: none. */
    var countryId: Int? = null
}
