package com.cysanex.base.utils

import app.country.CountryConfigHelper
import com.cysanex.base.utils.StringUtils as StringHelper

/**
 * Returns the phone country code of the selected country, as a non-null string.
 */
class CountryCodeProvider : PhoneNumberRepo {
    override fun getCountryCode(): String {
        return StringHelper.getNonNullString(CountryConfigHelper.getPhoneCountryCode())
    }
}
