package com.cysanex.base.utils

/**
 * What a typed phone number may hold before it is parsed.
 */
object PhoneNumberChecker {

    /**
     * True when the text holds anything but digits, spaces, a leading "+", dashes and brackets.
     */
    @JvmStatic
    fun isInvalid(value: String): Boolean {
        val text = value.trim()
        if (text.isEmpty()) return true
        return text.withIndex().any { (index, char) ->
            !(char.isDigit() || char == ' ' || char == '-' || char == '(' || char == ')' || (char == '+' && index == 0))
        }
    }
}
