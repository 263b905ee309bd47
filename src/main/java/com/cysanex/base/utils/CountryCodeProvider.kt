package com.cysanex.base.utils

import session.AppSession

/**
 * Returns the phone country code stored in the session preferences, as a non-null string.
 */
class CountryCodeProvider : PhoneNumberRepo {
    override fun getCountryCode(): String {
        return StringHelper.getNonNullString(AppSession.getInstance().baseSharedPreferences.getPhoneCountryCode())
    }
}
