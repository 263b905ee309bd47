/*
 * Holds one multi-select row whose options come from a grid selectable filter. After construction
 * stores the binding, bind sets the filter on the layout and passes it, with the selection
 * manager, to the row's filter view. It then registers the state-change callback there.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemFilterMultiSelectableBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.GridSelectableFilter
import product.filters.SelectedFilterManager
import product.filters.callback.FilterItemStateChangeCallback

class MultiSelectableFilterViewHolder(dataBinding: ItemFilterMultiSelectableBinding) :
    BaseFilterViewHolder<ItemFilterMultiSelectableBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before binding is read below.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_multi_selectable

    fun bind(
        gridSelectableFilter: GridSelectableFilter,
        filterDataManager: SelectedFilterManager,
        filterItemStateChangeCallback: FilterItemStateChangeCallback
    ) {
        // Layout expressions that read this variable are applied on the next frame, as pending
        // bindings are not executed here.
        binding.setFilter(gridSelectableFilter)
        binding.filterView.bind(gridSelectableFilter, filterDataManager)
        binding.filterView.setFilterItemStateChangedCallback(filterItemStateChangeCallback)
    }
}
