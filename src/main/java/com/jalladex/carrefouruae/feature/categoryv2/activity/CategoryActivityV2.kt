/*
 * Shows the category browse screen as Compose content inside an XML layout, driven by
 * CategoryV2ViewModel results and, when the dynamic page structure toggle is supported, by
 * page-structure top tabs and components. onCreate injects dependencies, optionally loads the page
 * structure, mounts CategoryScreen reading pageState, registers observers and then calls
 * fetchData. Each emission of categoryV2ViewModel.refreshing runs subscribeCriteo, which
 * optionally fetches Criteo ads for "cnp" and then merges page components and ads into a copy of
 * the current state. pageState is the single Compose state shared by all these observers, so
 * whichever writes last decides what is drawn.
 */
package com.jalladex.carrefouruae.feature.categoryv2.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import cms.aggregator.CmsAggregatorMerger
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.CriteoResponse
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.utils.CriteoUtils
import com.cysanex.base.utils.ProductPriceHelper
import app.categoryv2.CategoryV2ViewModel
import app.categoryv2.LoadingStateViewModel
import app.analytics2.AnalyticsEvents
import app.ui.util.LocalizedStrings
import app.navigation.DeepLinkNavigator
import javax.inject.Inject
import app.home.layout.PageStructureHelper
import pagestructure.PageStructureViewModel
import app.analytics3.AnalyticsTracker
import callback.ComponentCallback
import events.EventBus
import statusbar.StatusBarHelper
import app.categories.ui.CategoryScreen
import category.CategoryUiState

class CategoryActivityV2 : BaseSearchActivity(), ComponentCallback {

    @Inject
    lateinit var categoryV2ViewModel: CategoryV2ViewModel

    @Inject
    lateinit var pageStructureViewModel: PageStructureViewModel

    @Inject
    lateinit var adtechViewModel: AdtechViewModel

    @Inject
    lateinit var scrollViewModel: LoadingStateViewModel

    /**
     * Written by categoriesResult, by refreshResult only while the list is empty, and by the
     * component merge; it starts with both fields null.
     */
    private var pageState = mutableStateOf(CategoryUiState(null, null))

    /**
     * Read once when the activity is constructed and may be null, hence the safe call when reading
     * pageStructureUid.
     */
    private val dynamicPageStructure = FeatureToggleHelperImp.getDynamicPageStructure()

    companion object {
        fun createIntent(context: Context) = Intent(context, CategoryActivityV2::class.java)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because the injected fields are lateinit and throw if read
        // before injection, including from anything the base class calls during its own onCreate.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories_v2)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorF7F8F9))
        // The page structure observer is registered before loadPageStructure is called; without
        // the toggle only a fixed localized title is set and no top tabs are wired.
        if (dynamicPageStructure.isSupported()) {
            tabsToolbar.setOnTabSelectedListener(this)
            pageStructureViewModel.pageId = dynamicPageStructure?.pageStructureUid
            observePageStructure()
            pageStructureViewModel.loadPageStructure()
        } else {
            onTitleUpdated(LocalizedStrings.getLocalizedString(this, R.string.browse))
        }

        (requireViewById<ViewGroup>(R.id.card_params).getChildAt(0) as ComposeView?)?.setContent {
            Scaffold(modifier = Modifier.fillMaxSize()) {
                CategoryScreen(
                    state = pageState.value,
                    onReload = this::fetchData,
                    onItemClick = this::onItemClicked,
                    onItemViewed = this::triggerTrackingEvent,
                    isOutOfServiceArea = dynamicPageStructure.isSupported(),
                    listScrollViewModel = scrollViewModel
                )
            }
        }
        // Observers are registered before fetchData so the first category results reach pageState.
        observeViewModels()
        observeScrollState()
        initCategoryState()
        fetchData()
    }

    override fun onResume() {
        // Passing null clears the chosen top navigation id; before the page structure has loaded
        // this call does nothing.
        onTopNavigationSelected(null)
        super.onResume()
    }

    // Marks the category page ("cnp") as the current page structure path
    private fun initCategoryState() {
        pageStructureViewModel.pagePath = "cnp"
        pageStructureViewModel.apply {
            // Marks "cnp" as already fetched before reloadTabContent(true) runs.
            fetchedPaths["cnp"] = true
            reloadTabContent(true)
        }
    }

    private fun injectDependencies() {
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.new_home_action_item
    }

    private fun observeScrollState() {
        // The emitted value is ignored; every emission re-subscribes to Criteo and thus re-merges
        // page components.
        categoryV2ViewModel.refreshing.observe(this) {
            subscribeCriteo()
        }
    }

    private fun updateAggregator(filters: Map<String, String>) {
        categoryV2ViewModel.apply {
            // Both calls use the same "aggregator" key and the same filters, database read first.
            getCategoriesFromDb("aggregator", filters)
            refreshCategories("aggregator", filters)
        }
    }

