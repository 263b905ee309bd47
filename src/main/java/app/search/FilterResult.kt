package app.search

import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel

/**
 * The filter or sort rows built from a listing response, published to the listing screens, or
 * the failure to build them.
 */
sealed class FilterResult {
    data class Loaded(val filters: List<FilterModel>) : FilterResult()
    data class Error(val error: Throwable) : FilterResult()
}
