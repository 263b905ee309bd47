/*
 * Builds a product page's delivery block from a ProductContract and a DosDetail: a standard row
 * with the expected date, a delivery-charge row, an express row, and the separators between them.
 * bindProduct first hides the whole view and the standard and express rows. It then runs the
 * loaders in a fixed order: expected delivery, charges, express, then the only-now flag. Each
 * loader shows the view when it has content, and updateSeparators runs last because it reads the
 * rows' visibility. The last bound inputs are kept so that refreshDeliverySection can rebind and
 * then keep one row, based on deliveryPromiseType and selectedDeliveryType set beforehand.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.PdpDeliverySectionViewLogic
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import databinding.LayoutPdpDeliverySectionViewBinding
import app.ui.util.LocalizedStrings
import app.ui.text.SpannableTextUtils
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.text.setColorSpan
import app.widget.ViewUtils
import app.widget.hide
import androidx.core.view.isVisible
import app.widget.setImageDrawableRes
import app.widget.show
import java.util.Locale

class PdpDeliverySectionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * itself.
     */
    private val binding: LayoutPdpDeliverySectionViewBinding =
        DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.layout_pdp_delivery_section_view, this, true
        )

    private val logic = PdpDeliverySectionViewLogic()
    /**
     * Stays null until setBuyNowExpressViewListener is called, so taps on the express row before
     * that do nothing.
     */
    private var buyNowListener: BuyNowExpressListener? = null

    /**
     * Shows the view, the charge row and the standard container. If deliveryFee matches the
     * "delivery fee :" label (trimmed, case-insensitive), it is drawn plain in dark text. Any
     * other text, such as the free-delivery label, is bolded over its whole length and coloured
     * red. tvGreaterThan appears only when forGroceries is non-empty and the fee is not that
     * label.
     */
    private fun setDeliveryFeeText(deliveryFee: String, forGroceries: String?) {
        show()
        // Built exactly as the caller builds the paid-fee label, so the equality checks below can
        // recognise that case; both sides are trimmed, so the appended space does not matter.
        val normalText = "${LocalizedStrings.getLocalizedString(context, LanderiaR.string.delivery_fee)} :".appendSpaceBeforeAbove()
        binding.llDeliveryCharges.visibility = View.VISIBLE
        binding.llStandard.show()
        binding.tvGreaterThan.visibility =
            if (!forGroceries.isNullOrEmpty() && !deliveryFee.trim().equals(normalText.trim(), true)) View.VISIBLE else View.GONE

        if (deliveryFee.trim().equals(normalText.trim(), true)) {
            binding.tvFree.text = deliveryFee

            binding.tvFree.setTextColor(ContextCompat.getColor(context, LanderiaR.color.color141414))
        } else {
            binding.tvFree.text = buildSpannable {
                val deliveryToSave = deliveryFee.setBoldSpan(0, deliveryFee.length).setColorSpan(0, deliveryFee.length)
                return@buildSpannable deliveryToSave
            }

            binding.tvFree.setTextColor(ContextCompat.getColor(context, LanderiaR.color.colorEE2527))
        }

        // If the grocery text contains the localized "for groceries" phrase, that phrase moves to
        // tvGrocery and the rest goes to tvCartValue.
        var forGroceriesText = forGroceries?.trim()
        val forGroceriesString =
            context?.let { LocalizedStrings.getLocalizedString(it, R.string.for_groceries) } ?: ""
        if (forGroceriesText != null && forGroceriesText.contains(forGroceriesString)) {
            binding.tvGrocery.text = forGroceriesString
            binding.tvGrocery.show()
            forGroceriesText = forGroceriesText.replace(forGroceriesString, "")
        }
        binding.tvCartValue.text = forGroceriesText
    }

    /**
     * Separators are only shown here, never hidden; hiding is done by setExpectedDelivery,
     * setExpressDelivery and refreshDeliverySection, so call this after them.
     */
    private fun updateSeparators() {
        if (binding.llDeliveryCharges.isVisible && binding.llExpectedDelivery.isVisible) {
            binding.seperator.show()
        }
        if (binding.llExpressDelivery.isVisible && binding.llStandard.isVisible) {
            binding.mainSeperator.show()
        }
    }

    /**
     * Adds one trailing space.
     */
    private fun String.appendSpaceBeforeAbove(): String = "$this "

    private fun loadExpectedDelivery(productDetail: ProductContract, dosDetail: DosDetail?) {
        setExpectedDelivery(logic.getExpectedDelivery(productDetail, dosDetail))
    }

    /**
     * A blank date hides the standard row and its separator. Otherwise the title becomes
     * "<standard delivery text> <date>", with the date part bolded and coloured up to the end. For
     * example, "Standard delivery" plus "Tomorrow" gives 26 characters with the span covering
     * 18..26.
     */
    private fun setExpectedDelivery(expectedDelivery: String?) {
        if (expectedDelivery.isNullOrBlank()) {
            binding.llExpectedDelivery.hide()
            binding.seperator.hide()
        } else {
            binding.llExpectedDelivery.visibility = View.VISIBLE
            binding.llStandard.show()
            binding.tvDeliveryDate.hide()
            val standardDeliveryText =
                "${LocalizedStrings.getLocalizedString(context, R.string.pdp_standard_delivery_text)} $expectedDelivery"

            // The date was just appended, so it is always found; if the label itself contains the
            // same text, the earlier match is used and the span starts there.
            val startIndex = standardDeliveryText.indexOf(expectedDelivery.orEmpty(), ignoreCase = true)
            binding.tvExpectedDeliveryTitle.text = buildSpannable {
                var deliveryToSave = standardDeliveryText.setBoldSpan(startIndex, standardDeliveryText.length)

                deliveryToSave = deliveryToSave.setColorSpan(startIndex, standardDeliveryText.length)

                return@buildSpannable deliveryToSave
            }
            show()
        }
    }

    /**
     * A blank value hides the express row and the main separator. Otherwise the icon follows the
     * new-journey feature toggle, the description highlights the first occurrence of the "now"
     * label between start and end, and the time line reads "<get within> <value>".
     */
    private fun setExpressDelivery(expressDelivery: String?) {
        if (expressDelivery.isNullOrBlank()) {
            binding.llExpressDelivery.hide()
            binding.mainSeperator.hide()
        } else {
            show()
            binding.expressIcon.setImageDrawableRes(
                context,
                ViewUtils.nowIconRes(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
            )
            binding.llExpressDelivery.visibility = View.VISIBLE
            val tempText = LocalizedStrings.getLocalizedString(context, R.string.label_now_description)
            val start = tempText.indexOf(
                LocalizedStrings.getLocalizedString(context, LanderiaR.string.label_now)
            )
            val end = start + LocalizedStrings.getLocalizedString(
                context,
                LanderiaR.string.label_now
            ).length
            binding.tvExpressDelivery.text = PdpUtils.getSpanBuilder(
                context,
                tempText, start, end
            )
            val time = "${LocalizedStrings.getLocalizedString(context, LanderiaR.string.get_within)} $expressDelivery"
            binding.tvExpressDeliveryTime.text = time
        }
    }

    /**
     * The flag goes to the layout through data binding; the view is shown only when it is true and
     * is never hidden here.
     */
    private fun setIsOnlyNowProduct(productDetail: ProductContract) {
        val isOnlyNowProduct: Boolean = logic.isOnlyNowProduct(productDetail)
        if (isOnlyNowProduct) {
            show()
        }
        binding.onlyNow = isOnlyNowProduct
    }


    /**
     * Non-empty charges are parsed as a number, and non-numeric text counts as 0, which means free
     * delivery. A positive charge goes to the FBC layout when the main offer is FBC, or else to
     * the fee label plus the formatted amount. With no charge, a price below a non-zero threshold
     * hides the charge row: price 40 with threshold 50 hides it, while threshold 0 shows free
     * delivery.
     */
    private fun setUpDeliveryCharges(productDetail: ProductContract) {
        val shippingCharges = productDetail.mainOffer.shippingCharges
        if (!shippingCharges.isNullOrEmpty()) {
            if ((shippingCharges.toDoubleOrNull() ?: 0.0) > 0.0) {
                if (productDetail.mainOffer?.getisFbc() == true) {
                    setUpDeliveryChargesFBC(productDetail)
                } else {
                    setDeliveryFeeText(
                        "${LocalizedStrings.getLocalizedString(context, LanderiaR.string.delivery_fee)} :".appendSpaceBeforeAbove(),
                        forGroceries = PdpUtils.setFreeShippingTextValueMKP(context, productDetail.price.currency, shippingCharges),
                    )
                }
            } else {
                setDeliveryFeeText(
                    LocalizedStrings.getLocalizedString(context, LanderiaR.string.free_delivery)
                        .appendSpaceBeforeAbove(),
                    ""
                )
            }
        } else {
            //if freeDelivery threshold > product price and free delivery threshold is not 0
            if (productDetail.price.value < productDetail.freeShippingThreshold && productDetail.freeShippingThreshold != 0.0) {
                binding.llDeliveryCharges.hide()
            } else {
                setDeliveryFeeText(
                    LocalizedStrings.getLocalizedString(context, LanderiaR.string.free_delivery)
                        .appendSpaceBeforeAbove(),
                    ""
                )
            }
        }
    }

    /**
     * Fills the seller fee sentence with the formatted fee and threshold, then bolds and colours
     * the fee, the threshold and the free-delivery phrase. The threshold is a Double, so it is
     * passed as text like "50.0" before formatting.
     */
    private fun setUpDeliveryChargesFBC(productDetail: ProductContract) {
        show()
        val cartValue = productDetail.freeShippingThreshold
        val shippingCharges = productDetail.mainOffer.shippingCharges

        val deliveryFeeStr =
            PdpUtils.setFreeShippingTextValueMKP(context, productDetail.price.currency, shippingCharges.orEmpty())

        val cartValueStr =
            PdpUtils.setFreeShippingTextValueMKP(context, productDetail.price.currency, "$cartValue")

        val cartDeliveryConditions = String.format(
            Locale.getDefault(),
            LocalizedStrings.getLocalizedString(context, R.string.pdp_seller_delivery_fee_info),
            deliveryFeeStr, cartValueStr
        )

        binding.llDeliveryCharges.show()
        binding.llStandard.show()
        binding.tvFree.apply {
            setTextColor(ContextCompat.getColor(context, LanderiaR.color.color141414))
            // Lets the whole condition sentence wrap instead of being cut off.
            maxLines = Int.MAX_VALUE

            val freeText = LocalizedStrings.getLocalizedString(context, LanderiaR.string.free_delivery)
            // Highlights the fee, the cart value and the free delivery text
            text = buildSpannable {

                // Spans use the first occurrence of each value, so identical fee and threshold
                // strings would both style the same characters.
                var deliverySpan = cartDeliveryConditions.setBoldSpan(start = cartDeliveryConditions.indexOf(deliveryFeeStr), end = cartDeliveryConditions.indexOf(deliveryFeeStr) + deliveryFeeStr.length)

                deliverySpan = deliverySpan.setColorSpan(start = cartDeliveryConditions.indexOf(deliveryFeeStr), end = cartDeliveryConditions.indexOf(deliveryFeeStr) + deliveryFeeStr.length)

                deliverySpan = deliverySpan.setBoldSpan(start = cartDeliveryConditions.indexOf(cartValueStr), end = cartDeliveryConditions.indexOf(cartValueStr) + cartValueStr.length)

                deliverySpan = deliverySpan.setColorSpan(start = cartDeliveryConditions.indexOf(cartValueStr), end = cartDeliveryConditions.indexOf(cartValueStr) + cartValueStr.length)

                deliverySpan = deliverySpan.setBoldSpan(start = cartDeliveryConditions.indexOf(freeText), end = cartDeliveryConditions.indexOf(freeText) + freeText.length)

                deliverySpan = deliverySpan.setColorSpan(start = cartDeliveryConditions.indexOf(freeText), end = cartDeliveryConditions.indexOf(freeText) + freeText.length)

                // The free-delivery phrase is coloured again with the red resource, on top of the
                // span just applied.
                return@buildSpannable SpannableTextUtils.applyColorSpan(
                    deliverySpan,
                    start = cartDeliveryConditions.indexOf(freeText),
                    end = cartDeliveryConditions.indexOf(freeText) + freeText.length,
                    colorRes = LanderiaR.color.colorEE2527
                )

            }
            show()
        }
    }

    private fun setUpExpressDelivery(dosDetail: DosDetail?) {
        setExpressDelivery(logic.getExpressDelivery(dosDetail))
    }

    /**
     * Stores the inputs for refreshDeliverySection, then hides the view so it stays hidden unless
     * a loader finds content. The click listener is reassigned on every call, which is harmless.
     */
    fun bindProduct(productDetail: ProductContract, dosDetail: DosDetail?) {
        boundProduct = productDetail
        boundDosDetail = dosDetail
        hide()
        // Resets the prefix texts; the title is overwritten again when a date exists.
        binding.tvGreaterThan.text = LocalizedStrings.getLocalizedString(context, LanderiaR.string.above) + " "

        binding.tvExpectedDeliveryTitle.text = LocalizedStrings.getLocalizedString(context, R.string.pdp_standard_delivery_text) + " "

        binding.llExpressDelivery.setOnClickListener {
            buyNowListener?.onBuyNowClicked()
        }
        // Hidden before the loaders; the expected-delivery and charge setters show it again when
        // they have content.
        binding.llStandard.hide()
        //Load Expected delivery
        loadExpectedDelivery(productDetail, dosDetail)
        //Deliver charges and cart conditions
        setUpDeliveryCharges(productDetail)

        // Hidden after the charges step and before the express loader, which reveals it only for a
        // non-blank express value.
        binding.llExpressDelivery.hide()
        //Express delivery
        setUpExpressDelivery(dosDetail)

        //is only now
        setIsOnlyNowProduct(productDetail)

        // Runs last so it sees every row's final visibility.
        updateSeparators()
    }

    /** The product and delivery details last bound, so that the section can be drawn again. */
    private var boundProduct: ProductContract? = null
    private var boundDosDetail: DosDetail? = null

    /** The promise type of the shopper's chosen delivery, null while none matches. */
    private var deliveryPromiseType: String? = null

    /** The chosen delivery: NOW's value for express, "" for standard. */
    private var selectedDeliveryType: String = ""

    /**
     * Only stores the value; it takes effect on the next refreshDeliverySection.
     */
    fun setDeliveryPromiseType(promiseType: String?) {
        deliveryPromiseType = promiseType
    }

    /**
     * Only stores the value; a non-empty value makes refreshDeliverySection keep the express row.
     */
    fun setSelectedDeliveryType(deliveryType: String) {
        selectedDeliveryType = deliveryType
    }

    /**
     * Draws the section again for the last bound product; once the chosen delivery has a promise,
     * only its row stays (express when NOW is chosen, standard otherwise).
     */
    fun refreshDeliverySection() {
        // Does nothing until bindProduct has run once.
        val product = boundProduct ?: return
        bindProduct(product, boundDosDetail)
        if (deliveryPromiseType != null) {
            // A non-empty selection means express, so the standard row and its separator go.
            // Otherwise the express row and the main separator go. updateSeparators cannot bring
            // back either separator, because each needs its hidden row to be visible.
            if (selectedDeliveryType.isNotEmpty()) {
                binding.llExpectedDelivery.hide()
                binding.seperator.hide()
            } else {
                binding.llExpressDelivery.hide()
                binding.mainSeperator.hide()
            }
            updateSeparators()
        }
    }

    /** While the delivery details are read again the section is dimmed and not tappable. */
    fun setLoading(loading: Boolean) {
        // Dims the whole section, but only the express row is disabled; the other rows take no
        // taps anyway.
        alpha = if (loading) 0.5f else 1f
        binding.llExpressDelivery.isEnabled = !loading
    }

    fun setBuyNowExpressViewListener(listener: BuyNowExpressListener) {
        this.buyNowListener = listener
    }

    /**
     * Called when the express row is tapped.
     */
    interface BuyNowExpressListener {
        fun onBuyNowClicked()
    }
}
