/*
 * Builds the list of promotional badges shown for one product. Each private builder looks at one
 * part of the product, such as stock, festival badges, the pre-order flag, price and promotion end
 * date, voucher, loyalty points, bulk message or amendable orders. It returns a PromoBadgesUiData
 * with styled text, a text colour, a background and a priority, or null when the badge does not
 * apply. getPromoBadgesData is the entry point: it calls the builders in a fixed order and appends
 * their results without sorting. setTextSpanBuilder applies the bold font to a character range of
 * most text badges. The isVoucherCodeAdded flag is state shared between calls: styling a
 * promoBadges festival badge sets it, and the product's voucher badge is then skipped, so festival
 * badges must be handled before the voucher check.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ObservableField
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.BadgesText
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PrinoNix
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PrinoNixStickerType
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PromoBadgesUiData
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefour.instore.util.CustomTypefaceSpan
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.model.PromoVoucher
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.DateMillisUtils
import app.country.CountryConfigHelper
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import java.util.Locale

class PromoBadgesModel(val context: Context, val productContract: ProductContract) {
    /**
     * Nothing in the class resets this flag to false, so once set it stays set for the life of
     * this instance, including later getPromoBadgesData calls.
     */
    private var isVoucherCodeAdded = false
    /**
     * Loads bg_promo_badge and tints it with the given colour through a DrawableCompat wrapper.
     * Any exception is printed and yields null, which getDiscountBadges passes on as a missing
     * background.
     */
    private fun getBackground(colorResourceID: Int): Drawable? {
        try {
            val drawable = ContextCompat.getDrawable(context, R.drawable.bg_promo_badge)
            if (drawable != null) {
                val colorFilter = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(colorFilter, ContextCompat.getColor(context, colorResourceID))
            }
            return drawable
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Builds the sticker background used by most badges. bg_promo_sticker must inflate to a
     * GradientDrawable for the cast to succeed. Its fill is set to the first colour and a 2-pixel
     * stroke to the second.
     */
    private fun getBackgroundDrawable(colorResourceID: Int, strokeColorResourceId: Int): Drawable {
        val drawable = ContextCompat.getDrawable(context, R.drawable.bg_promo_sticker) as GradientDrawable
        drawable.setColor(ContextCompat.getColor(context, colorResourceID))
        drawable.setStroke(2, ContextCompat.getColor(context, strokeColorResourceId))
        return drawable
    }

    /**
     * Returns a bulk-save badge with priority 8 only when bulkMessage is non-empty; a null product
     * or an empty message gives null.
     */
    private fun getBulkSaveBadges(data: ProductContract?): PromoBadgesUiData? {
        val message: String? = data?.bulkMessage
        if (!message.isNullOrEmpty()) {
            val textToDisplay = String.format(
                Locale.ENGLISH,
                context.resources.getString(R.string.pdp_badges_format_discount_with_timer),
                LocalizedStrings.getLocalizedString(context, R.string.pdp_badges_label_bulk),
                LocalizedStrings.getLocalizedString(context, R.string.save),
                message
            )
            // Start of the bold range, counted back from the end past the message, the localized
            // save word and one separator character. If the text were "Bulk Save 10%" (13 chars,
            // message 3, save word 4), index = 13 - 7 - 1 = 5, so "Save 10%" is bold. This holds
            // only while the format string ends with those two pieces separated by one character.
            val index = textToDisplay.length - (message.length + LocalizedStrings.getLocalizedString(context,
                R.string.save).length) - 1
            return PromoBadgesUiData(
                ObservableField(
                    setTextSpanBuilder(
                        SpannableStringBuilder(),
                        textToDisplay,
                        index,
                        textToDisplay.length
                    )
                ),
                ContextCompat.getColor(context, LandeRiaR.color.color_EE2527),
                getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D),
                priority = 8
            )
        } else return null
    }

    /**
     * Picks one of two loyalty badges. In Lebanon with positive cashbackPoints it builds a
     * cashback badge with priority 4. Otherwise, including positive cashback in other countries,
     * it builds a points badge from the main offer with priority 6. A null product or no positive
     * value gives null.
     */
    private fun getMyClubBadges(contract: ProductContract?): PromoBadgesUiData? {
        if (contract != null) {
            val cashbackPoints = contract.cashbackPoints
            if (cashbackPoints > 0.0 && CountryConfigHelper.isLebanon(context)) {
                val priceContract = contract.price
                // Uses the price's currency name when the price exists and the name is non-empty,
                // else the country default code.
                val currencyCode =
                    if (priceContract != null && !TextUtils.isEmpty(priceContract.currencyName)) {
                        priceContract.currencyName
                    } else {
                        CountryConfigHelper.getCurrencyCode2()
                    }
                // Points are truncated to Int before formatK, so 12.9 becomes 12; the whole text
                // is made bold.
                val textToDisplay = String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.pdp_badges_format_discount_with_timer),
                    currencyCode, PdpUtils.formatK(cashbackPoints.toInt()),
                    LocalizedStrings.getLocalizedString(context, R.string.cashback_label)
                )

                return PromoBadgesUiData(
                    ObservableField(
                        setTextSpanBuilder(
                            SpannableStringBuilder(), textToDisplay, 0, textToDisplay.length
                        )
                    ),
                    ContextCompat.getColor(context, LandeRiaR.color.color_EE2527),
                    getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D),
                    priority = 4
                )
            } else {
                val offerContract = contract.mainOffer
                val expectedEarnedLoyaltyPoints = offerContract.expectedEarnedLoyaltyPoints
                if (expectedEarnedLoyaltyPoints != null && expectedEarnedLoyaltyPoints > 0) {
                    val firstPart: String =
                        context.getString(R.string.pdp_badges_label_plus_sign)
                    val secondPart: String = expectedEarnedLoyaltyPoints.toString()
                    val thirdPart: String = String.format(
                        Locale.ENGLISH,
                        context.getString(R.string.pdp_badges_format_cashback),
                        firstPart, secondPart, LocalizedStrings.getLocalizedString(context, R.string.pdp_badge_text_points))

                    // The bold range covers the plus sign and the number, assuming the format puts
                    // them first: with "+" and "25" the span is 0..3.
                    val firstPartLength = firstPart.length + secondPart.length

                    return PromoBadgesUiData(
                        ObservableField(
                            setTextSpanBuilder(
                                SpannableStringBuilder(),
                                thirdPart,
                                0,
                                firstPartLength
                            )
                        ),
                        ContextCompat.getColor(context, LandeRiaR.color.color_EE2527),
                        getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D),
                        priority = 6
                    )
                }
            }
        }
        return null
    }

    /**
     * Has empty text, colour 0 and no background, so it is marked only by sticker type ORDER. Its
     * priority of 30 is the highest fixed value set in this class.
     */
    private fun getOrderAmendBadge(): PromoBadgesUiData {
        return PromoBadgesUiData(
            ObservableField(StringUtils2.toSpanned("")),
            0,
            backgroundDrawable = null,
            stickerType = PrinoNixStickerType.ORDER,
            priority = 30
        )
    }

    /**
     * Returns null when there is no festival badge list or it is empty. Returns an empty list when
     * every entry is filtered out or lacks usable text.
     */
    private fun getOtherBadges(
        festivalPromoBadges: Badges?,
        languageCode: String
    ): MutableList<PromoBadgesUiData>? {
        val otherBadgesUiData = ArrayList<PromoBadgesUiData>()
        val prinoNixList: List<PrinoNix>? = festivalPromoBadges?.promoBadgesList
        if (!prinoNixList.isNullOrEmpty()) {
            val prinoNixFilteredList = ArrayList<PrinoNix>()
            for (prinoNix in prinoNixList) {
                // Keeps entries whose seller matches this product's shop name or main-offer shop
                // id and whose type is not BUNDLE_CAMPAIGN. The shop id is null when mainOffer is
                // not an OfferContract.
                if (ProductPriceHelper.isSellerMatch(
                        prinoNix.seller,
                        productContract.shopName,
                        (productContract.mainOffer as? OfferContract)?.shopId
                    ) && prinoNix.type != "BUNDLE_CAMPAIGN"
                ) {
                    prinoNixFilteredList.add(prinoNix)
                }
            }
            // The second pass keeps the filtered order, so badges come out in the order the
            // festival list gave them.
            for (prinoNix in prinoNixFilteredList) {
                // Text is looked up by language code; an entry with no text for that code adds no
                // badge.
                val badgeData: BadgesText? = prinoNix.text[languageCode]
                // Style is computed before the text check, so a promoBadges entry sets
                // isVoucherCodeAdded even when it has no text in this language and adds no badge.
                val badgeStyle = getOtherBadgesStyle(prinoNix)

                if (badgeData != null) {
                    // Joins bold and normal text with a space and bolds only the first
                    // boldText.length characters. If the font cannot load, this is null and the
                    // badge carries null text.
                    var spannableStringBuilder = setTextSpanBuilder(
                        SpannableStringBuilder(),
                        "${badgeData.boldText} ${badgeData.normalText}",
                        0,
                        badgeData.boldText.length
                    )
                    spannableStringBuilder = spannableStringBuilder?.let {
                        setImageSpanBuilder(it, prinoNix.type ?: "")
                    }
                    val prinoNixData =
                        PromoBadgesUiData(
                            ObservableField(spannableStringBuilder),
                            badgeStyle.first,
                            badgeStyle.second,
                            stickerType = PrinoNixStickerType.GENERAL,
                            priority = prinoNix.priority
                        )

                    // A badge whose bold and normal text are both empty is dropped.
                    if (badgeData.boldText.isNotEmpty() || badgeData.normalText.isNotEmpty()) {
                        otherBadgesUiData.add(prinoNixData)
                    }
                }

            }
            return otherBadgesUiData
        }
        return null
    }

    /**
     * Maps a festival badge type, compared ignoring case, to a text colour and a sticker
     * background. Unknown or null types get the default blue style.
     */
    private fun getOtherBadgesStyle(badgeData: PrinoNix): Pair<Int, Drawable> {
        return when {
            badgeData.type.equals(PRODUCT_LABEL_BUY1GET1, ignoreCase = true) ||
                    badgeData.type.equals(PRODUCT_LABEL_BUNDLE, ignoreCase = true) ||
                    badgeData.type.equals(PRODUCT_LABEL_CAMPAIGN, ignoreCase = true) ||
                    badgeData.type.equals(PRODUCT_LABEL_TIMED_DISCOUNT, ignoreCase = true) ||
                    badgeData.type.equals(PRODUCT_LABEL_TIMED_DISCOUNT, ignoreCase = true) -> Pair(
                ContextCompat.getColor(context, LandeRiaR.color.color_EE2527), getBackgroundDrawable(
                    LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D
                )
            )

            badgeData.type.equals(PRODUCT_LABEL_PROMO_BADGES, true) -> {
                // Side effect read by getPromoBadgesData: once set, the product's own voucher
                // badge is not added.
                isVoucherCodeAdded = true
                Pair(ContextCompat.getColor(context, LandeRiaR.color.color_EE2527), getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D))
            }
            badgeData.type.equals(PRODUCT_LABEL_FRESHNESS, true) -> Pair(
                ContextCompat.getColor(context, LandeRiaR.color.color_009639), getBackgroundDrawable(
                    LandeRiaR.color.color_E6F5EB, LandeRiaR.color.color_59BAB1
                )
            )

            // Best seller reverses the usual scheme, with light text on a dark blue fill.
            badgeData.type.equals(PRODUCT_LABEL_BEST_SELLER, true) -> Pair(
                ContextCompat.getColor(context, LandeRiaR.color.color_EFF3F8),
                getBackgroundDrawable(LandeRiaR.color.color_1A4F9B, LandeRiaR.color.color_6293C5)
            )

            badgeData.type.equals(PRODUCT_LABEL_NEW_AND_CLEARANCE, true) -> Pair(
                ContextCompat.getColor(
                    context, LandeRiaR.color.color_A32699
                ), getBackgroundDrawable(LandeRiaR.color.color_F1E5F0, LandeRiaR.color.color_A16B97)
            )

            else -> Pair(
                ContextCompat.getColor(context, LandeRiaR.color.color_1A4F9B), getBackgroundDrawable(
                    LandeRiaR.color.color_EFF3F8, LandeRiaR.color.color_6293C5
                )
            )

        }
    }

    /**
     * Priority 1. When this badge exists, getPromoBadgesData returns it alone.
     */
    private fun getOutOfStockBadges(): PromoBadgesUiData? {
        return if (isProductOutOfStock()) {
            val outOfStockText =
                LocalizedStrings.getLocalizedString(context, R.string.out_of_stock)
            PromoBadgesUiData(
                ObservableField(
                    setTextSpanBuilder(
                        SpannableStringBuilder(), outOfStockText, 0, outOfStockText.length
                    )
                ), ContextCompat.getColor(
                    context, LandeRiaR.color.color_EE2527
                ), getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D),
                priority = 1
            )
        } else {
            null
        }
    }

    /**
     * Returns a voucher badge with priority 3 only when hasPromoVoucher is true. The Arabic
     * message is used only when it is non-empty and the UI language is Arabic. In every other case
     * the English message is used, and an empty English message yields null.
     */
    private fun getPdpPromoCodeBadges(promoVoucher: PromoVoucher?): PromoBadgesUiData? {
        if (promoVoucher?.hasPromoVoucher == true) {
            return when {
                promoVoucher.messageAR.isNullOrEmpty() || !LanguageProvider.isArabic(context) ->
                    if (promoVoucher.messageEN.isNullOrEmpty()) {
                        null
                    } else {
                        promoVoucher.messageEN?.let {
                            PromoBadgesUiData(
                                ObservableField(StringUtils2.toSpanned(it)),
                                ContextCompat.getColor(context, LandeRiaR.color.color_EE2527),
                                getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D),
                                priority = 3
                            )
                        }
                    }

                else ->
                    promoVoucher.messageAR?.let {
                        PromoBadgesUiData(
                            ObservableField(StringUtils2.toSpanned(it)),
                            ContextCompat.getColor(context, LandeRiaR.color.color_EE2527),
                            getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D),
                            priority = 3
                        )
                    }
            }
        }
        return null
    }

    /**
     * Reads its parameter, which shadows the class property of the same name. Priority 0 is the
     * lowest value set in this class.
     */
    private fun getPreOrderBadges(productContract: ProductContract): PromoBadgesUiData? {
        return if (productContract.isPreOrder) {
            PromoBadgesUiData(
                ObservableField(
                    StringUtils2.toSpanned(
                        LocalizedStrings.getLocalizedString(
                            context, BaseR.string.badge_text_pre_order
                        )
                    )
                ), ContextCompat.getColor(context, LandeRiaR.color.color_1A4F9B),
                getBackgroundDrawable(LandeRiaR.color.color_EFF3F8, LandeRiaR.color.color_6293C5),
                priority = 0
            )
        } else {
            null
        }
    }

    /**
     * For the exact, case-sensitive type BestSeller, appends a space and then three spaces covered
     * by an ImageSpan, so the thumbs-up icon is drawn in their place. Other types return the
     * builder unchanged. Style matching ignores case, so a differently cased type gets the colours
     * but no icon.
     */
    private fun setImageSpanBuilder(
        spannableStringBuilder: SpannableStringBuilder,
        badgeType: String
    ): SpannableStringBuilder {
        if (badgeType == PRODUCT_LABEL_BEST_SELLER) {
            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(
                "   ",
                ImageSpan(context, LandeRiaR.drawable.ic_thumbsup, ImageSpan.ALIGN_CENTER),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * Appends text and applies the bold font over [startIndex, endIndex). The range is checked
     * against text, not the builder, so offsets are right only for an empty builder, which every
     * caller passes. Returns null, dropping the text, when the font fails to load or the range
     * falls outside the text.
     */
    private fun setTextSpanBuilder(
        spannableStringBuilder: SpannableStringBuilder, text: String, startIndex: Int, endIndex: Int
    ): SpannableStringBuilder? {
        val customTypeFace = ResourcesCompat.getFont(context, BaseR.font.googlesans_bold)
        spannableStringBuilder.append(text)
        if (customTypeFace != null) {
            if (startIndex >= 0 && endIndex <= text.length) {
                // With EXCLUSIVE_INCLUSIVE, text later appended exactly at endIndex also takes the
                // bold font.
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(customTypeFace),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                return spannableStringBuilder
            }
            return null
        }
        return null
    }

    /**
     * Public discount badge without a timer. It uses a tinted bg_promo_badge background instead of
     * a sticker and needs a price with hasOldValue and non-empty discount text. getPromoBadgesData
     * does not call it.
     */
    fun getDiscountBadges(contract: PriceContract?): PromoBadgesUiData? {
        if (contract != null && contract.hasOldValue) {
            val labelText = contract.getDiscountValue(context)
            if (labelText.isNotEmpty()) {
                return PromoBadgesUiData(
                    ObservableField(
                        setTextSpanBuilder(
                            SpannableStringBuilder(), labelText, 0, labelText.length
                        )
                    ), ContextCompat.getColor(context, LandeRiaR.color.color_EE2527),
                    backgroundDrawable = getBackground(LandeRiaR.color.color_FEF2F2),
                    priority = 2
                )
            }
        }
        return null
    }

    fun getDiscountWithTimer(productContract: ProductContract): PromoBadgesUiData? {
        // With this toggle on, a false showDiscount hides the badge, while a missing Price or a
        // null discount does not.
        if (FeatureToggleHelperImp.isFeatureSupported("pdp.should_consider_ps_show_discount_key.enabled")) {
            val discount =
                (productContract.price as? Price)?.discount
            if (discount?.showDiscount == false) {
                return null
            }
        }
        // Needs an old price, non-empty discount text and a parsed, non-zero promotion end time.
        val priceContract = productContract.price
        if (priceContract != null && priceContract.hasOldValue) {
            val labelText = priceContract.getDiscountValue(context)
            val offerEndTime = DateMillisUtils.parseMillis(
                priceContract.formattedPromotionEndDate, "MM/dd/yyyy, hh:mm:ss a"
            )
            if (labelText.isNotEmpty() && offerEndTime != null && offerEndTime != 0L) {
                val currentTime = DateMillisUtils.currentMillis()!!
                // Whole seconds left, truncated, so an end 90,500 ms away gives 90. The badge is
                // shown only when this is at most the country limit. An end already past gives a
                // negative value, which also passes.
                val remainingSeconds = (offerEndTime - currentTime) / 1000
                if (remainingSeconds <= CountryConfigHelper.getOfferEndTimeLimit()) {
                    val builder = setTextSpanBuilder(
                        SpannableStringBuilder(), labelText, 0, labelText.length
                    )
                    val spanBuilder = ObservableField<Spanned>(builder)
                    val backgroundColor = ContextCompat.getColor(context, LandeRiaR.color.color_EE2527)
                    return PromoBadgesUiData(spanBuilder, backgroundColor,
                        backgroundDrawable = getBackgroundDrawable(LandeRiaR.color.color_FEF2F2, LandeRiaR.color.color_F45C5D) ,
                        endMillis = offerEndTime, remainingTimeSeconds = remainingSeconds, priority = 2)
                }
            }
        }
        return null
    }


    /**
     * Calls the builders in a fixed order and returns the badges unsorted, leaving their priority
     * values for whoever displays them. languageCode only selects festival badge text.
     */
    fun getPromoBadgesData(languageCode: String): MutableList<PromoBadgesUiData> {
        //Retrive all Badges

        val promoBadgesDataList = ArrayList<PromoBadgesUiData>()

        // An out-of-stock product gets only this badge, and all other builders are skipped.
        val outOfStockBadges = getOutOfStockBadges()
        if (outOfStockBadges != null) {
            promoBadgesDataList.add(outOfStockBadges)
            return promoBadgesDataList
        }
        // Festival badges exist only on ProductServiceResponse. They must run before the voucher
        // check because styling them can set isVoucherCodeAdded.
        if (productContract is ProductServiceResponse) {
            val badgeList = getOtherBadges(productContract.festivalPromoBadges, languageCode)
            if (badgeList != null) {
                promoBadgesDataList.addAll(badgeList)
            }
        }
        val preOrderBadges = getPreOrderBadges(productContract)
        if (preOrderBadges != null) {
            promoBadgesDataList.add(preOrderBadges)
        }
        val discountWithTimer = getDiscountWithTimer(productContract)
        if (discountWithTimer != null) {
            promoBadgesDataList.add(discountWithTimer)
        }

        if (!isVoucherCodeAdded) {
            val promoVoucherBadges = getPdpPromoCodeBadges(productContract.promoVoucher)
            if (promoVoucherBadges != null) {
                promoBadgesDataList.add(promoVoucherBadges)
            }
        }
        val myClubBadges = getMyClubBadges(productContract)
        if(myClubBadges!=null) {
            promoBadgesDataList.add(myClubBadges)
        }
        val bulkSaveBadges = getBulkSaveBadges(productContract)
        if (bulkSaveBadges != null) {
            promoBadgesDataList.add(bulkSaveBadges)
        }
        // The order-amend badge needs at least one amendable order and the add-item feature
        // toggle.
        val amendableOrderList = productContract.getAmendableOrders()
        if (!amendableOrderList.isNullOrEmpty() &&
            FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")) {
            promoBadgesDataList.add(getOrderAmendBadge())
        }
        return promoBadgesDataList
    }

    /**
     * Matches only the two exact spellings outofstock and outOfStock; a null, empty or other
     * status counts as in stock.
     */
    fun isProductOutOfStock(): Boolean {
        val stockLevelStatus = productContract.stock?.stockLevelStatus
        return !stockLevelStatus.isNullOrEmpty() && (stockLevelStatus == "outofstock" || stockLevelStatus == "outOfStock")
    }

    companion object {
        /**
         * Type names are compared ignoring case in getOtherBadgesStyle, but BestSeller is also
         * compared exactly in setImageSpanBuilder.
         */
        private const val PRODUCT_LABEL_BUY1GET1 = "BuyOneGetOne"
        private const val PRODUCT_LABEL_BUNDLE = "Bundle"
        private const val PRODUCT_LABEL_CAMPAIGN = "Campaign"
        private const val PRODUCT_LABEL_PROMO_BADGES = "promoBadges"
        private const val PRODUCT_LABEL_TIMED_DISCOUNT = "TimedDiscount"
        private const val PRODUCT_LABEL_FRESHNESS = "Green"
        const val PRODUCT_LABEL_BEST_SELLER = "BestSeller"
        const val PRODUCT_LABEL_NEW_AND_CLEARANCE = "Highlight"
    }
}
