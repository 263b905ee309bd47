/*
 * Shows progress toward a free-delivery threshold: updateProgress decides whether the threshold is
 * met, writes the progress, message and reached flag into the binding, and flushes them with
 * executePendingBindings. The lazy binding is first touched in init, so the layout inflates during
 * construction and the progress bar starts disabled.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.R
import app.databinding.DeliveryChargeProgressStripViewBinding
import app.analytics4.calculateProgress

class DeliveryChargeProgressStripView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: DeliveryChargeProgressStripViewBinding by lazy { DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.delivery_charge_progress_strip_view, this, true) }

    init {
        initBinding()
    }

    private fun initBinding() {
        binding.progressBar.isEnabled = false
    }

    fun updateProgress(thresholdAmount: Double, currentAmount: Double, freeDeliveryMessage: String) {
        // Meeting the threshold exactly counts: 100.0 of 100.0 gives true, so progress is not
        // recomputed and the binding keeps its previous progress value.
        val freeDelivery = currentAmount >= thresholdAmount
        if (!freeDelivery) {
            val progress = calculateProgress(currentAmount, thresholdAmount)
            binding.progress = progress.toInt()
        }
        binding.freeDeliveryMessage = freeDeliveryMessage
        binding.freeDeliveryReached = freeDelivery
        binding.executePendingBindings()
    }
}
