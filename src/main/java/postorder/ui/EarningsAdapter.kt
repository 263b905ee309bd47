/*
 * Shows a list of Earning entries in a RecyclerView, one row per entry. setEarnings replaces the
 * list and redraws every row, dropping entries whose type matches savingsType case-insensitively
 * while includeSavings is false. getItemCount applies the same test, so the count matches the
 * stored list. EarningViewHolder styles savings rows in red with a currency amount, and all other
 * rows in bold with a loyalty-points amount.
 */
package postorder.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.R
import com.teldatec.features.postorder.R as PostOrderR
import com.teldatec.features.postorder.data.models.orders.Earning
import postorder.ui.binding.ItemEarningBinding
import language.LanguageProvider
import app.checkout.pricing.PriceFormatter
import app.widget.hide
import java.util.Locale

class EarningsAdapter(private val currencyCode: String) : RecyclerView.Adapter<EarningsAdapter.EarningViewHolder>() {

    private val savingsType = "SAVINGS"
    private var earnings: List<Earning> = emptyList()

    // Savings entries are left out unless this is set
    private var includeSavings: Boolean = false

    /**
     * With includeSavings false the stored list is already filtered, so both branches give the
     * same count. For example, three entries with one "savings" entry are stored as two and
     * counted as two.
     */
    override fun getItemCount() = if (includeSavings) {
        earnings.size
    } else earnings.count { !savingsType.equals(it.type, ignoreCase = true) }

    override fun onBindViewHolder(holder: EarningViewHolder, position: Int) = holder.bindEarning(earnings[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningViewHolder {
        val binding = ItemEarningBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EarningViewHolder(binding)
    }

    /**
     * Only an entry whose type equals savingsType ignoring case is removed; a null type never
     * matches, so that entry is kept.
     */
    fun setEarnings(list: List<Earning>) {
        earnings = if (!includeSavings) {
            list.filter { !it.type.equals(savingsType, ignoreCase = true) }
        } else list

        // Every row is rebound because no per-item diff is computed.
        notifyDataSetChanged()
    }

    inner class EarningViewHolder(private val binding: ItemEarningBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        private val colorRed = ContextCompat.getColor(context, R.color.colorRed)
        private val colorMyClub = ContextCompat.getColor(context, R.color.color_my_club)

        fun bindEarning(earning: Earning) {
            binding.tvName.text = earning.name?.getString(LanguageProvider.getLanguage(context))

            // Savings styling needs includeSavings true as well. With it false, savings entries
            // were filtered out, so every shown row takes the else branch.
            if (savingsType.equals(earning.type, ignoreCase = true) && includeSavings) {
                binding.iconShare.hide()

                binding.tvName.setTextColor(colorRed)
                binding.tvAmount.setTextColor(colorRed)
                binding.tvAmount.text = PriceFormatter.formatPrice(context, earning.amount, currencyCode)
            } else {
                binding.tvName.setTextColor(colorMyClub)
                binding.tvName.setTypeface(null, Typeface.BOLD)

                binding.tvAmount.setTypeface(null, Typeface.BOLD)
                binding.tvAmount.setTextColor(colorMyClub)
                // Locale.ENGLISH fixes the digits and separators whatever the device locale; the
                // pattern comes from the loyalty_points_formatter resource.
                binding.tvAmount.text = String.format(Locale.ENGLISH, context.getString(PostOrderR.string.loyalty_points_formatter), earning.amount)
            }
        }
    }
}
