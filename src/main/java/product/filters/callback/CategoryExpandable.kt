package product.filters.callback

import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter

/**
 * Registered with SelectedFilterManager; told the selected filters by key after every change.
 */
interface CategoryExpandable {
    fun onFiltersChanged(filtersMap: Map<String, List<FilterModel>>, filter: PriceRangeFilter?)
}
