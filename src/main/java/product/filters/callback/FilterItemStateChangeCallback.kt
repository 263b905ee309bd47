package product.filters.callback

import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel

/**
 * Told when a single-select value is picked, so the other values of its group can be cleared.
 */
interface FilterItemStateChangeCallback {
    fun onItemStateChanged(filterModel: FilterModel)
}
