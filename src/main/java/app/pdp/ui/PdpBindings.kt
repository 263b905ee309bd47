/*
 * Static binders that copy product, offer, price, review, sticker and voucher data onto
 * product-detail views, setting text, colour and visibility. They are exposed to Java through
 * @JvmStatic and keep no state, so each result depends only on the arguments and on what the views
 * already hold. Most binders return early on null input, which leaves the view's previous text and
 * visibility in place. Binders that cap text at four lines queue that step with view.post, because
 * lineCount is only known after layout. bindCashbackSticker reads the discount label's visibility,
 * so that label must be bound before it is called.
 */
package app.pdp.ui

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cart.quantity.ClassificationAdapter
import app.cart.quantity.ReviewPagerAdapter
import app.common.image.CashbackFormatter
import app.common.image.PriceFormatter
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import logging.Logger
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.StickerContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ClassificationDataHolder
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosInfo
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.model.PromoVoucher
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.AppConstants.DefaultValueHolder
import com.cysanex.base.utils.StringUtils2
import language.LanguageProvider
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Has no fields, so binders can be called in any order except where one reads another view's
 * state.
 */
object PdpBindings {

    /**
     * Shows the marketing text as HTML, falling back to the product name when that text is null or
     * empty. When seeMore is given, the text is also capped at four lines.
     */
    @JvmStatic
    fun bindMarketingDescription(view: TextView, product: ProductContract?, seeMore: TextView?) {
        // A null product leaves the view and seeMore untouched.
        if (product == null) return
        val desc = product.marketingDescText.let {
            if (it != null && it.isNotEmpty()) it else product.name
        }
        // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
        // devices use the deprecated single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            view.text = Html.fromHtml(desc)
        }
        // Deferred with post so applyLineLimit reads lineCount after the new text is laid out;
        // read right away, it would reflect the old text or be zero. Without a seeMore view, no
        // limit is applied.
        seeMore?.let { view.post { applyLineLimit(view, it) } }
    }

    /**
     * For example, text that wraps to 6 lines is fixed to 4 lines and seeMore becomes VISIBLE,
     * while 3 lines leave the text as is and seeMore GONE. setLines fixes the height, so the view
     * does not grow back without another call.
     */
    private fun applyLineLimit(view: TextView, seeMore: TextView) {
        if (view.lineCount > 4) {
            view.setLines(4)
            seeMore.visibility = android.view.View.VISIBLE
        } else {
            seeMore.visibility = android.view.View.GONE
        }
    }

    /**
     * Shows the unit price multiplied by the minimum order quantity. The colour marks whether an
     * old price exists.
     */
    @JvmStatic
    fun bindPrice(view: TextView, product: ProductContract?, tax: TextView?, secondTax: TextView?) {
        if (product == null) return
        val price = product.price
        var minimumToOrder = product.minimumToOrder
        // A fractional minimum is rounded to two decimals, e.g. 0.255 → 25.5 → 26 → 0.26, so a
        // price of 40 shows 10.4. Values of 1 or more, and values of 0 or less, pass through
        // unchanged.
        if (minimumToOrder < 1.0 && minimumToOrder > 0) {
            minimumToOrder = (minimumToOrder * 100).roundToInt() / 100.0
        }
        // No text is written unless both a price and the tax view are present.
        if (price == null || tax == null) return
        view.text = PriceFormatter.formatPrice(
            view.context, price.value * minimumToOrder,
            price.currencyName, price.currency
        )
        // Red when the price carries an old value, black otherwise. bindSoldByWeightQuantity uses
        // the same colour rule.
        view.setTextColor(
            view.context.resources.getColor(
                if (!price.hasOldValue) BaseR.color.black else R.color.theme_color_text_red
            )
        )
        // INVISIBLE rather than GONE keeps the second tax view's space in the layout when the
        // "vat_tax" feature is unsupported.
        secondTax?.visibility =
            if (FeatureToggleHelperImp.isFeatureNotSupported("vat_tax")) android.view.View.INVISIBLE
            else android.view.View.VISIBLE
    }

    /**
     * Shows the raw unit price, not multiplied, in the per-kg string, only for weight-sold
     * products whose minimum is not exactly 1.0. For example, a minimum of 0.5 shows the line,
     * while 1.0 or a non-weight product hides it.
     */
    @JvmStatic
    fun bindPricePerKg(view: TextView, product: ProductContract?) {
        val price = product?.price
        if (product != null && price != null && product.soldByWeight && product.minimumToOrder != 1.0) {
            view.visibility = android.view.View.VISIBLE
            view.text = view.context.resources.getString(
                R.string.pdp_price_per_kg,
                PriceFormatter.formatPrice(
                    view.context, price.value,
                    price.currencyName, price.currency
                )
            )
        } else {
            view.visibility = android.view.View.GONE
        }
    }

    /**
     * Writes the formatted number. A value of zero hides the view: GONE when a firstDot separator
     * is given, so both collapse together, and INVISIBLE otherwise, so the space is kept. firstDot
     * then copies the view's visibility. A null value changes nothing.
     */
    @JvmStatic
    fun bindFloatValue(view: TextView, value: Float?, firstDot: TextView?, commingSinceMsg: String?) {
        if (value == null) return
        view.text = StringUtils2.formatFloat(value)
        if (value == 0f) {
            if (firstDot != null) {
                view.visibility = android.view.View.GONE
            } else {
                view.visibility = android.view.View.INVISIBLE
            }
        } else {
            view.visibility = android.view.View.VISIBLE
        }
        firstDot?.let { it.visibility = view.visibility }
    }

    /**
     * Shows the "quantity left" message only for 1 to 10 items. The quantity is truncated, so 3.7
     * shows 3. Outside that range, or when there is no offer or quantity, the method returns
     * without touching the view, which keeps its previous text and visibility.
     */
    @JvmStatic
    fun bindQuantityLeft(view: TextView, product: ProductContract?) {
        if (product != null
            && product.mainOffer != null
            && product.mainOffer.quantity != null
        ) {
            val qty = product.mainOffer.quantity.toInt()
            if (qty >= 11 || qty <= 0) return
            val msg = String.format(
                LocalizedStrings.getLocalizedString(view.context, R.string.quantity_left),
                qty
            )
            view.text = msg
            view.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Writes "<count> <label>", e.g. 12 becomes "12 " followed by the localized reviews label, and
     * hides the view when the count is 0.
     */
    @JvmStatic
    fun bindReviewCount(view: TextView, count: Int, reviewText: String?) {
        val label = LocalizedStrings.getLocalizedString(
            view.context, R.string.reviews_label
        )
        val formatted = String.format("%d $label", count)
        view.text = formatted
        view.visibility =
            if (count == 0) android.view.View.GONE else android.view.View.VISIBLE
    }

    /**
     * A null value leaves the bar untouched. A zero rating hides it, and any other value,
     * including a negative one, shows it.
     */
    @JvmStatic
    fun bindRatingBar(rating: RatingBar, value: Double?) {
        value ?: return
        rating.rating = value.toFloat()
        if (value == 0.0) {
            rating.visibility = android.view.View.GONE
        } else {
            rating.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Multiplies the rating by 20 and rounds up before appending the localized positive-rating
     * suffix, e.g. 4.31 → 86.2 → 87. Null or zero hides the view, and rLabel always copies the
     * view's visibility.
     */
    @JvmStatic
    fun bindSellerRating(view: TextView, value: Double?, rLabel: TextView?) {
        if (value == null || value == 0.0) {
            view.visibility = android.view.View.GONE
        } else {
            view.visibility = android.view.View.VISIBLE
            val positive = Math.ceil(value * 20).toInt()
            view.text = positive.toString() + LocalizedStrings.getLocalizedString(
                view.context, R.string.pdp_seller_positive_rating
            )
        }
        rLabel?.let { it.visibility = view.visibility }
    }

    /**
     * Returns the delivery description of the first DosInfo whose offerCode equals the mode,
     * ignoring case. The return inside forEach leaves the whole function because forEach is
     * inline. The result is null for a null mode, a null or empty list, or no match.
     */
    @JvmStatic
    fun findDeliveryTime(fulfillmentMode: String?, dos: List<DosInfo>?): String? {
        dos?.forEach { info ->
            if (fulfillmentMode != null && fulfillmentMode.equals(info.offerCode, true)) {
                return info.deliveryTimeDescription
            }
        }
        return null
    }

    /**
     * The literal name "supplier", in any case, is shown as DefaultValueHolder.BRAND_NAME. Every
     * other name passes through unchanged.
     */
    private fun resolveSupplierName(name: String): String =
        if (name.equals("supplier", true)) DefaultValueHolder.BRAND_NAME
        else name

    /**
     * True when any category code contains "NF20" or "NF30", compared case-sensitively. A null
     * category list or a null code counts as no match. bindClassificationTitle uses this to choose
     * the ingredients-only title.
     */
    @JvmStatic
    fun hasNfCategory(product: ProductContract): Boolean =
        product.category?.any { cat ->
            cat.code?.let { code ->
                code.contains("NF20") || code.contains("NF30")
            } ?: false
        } ?: false

    /**
     * An old price hides the bulk view. Otherwise a non-empty bulk message shows it. With neither,
     * the view keeps its current visibility.
     */
    @JvmStatic
    fun bindBulkView(view: android.widget.RelativeLayout, product: ProductContract?) {
        val hasMainPrice = product?.price?.hasOldValue
        val bulkMessage = product?.bulkMessage
        when {
            hasMainPrice == true -> view.visibility = android.view.View.GONE
            bulkMessage != null && bulkMessage.isNotEmpty() ->
                view.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Describes the order unit for weight-sold products. A fraction shows grams, e.g. 0.25 → 250,
     * with truncation so 0.2505 → 250. Exactly 1.0 shows the plain weight string. Anything else,
     * including 0 or a negative value, shows kilograms using Double.toString, so 2.0 appears as
     * "2.0". Products not sold by weight hide the view.
     */
    @JvmStatic
    fun bindSoldByWeightQuantity(view: TextView, product: ProductContract?) {
        if (product != null && product.soldByWeight) {
            if (product.minimumToOrder < 1 && product.minimumToOrder > 0) {
                val qty = (product.minimumToOrder * 1000).toInt()
                view.text = view.context.resources.getString(R.string.pdp_quantity_type, qty.toString()) +
                        view.context.resources.getString(R.string.pdp_gram)
            } else if (product.minimumToOrder == 1.0) {
                view.text = view.context.resources.getString(R.string.pdp_quantity_type_weight)
            } else {
                view.text = view.context.resources.getString(R.string.pdp_quantity_type, product.minimumToOrder.toString()) +
                        view.context.resources.getString(R.string.pdp_kg)
            }
            view.setTextColor(
                view.context.resources.getColor(
                    if (product.price?.hasOldValue != true) BaseR.color.black else R.color.theme_color_text_red
                )
            )
            view.visibility = android.view.View.VISIBLE
        } else {
            view.visibility = android.view.View.GONE
        }
    }

    /**
     * A null flag is treated as not added.
     */
    @JvmStatic
    fun bindWishListIcon(view: ImageView, isAddedToWishList: Boolean?) {
        if (isAddedToWishList == true) {
            view.setImageResource(R.drawable.ic_wish_list_selected)
        } else {
            view.setImageResource(R.drawable.ic_wish_list)
        }
    }

    /**
     * Fills the localized bulk-save template with the bulk message. When there is no message, the
     * text is left as it was and visibility is never changed.
     */
    @JvmStatic
    fun bindBulkSaveMessage(view: TextView, product: ProductContract?) {
        val bulkMessage = product?.bulkMessage
        if (bulkMessage != null && bulkMessage.isNotEmpty()) {
            val msg = String.format(
                LocalizedStrings.getLocalizedString(view.context, R.string.bulk_save),
                bulkMessage
            )
            view.text = msg
        }
    }

    /**
     * Flattens every classification into rows of (group name, feature name, first value) for
     * ClassificationAdapter. Only the first value of each feature is shown.
     */
    @JvmStatic
    fun bindClassifications(
        view: RecyclerView,
        classifications: List<ClassificationContract?>?,
        isWhyThisSupplier: Boolean,
        seeMoreInfoButton: LinearLayout?
    ) {
        // A null or empty list hides both the list and its see-more button.
        if (classifications.isNullOrEmpty()) {
            view.visibility = android.view.View.GONE
            seeMoreInfoButton?.visibility = android.view.View.GONE
            return
        }
        val dataHolders = mutableListOf<ClassificationDataHolder>()
        classifications.forEach { cls ->
            cls?.let { classification ->
                classification.classificationFeatureList?.forEachIndexed { index, classContract ->
                    classContract?.let { feature ->
                        val values = feature.classificationFeatureList
                        // return@let skips only this feature; forEachIndexed goes on to the next
                        // one.
                        if (values.isNullOrEmpty()) return@let
                        // When there is more than one classification, the group name goes on the
                        // first feature row of each group and works as a section header. With a
                        // single classification, every row gets a null name.
                        if (index == 0 && classifications.size > 1) {
                            dataHolders.add(
                                ClassificationDataHolder(
                                    classification.name, feature.name, values[0]?.classificationFeatureValue
                                )
                            )
                        } else {
                            dataHolders.add(
                                ClassificationDataHolder(
                                    null, feature.name, values[0]?.classificationFeatureValue
                                )
                            )
                        }
                    }
                }
            }
        }
        Logger.log("SIZE: ${dataHolders.size}")
        view.visibility = android.view.View.VISIBLE
        view.adapter = ClassificationAdapter(view.context, ArrayList(dataHolders), isWhyThisSupplier)
        // In isWhyThisSupplier mode the button is left as it is. Otherwise it is shown only for
        // more than 4 rows, e.g. 5 rows show it and 4 hide it.
        if (!isWhyThisSupplier && seeMoreInfoButton != null) {
            seeMoreInfoButton.visibility =
                if (dataHolders.size > 4)
                    android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    /**
     * Null or empty reviews hide the pager. Otherwise, if dp_18 resolves to m pixels, the padding
     * is (m, m, 2m, m), the gap between pages is m/2 with integer division, and the adapter
     * receives the review list.
     */
    @JvmStatic
    fun bindReviews(view: ViewPager, product: ProductContract?) {
        val reviews = product?.reviewList
        if (reviews.isNullOrEmpty()) {
            view.visibility = android.view.View.GONE
        } else {
            val margin = view.context.resources.getDimension(LandeRiaR.dimen.dp_18).toInt()
            view.setPadding(margin, margin, margin * 2, margin)
            view.pageMargin = margin / 2
            view.adapter = ReviewPagerAdapter(view.context, reviews)
        }
    }

    /**
     * Old price scaled by the same two-decimal rounding of the minimum as bindPrice, so both
     * prices refer to the same quantity. It is drawn with strike-through by OR-ing the paint flag
     * into the existing flags. A null product hides the view.
     */
    @JvmStatic
    fun bindOldPrice(view: TextView, product: ProductContract?) {
        if (product == null) {
            view.visibility = android.view.View.GONE
            return
        }
        val price = product.price
        var minimumToOrder = product.minimumToOrder
        if (minimumToOrder < 1 && minimumToOrder > 0) {
            minimumToOrder = (minimumToOrder * 100).roundToInt() / 100.0
        }
        if (price != null && price.oldValue != 0.0) {
            view.text = PriceFormatter.formatPrice(
                view.context, price.oldValue * minimumToOrder,
                price.currencyName, price.currency
            )
            view.paintFlags = view.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * The float is truncated to whole pixels, e.g. 120.9 → 120. The view must already have layout
     * params. Assigning them back with setLayoutParams makes the view lay out again, which
     * changing the height field alone would not do.
     */
    @JvmStatic
    fun setViewHeight(view: android.view.View, height: Float) {
        val params = view.layoutParams
        params.height = height.toInt()
        view.layoutParams = params
    }

    /**
     * Checks four optional sections in a fixed order: storage, preparation and usage, brand
     * message, safety warnings. It shows only the first non-empty one with its label and counts
     * how many are non-empty for the see-more decision. For example, with storage empty and
     * preparation and safety present, the count is 2 and preparation is shown.
     */
    @JvmStatic
    fun bindStorageInfo(
        sValue: TextView,
        sKey: TextView?,
        seeMoreInfoButton: LinearLayout?,
        product: ProductContract?
    ) {
        // If any of the three nullable arguments is missing, nothing is changed.
        if (sKey == null || seeMoreInfoButton == null || product == null) return
        var validSCount = 0
        var sectionText = ""
        var sectionLabel = ""
        if (!TextUtils.isEmpty(product.storageConditions)) {
            validSCount++
            sectionLabel = LocalizedStrings.getLocalizedString(
                sValue.context, R.string.pdp_storage_condition_label
            )
            // The elvis fallback is needed because TextUtils.isEmpty does not smart-cast the
            // nullable property.
            sectionText = product.storageConditions ?: ""
        }
        if (!TextUtils.isEmpty(product.preparationAndUSage)) {
            validSCount++
            if (sectionText.isEmpty()) {
                sectionLabel = LocalizedStrings.getLocalizedString(
                    sValue.context, R.string.pdp_preparation_usage_label
                )
                sectionText = product.preparationAndUSage ?: ""
            }
        }
        if (!TextUtils.isEmpty(product.brandMarketingMessage)) {
            validSCount++
            if (sectionText.isEmpty()) {
                sectionLabel = LocalizedStrings.getLocalizedString(
                    sValue.context, R.string.pdp_brand_message_label
                )
                sectionText = product.brandMarketingMessage ?: ""
            }
        }
        if (!TextUtils.isEmpty(product.safetyWarnings)) {
            validSCount++
            if (sectionText.isEmpty()) {
                sectionLabel = LocalizedStrings.getLocalizedString(
                    sValue.context, R.string.pdp_safety_warning_label
                )
                sectionText = product.safetyWarnings ?: ""
            }
        }
        // With all four sections empty, both views get empty text and the count stays 0.
        sValue.text = sectionText
        sKey.text = sectionLabel
        // Posted so lineCount reflects the text just set.
        sValue.post { applyStorageLineLimit(sValue, validSCount, seeMoreInfoButton) }
    }

    /**
     * The button is hidden only when there is at most one section and it fits in 4 lines.
     * Otherwise the text is fixed to min(lineCount, 4) lines and the button is shown, so the
     * remaining sections can be reached. For example, a count of 3 with 2 lines gives setLines(2)
     * and a visible button.
     */
    private fun applyStorageLineLimit(
        sValue: TextView,
        validSCount: Int,
        seeMoreInfoButton: LinearLayout
    ) {
        val lineCount = sValue.lineCount
        if (validSCount <= 1 && lineCount <= 4) {
            seeMoreInfoButton.visibility = android.view.View.GONE
        } else {
            val limit = if (lineCount > 4) 4 else lineCount
            sValue.setLines(limit)
            seeMoreInfoButton.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * Needs both a price and the deleted view, and otherwise does nothing. With a real discount,
     * meaning a non-zero old value and hasOldValue, the view shows the current price and deleted
     * shows the struck-out old price. Without one, the view is hidden and deleted shows the
     * current price in black.
     */
    @JvmStatic
    fun bindOfferPrice(view: TextView, offerContract: MainOfferContract?, deleted: TextView?) {
        val price = offerContract?.price
        if (price != null && deleted != null) {
            val priceStr = PriceFormatter.formatPrice(
                view.context, price.value,
                price.currencyName, price.currency
            )
            val priceOld = price.oldValue
            if (price.oldValue != 0.0 && price.hasOldValue) {
                view.visibility = android.view.View.VISIBLE
                view.text = priceStr
                deleted.text = PriceFormatter.formatPrice(
                    view.context, price.oldValue,
                    price.currencyName, price.currency
                )
                deleted.paintFlags = view.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                view.visibility = android.view.View.GONE
                deleted.text = priceStr
                deleted.setTextColor(ContextCompat.getColor(view.context, BaseR.color.black))
            }
        }
    }

    /**
     * Picks one of three states. A visible cashback sticker shows its label and the formatted
     * points with a currency, using the price's currency name or the country currency code when
     * that name is missing or empty. Otherwise, a positive number of points shows the points text.
     * Otherwise the sticker is hidden. Locale.ENGLISH keeps the digits Latin whatever the device
     * locale.
     */
    @JvmStatic
    fun bindCashbackSticker(
        cashbackStickerView: TextView,
        productData: ProductContract?,
        pdpCashbackLabelView: TextView,
        pdpDiscountLabelView: TextView
    ) {
        if (productData == null) return
        // Reset first so a reused label does not stay visible when the cashback flag is off.
        pdpCashbackLabelView.visibility = View.GONE
        if (productData.isCashbackStickerVisible) {
            pdpCashbackLabelView.visibility = View.VISIBLE
            val formattedCashback = String.format(
                Locale.ENGLISH,
                LocalizedStrings.getLocalizedString(cashbackStickerView.context, R.string.cashback_format),
                CashbackFormatter.formatPoints(cashbackStickerView.context, productData.cashbackPoints),
                if (productData.price == null || TextUtils.isEmpty(productData.price.currencyName))
                    CountryConfigHelper.getCurrencyCode2()
                else productData.price.currencyName
            )
            cashbackStickerView.text = formattedCashback
            cashbackStickerView.background = ContextCompat.getDrawable(cashbackStickerView.context, R.color.green_light)
            // Reads the discount label's current visibility, so the yellow background depends on
            // that label having been bound earlier.
            if (pdpDiscountLabelView.visibility == View.VISIBLE) {
                pdpCashbackLabelView.background = ContextCompat.getDrawable(cashbackStickerView.context, R.color.yellow_bg)
            }
            // Matches the label's measured width, which is only non-zero after that label has been
            // laid out.
            cashbackStickerView.minWidth = pdpCashbackLabelView.width
        } else if (productData.numberOfPoints > 0) {
            val formattedPoints = String.format(
                Locale.ENGLISH,
                LocalizedStrings.getLocalizedString(cashbackStickerView.context, R.string.myclub_sticker_text),
                productData.numberOfPoints
            )
            cashbackStickerView.text = formattedPoints
        } else {
            cashbackStickerView.visibility = View.GONE
        }
    }

    /**
     * Only the first sticker is shown, and its type must match exactly. An unknown type leaves the
     * view visible with whatever text and background it already had.
     */
    @JvmStatic
    fun bindStickers(stickerList: TextView, stickers: List<StickerContract>?) {
        if (stickers.isNullOrEmpty()) {
            stickerList.visibility = View.GONE
            return
        }
        val context = stickerList.context
        stickerList.visibility = View.VISIBLE
        when (stickers[0].type) {
            "PRE_ORDER" -> {
                stickerList.text = LocalizedStrings.getLocalizedString(context, R.string.pre_order)
                stickerList.setTextColor(ContextCompat.getColor(context, BaseR.color.white))
                stickerList.background = ContextCompat.getDrawable(context, R.drawable.pre_order_stickers_background_pcard)
            }
            "ONLINE_EXCLUSIVITY" -> {
                stickerList.text = LocalizedStrings.getLocalizedString(context, R.string.online_exclusive)
                stickerList.setTextColor(ContextCompat.getColor(context, R.color.redTextColor))
                stickerList.background = ContextCompat.getDrawable(context, R.drawable.online_exclusive_stickers_background_pcard)
            }
            "NEW" -> {
                stickerList.text = LocalizedStrings.getLocalizedString(context, R.string.new_stickers_text)
                stickerList.setTextColor(ContextCompat.getColor(context, BaseR.color.white))
                stickerList.background = ContextCompat.getDrawable(context, R.drawable.new_stickers_background_pcard)
            }
            "CLEARANCE" -> {
                stickerList.text = LocalizedStrings.getLocalizedString(context, R.string.clearance)
                stickerList.setTextColor(ContextCompat.getColor(context, R.color.redTextColor))
                stickerList.background = ContextCompat.getDrawable(context, R.drawable.clearance_stickers_background_pcard)
            }
        }
    }


    /**
     * Food products, matched exactly on "FOOD", get an ingredients title, which also mentions
     * nutrition unless hasNfCategory finds an NF20 or NF30 code. Non-food products and a null
     * product get the product-details title.
     */
    @JvmStatic
    fun bindClassificationTitle(view: TextView, product: ProductContract?) {
        if (product != null && "FOOD" == product.productType) {
            if (hasNfCategory(product)) {
                view.text = view.context.getText(R.string.pdp_classification_title_ingredients)
            } else {
                view.text = view.context.getText(R.string.pdp_classification_title_ingredients_nutritution)
            }
        } else {
            view.text = view.context.getText(R.string.pdp_classification_title_product_details)
        }
    }

    /**
     * Prefers description, then marketing text, and renders the choice as HTML. When both are
     * empty, the view is hidden. In summary mode the view is not forced visible and keeps whatever
     * visibility it had.
     */
    @JvmStatic
    fun bindDescription(view: TextView, product: ProductContract?, seeMore: TextView?, seeMoreLayout: LinearLayout?, isSummary: Boolean) {
        if (product == null) return
        val description = product.description
        val marketingDescText = product.marketingDescText

        val descriptionText = when {
            description != null && description.isNotEmpty() -> description
            marketingDescText != null && marketingDescText.isNotEmpty() -> marketingDescText
            else -> {
                view.visibility = View.GONE; null
            }
        }

        descriptionText?.let {
            if (!isSummary) view.visibility = View.VISIBLE
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                view.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                view.text = Html.fromHtml(it)
            }
        }

        seeMore?.let { view.post { applyDescriptionLineLimit(view, it) } }
        // Read right away, so the layout copies the visibility chosen above, not the result of the
        // posted line check.
        seeMoreLayout?.visibility = view.visibility
    }

    /**
     * Same four-line cap as applyLineLimit, used by bindDescription.
     */
    private fun applyDescriptionLineLimit(view: TextView, seeMore: TextView) {
        if (view.lineCount > 4) {
            view.setLines(4)
            seeMore.visibility = View.VISIBLE
        } else {
            seeMore.visibility = View.GONE
        }
    }

    /**
     * A null view makes this a no-op, and a null offer hides the view. Mode and shop name are
     * matched by case-insensitive prefix, while shopCode must equal BRAND_NAME exactly, ignoring
     * case.
     */
    @JvmStatic
    fun bindFulfillmentVisibility(view: TextView?, offerContract: MainOfferContract?) {
        if (offerContract != null && view != null) {
            view.visibility = View.VISIBLE
            val fulfillmentMode = offerContract.fulfillmentMode
            // Fulfilment modes starting with DefaultValueHolder.BRAND_NAME always end visible.
            // Otherwise a shop name starting with BRAND_NAME hides the view, the shop name "supplier"
            // in any case shows it, and anything else hides it.
            if (fulfillmentMode != null && fulfillmentMode.startsWith(DefaultValueHolder.BRAND_NAME, true)) {
                if (!offerContract.shopCode.equals(DefaultValueHolder.BRAND_NAME, true)) {
                    view.visibility = View.VISIBLE
                }
            } else {
                if (offerContract.shopName != null && offerContract.shopName.startsWith(DefaultValueHolder.BRAND_NAME, true)) {
                    view.visibility = View.GONE
                } else {
                    if (!TextUtils.isEmpty(offerContract.shopName) && offerContract.shopName.equals("supplier", true)) {
                        view.visibility = View.VISIBLE
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * Follows the same decision tree as bindFulfillmentVisibility and also sets label text. In the
     * brand-mode branch the view always ends visible. A shop named "supplier" gets the localized
     * partner label, and a shop name starting with BRAND_NAME, or any other shop, hides the view.
     */
    @JvmStatic
    fun bindFulfillmentText(view: TextView?, offerContract: MainOfferContract?) {
        if (offerContract != null && view != null) {

            view.visibility = View.VISIBLE
            val fulfillmentMode = offerContract.fulfillmentMode

            // When the shop code matches BRAND_NAME, the own-store label is set. For other shop codes
            // the view stays visible with its existing text.
            if (fulfillmentMode != null && fulfillmentMode.startsWith(DefaultValueHolder.BRAND_NAME, true)) {
                if (!offerContract.shopCode.equals(DefaultValueHolder.BRAND_NAME, true)) {
                    view.visibility = View.VISIBLE
                } else {
                    view.text = LocalizedStrings.getLocalizedString(view.context, R.string.sold_and_delivered_by_carrefour_label)
                }
            } else {
                if (offerContract.shopName != null && offerContract.shopName.startsWith(DefaultValueHolder.BRAND_NAME, true)) {
                    view.visibility = View.GONE
                } else {
                    if (!TextUtils.isEmpty(offerContract.shopName) && offerContract.shopName.equals("supplier", true)) {
                        view.visibility = View.VISIBLE
                        view.text = LocalizedStrings.getLocalizedString(view.context, R.string.trusted_partner)
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * The layout is shown whenever both an offer and the name view exist, and hidden otherwise.
     * The own-shop styling adds the logo as a start drawable, with padding and a start margin
     * taken from dimension resources.
     */
    @JvmStatic
    fun bindSellerName(sellerNameLayoutPdp: RelativeLayout, offerContract: MainOfferContract?, sellerNamePdp: TextView?) {
        if (offerContract == null || sellerNamePdp == null) {
            sellerNameLayoutPdp.visibility = View.GONE
            return
        }
        sellerNameLayoutPdp.visibility = View.VISIBLE
        val fulfillmentMode = offerContract.fulfillmentMode
        // A matching shop shows BRAND_NAME with the logo and a left margin. Any other shop shows its
        // name via resolveSupplierName, and a null name shows as empty text.
        if (fulfillmentMode != null && fulfillmentMode.startsWith(DefaultValueHolder.BRAND_NAME, true)) {
            if (offerContract.shopCode.equals(DefaultValueHolder.BRAND_NAME, true)) {
                // Retailer's own shop: shown with its logo
                sellerNamePdp.text = DefaultValueHolder.BRAND_NAME
                sellerNamePdp.compoundDrawablePadding = sellerNameLayoutPdp.resources.getDimensionPixelOffset(LandeRiaR.dimen.layoutMargin2)
                sellerNamePdp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_c4_logo, 0, 0, 0)
                sellerNamePdp.setTextColor(ContextCompat.getColor(sellerNamePdp.context, BaseR.color.black))
                with(ViewUtils) {
                    sellerNamePdp.setMarginsRes(
                        LandeRiaR.dimen.layoutMargin6, BaseR.dimen.layoutMargin0,
                        BaseR.dimen.layoutMargin0, BaseR.dimen.layoutMargin0
                    )
                }
            } else {
                // resolveSupplierName turns "supplier" into BRAND_NAME, and a null shop name
                // becomes empty text.
                sellerNamePdp.text = resolveSupplierName(offerContract.shopName ?: "")
            }
        } else {
            if (offerContract.shopName != null && offerContract.shopName.startsWith(DefaultValueHolder.BRAND_NAME, true)) {
                // Retailer's own shop: shown with its logo
                sellerNamePdp.text = DefaultValueHolder.BRAND_NAME
                sellerNamePdp.compoundDrawablePadding = sellerNameLayoutPdp.resources.getDimensionPixelOffset(BaseR.dimen.layoutMargin2)
                sellerNamePdp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_c4_logo, 0, 0, 0)
                sellerNamePdp.setTextColor(ContextCompat.getColor(sellerNamePdp.context, BaseR.color.black))
                with(ViewUtils) {
                    sellerNamePdp.setMarginsRes(
                        BaseR.dimen.layoutMargin6, BaseR.dimen.layoutMargin0,
                        BaseR.dimen.layoutMargin0, BaseR.dimen.layoutMargin0
                    )
                }
            } else {
                sellerNamePdp.text = resolveSupplierName(offerContract.shopName ?: "")
                sellerNamePdp.setTextColor(ContextCompat.getColor(sellerNamePdp.context, BaseR.color.black))
            }
        }
    }

    /**
     * Shows the voucher message only when hasPromoVoucher is true. An Arabic UI uses messageAR
     * when it is non-empty and falls back to messageEN otherwise. If neither message is usable,
     * the view is left untouched, and this method never hides it.
     */
    @JvmStatic
    fun bindPromoVoucher(promoVoucherMsg: TextView, promoVoucher: PromoVoucher?) {
        if (promoVoucher?.hasPromoVoucher == true) {
            val isArabic = LanguageProvider.isArabic(promoVoucherMsg.context)
            if (isArabic && !(promoVoucher.messageAR == null || promoVoucher.messageAR.isEmpty())) {
                promoVoucherMsg.text = StringUtils2.formatMessage(promoVoucher.messageAR)
                promoVoucherMsg.visibility = View.VISIBLE
            } else if (!(promoVoucher.messageEN == null || promoVoucher.messageEN.isEmpty())) {
                promoVoucherMsg.text = StringUtils2.formatMessage(promoVoucher.messageEN)
                promoVoucherMsg.visibility = View.VISIBLE
            }
        }
    }
}
