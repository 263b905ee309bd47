package app.common.image

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Numbers typed or formatted in Arabic locales, made readable for parsing.
 */
object ArabicDigitConverter {
    private const val ARABIC_INDIC_ZERO = '\u0660'
    private const val EXTENDED_ARABIC_INDIC_ZERO = '\u06F0'

    /** [text] with Arabic-Indic digits and the Arabic decimal separator turned into Latin ones. */
    @JvmStatic
    fun convertArabicCharactersToEnglish(text: String?): String {
        if (text == null) return ""
        val out = StringBuilder(text.length)
        for (c in text) {
            out.append(
                when (c) {
                    in ARABIC_INDIC_ZERO..'\u0669' -> '0' + (c - ARABIC_INDIC_ZERO)
                    in EXTENDED_ARABIC_INDIC_ZERO..'\u06F9' -> '0' + (c - EXTENDED_ARABIC_INDIC_ZERO)
                    '\u066B' -> '.'
                    '\u066C' -> ','
                    else -> c
                }
            )
        }
        return out.toString()
    }

    /** [value] with at least two digits, a leading zero added below ten ("07"), in Latin digits. */
    @JvmStatic
    fun padTwoDigits(value: Long): String = String.format(Locale.ENGLISH, "%02d", value)

    /** [value] rounded half up to two decimals, which drops the error that subtraction leaves. */
    @JvmStatic
    fun roundValue(value: Double): Double =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
}
