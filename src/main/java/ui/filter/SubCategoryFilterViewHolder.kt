/*
 * Holds one subcategory row of the filter list. After construction stores the binding, bind sets
 * the subcategory filter on the layout and hands it, with the selection manager, to the filter
 * view's bindFilter. It then registers the expand callback on that view.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemFilterSubcategoryBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import product.filters.SelectedFilterManager
import product.filters.callback.CategoryExpandCallback

class SubCategoryFilterViewHolder(dataBinding: ItemFilterSubcategoryBinding) :
    BaseFilterViewHolder<ItemFilterSubcategoryBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before binding is read below.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_subcategory

    fun bind(
        categoryFilter: SubCategoryFilter,
        filterCategoryItemsCallback: CategoryExpandCallback,
        filterDataManager: SelectedFilterManager
    ) {
        // Layout expressions that read this variable update on the next frame, since pending
        // bindings are not executed here.
        binding.setFilter(categoryFilter)
        binding.filterView.bindFilter(categoryFilter, filterDataManager)
        binding.filterView.setCategoryExpandCallback(filterCategoryItemsCallback)
    }
}
