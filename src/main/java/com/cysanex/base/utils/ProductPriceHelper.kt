/*
 * Formats product prices for display, converts amounts between the local currency and USD using
 * the country's configured rate, picks a product card type from custom type data, and builds
 * promotional badges and per-pair visibility flags for product carousels. Prices flow from
 * applyPairPricing through applyPriceTexts to computePriceTexts and getOriginalPriceText, which
 * use convertCurrencyAmount, formatPrice and formatTwoDecimals and write their results back onto
 * each product. applyStockBadges walks the same pairs to fill stock-left text and payment badge
 * icons. Most decisions read shared global state: feature toggles, country configuration and the
 * session preferences. The pair methods pair each odd index with the item before it, and an
 * odd-sized carousel pairs its last item with the first item of the page list.
 */
package com.cysanex.base.utils

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.model.PrinoNix
import com.jalladex.persistence.data.product.model.PrinoNixText
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.model.data.DeliveryTypeCategory
import app.country.CountryConfigHelper
import events.EventBus
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import logging.Logger
import app.readwrite.doubleOrZero
import app.readwrite.floatOrZero
import session.AppSession
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.IllegalFormatConversionException
import java.util.Locale

/**
 * Utility methods for price formatting, currency conversion,
 * card type resolution, and product display helpers.
 */
object ProductPriceHelper {

    /**
     * Compared case-insensitively by isNonFoodType, alongside the underscored spelling "NON_FOOD".
     */
    private const val NONFOOD_TYPE = "NONFOOD"

    // ──────────────────────────────────────────────────
    // Card Type Resolution Methods
    // ──────────────────────────────────────────────────

    fun joinProductIds(products: List<SingleSourceContract>): String =
        products.take(10).joinToString("|") { it.productId }

