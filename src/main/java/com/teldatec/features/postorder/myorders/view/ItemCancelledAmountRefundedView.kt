/*
 * Frame view for a cancelled-item refund that inflates its binding into itself at construction, so
 * callers can set the button listener, amount and note independently afterwards. The amount and
 * note setters run pending bindings straight away, so their text is applied at once rather than at
 * the next scheduled binding pass.
 */
package com.teldatec.features.postorder.myorders.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.text.buildSpannable
import app.ui.text.setBoldSpan
import app.ui.util.LocalizedStrings
import com.teldatec.features.postorder.R
import postorder.ui.binding.ItemCancelledAmountRefundedBinding

class ItemCancelledAmountRefundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ItemCancelledAmountRefundedBinding =
        ItemCancelledAmountRefundedBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRefundDetailsButtonClickListener(clickListener: View.OnClickListener) {
        binding.refundDetailsButton.apply {
            setOnClickListener(clickListener)
        }
    }

    fun setRefundFormattedAmount(refundAmount: String?) {
        binding.refundAmount.text = refundAmount
        binding.executePendingBindings()
    }

    fun setRefundNote(refundNote: String?) {
        // A null note leaves the previous note text unchanged.
        refundNote?.let {
            // The bold span below assumes the formatted text begins with the label. It bolds from
            // index 0 up to the label's length, so a 6-character label bolds the first 6
            // characters.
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

            binding.executePendingBindings()
        }
    }
}
