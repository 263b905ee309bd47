/*
 * Frame view for a refund caused by out-of-stock, cancelled or failed-delivery items. Its setters
 * are private, so it is filled only through the static applyRefundDetails, which sets the amount,
 * the note, and the title and description in turn. @JvmStatic lets Java call that entry point as a
 * plain static method. Unlike ItemCancelledAmountRefundedView, none of its setters call
 * executePendingBindings.
 */
package com.teldatec.features.postorder.myorders.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.text.SpannableTextUtils
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.util.LocalizedStrings
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.RefundType
import databinding.ItemOOOAmountRefundedBinding

class ItemOOOAmountRefundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this frame's child during
     * construction.
     */
    private val binding: ItemOOOAmountRefundedBinding =
        ItemOOOAmountRefundedBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setRefundFormattedAmount(refundAmount: String?) {
        binding.refundAmount.text = refundAmount
    }

    private fun setRefundNote(refundNote: String?) {
        // A null note leaves the existing note text as it was. Otherwise the label is bolded from
        // index 0 to its length, so the refund_note template must place the label first.
        refundNote?.let {
            val notePrefix: String = String.format(
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.refund_note
                ), LocalizedStrings.getLocalizedString(context, R.string.refund_note_label), it
            )
            binding.refundNote.text = buildSpannable {
                notePrefix.setBoldSpan(
                    start = 0,
                    end = LocalizedStrings.getLocalizedString(
                        context,
                        R.string.refund_note_label
                    ).length
                )
            }
        }
    }

    private fun setTitleAndDescription(refundType: String?) {
        // Compares the raw refund type string with each RefundType's refundType value. A null or
        // unmatched value leaves the title and description untouched.
        when (refundType) {
            RefundType.OutOfStock.refundType -> {
                // This title string comes from a different module's R class than the other
                // branches use.
                binding.title.text = LocalizedStrings.getLocalizedString(
                    context,
                    com.jalladex.carrefouruae.landeria.R.string.items_out_of_stock
                )
                binding.description.text = LocalizedStrings.getLocalizedString(
                    context,
                    R.string.refund_description_items_out_of_stock
                )
            }

            RefundType.Cancelled.refundType -> {
                binding.title.text =
                    LocalizedStrings.getLocalizedString(context, R.string.items_cancelled)
                binding.description.text = LocalizedStrings.getLocalizedString(
                    context,
                    R.string.refund_description_items_cancelled
                )
            }

            RefundType.OutOfStockAndCancelled.refundType -> {
                binding.title.text =
                    LocalizedStrings.getLocalizedString(context, R.string.items_out_of_stock_cancelled)
                // The combined case uses the generic refund_description string instead of a
                // type-specific one.
                binding.description.text =
                    LocalizedStrings.getLocalizedString(context, R.string.refund_description)
            }

            RefundType.DeliveryFailed.refundType -> {
                binding.title.text =
                    LocalizedStrings.getLocalizedString(context, R.string.items_delivery_failed)
                binding.description.text = LocalizedStrings.getLocalizedString(
                    context,
                    R.string.refund_description_items_delivery_failed
                )
            }
        }
    }
    companion object {
        // Binds amount, note and title/description in one call
        @JvmStatic
        fun applyRefundDetails(
            view: ItemOOOAmountRefundedView,
            formattedAmount: String?,
            refundNote: String?,
            refundType: String?
        ) {
            // A null amount clears the amount text, while a null note or refund type leaves those
            // views as they were.
            view.setRefundFormattedAmount(formattedAmount)
            view.setRefundNote(refundNote)
            view.setTitleAndDescription(refundType)
        }
    }

}
