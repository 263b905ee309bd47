/*
 * Formats a Double as text with at most two decimals, truncating toward zero and using English
 * symbols. It returns "0" if formatting throws.
 */
@file:JvmName("ShareOfferDetailDataKt")

package com.jalladex.carrefouruae.feature.pdp.domain.model

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Double.formatDecimalValue(): String =
    try {
        roundDoubleValue(this)
    } catch (e: Exception) {
        "0"
    }

private fun roundDoubleValue(value: Double): String {
    val decimalFormat = DecimalFormat("#.##")
    // English symbols keep '.' as the decimal separator whatever the device locale is.
    decimalFormat.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    // DOWN truncates toward zero: 12.349 gives "12.34", -1.999 gives "-1.99", and 5.0 gives "5"
    // because the pattern drops the fraction.
    decimalFormat.roundingMode = RoundingMode.DOWN
    return decimalFormat.format(value)
}
