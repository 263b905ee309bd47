/*
 * Shows a single row with the shipment subtotal label and value. The row reuses the deduction
 * layout and restyles both texts to 14sp bold on every bind. setOrder stores the order and redraws
 * the row. Until it is called, the row shows the free text.
 */
package postorder.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Order
import databinding.ItemDeductionBinding
import app.ui.util.LocalizedStrings
import app.checkout.pricing.PriceFormatter

internal class OrderSummaryAdapter(private val currencyCode: String?) :
    RecyclerView.Adapter<OrderSummaryAdapter.SummaryViewHolder>() {
    private var order: Order? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val binding = ItemDeductionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        holder.bind()
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, even before an order is set.
        return 1
    }

    fun setOrder(order: Order) {
        this.order = order
        this.notifyDataSetChanged()
    }

    inner class SummaryViewHolder(private val binding: ItemDeductionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val labelText = binding.labelText
            labelText.text =
                LocalizedStrings.getLocalizedString(labelText.context, R.string.shipment_subtotal)
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Passing null keeps the view's current typeface family and only applies the bold
            // style.
            labelText.setTypeface(null, Typeface.BOLD)
            val valueText = binding.valueText
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            valueText.setTypeface(null, Typeface.BOLD)

            // A missing order or subtotal counts as zero and is shown as free
            if ((order?.subTotal ?: 0.0) > 0) {
                valueText.text = PriceFormatter.formatPrice(
                    valueText.context,
                    order?.subTotal,
                    currencyCode
                )
            } else {
                val free = LocalizedStrings.getLocalizedString(
                    valueText.context,
                    com.cysanex.base.R.string.free
                )
                valueText.text = free
            }
        }
    }
}
