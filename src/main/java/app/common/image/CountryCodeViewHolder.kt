/*
 * Holds one country row. bind sets the data-binding item and the flag drawable. The click listener
 * set at construction reports the holder's adapter position to the callback supplied by
 * CountryCodeAdapter.
 */
package app.common.image

import androidx.recyclerview.widget.RecyclerView
import session.AppSession
import databinding.CountryCallingCodeListItemBinding
import model.CountryCodeItem

class CountryCodeViewHolder(
    private val countryCallingCodeListItemBinding: CountryCallingCodeListItemBinding,
    countryCodeSelected: (Int) -> Unit
) : RecyclerView.ViewHolder(countryCallingCodeListItemBinding.root) {

    init {
        // adapterPosition is read when the click happens, so it reflects the row's current
        // position.
        itemView.setOnClickListener { countryCodeSelected.invoke(adapterPosition) }
    }

    fun bind(item: CountryCodeItem) {
        countryCallingCodeListItemBinding.item = item
        // The flag is resolved with AppSession's base context, not the item view's context.
        CountryFlagUtils.getFlagResId(item.code, AppSession.getInstance().baseContext)?.let {
            countryCallingCodeListItemBinding.ivCountryFlag.setImageResource(it)
        }
    }
}
