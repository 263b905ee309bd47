/*
 * Turns a double into text with at most two decimals, cut off rather than rounded.
 */
package com.teldatec.identity.ui.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class NumberUtils {
    companion object {
        fun roundDoubleValue(value: Double): String {
            val df = DecimalFormat("#.##").apply {
                decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
                // DOWN truncates toward zero, so 2.678 gives "2.67" and trailing zeros drop, so
                // 2.50 gives "2.5".
                roundingMode = RoundingMode.DOWN
            }
            return df.format(value)
        }
    }
}
