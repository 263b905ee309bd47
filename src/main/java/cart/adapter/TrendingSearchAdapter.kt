/*
 * Lists trending search terms and opens the search results screen when one is tapped. Each bind
 * shows the row's term and attaches a click listener that calls launchSearch with that term.
 * launchSearch puts the term in the intent as both listing name and query text, with extended
 * search on and a search type tag. The list passed to the constructor is held by reference, so the
 * item count follows its current size.
 */
package cart.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.data.model.search.autosearch.TrendingSearchResults
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchProductListingActivity
import databinding.TrendingSearchItemBinding

class TrendingSearchAdapter(
        private var context: Context?,
        private var trendingList: MutableList<TrendingSearchResults>
) :
        RecyclerView.Adapter<TrendingSearchAdapter.TrendingViewHolder>() {

    inner class TrendingViewHolder(val binding: TrendingSearchItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    private val listingNameExtra = "listingName"
    private val queryTextExtra = "queryText"
    private val extendedSearchExtra = "extendedSearch"
    private val searchTypeExtra = "search_type"

    private fun launchSearch(trendingSearchTerm: String, searchType: String) {
        val searchIntent = Intent(context, SearchProductListingActivity::class.java)
        searchIntent.putExtra(listingNameExtra, trendingSearchTerm)
        searchIntent.putExtra(queryTextExtra, trendingSearchTerm)
        searchIntent.putExtra(extendedSearchExtra, true)
        searchIntent.putExtra(searchTypeExtra, searchType)
        // With a null context the intent is built but no screen opens.
        context?.startActivity(searchIntent)
    }

    override fun getItemCount(): Int {
        return trendingList.size
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        val trendingSearchTerm = trendingList[position].searchTerm
        holder.binding.termText.text = trendingSearchTerm

        // The listener captures the term at bind time and replaces the one from the row's earlier
        // binding.
        holder.binding.termContainer.setOnClickListener { launchSearch(trendingSearchTerm, "trending_search") }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TrendingViewHolder {
        val binding: TrendingSearchItemBinding =
                TrendingSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrendingViewHolder(binding)
    }
}
