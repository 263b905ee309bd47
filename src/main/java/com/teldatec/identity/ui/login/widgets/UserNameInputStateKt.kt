@file:JvmName("UserNameInputStateKt")

package com.teldatec.identity.ui.login.widgets

import com.cysanex.base.utils.PhoneNumberChecker
import com.cysanex.base.utils.StringUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.regex.Pattern

fun emailValidationCheck(data : String) : Boolean {
    return Pattern.matches("^(([a-zA-Z0-9]+(((\\.)|(\\_)|(\\+)|(\\-))[a-zA-Z0-9+_-]+|([a-zA-Z0-9]+[_\\-+]))*))@(([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,8})$", data) || data.isEmpty()
}

/**
 * False for null or empty text, a text PhoneNumberChecker rejects, or a null parsed number.
 */
fun isValidPhoneNumber(text: String?, number: Phonenumber.PhoneNumber?): Boolean {
    if (StringUtils.isNullOrEmpty(text)) return false
    return text?.let { value ->
        if (PhoneNumberChecker.isInvalid(value)) return false
        number?.let {
            PhoneNumberUtil.getInstance().isValidNumber(
                it
            )
        }
    } ?: false
}

/**
 * The password rule of the registration: at least one uppercase letter, one digit and one
 * lowercase letter, eight or more characters in total (the same rule as PasswordPolicyViewModel).
 */
fun passwordValidationCheck(data: String): Boolean =
    Pattern.matches("^(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z]).{8,}$", data)
