/*
 * A quantity stepper view that inflates its own layout and sends plus, minus and container clicks
 * to callbacks a caller supplies through setCallbacks. Until setCallbacks runs, every click does
 * nothing, because each callback is null and is only invoked when set. setQuantity decides whether
 * the minus button and number show and which icon the minus button uses. setQuantityEnabled
 * switches the two buttons on or off and greys the number.
 */
package com.jalladex.carrefouruae.zalnetix.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import databinding.FtgQuantityLayoutBinding
import app.widget.ViewUtils

class FtgQuantityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context,attrs, defStyleAttr) {

    /**
     * Stays null until setCallbacks runs; the matching click handler invokes it only when it is
     * non-null.
     */
    private var onPositiveButtonClicked: (() -> Unit)? = null
    private var onNegativeButtonClicked: (() -> Unit)? = null
    private var onNeutralButtonClicked: (() -> Unit)? = null
    val binding: FtgQuantityLayoutBinding

    init {
        // Passing true attaches the inflated layout to this FrameLayout, and the binding must
        // exist before the listeners below are set.
        binding = FtgQuantityLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ftgTvQtyPlus.setOnClickListener(::onPositiveClick)
        binding.ftgTvQtyMinus.setOnClickListener(::onNegativeClick)
        binding.ftgQtyContainer.setOnClickListener(::onNeutralClick)
    }

    private fun onPositiveClick(v: View) {
        onPositiveButtonClicked?.invoke()
    }

    private fun onNegativeClick(v: View) {
        onNegativeButtonClicked?.invoke()
    }

    private fun onNeutralClick(v: View) {
        onNeutralButtonClicked?.invoke()
    }

    fun setQuantity(actualQuantity: Int) {
        // Zero or less hides the minus button and the number and leaves the old number text
        // unchanged, so only the plus button stays visible.
        if (actualQuantity <= 0) {
            InStoreHelper.hideView(binding.ftgTvQtyMinus)
            InStoreHelper.hideView(binding.ftgTvQtyNumber)
        } else {
            binding.ftgTvQtyNumber.setText(actualQuantity.toString())
            InStoreHelper.show(binding.ftgTvQtyMinus)
            InStoreHelper.show(binding.ftgTvQtyNumber)
            // A quantity of 1 gives the delete selector, and 2 or more gives the minus selector.
            val drawable = if (actualQuantity == 1) R.drawable.instore_add_update_view_delete_selector
            else R.drawable.instore_add_update_view_minus_selector
            binding.ftgTvQtyMinus.setImageResource(drawable)
        }
    }

    fun setCallbacks(
        onPositiveButtonClicked: (() -> Unit),
        onNegativeButtonClicked: (() -> Unit),
        onNeutralButtonClicked: (() -> Unit)? = null
    ) {
        this.onPositiveButtonClicked = onPositiveButtonClicked
        this.onNegativeButtonClicked = onNegativeButtonClicked
        // The neutral callback defaults to null, so a call without it clears any container
        // callback set earlier.
        this.onNeutralButtonClicked = onNeutralButtonClicked
    }

    fun setQuantityEnabled(isEnabled: Boolean) {
        // Only the plus and minus buttons are disabled; the container click and its neutral
        // callback keep working.
        binding.ftgTvQtyMinus.isEnabled = isEnabled
        binding.ftgTvQtyPlus.isEnabled = isEnabled
        if (isEnabled) {
            with(ViewUtils) { binding.ftgTvQtyNumber.setTextColorRes(com.jalladex.carrefouruae.zalnetix.R.color.ftg_color_4D4D4D) }
        } else {
            with(ViewUtils) { binding.ftgTvQtyNumber.setTextColorRes(com.jalladex.carrefouruae.zalnetix.R.color.ftg_color_A0A0A0) }
        }
    }
}
