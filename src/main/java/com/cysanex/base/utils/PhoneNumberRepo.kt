package com.cysanex.base.utils

interface PhoneNumberRepo {
    /**
     * Supplies a phone number as a plain string.
     */
    fun phoneNumber(): String
}
