/*
 * Steps a quantity between configured bounds, by a fractional step for kilo-priced items and by
 * whole units otherwise. configure and setMaxNumber change the bounds and then re-run setQuantity,
 * so the current value is clamped again. The plus and minus buttons call setQuantity with the
 * number-change listener, while outside callers call it without one to redraw the minus icon and
 * the text. Before configure runs, both bounds are 0.0, so every quantity clamps to 0.0.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.R
import java.util.Locale
import app.databinding.NumberPickerViewBinding
import com.jalladex.carrefour.instore.style.R as StyleR
import com.teldatec.features.postorder.R as PostOrderR

class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: NumberPickerViewBinding by lazy { DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.number_picker_view, this, true) }
    private var minNumber: Double = 0.0
    private var maxNumber: Double = 0.0
    var quantity: Double = 0.0
        private set
    private var onNumberChangeListener: ((Double) -> Unit)? = null
    private var onRemoveClickListener: (() -> Unit)? = null
    private var atMinimum = true
    private var step = 0.0
    private var unit: String? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        bindClickListeners()
        updateQuantityText()
    }

    fun setLoading(loading: Boolean) {
        binding.loading = loading
    }

    fun setQuantity(quantity: Double, listener: ((Double) -> Unit)? = null) {
        // Clamp the requested quantity into the allowed range
        if (quantity in minNumber..maxNumber) {
            this.quantity = quantity
        } else if (quantity > maxNumber) {
            this.quantity = maxNumber
        } else if (quantity < minNumber) {
            this.quantity = minNumber
        }

        // With bounds 1.0..5.0, a request of 7.0 stores 5.0 and sets atMaximum, and a request of
        // 1.0 sets atMinimum.
        atMinimum = quantity <= minNumber
        binding.atMaximum = quantity >= maxNumber

        // When a listener is passed, as it is from the buttons, the listener gets the clamped
        // value and the icon and text are left as they were. Without a listener, the minus icon
        // shows delete at the minimum and the text is redrawn.
        if (listener != null) {
            listener.invoke(this.quantity)
        } else {
            binding.minusButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (atMinimum) StyleR.drawable.ic_delete_qty else R.drawable.ic_minus_inactive
                )
            )
            updateQuantityText()
        }
    }

    fun setMaxNumber(maximumQuantity: Double) {
        this.maxNumber = maximumQuantity
        setQuantity(quantity)
    }

    fun setOnNumberChangeListener(listener: ((quantity: Double) -> Unit)?) {
        onNumberChangeListener = listener
    }

    fun setOnRemoveClickListener(listener: (() -> Unit)?) {
        onRemoveClickListener = listener
    }

    fun configure(minimum: Double, maximum: Double, stepUnits: Double, unit: String) {
        // Only the unit "Kilo" uses stepUnits; with any other unit the step is 1.0, whatever
        // stepUnits says.
        this.step = when (unit) {
            "Kilo" -> stepUnits
            else -> 1.0
        }
        this.minNumber = minimum
        this.maxNumber = maximum
        this.unit = unit
        setQuantity(quantity)
    }

    private fun bindClickListeners() {
        binding.minusButton.setOnClickListener { onMinusClick(it) }

        binding.plusButton.setOnClickListener { onPlusClick(it) }
    }

    private fun onMinusClick(view: View) {
        // At the minimum, the tap goes to the remove listener and the quantity is left unchanged.
        if (atMinimum) {
            onRemoveClickListener?.invoke()
        } else {
            setQuantity(
                roundToTwoDecimals(quantity) - roundToTwoDecimals(step),
                onNumberChangeListener
            )
        }
    }

    private fun onPlusClick(view: View) {
        // Both operands are rounded to hundredths before adding, and the sum is then clamped: 4.9
        // + 0.25 = 5.15 becomes 5.0 under a 5.0 maximum, and that is what the listener receives.
        setQuantity(
            roundToTwoDecimals(quantity) + roundToTwoDecimals(step),
            onNumberChangeListener
        )
    }

    private fun updateQuantityText() {
        // Non-kilo quantities are truncated by toInt, so 2.9 shows as 2; Locale.ENGLISH keeps the
        // digits and decimal point independent of the device locale.
        binding.quantityText.text = when (unit) {
            "Kilo" -> String.format(
                Locale.ENGLISH,
                context.getString(PostOrderR.string.kg_item),
                quantity
            )

            else -> String.format(
                Locale.ENGLISH,
                context.getString(PostOrderR.string.format_int),
                quantity.toInt()
            )
        }
    }

    /**
     * Rounds to the nearest hundredth: 1.239 * 100 = 123.9, which rounds to 124, result
     * 1.24.
     */
    private fun roundToTwoDecimals(value: Double): Double {
        return Math.round(value * 100) / 100.0
    }
}
