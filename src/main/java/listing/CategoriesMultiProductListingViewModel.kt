package listing

import android.app.Application
import androidx.lifecycle.LiveData
import app.network.api.CategoriesApi
import app.search.FilterResult
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger
import product.filters.FilterModelFactory

/**
 * Loads the category facets of a multi-tab listing (new arrivals, best sellers) and turns them
 * into filter rows for the category drop-down and the filter sheet.
 */
class CategoriesMultiProductListingViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val categoriesApi: CategoriesApi,
    private val filterManager: FilterModelFactory,
    private val sharedPreferences: BaseSharedPreferences,
) : CoroutineBaseViewModel(application, schedulerProvider) {

    private val filterResultSubject: BehaviorSubject<FilterResult> = BehaviorSubject.create()

    /** The last loaded filter rows; a late subscriber gets them at once. */
    val filterResults: Observable<FilterResult> = filterResultSubject

    private val mutableBannerEvent = SingleLiveEvent<Boolean>()

    /** True once the facets have loaded, when the listing replaces its placeholder banner. */
    val bannerEvent: LiveData<Boolean> = mutableBannerEvent

    /**
     * Requests the facets of [category] in the current store and language. A failure is logged
     * and publishes nothing, so the drop-down keeps what it showed.
     */
    fun loadFilters(category: String) {
        val disposable = categoriesApi.getCategoryFacets(
            sharedPreferences.getStoreId(),
            sharedPreferences.getCurrentLanguage(),
            category
        )
            .flatMap { response ->
                filterManager.createCategoryFiltersAsync(response.facets.orEmpty(), schedulerProvider)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { filters ->
                    filterResultSubject.onNext(FilterResult.Loaded(filters))
                    mutableBannerEvent.value = true
                },
                { throwable -> Logger.logThrowable(throwable) }
            )
        disposeOnClear(disposable)
    }
}
