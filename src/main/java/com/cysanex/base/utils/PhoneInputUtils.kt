package com.cysanex.base.utils

/**
 * Typed phone numbers.
 */
object PhoneInputUtils {

    /**
     * True when the text is not a phone number as typed; see [PhoneNumberChecker.isInvalid].
     */
    @JvmStatic
    fun isInvalidInput(phoneNumber: String?): Boolean = phoneNumber == null || PhoneNumberChecker.isInvalid(phoneNumber)
}
