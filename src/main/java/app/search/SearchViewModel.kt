/*
 * Backs the search screen. A submitted query passes through searchTermSubject into
 * performSearchAction, which publishes suggestion states on searchActionSubject. searchProducts
 * runs the product search in a coroutine; its response passes through switchState,
 * switchSearchResult and publishSearchResult, and ends as a SearchProductState on
 * productResultSubject, with filter and sort rows on filterState, filterUpdates and sortState.
 * Search history, trending searches, sponsored products and flagship data each have their own
 * loader and their own subject or LiveData. The filtersApplied flag set by searchProducts decides
 * where filterResultsFromResponse later sends its rows.
 */
package app.search

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.productv3.SearchV3Product
import com.jalladex.carrefouruae.data.model.search.autosearch.AutoSearchFeed
import com.jalladex.carrefouruae.data.model.search.autosearch.AutoSuggest
import com.jalladex.carrefouruae.data.model.search.autosearch.Data
import com.jalladex.carrefouruae.data.model.search.autosearch.SearchResultFeed
import com.jalladex.carrefouruae.data.model.search.autosearch.SearchTrendingResponse
import com.jalladex.carrefouruae.data.model.search.autosearch.ShareFeed
import com.jalladex.carrefouruae.data.model.search.autosearch.TrendingSearchResults
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingResponse
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.search.SearchHistoryEntity
import com.jalladex.persistence.data.search.SearchHistoryRepository
import com.jalladex.carrefouruae.app.CarrefourApplication as BaseApplication
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.SearchSuggestionComponentItem
import com.cysanex.base.helper.core.PriceRangeFilterQuery
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.adtech.FlagshipResponseData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.LocationUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.country.CountryConfigHelper
import experiment.ExperimentHelper
import experiment.ExperimentTracker
import product.filters.FilterModelFactory
import flagship.FlagshipViewItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import product.filters.callback.FilterUpdateListener
import app.analytics3.AreaLocationProvider as AreaLocationRepositoryCallback
import logging.Logger
import search.SearchRepository
import mapper.FlagshipDataMapper
import api.SearchTrendingApi
import app.network.api.SearchApi
import state.SearchScreenState
import tracking.SearchTracker

/**
 * Every collaborator comes in through the constructor. execute and switchState are called
 * unqualified throughout. The three Consumers passed to switchState act here as the in-progress,
 * success and failure handlers of one DataWrapper.
 */
