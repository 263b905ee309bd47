package product.filters.callback

import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel

/**
 * Handed the filter list built from a new listing response.
 */
interface FilterUpdateListener {
    fun onFiltersUpdated(filters: List<FilterModel>)
}
