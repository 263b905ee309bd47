/*
 * Drives the bottom checkout bar of the in-store payment screen, showing subtotal, grand total,
 * savings, the chosen payment method and the order type, and forwarding button taps. The
 * constructor wires debounced taps on the checkout, e-receipt, edit-payment and finish-shopping
 * views to one stored ButtonClickListener, which is read only when a tap happens, so
 * setButtonClickListener can be called any time after construction. The other methods are setters
 * that the owning screen calls as cart or payment state changes. Each one writes into the
 * data-binding object or toggles view visibility, and every access is null-safe, so calls made
 * while the binding is absent do nothing.
 */
package com.jalladex.carrefour.instore.ui.customview.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import bindings.BottomTotalAmountBinding
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.show
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.country.CountryConfigHelper
import app.widget.hide
import paymentlisteners.ButtonClickListener
import app.ui.util.LocalizedStrings
import logging.Logger
import com.jalladex.carrefour.instore.ui.customview.BaseBindingCardView

/**
 * Custom view for a bottom total amount section.
 * This view is used to display the total amount of the order and a button to continue to payment.
 */
class BottomTotalAmountView(context: Context, attrs: AttributeSet) :
    BaseBindingCardView<BottomTotalAmountBinding>(context, attrs, true) {

    /**
     * The lambdas read buttonClickListener when a tap happens, not when they are created. A tap
     * that arrives before setButtonClickListener is called is dropped by the safe call.
     */
    init {
        elevation = 0f
        binding?.btnFttoCheckOut?.let {
            with(InStoreHelper) {
                // The checkout button and vfinishShopping further down both report
                // "finish_shopping", so the listener cannot tell which of the two was tapped.
                it.setDebouncedClickListener {
                    InStoreHelper.performHapticClick(context)
                    buttonClickListener?.onCartItemClickListener("finish_shopping")
                }
            }
        }
        binding?.vlastEReceipt?.let {
            with(InStoreHelper) {
                it.setDebouncedClickListener {
                    InStoreHelper.performHapticClick(context)
                    buttonClickListener?.onCartItemClickListener("show_history")
                }
            }
        }
        // Unlike the other three views, a tap here runs no haptic feedback before notifying the
        // listener.
        binding?.vPaymentModeDetails?.rlEditPayment?.let {
            with(InStoreHelper) {
                it.setDebouncedClickListener {
                    buttonClickListener?.onCartItemClickListener(this@BottomTotalAmountView.toString())
                }
            }
        }
        binding?.vPaymentModeDetails?.vfinishShopping?.let {
            with(InStoreHelper) {
                it.setDebouncedClickListener {
                    InStoreHelper.performHapticClick(context)
                    buttonClickListener?.onCartItemClickListener("finish_shopping")
                }
            }
        }

        binding?.tvTotalAmountIncludingVat?.text =
            LocalizedStrings.getLocalizedString(context, R.string.incl_vat)
        binding?.vGrandTotalFlow?.tvYouAreSaying?.text =
            LocalizedStrings.getLocalizedString(context, R.string.you_are_saving)
        binding?.vGrandTotalFlow?.tvRedeemShare?.text =
            LocalizedStrings.getLocalizedString(context, R.string.share_redemption)
        binding?.vGrandTotalFlow?.tvTotalAmountKey?.text =
            LocalizedStrings.getLocalizedString(context, R.string.lbl_total)
        // The "vat_tax" feature toggle is checked once, at construction, so a toggle change only
        // shows up in views built after it.
        binding?.setIsVatTextEnable(FeatureToggleHelperImp.isFeatureSupported("vat_tax"))
    }

    override val layout: Int
        get() = R.layout.view_bottom_total_amount

    /**
     * Kotlin runs this null initializer after the init block above, so assigning the listener from
     * inside init would be overwritten; it must be set through setButtonClickListener.
     */
    private var buttonClickListener: ButtonClickListener? = null

    /**
     * Sets the icon, title and subtitle together, so all three always describe the same order
     * type. Their visibility is handled separately by showOrderTypeSelector and
     * hideOrderTypeSelector.
     */
    fun updateOrderType(isPickUp: Boolean) = binding?.apply {
        if (isPickUp) {
            ivOrderType.setImageResource(R.drawable.ic_takeaway)
            tvOrderTypeTitle.text =
                LocalizedStrings.getLocalizedString(context, R.string.ftg_i_want_to_pick_up_title)
            tvOrderTypeSubtitle.text =
                LocalizedStrings.getLocalizedString(context, R.string.ftg_i_want_to_pick_up_description)
        } else {
            ivOrderType.setImageResource(R.drawable.ic_dinein)
            tvOrderTypeTitle.text =
                LocalizedStrings.getLocalizedString(context, R.string.ftg_i_want_to_dine_in_title)
            tvOrderTypeSubtitle.text =
                LocalizedStrings.getLocalizedString(context, R.string.ftg_i_want_to_dine_in_description)
        }
    }

    fun hideTotalContainer() = binding?.totalContainer?.hide()

    /**
     * This plain, non-debounced listener on btnAction is separate from the ButtonClickListener
     * routing. A second call replaces the previous lambda.
     */
    fun setOnButtonClickListener(onButtonClickListener: () -> Unit) =
        binding?.btnAction?.setOnClickListener { onButtonClickListener() }

    /**
     * Resets the button and checkout loading state to their default state.
     */
    fun resetLoadingState() {
        // This matches the loader and button part of setPaymentMode but clears the
        // payment-mode-selected flag instead of setting it.
        binding?.llCheckoutButton?.let { InStoreHelper.show(it) }
        binding?.pbLoader?.let { InStoreHelper.hideView(it) }
        binding?.setIsPaymentModeSelected(false)
    }

    fun updateSavingsInfo(
        elcApplicable: String?, extraCardApplicable: String?, isFreeGiftAppliedAlwaysOn: Boolean,
        isCouponAppliedAlwaysOn: Boolean
    ) {
        // The string is parsed only when it is non-empty, and a non-numeric value throws
        // NumberFormatException out of this method because nothing here catches it. For example,
        // "12.50" is greater than 0 and shows the points rows, while null, "" or "0.00" hide them.
        if (elcApplicable?.isNotEmpty() == true && elcApplicable.toDouble() > 0.0) {
            binding?.vGrandTotalFlow?.apply {
                setElcAmount(with(InStoreHelper.PriceFormatter) { elcApplicable.formatNullableAmount() })
                InStoreHelper.show(tvEarnedPoints)
                InStoreHelper.show(tvYouAreSaying)
            }
        } else {
            binding?.vGrandTotalFlow?.apply {
                tvEarnedPoints.hide()
                tvYouAreSaying.hide()
            }
        }
        // The share row is checked on its own, so a zero share amount hides the whole
        // vGrandTotalFlow root.
        if (extraCardApplicable?.isNotEmpty() == true && extraCardApplicable.toDouble() > 0.0) {
            binding?.vGrandTotalFlow?.apply {
                setShareAmount(InStoreHelper.formatPriceString(extraCardApplicable ?: ""))
                setIsShareVisible(true)
                InStoreHelper.show(root)
            }
        } else {
            binding?.vGrandTotalFlow?.apply {
                setIsShareVisible(false)
                root.hide()
            }
        }
        // Savings are shown when neither free gift nor coupon is applied
        if (!isCouponAppliedAlwaysOn && !isFreeGiftAppliedAlwaysOn) {
            // This runs last and can show the root again after the share block hid it. For
            // example, with extraCardApplicable "0" and neither coupon nor free gift applied, the
            // root is hidden and then shown with savings turned on.
            binding?.vGrandTotalFlow?.apply {
                setShowSavings(true)
                InStoreHelper.show(root)
            }
        }
    }

    fun setAmounts(subTotalAmount: String?, grandTotalAmount: String?) {
        try {
            // The currency code is set before any parsing, so it is applied even if an amount
            // fails to parse.
            binding?.setCurrencyCode(CountryConfigHelper.getCurrencyCode())
            // A null or empty amount leaves the value already shown in place. A non-numeric amount
            // makes toFloat throw, which is logged below. Because the subtotal is set before the
            // grand total, a bad grand total still leaves a new subtotal showing.
            if (subTotalAmount != null && subTotalAmount.isNotEmpty()) {
                binding?.setSubTotalAmount(InStoreHelper.formatFloatPrice(subTotalAmount.toFloat()))
            }
            if (grandTotalAmount != null && grandTotalAmount.isNotEmpty()) {
                binding?.vGrandTotalFlow?.setGrandTotalAmount(
                    InStoreHelper.formatFloatPrice(grandTotalAmount.toFloat())
                )
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun setGrandTotalMode(grandTotalAmount: Int, isEditMode: Boolean) {
        // The two modes are exclusive. Edit mode shows the plain tvTotalAmount under the "total"
        // label and hides vGrandTotalFlow; otherwise vGrandTotalFlow shows the amount under the
        // "grand total" label and tvTotalAmount is hidden.
        if (isEditMode) {
            binding?.tvTotalLabel?.text =
                LocalizedStrings.getLocalizedString(context, R.string.lbl_total)
            binding?.tvTotalAmount?.let { InStoreHelper.show(it) }
            binding?.vGrandTotalFlow?.root?.let { InStoreHelper.hideView(it) }
            binding?.setTotalAmount(
                InStoreHelper.buildAmountText(context, grandTotalAmount, applyStyle = true)
            )
        } else {
            binding?.vGrandTotalFlow?.root?.let { InStoreHelper.show(it) }
            binding?.tvTotalAmount?.let { InStoreHelper.hideView(it) }
            binding?.tvTotalLabel?.text =
                LocalizedStrings.getLocalizedString(context, R.string.lbl_grandtotal)
            binding?.vGrandTotalFlow?.setGrandTotal(
                InStoreHelper.buildAmountText(context, grandTotalAmount, applyStyle = true)
            )
        }
    }

    fun showTotalContainer(): View? = binding?.totalContainer?.show()

    /**
     * Only btnFttoCheckOut is affected; the vfinishShopping button keeps its current visibility.
     */
    fun setButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding?.btnFttoCheckOut?.let { InStoreHelper.show(it) }
        } else {
            binding?.btnFttoCheckOut?.let { InStoreHelper.hideView(it) }
        }
    }

    fun showBackgroundViews() {
        binding?.apply {
            InStoreHelper.show(viewShadow)
            InStoreHelper.show(viewBg)
            // Showing the shadow and background also hides the grand-total row, and no method here
            // shows rlGrandTotal again.
            rlGrandTotal.hide()
        }
    }

    fun setAutomationIdentifier(text: String) {
        binding?.btnFttoCheckOut?.contentDescription = text
    }

    fun setButtonClickListener(onButtonClickListener: ButtonClickListener) {
        buttonClickListener = onButtonClickListener
    }

    /**
     * Both checkout buttons always get the same drawable and enabled state: red and tappable when
     * active, grey and disabled otherwise.
     */
    fun setButtonStyle(isActive: Boolean) {
        if (isActive) {
            binding?.btnFttoCheckOut?.background = context?.let {
                InStoreHelper.getThemeDrawable(
                    it,
                    R.drawable.red_button
                )
            }
            binding?.btnFttoCheckOut?.isEnabled = true
            binding?.vPaymentModeDetails?.vfinishShopping?.background = context?.let {
                InStoreHelper.getThemeDrawable(
                    it,
                    R.drawable.red_button
                )
            }
            binding?.vPaymentModeDetails?.vfinishShopping?.isEnabled = true
        } else {
            binding?.btnFttoCheckOut?.background = context?.let {
                InStoreHelper.getThemeDrawable(
                    it,
                    R.drawable.grey_button
                )
            }
            binding?.btnFttoCheckOut?.isEnabled = false
            binding?.vPaymentModeDetails?.vfinishShopping?.background = context?.let {
                InStoreHelper.getThemeDrawable(
                    it,
                    R.drawable.grey_button
                )
            }
            binding?.vPaymentModeDetails?.vfinishShopping?.isEnabled = false
        }
    }

    fun setButtonText(buttonText: String) {
        // The text is converted to title case before it is bound, so callers can pass any casing.
        binding?.setButtonText(InStoreHelper.toTitleCase(buttonText))
    }

    fun setPaymentMode(selectPaymentModeDetails: PaymentMethodState) {
        binding?.vPaymentModeDetails?.ivPaymentLogoImgView?.setImageResource(selectPaymentModeDetails.icon)
        binding?.vPaymentModeDetails?.tvPaymentMode?.text = selectPaymentModeDetails.cardTitle
        binding?.vPaymentModeDetails?.llPaymentMode?.let { InStoreHelper.show(it) }
        binding?.pbLoader?.let { InStoreHelper.hideView(it) }
        binding?.llCheckoutButton?.let { InStoreHelper.show(it) }
        binding?.setIsPaymentModeSelected(true)

        // For "DC_CC" the finish button and logo are hidden, but the finish button's text is still
        // set below, so it is ready if a later call shows it again.
        if (selectPaymentModeDetails.type == "DC_CC") {
            binding?.vPaymentModeDetails?.vfinishShopping?.let { InStoreHelper.hideView(it) }
            binding?.vPaymentModeDetails?.ivPaymentLogoImgView?.let { InStoreHelper.hideView(it) }
        } else {
            binding?.vPaymentModeDetails?.vfinishShopping?.let { InStoreHelper.show(it) }
            binding?.vPaymentModeDetails?.ivPaymentLogoImgView?.let { InStoreHelper.show(it) }
        }

        // Only the types "selfcheckout" and "ValetTrolley" get the continue label; every other
        // type, "DC_CC" included, gets the pay-and-go label.
        if (selectPaymentModeDetails.type == "selfcheckout" || selectPaymentModeDetails.type == "ValetTrolley") {
            binding?.vPaymentModeDetails?.vfinishShopping?.text = LocalizedStrings.getLocalizedString(
                context,
                com.cysanex.base.R.string.continue_text
            )
        } else {
            binding?.vPaymentModeDetails?.vfinishShopping?.text =
                LocalizedStrings.getLocalizedString(context, R.string.payngo)
        }
    }

    fun seteReceiptButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding?.vlastEReceipt?.visibility = View.VISIBLE
        } else {
            // GONE, not INVISIBLE, so the e-receipt view takes no layout space while hidden.
            binding?.vlastEReceipt?.visibility = View.GONE
        }
    }

    companion object

    /** Shows the order type (pick up or dine in) that updateOrderType fills in. */
    fun showOrderTypeSelector() = binding?.run {
        InStoreHelper.show(ivOrderType)
        InStoreHelper.show(tvOrderTypeTitle)
        InStoreHelper.show(tvOrderTypeSubtitle)
    }

    /**
     * This hides exactly the three views that showOrderTypeSelector shows, leaving their content
     * from updateOrderType unchanged for the next time they are shown.
     */
    fun hideOrderTypeSelector() = binding?.run {
        InStoreHelper.hideView(ivOrderType)
        InStoreHelper.hideView(tvOrderTypeTitle)
        InStoreHelper.hideView(tvOrderTypeSubtitle)
    }

    /** A tap on the order type (its icon, title or subtitle) runs [onClick], e.g. to change it. */
    fun setOrderTypeClickListener(onClick: () -> Unit) = binding?.run {
        // All three views share one lambda, so a tap anywhere on the order type has the same
        // effect. A later call replaces the listener on each view.
        listOf(ivOrderType, tvOrderTypeTitle, tvOrderTypeSubtitle).forEach { it.setOnClickListener { onClick() } }
    }
}
