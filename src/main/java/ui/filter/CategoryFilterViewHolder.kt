/*
 * Holds one category row of the filter list. The constructor stores the given binding and its
 * context. bind then puts the category filter into the layout and passes it, with the selection
 * manager, to the row's filter view, along with the expand callback.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemCategoryBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import product.filters.SelectedFilterManager
import product.filters.callback.CategoryExpandCallback

class CategoryFilterViewHolder(dataBinding: ItemCategoryBinding) : BaseFilterViewHolder<ItemCategoryBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before binding is used on the next line.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_category

    fun bind(
        categoryFilter: CategoryFilter,
        filterCategoryItemsCallback: CategoryExpandCallback,
        filterDataManager: SelectedFilterManager
    ) {
        // No pending bindings are executed here, so layout expressions that read this variable
        // update on the next frame.
        binding.setFilter(categoryFilter)
        binding.filterView.bindFilter(categoryFilter, filterDataManager)
        binding.filterView.setCategoryExpandCallback(filterCategoryItemsCallback)
    }
}
