/*
 * Shows CountryCodeItem rows and reports taps on them. Each view holder gets onItemClicked, which
 * maps the tapped adapter position back into countries and passes that item to
 * countryCodeSelected.
 */
package app.common.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.CountryCallingCodeListItemBinding
import model.CountryCodeItem

class CountryCodeAdapter(val countryCodeSelected: (CountryCodeItem) -> Unit) :
    RecyclerView.Adapter<CountryCodeViewHolder>() {
    private var countries: ArrayList<CountryCodeItem> = arrayListOf()
    /**
     * The position must index the list currently held in countries.
     */
    private val onItemClicked: (Int) -> Unit = { adapterPosition ->
        val element = countries[adapterPosition]
        countryCodeSelected.invoke(element)
    }

    /* **********************************
    *                                   *
    *                                   *               Adapter Methods
    *                                   *
    * ************************************/

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        holder.bind(countries[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountryCodeViewHolder {

        val binding = CountryCallingCodeListItemBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return CountryCodeViewHolder(binding, onItemClicked)
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show on the next rebind.
     */
    fun setCountries(items: ArrayList<CountryCodeItem>) {
        this.countries = items
        this.notifyDataSetChanged()
    }
}