class SearchViewModel(application: Application, private val schedulerProvider: SchedulerProvider, private val
searchServiceApi: SearchTrendingApi, private val searchServiceV4Api: SearchApi, private val sponsorListingService:
                      SponsorListingService, private val searchManager: SearchRepository, private val filterManager: FilterModelFactory,
                      private val baseSharedPreferences: BaseSharedPreferences, private val
                      searchHistoryRepository: SearchHistoryRepository, private val areaLocationRepositoryCallback: AreaLocationRepositoryCallback,
                      private val dataMapper: FlagshipDataMapper) :
    CoroutineBaseViewModel(application, schedulerProvider) {
    companion object {
        private const val SUGGESTION_RESULTS_PAGE_SIZE = 9
        /**
         * Caps how many leading products loadProductTracking reports. For 25 products, only the
         * IDs of the first 10 are joined.
         */
        private const val MAX_SEARCH_SUGGESTIONS = 10
        /**
         * loadTrendingSearches keeps at most this many trending results. For 20 results, the first
         * 15 are posted.
         */
        private const val MAX_TRENDING_RESULT_ITEMS = 15
        private const val MAX_SUGGESTION_ITEM_TO_SHOW = 6
        /**
         * Used whenever posInfo or one of its food, express or non-food positions is null, so
         * every published state carries a position string.
         */
        private const val DEFAULT_POS_VALUE = "0"
    }

    /**
     * Holds the coroutine of the latest searchProducts call, so the next call can cancel it before
     * launching its own.
     */
    private var searchJob:Job? = null
    /**
     * Stays null until loadFilterSuggestions has run.
     */
    private var suggestionComponents: List<SearchSuggestionComponentItem>? = null
    var isSearchActive = false

    /**
     * Input query stream from UI. Each value is mapped into a [SearchAction].
     */

    private val searchTermSubject = BehaviorSubject.createDefault("")
    /**
     * Collects the history subscriptions. init also hands it to disposeOnClear, so subscriptions
     * added to it later are covered along with the query subscription.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * A weak reference, so get() may return null once the context is gone. The searchManager
     * checks below receive that value as it is.
     */
    private val contextRef = WeakReference(application.applicationContext)


    /**
     * In the scanned-item flow, receives the trimmed ID of the first product found instead of a
     * result list.
     */
    private val searchTextLD = SingleLiveEvent<String?>()
    private val sponsorListingLiveData = MutableLiveData<SearchScreenState>()
    /**
     * Set to true when a load-more page comes back with no products.
     */
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    /**
     * A BehaviorSubject, so an observer that subscribes late still gets the latest suggestion
     * state.
     */
    val searchActionSubject: BehaviorSubject<SearchResultState> =
        BehaviorSubject.create()
    /**
     * A PublishSubject does not replay, so only observers subscribed when a result is emitted
     * receive it.
     */
    private val productResultSubject: io.reactivex.rxjava3.subjects.PublishSubject<SearchProductState> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * Exposed as searchInFlightLiveData. It is true while a first-page search is loading, and
     * false once that search succeeds or fails.
     */
    private val noResultSubject = BehaviorSubject.createDefault(false)

    /**
     * Receives a response that has no products on the current page while later pages remain.
     */
    private val searchProductSingleLiveEvent = SingleLiveEvent<SearchV3Product?>()


    /**
     * Receives the filter rows of a first-page search. It gets an empty list on no results or
     * failure, and an Error when the rows cannot be built.
     */
    val filterState: io.reactivex.rxjava3.subjects.PublishSubject<FilterResult> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    val sortState: io.reactivex.rxjava3.subjects.PublishSubject<FilterResult> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    /** The filter rows of a later page (load more), which update the selection of the first page's. */
    val filterUpdates: io.reactivex.rxjava3.subjects.PublishSubject<FilterResult> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    /**
     * Replays the last history list to new observers. An empty load leaves it unchanged.
     */
    private val historyState: BehaviorSubject<SearchHistoryState> = BehaviorSubject.create()

    private val trendingSearchSingleLiveData = SingleLiveEvent<SearchTrendingResponse?>()
    /**
     * Receives at most MAX_TRENDING_RESULT_ITEMS entries, while trendingSearchSingleLiveData gets
     * the full response.
     */
    private val trendingSearchResultLiveData = SingleLiveEvent<List<TrendingSearchResults>?>()
    /**
     * Filled by both loadSponsoredProducts and handleFlagshipResponse. Whichever writes last wins,
     * and null means no sponsored products to show.
     */
    private val sponsorProductlivedata = SingleLiveEvent<List<SingleSourceProduct>?>()
    private val flagshipLiveData = MutableLiveData<FlagshipViewItem>()
    private val singleLiveQuery = SingleLiveEvent<List<LevelTwoCategoryFilter>>()
        /**
         * The tracker is made for the application on the first trackExperiment call.
         */
        val searchServiceV4: ExperimentTracker by lazy {
            ExperimentTracker(getApplication<Application>())
        }

    /**
     * Read once per view model and sent with every product search request.
     */
    private val isCartBundlingEnabled by lazy {
        FeatureToggleHelperImp.isFeatureSupported("common.cart_bundling.enabled")
    }
    /**
     * Both toggles are read once in init, so a toggle change after this view model is created does
     * not reach it.
     */
    private var adtechToggle = false
    private var flashipToggle = false

    /**
     * Holds the nextOffset of the latest page that had products. An empty page leaves it as it
     * was.
     */
    private var mNextOffset = 0

    /** The last search came from filters the shopper applied; its filter rows update their selection. */
    private var filtersApplied = false
    /**
     * The map step reads the stored store ID and current language for each query, so a change in
     * either applies to the next submitted query. The subscribe call runs without schedulers, so
     * performSearchAction runs on the thread that calls submitQuery.
     */
    init {
        val disposable = searchTermSubject
            .map( { query: String? -> SearchAction(query!!, CountryConfigHelper.getStoredStoreId(), (application as BaseApplication).getAppPreferences().getCurrentLanguage()) })
            .subscribe({ searchAction: SearchAction -> performSearchAction(searchAction) },
                { throwable -> Logger.logThrowable(throwable)  })

        disposeOnClear(disposable)
        disposeOnClear(disposables)
        // Read after the query subscription is made. That subscription's first performSearchAction
        // call does not read either flag.
        adtechToggle = FeatureToggleHelperImp.isFeatureSupported("listing.adtech_v2.enabled")
        flashipToggle = FeatureToggleHelperImp.isFeatureSupported("listing.flagship_component.enabled")
    }

    /**
     * Evaluated again on each read, so it follows the current state of searchManager.
     */
    val showSearchBar: Boolean
        get() = searchManager.isSearchBarEnabled(contextRef.get())


    /**
     * Both checks must hold. publishSearchResult also requires an add-to-cart URL before it
     * rewrites the products' add-to-cart parameters.
     */
    fun isAlgoliaEnabled(): Boolean {
        return searchManager.isAlgoliaSupported() && searchManager.isAlgoliaEnabled(contextRef.get())
    }

    /**
     * Gates sponsored products in both loadSponsoredProducts and handleFlagshipResponse.
     */
    private fun hasSearchPermissionFlag(): Boolean {
        return searchManager.isSponsoredListingEnabled(contextRef.get())
    }

    /**
     * Its result travels as an argument of each product search request.
     */
    private fun hasSearchPermission(): Boolean {
        return searchManager.isSearchPermitted(contextRef.get())
    }


    /**
     * Returns the same subject that switchSearchResult and searchProducts set true and false
     * around a first-page search.
     */
    fun searchInFlightLiveData(): BehaviorSubject<Boolean> {
        return noResultSubject
    }

    fun getSearchTextLD(): SingleLiveEvent<String?> {
        return searchTextLD
    }

    fun getSponsorListingLiveData(): MutableLiveData<SearchScreenState> {
        return sponsorListingLiveData
    }

    fun getLoadingLiveData(): SingleLiveEvent<Boolean> {
        return loadingLiveData
    }

    fun getProductResultSubject(): io.reactivex.rxjava3.subjects.PublishSubject<SearchProductState> {
        return productResultSubject
    }

    fun getSearchProductSingleLiveEvent(): SingleLiveEvent<SearchV3Product?> {
        return searchProductSingleLiveEvent
    }

    fun getSearchHistoryState(): BehaviorSubject<SearchHistoryState> {
        return historyState
    }

    fun getTrendingSearchSingleLiveData(): SingleLiveEvent<SearchTrendingResponse?> {
        return trendingSearchSingleLiveData
    }

    fun getTrendingSearchResultLiveData(): SingleLiveEvent<List<TrendingSearchResults>?> {
        return trendingSearchResultLiveData
    }

    fun getSponsorProductList(): SingleLiveEvent<List<SingleSourceProduct>?> {
        return sponsorProductlivedata
    }

    fun getFlagshipFlowLiveData(): LiveData<FlagshipViewItem> {
        return flagshipLiveData
    }

    fun getLevelTwoCategoryFilter(): SingleLiveEvent<List<LevelTwoCategoryFilter>> {
        return singleLiveQuery
    }

    /**
     * Returns null until loadFilterSuggestions has been called.
     */
    fun getSuggestionComponents(): List<SearchSuggestionComponentItem>? {
        return suggestionComponents
    }

    /**
     * A non-empty query asks the suggest API. In-progress becomes Idle, success goes to
     * appendSuggestions, and the remaining branch becomes Empty with the query text. An empty
     * query skips the network and publishes Empty at once.
     */
    private fun performSearchAction(searchAction: SearchAction) {
        if (!StringUtils.isNullOrEmpty(searchAction.filter)) {
            execute(true, searchServiceV4Api.autoSuggest(searchAction.filter)
            ) { dataWrapper ->
                switchState(dataWrapper,
                    Consumer { searchActionSubject.onNext(SearchResultState.Idle) },
                    Consumer { wrapper -> appendSuggestions(searchAction, wrapper)},
                    Consumer { emptyDataWrapper -> searchActionSubject.onNext(SearchResultState.Empty(searchAction.filter)
                    )}
                )
            }
        } else {
           searchActionSubject.onNext(SearchResultState.Empty(searchAction.filter))
        }
    }

    private fun appendSuggestions(
        searchAction: SearchAction,
        wrapper: DataWrapper<*>
    ) {
        // The success payload is cast directly to AutoSuggest. Its searchTerms become the feed
        // rows for this query.
        val autoSuggest = wrapper.data as AutoSuggest
        addSearchFeeds(autoSuggest.searchTerms, searchAction.filter)

    }


    /**
     * Clears the stored history of the current tab on the computation scheduler. On success it
     * publishes an empty Success so observers drop the list. On failure it only logs, and
     * historyState keeps its last value.
     */
    fun clearSearchHistory() {
        val disposable = searchHistoryRepository.clearDb(baseSharedPreferences.getTabId())
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doOnError { throwable: Throwable ->
                Logger.logMessage("Throwable " + throwable.message)
            }
            .subscribe(
                { historyState.onNext(SearchHistoryState.Success(
                    emptyList()
                ))
                }, { throwable: Throwable ->
                    Logger.logMessage("Throwable " + throwable.message)
                }
            )
        disposables.add(disposable)
    }

    fun loadFilterSuggestions() {
        // Must run before getSuggestionComponents returns anything but null.
        suggestionComponents = FeatureToggleHelperImp.getSearchSuggestionComponentsList()
    }


    /**
     * Loads the history of the current tab in the language from baseSharedPreferences. An empty
     * result publishes nothing, so historyState keeps whatever it held before.
     */
    fun loadSearchHistory() {

            disposables.add(searchHistoryRepository.getSearchHistoryForSelectedLanguage(
                baseSharedPreferences.getCurrentLanguage(),
                baseSharedPreferences.getTabId()
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnError { throwable: Throwable -> Logger.logMessage("Throwable " + throwable.message) }
                .subscribe({ searchTextEntities: List<SearchHistoryEntity> ->
                    if (searchTextEntities.isNotEmpty()) {
                        historyState.onNext(SearchHistoryState.Success(searchTextEntities))
                    }
                }) { throwable: Throwable ->
                    Logger.logMessage("Exception" + throwable.message)
                })

    }

    /**
     * Null or empty text is not stored. The entry records the tab, the text, the current language
     * and the time in epoch milliseconds.
     */
    fun saveSearchHistory(searchText: String?) {
        if (!searchText.isNullOrEmpty()) {
            val entity = SearchHistoryEntity()
            entity.tabId = baseSharedPreferences.getTabId()
            entity.name = searchText
            // The language comes from the application's preferences, while loadSearchHistory
            // filters by the language in baseSharedPreferences.
            entity.language = BaseApplication.getInstance().getAppPreferences().getCurrentLanguage()
            entity.timeStamp = System.currentTimeMillis().toString()
            disposables.add(searchHistoryRepository.insertSearchHistory(entity)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doOnError { throwable: Throwable -> Logger.logMessage("Throwable " + throwable.message) }
                .subscribe { })
        }
    }

    /**
     * Pushes the text into the query stream. performSearchAction runs for it before this call
     * returns.
     */
    fun submitQuery(searchText: String) {
        searchTermSubject.onNext(searchText)
    }

    /**
     * Only the success branch posts anything. For a response with 20 trending results, the full
     * response and the first 15 results are posted. The in-progress and failure branches leave
     * both LiveData as they were.
     */
    fun loadTrendingSearches() {
        execute(true, searchServiceApi.getTrendingSearches()) { dataWrapper ->
            switchState(dataWrapper,
                Consumer { },
                Consumer { wrapper ->
                    trendingSearchSingleLiveData.value = wrapper.data as SearchTrendingResponse?
                    trendingSearchResultLiveData.value =
                        (wrapper.data as SearchTrendingResponse).trendingSearchResults.take(MAX_TRENDING_RESULT_ITEMS)
                },
                Consumer { }
            )
        }
    }

    /**
     * Asks for sponsored products only when the sponsored flag is on and the term is non-empty;
     * otherwise it posts null. The headers come from the delivery type and offline hours, and the
     * area parameter from the stored area code or coordinates.
     */
    fun loadSponsoredProducts(searchTerm: String?) {
        if (hasSearchPermissionFlag() && !searchTerm.isNullOrEmpty()) {
            val headers = ProductPriceHelper.buildCategoryParams(
                baseSharedPreferences.getDeliveryTypeCategory(),
                baseSharedPreferences.isNowOfflineHours()
            )
            val areaParams = LocationUtils.getAreaCodeOrLocation(
                getApplication<BaseApplication>().applicationContext,
                baseSharedPreferences.getAreaCode(),
                baseSharedPreferences.getLatitude(),
                baseSharedPreferences.getLongitude(),
                false
            )
            execute(true, sponsorListingService.getSearchSponsorListing(headers, areaParams, searchTerm)) { dataWrapper ->
                switchState(dataWrapper,
                    Consumer { },
                    Consumer {
                        // A success with data posts its products and reports them to
                        // CartTrackingUtils. A success without data, or a failure, posts null.
                        if (dataWrapper.data != null) {
                            sponsorProductlivedata.value = (dataWrapper.data as SponsorListingResponse?)?.data
                            (dataWrapper.data as SponsorListingResponse?)?.data?.let { CartTrackingUtils.trackProducts(it) }
                        } else {
                            sponsorProductlivedata.value = null
                        }
                    },
                    Consumer { sponsorProductlivedata.value = null }
                )
            }
        } else {
            sponsorProductlivedata.value = null
        }
    }

    /**
     * The "share" entry of the country's search redirect map is compiled as a case-insensitive
     * pattern, and the whole text must match it. Any exception from compiling or matching is
     * logged and counts as false.
     */
    fun isShareQuery(search: String?): Boolean {
        val searchConfigMap =
            CountryConfigHelper.getSearchRedirect()
        if (!searchConfigMap.isNullOrEmpty() && searchConfigMap.containsKey("share")) {
            try {
                val pattern = Pattern.compile(searchConfigMap["share"], Pattern.CASE_INSENSITIVE or Pattern.MULTILINE)
                val matcher = pattern.matcher(search)
                if (matcher.matches()) {
                    return true
                }
            } catch (e: Exception) {
                Logger.logMessage("Exception$e")
            }
        }
        return false
    }

    /**
     * Case-sensitive containment that rejects any query with "&". For example, "milk powder" with
     * term "milk" gives true, and "milk&sort=x" gives false.
     */
    fun isSearchTermInQuery(query: String?, searchTerm: String?): Boolean {
        return !query.isNullOrEmpty() && !query.contains("&") &&
            !searchTerm.isNullOrEmpty() && query.contains(searchTerm)
    }

    /**
     * A matching share query puts a ShareFeed first, followed by one SearchResultFeed per
     * suggestion in the API's order. Because the ShareFeed counts toward the size, a share query
     * with no suggestions still publishes Success.
     */
    private fun addSearchFeeds(feeds: List<Data>, search: String) {
        val searchFeeds: ArrayList<AutoSearchFeed> = ArrayList()
        if (isShareQuery(search)) {
            searchFeeds.add(ShareFeed(search))
        }
        feeds.forEach {
            searchFeeds.add(
                SearchResultFeed(
                    it.asg_text,
                    search,
                    it.asg_docId,
                    it.asg_text_category,
                    it.asg_text_category_id,
                    it.asg_image_url,
                    it.asg_brand_id,
                    it.asg_text_type,
                    it.plp_txt,
                    it.asg_url
                )
            )
        }
        if (searchFeeds.size > 0) {
            searchActionSubject.onNext(SearchResultState.Success(searchFeeds, search))
        } else {
            searchActionSubject.onNext(SearchResultState.Empty(search))
        }
    }

    /**
     * With status 1, a non-empty page publishes Success. An empty first page with more pages left
     * (currentPage 0 of totalPages 3) goes to searchProductSingleLiveEvent. An empty load-more
     * page sets loading and emits Error. Any other empty first page emits NoResults and empty
     * filters. Any other status emits Error and empty filters.
     */
    private fun publishSearchResult(
        response: SearchV3Product,
        status: Int,
        screenName: String,
        linkId: String,
        isLoadMore: Boolean
    ) {
        // Status 1 is the success state that switchSearchResult passes from the wrapper's status.
        if (status == 1) {
            if (!response.products.isNullOrEmpty()) {
                if (isAlgoliaEnabled() && !StringUtils.isNullOrEmpty(searchManager.getAddToCartUrl())) {
                    appendAddToCartParams(response.products, response.addtoCartParams)
                }
                // Updated only when the page has products.
                mNextOffset = response.nextOffset
                productResultSubject.onNext(  SearchProductState.Success(
                    response.products,
                    response.pagination.totalPages,
                    response.pagination.currentPage,
                    response.posInfo?.foodPos ?: DEFAULT_POS_VALUE,
                    response.posInfo?.expressPos ?: DEFAULT_POS_VALUE,
                    response.posInfo?.nonFoodPos ?: DEFAULT_POS_VALUE,
                    response.nextOffset,
                    response.facets,
                    response.filters,
                    response.suggestedFilters,
                    response.pagination.totalResults,
                    response.sorts ?: emptyList(),
                    screenName,
                    linkId,
                    response.spellCorrection,
                    response.is_food_category,
                    response.queryCategorizationTree,
                    response.algoliaQueryID,
                    response.breadCrumb,
                    response.pageBanner
                ))
            } else if (response.products.isNullOrEmpty() &&
                response.pagination != null &&
                response.pagination.currentPage < response.pagination.totalPages &&
                !isLoadMore
            ) {
                searchProductSingleLiveEvent.value = response
            } else if ((isLoadMore && response.products.isNullOrEmpty()) || !isLoadMore && response.products.isNullOrEmpty()) {
                if (isLoadMore && response.products.isNullOrEmpty()) {
                    loadingLiveData.value = true
                    productResultSubject.onNext(SearchProductState.Error(null))
                } else if (response.products.isNullOrEmpty()) {

                    productResultSubject.onNext(  SearchProductState.NoResults(
                        null,
                        linkId,
                        response.posInfo?.foodPos ?: DEFAULT_POS_VALUE,
                        response.posInfo?.expressPos ?: DEFAULT_POS_VALUE,
                        response.posInfo?.nonFoodPos ?: DEFAULT_POS_VALUE))

                    filterState.onNext(FilterResult.Loaded(emptyList()))
                }
            }
            // Tracking runs for every status 1 response, including empty ones. loadProductTracking
            // does nothing for an empty list.
            loadProductTracking(response.products, linkId)
            trackExperiment(response)
            CartTrackingUtils.trackProducts(response.products)
        } else {
            productResultSubject.onNext(  SearchProductState.Error(null, "",
                response.posInfo?.foodPos ?: DEFAULT_POS_VALUE,
                response.posInfo?.expressPos ?: DEFAULT_POS_VALUE,
                response.posInfo?.nonFoodPos ?: DEFAULT_POS_VALUE))

            filterState.onNext(FilterResult.Loaded(emptyList()))
        }
    }


    /**
     * Stores the response's experiment info before the tracker reports it. The tracker is created
     * on this first access.
     */
    private fun trackExperiment(searchV3Product: SearchV3Product) {
        ExperimentHelper.setExperimentInfo(searchV3Product.gaExperimentInfo)
        searchServiceV4.trackExperiments()

    }

    /**
     * searchProducts passes its type argument as offset, so the in-progress branch checks type 0.
     * A first-page success publishes and clears the in-flight flag. A load-more success also
     * builds filter rows, which go to filterUpdates. A load-more failure emits nothing.
     */
    private fun switchSearchResult(
        wrapper: DataWrapper<*>,
        offset: Int,
        isLoadMore: Boolean,
        linkId: String,
        callback: FilterUpdateListener?,
        fromHistory : Boolean,
    ) {
        switchState(
            wrapper,
            Consumer { if (!isLoadMore && offset == 0) { searchInFlightLiveData().onNext(true)  } },
            Consumer { wrap: DataWrapper<*> ->
                    if (!isLoadMore) {
                        // The payload is cast without a check, so it must be a BaseResponse of
                        // SearchV3Product.
                        val baseResponse = wrap.data as BaseResponse<SearchV3Product>
                        val searchResponse = baseResponse.data
                        publishSearchResult(searchResponse, wrap.status.currentState, "listing", linkId, isLoadMore)
                        searchInFlightLiveData().onNext(false)
                    } else {
                        val baseResponse =
                            wrap.data as BaseResponse<SearchV3Product>
                        val products = baseResponse.data
                        publishSearchResult(products, wrap.status.currentState, "listing", linkId, isLoadMore)
                        // Filter rows are built here only for load-more pages. A first-page
                        // success builds none in this method.
                        filterResultsFromResponse(products.facets,products.sorts,isLoadMore,callback)
                    }
            },
            Consumer { wrap: DataWrapper<*> ->
                if (!isLoadMore) {
                    // Even on failure, the positions are read from the wrapper's response data.
                    productResultSubject.onNext(
                        SearchProductState.Error(
                            null,
                            "",
                            (wrap.data as BaseResponse<SearchV3Product>).data.posInfo?.foodPos
                                ?: DEFAULT_POS_VALUE,
                            (wrap.data as BaseResponse<SearchV3Product>).data.posInfo?.expressPos
                                ?: DEFAULT_POS_VALUE,
                            (wrap.data as BaseResponse<SearchV3Product>).data.posInfo?.nonFoodPos
                                ?: DEFAULT_POS_VALUE
                        )
                    )
                    searchInFlightLiveData().onNext(false)
                }
            }

        )
    }

    /**
     * Rewrites each product's add-to-cart parameters in place. With URL "U", parameters "a=1" and
     * product 42, the result is "U?a=1&productId=42". Empty parameters leave the products
     * untouched.
     */
    private fun appendAddToCartParams(products: List<SingleSourceContract>, parametersString: String?) {
        if (!parametersString.isNullOrEmpty()) {
            var productAddToCartParameters =
                searchManager.getAddToCartUrl() + "?" + parametersString
            for (i in products.indices) {
                val productId = products[i].productId
                products[i].setAddToCartParams("$productAddToCartParameters&productId=$productId")
            }
        }
    }

    /**
     * Joins up to the first 10 non-empty product IDs with "|", for example "12|34". They are
     * reported only when linkId, which searchProducts fills with the query text, is non-empty.
     */
    private fun loadProductTracking(productArrayList: List<SingleSourceContract>, linkId: String?) {
        val productIds = ArrayList<String>()
        if (productArrayList.isNotEmpty()) {
            for (product in productArrayList.subList(
                0,
                productArrayList.size.coerceAtMost(MAX_SEARCH_SUGGESTIONS)
            )) {
                if (!product.productId.isNullOrEmpty()) {
                    productIds.add(product.productId)
                }
            }
            val joinedProductIds = TextUtils.join("|", productIds)
            if (!TextUtils.isEmpty(linkId)) {
                SearchTracker.getInstance().trackSearchResults(
                    joinedProductIds,
                    linkId,
                    getApplication<Application>()
                )
            }
        }
    }

    /**
     * Records whether filters were applied, cancels the previous search coroutine and launches a
     * new one. An empty sort becomes "relevance", and isSearchInstead is sent as the string "true"
     * or "false". The price bounds come from PriceRangeFilterQuery, and the area parameters from
     * the stored area code and coordinates. A failure clears the in-flight flag.
     */
    fun searchProducts(
        storeId: String,
        queryText: String,
        currentLanguage: String,
        pageNumber: String?,
        sort: String?,
        pageSize: Int,
        type: Int,
        areaCode: String,
        isLoadMore: Boolean = false,
        callback: FilterUpdateListener? = null,
        pageOffset: Int? = null,
        categoryId: String? = null,
        categoryName: String? = null,
        isSearchInstead : Boolean = false,
        isFlagshipFlow : Boolean = false,
        fromHistory: Boolean = false,
        isFilterApplied: Boolean = false,
    ) {
            // Stored in a field before launching, and filterResultsFromResponse reads it when its
            // rows are ready. A later call therefore also changes where rows of an earlier,
            // still-building response go.
            filtersApplied = isFilterApplied
            // Cancels the previous search's coroutine before the new one is launched.
            if (searchJob != null) {
                searchJob?.cancel()
                searchJob = Job()
            }
             searchJob=  viewModelScope.launch {
                execute(true, searchServiceV4Api.searchProducts(ProductPriceHelper.buildCategoryParams(baseSharedPreferences.getDeliveryTypeCategory(), baseSharedPreferences.isNowOfflineHours()),
                    isCartBundlingEnabled, storeId, currentLanguage, queryText, pageNumber,
                        if(sort.isNullOrEmpty())"relevance" else sort, type, pageSize, PriceRangeFilterQuery.maxPrice, PriceRangeFilterQuery.minPrice,
                        areaLocationRepositoryCallback.getAreaLocationParams(getApplication<Application>(),areaCode,baseSharedPreferences.getLatitude(),
                            baseSharedPreferences.getLongitude(),true), currentLanguage, pageOffset,if (isSearchInstead)"true" else "false",categoryId,categoryName, hasSearchPermission(),isFlagshipFlow,
                        FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported") )

                ) { dataWrapper ->
                    switchState(dataWrapper,
                        Consumer {
                            // Only a first-page search of type 0 marks the search as in flight.
                            if(!isLoadMore&& type==0 ) {
                                 searchInFlightLiveData().onNext(true)
                             }
                                  },
                        Consumer {
                            val products =
                                (dataWrapper.data as BaseResponse<SearchV3Product>).data.products
                            if (fromHistory) {
                                // A scanned barcode that matches no product is reported to the scanner screen
                                if (products.isNullOrEmpty()) productNotFound.value = true
                                // Scanned-item flow publishes the first product id instead of the result list
                                if (FeatureToggleHelperImp.isFeatureSupported("scng.scanned_item_pdf_flow_support.enabled") &&
                                    !products.isNullOrEmpty()
                                ) {
                                    // Publishing the first product's ID and returning skips
                                    // switchSearchResult, so no result list is published for this
                                    // scan.
                                    searchTextLD.value = products[0].getProductId()?.trim()
                                    return@Consumer
                                }
                                // A scan with no products still reaches here after productNotFound
                                // is set, so the empty result is also published.
                                switchSearchResult(
                                    dataWrapper,
                                    type, isLoadMore,
                                    queryText, callback,
                                    fromHistory
                                )
                            } else {
                                switchSearchResult(
                                    dataWrapper,
                                    type, isLoadMore,
                                    queryText, callback,
                                    fromHistory
                                )
                            }

                        },
                        Consumer { searchInFlightLiveData().onNext(false)  }
                    )
                }
            }
    }

    /**
     * Filters of a first-page load replace the filter list; a load-more page's, or those of a search
     * with filters the shopper applied, go to filterUpdates.
     * Sorts are published every time; a failure to build the rows goes to filterState.
     */
    fun filterResultsFromResponse(
        facets: List<Filter>,
        sorts: List<Sort>?,
        isLoadMore: Boolean = false,
        filterListener: FilterUpdateListener? = null
    ) {
        // zip pairs one emission from each builder and emits only when both have produced one. An
        // error from either posts FilterResult.Error to filterState. Null sorts reach the filter
        // builder as null but reach the sort builder as an empty list.
        val disposable = Observable.zip(
            filterManager.createFiltersAsync(facets, sorts, schedulerProvider),
            filterManager.createSortFiltersAsync(sorts ?: emptyList(), schedulerProvider)
        ) { filterList, sortList ->
                        if (!isLoadMore && !filtersApplied) {
                            // Only a first-page load without applied filters replaces the filter
                            // list.
                            filterState.onNext(FilterResult.Loaded(filterList))
                        } else {
                            filterUpdates.onNext(FilterResult.Loaded(filterList))
                        }

                        // Sorts are published after the filter rows of the same pair.
                        sortState.onNext(FilterResult.Loaded(sortList))
            }
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe({}, { throwable -> filterState.onNext(FilterResult.Error(throwable)) })


        // Each call registers a new subscription, which stays until the view model is cleared.
        disposeOnClear(disposable)
    }

    /**
     * Posts the mapped flagship item only when it is non-null and the flagship toggle is on.
     * Sponsored products become null without the sponsored flag; otherwise they take the mapped
     * list, which may itself be null.
     */
    fun handleFlagshipResponse(flagshipResponseData: FlagshipResponseData) {
       val flashShipData = dataMapper.map(flagshipResponseData)
        val flagshipList  = flashShipData.getFlagship()
        if(flagshipList != null && flashipToggle)flagshipLiveData.value = flagshipList
           if (!hasSearchPermissionFlag()) sponsorProductlivedata.value = null
           else sponsorProductlivedata.value =  flashShipData.getSponsored()?.getProducts()
    }

    /**
     * A quick filter naming the category the search is scoped to ([categoryId]) goes into the
     * query, so that a tap on it toggles that scope like any applied filter.
     */
    fun shouldAppendFilter(filter: String?, categoryId: String?): Boolean =
        !filter.isNullOrEmpty() && !categoryId.isNullOrEmpty() && filter.substringAfter(":") == categoryId

    /** The upsell carousel that a product added to the cart opens among the results. */
    fun isUpSellEnabled(): Boolean = FeatureToggleHelperImp.isFeatureSupported("listing.upsell_carousel.enabled")

    /**
     * Returns the value read in init, not the current toggle.
     */
    fun isAdtechEnabled() : Boolean = adtechToggle
    fun isFlagshipEnabled() : Boolean = flashipToggle

    /** Where the barcode scanner's frame sits on screen; the scanner crops its camera frames to it. */
    val layoutCoordinates = MutableLiveData<androidx.compose.ui.layout.LayoutCoordinates>()

    /** True when the search for a scanned barcode found no product. */
    val productNotFound = SingleLiveEvent<Boolean>()
}
