/*
 * Shows a subscription order summary with item count, subtotal, delivery fee and grand total.
 * bindSummary takes raw amounts and formats them with PriceFormatter in the given currency, while
 * the individual setters take already formatted strings and overwrite single fields. Every path
 * ends with executePendingBindings, so the text updates at once.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.checkout.pricing.PriceFormatter
import com.jalladex.carrefouruae.R
import app.databinding.SubscriptionFooterViewBinding
import com.cysanex.base.R as BaseR

class SubscriptionFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Assigned in init before any public method can run, so lateinit access does not fail after
     * construction.
     */
    private lateinit var binding: SubscriptionFooterViewBinding

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.subscription_footer_view, this, true)
    }

    fun bindSummary(
        itemCount: Int,
        currencyName: String,
        subtotal: Double,
        deliveryFee: Double,
        grandTotal: Double
    ) {
        binding.itemCount = itemCount
        binding.currencyName = currencyName
        binding.subTotal = PriceFormatter.formatPrice(context, subtotal, currencyName)
        // Only a positive fee is formatted; 0.0 and any negative fee show the free label instead.
        binding.deliveryFee = when {
            deliveryFee > 0 -> PriceFormatter.formatPrice(context, deliveryFee, currencyName)
            else -> context.getString(BaseR.string.free)
        }
        binding.grandTotal = PriceFormatter.formatPrice(context, grandTotal, currencyName)
        binding.executePendingBindings()
    }

    fun setItemCount(count: Int) {
        binding.itemCount = count
        binding.executePendingBindings()
    }

    fun setCurrencyName(currencyName: String) {
        binding.currencyName = currencyName
        binding.executePendingBindings()
    }

    fun setSubTotal(subTotal: String) {
        binding.subTotal = subTotal
        binding.executePendingBindings()
    }

    fun setHideSubTotal(hideSubTotal: Boolean) {
        binding.hideSubTotal = hideSubTotal
        binding.executePendingBindings()
    }

    /**
     * Unlike the other string setters, this one accepts null and passes it straight into the
     * binding.
     */
    fun setDeliveryFee(deliveryFee: String?) {
        binding.deliveryFee = deliveryFee
        binding.executePendingBindings()
    }

    fun setGrandTotal(grandTotal: String) {
        binding.grandTotal = grandTotal
        binding.executePendingBindings()
    }
}
