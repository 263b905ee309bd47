package ui.filter

import android.content.Context
import app.databinding.ItemCategoryLevelBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import product.filters.SelectedFilterManager
import product.filters.callback.CategoryExpandCallback

/**
 * Row holder for a category level filter, wired the same way as the category row.
 */
class CategoryLevelFilterViewHolder(dataBinding: ItemCategoryLevelBinding) : BaseFilterViewHolder<ItemCategoryLevelBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set first, because getBinding() is read on the next line.
        setBinding(dataBinding)
        this.context = getBinding().getRoot().getContext()
    }

    @Override
    public override fun getLayout(): Int {
        return R.layout.item_filter_category_level
    }

    /**
     * The callback lets the filter view report expansion of this category level.
     */
    fun bind(
        categoryFilter: CategoryFilter,
        filterCategoryItemsCallback: CategoryExpandCallback,
        filterDataManager: SelectedFilterManager
    ) {
        getBinding().setFilter(categoryFilter)
        getBinding().filterView.bindFilter(categoryFilter, filterDataManager)
        getBinding().filterView.setCategoryExpandCallback(filterCategoryItemsCallback)
    }
}
