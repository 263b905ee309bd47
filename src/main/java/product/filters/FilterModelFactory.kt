package product.filters

import com.jalladex.carrefouruae.api.model.product.CategoriesFilterResponse
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.cysanex.base.utils.SchedulerProvider
import io.reactivex.rxjava3.core.Observable

/**
 * Builds filter models from API filter, category and sort data. The async variants take a
 * SchedulerProvider; what Observable emits is not defined here.
 */
interface FilterModelFactory {
    fun createFilters(
        filters: List<Filter>,
        sortData: List<Sort>?
    ): List<FilterModel>

    fun createCategoryFiltersAsync(
        modelList: List<CategoriesFilterResponse?>,
        schedulerProvider: SchedulerProvider
    ): Observable<List<FilterModel>>

    fun createSortFiltersAsync(
        sortList: List<Sort>,
        schedulerProvider: SchedulerProvider
    ): Observable<ArrayList<FilterModel>>

    fun createSortFilters(sortList: List<Sort>): List<FilterModel>

    fun createFiltersAsync(
        filters: List<Filter>,
        sortData: List<Sort>?,
        schedulerProvider: SchedulerProvider
    ): Observable<ArrayList<FilterModel>>
}
