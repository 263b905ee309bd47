/*
 * Composes the filter and sort bar from two constructor flags and from values read from the
 * fragment on each composition. Filter and sort taps go to the fragment's openFilters and openSort
 * through small action objects.
 */
package app.productlisting

import androidx.compose.runtime.Composer
import com.jalladex.carrefouruae.feature.product.list.view.custom.FilterSortComposables
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/** Renders the filter and sort bar of the listing. */
internal class FilterSortBarContent(
    private val filtersEnabled: Boolean,
    private val sortEnabled: Boolean,
    private val fragment: ProductListingFragment,
) {
    fun invoke(composer: Composer, changed: Int) {
        // Nothing is drawn when changed masked with 0xB equals 2 and composer.skipping holds.
        if (changed and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-186361881, changed, -1, "com.jalladex.carrefouruae.feature.product.list.view.fragment.CategoryProductListingFragment.setFilterSortViewContent.<anonymous> (CategoryProductListingFragment.kt:3055)")
        }
        // A missing query, category or category name becomes an empty string, so the bar always
        // receives text.
        val query = ProductListingFragment.getSearchQuery(fragment) ?: ""
        val categoryName = ProductListingFragment.getCategoryModel(fragment)?.getName() ?: ""
        // The quick filter value must be a non-null Number, otherwise the cast throws; a value of
        // 2.0, for example, becomes 2.
        val filterStateValue = (ProductListingFragment.getQuickFilterModel(fragment).value as Number).toInt()
        val onFilterClick = OnFilterClickAction(fragment)::invoke
        val onSortClick = OnSortClickAction(fragment)::invoke
        FilterSortComposables.FilterSortBar(filtersEnabled, sortEnabled, query, categoryName, filterStateValue, onFilterClick, onSortClick, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
