/*
 * Shows the header of a subscription screen: a card-type icon, masked card number, delivery
 * address, subscription text and an edit button. The view inflates its data-binding layout into
 * itself once, on construction. Each setter then writes one binding variable and flushes it at
 * once. The edit button's click goes straight to the caller's lambda.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.R
import app.databinding.SubscriptionHeaderViewBinding

class SubscriptionHeaderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {


    /**
     * Assigned in init before any setter can run, so every public method can use it without a null
     * check.
     */
    private lateinit var binding: SubscriptionHeaderViewBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // Passing true attaches the inflated root as a child of this FrameLayout, so the header
        // adds no second container.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.subscription_header_view,
            this,
            true
        )
    }

    fun setCardTypeDrawableRes(@DrawableRes cardTypeDrawableRes: Int) {
        binding.cardTypeDrawableRes = cardTypeDrawableRes
        // Applies the new value straight away rather than waiting for the next frame, so reading
        // the view right after the call sees the update.
        binding.executePendingBindings()
    }

    fun setDeliveryAddress(deliveryAddress: String) {
        binding.deliveryAddress = deliveryAddress
        binding.executePendingBindings()
    }

    fun setExistingSubscription(existingSubscription: Boolean) {
        binding.existingSubscription = existingSubscription
        binding.executePendingBindings()
    }

    fun setMaskedCardNumber(maskedCardNumber: String) {
        binding.maskedCardNumber = maskedCardNumber
        binding.executePendingBindings()
    }

    fun setOnEditButtonClick(onClick: ((View) -> Unit)) {
        // The method reference adapts the Kotlin lambda to View.OnClickListener. No binding
        // variable changes here, so nothing needs flushing.
        binding.editButton.setOnClickListener(onClick::invoke)
    }

    fun setSubscriptionText(subscriptionText: String) {
        binding.subscriptionText = subscriptionText
        binding.executePendingBindings()
    }

}
