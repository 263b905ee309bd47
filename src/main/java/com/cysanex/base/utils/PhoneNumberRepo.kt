package com.cysanex.base.utils

interface PhoneNumberRepo {
    /**
     * The phone country code of the user's country, such as "+971".
     */
    fun getCountryCode(): String

    /**
     * The pattern a national number (without the country code) must match: 7 to 12 digits.
     */
    val phoneNumberRegex: String
        get() = "^[0-9]{7,12}$"
}
