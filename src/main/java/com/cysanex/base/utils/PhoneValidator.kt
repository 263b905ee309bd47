package com.cysanex.base.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Phone numbers with the country they belong to.
 */
object PhoneValidator {

    /**
     * The number parsed for its country: the one its "+" code names, else defaultCountryIso; null
     * when it can't be parsed.
     */
    @JvmStatic
    fun getCountryIso(number: String, defaultCountryIso: String?): Phonenumber.PhoneNumber? =
        try {
            PhoneNumberUtil.getInstance().parse(number, defaultCountryIso)
        } catch (e: NumberParseException) {
            null
        }
}
