/*
 * Holds one price-range row of the filter list. After construction stores the binding, bind sets
 * the price filter on the layout and passes it, with the selection manager, to the row's filter
 * view. No callback is registered.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemFilterPriceRangeBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import product.filters.SelectedFilterManager

class PriceRangeFilterViewHolder(dataBinding: ItemFilterPriceRangeBinding) :
    BaseFilterViewHolder<ItemFilterPriceRangeBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before binding is read below.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_price_range

    fun bind(priceRangeFilter: PriceRangeFilter, filterDataManager: SelectedFilterManager) {
        // Layout expressions that read this variable update on the next frame.
        binding.setFilter(priceRangeFilter)
        binding.filterView.bind(priceRangeFilter, filterDataManager)
    }
}
