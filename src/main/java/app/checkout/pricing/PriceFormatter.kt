/*
 * Turns prices, discounts, packing charges and quantities into display strings, and supplies a
 * text-field input filter. Every member sits in the companion object and keeps no state of its
 * own; country settings are read from CountryConfigHelper on each call. Price formatting runs
 * through formatPriceFull: formatPrice and formatPriceWithFlag fill in its flags,
 * formatPriceOrFree adds a zero-price substitution, and formatPackingCharge calls formatPrice.
 * Except where the Lebanon and cashback_currency checks both hold, formatPriceFull ends in
 * formatAmount, which takes its decimal count from the country config.
 */
package app.checkout.pricing

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.jalladex.persistence.data.checkout.cart.PackingCharges
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import logging.Logger
import price.format.PriceFormat
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Utility for formatting prices, quantities and related amounts.
 */
class PriceFormatter {

    companion object {

        /** Creates an input filter to restrict characters in text fields. */
        fun createInputFilter(): InputFilter {
            // Only the inserted text (source) and the current field content (dest) are used; the
            // start, end and span positions are ignored.
            return InputFilter { source: CharSequence, _: Int, _: Int, dest: Spanned, _: Int, _: Int ->
                filterAllowedChars(source, dest)
            }
        }

        /** Returns null to accept the input, or "" to reject it. */
        private fun filterAllowedChars(source: CharSequence, dest: Spanned): CharSequence? {
            // The pattern is one character class repeated to the end, so the order of the joined
            // text does not matter: the check passes only if every character of both the insertion
            // and the existing text is allowed.
            val combinedString = "$source$dest"
            // The "+" needs at least one character, so an empty combined string fails and gets "",
            // which matches the empty replacement a deletion already has.
            val allowedCharsPattern =
                Pattern.compile("^[A-Za-z0-9 ,.\u0621-\u064a\u0660-\u0669 \u10d0\u10d1\u10d2\u10d3\u10d4\u10d5\u10d6\u10d7\u10d8\u10d9\u10da\u10db\u10dc\u10dd\u10de\u10df\u10e0\u10e1\u10e2\u10e3\u10e4\u10e5\u10e6\u10e7\u10e8\u10e9\u10ea\u10eb\u10ec\u10ed\u10ee\u10ef\u10f0\u10f2\u10f1\u10f3\u10f4\u10f5\u10f6 -]+$")
            val matcher = allowedCharsPattern.matcher(combinedString)
            // In an InputFilter, null keeps the edit as typed and "" drops the inserted
            // characters.
            return if (matcher.matches()) null else ""
        }

        fun formatAmount(context: Context, currency: String?, price: Double): String {
            // A missing country config or a currencyDecimal of 0 or below falls back to 2
            // decimals.
            val currencyDecimal = CountryConfigHelper.getCountryConfig()?.currencyDecimal ?: 0
            val format = if (currencyDecimal > 0) {
                context.getString(
                    R.string.currency_decimal_point,
                    currencyDecimal
                )
            } else {
                context.getString(R.string.currency_decimal_point, 2)
            }

            // Locale.ENGLISH gives a "." decimal separator whatever the device language is, and
            // the resource string supplies the order of currency and price.
            return String.format(Locale.ENGLISH, format, currency, price)
        }

        fun formatFixedDiscount(
            context: Context,
            fixedAmountDiscount: String,
            message: String,
            currency: String
        ): String {
            return try {
                // True when the country's second currency code equals the localized
                // cashback_currency string, ignoring case.
                val isLebanon =
                    CountryConfigHelper.getCurrencyCode2().equals(
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.cashback_currency
                        ), true
                    )
                if (isLebanon) {
                    // Only this branch parses the discount and reformats it with
                    // PriceFormat.pricePattern; the other branches insert the string exactly as
                    // given.
                    String.format(
                        Locale.ENGLISH,
                        message,
                        DecimalFormat(PriceFormat.pricePattern).format(
                            fixedAmountDiscount.toDouble()
                        ),
                        currency,
                        LocalizedStrings.getLocalizedString(
                            context,
                            com.teldatec.common.checkout.R.string.off_discount
                        )
                    )
                } else {
                    String.format(
                        Locale.getDefault(),
                        message,
                        fixedAmountDiscount,
                        currency,
                        LocalizedStrings.getLocalizedString(
                            context,
                            com.teldatec.common.checkout.R.string.off_discount
                        )
                    )
                }
            } catch (e: Exception) {
                String.format(
                    Locale.getDefault(),
                    message,
                    fixedAmountDiscount,
                    currency,
                    LocalizedStrings.getLocalizedString(
                        context,
                        com.teldatec.common.checkout.R.string.off_discount
                    )
                )
            }
        }

