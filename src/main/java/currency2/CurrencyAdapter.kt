/*
 * The adapter keeps its own copy of the currencies, and updateCurrencies refills it. Each row
 * reads the selected flag stored on its CurrencyData. A tap sends the ISO code to the view model,
 * then rebinds every row so that each row reads its flag again.
 */
package currency2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.currency.CurrencyViewModel
import app.databinding.ViewCurrencyListItemBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.currency.CurrenciesListData
import com.jalladex.persistence.data.currency.CurrencyData

/**
 * The rows of the currency list: each currency's name and code, the selected one checked. A tap
 * selects that currency in the view model.
 */
class CurrencyAdapter(private val viewModel: CurrencyViewModel) :
    RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {

    private val currencies = ArrayList<CurrencyData>()

    fun updateCurrencies(data: CurrenciesListData?) {
        // The list is cleared before anything is added. So a null list, or null currencies, leaves
        // no rows at all rather than the old ones.
        currencies.clear()
        data?.currencies?.let { currencies.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder =
        CurrencyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_currency_list_item, parent, false))

    override fun getItemCount(): Int = currencies.size

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        val currency = currencies[position]
        // A null name or code is dropped before the join. A currency with only a code shows just
        // the code, and one with neither shows an empty row.
        holder.name.text = listOfNotNull(currency.name, currency.isoCode).joinToString(" - ")
        holder.name.isChecked = currency.isSelected
        holder.itemView.setOnClickListener {
            // A currency without an ISO code ignores taps and is never sent to the view model.
            currency.isoCode?.let { isoCode ->
                viewModel.selectCurrency(isoCode)
                // The whole list is rebound, not only the tapped row, so the row that was checked
                // before is redrawn as well.
                notifyDataSetChanged()
            }
        }
    }

    class CurrencyViewHolder(binding: ViewCurrencyListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val name: CheckedTextView = binding.root.findViewById(R.id.currency_name)
    }
}
