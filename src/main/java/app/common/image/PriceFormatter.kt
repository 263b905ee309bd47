/*
 * Builds display strings for offer countdowns and prices. formatCountdown turns the time left
 * until an end timestamp into a seconds, minutes, hours or day-count string. The price methods
 * choose a format from the country config's currency decimal count and fall back to a resource
 * pattern. formatPrice first converts LBP amounts to USD with the configured rate and sends every
 * other case, and any exception, to formatPriceWithDecimals. formatPriceV2 puts the currency
 * before the amount instead of after it.
 */
package app.common.image

import android.content.Context
import android.text.TextUtils
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.R
import com.cysanex.base.utils.DateMillisUtils
import java.util.Locale

object PriceFormatter {

    fun formatCountdown(endTimeMillis: Long, offerDaysFormat: String): String {
        val nowTimeMillis = DateMillisUtils.currentMillis()!!
        // An end time that has already passed gives an empty string; a remainder below one second
        // gives "00M : 00S".
        val ms = endTimeMillis - nowTimeMillis
        if (ms < 0) {
            return ""
        }

        val sb = StringBuilder()
        val seconds = ms / 1000
        // Under a minute the seconds are zero-padded by hand, e.g. 7 s gives "00M : 07S".
        if (seconds < 60) {
            sb.append("00").append("M").append(" ").append(":").append(" ")
            if (seconds < 10) {
                sb.append(0)
            }
            sb.append(seconds).append("S")
        } else if (seconds < 3600) {
            val mins = seconds / 60
            val secs = seconds % 60
            sb.append(ArabicDigitConverter.padTwoDigits(mins)).append("M").append(" ").append(":")
                .append(" ").append(ArabicDigitConverter.padTwoDigits(secs)).append("S")
        } else if (seconds < 86400) {
            // Example: 3,725 s gives 1 hour with 125 s left, which is 2 minutes and 5 seconds.
            val hours = seconds / 3600
            val remainingMins = seconds % 3600
            val mins = remainingMins / 60
            val secs = remainingMins % 60
            sb.append(ArabicDigitConverter.padTwoDigits(hours)).append("H").append(" ").append(":")
                .append(" ").append(ArabicDigitConverter.padTwoDigits(mins)).append("M").append(" ").append(":")
                .append(" ").append(ArabicDigitConverter.padTwoDigits(secs)).append("S")
        } else {
            // Partial days are rounded up
            val days = seconds / 86400 + 1
            // offerDaysFormat receives a Long day count as its only argument; for example, 90,000
            // s gives 1 + 1 = 2 days.
            sb.append(String.format(Locale.ENGLISH, offerDaysFormat, days))
        }

        return sb.toString()
    }


    fun formatPrice(context: Context, price: Double, fromCurrency: String?, toCurrency: String?): String {
        try {
            // Only an LBP source with a USD target is converted. Both currency names come from
            // localized strings and are compared ignoring case.
            if (!TextUtils.isEmpty(fromCurrency) && fromCurrency.equals(
                    LocalizedStrings.getLocalizedString(context, R.string.currency_lbp), ignoreCase = true
                )
                && toCurrency.equals(
                    LocalizedStrings.getLocalizedString(context, R.string.currency_usd), ignoreCase = true
                )
            ) {
                // The amount is the parsed rate times the price, e.g. a rate of 0.5 on 100 gives
                // 50.
                val rate = NumberParser.parseRate(CountryConfigHelper.getCurrencyRate())
                return String.format(
                    Locale.ENGLISH, context.getString(LanderiaR.string.generic_product_price_formatter),
                    rate * price, toCurrency
                )
            } else if (toCurrency.equals(
                    LocalizedStrings.getLocalizedString(context, R.string.currency_lbp), ignoreCase = true
                )
            ) {
                // An LBP target is formatted as given, with no conversion.
                return String.format(Locale.ENGLISH, context.getString(LanderiaR.string.generic_product_price_formatter), price, toCurrency)
            }
        } catch (e: Exception) {
            // Any exception is printed, and the method then goes on to the decimals path below.
            e.printStackTrace()
        }

        return formatPriceWithDecimals(context, price, toCurrency)
    }


    fun formatPriceWithDecimals(context: Context, price: Double?, toCurrency: String?): String {

        val decimalNumber: Int? = CountryConfigHelper.getCurrencyDecimal()
        return decimalNumber?.let { deciNumber ->
            if (deciNumber > 0) {
                // A positive decimal count builds the pattern, e.g. 2 gives "%.2f %s", so 12.5
                // with AED prints as "12.50 AED". A zero, negative or null count uses the resource
                // pattern instead.
                String.format(Locale.ENGLISH, "%." + deciNumber + "f %s", price, toCurrency)
            } else {
                String.format(
                    Locale.ENGLISH,
                    context.getString(LanderiaR.string.generic_product_price_formatter),
                    price,
                    toCurrency
                )
            }
        } ?: String.format(
            Locale.ENGLISH,
            context.getString(LanderiaR.string.generic_product_price_formatter),
            price,
            toCurrency
        )
    }

    fun formatPriceV2(context: Context, price: Double?, toCurrency: String?): String {

        val decimalNumber: Int? = CountryConfigHelper.getCurrencyDecimal()
        return decimalNumber?.let { deciNumber ->
            if (deciNumber > 0) {
                // Same rules as formatPriceWithDecimals with the currency first, e.g. "AED 12.50"
                // for 2 decimals.
                String.format(Locale.ENGLISH, "%s %." + deciNumber + "f", toCurrency, price)
            } else {
                String.format(
                    Locale.ENGLISH,
                    context.getString(LanderiaR.string.generic_product_price_formatter_v2),
                    toCurrency,
                    price
                )
            }
        } ?: String.format(
            Locale.ENGLISH,
            context.getString(LanderiaR.string.generic_product_price_formatter_v2),
           toCurrency,
            price
        )
    }

}
