package ui.filter

import android.content.Context
import app.databinding.ItemFilterSubcategoryBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import product.filters.SelectedFilterManager
import product.filters.callback.CategoryExpandCallback

/**
 * Row holder for a subcategory filter that can expand through the callback.
 */
class SubCategoryFilterViewHolder(dataBinding: ItemFilterSubcategoryBinding) :
    BaseFilterViewHolder<ItemFilterSubcategoryBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before getBinding() is read below.
        setBinding(dataBinding)
        this.context = getBinding().getRoot().getContext()
    }

    @Override
    public override fun getLayout(): Int {
        return R.layout.item_filter_subcategory
    }

    /**
     * Binds the subcategory filter and sets the callback for expanding it.
     */
    fun bind(
        categoryFilter: SubCategoryFilter,
        filterCategoryItemsCallback: CategoryExpandCallback,
        filterDataManager: SelectedFilterManager
    ) {
        getBinding().setFilter(categoryFilter)
        getBinding().filterView.bindFilter(categoryFilter, filterDataManager)
        getBinding().filterView.setCategoryExpandCallback(filterCategoryItemsCallback)
    }
}
