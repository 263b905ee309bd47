package com.cysanex.base.utils

/**
 * Country calling codes as the phone fields show them.
 */
object PhoneCodeUtils {

    /**
     * The code without its first character (the "+" of "+971"); "" for null or empty.
     */
    @JvmStatic
    fun dropFirstChar(phoneCode: String?): String = phoneCode?.drop(1) ?: ""
}
