package listing

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mall.shops.MallShopsApi
import app.network.api.CategoriesApi
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.PriceRangeFilterQuery
import com.cysanex.base.utils.LocationUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.data.model.productv3.CategoriesProduct
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import mapper.FlagshipDataMapper
import plp.PlpManager
import plp.PlpManagerImpl
import product.filters.FilterMapper
import product.filters.FilterModelFactory
import product.filters.callback.FilterUpdateListener
import session.AppSession

/**
 * Loads the product pages of a category listing from the categories service, and turns each
 * page's facets and sorts into the rows of the filter sheet. The first page's rows come through
 * getFilterModels, the rows of later pages through filterUpdates.
 */
class CategoryProductListViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val categoriesApi: CategoriesApi?,
    private val filterManager: FilterModelFactory,
    private val plpManager: PlpManager,
    private val mallShopsApi: MallShopsApi?,
    private val dataMapper: FlagshipDataMapper,
    private val sponsorListingService: SponsorListingService?,
) : CoroutineBaseViewModel(application, schedulerProvider) {

    constructor(
        application: Application,
        schedulerProvider: SchedulerProvider,
        filterManager: FilterModelFactory,
        plpManager: PlpManager,
        categoriesApi: CategoriesApi,
        dataMapper: FlagshipDataMapper,
        sponsorListingService: SponsorListingService,
    ) : this(application, schedulerProvider, categoriesApi, filterManager, plpManager, null, dataMapper, sponsorListingService)

    /** A listing that only shows products handed to it: no service, filters over the app's preferences. */
    constructor(
        application: Application,
        schedulerProvider: SchedulerProvider,
        dataMapper: FlagshipDataMapper,
    ) : this(
        application, schedulerProvider, null,
        FilterMapper(AppSession.getInstance().baseSharedPreferences),
        PlpManagerImpl(), null, dataMapper, null
    )

    private val productsLiveData = SingleLiveEvent<CategoriesProduct?>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val filterModelsSubject: BehaviorSubject<Resource<List<FilterModel>>> = BehaviorSubject.create()
    private val filterUpdatesSubject: PublishSubject<Resource<List<FilterModel>>> = PublishSubject.create()
    private val mutableFiltersLiveData = MutableLiveData<PLPResponseV3>()

    /** The rows built from a later page's facets, while the sheet already shows the first page's. */
    val filterUpdates: Observable<Resource<List<FilterModel>>> = filterUpdatesSubject

    /** Every listing page loaded, for the screens that rebuild their filters from it. */
    val filtersLiveData: LiveData<PLPResponseV3> = mutableFiltersLiveData

    val itemCount: Int get() = plpManager.itemCount
    val l1Category: String get() = plpManager.l1Category
    val l2Category: String get() = plpManager.l2Category
    val l3Category: String get() = plpManager.l3Category

    fun getPageSize(): Int = PAGE_SIZE

    fun getProductsLiveData(): LiveData<CategoriesProduct?> = productsLiveData

    fun productsLiveData(): LiveData<CategoriesProduct?> = productsLiveData

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    fun getFilterModels(): Observable<Resource<List<FilterModel>>> = filterModelsSubject

    fun isFilterRedesignEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported("listing.filter_redesign.enabled")

    /**
     * Requests one page of the category's products. The price range comes from
     * PriceRangeFilterQuery; the first page (page "0") also rebuilds the filter rows.
     */
    fun loadCategoryProducts(
        storeId: String,
        categoryCode: String?,
        filterQuery: String?,
        sortId: String?,
        pageSize: Int,
        page: String,
        languageCode: String,
        countryCode: String,
        currency: String,
        categoryFilterLabel: String?,
        isNow: Boolean,
        callback: FilterUpdateListener?,
        isDealsOrLanding: Boolean,
        requireSponsoredProducts: Boolean,
        offset: Int?,
        needVariantsData: Boolean,
    ) {
        val api = categoriesApi ?: return
        val preferences = AppSession.getInstance().baseSharedPreferences
        val pageNumber = page.toIntOrNull() ?: 0
        loadingLiveData.value = true
        val disposable = api.getCategoryProducts(
            ProductPriceHelper.buildCategoryParams(preferences.getDeliveryTypeCategory(), isNow),
            false,
            storeId,
            languageCode,
            categoryCode,
            filterQuery,
            sortId,
            pageNumber,
            pageSize,
            PriceRangeFilterQuery.maxPrice,
            PriceRangeFilterQuery.minPrice,
            LocationUtils.getAreaCodeOrLocation(
                getApplication<Application>(),
                preferences.getAreaCode(),
                preferences.getLatitude(),
                preferences.getLongitude(),
                true
            ),
            languageCode,
            offset,
            "false",
            if (requireSponsoredProducts) true else null,
            needVariantsData
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response ->
                    loadingLiveData.value = false
                    val listing = response.data
                    productsLiveData.value = listing
                    if (listing != null) {
                        mutableFiltersLiveData.value = listing
                        updateFilters(listing.facets, listing.sorts, pageNumber > 0, callback)
                    }
                },
                { throwable ->
                    loadingLiveData.value = false
                    productsLiveData.value = null
                    Logger.logThrowable(throwable)
                }
            )
        disposeOnClear(disposable)
    }

    /**
     * Builds the filter rows of facets and sorts: the first page's go to getFilterModels, a later
     * page's to filterUpdates; the listener, when given, gets them as well.
     */
    fun updateFilters(facets: List<Filter>, sorts: List<Sort>, isLoadMore: Boolean, callback: FilterUpdateListener?) {
        val disposable = filterManager.createFiltersAsync(facets, sorts, schedulerProvider)
            .zipWith(filterManager.createSortFiltersAsync(sorts, schedulerProvider)) { filters, sortRows -> filters + sortRows }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { rows ->
                    val result = Resource.Success<List<FilterModel>>(rows)
                    if (isLoadMore) filterUpdatesSubject.onNext(result) else filterModelsSubject.onNext(result)
                    callback?.onFiltersUpdated(rows)
                },
                { throwable -> Logger.logThrowable(throwable) }
            )
        disposeOnClear(disposable)
    }

    /**
     * A listing page that Flutter loaded: its facets and sorts become the filter sheet's rows,
     * handed to the fragment that shows the sheet.
     */
    fun onPlpLoaded(facets: List<Filter>, sorts: List<Sort>, itemCount: Int, fragment: ProductFilterFragment) {
        val disposable = filterManager.createFiltersAsync(facets, sorts, schedulerProvider)
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { rows -> fragment.onFiltersLoaded(rows, "", itemCount) },
                { throwable -> Logger.logThrowable(throwable) }
            )
        disposeOnClear(disposable)
    }

    /** Keeps the listing page Flutter sent, with its count and category path, for the filter sheet. */
    fun onListingDataLoaded(
        plpResponse: PLPResponseV3,
        itemCount: Int,
        l1Category: String,
        l2Category: String,
        l3Category: String,
    ) {
        plpManager.onListingLoaded(plpResponse, itemCount, l1Category, l2Category, l3Category)
        mutableFiltersLiveData.value = plpResponse
    }

    private companion object {
        const val PAGE_SIZE = 40
    }
}
