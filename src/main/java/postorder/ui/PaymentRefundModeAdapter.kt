/*
 * Lists refund payment modes and tracks one selected position. The position starts at 0, so the
 * first mode is selected once a list arrives. Tapping a row stores its position and rebinds every
 * row so the highlight moves. submitList replaces the list but keeps the stored position, so
 * getSelectedMode returns null when that index is past the end of the new list. A list with
 * exactly one mode hides the divider background and never sets a selected state.
 */
package postorder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.data.models.returncreation.PaymentRefundMode
import postorder.ui.binding.ItemPaymentRefundModeBinding

class PaymentRefundModeAdapter : RecyclerView.Adapter<PaymentRefundModeAdapter.PaymentRefundModeViewHolder>() {

    private var paymentRefundModes: List<PaymentRefundMode> = emptyList()
    /**
     * Zero means the first mode is the default choice before any tap.
     */
    private var selectedPosition = 0

    /**
     * getOrNull gives null for an empty list or an out-of-range index instead of throwing.
     */
    fun getSelectedMode(): PaymentRefundMode? = paymentRefundModes.getOrNull(selectedPosition)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentRefundModeViewHolder {
        val binding = ItemPaymentRefundModeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PaymentRefundModeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentRefundModeViewHolder, position: Int) {
        holder.bind(paymentRefundModes[position], position)
    }

    override fun getItemCount(): Int = paymentRefundModes.size

    inner class PaymentRefundModeViewHolder(
        private val binding: ItemPaymentRefundModeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The divider's original background and padding are captured when the holder is created. A
         * multi-item bind can then restore them on a recycled holder that a single-item bind had
         * cleared.
         */
        private val dividerBackground = binding.divider.background
        private val dividerPaddingStart = binding.divider.paddingStart
        private val dividerPaddingTop = binding.divider.paddingTop
        private val dividerPaddingEnd = binding.divider.paddingEnd
        private val dividerPaddingBottom = binding.divider.paddingBottom

        init {
            binding.root.setOnClickListener(View.OnClickListener {
                // If the holder is no longer bound, bindingAdapterPosition is
                // RecyclerView.NO_POSITION (-1), and getSelectedMode then returns null.
                selectedPosition = bindingAdapterPosition
                // Every row is rebound, not just the tapped one, because the previously selected
                // row must also clear its highlight.
                notifyDataSetChanged()
            })
        }

        fun bind(item: PaymentRefundMode, position: Int) {
            binding.apply {
                setName(item.name)
                setDescription(item.description)
                // The id is compared without regard to case, so "wallet" and "Wallet" both count
                // as the wallet mode.
                val isWallet = item.id.equals("WALLET", ignoreCase = true)
                setWallet(isWallet)
                // The text is cleared first so a recycled holder does not keep earlier card info
                // when this mode is a wallet or has no card info.
                cardInfoText.text = null
                if (!isWallet) {
                    item.cardInfo?.info?.apply {
                        cardInfoText.text = this
                    }
                }

                // With a single mode the divider loses its background and gets a top padding of 12
                // pixels. setSelected is skipped, so that row's selected state is left as the
                // binding holds it.
                if (itemCount == 1) {
                    setSingleItem(true)
                    divider.background = null
                    divider.setPaddingRelative(0, 12, 0, 0)
                } else {
                    setSingleItem(false)
                    divider.background = dividerBackground
                    divider.setPaddingRelative(dividerPaddingStart, dividerPaddingTop, dividerPaddingEnd, dividerPaddingBottom)
                    setSelected(selectedPosition == position)
                }
            }
        }
    }

    /**
     * The stored position is not reset here. With a stored position of 2 and a new two-item list,
     * getSelectedMode returns null until the user taps a row.
     */
    fun submitList(list: List<PaymentRefundMode>) {
        paymentRefundModes = list
        notifyDataSetChanged()
    }

}
