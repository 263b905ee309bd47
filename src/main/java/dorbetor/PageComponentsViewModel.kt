/*
 * Loads page components for a category, the home page, a deals page or a content page, and turns
 * each response state into LiveData signals. Component lists go out on componentsSubject into an
 * RxJava pipeline that assigns view types, fills automatic category circles, attaches placement
 * data, filters and wraps the result as a feed entity. Because the subject is a PublishSubject,
 * subscribeToComponents must run before a load for that load's components to reach the pipeline.
 * The finished entity is posted to feedLiveData or inserted into the repository, depending on
 * setUseLiveData. getComponents reads it back by a key built from category, store and language.
 */
package dorbetor

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.analytics3.AreaLocationProvider
import app.home.layout.PageStructureHelper
import logging.Logger
import network.NetworkUtils
import app.productlist.ProductListApi
import app.service.PageComponentService
import session.AppSession
import com.jalladex.carrefouruae.api.model.product.FilterValue
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.dorbetor.PageComponentsRepository
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsResponse
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsResponseData
import com.jalladex.persistence.data.cms.basecms.Components
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.launch

class PageComponentsViewModel(
    app: Application,
    private val schedulerProvider: SchedulerProvider,
    private val automaticCategoriesApiService: ProductListApi,
    private val pageComponentService: PageComponentService,
    private val pageComponentsRepository: PageComponentsRepository,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val areaLocationRepositoryCallback: AreaLocationProvider
):CoroutineBaseViewModel(app,schedulerProvider) {

    /**
     * Set by setCategoryId or the two-argument loadComponents. The pipeline and getComponents both
     * read it to build the cache key, so changing it while a load is in flight changes where that
     * result is stored.
     */
    private var categoryId:String?= null
    /**
     * Picks the sink in subscribeToComponents: true posts to feedLiveData, false inserts into the
     * repository.
     */
    private var useLiveData = false
    private var loading = false
    /**
     * Set to true when the pipeline delivers an entity; getComponents copies it into each
     * Components it emits.
     */
    private var loaded = false
    /**
     * Lists emitted before subscribeToComponents has subscribed are not replayed to it.
     */
    private val componentsSubject = io.reactivex.rxjava3.subjects.PublishSubject.create<List<PageComponent>>()
    private val componentsAvailable = SingleLiveEvent<Boolean>()
    private val categoryName = SingleLiveEvent<String>()

    private val notSupported = SingleLiveEvent<Boolean>()
    private val feedLiveData = SingleLiveEvent<PageComponentsFeedEntity>()

    private fun onCategoryDataLoaded(dataWrapper: DataWrapper<PageComponentsResponseData>) {
        handlePageComponentsData(dataWrapper)
    }

    /**
     * Handle PageComponents response state
     */
    private fun handlePageComponentsResponse(wrapper: DataWrapper<PageComponentsResponse>) {
        // State 0 only raises notSupported. State 2 lowers it and reports no components. State 1
        // inspects the payload. Any other state changes nothing.
        when (wrapper.status.currentState) {
            0 -> {
                notSupported.setValue(true)
            }
            2 -> {
                notSupported.setValue(false)
                Logger.log("CLP not supported for this category")
                componentsAvailable.setValue(false)
            }
            1 -> {
                val response = wrapper.data
                // Level 1: Check if response has components
                if (response?.data?.components.isNullOrEmpty().not()) {
                    // Success case with components
                    componentsAvailable.setValue(true)
                    response?.data?.name?.let {
                        categoryName.setValue(it)
                    }
                    response?.data?.components?.let { components ->
                        componentsSubject.onNext(components)
                    }
                    // Returning here keeps the false below from overwriting the true just sent.
                    return
                }

                if (wrapper.data.data?.errors.isNullOrEmpty()) {
                    if (wrapper.data.data?.errors?.contains("message") == true) {
                        componentsAvailable.setValue(false)
                        return
                    }
                }
                // Every state-1 payload without components ends with componentsAvailable set to
                // false.
                componentsAvailable.setValue(false)
            }
        }
    }

    /**
     * Handle Category response state
     */
    private fun handlePageComponentsData(wrapper: DataWrapper<PageComponentsResponseData>) {
        // Uses the same state mapping as handlePageComponentsResponse. Here, however, name and
        // components sit directly on the payload, and no errors are inspected.
        when (wrapper.status.currentState) {
            0 -> {
                notSupported.setValue(true)
            }
            2 -> {
                notSupported.setValue(false)
                Logger.log("CLP not supported for this category")
                componentsAvailable.setValue(false)
            }
            1 -> {
                val response = wrapper.data
                if (!response?.components.isNullOrEmpty()) {
                    componentsAvailable.setValue(true)
                    response?.name?.let {
                        categoryName.setValue(it)
                    }
                    response?.components?.let { components ->
                        componentsSubject.onNext(components)
                    }
                } else {
                    componentsAvailable.setValue(false)
                }
            }
        }
    }

    /**
     * Built from the stored region, city and area ids on each load, so the current location is
     * sent every time.
     */
    private fun getLocationHeaderParams(): HashMap<String, String> =
        areaLocationRepositoryCallback.getAreaLocationParams(
            getApplication(),
            baseSharedPreferences.getRegionId(), baseSharedPreferences.getCityId(), baseSharedPreferences.getAreaId()
        )
    /**
     * Sets each component's type in place and returns the same list, so later stages see the types
     * on the same objects.
     */
    private object ViewTypeAssigner : Function<List<PageComponent>, List<PageComponent>> {
        fun assignViewHolderType(list: List<PageComponent>): List<PageComponent> {
            for (pageComponent in list) {
                pageComponent.viewHolderType = PageStructureHelper.componentViewType(pageComponent)
            }
            return list
        }
        override fun apply(list: List<PageComponent>): List<PageComponent> {
            return assignViewHolderType(list)
        }
    }

    private object PassThroughMapper : Function<List<PageComponent>, List<PageComponent>> {
        fun passThrough(list: List<PageComponent>): List<PageComponent> {
            return list
        }
        override fun apply(list: List<PageComponent>): List<PageComponent> {
            return passThrough(list)
        }
    }
    /**
     * Collects placement request data from the list and passes both to setTorvoRiaData; its result
     * is the list for the next stage. Both casts rely on the list being a MutableList at runtime.
     */
    private object PlacementMapper : Function<List<PageComponent>, List<PageComponent>> {
        fun mapPlacements(componentsList: List<PageComponent>): List<PageComponent> {
            val placementRequestData =
                PageStructureHelper.collectTorvoRiaPlacements(componentsList as MutableList<PageComponent>)
            return PageStructureHelper.setTorvoRiaData(componentsList as MutableList<PageComponent>, placementRequestData)
        }
        override fun apply(list: List<PageComponent>): List<PageComponent> {
            return mapPlacements(list)
        }
    }

    /**
     * Acts only on a type-204 component with a non-empty category id. When the
     * product_category_external_id facet's first value has at least three children, the
     * component's children are replaced with one child per subcategory and the component becomes
     * type 203. Otherwise it is left as it was. Any exception is printed and swallowed, so one
     * failed fetch does not end the pipeline.
     */
    private fun loadAutomaticCategoryCircle(pageComponent: PageComponent, categoryId: String?) {
        if (pageComponent.viewHolderType == 204 && !TextUtils.isEmpty(categoryId)) {
            try {
                val responseObservable = requestPlpFacets(categoryId!!)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.io())
                // Blocks the pipeline's io thread until the one response arrives, so components
                // are handled one after another. blockingSingle throws if the source emits no item
                // or more than one, which the catch absorbs.
                val singlePlpResponse = responseObservable.blockingSingle()
                val plpResponseV3: PLPResponseV3? = singlePlpResponse.data
                if (plpResponseV3 != null && plpResponseV3.facets != null) {
                    // The loop does not stop at the first match, so a later matching facet
                    // overwrites the children set by an earlier one.
                    for (facet in plpResponseV3.facets) {
                        if (facet.code == "product_category_external_id" && !facet.filterValues.isNullOrEmpty()) {
                            val facetFilterData: FilterValue = facet.filterValues.get(0)
                            // For example, a first value with two children leaves the component at
                            // 204, and ViewTypeFilter then judges it as 204.
                            if (facetFilterData.children.size >= 3) {
                                val pageChildComponentList =
                                    facetFilterData.children.map { childFilter: LevelTwoCategoryFilter ->
                                        PageChildComponent.getComponentForFilterObject(
                                            with(PageStructureHelper) {
                                                childFilter.getLocalizedName(baseSharedPreferences.getCurrentLanguage())
                                            },
                                            childFilter.thumbnail,
                                            childFilter.media,
                                            childFilter.bgColor,
                                            (if (TextUtils.isEmpty(childFilter.ctaUrl)) "/c/clp_" + childFilter.id else childFilter.ctaUrl)
                                        )
                                    }
                                pageComponent.pageChildComponents = ArrayList(pageChildComponentList)
                                pageComponent.isAutomaticCategoryCircle = true
                                pageComponent.viewHolderType = 203
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                println(e)
            }
        }
    }

    /**
     * Only the facets of this response are used. The request passes 0, a page size of 40, and the
     * stored region and language; the other arguments are null or empty.
     */
    private fun requestPlpFacets(categoryId: String): Observable<BaseResponse<PLPResponseV3>> {
        val pageSize = Integer.parseInt("40")
        return automaticCategoriesApiService.fetchCategoryProducts(
            categoryId,
            null,
            null,
            0,
            pageSize,
            null,
            null,
            baseSharedPreferences.getRegionId(),
            baseSharedPreferences.getCurrentLanguage(),
            null,
            ""
        )
    }

    /**
     * Keeps only components whose final view holder type passes shouldShowTorvoRiaCarousel. A
     * component switched from 204 to 203 is judged by 203.
     */
    private object ViewTypeFilter : Function<List<PageComponent>, List<PageComponent>> {
        /**
         * Builds a new list and leaves the input list as it was.
         */
        fun filterByViewHolderType(components: List<PageComponent>): List<PageComponent> {
            val filteredList = ArrayList<PageComponent>()
            for (pageComponent in components) {
                if (PageStructureHelper.shouldShowTorvoRiaCarousel(pageComponent.viewHolderType)) {
                    filteredList.add(pageComponent)
                }
            }
            return filteredList
        }
        override fun apply(list: List<PageComponent>): List<PageComponent> {
            return filterByViewHolderType(list)
        }
    }

    fun getCategoryNameLiveData(): SingleLiveEvent<String> = categoryName
    fun isLoading(): Boolean {
        return loading
    }

    fun getNotSupportedLiveData(): SingleLiveEvent<Boolean> {
        return notSupported
    }

    /**
     * Reads stored entities for the current category, store and language. The loaded flag is read
     * each time an entity is mapped, not when this method is called.
     */
    fun getComponents(): LiveData<Components> {
        val cacheKey = PageStructureHelper.buildCacheKey(categoryId,baseSharedPreferences.tryToGetStoreID(),baseSharedPreferences.getCurrentLanguage(),"V1")
        val data = pageComponentsRepository.getPageComponents(cacheKey)
        return data.map { pageComponentsFeedEntity ->
            Components(pageComponentsFeedEntity, isLoaded())
        }
    }
    fun getFeedLiveData(): LiveData<PageComponentsFeedEntity> {
        return feedLiveData
    }

    /**
     * Returns the same object as getFeedLiveData, typed so callers can set values on it.
     */
    fun getMutableFeedLiveData(): SingleLiveEvent<PageComponentsFeedEntity> {
        return feedLiveData
    }

    fun isLoaded(): Boolean {
        return loaded
    }
    fun getComponentsAvailableLiveData(): SingleLiveEvent<Boolean> = componentsAvailable

    /**
     * An error terminates the subscription made in subscribeToComponents. Later lists on
     * componentsSubject are not processed until it is called again, and loading and loaded are
     * left as they were.
     */
    private object ErrorLogger : Consumer<Throwable> {
        fun logError(error: Throwable) {
            println(error)
        }
        override fun accept(error: Throwable) {
            logError(error)
        }
    }
    /**
     * The stage order matters. Types must be assigned before the 204 check in
     * loadAutomaticCategoryCircle, and the filter runs after the circle stage so converted
     * components are judged by type 203. Each call adds another subscription, so two calls process
     * every list twice.
     */
    fun subscribeToComponents() {
        val disposable = componentsSubject
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .map(ViewTypeAssigner)
            .map(PassThroughMapper)
            .map { list: List<PageComponent> ->
                for (pageComponent in list) {
                    loadAutomaticCategoryCircle(pageComponent, categoryId)
                }
                list
            }
            .map(PlacementMapper)
            .map(ViewTypeFilter)
            .map { it: List<PageComponent> -> PageComponentsFeedEntity(PageStructureHelper.buildCacheKey(
                categoryId,baseSharedPreferences.tryToGetStoreID(),baseSharedPreferences.getCurrentLanguage(),"V1"),categoryId,it) }
            .subscribe({ feedEntity ->
                setLoading(false)
                setLoaded(true)
                // loading and loaded are updated before delivery. The repository insert runs in
                // ioScope rather than on the pipeline thread.
                if(useLiveData) {
                    feedLiveData.postValue(feedEntity)
                } else {
                    ioScope.launch {
                        pageComponentsRepository.insertPageComponents(feedEntity)
                    }
                }
            }, ErrorLogger)
        // Disposing recyclableCompositeDisposable ends this subscription.
        recyclableCompositeDisposable.add(disposable)
    }

    fun setCategoryId(id: String?) {
        this.categoryId = id
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
    fun setUseLiveData(useLiveData: Boolean) {
        this.useLiveData = useLiveData
    }
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
    /** Loads the components of the page set by setCategoryId, of the given page component type (the tabs' version). */
    fun loadComponents(pageComponentType: String?) {
        // A null type is sent as an empty string.
        loadComponents(categoryId, pageComponentType.orEmpty())
    }

    fun loadComponents(categoryId: String?, pageComponentType: String) {
        this.categoryId = categoryId
        // When no network is available, nothing is requested and no state is emitted.
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            // A null categoryId passes a null call to execute.
            val call = if (categoryId != null) pageComponentService.getPageComponents(baseSharedPreferences.getCurrentLanguage(),pageComponentType,categoryId,headers = getLocationHeaderParams()) else null
            execute(true, call) { dataWrapper -> onCategoryComponents(dataWrapper) }
        }
    }
    /**
     * Callback for category components
     */
    private fun onCategoryComponents(dataWrapper: DataWrapper<PageComponentsResponse>) {
        handlePageComponentsResponse(dataWrapper)
    }
    
    /**
     * Callback for home components
     */
    private fun onHomeComponents(dataWrapper: DataWrapper<PageComponentsResponse>) {
        handlePageComponentsResponse(dataWrapper)
    }
    
    /**
     * Callback for search components
     */
    private fun onSearchComponents(dataWrapper: DataWrapper<PageComponentsResponse>) {
        handlePageComponentsResponse(dataWrapper)
    }

    /**
     * Home results go through the same handler as category results, so they feed the same signals
     * and pipeline.
     */
    fun loadHomeComponents() {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            execute(true,pageComponentService.getHomePageComponents(baseSharedPreferences.getCurrentLanguage(), headers = getLocationHeaderParams())){
                dataWrapper -> onHomeComponents(dataWrapper)
            }
        }
    }
    fun loadSearchComponents(categoryID: String?) {

        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            val language = baseSharedPreferences.getCurrentLanguage()
            val locationHeaderParams = getLocationHeaderParams()
            // A non-null categoryID must be integer text for toInt; a null id sends a null
            // categoryId.
            val call = pageComponentService.getDealsPageComponentID(language, categoryId = categoryID?.toInt(), headers = locationHeaderParams)
            execute(true, call) { dataWrapper -> onSearchComponents(dataWrapper) }
        }
    }

    /**
     * Does nothing when website or lang is null. Unlike the other loads, it does not check the
     * network, and its result goes through handlePageComponentsData.
     */
    fun loadCategoryComponents(website: String?, lang: String?) {
        if (website != null && lang != null) {
            execute(true,pageComponentService.getContentPageVersion(baseSharedPreferences.getCurrentLanguage(),website, lang,getLocationHeaderParams())){
                dataWrapper -> onCategoryDataLoaded(dataWrapper)
            }
        }
    }
}
