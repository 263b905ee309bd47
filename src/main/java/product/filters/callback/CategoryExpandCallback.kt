package product.filters.callback

import com.jalladex.carrefouruae.feature.product.filters.redesign.BaseCategory
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel

/**
 * Told by a category row of the filter panel when it wants to open, or when a breadcrumb is tapped.
 */
interface CategoryExpandCallback {
    fun onToggle(baseCategory: BaseCategory)
    fun onBreadcrumbClick(arrayList: List<FilterModel>, breadcrumbClickedId: String)
}
