/*
 * Holds one header row with a selectable filter. After construction stores the binding, bind sets
 * the header filter on the layout and passes it, with the selection manager, to the row's filter
 * view. Unlike the category rows, it registers no callback.
 */
package ui.filter

import android.content.Context
import app.databinding.ItemFilterHeaderSelectableBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.HeaderSelectableFilter
import product.filters.SelectedFilterManager

class HeaderSelectableFilterViewHolder(dataBinding: ItemFilterHeaderSelectableBinding) :
    BaseFilterViewHolder<ItemFilterHeaderSelectableBinding>(dataBinding.getRoot()) {
    private val context: Context

    init {
        // The binding must be set before binding is read below.
        binding = dataBinding
        this.context = binding.getRoot().getContext()
    }

    override val layout: Int
        get() = R.layout.item_filter_header_selectable

    fun bind(
        headerSelectableFilter: HeaderSelectableFilter,
        filterDataManager: SelectedFilterManager
    ) {
        // Because pending bindings are not executed here, layout expressions that read this
        // variable update on the next frame.
        binding.setFilter(headerSelectableFilter)
        binding.filterView.bind(headerSelectableFilter, filterDataManager)
    }
}
