/*
 * Backs an autocomplete or spinner field with city names that are filtered by case-insensitive
 * substring. allItems holds the full list and filteredItems holds the rows shown. getItem,
 * getCount and getView read the filtered list, while getPosition searches the full one. The filter
 * builds its matches from allItems, publishResults swaps them into filteredItems, and
 * replaceAllItems swaps in a new full list.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import localization.getLocalizedString
import com.jalladex.carrefouruae.R

class CityAutocompleteAdapter(
        context: Context,
        private val layoutResId: Int,
        list: MutableList<String>
): ArrayAdapter<String>(context, layoutResId, list), Filterable{

    private var filteredItems = list
    var allItems:MutableList<String> = list
        private set

    override fun getItem(i: Int) = filteredItems[i]

    override fun getPosition(s: String?) = allItems.indexOf(s)

    override fun getCount() = filteredItems.size

    fun replaceAllItems(itemList: List<String>){
            val newItems = itemList.toMutableList()
            // Identity check: while no filter narrows the rows, both fields share one list, so the
            // shown rows follow the new list. A narrowed result stays until the next filtering.
            if (filteredItems === allItems) filteredItems = newItems
            allItems = newItems
            notifyDataSetChanged()
    }

    override fun getFilter() = object: Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()?.lowercase()
            val filterResults = FilterResults()

            val items = allItems
            filterResults.values = if (!query.isNullOrEmpty()){
                val matches = mutableListOf<String>()
                items.forEach {
                    if (it.lowercase().contains(query)){
                        matches.add(it)
                    }
                }
                matches
            } else items
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            filteredItems = (filterResults.values as MutableList<String>)
            if (filteredItems.isEmpty())
                // A query with no match, such as "xyz" against "Dubai", shows one row holding the
                // localized no-result text, which getItem then returns like a city.
                filteredItems = mutableListOf(context.getLocalizedString(R.string.no_result_found))
            notifyDataSetChanged()
        }
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutResId,parent,false).also {
        it.findViewById<TextView>(R.id.city_spinner_text)!!.text = filteredItems[position]
    }

}
