package ui.filter

import android.content.Context
import app.databinding.ItemFilterHeaderSelectableBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.HeaderSelectableFilter
import product.filters.SelectedFilterManager

/**
 * Row holder for a header filter; it takes no callback, only the selection manager.
 */
class HeaderSelectableFilterViewHolder(dataBinding: ItemFilterHeaderSelectableBinding) :
    BaseFilterViewHolder<ItemFilterHeaderSelectableBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before getBinding() is read below.
        setBinding(dataBinding)
        this.context = getBinding().getRoot().getContext()
    }

    @Override
    public override fun getLayout(): Int {
        return R.layout.item_filter_header_selectable
    }

    /**
     * The filter view gets the filter and the shared selection manager.
     */
    fun bind(
        headerSelectableFilter: HeaderSelectableFilter,
        filterDataManager: SelectedFilterManager
    ) {
        getBinding().setFilter(headerSelectableFilter)
        getBinding().filterView.bindFilter(headerSelectableFilter, filterDataManager)
    }
}
