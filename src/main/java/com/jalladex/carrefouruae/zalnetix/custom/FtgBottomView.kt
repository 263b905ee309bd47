package com.jalladex.carrefouruae.zalnetix.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalladex.carrefour.instore.util.InStoreHelper
import app.widget.setVisible
import kotlinx.coroutines.launch
import databinding.FtgBottomViewBinding
import app.ftg.cart.FtgSharedViewModel

/**
 * Custom view for handling the bottom view in FTG screens.
 * Encapsulates layout initialization and event binding.
 */
class FtgBottomView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * attachToParent is true, so the inflated layout is already a child of this FrameLayout.
     */
    private val binding: FtgBottomViewBinding = FtgBottomViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * Binds callbacks for positive/negative actions and CTA.
     * Shows the "Add item" view and hides the summary layout.
     *
     * @param onPositiveButtonClicked Called when the positive button is clicked.
     * @param onNegativeButtonClicked Called when the negative button is clicked.
     * @param onCtaClicked Called when the CTA is clicked.
     */
    fun setupButtons(
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: () -> Unit,
        onCtaClicked: () -> Unit
    ) {
        // Add-item mode. setupBottomViewForCartSummary shows and hides the opposite pair of
        // layouts.
        InStoreHelper.hideView(binding.ftgCartSummaryLayout)
        InStoreHelper.show(binding.ftgAddItemView)
        binding.ftgQuantityLayout.setCallbacks(onPositiveButtonClicked, onNegativeButtonClicked)
        binding.ftgCtaButton.setOnClickListener { onCtaClicked() }
    }

    /**
     * Shows the cart summary layout and hides add item, then observes
     * [FtgSharedViewModel.getProductsFlow] while started: hides this view when the cart is empty,
     * otherwise binds the total and total amount fields and shows this view.
     */
    fun setupBottomViewForCartSummary(
        sharedViewModel: FtgSharedViewModel,
        viewLifecycleOwner: LifecycleOwner,
        onCtaClicked: () -> Unit,
        vatString: String,
        notify: (Boolean) -> Unit = {}
    ) {
        InStoreHelper.show(binding.ftgCartSummaryLayout)
        binding.ftgTvVatLabel.text = vatString
        // A blank VAT string hides the label instead of leaving empty text.
        binding.ftgTvVatLabel.setVisible(vatString.isNotBlank())
        InStoreHelper.hideView(binding.ftgAddItemView)

        binding.ftgTvVatAction.setOnClickListener { onCtaClicked() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return, so the bar is rebuilt
            // from the current cart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.getProductsFlow().collect {
                    // The emitted value is unused. Each emission only triggers a re-read of the
                    // cart state from the view model.
                    if (sharedViewModel.isCartEmpty) {
                        InStoreHelper.hideView(this@FtgBottomView)
                        notify.invoke(false)
                    } else {
                        val response = sharedViewModel.requireCartResponse()
                        val total = response.summary.getFormattedTotal()
                        binding.ftgTvTotal.text = InStoreHelper.formatPriceText(context, total)
                        binding.ftgTvTotalAmount.text =
                            InStoreHelper.formatPriceWithCurrency(response.summary.totalAmount)
                        InStoreHelper.show(this@FtgBottomView)
                        // notify receives the visibility just applied to this whole view.
                        notify.invoke(true)
                    }
                }
            }
        }
    }

    fun setCtaText(text: String) {
        binding.ftgCtaButton.text = text
    }

    fun setQuantity(qty: Int) {
        binding.ftgQuantityLayout.setQuantity(qty)
    }
}
