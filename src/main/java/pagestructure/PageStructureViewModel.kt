/*
 * Holds the state of a screen built from a page structure with top navigation tabs. It asks a use
 * case to load that structure and collects the resulting flow, and picks the current tab by one of
 * three strategies chosen by feature toggles. It then loads that tab's components from cache or
 * remotely and posts results through LiveData. The usual order is loadPageStructure or
 * loadTopNavigation, then an emission reaches observePageStructure, which sets pagePath, pageType
 * and tabVersion, and then refreshPageStructure or reloadTabContent loads components keyed by that
 * path and version. Mutable fields are written both from IO coroutines and from direct calls, and
 * tab choices are persisted in BaseSharedPreferences.
 */
package pagestructure

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CartTrackingUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.analytics3.AreaLocationProvider
import app.home.layout.PageStructureHelper
import app.readwrite.booleanOrFalse
import clp.pagecomponents.DorbeTorLoader
import clp.pagecomponents.PageStructureUseCase
import app.mapper.FlagshipProductMapper
import logging.Logger as CrashLogger
import express.PageHeader
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PageStructureViewModel(
    app: Application,
    private val schedulerProvider: SchedulerProvider,
    private val pageStructureUseCase: PageStructureUseCase,
    private val pageComponentUseCase: DorbeTorLoader,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val areaLocationRepositoryCallback: AreaLocationProvider,
) : CoroutineBaseViewModel(app, schedulerProvider) {
    /**
     * Set true by a null structure emission, by the first refreshPageStructure call and by
     * onPageStructureReceived; refreshPageStructure uses it to choose between first-load behaviour
     * (cache plus fetch if missing) and clearing every fetched mark.
     */
    var isInitialized = false
    /**
     * Taken from the last non-null feed delivered, whether by the cached load or by the remote tab
     * load.
     */
    var plainId: String? = null
    var pageType: String? = null
    var pagePath: String? = null
    /**
     * Content version of the current tab, set by the tab selection methods from feature toggles;
     * it is also part of every fetchedPaths key.
     */
    var tabVersion: String? = null
    var pageId: String? = null
    var pageStructure: PageStructure? = null
    /**
     * Set true once a remote tab load has produced a feed; nothing in this class resets it.
     */
    var dataLoaded: Boolean = false
    private var lastTopNavigationId: String? = null
    /**
     * Raised whenever a different non-null top navigation id is set; nothing in this class clears
     * it.
     */
    var locationChanged = false
    /**
     * Starts as an unstarted SupervisorJob so cancelTabRefresh always has a job to cancel;
     * refreshTabContent replaces it with the launched load.
     */
    private var tabRefreshJob: Job = SupervisorJob()
    /**
     * Keys are the page path followed by tabVersion, or by nothing when tabVersion is null: path
     * "/home" with version "3" gives "/home3". Only markFetched writes entries and only
     * refreshPageStructure clears them.
     */
    var fetchedPaths: HashMap<String, Boolean> = HashMap()
        private set
    /**
     * When false, tab selection and updatePageInfo leave pagePath alone and post no page id, and
     * reloadTabContent and later refreshPageStructure calls start no remote tab load.
     */
    var pathPersistenceEnabled = true
    /**
     * Read once when the view model is built; its isSupported decides both the tab selection
     * strategy and the branch taken in refreshPageStructure.
     */
    private val dynamicPageStructure = FeatureToggleHelperImp.getDynamicPageStructure()
    /**
     * These events are filled with postValue because their writers run on IO coroutines; the
     * getters below expose them read-only.
     */
    private val pageComponentsFeedLiveData = SingleLiveEvent<PageComponentsFeedEntity>()
    private val pageStructureEvent = SingleLiveEvent<PageStructure>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    val loadingStateLiveData: LiveData<Boolean> = loadingLiveData
    private val pageComponentsEvent = SingleLiveEvent<List<PageComponent>>()
    /**
     * Built on the first mapFlagshipProducts call.
     */
    private val productMapper by lazy { FlagshipProductMapper() }
    private val pageIdLiveData = SingleLiveEvent<String>()

    val pageStructureLiveData: LiveData<PageStructure>
        get() = pageStructureEvent

    val pageComponentsLiveData: LiveData<List<PageComponent>>
        get() = pageComponentsEvent

    val pageComponentsFeed: LiveData<PageComponentsFeedEntity>
        get() = pageComponentsFeedLiveData

    val pageSlug: String?
        get() {
            // Returns the text after the last "/": "/shop/fresh" gives "fresh". A path without "/"
            // yields lastIndexOf -1, so substring(0) returns the whole path, and a trailing "/"
            // yields an empty slug.
            val path = pagePath ?: return null
            val index = path.lastIndexOf("/")
            return path.substring(index + 1)
        }

    fun loadLocalPageComponent() {
        // Does nothing while pagePath is null; the path is passed as the page id.
        pagePath?.let { path ->
            viewModelScope.launch(Dispatchers.IO) {
                pageComponentUseCase.fetchPageComponents(
                    pageId = path,
                    contentVersion = tabVersion,
                    saveToCache = {
                        if (it != null) {
                            // plainId changes only for a non-null feed, but the feed is posted
                            // even when null.
                            plainId = it.plainId
                        }
                        pageComponentsFeedLiveData.postValue(it)
                    },
                )
            }
        }
    }

    fun loadPageStructure(force: Boolean = true) {
        ioScope.launch {
            // Loading turns off only in observePageStructure, so that collector must be running
            // for the flag to clear; loadTopNavigation starts it first.
            loadingLiveData.postValue(true)
            // The structure is not returned here; it arrives through the flow collected in
            // observePageStructure.
            pageStructureUseCase(
                getLocationHeaderParams(),
                force,
                pageId,
            )
        }
    }

    fun observePageStructure() {
        ioScope.launch {
            // Each call starts another collector, so every emission is handled once per call.
            pageStructureUseCase.getPageStructure(pageId).collect {
                try {
                    it?.also { pageStructureData ->
                        pageStructure = pageStructureData
                        PageStructureProvider.getInstance().setPageStructure(pageStructureData)
                        // The reset must come first: it writes the resolved tab id to preferences,
                        // and resolveTopNavigationBar reads that id when the dynamic strategy is
                        // active.
                        resetTopNavigationSelection()
                        // Tab selection sets pagePath, pageType and tabVersion before observers
                        // get the structure, so a reload they start uses the new tab.
                        selectTopNavigationBar()
                        pageStructureEvent.postValue(it)
                    } ?: run {
                        isInitialized = true
                        pageStructureEvent.postValue(null)
                    }
                } catch (ex: Exception) {
                    // Logging instead of rethrowing keeps the collector alive for later emissions,
                    // and loading is still turned off below.
                    CrashLogger.logException(ex)
                }
                loadingLiveData.postValue(false)
            }
        }
    }

    fun refreshPageForFlag(flag: String, pagePath: String) {
        // Toggle on loads the path remotely; toggle off hands it to clearPageComponent.
        if (FeatureToggleHelperImp.isFeatureSupported(flag)) {
            refreshPageComponentForPath(pagePath)
        } else {
            clearPageComponent(pagePath)
        }
    }

    private fun refreshPageComponentForPath(pagePath: String) {
        // Uses an empty page type, no content version and the current structure, or an empty one
        // when none was loaded. A feed is saved locally but neither posted nor marked fetched, and
        // a 404 hands the path to clearPageComponentInLocal.
        ioScope.launch {
            pageComponentUseCase.loadPageComponents(
                pageType = "",
                pageId = pagePath,
                contentVersion = null,
                pageStructure = pageStructure ?: PageStructure(),
                lastSyncData = HashMap(getLocationHeaderParams()),
                setVisibility = {},
                saveToCache = { it?.let { feed -> savePageComponentInLocal(feed) } },
                failedToLoadData = { error, _ ->
                    if (error.code == 404) {
                        clearPageComponentInLocal(pagePath)
                    }
                },
            )
        }
    }

    private fun refreshTabContent() {
        pagePath?.also { pagePath ->
            tabRefreshJob = ioScope.launch {
                pageComponentUseCase.loadPageComponents(
                    pageType.orEmpty(),
                    this@PageStructureViewModel.pagePath,
                    tabVersion,
                    pageStructure ?: PageStructure(),
                    lastSyncData = HashMap(getLocationHeaderParams()),
                    setVisibility = {},
                    saveToCache = { feed ->
                        // A load that yields no feed leaves the page as it is.
                        val pageComponentFeedEntity = feed ?: return@loadPageComponents
                        dataLoaded = true
                        plainId = pageComponentFeedEntity.plainId
                        markFetched(pagePath)
                        savePageComponentInLocal(pageComponentFeedEntity)

                        pageComponentsFeedLiveData.postValue(pageComponentFeedEntity)
                    },
                )
            }
        }
    }

    /**
     * A fresh job replaces the cancelled one, so the next cancel never targets a job that was
     * already cancelled.
     */
    private fun cancelTabRefresh() {
        tabRefreshJob.cancel()
        tabRefreshJob = SupervisorJob()
    }

    private fun savePageComponentInLocal(pageComponentFeedEntity: PageComponentsFeedEntity) {
        // Fire and forget on viewModelScope; callers do not wait for the save.
        viewModelScope.launch(Dispatchers.IO) {
            pageComponentUseCase.saveFeedEntity(pageComponentFeedEntity)
        }
    }

    private fun resolveTopNavigationBar(pageStructureData: PageStructure?): TopNavigationBar? {
        if (pageStructureData == null) return null
        // Used by the dynamic strategy. getOrNull below means an index outside the list gives no
        // navigation, so service and product types are saved as null and the selected id is left
        // as it was, since setTopNavigationId ignores null.
        val navIndex = PageStructureHelper.resolveTabIndex(
            pageStructureData,
            baseSharedPreferences.getSelectedTopNavigationId(),
        )
        val navigation = pageStructureData.topNavigations?.getOrNull(navIndex)
        navigation?.also { topNavigationBar ->
            updatePageInfo(topNavigationBar.pagePath, topNavigationBar.pageId, topNavigationBar.pageType)
        }

        baseSharedPreferences.setServiceType(navigation?.serviceType)
        baseSharedPreferences.setProductType(navigation?.productType)
        baseSharedPreferences.setTopNavigationEmpty(pageStructureData.topNavigations?.isEmpty().booleanOrFalse())

        setTopNavigationId(navigation?.id)
        // The header is published with the resolved index even when no navigation matched it.
        EventBus.updatePageHeader(
            PageHeader(
                pageStructureData,
                navIndex,
                navigation?.serviceType,
                navigation?.productType,
            ),
        )
        return navigation
    }

    private fun markFetched(pagePath: String?) {
        // Uses the same key format as isFetched, so a mark only holds for the tabVersion current
        // at load time.
        fetchedPaths["${pagePath}${tabVersion.orEmpty()}"] = true
    }

    // Uses the first non-home tab only for now delivery when it is available, else the home page tab
    private fun selectStandardTopNavigation(pageStructureData: PageStructure?): TopNavigationBar? {
        if (pageStructureData?.topNavigations == null) return null
        // Example: delivery is NOW but the first non-home tab has a null isAvailable, so the home
        // tab is picked and delivery is rewritten to STANDARD. In the NOW branch the delivery
        // category is not written.
        val deliveryType = baseSharedPreferences.getDeliveryTypeCategory()
        var topNavigation =
            pageStructureData.topNavigations.firstOrNull { it.pageType != HOMEPAGE_TYPE }

        if (deliveryType == DeliveryTypeCategory.NOW && topNavigation?.isAvailable != null) {
            tabVersion = FeatureToggleHelperImp.getNowTabVersion()
        } else {
            topNavigation = pageStructureData.topNavigations.firstOrNull { it.pageType == HOMEPAGE_TYPE }
            baseSharedPreferences.setDeliveryTypeCategory(DeliveryTypeCategory.STANDARD)
            tabVersion = FeatureToggleHelperImp.getAllTabVersion()
        }

        // tabVersion has already been changed at this point, while pagePath and pageType keep
        // their old values.
        if (topNavigation == null) return null
        if (pathPersistenceEnabled) {
            pagePath = topNavigation.pagePath
        }
        pageType = topNavigation.pageType

        return topNavigation
    }

    fun updatePageInfo(pagePath: String?, version: String?, type: String?) {
        // pageType and tabVersion are always overwritten; the path and page id event only change
        // when path persistence is on.
        pageType = type
        if (pathPersistenceEnabled) {
            this.pagePath = pagePath
            pageIdLiveData.postValue(pagePath.orEmpty())
        }
        tabVersion = version
    }

    private fun getLocationHeaderParams(): HashMap<String, String> {
        // Built anew on each call from the stored area code and coordinates; callers copy it into
        // a new HashMap for lastSyncData.
        return areaLocationRepositoryCallback.getAreaLocationParams(
            getApplication<Application>(),
            baseSharedPreferences.getAreaCode(),
            baseSharedPreferences.getLatitude(),
            baseSharedPreferences.getLongitude(),
        )
    }

    private fun resetTopNavigationSelection() {
        val pageStructureObj = pageStructure ?: return
        val matchingIndex = PageStructureHelper.resolveTabIndex(
            pageStructureObj,
            baseSharedPreferences.getSelectedTopNavigationId(),
            baseSharedPreferences.getScheduledTabSlot(),
            baseSharedPreferences.getScheduledTabDate(),
        )
        // Clearing after use makes a scheduled slot and date affect only one structure emission.
        baseSharedPreferences.setScheduledTabSlot(null)
        baseSharedPreferences.setScheduledTabDate(null)
        val matchingTab = pageStructureObj.topNavigations?.getOrNull(matchingIndex)
        // The id is saved only when the index hits a tab.
        setTopNavigationId(matchingTab?.id)
    }

    fun selectTopNavigationBar(): TopNavigationBar? {
        // Order of precedence: dynamic page structure, then the hide-scheduled-tab toggle, then
        // the standard choice.
        return when {
            dynamicPageStructure.isSupported() -> resolveTopNavigationBar(pageStructure)
            FeatureToggleHelperImp.isFeatureSupported("home.hide_scheduled_tab_if_unavailable.enabled") ->
                selectTopNavigationWithFallback(pageStructure)

            else -> selectStandardTopNavigation(pageStructure)
        }
    }

    private fun selectTopNavigationWithFallback(pageStructureData: PageStructure?): TopNavigationBar? {
        if (pageStructureData?.topNavigations == null) return null
        val deliveryType = baseSharedPreferences.getDeliveryTypeCategory()

        val nowNavigationBar =
            pageStructureData.topNavigations.firstOrNull { it.pageType != HOMEPAGE_TYPE }
        val fallbackTab =
            pageStructureData.topNavigations.firstOrNull { it.pageType == HOMEPAGE_TYPE }

        // Example: delivery STANDARD, home tab isAvailable null and now tab isAvailable set, so
        // the now tab wins and delivery is rewritten to NOW, unlike in
        // selectStandardTopNavigation.
        val fallbackPage: TopNavigationBar? =
            if ((deliveryType == DeliveryTypeCategory.NOW && nowNavigationBar?.isAvailable != null) || (fallbackTab?.isAvailable == null && nowNavigationBar?.isAvailable != null)) {
                tabVersion = FeatureToggleHelperImp.getNowTabVersion()
                baseSharedPreferences.setDeliveryTypeCategory(DeliveryTypeCategory.NOW)
                nowNavigationBar
            } else {
                baseSharedPreferences.setDeliveryTypeCategory(DeliveryTypeCategory.STANDARD)
                tabVersion = FeatureToggleHelperImp.getAllTabVersion()
                fallbackTab
            }

        // Returns null only when both tabs are missing, after preferences and tabVersion were
        // already written. If only the chosen tab is missing, pagePath (when persisted) and
        // pageType become null.
        if ((nowNavigationBar == null && fallbackTab == null)) return null
        if (pathPersistenceEnabled) {
            pagePath = fallbackPage?.pagePath
        }
        pageType = fallbackPage?.pageType

        return fallbackPage
    }

    private fun clearPageComponent(pagePath: String) {
        clearPageComponentInLocal(pagePath)
    }

    private fun clearPageComponentInLocal(pagePath: String) {
        // Hands the path to prefetchPage on an IO coroutine; reached when a toggle is off or a
        // path load returns 404.
        viewModelScope.launch(Dispatchers.IO) {
            pageComponentUseCase.prefetchPage(pagePath)
        }
    }

    fun reloadTabContent(fetchOnLaunch: Boolean = false) {
        // Does nothing while pagePath is null. Example: path "/home" with version "3" and key
        // "/home3" marked true only cancels the running load, plus the cached load when
        // fetchOnLaunch is set.
        pagePath?.let {
            cancelTabRefresh()
            if (fetchOnLaunch) {
                loadLocalPageComponent()
            }
            if (!isFetched(it) && pathPersistenceEnabled) {
                refreshTabContent()
            }
        }
    }

    fun isFetched(pagePath: String?): Boolean {
        // A missing key compares unequal to true, so unvisited paths count as not fetched.
        return fetchedPaths["${pagePath}${tabVersion.orEmpty()}"] == true
    }

    fun mapFlagshipProducts(flagshipPcData: Map<String, FlagshipData?>?) {
        // A null map tracks nothing; a non-null map, even an empty one, is tracked. Example: one
        // null entry and one with three products of which the mapper maps two gives a tracked list
        // of two.
        flagshipPcData?.also {
            val list: MutableList<SingleSourceProduct> = ArrayList()
            for (flagshipDataItem: FlagshipData? in flagshipPcData.values) {
                val singleSourceProducts: List<SingleSourceProduct> =
                    flagshipDataItem?.products?.mapNotNull { productMapper.map(it) } ?: emptyList()
                list.addAll(singleSourceProducts)
            }
            CartTrackingUtils.trackSingleSourceProducts(list)
        }
    }

    fun setTopNavigationId(id: String?) {
        // A null id changes nothing. A different id raises locationChanged, and the same id just
        // rewrites the preference.
        if (id != null) {
            if (lastTopNavigationId != id) {
                locationChanged = true
            }
            lastTopNavigationId = id
            baseSharedPreferences.setSelectedTopNavigationId(id)
        }
    }

    fun refreshPageStructure() {
        // With the dynamic structure and no top navigations in the current page header, components
        // come straight from addScheduledTabComponent with an empty list, and no tab load starts.
        if (dynamicPageStructure.isSupported() && !EventBus.pageHeader().hasTopNavigations()) {
            pageComponentsEvent.postValue(
                PageStructureHelper.addScheduledTabComponent(
                    pageStructure,
                    ArrayList(),
                ),
            )
        } else {
            // The first call shows cached components, and loads the tab remotely when it was not
            // fetched yet (the first structure seen may already be the fetched one, with nothing
            // cached); later calls drop every fetched mark so the current tab reloads remotely.
            if (!isInitialized) {
                isInitialized = true
                reloadTabContent(true)
            } else {
                fetchedPaths.clear()
                if (pathPersistenceEnabled) {
                    reloadTabContent()
                }
            }
        }
    }

    companion object {
        /**
         * pageType value that tells the home tab from the other tabs.
         */
        private const val HOMEPAGE_TYPE = "Homepage"
    }

    /**
     * The app came back to the foreground: the page structure is fetched anew when its refresh is
     * due, otherwise the current tab's content is refreshed.
     */
    fun onAppForegrounded(refreshDue: Boolean) {
        if (refreshDue) {
            // The forced structure reaches the screen only through a running observePageStructure
            // collector, which then selects the tab again.
            loadPageStructure(true)
        } else {
            reloadTabContent()
        }
    }

    /** Whether loadTopNavigation fetches the page structure anew (true) or may take the cached one. */
    private var shouldRefresh = true

    fun setShouldRefresh(refresh: Boolean) {
        // Takes effect only for later loadTopNavigation calls; it starts as true.
        shouldRefresh = refresh
    }

    /** Follows the page structure, with its top navigation, and loads it; anew only when shouldRefresh. */
    fun loadTopNavigation() {
        // The collector starts before the load is requested, and every call adds another
        // collector.
        observePageStructure()
        loadPageStructure(shouldRefresh)
    }

    /** A screen got the page structure: it counts as initialised, so refreshPageStructure reloads from then on. */
    fun onPageStructureReceived() {
        // From then on refreshPageStructure takes the branch that clears fetched marks and skips
        // the first-load cached read.
        isInitialized = true
    }
}
