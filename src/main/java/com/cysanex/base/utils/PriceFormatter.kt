package com.cysanex.base.utils

import android.annotation.SuppressLint
import android.content.Context
import com.cysanex.base.R
import app.country.CountryConfigHelper
import localization.getLocalizedString
import java.text.DecimalFormat
import java.util.Locale

class PriceFormatter {
    companion object {
        /**
         * An input filter that drops emoji (and other symbol-and-picture characters) from what is
         * typed or pasted.
         */
        @JvmStatic
        fun getEmojiExcludeFilter(): android.text.InputFilter = android.text.InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            var i = start
            while (i < end) {
                val codePoint = Character.codePointAt(source, i)
                val type = Character.getType(codePoint)
                if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) {
                    kept.appendCodePoint(codePoint)
                }
                i += Character.charCount(codePoint)
            }
            if (kept.length == end - start) null else kept.toString()
        }


        fun getExchangeRateText(): String {
            // A rate that does not parse as a number yields an empty string.
            val rate = CountryConfigHelper.getCurrencyRate().toDoubleOrNull() ?: return ""

            // Zero is rejected so the division cannot produce Infinity. Example: rate 0.25 gives
            // "4.00".
            return if (rate == 0.0) ""
            else {
                val reversedRate = 1 / rate
                // The grouping and decimal symbols follow the default locale, since no locale is
                // passed.
                DecimalFormat("#,##0.00").format(reversedRate)
            }

        }

        @JvmStatic
        fun multiply(x: Double, y: Double) = x * y


        @JvmStatic
        fun formatPrice(
            context: Context?,
            price: Double?,
            currencyCode: String?
        ): String {
            return if (context != null && price != null && currencyCode != null) {
                // A missing config, or a currencyDecimal of 0 or less, falls back to 2 decimals.
                val decimals = CountryConfigHelper.getCountryConfig()?.currencyDecimal ?: 0
                val formatString = if (decimals > 0) {
                    context.getString(R.string.currency_decimal_point, decimals)
                } else {
                    context.getString(R.string.currency_decimal_point, 2)
                }
                // Locale.ENGLISH keeps ASCII digits and a dot separator on any device locale. The
                // resource must take currency code then price.
                String.format(Locale.ENGLISH, formatString, currencyCode, price)
            } else {
                ""
            }
        }

        fun formatPriceOptions(
            context: Context?,
            price: Double?,
            currencyCode: String?,
            isNagative: Boolean = false,
            isFreeSetNeeded: Boolean = false
        ): String {
            //only when free label should be shown use this check
            // if free label not needed in any case this should not be used and set it to false
            // in isFreeSetNeeded(param)
            if (isFreeSetNeeded && context != null && price == 0.0) {
                // Only exactly 0.0 counts as free. A null price skips this and ends in the
                // empty-string branch.
                return context.getLocalizedString(R.string.free)
            }

            return if (context != null && price != null && currencyCode != null) {
                //region Special case of Lebanon with LBP currency - Do not format to 2 decimals
                val priceString = if (CountryConfigHelper.isLebanon(context) &&
                    CountryConfigHelper.getCurrencyCode2()
                        .equals(context.getLocalizedString(R.string.cashback_currency), true)
                ) {
                    // LBP amounts have no decimals. They are rounded half-even and grouped, e.g.
                    // 1500000.4 gives "1,500,000".
                    val format = DecimalFormat("#,###,###")
                    val text = context.getString(R.string.generic_product_price_formatter_lbp)
                    // The number is already text here, so the locale only affects the template.
                    String.format(
                        Locale.getDefault(),
                        text,
                        currencyCode,
                        format.format(price)
                    )
                } else {
                    val decimals = CountryConfigHelper.getCountryConfig()?.currencyDecimal ?: 0
                    val formatString = if (decimals > 0) {
                        context.getString(R.string.currency_decimal_point, decimals)
                    } else {
                        context.getString(R.string.currency_decimal_point, 2)
                    }
                    String.format(Locale.ENGLISH, formatString, currencyCode, price)
                }
                //endregion
                if (isNagative) "- $priceString" else priceString
            } else {
                ""
            }
        }

        //region Special case of Lebanon with LBP currency - Do not format to 2 decimals
        @SuppressLint("StringFormatInvalid")
        fun formatAmount(context: Context?, price: Double?): String {
            return if (context != null && price != null) {
                // This is the same Lebanon/LBP check as in formatPriceOptions, so keep the two in
                // step.
                if (CountryConfigHelper.isLebanon(context) &&
                    CountryConfigHelper.getCurrencyCode2()
                        .equals(context.getLocalizedString(R.string.cashback_currency), true)
                ) {
                    val format = DecimalFormat("#,###,###")
                    format.format(price)
                } else {
                    val decimals = CountryConfigHelper.getCountryConfig()?.currencyDecimal ?: 0
                    // Builds a pattern such as "%.2f" with ASCII digits
                    val formatString = if (decimals > 0) {
                        // %% escapes the percent sign, so 3 decimals yields "%.3f".
                        String.format(Locale.ENGLISH, "%%.%df", decimals)
                    } else {
                        String.format(Locale.ENGLISH, "%%.%df", 2)
                    }
                    // No currency code is added. Example: 12.5 with 2 decimals gives "12.50".
                    String.format(Locale.ENGLISH, formatString, price)
                }
            } else {
                ""
            }
        }
        //endregion
    }



}