    @JvmOverloads
    fun buildCategoryParams(
        category: DeliveryTypeCategory?,
        nowEnabled: Boolean,
        updateEventBus: Boolean = false
    ): HashMap<String, String> {
        val result = HashMap<String, String>()
        if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
            // Example: updateEventBus true, category NOW and nowEnabled false give "NOW". With
            // updateEventBus false, the header title is taken even when a category is passed.
            val intent = if (updateEventBus && category != null) {
                resolveJourneyIntent(category, nowEnabled)
            } else {
                EventBus.pageHeader().title
            }
            val productType = EventBus.pageHeader().subtitle
            // A key is added only for a non-empty value, so the returned map may hold one key,
            // both keys or none.
            if (!intent.isNullOrEmpty()) result["intent"] = intent
            if (!productType.isNullOrEmpty()) result["productType"] = productType
        } else {
            val intent = resolveJourneyIntent(category, nowEnabled)
            if (!intent.isNullOrEmpty()) result["intent"] = intent
        }
        return result
    }

    /**
     * Returns null whenever the new now-journey toggle is off. nowEnabled takes precedence over
     * the category: nowEnabled true gives "STANDARD" even for a NOW category. Otherwise STANDARD
     * maps to "STANDARD", NOW maps to "NOW", and a null or other category gives null. Categories
     * are compared by their value, not by identity.
     */
    private fun resolveJourneyIntent(category: DeliveryTypeCategory?, nowEnabled: Boolean): String? {
        if (!FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) return null
        return when {
            nowEnabled || category?.value == DeliveryTypeCategory.STANDARD.value -> "STANDARD"
            category?.value == DeliveryTypeCategory.NOW.value -> "NOW"
            else -> null
        }
    }

    /**
     * The index is bounds-checked, so -1 or a position past the end gives false instead of
     * throwing. A null customTypeData also gives false. The five sibling checks below differ only
     * in the type number they test.
     */
    fun isCustomType16Item(index: Int, productList: List<SingleSourceContract>): Boolean =
        index > -1 && index < productList.size && productList[index].customTypeData?.type == 16

    private fun isCustomType15Item(index: Int, productList: List<SingleSourceContract>): Boolean =
        index > -1 && index < productList.size && productList[index].customTypeData?.type == 15

    fun isCustomType4Item(index: Int, productList: List<SingleSourceContract>): Boolean =
        index > -1 && index < productList.size && productList[index].customTypeData?.type == 4

    private fun isCustomType17Item(index: Int, productList: List<SingleSourceContract>): Boolean =
        index > -1 && index < productList.size && productList[index].customTypeData?.type == 17

    private fun isCustomType12Item(index: Int, productList: List<SingleSourceContract>): Boolean =
        index > -1 && index < productList.size && productList[index].customTypeData?.type == 12

    private fun isCustomType14Item(index: Int, productList: List<SingleSourceContract>): Boolean =
        index > -1 && index < productList.size && productList[index].customTypeData?.type == 14

    fun isNonFoodType(productType: String?): Boolean =
        productType?.let {
            it.equals(NONFOOD_TYPE, ignoreCase = true) || it.equals("NON_FOOD", ignoreCase = true)
        } == true

    fun isOutOfStock(product: CommonProductContract): Boolean =
        product.stock?.stockLevelStatus?.equals("outofstock", ignoreCase = true) == true

    /**
     * Picks a card layout number from the product at position pageStyle, which is used as a list
     * index. Custom types are tested in the fixed order 16, 15, 17, 12, 4, 14, and each returns
     * its own number. Only after that does horizontalQty count: 12 maps to 13 and 7 maps to 7.
     * Then a non-food product gives 6 and anything else gives 5. Example: position 0,
     * horizontalQty 12 and a first product of custom type 4 give 4.
     */
    fun resolveCardType(
        pageStyle: Int,
        horizontalQty: Int,
        productList: List<SingleSourceContract>
    ): Int = when {
        isCustomType16Item(pageStyle, productList) -> 16
        isCustomType15Item(pageStyle, productList) -> 15
        isCustomType17Item(pageStyle, productList) -> 17
        isCustomType12Item(pageStyle, productList) -> 12
        isCustomType4Item(pageStyle, productList) -> 4
        isCustomType14Item(pageStyle, productList) -> 14
        horizontalQty == 12 -> 13
        horizontalQty == 7 -> 7
        // The size check guards the index here. The custom-type checks above return false for an
        // out-of-range position but do not stop this branch from indexing.
        productList.size > pageStyle && isNonFoodType(StringUtils.trimOrEmpty(productList[pageStyle].productType)) -> 6
        else -> 5
    }

    // ──────────────────────────────────────────────────
    // Price Helper Methods
    // ──────────────────────────────────────────────────

    fun formatPrice(context: Context?, value: Double, isSecondPart: Boolean): String {
        // Keeps only the integer part of value. Values of ten million or more go through toInt
        // first, because Double.toString writes them in exponent notation and cutting at "." would
        // break the number. Smaller values are cut at the decimal point. Example: 12.75 becomes
        // 12.0.
        val convertValue: Double
        if (value >= 10_000_000) {
            convertValue = value.toInt().toString().substringBefore(".").toDouble()
        } else {
            convertValue = value.toString().substringBefore(".").toDouble()
        }
        // A null context yields an empty string rather than a formatted price.
        if (context == null) return ""
        // Any value below 1 after truncation, negatives included, shows as "0". isSecondPart,
        // which computePriceTexts fills with the Arabic-language flag, formats with English
        // digits; otherwise the device locale is used.
        return if (convertValue < 1.0) {
            "0"
        } else if (isSecondPart) {
            String.format(Locale.ENGLISH, context.getString(R.string.price_without_fractions), convertValue)
        } else {
            // In Lebanon, when the second currency code matches the localized cashback currency,
            // the whole number is grouped with commas instead. Example: 1234567.0 becomes
            // 1,234,567.
            if (CountryConfigHelper.isLebanon(context) && CountryConfigHelper.getCurrencyCode2().equals(LocalizedStrings.getLocalizedString(context, R.string.cashback_currency), ignoreCase = true)) {
                val formatter = DecimalFormat("#,###,###")
                formatter.format(convertValue)
            } else {
                String.format(
                    Locale.getDefault(),
                    context.getString(R.string.price_without_fractions), convertValue
                )
            }
        }
    }

    /**
     * Only strictly positive values count; zero gives false.
     */
    fun isPositive(floatValue: Int): Boolean = floatValue > 0

    /**
     * Treats null, the literal text "null", an empty string and exactly "0" as unset. Texts such
     * as "0.0" count as set, because only the exact text "0" is checked.
     */
    fun isPriceSet(price: String?): Boolean =
        !(price == null || price == "null" || TextUtils.isEmpty(price) || price == "0")

    /**
     * Returns exactly two fraction digits as text, truncated rather than rounded. Examples: 12.345
     * gives "34", 12.5 gives "50", and 12.0 gives "0", which is padded to "00". BigDecimal keeps
     * toPlainString free of exponent notation. Text with no decimal point falls back to "00".
     */
    fun formatTwoDecimals(price: Double): String {
        val value = price.toBigDecimal().toPlainString().substringAfter(".", "00").take(2)
        return if (value.length < 2) "${value}0" else value
    }

    /**
     * Products sold by weight use the weight minimum; others use the integer minimum, widened to
     * Double.
     */
    fun CommonProductContract.getMinimumOrderQuantity(): Double =
        if (soldByWeight) minimumQuantityForWeight else minimumQuantity.toDouble()

    /**
     * Only counts from 1 to 10 produce text, filled into the localized quantity_left format. A
     * null, zero, negative or larger count returns null, which the stock pairing logic tests for.
     */
    fun getQuantityLeftText(context: Context, counter: Int?): String? {
        var quantityLeft = ""
        counter?.let {
            if (it in 1..10)
                quantityLeft = String.format(
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.quantity_left
                    ), it
                )
        }
        return quantityLeft.ifEmpty { null }
    }

    /**
     * When the price currency is LBP and the user selected USD, the value is multiplied by the
     * configured rate and formatted with the country's decimals. When LBP is selected, the value
     * is grouped with commas, for example 1500000.0 as 1,500,000, and inserted into the generic
     * price string. Every other case, and any exception on the way, falls back to
     * value.toString(), such as "12.5".
     */
    fun formatConvertedPrice(
        context: Context,
        value: Double,
        currency: String,
        selectedCurrency: String
    ): String {
        try {
            if (!TextUtils.isEmpty(currency) && currency.equals(
                    LocalizedStrings.getLocalizedString(context, R.string.currency_lbp),
                    ignoreCase = true
                ) && selectedCurrency.equals(
                    LocalizedStrings.getLocalizedString(context, R.string.currency_usd),
                    ignoreCase = true
                )
            ) {
                return formatPriceWithDecimals(
                    context,
                    parseRate(CountryConfigHelper.getCurrencyRate()) * value
                )
            } else if (selectedCurrency.equals(
                    LocalizedStrings.getLocalizedString(context, R.string.currency_lbp),
                    ignoreCase = true
                )
            ) {
                val formatter = DecimalFormat("#,###,###")
                return String.format(
                    Locale.getDefault(),
                    context.getString(R.string.generic_product_price_string),
                    formatter.format(value)
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return value.toString()
    }

    /**
     * A null context returns an empty string. In Lebanon, a null value also gives an empty string;
     * otherwise the value goes through formatConvertedPrice with the currency selected in the
     * session preferences. Elsewhere, a non-null value is formatted with the country's decimals.
     */
    fun formatPriceForCurrency(context: Context?, value: Double?, currency: String): String {
        if (context != null) {
            if (CountryConfigHelper.isLebanon(context)) {
                return if (value == null) "" else formatConvertedPrice(
                    context,
                    value,
                    currency,
                    AppSession.getInstance().baseSharedPreferences.selectedCurrency
                )
            } else if (value != null) {
                return formatPriceWithDecimals(context, value)
            }
        }
        return ""
    }

    /**
     * The currency as a price shows it; see [getDisplayCurrencyName].
     */
    fun getCurrency(context: Context, currencyName: String): String = getDisplayCurrencyName(context, currencyName)

    fun getCurrencySymbol(context: Context, currencyName: String): String = getDisplayCurrencyName(context, currencyName)

    fun resolveCurrencyName(context: Context, currencyName: String): String = getDisplayCurrencyName(context, currencyName)

    /**
     * Returns the localized USD name only in Lebanon, and only when the second currency code
     * equals that name. In every other case currencyName is returned unchanged. getCurrency,
     * getCurrencySymbol and resolveCurrencyName all return this same value.
     */
    fun getDisplayCurrencyName(context: Context, currencyName: String): String =
        if (CountryConfigHelper.isLebanon(context) &&
            CountryConfigHelper.getCurrencyCode2().equals(
                LocalizedStrings.getLocalizedString(context, R.string.currency_usd),
                ignoreCase = true
            )
        ) {
            LocalizedStrings.getLocalizedString(context, R.string.currency_usd)
        } else {
            currencyName
        }

    /**
     * Removes every occurrence of "clp_", not just a leading one. A null name gives an empty
     * string.
     */
    fun stripClpPrefix(currencyName: String?): String =
        currencyName?.replace("clp_", "") ?: ""

    /**
     * Keeps the default rate of 1.0 for an empty string or for text that fails to format or parse,
     * so a conversion with that rate leaves amounts unchanged. The text passes through
     * String.format with the English locale before parsing. Example: "89500" gives 89500.0, while
     * "abc" is logged and gives 1.0.
     */
    fun parseRate(stringValue: String): Double {
        var rate = 1.0
        try {
            if (stringValue.isNotEmpty()) {
                val priceString = String.format(Locale.ENGLISH, stringValue)
                rate = priceString.toDouble()
            }
        } catch (exception: IllegalFormatConversionException) {
            Logger.d(exception)
        } catch (exception: NumberFormatException) {
            Logger.d(exception)
        }
        return rate
    }

    /**
     * Multiplies by the configured rate only when currencyCode equals the localized USD name,
     * ignoring case. A null code or any other code returns inputAmount unchanged. Example: 2.5 at
     * a rate of "89500" gives 223750.0.
     */
    fun convertCurrencyAmount(inputAmount: Double, currencyCode: String?, context: Context): Double =
        try {
            if (currencyCode.equals(LocalizedStrings.getLocalizedString(context, R.string.currency_usd), ignoreCase = true))
                inputAmount * parseRate(CountryConfigHelper.getCurrencyRate())
            else inputAmount
        } catch (exception: Exception) {
            exception.printStackTrace()
            inputAmount
        }

    /**
     * Uses the country's configured decimal count. A positive count formats with that many digits
     * in English, so 2 turns 12.5 into "12.50". Zero or less uses grouping with two forced
     * decimals, so 1234.5 becomes "1,234.50" in the default locale's symbols. A missing count
     * falls back to the generic price string resource.
     */
    fun formatPriceWithDecimals(context: Context, amount: Double): String {
        val decimals = CountryConfigHelper.getCurrencyDecimal()
        if (decimals != null) {
            val decimalCount = decimals.toInt()
            return if (decimalCount > 0) {
                val format = "%." + decimalCount + "f"
                String.format(Locale.ENGLISH, format, amount)
            } else {
                val formatter: NumberFormat = DecimalFormat("#,###.00")
                formatter.format(amount)
            }
        } else {
            return String.format(
                Locale.ENGLISH,
                context.getString(R.string.generic_product_price_float), amount
            )
        }
    }

    // Both counts need at least six items
    fun hasMinimumItems(itemCount: Int, strict: Boolean, totalCount: Int): Boolean {
        // Example: itemCount 6 with totalCount 5 gives false, as does itemCount 5 with any
        // totalCount.
        if (strict && itemCount < 6) return false
        return totalCount >= 6 && itemCount >= 6
    }

    // ──────────────────────────────────────────────────
    // Badge Building Methods
    // ──────────────────────────────────────────────────

    fun buildPromoBadges(
        listDTOContract: List<SingleSourceContract>?,
        context: Context?,
        productGenericLabel: Int? = -1
    ): List<SingleSourceContract>? {
        // Returns the list unchanged when there is no context. Otherwise the same list is returned
        // after its items are changed in place. If an exception stops the loop partway, earlier
        // items stay updated and later ones are left untouched.
        if (context == null) return listDTOContract

        var showOldPromoBadges = false
        var excludeOldPrinoNix = mutableListOf<PrinoNix>()

        // showOldPromoBadges is true only when the old_promo_badges toggle reports not supported.
        // Only then are badge lists rebuilt; sponsored positions and counts are set in either
        // case.
        if (FeatureToggleHelperImp.isFeatureNotSupported("old_promo_badges"))
            showOldPromoBadges = true
        try {
            // Both share texts are read once, before the loop, and reused for every item.
            val sharePriceNoT = FeatureToggleHelperImp.sharePriceText()
            val saveSharePriceNoT = FeatureToggleHelperImp.saveWithShareText()
            var sponsoredCount = 0
            // Each item gets its 1-based position and the running count of sponsored items up to
            // and including itself. For sponsored flags false, true, true, the counts are 0, 1, 2.
            listDTOContract?.forEachIndexed { index, dto ->
                dto.setSponsoredIndexInList(index + 1)
                if (dto.isSponsored) {
                    sponsoredCount++
                }
                dto.setSponsoredCount(sponsoredCount)

                // Runs only when the old_promo_badges feature is not supported
                if (showOldPromoBadges) {
                    // These flags record badge types the item already carries, so the matching
                    // generated badges below are skipped. showTprOnBadges also becomes true when
                    // the price has a set discount value.
                    var showTprOnBadges = false
                    var showMinQtyOnBadges = false
                    var showExtraPointOnBadges = false
                    dto.price?.getDiscountValue(context)?.let {
                        showTprOnBadges = isPriceSet(it)
                    }

                    // A fresh list for each item. It gathers the kept existing badges plus the
                    // generated ones and replaces dto.promoBadges at the end.
                    excludeOldPrinoNix = ArrayList()
                    if (dto.promoBadges != null) {
                        for (prinoNix in dto.promoBadges) {
                            when (prinoNix.type) {
                                "promoVoucher" -> {
                                    showMinQtyOnBadges = true
                                }
                                "bulkMessage" -> {
                                    showTprOnBadges = true
                                }
                                "extraLoyaltyPointsEarned" -> {
                                    showExtraPointOnBadges = true
                                }
                            }

                            // An existing badge is kept only when its seller matches this product.
                            // A missing seller counts as "BOTH" and so always matches.
                            if (isSellerMatch(
                                    prinoNix.seller ?: "BOTH",
                                    dto.supplier,
                                    dto.shopId
                                )
                            ) {
                                excludeOldPrinoNix.add(prinoNix)
                            }
                        }
                    }

                    // Inserted at index 0. With the null-first sort at the end, a non-digit
                    // priority such as "-1" ends up ahead of every numeric one.
                    if (dto.isPreOrder) {
                        excludeOldPrinoNix.add(
                            0,
                            PrinoNix(
                                placement = "AREA-A",
                                text = PrinoNixText(
                                    text = LocalizedStrings.getLocalizedString(
                                        context,
                                        R.string.badge_text_pre_order
                                    )
                                ),
                                priority = "-1",
                                type = "PreOrder"
                            )
                        )
                    }

                    dto.price?.let { priceContract ->
                        val shareState = priceContract.shareState()
                        // Products that are not share products get no share badge. A share state
                        // other than the two user states still gets a badge, with empty text.
                        if (shareState != SharePriceState.NO_SHARE_PRODUCT) {
                            val shareText = when (shareState) {
                                SharePriceState.SHARE_SAVE_USER -> saveSharePriceNoT
                                SharePriceState.SHARE_PRICE_USER -> sharePriceNoT
                                else -> ""
                            }
                            excludeOldPrinoNix.add(
                                0,
                                PrinoNix(
                                    placement = "AREA-A",
                                    text = PrinoNixText(text = shareText),
                                    priority = "-3",
                                    type = "SharePrice"
                                )
                            )
                        }
                    }

                    // The NOW badge goes in AREA-B, so it does not affect the discount fallback
                    // below, which looks only at AREA-A.
                    if (shouldShowNowSticker(
                            context,
                            dto.isCarrfourExpress,
                            !isOutOfStock(dto),
                            productGenericLabel
                        )
                    ) {
                        excludeOldPrinoNix.add(
                            PrinoNix(
                                placement = "AREA-B",
                                text = PrinoNixText(text = "NOW"),
                                priority = "1",
                                type = "NOW"
                            )
                        )
                    }

                    // The voucher badge is added only when the item had no promoVoucher badge
                    // already. Arabic text is used when the language is Arabic and that text
                    // exists; otherwise English text is used. With neither text, no badge is
                    // added.
                    dto.promoVoucher?.let {
                        if (it.hasPromoVoucher && !showMinQtyOnBadges) {
                            val text = when {
                                LanguageProvider.isArabic(context) && !it.messageAR.isNullOrEmpty() -> PrinoNixText(
                                    text = it.messageAR
                                )
                                !it.messageEN.isNullOrEmpty() -> PrinoNixText(text = it.messageEN)
                                else -> null
                            }
                            text?.let { e ->
                                excludeOldPrinoNix.add(
                                    PrinoNix(
                                        placement = "AREA-A",
                                        text = e,
                                        priority = "3",
                                        type = "promoVoucher"
                                    )
                                )
                            }
                        }
                    }

                    // At most one of these two badges is added, and neither carries text. A
                    // loyalty points badge, priority 4 in Lebanon and 6 elsewhere, takes
                    // precedence over a bulk message badge. The points badge is skipped when that
                    // badge type already exists. The bulk badge is skipped when a bulk badge
                    // exists or the price has a set discount.
                    if (dto.numberOfPoints > 0 && !showExtraPointOnBadges) {
                        excludeOldPrinoNix.add(
                            PrinoNix(
                                placement = "AREA-A",
                                priority = if (CountryConfigHelper.isLebanon(context)) "4" else "6",
                                type = "extraLoyaltyPointsEarned"
                            )
                        )
                    } else if (!dto.bulkMessage.isNullOrEmpty() && !showTprOnBadges) {
                        excludeOldPrinoNix.add(
                            PrinoNix(
                                placement = "AREA-A",
                                priority = "8",
                                type = "bulkMessage"
                            )
                        )
                    }
                    // The discount percentage badge is only a fallback, for items with nothing in
                    // AREA-A.
                    if (excludeOldPrinoNix.none { it.placement == "AREA-A" }) {
                        createDiscountBadge(context, dto.price)?.let { excludeOldPrinoNix.add(it) }
                    }
                    // Priorities that are not all digits, such as "-1", "-3" or a missing one,
                    // sort as null, and sortedBy places nulls first. The sort is stable, so those
                    // keep their list order; share price, inserted last at index 0, leads
                    // pre-order. Digit priorities follow in numeric order, so "3" comes before
                    // "8", which comes before "100".
                    dto.promoBadges = excludeOldPrinoNix.sortedBy { it.priority?.takeIf { priorityStr -> TextUtils.isDigitsOnly(priorityStr) }?.toInt() }
                }
            }
        } catch (e: Exception) {
            // Any exception ends processing for the remaining items and is only logged.
            Logger.d(e)
        }
        return listDTOContract
    }

    // ──────────────────────────────────────────────────
    // General helpers
    // ──────────────────────────────────────────────────

    fun shouldHideCountrySwitch(context: Context): Boolean =
        !CountryConfigHelper.isGeorgia(context)

    /**
     * Removes the expressNow:true pair from an "&"-separated query, together with a neighbouring
     * separator so no doubled or dangling "&" is left. Example: "a:1&expressNow:true&b:2" becomes
     * "a:1&b:2". Without that pair, the normalized input is returned; a null result becomes an
     * empty string.
     */
    fun stripExpressNowParam(queryParam: String?): String {
        var modifiedQueryParam: String? = StringUtils2.normalize(queryParam)
        if (queryParam != null && queryParam.contains("expressNow:true")) {
            modifiedQueryParam = queryParam.replace("&expressNow:true", "")
                .replace("expressNow:true&", "")
                .replace("expressNow:true", "")
        }
        return modifiedQueryParam ?: ""
    }

    /**
     * A seller of "BOTH" in any case, or an empty seller, matches every product. The fixed
     * supplier name matches when both seller and supplier carry it. Otherwise the seller must
     * equal the shop id, ignoring case.
     */
    fun isSellerMatch(seller: String, supplier: String?, shopId: String?): Boolean =
        matchesSeller(seller, supplier, shopId)

    private fun matchesSeller(seller: String?, supplier: String?, shopId: String?): Boolean {
        return if (seller.equals("BOTH", ignoreCase = true) || seller == "") {
            true
        } else if (supplier.equals("Hypermax", ignoreCase = true) && seller.equals("Hypermax", ignoreCase = true)) {
            true
        } else seller.equals(shopId, ignoreCase = true)
    }

    /**
     * Builds a priority-100 AREA-A badge only when the discount is non-zero and above the toggle
     * threshold. A missing threshold, a failed format, or a discount at or below the threshold
     * returns null. Example: with threshold 10, a discount of 25.0 gives a badge and 10.0 does
     * not. The text is the formatted percentage, a line break, then the lowercased "off" string.
     */
    fun createDiscountBadge(context: Context, price: PriceContract): PrinoNix? {
        val discount = price.discountPercentage
        if (discount != 0.toDouble()) {
            try {
                val badgeCondition = FeatureToggleHelperImp.discountBadgePercentageThreshold()
                if (badgeCondition != null && discount > badgeCondition.toDouble()) {
                    val discountFormat = context.getString(R.string.badge_discount_formatter)
                    val promoText = String.format(discountFormat, discount)
                    val offText = context.getString(R.string.off).lowercase(Locale.ROOT)
                    return PrinoNix(
                        placement = "AREA-A",
                        text = PrinoNixText(text = "$promoText\n$offText"),
                        priority = "100",
                        type = "BADGE_TYPE_DISCOUNT_PERCENTAGE"
                    )
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
        return null
    }

    // Joins the non-null entries, except "id", as key:value pairs separated by "&"
    fun buildQueryParams(params: Map<String, Any?>?): String =
        params?.filter { it.value != null && it.key != "id" }?.toList()
            ?.joinToString("&") { "${it.first}:${it.second}" } ?: ""

    // ──────────────────────────────────────────────────
    // Pair Pricing & Stock Methods
    // ──────────────────────────────────────────────────

    fun computePriceTexts(
        context: Context,
        productPrice: PriceContract?,
        isLookFlow: Boolean,
        productType: Int?,
        discountValue: String?,
        product: SingleSourceContract?
    ): Pair<String, String> {
        // The price is converted before any branch is chosen. A null price becomes 0.0, although
        // that case returns empty texts anyway.
        var price = convertCurrencyAmount(productPrice?.value ?: 0.0, CountryConfigHelper.getCurrencyCode2(), context)
        // The first matching branch wins. No price gives empty texts. Card type 6 is formatted
        // even without a currency name. A missing currency name then gives empty texts. The
        // isLookFlow branch may swap in the minimum buying value. The last two branches split the
        // price by country.
        val result: Pair<String, String> = when {
            productPrice == null -> Pair("", "")
            productType != null && productType == 6 -> {
                // Kuwait and Oman put the whole amount in the first part and leave the second
                // empty. Elsewhere the first part is the integer and the second holds the two
                // fraction digits, so 12.5 gives "12" and "50".
                if (CountryConfigHelper.isKuwait(context) || CountryConfigHelper.isOman(context)) {
                    Pair(PriceFormatter.formatAmount(context, price), "")
                } else {
                    val part1 = formatPrice(context, price, LanguageProvider.isArabic(context))
                    val part2 = formatTwoDecimals(price)
                    Pair(part1, part2)
                }
            }
            productPrice.currencyName.isNullOrEmpty() -> Pair("", "")
            isLookFlow -> {
                // With a set discount, the discounted minimum is used; otherwise the plain
                // minimum. It replaces the converted price only when it converts to a non-zero
                // amount.
                val minBuyingValue = if (isPriceSet(discountValue))
                    product?.discountedMinBuyingValue?.toString()?.toDoubleOrNull()
                else
                    product?.minBuyingValue?.toDoubleOrNull()
                val minBuyingPrice = convertCurrencyAmount(minBuyingValue ?: 0.0, CountryConfigHelper.getCurrencyCode2(), context)
                if (minBuyingPrice != 0.0) price = minBuyingPrice
                if (CountryConfigHelper.isKuwait(context) || CountryConfigHelper.isOman(context)) {
                    Pair(PriceFormatter.formatAmount(context, price), "")
                } else {
                    Pair(
                        formatPrice(context, price, LanguageProvider.isArabic(context)),
                        formatTwoDecimals(price)
                    )
                }
            }
            CountryConfigHelper.isKuwait(context) || CountryConfigHelper.isOman(context) -> Pair(PriceFormatter.formatAmount(context, price), "")
            else -> Pair(
                formatPrice(context, price, LanguageProvider.isArabic(context)),
                formatTwoDecimals(price)
            )
        }
        return result
    }

    /**
     * Yields an original price text only when there is a price and a set discount value; otherwise
     * null.
     */
    fun getOriginalPriceText(
        context: Context,
        productPrice: PriceContract?,
        discountValue: String?,
        product: SingleSourceContract?
    ): String? {
        return if (productPrice != null && isPriceSet(discountValue)) {
            formatMinBuyingPrice(context, discountValue, product, productPrice)
        } else null
    }

    /**
     * With a set discount, the minimum buying value is shown; otherwise the converted old price. A
     * missing or zero result after conversion falls back to the old price without conversion. The
     * chosen amount is formatted by PriceFormatter.
     */
    fun formatMinBuyingPrice(
        context: Context,
        discountValue: String?,
        product: SingleSourceContract?,
        productPrice: PriceContract
    ): String {
        val minBuyingValue = if (isPriceSet(discountValue)) {
            product?.minBuyingValue?.toDoubleOrNull()
        } else {
            productPrice.oldValue
        }
        val convertedValue = convertCurrencyAmount(minBuyingValue ?: 0.0, CountryConfigHelper.getCurrencyCode2(), context)
        val displayValue = if (convertedValue == 0.0) productPrice.oldValue else convertedValue
        return PriceFormatter.formatAmount(context, displayValue)
    }

    /**
     * Fills price texts on every named product and hides the original price row for pairs where
     * neither item has one. When the named carousel list has an odd size, its last item is paired
     * with the first page item, and that page item is dropped before the regular pass. Example:
     * with a carousel of 5 and a page of 4, carousel item 4 pairs with page item 0, then page
     * items 1 and 2 pair, and item 3 stays alone. notifyDataChangeAtPosition only ever receives
     * the last carousel position.
     */
    fun applyPairPricing(
        context: Context,
        productList: List<SingleSourceContract>?,
        pageStyle: Int,
        isLookFlow: Boolean,
        carouselProductList: List<SingleSourceContract>?,
        hasCountryChanged: Boolean,
        notifyDataChangeAtPosition: (Int) -> Unit
    ) {
        // Items without a name are skipped in both lists, so every position below is a position in
        // the filtered lists.
        var filteredList = productList?.filter { it.name != null }
        val fullList = carouselProductList?.filter { it.name != null }

        val lastPosition = fullList?.lastIndex
        var isLeftOver = false
        val lastItem = fullList?.lastOrNull()
        // A null carousel counts as size 0, which is even, so no leftover pairing happens.
        if ((fullList?.size ?: 0) % 2 != 0) {
            isLeftOver = true
        }
        if (isLeftOver) {
            filteredList?.let { items ->
                val first = items.firstOrNull() ?: return@let
                lastItem?.let { last ->
                    if (isLookFlow) {
                        hideApproximateForPair(first, last, hasCountryChanged)
                        lastPosition?.let { notifyDataChangeAtPosition(it) }
                    }

                    // The carousel item gets a null card type, so its texts never take the type-6
                    // branch.
                    last.let {
                        val priceFirst = it.price
                        val discountPriceFirst = it.soldByWeight
                        val discountValueFirst = it.price?.getDiscountValue(context)
                        applyPriceTexts(
                            context = context,
                            productPrice = priceFirst,
                            weightBasedProduct = discountPriceFirst,
                            viewType = null,
                            discountValue = discountValueFirst,
                            product = last
                        )
                    }
                    first.let {
                        val priceSecond = it.price
                        val discountPriceSecond = it.soldByWeight
                        // pageStyle is passed as horizontalQty here, with position 0 in the page
                        // list.
                        val productType = resolveCardType(0, pageStyle, items)
                        val discountValueSecond = it.price?.getDiscountValue(context)
                        applyPriceTexts(
                            context = context,
                            productPrice = priceSecond,
                            weightBasedProduct = discountPriceSecond,
                            viewType = productType,
                            discountValue = discountValueSecond,
                            product = first
                        )
                    }
                    if (isLookFlow) {
                        // The original price row is hidden on both cards only when neither has an
                        // original price.
                        if (!(last.originalPrice != null || first.originalPrice != null)) {
                            last.setIsGoneOriginalTextView()
                            first.setIsGoneOriginalTextView()
                            lastPosition?.let { notifyDataChangeAtPosition(it) }
                        }
                    }
                }
            }
            // The first page item was already priced in the leftover pair, so it is removed before
            // the regular pass.
            filteredList = filteredList?.drop(1)
        }
        filteredList?.let { items ->
            items.forEachIndexed { index, item ->
                item.let {
                    val priceSecond = it.price
                    val discountPriceSecond = it.soldByWeight
                    // The card type uses the position in the possibly shortened list, so after a
                    // leftover drop it is shifted by one from the page list.
                    val productType = resolveCardType(index, pageStyle, items)
                    val discountValueSecond = it.price?.getDiscountValue(context)
                    applyPriceTexts(
                        context = context,
                        productPrice = priceSecond,
                        weightBasedProduct = discountPriceSecond,
                        viewType = productType,
                        discountValue = discountValueSecond,
                        product = item
                    )
                }
                // Only odd indexes run pair checks, always against the item just before them.
                if (index > 0) {
                    if (index % 2 == 1) {
                        if (isLookFlow) {
                            hideApproximateForPair(
                                item,
                                items[index - 1],
                                hasCountryChanged
                            )
                            if (!(item.originalPrice != null || items[index - 1].originalPrice != null)) {
                                items[index - 1].setIsGoneOriginalTextView()
                                item.setIsGoneOriginalTextView()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the two price parts and the original price text onto the product. A null product
     * leaves nothing written, although the texts are still computed.
     */
    fun applyPriceTexts(
        context: Context,
        productPrice: PriceContract?,
        weightBasedProduct: Boolean,
        viewType: Int?,
        discountValue: String?,
        product: SingleSourceContract?
    ) {
        val pair =
            computePriceTexts(
                context = context,
                productPrice = productPrice,
                isLookFlow = weightBasedProduct,
                productType = viewType,
                discountValue = discountValue,
                product = product
            )
        product?.finalPriceFirstPart = pair.first
        product?.finalPriceSecondPart = pair.second
        product?.originalPrice =
            getOriginalPriceText(
                context = context,
                productPrice = productPrice,
                discountValue = discountValue,
                product = product
            )
    }

    /**
     * Uses the current price when a discount value is set, and the old price otherwise; it falls
     * back to the old price if the chosen one is null or zero. Counts above 100 on weight-sold
     * products are read as grams and divided by 1000, so 250 at 40.0 gives 10.0 while 2 at 40.0
     * gives 80.0. The price must end up non-null for the !! to pass.
     */
    fun calculateWeightedTotal(
        context: Context,
        count: Double,
        product: SingleSourceContract
    ): Double {
        var price = if (isPriceSet(product.price.getDiscountValue(context))) {
            product.price?.value
        } else {
            product.price.oldValue
        }
        if (price == null || price == 0.0) {
            price = product.price.oldValue
        }
        val adjustedCount = if (product.soldByWeight && count > 100) count / 1000 else count
        return (adjustedCount * price!!)
    }

    /**
     * Picks the opposite price from calculateWeightedTotal: the old price when a discount value is
     * set, the current price otherwise, with no zero fallback. The same gram rule applies, so 500
     * at 12.0 gives 6.0.
     */
    fun calculateWeightedValue(
        context: Context,
        count: Double,
        product: SingleSourceContract
    ): Double {
        val price = if (isPriceSet(product.price.getDiscountValue(context))) {
            product.price.oldValue
        } else {
            product.price.value
        }
        val adjustedCount = if (product.soldByWeight && count > 100) count / 1000 else count
        return (adjustedCount * price!!)
    }

    /**
     * Fills the stock-left text and payment badge icon on each named product. For look-flow pairs,
     * it also hides rows missing on both cards and resolves clashes between the stock and payment
     * rows. The leftover last carousel item gets its own values only in look flow. The first page
     * item always gets its values and is then dropped.
     */
    fun applyStockBadges(
        context: Context,
        productList: List<SingleSourceContract>?,
        isLookFlow: Boolean,
        carouselProductList: List<SingleSourceContract>?,
        notifyDataChangeAtPosition: (Int) -> Unit,
        hasCountryChanged: Boolean,
        activeViewType: Int
    ) {
        val fullList = carouselProductList?.filter { it.name != null }
        val lastPosition = fullList?.lastIndex
        val lastItem = fullList?.lastOrNull()
        // A null carousel counts as odd here. Without a last carousel item, both the leftover step
        // and the drop below are skipped.
        val isLeftOver = fullList == null || fullList.size % 2 != 0
        var filteredList = productList?.filter { it.name != null }

        if (isLeftOver && lastItem != null) {
            filteredList?.let { items ->
                val first = items.firstOrNull() ?: return@let
                lastItem.let { last ->
                    if (isLookFlow) {
                        last.onlyLeft = getQuantityLeftText(context, last.stock?.value)
                        lastPosition?.let { notifyDataChangeAtPosition(it) }
                        last.payWithBnplIcon = resolvePaymentBadgeIcon(last, activeViewType)
                    }
                    first.let {
                        it.onlyLeft = getQuantityLeftText(context, it.stock?.value)
                        it.payWithBnplIcon = resolvePaymentBadgeIcon(it, activeViewType)
                    }
                    if (isLookFlow) {
                        if (last.onlyLeft == null && first.onlyLeft == null) {
                            last.setIsGoneOnlyLeftTextView()
                            first.setIsGoneOnlyLeftTextView()
                            lastPosition?.let { notifyDataChangeAtPosition(it) }
                        }
                        if (last.payWithBnplIcon == -1 && first.payWithBnplIcon == -1) {
                            last.setGonePayWithBnpl()
                            first.setGonePayWithBnpl()
                            lastPosition?.let { notifyDataChangeAtPosition(it) }
                        } else {
                            // A payment icon takes the stock-left row's place on its own card. The
                            // partner loses its empty payment row only when it shows stock-left
                            // text.
                            if (first.payWithBnplIcon > 0) {
                                first.setIsGoneOnlyLeftTextView()
                                if (!last.onlyLeft.isNullOrEmpty() && last.payWithBnplIcon == -1) {
                                    last.setGonePayWithBnpl()
                                }
                            }
                            if (last.payWithBnplIcon > 0) {
                                last.setIsGoneOnlyLeftTextView()
                                if (!first.onlyLeft.isNullOrEmpty() && first.payWithBnplIcon == -1) {
                                    first.setGonePayWithBnpl()
                                }
                            }
                        }
                        // Bundle texts are settled last, because they read the stock and payment
                        // flags set above.
                        hideBundleTexts(first, last)
                    }
                }
            }
            filteredList = filteredList?.drop(1)
        }

        // A page list reduced to one bundled item has no partner, so its approximate, stock-left
        // and payment rows are hidden directly.
        if (filteredList != null && filteredList.size == 1) {
            val singleItem = filteredList[0]
            if (singleItem.isBundledProductItem) {
                singleItem.setGoneApproximateTextView()
                singleItem.setIsGoneOnlyLeftTextView()
                singleItem.setGonePayWithBnpl()
            }
        }

        filteredList?.let { items ->
            items.forEachIndexed { index, item ->
                item.onlyLeft = getQuantityLeftText(context, item.stock?.value)
                item.payWithBnplIcon = resolvePaymentBadgeIcon(item, activeViewType)
                if (isLookFlow) {
                    if (index > 0) {
                        if (index % 2 == 1) {
                            // When both cards of a non-food pair lack stock-left text, that row is
                            // hidden on both.
                            if (isNonFoodType(item.productType) && isNonFoodType(items[index - 1].productType) &&
                                items[index - 1].onlyLeft == null && item.onlyLeft == null
                            ) {
                                item.setIsGoneOnlyLeftTextView()
                                items[index - 1].setIsGoneOnlyLeftTextView()
                            }
                            // The FBC row is hidden on both only when the country supports it,
                            // neither item is FBC, and hasCountryChanged is false.
                            if (CountryConfigHelper.isFBCSupported() &&
                                (!item.isFbc) && (!items[index - 1].isFbc) && (!hasCountryChanged)) {
                                item.setIsGoneFBCTextView()
                                items[index - 1].setIsGoneFBCTextView()
                            }
                            // -1 means no payment icon. Present icons are drawable ids, which is
                            // why the checks below use > 0.
                            if (item.payWithBnplIcon == -1 &&
                                items[index - 1].payWithBnplIcon == -1
                            ) {
                                item.setGonePayWithBnpl()
                                items[index - 1].setGonePayWithBnpl()
                            } else {
                                if (item.payWithBnplIcon > 0) {
                                    item.setIsGoneOnlyLeftTextView()
                                    if (!items[index - 1].onlyLeft.isNullOrEmpty() &&
                                        items[index - 1].payWithBnplIcon == -1
                                    ) {
                                        items[index - 1].setGonePayWithBnpl()
                                    }
                                }
                                if (items[index - 1].payWithBnplIcon > 0) {
                                    items[index - 1].setIsGoneOnlyLeftTextView()
                                    if (!item.onlyLeft.isNullOrEmpty() &&
                                        item.payWithBnplIcon == -1
                                    ) {
                                        item.setGonePayWithBnpl()
                                    }
                                }
                            }
                            hideBundleTexts(item, items[index - 1])
                        }
                    }
                }
            }
        }
    }

    /**
     * Neither bundled: the bundle row is hidden on both. Both bundled: each loses its payment,
     * approximate and stock-left rows. Exactly one bundled: that card loses those three rows. The
     * other card keeps its bundle row only when all three of its own rows are already hidden;
     * otherwise its bundle row is hidden.
     */
    private fun hideBundleTexts(
        priceSecond: SingleSourceContract,
        priceFirst: SingleSourceContract
    ) {
        if (!priceSecond.isBundledProductItem && !priceFirst.isBundledProductItem) {
            priceSecond.goneBundleTextView = true
            priceFirst.goneBundleTextView = true
        } else if (priceSecond.isBundledProductItem && priceFirst.isBundledProductItem) {
            priceSecond.setGonePayWithBnpl()
            priceSecond.setGoneApproximateTextView()
            priceSecond.setIsGoneOnlyLeftTextView()
            priceFirst.setGonePayWithBnpl()
            priceFirst.setGoneApproximateTextView()
            priceFirst.setIsGoneOnlyLeftTextView()
        } else {
            if (priceSecond.isBundledProductItem) {
                priceSecond.setGonePayWithBnpl()
                priceSecond.setGoneApproximateTextView()
                priceSecond.setIsGoneOnlyLeftTextView()
                if (!priceFirst.isBundledProductItem) {
                    priceFirst.goneBundleTextView = !(priceFirst.goneApproximateTextView &&
                            priceFirst.isGoneOnlyLeftTextView && priceFirst.gonePayWithBnpl)
                }
            }
            if (priceFirst.isBundledProductItem) {
                priceFirst.setGonePayWithBnpl()
                priceFirst.setGoneApproximateTextView()
                priceFirst.setIsGoneOnlyLeftTextView()
                if (!priceSecond.isBundledProductItem) {
                    priceSecond.goneBundleTextView = !(priceSecond.goneApproximateTextView &&
                            priceSecond.isGoneOnlyLeftTextView && priceSecond.gonePayWithBnpl)
                }
            }
        }
    }

    /**
     * True, meaning no approximate weight row, when the product is non-food, out of stock, not
     * sold per "Kilo", has no positive average weight, or country is false. Example: an in-stock
     * Kilo product with average weight 0.5 and country true gives false.
     */
    fun isExcludedFromApproximate(product: SingleSourceContract, country: Boolean): Boolean =
        isNonFoodType(StringUtils.trimOrEmpty(product.productType)) || isOutOfStock(product) ||
            product.unitType == null || !product.unitType.equals("Kilo", ignoreCase = true) ||
            product.averageWeightByKg <= 0 || !country

    /**
     * Hides the approximate row on both only when both are food products and both are excluded. If
     * either product qualifies for an approximate weight, both keep the row.
     */
    fun hideApproximateForPair(
        product: SingleSourceContract,
        previousProduct: SingleSourceContract,
        hasCountryChanged: Boolean
    ) {
        if (!isNonFoodType(product.productType) && !isNonFoodType(previousProduct.productType) &&
            isExcludedFromApproximate(product, hasCountryChanged) &&
            isExcludedFromApproximate(previousProduct, hasCountryChanged)
        ) {
            previousProduct.setGoneApproximateTextView()
            product.setGoneApproximateTextView()
        }
    }

    fun shouldShowNowSticker(
        context: Context,
        isCarrfourExpress: Boolean,
        isInStock: Boolean,
        productGenericLabel: Int?
    ): Boolean {
        // The result is true only for an in-stock express product, when the now sticker toggle is
        // supported and the session holds a non-empty express title.
        if (isInStock) {
            if (isCarrfourExpress &&
                FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker") &&
                AppSession.getInstance().baseSharedPreferences.carrFourExpressTitle
                    .isNullOrEmpty().not()
            ) {
                return true
            }

            if (AppSession.getInstance().baseSharedPreferences
                    .homeDeliveryTitle != null && productGenericLabel != null
            ) {
                // The generic label does not change the result
            }
        }
        return false
    }

    /**
     * Loads the products' thumbnails into the image cache ahead of display. Products without an
     * image are skipped; nothing happens without a context.
     */
    fun cacheProductImages(products: List<CommonProductContract>?, context: Context?) {
        if (context == null) return
        // Blank URLs are dropped, and a URL shared by several products is loaded once.
        products?.mapNotNull { it.thumbnailImage?.takeIf { url -> url.isNotBlank() } }
            ?.distinct()
            ?.forEach { Glide.with(context).load(it).preload() }
    }

    /**
     * True when any product has a non-empty amendableOrders. A null or empty list gives false.
     */
    fun hasAmendableOrders(productList: List<SingleSourceContract>?): Boolean =
        productList?.any { !it.amendableOrders.isNullOrEmpty() } == true

    /**
     * Applies the configured rate with no currency check, unlike convertCurrencyAmount. An empty
     * or unparsable rate gives 1.0 and leaves the price unchanged.
     */
    fun convertToUsdAmount(price: Double): Double =
        try {
            price * parseRate(CountryConfigHelper.getCurrencyRate())
        } catch (e: Exception) {
            e.printStackTrace()
            price
        }

    /**
     * Returns a drawable id, or -1 for none. Only view types 8 and 9 qualify, and at least one of
     * the two payment experiments must be on. The first experiment wins when the price lies within
     * its inclusive min-max range. The second needs only the price at or above its min.
     * Weight-sold products are checked by their minimum buying value, others by price value.
     * Example: with the first range 100 to 1500, a price of 99 falls through to the second check.
     */
    private fun resolvePaymentBadgeIcon(
        item: SingleSourceContract,
        activeViewType: Int
    ): Int {
        if (activeViewType !in arrayOf(8, 9)) return -1

        val isTabbyEnabled = FeatureToggleHelperImp.getExperimentValue(
            "productcard.tabby.experiment"
        )
        val isValuEnabled = FeatureToggleHelperImp.getExperimentValue(
            "productcard.valu.experiment"
        )

        if (!isTabbyEnabled && !isValuEnabled) return -1

        val config = CountryConfigHelper.getCountryConfig()
        val tabbyConfig = config?.countryConfigCheckoutOptions?.tabby
        val valuConfig = config?.countryConfigCheckoutOptions?.valu

        val productPrice = if (item.soldByWeight)
            item.minBuyingValue.toDoubleOrNull()
        else
            item.price?.value

        if (isTabbyEnabled && tabbyConfig != null) {
            val min = tabbyConfig.min
            val max = tabbyConfig.max
            val price = productPrice.doubleOrZero()
            if (min <= price && price <= max) {
                return R.drawable.tabby_badge
            }
        }

        if (isValuEnabled && valuConfig != null) {
            val price = productPrice.doubleOrZero()
            val min = valuConfig.min?.toFloatOrNull().floatOrZero()
            if (price >= min) return R.drawable.ic_valu_payment
        }

        return -1
    }

}
