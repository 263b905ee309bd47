/*
 * Builds the cart footer. At construction it inflates the binding and may restyle the checkout
 * button from an A/B test flag. updateFooter then fills the item count, subtotal, logo, checkout
 * button and approximate-currency text from CartData. A null CartData leaves every field as it
 * was. The currency text changes only when a USD subtotal is present.
 */
package com.teldatec.features.cart.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import androidx.core.view.isVisible
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.checkout.cart.CartData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import databinding.CartFooterBinding
import abtest.AbTestFlags
import java.util.Locale

class CartFooterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var binding: CartFooterBinding

    init {
        initBinding()
    }

    private fun initBinding() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CartFooterBinding.inflate(inflater, this, true)

        // The comparisons ignore case, so "blue" also matches; any other value keeps the
        // background from the layout.
        if (AbTestFlags.getButtonColor().equals("Blue", true)) {
            binding.buttonProceedCheckout.setBackgroundResource(R.drawable.blue_button_background)
        } else if (AbTestFlags.getButtonColor().equals("Red", true)) {
            binding.buttonProceedCheckout.setBackgroundResource(com.cysanex.base.R.drawable.red_button_background)
        }
    }

    fun updateFooter(
        data: CartData?,
        showNow: Boolean,
        showOnePay: Boolean,
        subtotal: String
    ) {
        data?.let {
            // The count is shown only above one item: totalItems 1 gives an empty string, while 3
            // formats items_count with 3.
            binding.tvItemsCount.text = if (it.totalItems > 1)
                String.format(context.getString(com.teldatec.features.cart.R.string.items_count), it.totalItems) else ""
            binding.tvSubtotal.text = subtotal
            binding.ivNowLogo.visibility = if (showNow) VISIBLE else GONE
            // Puts the icon at the label's start edge, which flips with layout direction; the
            // resource choice depends on the same feature toggle used elsewhere.
            binding.tvNowLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, ViewUtils.nowIconRes(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()), null), null, null, null)
            binding.buttonProceedCheckout.visibility = if (showOnePay) VISIBLE else GONE
            // isVisible reads the visibility set on the line above, so the button text is only
            // written when showOnePay is true.
            if (binding.buttonProceedCheckout.isVisible) {
                // With showNow the "all" text is used as is; otherwise the default text is
                // uppercased with Kotlin's locale-independent uppercase().
                binding.buttonProceedCheckout.text = if (showNow) LocalizedStrings.getLocalizedString(
                    context,
                    com.teldatec.features.cart.R.string.checkout_all_button_text
                ) else LocalizedStrings.getLocalizedString(
                    context,
                    com.teldatec.features.cart.R.string.checkout_button_text
                ).uppercase()
            }

            // When subtotalUSD is null, any previously set approximate text stays on screen.
            it.subtotalUSD?.let {
                // Locale.ENGLISH fixes the number formatting whatever the device locale, and the
                // arguments are given in order: currencyIso, then value.
                binding.tvCurrencyApprox.text = String.format(
                    Locale.ENGLISH,
                    LocalizedStrings.getLocalizedString(
                        context,
                        com.teldatec.features.cart.R.string.currency_approx_text
                    ),
                    it.currencyIso,
                    it.value
                )
            }
        }
    }
}
