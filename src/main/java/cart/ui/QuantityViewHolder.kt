/*
 * Fills one quantity row with the amount, a unit label, the price for that amount and selection
 * styling.
 */
package cart.ui

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.R
import com.cysanex.base.utils.ProductPriceHelper as ProductPriceUtils
import databinding.QuantityItemBinding

class QuantityViewHolder(val binding: QuantityItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(quantity: String?, selected: Boolean?, unit: String?, price: Double?, currency: String?) {
        binding.quantityText.text = quantity
        // Only these three spellings get the kilogram label. Other units use the pieces plural,
        // which needs quantity to parse as an integer, and a null quantity counts as 0.
        val unitText = if (unit == "KG" || unit == "Kilo" || unit == "kilo") {
            binding.root.context.resources.getString(com.jalladex.carrefouruae.landeria.R.string.quantity_kg)
        } else {
            binding.root.context.resources.getQuantityString(R.plurals.plurals_pieces, quantity?.toInt() ?: 0)
        }
        binding.unitText.text = unitText
        // Price scales with the quantity, for example "3" at 2.5 gives 7.5. A null price counts as
        // 0.0, and currency must not be null.
        val qtyPrice = (quantity?.toDouble()?.times(price ?: 0.0))
        val prizeText = itemView.context.run {
            val fPrice = ProductPriceUtils.formatPriceForCurrency(
                this,
                qtyPrice,
                currency!!
            )
            getString(R.string.generic_product_price_formatter_lbp)
                .format(fPrice, ProductPriceUtils.resolveCurrencyName(this, currency))
        }
        binding.priceText.text = prizeText
        val textColor: Int
        // A null selection is styled like an unselected one: plain border and black text on all
        // three labels.
        if (selected == true) {
            binding.borderView.background =
                ContextCompat.getDrawable(itemView.context, com.teldatec.features.cart.R.drawable.ic_quantity_picker_border_selector)
            textColor = ContextCompat.getColor(itemView.context, R.color.color_primary)
        } else {
            binding.borderView.background = ContextCompat.getDrawable(itemView.context, com.teldatec.features.cart.R.drawable.ic_quantity_picker_border)
            textColor = ContextCompat.getColor(itemView.context, R.color.black)
        }
        binding.quantityText.setTextColor(textColor)
        binding.unitText.setTextColor(textColor)
        binding.priceText.setTextColor(textColor)
    }
}