        /** Returns the unit label for a quantity: kilograms or plural pieces. */
        fun formatQuantity(
            context: Context,
            unitType: String,
            quantity: String
        ): String {
            // For "Kilo" in any case the quantity is not used and the kilogram label is returned.
            return if (unitType.equals("Kilo", ignoreCase = true)) {
                context.resources.getString(R.string.quantity_kg)
            } else {
                // quantity.toInt() throws NumberFormatException for values such as "1.5" or "",
                // and this method does not catch it.
                context.resources.getQuantityString(
                    R.plurals.plurals_pieces,
                    quantity.toInt()
                )
            }
        }

        /**
         * Strips quantity units from a product-quantity string.
         *
         * If the trimmed string contains a space, its first word is returned;
         * otherwise the unit words "KG", "Pieces" and "Piece" are removed.
         */
        fun stripQuantityUnits(quantityWithUnits: String): String {
            if (StringUtils.isNullOrEmpty(quantityWithUnits)) return ""
            var stripped: String
            // The trimming lambda removes every character up to and including the space, so
            // control characters are stripped as well.
            if (quantityWithUnits.trim { it <= ' ' }.contains(" ")) {
                // Example: "  2 KG" trims to "2 KG" and returns "2". With "2  KG", the first part
                // of the split is still "2".
                stripped = quantityWithUnits.trim { it <= ' ' }.split(" ").toTypedArray()[0]
                stripped = stripped.trim { it <= ' ' }
            } else {
                // "Pieces" is removed before "Piece" so that "3Pieces" becomes "3" rather than
                // "3s". The replacements are case-sensitive, so "kg" stays in place.
                stripped = quantityWithUnits.trim { it <= ' ' }
                    .replace("KG", "")
                    .replace("Pieces", "")
                    .replace("Piece", "")
                stripped = stripped.trim { it <= ' ' }
            }
            return StringUtils.trimOrEmpty(stripped)
        }

        /** Formats packing charges. */
        fun formatPackingCharge(
            context: Context,
            isZeroPackingCharges: Boolean,
            packingChargeModelCache: PackingCharges?,
            defaultSellingPriceCurrency: String?
        ): String {
            val sellingCharges: String

            // If isZeroPackingCharges is set and the currency is null, the result is "", because
            // formatPriceFull needs a non-null currency.
            if (isZeroPackingCharges) {
                sellingCharges = formatPrice(context, 0.0, defaultSellingPriceCurrency)
            } else if (packingChargeModelCache != null && packingChargeModelCache.calculated == true) {
                // A calculated cache with no totalCharges is shown as a zero price.
                val value = packingChargeModelCache.totalCharges?.value ?: 0.0
                sellingCharges = formatPrice(context, value, defaultSellingPriceCurrency ?: "")
            } else {
                // A null cache, or one that is not marked calculated, shows the to-be-calculated
                // text in place of an amount.
                sellingCharges = LocalizedStrings.getLocalizedString(
                    context,
                    com.teldatec.common.checkout.R.string.to_be_calculated
                )
            }

            return sellingCharges
        }

        /** Builds the " (qty)" suffix for packing charges. */
        fun packingQuantitySuffix(
            isZeroPackingCharges: Boolean,
            packingChargeModelCache: PackingCharges?
        ): String {
            var packQuantity = ""
            if (isZeroPackingCharges) {
                // Example: a calculated cache with quantity 3 gives " (3)". An uncalculated or
                // null cache gives "", so the label has no suffix.
                packQuantity = " (0)"
            } else {
                if (packingChargeModelCache != null && packingChargeModelCache.calculated == true) {
                    packQuantity =
                        " (" + (packingChargeModelCache.quantity
                            ?: 0) + ")"
                }
            }
            return packQuantity
        }

        /** Returns the localized unit label for a product ("KG" or "pieces"). */
        fun formatUnitLabel(context: Context, packQuantityType: String?, packQuantity: String?): String {
            // A null packQuantityType does not match "Kilo", so it goes to the pieces branch. The
            // "KG" text is a literal, not a resource.
            return if (packQuantityType.equals("Kilo", ignoreCase = true)) {
                "KG"
            } else {
                try {
                    // A null packQuantity counts as 0 for the plural choice.
                    context.resources.getQuantityString(
                        R.plurals.plurals_pieces,
                        packQuantity?.toInt() ?: 0
                    )
                } catch (e: NumberFormatException) {
                    // A non-numeric quantity is logged and gives an empty label, so the caller is
                    // not interrupted.
                    Logger.error(e.localizedMessage)
                    ""
                }
            }
        }

