/*
 * Holds one single-select row of the filter list. It takes the same linear selectable filter type
 * as the category-level single-select holder but uses its own layout and binding class. bind sets
 * the filter on the layout, passes it with the selection manager to the row's filter view, and
 * then registers the state-change callback.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemFilterSingleSelectableBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter
import product.filters.SelectedFilterManager
import product.filters.callback.FilterItemStateChangeCallback

class SingleSelectableFilterViewHolder(dataBinding: ItemFilterSingleSelectableBinding) :
    BaseFilterViewHolder<ItemFilterSingleSelectableBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before binding is read below.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_single_selectable

    fun bind(
        linearSelectableFilter: LinearSelectableFilter,
        filterDataManager: SelectedFilterManager,
        filterStateChangeCallback: FilterItemStateChangeCallback
    ) {
        // Pending bindings are not executed here, so layout expressions that read this variable
        // update on the next frame.
        binding.setFilter(linearSelectableFilter)
        binding.filterView.bind(linearSelectableFilter, filterDataManager)
        binding.filterView.setFilterItemStateChangedCallback(filterStateChangeCallback)
    }
}
