/*
 * Renders one subscription product row, with image, title, size, prices, a badge and a quantity
 * picker. bindItem fills the display fields in one pass and flushes once at the end. The
 * single-field setters let callers update one value later. Quantity limits, current quantity,
 * loading state and callbacks all go to the embedded quantityPicker. Those calls act on the picker
 * directly and never call executePendingBindings.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Price
import com.cysanex.base.utils.StringUtils2
import app.databinding.SubscriptionItemViewBinding
import app.checkout.pricing.PriceFormatter

class SubscriptionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private lateinit var binding: SubscriptionItemViewBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.subscription_item_view,
            this,
            true
        )
    }


    /**
     * Title, image and size are passed through even when null. Every price-related field depends
     * on price being present.
     */
    fun bindItem(
        title: String?,
        imageUrl: String?,
        size: String?,
        currency: String?,
        price: Price?,
        badge: String?
    ) {

        binding.title = title
        binding.imageUrl = imageUrl
        binding.size = size
        // When price is null, this block is skipped. The price, original price, saved amount and
        // badge then keep whatever they showed before, which matters if the view is reused for
        // another item.
        price?.let { it ->
            binding.price =
                PriceFormatter.formatPrice(context, it.discountedPrice, currency)
            binding.originalPrice =
                PriceFormatter.formatPrice(context, it.originalPrice, currency)
            binding.savedAmount = it.discount
            // A null badge hides the badge view. Its text is still set, from an empty string, so
            // the text view is never given null.
            binding.badge.isVisible = badge != null
            binding.badge.text = StringUtils2.toDisplayText(badge ?: "")
        }


        // One flush after all assignments, so the row is redrawn once, not once per field.
        binding.executePendingBindings()
    }

    fun setQuantityRange(minQuantity: Double, maxQuantity: Double, incrementValue: Double, unitText: String?) {
        // A null unit text reaches the picker as an empty string, so the picker always receives
        // non-null text.
        binding.quantityPicker.configure(minQuantity, maxQuantity, incrementValue, unitText.orEmpty())
    }

     /**
      * Reads the picker's current value, so it reflects user edits as well as setQuantity calls.
      */
     fun getQuantity() = binding.quantityPicker.quantity

    fun setImageUrl(imageUrl: String) {
        binding.imageUrl = imageUrl
        binding.executePendingBindings()
    }

    fun setLoading(loading: Boolean) {
        binding.quantityPicker.setLoading(loading)
    }

    fun setMaxQuantity(maxNumber: Double) {
        binding.quantityPicker.setMaxNumber(maxNumber)
    }

    fun setOnQuantityChangeListener(callback: ((Double) -> Unit)?) {
        binding.quantityPicker.setOnNumberChangeListener(callback)
    }

    fun setOnRemoveClickListener(callback: (() -> Unit)?) {
        binding.quantityPicker.setOnRemoveClickListener(callback)
    }

    fun setPrice(price: String) {
        binding.price = price
        binding.executePendingBindings()
    }

     /**
      * Unlike the binding-backed setters, this goes through the picker, so no
      * executePendingBindings is needed.
      */
     fun setQuantity(quantity: Double) {
        binding.quantityPicker.setQuantity(quantity)
    }

     fun setSavedAmount(savedAmount: Double) {
        binding.savedAmount = savedAmount
        binding.executePendingBindings()
    }

     fun setSize(size: String) {
        binding.size = size
        binding.executePendingBindings()
    }

     fun setTitle(title: String) {
        binding.title = title
        binding.executePendingBindings()
    }

}
