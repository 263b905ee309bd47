/*
 * Lists miscellaneous order charges, one row each, and can add a bold total row at the end.
 * getItemCount adds that row only when there is more than one charge and hasSummary is set.
 * onBindViewHolder sends the last position to bindTotal under the same conditions and every other
 * position to bindCharge. All rows share one layout, so bindCharge first restores the name size
 * and typefaces saved when the holder was created. This undoes styling that bindTotal may have
 * left on a recycled view. The charge list is set at construction and never replaced.
 */
package postorder.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.PriceHelper
import com.cysanex.base.R
import com.cysanex.base.utils.PriceFormatter as AmountFormatter
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R as PostOrderR
import com.teldatec.features.postorder.data.models.orderhistory.MiscCharge
import postorder.ui.binding.ItemMiscChargeBinding
import language.LanguageProvider
import localization.getLocalizedString
import app.checkout.pricing.PriceFormatter

class MiscChargeAdapter(
    private val currencyCode: String,
    private val charges: List<MiscCharge>,
    private val hasSummary: Boolean
) : RecyclerView.Adapter<MiscChargeAdapter.MiscChargeViewHolder>() {

    // With more than one charge and a summary, an extra last row shows the total
    override fun getItemCount() = if (charges.size > 1 && hasSummary) {
        charges.size + 1
    } else charges.size

    override fun onBindViewHolder(holder: MiscChargeViewHolder, position: Int) {
        // This mirrors getItemCount. With 3 charges and hasSummary, itemCount is 4 and position 3
        // is the total. With 1 charge, itemCount is 1 and position 0 binds that charge.
        if (position > 0 && position == itemCount - 1 && charges.size != 1 && hasSummary) {
            holder.bindTotal()
        } else holder.bindCharge(charges[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiscChargeViewHolder {
        val binding = ItemMiscChargeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MiscChargeViewHolder(binding)
    }

    inner class MiscChargeViewHolder(private val binding: ItemMiscChargeBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = binding.root.context
        /**
         * These are read from the freshly inflated layout, before any binding changes them, so
         * they hold the layout's own defaults.
         */
        private val defaultNameSize = binding.tvName.textSize
        private val defaultNameTypeface = binding.tvName.typeface
        private val defaultPriceTypeface = binding.tvPrice.typeface

        fun bindCharge(charge: MiscCharge) {
            val isFreeItem = PriceHelper.isFreeItem(charge.wasValue, charge.value)
            val isPriceReduced = PriceHelper.isPriceReduced(charge.wasValue, charge.value)
            val displayPrice = PriceHelper.resolvePrice(charge.wasValue, charge.value)
            // This reset is needed because bindTotal sets size 14 and bold on the same views.
            // Without it, a recycled total row would show a charge in total style.
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNameSize)
            binding.tvName.typeface = defaultNameTypeface
            binding.tvPrice.typeface = defaultPriceTypeface

            // A reduced price shows both wasValue and value, with the currency code, through the
            // strike_price_x_strike_x pattern. StringUtils2.sanitize then runs on the result.
            if (isPriceReduced) {
                binding.tvName.text = charge.name?.getString(LanguageProvider.getLanguage(context))
                binding.tvPrice.textSize = 12F
                binding.tvPrice.text = StringUtils2.sanitize(String.format(
                    binding.tvPrice.context.getString(R.string.strike_price_x_strike_x),
                    currencyCode,
                    AmountFormatter.formatAmount(binding.tvPrice.context, charge.wasValue),
                    AmountFormatter.formatAmount(binding.tvPrice.context, charge.value)
                ))

                // This clears any strike flag a free-item row left behind; the formatted text
                // itself already carries the old and new amounts.
                binding.tvPrice.paintFlags = binding.tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.root.visibility = View.VISIBLE
            } else {
                // Order matters. A value of exactly 0.0 shows free before displayPrice is checked.
                // A row matching no case is set GONE but still takes its position in the count.
                when {
                    charge.value == 0.0 -> {
                        binding.tvName.text = charge.name?.getString(LanguageProvider.getLanguage(context))
                        binding.tvPrice.textSize = 12F
                        binding.tvPrice.text = binding.tvPrice.context.getLocalizedString(R.string.free)
                        binding.tvPrice.paintFlags = binding.tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

                        binding.root.visibility = View.VISIBLE
                    }

                    // PriceHelper.resolvePrice picks the amount from wasValue and value. A
                    // positive amount is formatted, and zero or below shows as free.
                    displayPrice != null -> {
                        binding.tvName.text = charge.name?.getString(LanguageProvider.getLanguage(context))
                        binding.tvPrice.textSize = 12F
                        binding.tvPrice.text = when {
                            displayPrice > 0 -> PriceFormatter.formatPrice(binding.tvPrice.context, displayPrice, currencyCode)
                            else -> binding.tvPrice.context.getLocalizedString(R.string.free)
                        }
                        // When PriceHelper judges the item free, the displayed price is drawn
                        // struck through. Otherwise the flag is cleared, because the view may be
                        // recycled.
                        if (isFreeItem) {
                            binding.tvPrice.paintFlags = binding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            binding.tvPrice.paintFlags = binding.tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }

                        binding.root.visibility = View.VISIBLE
                    }

                    else -> binding.root.visibility = View.GONE
                }
            }
        }

        fun bindTotal() {
            // A charge with a null value counts as 0.0.
            // The total uses value, not wasValue. For example, values 5.0 and 0.0 sum to 5.0, and
            // an all-zero total shows as free.
            val totalAmount = charges.sumOf { it.value ?: 0.0 }
            // This is forced visible because the recycled view may last have been a charge row set
            // to GONE.
            binding.root.visibility = View.VISIBLE
            // This clears a strike flag a free-item charge row may have left on this view.
            binding.tvPrice.paintFlags = binding.tvPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            // This label and the bold 14-size text below stay on the views until bindCharge
            // restores the saved defaults.
            binding.tvName.text = context.getLocalizedString(PostOrderR.string.order_summary_total_delivery_fees)
            binding.tvName.textSize = 14F
            binding.tvName.setTypeface(null, Typeface.BOLD)

            binding.tvPrice.textSize = 14F
            binding.tvPrice.setTypeface(null, Typeface.BOLD)
            // The rule matches the charge rows: any total not above zero shows as free.
            binding.tvPrice.text = when {
                totalAmount > 0 -> PriceFormatter.formatPrice(binding.tvPrice.context, totalAmount, currencyCode)
                else -> binding.tvPrice.context.getLocalizedString(R.string.free)
            }
        }
    }
}