        /**
         * USD conversion applies only when the lbp-to-usd-conversion feature
         * is enabled, the country is Lebanon, and the selected payment method
         * is a card.
         */
        fun isUsdConversionApplicable(
            context: Context,
            selectedPaymentMethod: String
        ): Boolean {
            val lbpToUsdEnabled =
                FeatureToggleHelperImp.isFeatureSupported("checkout.lbp-to-usd-conversion.enabled")
            val isLebanon = CountryConfigHelper.isLebanon(context)
            // The payment-method ids must match exactly, including case.
            return lbpToUsdEnabled && isLebanon &&
                (selectedPaymentMethod == "savedcreditcard" || selectedPaymentMethod == "creditcard")
        }

        /** Formats a price without USD conversion. */
        @JvmStatic
        fun formatPrice(context: Context?, price: Double?, currency: String?): String {
            // Delegates with the USD flag off, so this entry point never converts.
            return formatPriceWithFlag(context, price, currency, false)
        }

        /**
         * Formats a price with explicit USD conversion flag.
         *
         * @param shouldConvertToUsd If true and the selected currency is USD,
         * converts the amount for display.
         */
        fun formatPriceWithFlag(
            context: Context?,
            price: Double?,
            currency: String?,
            shouldConvertToUsd: Boolean
        ): String {
            // Fixes isNegativePrice to false, so no "- " prefix is added here.
            return formatPriceFull(context, price, currency, false, shouldConvertToUsd)
        }

        /**
         * Formats a price with all options.
         *
         * @param isNegativePrice If true, prepends "- " for discount display.
         * @param shouldConvertToUsd If true and the selected currency is USD,
         * converts the amount for display.
         */
        fun formatPriceFull(
            context: Context?,
            price: Double?,
            currency: String?,
            isNegativePrice: Boolean?,
            shouldConvertToUsd: Boolean
        ): String {
            var formattedPrice = ""

            // A null context, price or currency leaves the result "", including when
            // isNegativePrice is set.
            if (context != null && price != null && currency != null) {
                formattedPrice = if (CountryConfigHelper.isLebanon(context)) {
                    val code = CountryConfigHelper.getCurrencyCode2()
                    if (code.equals(
                            LocalizedStrings.getLocalizedString(context, R.string.cashback_currency), true)) {
                        // The cashback-currency case ignores the decimal config and groups whole
                        // units, e.g. 1234567.8 becomes "1,234,568" under DecimalFormat's default
                        // half-even rounding.
                        String.format(
                            locale = Locale.getDefault(),
                            format = context.getString(R.string.generic_product_price_formatter_lbp),
                            currency,
                            DecimalFormat("#,###,###").format(price)
                        )
                    } else if (shouldConvertToUsd && code.equals(LocalizedStrings.getLocalizedString(context, R.string.currency_usd),
                            true)) {
                        formatAmount(
                            context, code, ProductPriceHelper
                                .formatPriceForCurrency(context, price, currency)
                                .toDouble()
                        )
                    } else {
                        formatAmount(context, currency, price)
                    }
                } else {
                    formatAmount(context, currency, price)
                }

                // Null counts as false; only an explicit true adds the prefix, e.g. "- " followed
                // by the formatted price.
                if (isNegativePrice == true) {
                    formattedPrice = "- $formattedPrice"
                }
            }
            return formattedPrice
        }

        /** Formats a price display string, replacing it with "free" text for zero prices. */
        fun formatPriceOrFree(
            context: Context?,
            price: Double?,
            currency: String?,
            freeString: String,
            isNegativePrice: Boolean = false,
            showFreeForZero: Boolean = true
        ): String {
            if (price != null) {
                // Zero only gets freeString when showFreeForZero is true; otherwise zero is
                // formatted like any other price, with USD conversion off.
                return if (price == 0.0 && showFreeForZero) freeString
                else formatPriceFull(context, price, currency, isNegativePrice, false)
            }
            return ""
        }

        /** Formats a plain numeric amount with decimal point per country config. */
        @SuppressLint("StringFormatInvalid")
        fun formatPlainAmount(context: Context?, price: Double?): String {
            return if (context != null && price != null) {
                // Uses the same Lebanon and cashback_currency test as formatPriceFull, but adds no
                // currency label in either branch.
                if (CountryConfigHelper.isLebanon(context) &&
                    CountryConfigHelper.getCurrencyCode2().equals(
                        LocalizedStrings.getLocalizedString(context, R.string.cashback_currency), true)) {
                    DecimalFormat("#,###,###").format(price)
                } else {
                    // Builds a format such as "%.3f" from the decimal count, with "%%" yielding a
                    // literal "%". Example: 3 decimals and 1234.5 give "1234.500"; a missing or
                    // zero count uses "%.2f".
                    val decimalsCount = CountryConfigHelper.getCountryConfig()?.currencyDecimal ?: 0
                    val format = if (decimalsCount > 0) {
                        String.format("%%.%df", decimalsCount)
                    } else {
                        String.format("%%.%df", 2)
                    }
                    "" + String.format(
                        Locale.ENGLISH,
                        format,
                        price
                    )
                }
            } else {
                ""
            }
        }
    }
}
