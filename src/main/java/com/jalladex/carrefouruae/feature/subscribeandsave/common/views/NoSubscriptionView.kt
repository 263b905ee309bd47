/*
 * Renders the no-subscription state with a currency code and a free-delivery amount, and wires its
 * button during construction to start an activity for a fixed category. Each setter writes one
 * binding variable and flushes it at once.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalladex.carrefouruae.R
import app.databinding.NoSubscriptionViewBinding

class NoSubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner {

    private val binding: NoSubscriptionViewBinding by lazy { DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.no_subscription_view, this, true) }
    private val categoryId = "F1600000"

    init {
        initBinding()
    }

    private fun initBinding() {
        bindClickListener()
    }

    /**
     * Borrows the host activity's lifecycle, so the view's context must be an AppCompatActivity or
     * this cast throws.
     */
    override val lifecycle: Lifecycle
        get() = (context as AppCompatActivity).lifecycle

    fun setCurrencyCode(currencyCode: String?) {
        binding.currencyCode = currencyCode
        binding.executePendingBindings()
    }

    fun setSubscriptionAmountForFreeDelivery(amount: String?) {
        binding.subscriptionAmount = amount
        binding.executePendingBindings()
    }

    private fun bindClickListener() {
        binding.button.setOnClickListener { openCategory(it) }
    }

    private fun openCategory(view: View) {
        // Builds an implicit intent from the action string with CLEAR_TOP set, carrying the
        // category id and a component type as extras.
        context.startActivity(
            Intent("DorbeTorActivity").apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("categoryId", categoryId)
                putExtra("page_component_type", 24)
            }
        )
    }
}