    private fun subscribeCriteo() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            // Dropping old observers keeps repeated refreshes from stacking duplicate Criteo
            // observers.
            adtechViewModel.criteoLiveData.removeObservers(this)
            adtechViewModel.criteoLiveData.observe(this) {
                updatePageComponents(it)
            }
            adtechViewModel.getCriteo("cnp")
        } else {
            // With ads disabled the merge still runs, just with no Criteo response.
            updatePageComponents(null)
        }
    }

    private fun fetchData() {
        updateAggregator(
            if (dynamicPageStructure.isSupported()) {
                ProductPriceHelper.buildCategoryParams(null, false)
            } else {
                // Without the toggle no category filters are sent.
                emptyMap()
            }
        )
    }

    private fun trackItemClick(itemName: String?, itemType: String?, itemId: String?, section: String?) {
        // The id is plain concatenation, so section "top" with itemId "12" gives "top12", and a
        // null section gives "null12".
        AnalyticsEvents.trackCategoryEvent(section + itemId, itemName, itemType, null)
    }

    private fun trackTabSelection() {
        AnalyticsTracker.sendEvent(
            this, "journey_selection_tab", null, "interaction", "category_navigation"
        )
    }

    // Merges the page components (and Criteo ads, if any) into a copy of the current aggregator
    private fun updatePageComponents(criteoResponse: CriteoResponse?) {
        // Removing the previous observer ensures only the latest criteoResponse is captured by the
        // merge lambda.
        pageStructureViewModel.pageComponentsFeed.removeObservers(this)
        pageStructureViewModel.pageComponentsFeed.observe(this) {
            categoryV2ViewModel.fetchedUids.clear()
            // If no category data has arrived yet the copy is null and the merge is skipped
            // entirely.
            val mPageState = pageState.value.data?.copy()
            mPageState?.apply {
                val components = CmsAggregatorMerger.mergeComponents(
                    this, it?.pageComponents, criteoResponse
                )
                // Replaces the state with the merged component list, which recomposes
                // CategoryScreen.
                pageState.value = CategoryUiState(1, components)
            }
        }
    }

    override fun onTopNavigationSelected(
        tab: TopNavigationBar?
    ) {
        // Until the page structure exists, tab selection, tracking and refetching are all skipped.
        if (pageStructureViewModel.pageStructure != null) {
            pageStructureViewModel.apply {
                setTopNavigationId(tab?.id)
                selectTopNavigationBar()
            }
            // The tab index is resolved from the selected top navigation id stored in preferences.
            tabsToolbar.selectTab(
                PageStructureHelper.resolveTabIndex(
                    pageStructureViewModel.pageStructure, preferences.getSelectedTopNavigationId()
                )
            )
            trackTabSelection()
            fetchData()
        }
    }

    private fun observeViewModels() {
        categoryV2ViewModel.run {
            categoriesResult.observe(this@CategoryActivityV2) {
                pageState.value = it
                // locationChanged acts as a one-shot flag: the first result after a change turns
                // loading on and clears it.
                if (pageStructureViewModel.locationChanged) {
                    scrollViewModel.setLoading(true)
                    pageStructureViewModel.locationChanged = false
                }
            }

            refreshResult.observe(this@CategoryActivityV2) {
                // Refresh results only fill an empty screen, so they never overwrite an aggregator
                // list already shown.
                if (this@CategoryActivityV2.pageState.value.data?.aggregatorList.isNullOrEmpty()) {
                    this@CategoryActivityV2.pageState.value = it
                }
            }
        }
    }

    private fun observePageStructure() {
        pageStructureViewModel.pageStructureLiveData.observe(this) {
            this.setupTopNavigation(it, this, null)
        }
    }

    private fun openCriteoCta(criteoEntity: Criteo?) {
        criteoEntity?.let {
            CriteoUtils.trackClick(it)
            DeepLinkNavigator.navigate(
                uri = it.ctaUrl.orEmpty(),
                isPotentialPromotional = true
            )
        }
    }

    private fun onItemClicked(
        itemName: String?,
        itemType: String?,
        itemId: String?,
        ctaUrl: String?,
        section: String?,
        criteoEntity: Criteo?
    ) {
        trackItemClick(itemName, itemType, itemId, section)
        // A Criteo entity takes precedence over ctaUrl; with neither, the click is only tracked.
        if (criteoEntity != null) {
            openCriteoCta(criteoEntity)
        } else if (!ctaUrl.isNullOrEmpty()) {
            DeepLinkNavigator.navigate(uri = ctaUrl)
        }
    }

    private fun triggerTrackingEvent(criteoEntity: Criteo?) {
        // Views are reported only for Criteo items; other items produce no view event.
        if (criteoEntity != null) {
            CriteoUtils.trackView(criteoEntity)
        }
    }

    override fun setupSearchLayout() {
        // Uses the page structure held by the EventBus page header rather than the one loaded by
        // pageStructureViewModel.
        setupTopNavigation(EventBus.pageHeader().pageStructure, this, null)
        setSearchState(false, false, true, false, false)
    }

    /**
     * Left empty so the base class toolbar setup is replaced with nothing.
     */
    override fun setupToolbar(toolbar: Toolbar?, textView: TextView?) {}

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "category_navigation")
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }
}
