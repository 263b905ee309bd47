package ui.filter

import android.content.Context
import app.databinding.ItemFilterPriceRangeBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import product.filters.SelectedFilterManager

/**
 * Row holder for a price range filter; it takes no callback, only the selection manager.
 */
class PriceRangeFilterViewHolder(dataBinding: ItemFilterPriceRangeBinding) :
    BaseFilterViewHolder<ItemFilterPriceRangeBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before getBinding() is read below.
        setBinding(dataBinding)
        this.context = getBinding().getRoot().getContext()
    }

    @Override
    public override fun getLayout(): Int {
        return R.layout.item_filter_price_range
    }

    /**
     * The chosen range is handled by the filter view with the selection manager.
     */
    fun bind(priceRangeFilter: PriceRangeFilter, filterDataManager: SelectedFilterManager) {
        getBinding().setFilter(priceRangeFilter)
        getBinding().filterView.bindFilter(priceRangeFilter, filterDataManager)
    }
}
