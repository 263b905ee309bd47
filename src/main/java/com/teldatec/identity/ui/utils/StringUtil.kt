/*
 * Formats numbers for display: large values are shortened with a k, M, B, T, P or E suffix, and
 * price strings get comma grouping, both with US symbols.
 */
package com.teldatec.identity.ui.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class StringUtil {

    companion object {

        fun formatK(value: Double): String {
            val suffix = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
            // For example, 1500 gives power 3 and base 1, so 1500 / 1000 prints as "1.5k"; values
            // below 1000, zero and negatives skip the suffix.
            val power = floor(log10(value)).toInt()
            val base = power / 3
            val symbols = DecimalFormatSymbols(Locale.US)
            return if (power >= 3 && base < suffix.size) {
                formatNumber(value / 10.0.pow(base * 3.toDouble()), symbols) + suffix[base]
            }
            else formatNumber(value, symbols)
        }

        fun formatNumber(value :Double,decimalSymbol: DecimalFormatSymbols): String {
            // A whole value prints with no decimals, so 2000 / 1000 gives "2".
            val formatter = if (value % 1 == 0.0) {
                 DecimalFormat("#0").apply { decimalFormatSymbols = decimalSymbol }
            }
            else  DecimalFormat("#0.0").apply { decimalFormatSymbols = decimalSymbol }
            return formatter.format(value)
        }

        fun getFormattedTransactionValues(price: String): String {
            val decimalSymbol = DecimalFormatSymbols(Locale.US)
            var getRevisedPrice = price
            try {
                // The text "1234567.5" becomes "1,234,567.5"; non-numeric text is returned
                // unchanged.
                val revisedPrice: String = DecimalFormat("#,###,###.###").apply { decimalFormatSymbols = decimalSymbol }.format(price.toDouble())
                getRevisedPrice = String.format(Locale.ENGLISH, revisedPrice )
            } catch (e: Exception) {
            }
            return getRevisedPrice
        }
    }
}
