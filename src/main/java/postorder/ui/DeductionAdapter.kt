/*
 * Shows one row per deduction, and adds a bold total row at the end when there are two or more
 * deductions. setDeductions replaces the list and redraws everything. onBindViewHolder picks the
 * row kind by position. Each view holder records the layout's own text styles when it is created.
 * bind() restores those styles, because a recycled holder may have been restyled by bindTotal().
 */
package postorder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.landeria.R
import com.teldatec.features.postorder.data.models.orderhistory.Deduction
import com.teldatec.features.postorder.R as PostOrderR
import databinding.ItemDeductionBinding
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import app.checkout.pricing.PriceFormatter

class DeductionAdapter(
    private val currencyCode: String
) :
    RecyclerView.Adapter<DeductionAdapter.DeductionViewHolder>() {
    private var deductions: List<Deduction> = emptyList()

    /**
     * Example: 3 deductions give 4 rows and 1 deduction gives 1 row.
     */
    override fun getItemCount(): Int {
        // Add total row only if there is more than one deduction
        return (if (deductions.size > 1) deductions.size + 1 else deductions.size)
    }

    override fun onBindViewHolder(holder: DeductionViewHolder, position: Int) {
        // Only the extra last row is a total. With one deduction, position 0 is also the last row,
        // and the size check sends it to bind(). With 3 deductions, position 3 becomes the total
        // and positions 0 to 2 are deduction rows.
        if (position > 0 && position == itemCount - 1 && deductions.size != 1) {
            holder.bindTotal()
        } else {
            holder.bind(deductions[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeductionViewHolder {
        val binding = ItemDeductionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeductionViewHolder(binding)
    }

    /**
     * The list is kept by reference, not copied, and every row is redrawn.
     */
    fun setDeductions(deductions: List<Deduction>) {
        this.deductions = deductions
        this.notifyDataSetChanged()
    }

    inner class DeductionViewHolder(private val binding: ItemDeductionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * These are taken from the freshly inflated layout, before any bind call, so they hold the
         * default styling.
         */
        private val labelColors = binding.labelText.textColors
        private val labelTypeface = binding.labelText.typeface
        private val valueColors = binding.valueText.textColors
        private val valueTypeface = binding.valueText.typeface

        fun bind(deduction: Deduction) {
            // If the deduction has no name, the label text is set to null.
            binding.labelText.text =
                if (deduction.name != null) deduction.name!!
                    .getString(
                        LanguageProvider.getLanguage(this@DeductionViewHolder.context)
                    ) else null
            // Put a minus sign between the currency code and the amount
            binding.valueText.text = PriceFormatter.formatPrice(
                this@DeductionViewHolder.context, deduction.amount, currencyCode
            ).replace(
                currencyCode + " ",
                currencyCode + " -"
            )
            // This undoes the black bold styling that bindTotal() may have left on a recycled
            // holder.
            binding.labelText.setTextColor(labelColors)
            binding.labelText.typeface = labelTypeface
            binding.valueText.setTextColor(valueColors)
            binding.valueText.typeface = valueTypeface
        }

        fun bindTotal() {
            val labelText = binding.labelText
            labelText.text = LocalizedStrings.getLocalizedString(
                labelText.context, PostOrderR.string.order_summary_total_discounts
            )
            labelText.setTextColor(
                ContextCompat.getColor(labelText.context, R.color.blackTextColor)
            )
            labelText.typeface = ResourcesCompat.getFont(
                labelText.context, com.cysanex.base.R.font.montserrat_bold
            )
            val valueText = binding.valueText
            // The total is the plain sum of all amounts, shown without the minus sign used on the
            // deduction rows. Example: 2.5 + 1.5 gives 4.0.
            var total = 0.0
            for (d in deductions) {
                total += d.amount!!
            }
            valueText.text = PriceFormatter.formatPrice(valueText.context, total, currencyCode)
            valueText.setTextColor(
                ContextCompat.getColor(valueText.context, R.color.blackTextColor)
            )
            valueText.typeface = ResourcesCompat.getFont(
                valueText.context, com.cysanex.base.R.font.montserrat_bold
            )
        }

        /**
         * This is read again from the root view on every access.
         */
        private val context: Context
            get() = binding.root.context
    }
}
