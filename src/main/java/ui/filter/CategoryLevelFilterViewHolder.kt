/*
 * Holds one category-level row of the filter list, using its own layout and binding class. After
 * the binding is stored, bind sets the category filter on the layout and hands it, with the
 * selection manager, to the row's filter view. It then registers the expand callback on that view.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemCategoryLevelBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import product.filters.SelectedFilterManager
import product.filters.callback.CategoryExpandCallback

class CategoryLevelFilterViewHolder(dataBinding: ItemCategoryLevelBinding) : BaseFilterViewHolder<ItemCategoryLevelBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set first, because binding is read on the next line.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_category_level

    fun bind(
        categoryFilter: CategoryFilter,
        filterCategoryItemsCallback: CategoryExpandCallback,
        filterDataManager: SelectedFilterManager
    ) {
        // Layout expressions that read this variable update on the next frame, because pending
        // bindings are not executed here.
        binding.setFilter(categoryFilter)
        binding.filterView.bindFilter(categoryFilter, filterDataManager)
        binding.filterView.setCategoryExpandCallback(filterCategoryItemsCallback)
    }
}
