package com.cysanex.base.utils

/**
 * Text in the app's two scripts.
 */
object LocaleUtils {

    /**
     * True when the text holds an Arabic letter or an Arabic-Indic digit.
     */
    @JvmStatic
    fun containsArabicCharacters(text: String?): Boolean =
        text?.any { it in '\u0600'..'\u06FF' || it in '\u0750'..'\u077F' } == true
}
