/*
 * Fills a product page's title and price block from a ProductContract: name, brand link, current
 * and previous price, unit and per-kg text, pack size, origin, low-stock warning, sellers,
 * delivery section, badges and the wishlist strip. The host calls bind once per product, and bind
 * runs the private setters in a fixed order against the inflated data-binding layout; each setter
 * only changes the text and visibility of child views. Click listeners live in fields set through
 * setters, so a tap always runs whichever listener is current, whether it was set before or after
 * bind. moreSellerData is created by bind, can be replaced by the delivery section, and is passed
 * to the other-sellers listener when the shopper taps. updateDeliveryPromise, updateBundlePromo
 * and the show/hide methods let the host redraw single parts later without calling bind again.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import buynow.BuyNowInfoBottomSheet

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.model.Price
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDeliverySectionComposeView
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDeliverySectionView
import com.jalladex.carrefouruae.landeria.R as StyleR
import com.jalladex.carrefouruae.landeria.promobundle.PromoMessageComposeView
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils2

import app.databinding.LayoutPdpTitleAmountSectionViewBinding

import dimens.Dimens

import app.readwrite.booleanOrFalse

import fonts.AppFontProvider

import helpers.DosDetailHelper

import java.util.Locale

import language.LanguageProvider as LocaleUtils

import app.ui.util.LocalizedStrings

import pdp.dialogs.MoreSellerBottomSheet

import theme.AppTextStyles

import text.setHtmlText

import app.theme.TextStyles

import typography.AppFonts
import typography.TextSizes
import textstyle.TextStyleBuilder

import app.widget.hide

/**
 * The two-argument (Context, AttributeSet) constructor is the one the platform uses when inflating
 * from XML, so this view can be declared directly in a layout file.
 */
