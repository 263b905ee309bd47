/*
 * Holds one single-select row shown at a category level of the filter list. After construction
 * stores the binding, bind sets the linear selectable filter on the layout and hands it, with the
 * selection manager, to the row's filter view. Last, bind registers the state-change callback on
 * that view.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemFilterCategoryLevelSingleSelectableBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter
import product.filters.SelectedFilterManager
import product.filters.callback.FilterItemStateChangeCallback

class CategoryLevelSingleSelectableFilterViewHolder(dataBinding: ItemFilterCategoryLevelSingleSelectableBinding) :
    BaseFilterViewHolder<ItemFilterCategoryLevelSingleSelectableBinding>(
        dataBinding.getRoot()
    ) {
    private val context: Context

    init {
        // The binding must be set before binding is read below.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_category_level_single_selectable

    fun bind(
        linearSelectableFilter: LinearSelectableFilter,
        filterDataManager: SelectedFilterManager,
        filterStateChangeCallback: FilterItemStateChangeCallback
    ) {
        // Layout expressions that read this variable are applied on the next frame, since pending
        // bindings are not executed here.
        binding.setFilter(linearSelectableFilter)
        binding.filterView.bind(linearSelectableFilter, filterDataManager)
        binding.filterView.setFilterItemStateChangedCallback(filterStateChangeCallback)
    }
}
