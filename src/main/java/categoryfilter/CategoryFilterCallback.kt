package categoryfilter

import android.view.View
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel

/**
 * The screen that hosts a listing's filter and sort sheets (ProductFilterActivity, ProductFilterFragment).
 * Listings and page components hand it the filter rows they load and read the default query and sort from it.
 */
interface CategoryFilterCallback {
    /** The filter query used when nothing is selected. */
    fun getFilterTitle(): String

    /** The sort used when nothing is selected. */
    fun getSortTitle(): String

    fun setSortOptions(sortList: List<FilterModel>)

    fun showMessage(type: String, message: String, retryListener: View.OnClickListener?)

    /** The raw facets, the selected filter codes and the sorts of the last loaded page. */
    fun updateFilterData(filterList: List<Filter>?, filterCodes: List<String>?, sortOptions: List<Sort>?)

    /** The number of selected filters. */
    fun getResultCount(): Int

    fun resetFilterState()

    /** The filter rows of the first page, the searched term and the listing's item count. */
    fun onFiltersLoaded(filtersList: List<FilterModel>, searchedQuery: String = "", totalCount: Int = 0)

    /** The filter rows of a later page; selections made on the earlier rows carry over. */
    fun updateCategorySelection(categoriesList: List<FilterModel>)

    fun setRetryListener(retryClickListener: View.OnClickListener?)

    fun refreshProducts()
}