class PdpGeneralDetailView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Receives the other sellers' offers and the current moreSellerData when the shopper taps the
     * "also sold" text or arrow; if it is null, those taps do nothing.
     */
    private var pdpGeneralDetailListener: ((ArrayList<MainOfferContract>, MoreSellerBottomSheet.MoreSellerData) -> Unit)? =
        null

    private var brandClickListener: (() -> Unit)? = null

    /**
     * Turns a main offer's delivery promises into a DosDetail and picks the price value to show
     * (per-weight or per-item). This one instance is shared by the delivery and price setters.
     */
    private var dosDetailHelper: DosDetailHelper = DosDetailHelper()
    /**
     * Must be assigned before any "also sold" tap, because the click lambdas read it then. bind
     * assigns it before setAlsoSoldView runs; setDeliverySection may later replace it with a copy
     * that carries a DosDetail.
     */
    private lateinit var moreSellerData: MoreSellerBottomSheet.MoreSellerData
    /**
     * Assigned in init by inflating the layout with attachToParent true, so the inflated views
     * become children of this LinearLayout.
     */
    val binding: LayoutPdpTitleAmountSectionViewBinding
    private var wishlistClickListener: (() -> Unit)? = null
    /**
     * Tracks whether the product name is currently showing all of its lines; it starts false, so
     * the first tap expands the name.
     */
    private var expanded = false
    /**
     * Read once when the view is constructed, so a toggle change does not take effect until a new
     * view is created.
     */
    private val isWishlistV2Enabled: Boolean = FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")

    init {

        // The last argument, true, attaches the inflated hierarchy to this view. Without it the
        // returned binding's views would not be displayed.
        binding = DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.layout_pdp_title_amount_section_view, this, true
        )
    }

    /**
     * Switches the tapped name between two lines and unlimited lines and flips expanded to match.
     * The view passed in must be a TextView, because the cast fails for anything else.
     */
    private fun toggleMaxLines(view: View) {
        val tv = view as TextView
        if (expanded) {
            tv.maxLines = 2
            expanded = false
        } else {
            tv.maxLines = Int.MAX_VALUE
            expanded = true
        }
    }

    /**
     * Only hides the strip and never shows it, so it must run after setupWishlistView. Otherwise
     * the wishlist toggle would make the strip visible again.
     */
    private fun hideSampleWishlist(product: ProductContract) {
        if (product.isSampleProduct.booleanOrFalse()) {
            binding.pdpNewWishlistStrip.setGone()
        }
    }

    private fun isSoldByWeight(product: ProductContract): Boolean {
        return product.soldByWeight
    }

    /**
     * Shown only for products sold by weight. A minimum order strictly between 0 and 1 kg is
     * written in grams: 0.25 gives (0.25*1000).toInt() = 250 with the gram suffix. Exactly 1.0
     * uses the fixed weight string. Anything else, including 0 or values above 1, prints the raw
     * double with the kg suffix, so 2.0 becomes "2.0".
     */
    private fun setPriceUnitText(view: TextView, product: ProductContract?) {
        if (product != null && product.soldByWeight) {
            if (isSoldByWeight(product) && product.minimumToOrder < 1.0 && product.minimumToOrder > 0.0) {
                view.text = "${
                    view.context.resources.getString(
                        R.string.pdp_quantity_type,
                        (product.minimumToOrder * 1000).toInt().toString()
                    )
                }${view.context.resources.getString(R.string.pdp_gram)}"
            } else if (product.minimumToOrder == 1.0) {
                view.text = view.context.resources.getString(R.string.pdp_quantity_type_weight_new)
            } else {
                view.text = "${
                    view.context.resources.getString(
                        R.string.pdp_quantity_type,
                        product.minimumToOrder.toString()
                    )
                }${view.context.resources.getString(R.string.pdp_kg)}"
            }
            // Uses the same colour priority as setPriceViews, except that a discounted price uses
            // the discount-unit colour instead of the discount-price colour. The colour is left
            // unchanged when price is null.
            product.price?.let {
                view.setTextColor(
                    when {
                        it.shareState() == SharePriceState.SHARE_PRICE_USER -> {
                            TextStyles.sharePriceColor().toColor().toArgb()
                        }
                        !it.hasOldValue -> TextStyles.primaryText().toColor().toArgb()
                        else ->
                            TextStyles.discountUnit().toColor().toArgb()
                    }
                )
            }
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setBundlePromo(
        product: ProductContract,
        languageCode: String,
        isDeliveryTypeCn: String?
    ) {
        // When the bundle does not apply to the given delivery type, the promo view is removed.
        // When it does apply but has no long text, nothing changes here, so whatever the binding
        // last held stays on screen.
        if (product.isBundleApplicableForDeliveryType(isDeliveryTypeCn, languageCode)) {
            var tagText: CharSequence = ""
            product.getBundlePrinoNix(languageCode)?.let {
                tagText = it.text?.longText ?: ""
            }
            if (tagText.isNotEmpty()) {
                // Data binding variable ids of the layout
                binding.setVariable(254, tagText)
                binding.setVariable(140, false)
                binding.setVariable(141, false)
            }
        } else {
            val view: PromoMessageComposeView = binding.promoMessageView
            view.setGone()
        }
    }

    /**
     * When the product is sold by weight, the struck-through price is the minimum-buying old value
     * and is gated by hasMinBuyingDiscountValue. Otherwise it is oldPriceValue, gated by
     * hasOldValue.
     */
    private fun setPreviousPrice(view: TextView, price: PdpPriceContract, isSoldByWeight: Boolean) {
        val currencyName: String = ProductPriceHelper.getCurrency(context, price.currencyName)
        val previousAmount: String
        val shouldDisplay: Boolean
        if (isSoldByWeight) {
            previousAmount = price.minBuyingOldValue
            shouldDisplay = price.hasMinBuyingDiscountValue()
        } else {
            previousAmount = price.oldPriceValue
            shouldDisplay = price.hasOldValue
        }

        // An amount that does not parse as a number is formatted as 0.0 rather than throwing, so
        // the decision to show or hide rests on shouldDisplay.
        val oldValue = ProductPriceHelper.formatPriceForCurrency(
            context,
            previousAmount.toDoubleOrNull() ?: 0.0,
            price.currencyName
        )
        if (oldValue.isNotEmpty() && shouldDisplay) {
            view.visibility = View.VISIBLE
            // Both branches fill the same currency_amount format but swap its arguments: amount
            // then currency in right-to-left locales, currency then amount otherwise.
            if (LocaleUtils.isRtl(context)) {
                view.text = String.format(
                    Locale.getDefault(),
                    resources.getString(R.string.currency_amount),
                    oldValue,
                    currencyName
                )
            } else {
                view.text = String.format(
                    Locale.getDefault(),
                    resources.getString(R.string.currency_amount),
                    currencyName,
                    oldValue
                )
            }
            // Strike-through is added on top of the existing paint flags, so other flags on the
            // view are kept.
            view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setCountryOrigin(product: ProductContract) {
        // The main offer's origin is shown as a shipping country and takes precedence over the
        // product's own countryOrigin, which gets the plain origin label. When both are null or
        // empty, the label and value are both hidden.
        if (!product.mainOffer?.origin.isNullOrEmpty()) {
            binding.apply {
                pdpNewOriginValue.text = product.mainOffer.origin
                pdpNewOriginLabel.text =
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.pdp_label_shipping_country
                    )

                pdpNewOriginValue.visibility = View.VISIBLE
                pdpNewOriginLabel.visibility = View.VISIBLE
            }
        } else if (!product.countryOrigin.isNullOrEmpty()) {
            binding.apply {
                pdpNewOriginValue.text = product.countryOrigin
                pdpNewOriginLabel.text = LocalizedStrings.getLocalizedString(context, R.string.pdp_label_origin)
                pdpNewOriginValue.visibility = View.VISIBLE
                pdpNewOriginLabel.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                pdpNewOriginValue.visibility = View.GONE
                pdpNewOriginLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Runs only when the price is a PdpPriceContract; any other price, or a null one, hides the
     * price, currency, previous-price and tax views together.
     */
    private fun setPriceViews(product: ProductContract) {
        val priceContract: PriceContract? = product.price
        if (priceContract != null && priceContract is PdpPriceContract) {
            // Colour priority: the share-price user colour wins, then the primary colour when
            // there is no old price, and otherwise the discount colour. Amount and currency always
            // get the same colour.
            val textColor =
                if (priceContract.shareState() == SharePriceState.SHARE_PRICE_USER) {
                    TextStyles.sharePriceColor().toColor().toArgb()
                } else if (!priceContract.hasOldValue) {
                    TextStyles.primaryText().toColor().toArgb()
                } else {
                    TextStyles.discountPrice().toColor().toArgb()
                }
            binding.pdpNewPrice.setTextColor(textColor)
            binding.pdpNewCurrency.setTextColor(textColor)
            binding.pdpNewPrice.visibility = View.VISIBLE
            binding.pdpNewCurrency.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the tax label's space in the layout when the toggle
            // is off.
            binding.pdpNewIncludeTaxLabel.visibility =
                if (FeatureToggleHelperImp.isFeatureNotSupported("vat_tax")) View.INVISIBLE else View.VISIBLE
            setPreviousPrice(
                binding.pdpNewPreviousAmount,
                priceContract, isSoldByWeight(product)
            )
            // The helper returns either the per-weight or the per-item value, depending on
            // isSoldByWeight, and its result is converted to a Double before currency formatting.
            val priceValue = ProductPriceHelper.formatPriceForCurrency(
                context,
                dosDetailHelper.getPriceValue(priceContract, isSoldByWeight(product)).toDouble(),
                priceContract.currencyName
            )
            val context = context
            // Instead of reordering the views, right-to-left locales swap the text: pdpNewPrice
            // holds the currency and pdpNewCurrency holds the amount, so the pair reads in the
            // other direction.
            if (LocaleUtils.isRtl(context)) {
                binding.pdpNewPrice.text =
                    ProductPriceHelper.getCurrency(
                        context,
                        priceContract.currencyName
                    )
                binding.pdpNewCurrency.text = priceValue
            } else {
                binding.pdpNewPrice.text = priceValue
                binding.pdpNewCurrency.text =
                    ProductPriceHelper.getCurrency(
                        context,
                        priceContract.currencyName
                    )
            }
        } else {
            binding.pdpNewPrice.setGone()
            binding.pdpNewCurrency.setGone()
            binding.pdpNewPreviousAmount.setGone()
            binding.pdpNewIncludeTaxLabel.setGone()
        }
    }

    /**
     * Shows a per-kg line only for a PdpPriceContract on a product sold by weight, and it uses
     * priceValue directly rather than the helper's choice. Every other case falls through to GONE.
     */
    private fun setPricePerKg(view: TextView, product: ProductContract) {
        val priceContract: PriceContract? = product.price
        if (priceContract != null && priceContract is PdpPriceContract) {
            if (isSoldByWeight(product)) {
                val priceValue = ProductPriceHelper.formatPriceForCurrency(
                    context,
                    priceContract.priceValue.toDouble(),
                    priceContract.currencyName
                )
                val context = context
                // Uses the same right-to-left argument swap into currency_amount as
                // setPreviousPrice, before the result is wrapped in the per-kg string.
                val priceKg: String = if (LocaleUtils.isRtl(context)) {
                    String.format(
                        Locale.getDefault(),
                        resources.getString(R.string.currency_amount),
                        priceValue,
                        ProductPriceHelper.getCurrency(
                            context,
                            priceContract.currencyName
                        )
                    )
                } else {
                    String.format(
                        Locale.getDefault(),
                        resources.getString(R.string.currency_amount),
                        ProductPriceHelper.getCurrency(
                            context,
                            priceContract.currencyName
                        ),
                        priceValue
                    )
                }
                view.visibility = View.VISIBLE
                view.text = view.context.resources.getString(
                    R.string.pdp_price_per_kg,
                    priceKg
                )
                // Returning here keeps the view visible; reaching the last line of the method
                // means one of the conditions failed.
                return
            }
        }
        view.visibility = View.GONE
    }


    /**
     * Shows the warning only for 1 to 10 units left: 7 shows it, while 0 and 11 hide it. bind
     * passes 0 for a missing stock level, so a null never reaches this method from there.
     */
    private fun setQuantityLeft(quantity: Int?) {
        quantity?.let { qty ->
            if (qty < 11 && qty > 0) {
                binding.pdpNewQuantityLeft.text = String.format(
                    LocalizedStrings.getLocalizedString(context, R.string.quantity_left),
                    qty
                )
                binding.pdpNewQuantityLeft.visibility = View.VISIBLE
            } else {
                binding.pdpNewQuantityLeft.visibility = View.GONE
            }
        }
    }

    private fun setAlsoSoldView(product: ProductContract) {

        // The safe cast yields null when otherOffers is not an ArrayList, and that case is handled
        // like an empty list, hiding both views.
        val otherOffers: ArrayList<MainOfferContract>? =
            product.otherOffers as? ArrayList<MainOfferContract>
        if (otherOffers != null && otherOffers.size > 0) {
            binding.pdpNewAlsoSoldText.visibility = View.VISIBLE
            binding.pdpNewAlsoSoldArrow.visibility = View.VISIBLE
            // Picks the plural string for more than one offer and the singular string for exactly
            // one. The count is formatted into either one, so 3 offers fill the plural form with
            // 3.
            binding.pdpNewAlsoSoldText.text =
                String.format(
                    Locale.getDefault(),
                    LocalizedStrings.getLocalizedString(
                        context,
                        if (otherOffers.size > 1) R.string.also_sold_value else R.string.also_sold_one_value
                    ),
                    otherOffers.size
                )
            // Both click lambdas read moreSellerData when the tap happens, not when they are set,
            // so they pass the copy that setDeliverySection may have stored later in bind.
            binding.pdpNewAlsoSoldArrow.setOnClickListener {
                pdpGeneralDetailListener?.invoke(otherOffers, moreSellerData)
            }

            binding.pdpNewAlsoSoldText.setOnClickListener {
                // Only a tap on the text, and only while a listener is set, also hides the
                // competitive-attributes line; a tap on the arrow leaves it as it is.
                pdpGeneralDetailListener?.let {
                    it(otherOffers, moreSellerData)
                    binding.competitiveAttributes.visibility = View.GONE
                }
            }
        } else {
            binding.pdpNewAlsoSoldText.visibility = View.GONE
            binding.pdpNewAlsoSoldArrow.visibility = View.GONE
        }
    }

    private fun setMoreProductView(product: ProductContract) {

        // TextUtils.isEmpty treats null and "" alike, so a missing brand hides both the brand link
        // and its "more products" prefix.
        if (TextUtils.isEmpty(product.brandName)) {
            binding.pdpNewBrandNameTextView.visibility = View.GONE
            binding.pdpNewMoreProductText.visibility = View.GONE
        } else {
            binding.pdpNewBrandNameTextView.visibility = View.VISIBLE
            binding.pdpNewMoreProductText.visibility = View.VISIBLE
            // The trailing space separates the localized prefix from the brand name, which sits in
            // its own view.
            binding.pdpNewMoreProductText.text = "${context?.let {
                LocalizedStrings.getLocalizedString(
                    it,
                    R.string.pdp_more_product
                )
            }} "
            binding.pdpNewBrandNameTextView.setHtmlText(product.brandName)
        }
    }

    /**
     * An average weight for sold-by-weight products takes precedence: 0.5 kg shows the approximate
     * pack size "0.5". Only when that does not apply is oneQuantitySize used, and with neither the
     * line is hidden.
     */
    private fun setPackSize(product: ProductContract) {
        when {
            product.soldByWeight && product.averageWeightByKg > 0 -> {
                binding.pdpNewPackSize.visibility = View.VISIBLE
                binding.pdpNewPackSize.text =
                    context.getString(R.string.approx_pack_size, product.averageWeightByKg.toString())
            }
            !TextUtils.isEmpty(product.oneQuantitySize) -> {
                binding.pdpNewPackSize.visibility = View.VISIBLE
                binding.pdpNewPackSize.text =
                    context.getString(R.string.pack_size, product.oneQuantitySize)
            }
            else -> {
                binding.pdpNewPackSize.visibility = View.GONE
            }
        }
    }

    private fun setPreorder(product: ProductContract) {
        if (!product.isPreOrder || product.preOrderDescription.isEmpty()) {
            (binding.layoutPreorder.root).setGone()
        } else {
            binding.layoutPreorder.root.visibility = visibility
            binding.layoutPreorder.tvPreorderDescription.text = product.preOrderDescription
        }
    }

    private fun setupCompetitiveAttributes(pdpContract: ProductContract) {

        // A missing attributes object hides the line. Null flags count as false because of the ==
        // true checks.
        pdpContract.competitiveAttributes?.let {
            val growth = PdpUtils.growthDecisionWhenCheaperAndFaster(
                it.possibleCheaperPrice == true,
                it.possibleFasterDelivery == true
            )

            // 1 and 3 highlight the cheaper price, 2 and 4 the faster delivery
            when (growth) {
                1, 3 -> {
                    binding.competitiveAttributes.text = StringUtils2.formatText(
                        this@PdpGeneralDetailView.context?.let { ctx ->
                            LocalizedStrings.getLocalizedString(ctx, R.string.cheap_price)
                        })
                }
                2, 4 -> {
                    binding.competitiveAttributes.text = StringUtils2.formatText(
                        this@PdpGeneralDetailView.context?.let { ctx ->
                            LocalizedStrings.getLocalizedString(ctx, R.string.fast_delivery)
                        })
                }
                else -> {
                    // No growth decision, do nothing
                }
            }
        } ?: run {
            // hide() is the app's own extension, so whether it sets GONE or INVISIBLE is decided
            // there.
            binding.competitiveAttributes.hide()
        }
    }

    /**
     * The strip's visibility follows the wishlist_v2 toggle, but its content is drawn in either
     * case, so a later setVisible shows up-to-date text.
     */
    private fun setupWishlistView(product: ProductContract) {
        val inList = product.isInMyList
        binding.pdpNewWishlistStrip.apply {
            if (isWishlistV2Enabled) setVisible() else setGone()
        }
        populateWishlistView(inList)


    }

    /**
     * Exactly one of the two sold-by views is visible. Offers flagged by getisFbc get the view
     * that also takes the fragment manager; all others get the plain view.
     */
    private fun setSoldBy(product: ProductContract, childFragmentManager: FragmentManager) {
        if (product.mainOffer?.getisFbc() == true) {
            binding.pdpSoldbyFbcView.apply {
                bind(product, childFragmentManager)
                setVisible()
            }
            binding.pdpSoldbyView.apply { setGone() }
        } else {
            binding.pdpSoldbyView.apply {
                render(product, 40)
                setVisible()
            }
            binding.pdpSoldbyFbcView.apply { setGone() }
        }
    }

    private fun setDeliverySection(
        product: ProductContract,
        childFragmentManager: FragmentManager,
        sharedPreferences: BaseSharedPreferences?,
        deliverySelectionChangeListener: PdpDeliverySectionComposeView.OnDeliverySelectedListener
    ) {
        // The case-insensitive comparison matches "OutOfStock" as well, and a null stock or status
        // compares as false. Out-of-stock and pre-order products hide both delivery sections and
        // keep the moreSellerData that bind set, with no DosDetail.
        if (product.stock?.stockLevelStatus.equals(
                "outofstock", true
            ) || product.isPreOrder
        ) {
            binding.pdpDeliverySectionView.visibility = View.GONE
            binding.pdpDeliverySectionComposeView.visibility = View.GONE
            return
        }

        // When there is no main offer, or it is not an OfferContract, neither section's visibility
        // is changed here, so both keep whatever state they already had.
        product.mainOffer?.let { mainOffer ->
            if (mainOffer is OfferContract) {
                val dosDetail =
                    dosDetailHelper.getDosDetail(mainOffer.deliveryInfo?.deliveryPromises, mainOffer.code)

                // Replaces the copy made in bind with one that carries the resolved DosDetail, so
                // later other-seller taps pass delivery details along.
                moreSellerData = MoreSellerBottomSheet.MoreSellerData(
                    isPreOrder = product.isPreOrder,
                    productType = product.productType,
                    deliveryTimeDescription = product.deliveryTimeDescription,
                    dosDetail = dosDetail,
                )
                // The toggle decides which of the two delivery sections is shown. Only the Compose
                // one receives the shared preferences and the selection listener.
                if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
                    binding.pdpDeliverySectionComposeView.visibility = View.VISIBLE
                    binding.pdpDeliverySectionComposeView.setup(
                        product,
                        dosDetail,
                        sharedPreferences,
                        deliverySelectionChangeListener
                    )
                } else {
                    binding.pdpDeliverySectionView.visibility = View.VISIBLE
                    setBuyNowExpress(childFragmentManager, product, dosDetail)
                }

            }
        }
    }

    private fun setBuyNowExpress(
        childFragmentManager: FragmentManager,
        product: ProductContract, dosDetail: DosDetail?
    ) {
        // The product and DosDetail are bound before the listener is set; a Buy Now tap opens the
        // info bottom sheet on the caller's fragment manager.
        binding.pdpDeliverySectionView.bindProduct(product, dosDetail)
        binding.pdpDeliverySectionView.setBuyNowExpressViewListener(object :
            PdpDeliverySectionView.BuyNowExpressListener {
            override fun onBuyNowClicked() {
                BuyNowInfoBottomSheet().show(childFragmentManager, "")
            }
        })
    }

    /**
     * The content is set on every call and the view is made visible; hideFreeDelivery undoes only
     * the visibility.
     */
    fun showFreeDelivery() {
        binding.viewFreeDelivery.apply {
            setContent { PdpFreeDelivery() }
            setVisible()
        }
    }

    /**
     * Draws a rounded card holding a bold localized heading and the given note text. Each call
     * replaces the previous content.
     */
    fun showSellerNote(note: String) {
        binding.tvSellerNotes.apply {
            setContent {
                Column(
                    modifier = Modifier
                        .background(
                            color = TextStyles.sellerNoteBackground().toColor(),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(
                            start = Dimens.horizontalPadding(),
                            top = Dimens.verticalPadding(),
                            end = Dimens.horizontalPadding(),
                            bottom = Dimens.verticalPadding()
                        )
                        .fillMaxWidth()
                ) {
                    Text(
                        text = LocalizedStrings.rememberLocalizedString(R.string.pdp_sellers_note),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyleBuilder()
                            .color(TextStyles.primaryText())
                            .font(AppFontProvider().primaryFamily().bold())
                            .build()
                    )
                    Spacer(modifier = Modifier.height(Dimens.noteSpacing()))
                    Text(
                        text = note,
                        modifier = Modifier.fillMaxWidth(),
                        color = TextStyles.primaryText().toColor(),
                        fontSize = TextSizes.body().size(),
                        fontFamily = AppFonts.regular().fontFamily
                    )
                }
            }
            setVisible()
        }
    }

    fun hideFreeDelivery() {
        binding.viewFreeDelivery.hide()
    }

    fun hideSellerNote() {
        binding.tvSellerNotes.hide()
    }

    /**
     * Shows or removes the free-installation block; GONE means it takes no space when it is off.
     */
    fun setFreeInstallation(isFreeInstallation: Boolean) {
        if (isFreeInstallation) {
            binding.layoutFreeInstallation.root.visibility = View.VISIBLE
        } else {
            binding.layoutFreeInstallation.root.visibility = View.GONE
        }
    }

    /**
     * Setting a listener replaces the previous one. The brand click lambda added in bind reads
     * this field at tap time, so calling this after bind still works.
     */
    fun setBrandClickListener(listener: () -> Unit) {
        brandClickListener = listener
    }

    fun setPdpGeneralDetailListener(
        listener: (ArrayList<MainOfferContract>, MoreSellerBottomSheet.MoreSellerData) -> Unit
    ) {
        pdpGeneralDetailListener = listener
    }

    fun setWishlistClickListener(listener: () -> Unit) {
        wishlistClickListener = listener
    }

    /**
     * Lets the host redraw only the bundle promo, for example after the delivery type changes,
     * without a full bind.
     */
    fun updateBundlePromo(
        isDeliveryTypeCn: String?,
        productDetail: ProductContract,
        langCode: String
    ) {
        setBundlePromo(productDetail, langCode, isDeliveryTypeCn)
    }

    /**
     * The shopper picked a delivery: the delivery section takes its promise type, and the price
     * and promo badges are drawn again for it.
     */
    fun updateDeliveryPromise(promiseType: String?, product: ProductContract, languageCode: String) {
        binding.pdpDeliverySectionView.setDeliveryPromiseType(promiseType)
        setPriceViews(product)
        binding.pdpPromoBadgesView.showPromoBadges(product, languageCode)
    }

    /**
     * Replaces the strip's Compose content. The host calls this again with the new state after a
     * wishlist change, and a tap runs whichever wishlistClickListener is current.
     */
    fun populateWishlistView(isInMyList: Boolean) {
        binding.pdpNewWishlistStrip.apply {

            setContent {
                Row(
                    modifier = Modifier.clickable { wishlistClickListener?.invoke() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Not in the list: outline heart with the add label. In the list: red heart
                    // with the remove label. The label is also the icon's content description for
                    // accessibility.
                    val icon: Int = if (!isInMyList) {
                        StyleR.drawable.ic_heart_rect
                    } else {
                        StyleR.drawable.ic_heart_red_rect
                    }
                    val viewContext = this@PdpGeneralDetailView.context
                    val label: String = if (!isInMyList) {
                        LocalizedStrings.getLocalizedString(viewContext, R.string.add_to_wishlist)
                    } else {
                        viewContext.getString(R.string.remove_from_wishlist)
                    }
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = label
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = label,
                        color = TextStyles.wishlistText().toColor(),
                        style = AppTextStyles.caption()
                    )
                }
            }
        }
    }

    /**
     * The order matters: moreSellerData is set first so other-seller taps never meet an
     * uninitialised field, setupWishlistView runs before the sampling toggle can hide the strip,
     * and setDeliverySection runs after setAlsoSoldView so its updated moreSellerData is what
     * those taps later receive.
     */
    fun bind(
        productDetail: ProductContract,
        childFragmentManager: FragmentManager,
        languageCode: String,
        sharedPreferences: BaseSharedPreferences?,
        deliverySelectionChangeListener: PdpDeliverySectionComposeView.OnDeliverySelectedListener,
        onJoinShareCtaClicked: () -> Unit,
    ) {
        moreSellerData = MoreSellerBottomSheet.MoreSellerData(
            isPreOrder = productDetail.isPreOrder,
            productType = productDetail.productType,
            deliveryTimeDescription = productDetail.deliveryTimeDescription,
            dosDetail = null,
        )

        setMoreProductView(productDetail)
        // Hands the product to the data-binding layout, which can fill its own bound expressions,
        // before the setters below change individual views.
        binding.setProduct(productDetail)
        binding.pdpNewProductName.setHtmlText(productDetail.name)
        setQuantityLeft(productDetail.stock?.stockLevel ?: 0)
        setPackSize(productDetail)
        setCountryOrigin(productDetail)
        setPriceViews(productDetail)
        setSoldBy(productDetail, childFragmentManager)
        setAlsoSoldView(productDetail)
        setDeliverySection(
            productDetail,
            childFragmentManager,
            sharedPreferences,
            deliverySelectionChangeListener
        )
        setPreorder(productDetail)
        setPriceUnitText(binding.pdpNewPriceUnit, productDetail)
        setPricePerKg(binding.pdpAmountKg, productDetail)
        binding.pdpSharePriceView.bind(productDetail, onJoinShareCtaClicked)
        binding.pdpPriceDetailsView.setPrice(productDetail.price, false)
        binding.pdpPromoBadgesView.showPromoBadges(
            productDetail,
            languageCode
        )
        // The cast runs only when the toggle is on, because && short-circuits. In that case a
        // price that is null or not a Price counts as no flag. Only an explicit showDiscount == false
        // counts; a null discount or flag does not.
        val shouldConsiderDiscount =
            FeatureToggleHelperImp.isFeatureSupported("pdp.should_consider_ps_show_discount_key.enabled") &&
            (productDetail.price as? Price)?.discount?.showDiscount == false
        // Once the discount is switched off this way, the "off" badge is hidden without asking the
        // badges view for a sticker; otherwise a null sticker also hides it.
        if (shouldConsiderDiscount) {
            binding.promoBadgesOff.setGone()
        } else {
            val promoStickerData = binding.pdpPromoBadgesView.getDiscountBadge(productDetail)
            if (promoStickerData != null) {
                binding.promoBadgesOff.setVisible()
                binding.promoBadgesOff.setStyleForText(promoStickerData)
            } else {
                binding.promoBadgesOff.setGone()
            }
        }
        // The lambda reads brandClickListener on each tap, so a listener set after bind is used.
        binding.pdpNewBrandNameTextView.setOnClickListener {
            this.brandClickListener?.invoke()
        }
        binding.pdpNewProductName.setOnClickListener { toggleMaxLines(it) }
        setupWishlistView(productDetail)
        binding.pdpProductBadgesView.setUp(productDetail)
        binding.pdpProductLabelsView.setUp(productDetail)
        // A null preferences object counts as a disabled preference because of booleanOrFalse.
        binding.pdpProductBannerView.bind(
            productDetail,
            sharedPreferences?.isPreferenceEnabled().booleanOrFalse()
        )
        setupCompetitiveAttributes(productDetail)
        binding.pdpTradeInView.bindProduct(productDetail, true)
        // Sample products lose the wishlist strip only when this toggle is on; otherwise the strip
        // keeps the visibility chosen by setupWishlistView.
        if (FeatureToggleHelperImp.isFeatureSupported("adtech.sampling_products.enabled")) {
            hideSampleWishlist(productDetail)
        }
    }

    /** Told when the shopper taps the product's rating. */
    interface RatingClickListener {
        fun onRatingClick()
    }

    /** Told when the shopper asks to join SHARE from the title section. */
    interface ShareOfferListener {
        fun onJoinShareClick()
    }
}
