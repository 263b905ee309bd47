package com.cysanex.base.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Whether a typed phone number is a real number of the user's country.
 */
object PhoneNumberValidator {

    /**
     * True when the number holds only phone characters and parses, with the country code the repo
     * gives, to a number valid in that country.
     */
    @JvmStatic
    fun isValidPhoneNumber(phoneNumber: String?, phoneNumberUtil: PhoneNumberUtil, repo: PhoneNumberRepo?): Boolean {
        if (phoneNumber.isNullOrBlank() || PhoneNumberChecker.isInvalid(phoneNumber)) return false
        val countryCode = repo?.getCountryCode()?.removePrefix("+").orEmpty()
        val region = countryCode.toIntOrNull()?.let { phoneNumberUtil.getRegionCodeForCountryCode(it) }
        return try {
            val number = if (region != null && !phoneNumber.trim().startsWith("+")) {
                phoneNumberUtil.parse(phoneNumber, region)
            } else {
                phoneNumberUtil.parse(phoneNumber, region ?: "ZZ")
            }
            phoneNumberUtil.isValidNumber(number)
        } catch (e: NumberParseException) {
            false
        }
    }
}
