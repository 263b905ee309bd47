/*
 * Shows product search results as a paged grid or list and keeps filters, sort, tabs and extra
 * promotional rows in step with those results. onCreate injects dependencies and reads the
 * arguments through Args. initiView then builds the adapter and subscribes to the search view
 * model's result, loading and filter streams, and only after that starts the first request, so a
 * subscriber is in place before any result is emitted. Every request goes through
 * searchViewModel.searchProducts with a page size of 40: success states fill productList and the
 * adapter, while no-result and error states switch to an empty-state layout. Filter, quick filter,
 * sort and address changes all rewrite the shared queryFilters string and restart from page 0, and
 * the in-flight stream shows the progress overlay and blocks touches until loading ends.
 */
package app.productlisting

import app.adapters.ProductListAdapter2
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import editorder.viewmodel.EditOrderViewModel
import analyticsevents.EventFactory
import analyticshelper.AnalyticsHelper
import analyticshelper.VisibleItemsFinder
import app.search.model.ViewSearchResultsParamsModel
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppUtils
import app.databinding.FragmentSearchProductListingBinding
import braze.BrazeRepository
import callbacks.CriteoListener
import callbacks.FilterBarListener
import callbacks.SearchCallback
import app.cart.CartViewModel
import category.SiblingCategoryAdapter
import categoryanalytics.CategoryTracker
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.BaseSearchActivity as BaseActivityWithSearch
import com.jalladex.carrefouruae.app.base.setGone as gone
import com.jalladex.carrefouruae.app.base.isVisible as isVisibleView
import com.jalladex.carrefouruae.app.base.setHeight as setViewHeight
import com.jalladex.carrefouruae.app.base.slideDown
import com.jalladex.carrefouruae.app.base.slideUp
import com.jalladex.carrefouruae.app.base.setVisible as visible
import com.jalladex.carrefouruae.data.model.productv3.SearchV3Product
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.feature.deliveryslots.view.custom.DeliverySlotHeaderView
import com.jalladex.carrefouruae.feature.home.widget.WrapContentGridLayoutManager
import com.jalladex.carrefouruae.feature.home.widget.WrapContentLinearLayoutManager
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.QuickFilterView
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchProductListingActivity as SearchProductListActivity
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductHelper
import com.jalladex.carrefouruae.feature.product.list.view.custom.BottomElementAnimator
import com.jalladex.carrefouruae.feature.product.list.view.custom.FilterSortBottomView
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.CriteoResponse
import com.jalladex.persistence.data.product.contract.CustomTypeData
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.helper.core.PriceRangeFilterQuery
import com.cysanex.base.helper.core.UpSellCarouselController
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.model.data.adtech.CriteoFlagshipResponse
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CriteoUtils as CriteoTracker
import com.cysanex.base.utils.FragmentArgumentsBuilder
import com.cysanex.base.utils.ProductListUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.SchedulerProvider as SchedulersProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.views.MafNestedScrollView
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import home.component.HomeComponentTypes
import config.AppConfig
import app.navigation.DeepLinkNavigator
import session.AppSession
import postorder.amend.AmendOrderCallback
import app.cart3.ProductImpressionTracker
import javax.inject.Inject
import ui.ItemClickListener
import categoryfilter.CategoryFilterCallback
import listing.PageLoader
import cart.CardCallback
import cart.CartActionListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import localization.getLocalizedFormattedString as localizedFormat
import localization.getLocalizedString as localizedString
import logging.Logger
import app.common.image.IntentRouter
import app.common.image.CashbackFormatter as ViewUtils
import network.NetworkUtils
import pagestructure.PageStructureViewModel
import personalization2.PersonalizationViewModel
import personalization.model.PlacementData
import recommendation.NoResultRecommendationAdapter
import app.search.FilterResult
import app.search.SearchViewModel
import app.search.SearchProductState
import tracking.SearchTracker
import session.RecommendationTracker
import flagship.FlagshipViewItem
import events.EventBus
import app.home.layout.PageStructureHelper
import fenraria.FenraRiaViewHolder
import callback.ComponentCallback
import analytics.AnalyticsTracker
import com.jalladex.carrefouruae.app.base.setGone as hideView
import app.wishlist.viewmodel.WishlistSharedViewModel
import wishlistui.WishlistSnackbarHelper

/**
 * The fragment passes itself to the adapter, filter bar, tab bar and quick filter view as their
 * callback. Cart changes, next-page loads, filter and sort taps, tab selection and ad tracking
 * from those views therefore all arrive in the overrides further down this class.
 */
class SearchProductListingFragment :
    DisposableBindingFragment<FragmentSearchProductListingBinding>(),
    CardCallback,
    ComponentCallback,
    FilterBarListener,
    PageLoader,
    QuickFilterView.QuickFilterClickListener,
    CriteoListener {

    /**
     * Sends every product search and publishes the result, loading and filter streams that
     * initiView subscribes to. The fragment reads its flags for flagship, adtech and upsell
     * features.
     */
    @Inject
    lateinit var searchViewModel: SearchViewModel

    @Inject
    lateinit var addressViewModel: AddressViewModel

    /**
     * Receives every add, update and remove cart call that the adapter routes through this
     * fragment's CardCallback overrides.
     */
    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    @Inject
    lateinit var pageStructureViewModel: PageStructureViewModel

    @Inject
    lateinit var adtechViewModel: AdtechViewModel

    @Inject
    lateinit var amendOrderViewModel: EditOrderViewModel

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var productImpressionHelper: ProductImpressionTracker

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var brazeRepo: BrazeRepository

    /**
     * Loads the buy-again carousel for the search keyword. Its placements and noResults streams
     * are read in observeSingleSource.
     */
    @Inject
    lateinit var personalizationViewModelSingleSource: PersonalizationViewModel

    @Inject
    lateinit var wishlistSharedViewModel: WishlistSharedViewModel

    /**
     * Set by onQuickFilterClick and cleared when the loading state turns false; while it is set,
     * further filter taps are ignored.
     */
    private var isFilterUpdating = false
    /**
     * Index of the first result page. Code compares currentPage with it to decide whether to
     * replace products or append them, and whether an error should show an empty state.
     */
    private var firstPage = 0
    /**
     * Fallback for the food, express and non-food position values when a response leaves them
     * null.
     */
    private val defaultPage = "0"
    /**
     * Created in initiView and replaced by resetAdapter. Methods that touch it must run after
     * initiView, because reading an unset lateinit throws.
     */
    private lateinit var dealsRecyclerAdapter: ProductListAdapter2
    private var currentPage = firstPage
    /**
     * Page count from the latest response. loadNextPage sends a request only while the requested
     * page is below this value.
     */
    private var totalPages = 0
    /**
     * Offset sent with the next page request. It is taken from the response's nextOffset and set
     * back to 0 whenever the listing restarts from the first page.
     */
    private var pageOffset: Int? = 0
    private var resultCount = 0
    /**
     * These three values are overwritten from every response state and joined with "|" into the
     * no-results analytics event.
     */
    private var foodPos: String? = "0|"
    private var expressPos: String? = "0|"
    private var nonFoodPos: String? = "077"
    private var productListType: String? = null
    private var singleSourceRowCount = 0
    private var buyAgainRow = 0
    private var sponsoredRow = 0
    private var lastPageReached = false
    private var filterCallback: CategoryFilterCallback? = null
    private var isFirstLoad = true
    /**
     * All products received for the current query, in page order. It is cleared whenever a query
     * starts again from the first page and appended to for later pages. It outlives the view, so
     * initiView can rebind it when the view is rebuilt.
     */
    internal val productList: MutableList<SingleSourceContract> = ArrayList()
    /**
     * Active filter string sent with each search, built from "facet:value" parts joined by "&".
     * Quick filters, the filter sheet, the category prefix, clearing and updateFilterIcon(false)
     * all rewrite it.
     */
    private var queryFilters: String? = ""
    private var sortBy: String? = ""
    private var spanCount = -1
    private var pageBanner: String? = ""
    private var searchCategory: String? = ""
    /**
     * Set once the user taps the spell-correction link. It is then sent as isSearchInstead with
     * every later request from this fragment.
     */
    private var searchInsteadClicked = false
    private var isSearchInstead = false
    private var cartAddVisible = false
    private var pageStructure: PageStructure? = null
    private var gridColumns = 2
    private var categoryName: String? = null
    private var categorySearch: String? = null
    private var categoryId: String? = null
    private var categoryFilter: String? = null
    /**
     * When true, loadProducts switches to extended search. setupTabs also sets it for NOW delivery
     * or when no top navigation is available.
     */
    private var isFromDeeplink = false
    private var categoryUrl: String? = null
    private var listingName: String? = null
    private var isSearchError: String? = null
    private var textError: String? = null
    private var searchTerm: String? = null
    /**
     * Selects which branch of loadProducts runs. It comes from the arguments and is forced on for
     * deeplink origins.
     */
    private var isExtendedSearch = false
    private var searchType: String? = null
    private var categoryPrefix: String? = null
    /**
     * When true, applyFiltersAndLoad puts categoryPrefix in front of queryFilters before loading.
     */
    private var isCategoryPrefixEnabled = false
    private var hasQuickFilters = false
    private var searchCallback: SearchCallback? = null
    /**
     * Holds the Rx subscriptions made in initiView and observeAddressChange. onDestroyView clears
     * it so a rebuilt view can subscribe again, and onDetach disposes it for good.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Chooses between the no-filter-results layout, which has a clear button, and the general
     * no-results layout. loadProducts resets it, and applyQueryFilters and the extended category
     * search set it.
     */
    private var hasFilterQuery = false
    /**
     * Compose state read inside the bottom filter/sort view. Writing a new count therefore
     * recomposes that view without calling setFilterSortViewContent again.
     */
    private val appliedFilterCount: MutableState<Int> = mutableStateOf(0)
    /**
     * Shared list the adapter uses when it replaces or removes extra rows by view type. The same
     * instance goes to every replaceHolders, removeMatchingHolders and applyPageComponents call.
     */
    private val adapterItems = ArrayList<CustomTypeData>()
    /**
     * Lets only the first success state with products send the ad request. onAddressChanged sets
     * it again, so results after an address change ask once more.
     */
    private var isCriteoRequestPending = true
    /**
     * Last list given to the sibling category row. showSiblingCategoryList keeps the row hidden
     * while this is null or empty.
     */
    private var siblingCategories: List<LevelTwoCategoryFilter>? = null
    private val bottomElementAnimator by lazy { BottomElementAnimator() }
    private var categoryFilters: List<LevelTwoCategoryFilter>? = null
    /**
     * Read once when the fragment is created. Its isSupported result switches tab handling,
     * busy-state rules and tab selection between two separate flows.
     */
    private val dynamicPageStructure: DynamicPageStructure? = FeatureToggleHelperImp.getDynamicPageStructure()
    private var addRemoveProductHelper: AddRemoveProductHelper? = null
    private lateinit var addRemoveProductAnalytics: ProductAnalyticsTracker
    /**
     * Lazy, so binding is first read when showTabInfo runs, which happens after the view exists.
     */
    private val tabInfoViewHolder by lazy { FenraRiaViewHolder(binding.tabInfoContent, "") }

    /**
     * Asks for buy-again products only when the feature flag is on and the user is logged in.
     * Otherwise it calls showBuyAgainCarousel(null) straight away, so the loading placeholder for
     * that row is removed instead of staying. Results arrive through observeSingleSource.
     */
    private fun loadBuyAgainCarousel(keyword: String?) {
        if (FeatureToggleHelperImp.isFeatureSupported("buy_again_carousel") && sharedPreferences.isUserLoggedIn()) {
            personalizationViewModelSingleSource.getSingleSourceProductForKeyWord(
                RecommendationTracker.getSingleSourceBuyAgainCarousel().joinToString("|"), false, keyword
            )
        } else {
            showBuyAgainCarousel(null)
        }
    }

    // Keeps only categories with a thumbnail that are not already offered as quick filters
    private fun filterSiblingCategories(
        quickFilters: List<QuickFilterModel>?,
        categories: List<LevelTwoCategoryFilter>?
    ): List<LevelTwoCategoryFilter>? {
        // A quick filter with a null code adds an empty code to the set. Example: quick filter
        // codes {a} with categories a and b (both with thumbnails) and c (no thumbnail) leave only
        // b.
        val quickFilterCodes = quickFilters?.map { it.code ?: "" }?.toSet() ?: emptySet()
        return categories?.filter { it.thumbnail.isNotEmpty() && !quickFilterCodes.contains(it.code) }
    }

    // Repeats the facet name before every comma separated value
    private fun appendFacetToValues(filter: String): String {
        // Only strings that contain both a colon and a comma change, and the facet is the text
        // before the first colon. Example: "brand:a,b,c" becomes "brand:a,brand:b,brand:c". A
        // string with several facets repeats the first facet name after every comma.
        return if (filter.contains(":") && filter.contains(",")) {
            filter.replace(",", "," + filter.substringBefore(":") + ":")
        } else {
            filter
        }
    }

    private fun logSearchEvent(searchType: String?, keyword: String?, hasResults: Boolean) {
        // Logs only while isFirstLoad is true, and the success handler clears that after the first
        // matching page, so later pages and filter changes log nothing. trending_search keeps its
        // label, search_history maps to history_search, and anything else, including null, maps to
        // search_results.
        if (isFirstLoad) {
            if (searchType == "trending_search") {
                brazeRepo.logSearch(context, keyword, "trending_search", hasResults)
            } else if (searchType == "search_history") {
                brazeRepo.logSearch(context, keyword, "history_search", hasResults)
            } else {
                brazeRepo.logSearch(context, keyword, "search_results", hasResults)
            }
        }
    }

    private fun trackViewSearchResults(count: Int) {
        // Fires only for page 0, so paging through results does not send the event again. The
        // error path also calls it, with a count of 0.
        if (currentPage == 0) {
            val context = context
            if (context != null) {
                val event = EventFactory.viewSearchResults(
                    ViewSearchResultsParamsModel(
                        searchTerm,
                        count,
                        AppConfig.getUserLoginStatus(),
                        AppUtils.getEnvironmentNameForAnalytics(requireContext())
                    )
                )
                event.params?.putAll(AnalyticsHelper.getCommonParams(sharedPreferences))
                AnalyticsTracker.getInstance(context).trackEvent(event)
            }
        }
    }

    private fun syncTabWithDeliveryType(topNavigationBar: TopNavigationBar?) {
        // Runs only in the non-dynamic flow. It rebinds the tab bar to index 1 for NOW delivery or
        // index 0 for STANDARD when the selected tab disagrees, then runs the same handling as a
        // tab tap, which can reload products. Nothing happens when the tab already matches or the
        // delivery type is neither of the two.
        if (!dynamicPageStructure.isSupported()) {
            if (sharedPreferences.getDeliveryType() == DeliveryTypeCategory.NOW && binding.tabs.selectedTab != 1) {
                pageStructure?.let { binding.tabs.bindTabs(1, it) }
                onTopNavigationSelected(topNavigationBar)
            } else if (sharedPreferences.getDeliveryType() == DeliveryTypeCategory.STANDARD && binding.tabs.selectedTab != 0) {
                pageStructure?.let { binding.tabs.bindTabs(0, it) }
                onTopNavigationSelected(topNavigationBar)
            }
        }
    }

    /**
     * Starts a search for the given page, or shows the offline state when there is no network. On
     * the first load, a listing name without extended search searches by that name. Extended
     * search instead uses either the deeplink category filter against the express store or the
     * search term. After the first load only extended search sends a request, using the stored
     * queryFilters and sortBy.
     */
    private fun loadProducts(page: Int, pageOffset: Int?, isFilterApplied: Boolean = false) {
        // Cleared on every call. Only the plain extended-search branch below sets it again, from
        // categoryName.
        hasFilterQuery = false
        if (isFromDeeplink) {
            isExtendedSearch = true
        }
        val context = context ?: return
        if (NetworkUtils.isNetworkAvailable(context)) {
            currentPage = page
            // Empties the shared min and max price so the new request starts without an earlier
            // price range. onDetach clears the same values.
            PriceRangeFilterQuery.minPrice = ""
            PriceRangeFilterQuery.maxPrice = ""
            if (isFirstLoad) {
                val listingName = listingName
                // The listing-name search takes its filter and sort from the filter callback's
                // default titles. Every request in this method asks for 40 products per page.
                if (listingName != null && !isExtendedSearch) {
                    searchViewModel.searchProducts(
                        sharedPreferences.tryToGetStoreID(),
                        listingName,
                        AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
                        filterCallback?.getFilterTitle(),
                        filterCallback?.getSortTitle(),
                        "40".toInt(),
                        page,
                        sharedPreferences.getUserArea(),
                        pageOffset = pageOffset,
                        categoryId = categoryId,
                        categoryName = categoryName,
                        isSearchInstead = searchInsteadClicked,
                        isFilterApplied = isFilterApplied
                    )
                }
                if (isExtendedSearch) {
                    if (isFromDeeplink && !categoryFilter.isNullOrEmpty()) {
                        // The formatted filter is stored in queryFilters so later pages and filter
                        // changes build on the deeplink category filter.
                        queryFilters = formatCategoryFilter(categoryFilter)
                        searchViewModel.searchProducts(
                            AppConfig.getExpressStoreId(),
                            searchTerm ?: "",
                            AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
                            queryFilters,
                            filterCallback?.getSortTitle(),
                            "40".toInt(),
                            page,
                            sharedPreferences.getUserArea(),
                            pageOffset = pageOffset,
                            categoryId = categoryId,
                            categoryName = categoryName,
                            isSearchInstead = searchInsteadClicked,
                            isFilterApplied = isFilterApplied
                        )
                        // The filter icon shows as active when the formatted filter differs from
                        // the default title. The return skips the plain search-term request below.
                        updateFilterIcon(queryFilters != filterCallback?.getFilterTitle())
                        return
                    }
                    // A category name from the arguments marks the query as filtered, so an empty
                    // result shows the layout with the clear-filters button.
                    hasFilterQuery = !categoryName.isNullOrEmpty()
                    searchViewModel.searchProducts(
                        sharedPreferences.tryToGetStoreID(),
                        searchTerm ?: "",
                        AppSession.getInstance().baseSharedPreferences.getCurrentLanguage(),
                        filterCallback?.getFilterTitle(),
                        filterCallback?.getSortTitle(),
                        "40".toInt(),
                        page,
                        sharedPreferences.getUserArea(),
                        pageOffset = pageOffset,
                        categoryId = categoryId,
                        categoryName = categoryName,
                        isSearchInstead = searchInsteadClicked,
                        isFilterApplied = isFilterApplied
                    )
                }
            } else if (isExtendedSearch) {
                // Later loads with extended search reuse the stored filters and sort. Without
                // extended search, no request is sent after the first load.
                searchViewModel.searchProducts(
                    sharedPreferences.tryToGetStoreID(),
                    searchTerm ?: "",
                    sharedPreferences.getCurrentLanguage(),
                    queryFilters,
                    sortBy,
                    "40".toInt(),
                    page,
                    sharedPreferences.getUserArea(),
                    pageOffset = pageOffset,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    isSearchInstead = searchInsteadClicked,
                    isFilterApplied = isFilterApplied
                )
            }
        } else {
            // The overlay is hidden before the offline state is shown, so the user is not left
            // behind a spinner.
            hideProgressBar(binding.progressLayout.root)
            showNoConnection()
        }
    }

    /**
     * Null or empty input returns "" and does not reach appendFacetToValues.
     */
    private fun formatCategoryFilter(filter: String?): String? {
        if (!filter.isNullOrEmpty()) {
            return appendFacetToValues(filter)
        }
        return ""
    }

    /**
     * Rebuilds the Compose bottom bar with the current filters and default title. Its tap handlers
     * call the same onFilterClicked and onSortClicked that the filter bar uses.
     */
    private fun setFilterSortViewContent() {
        binding.bottomFilterSortView.visible()
        binding.bottomFilterSortView.setContent {
            FilterSortBottomView(
                true,
                true,
                queryFilters ?: "",
                filterCallback?.getFilterTitle() ?: "",
                appliedFilterCount.value,
                { onFilterClicked() },
                { onSortClicked() }
            )
        }
    }

    /**
     * Saves the first completely visible position, then installs a layout manager for the card
     * type. With skipAdapterReset left at its default of true, only the manager changes. With
     * false, a new adapter is built and scrolled back to the saved position.
     */
    private fun updateLayoutManager(cardType: Int, skipAdapterReset: Boolean = true) {
        if (context != null) {
            val firstVisiblePosition = if (binding.productsGrid.layoutManager != null) {
                if (binding.productsGrid.layoutManager is LinearLayoutManager) {
                    (binding.productsGrid.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                } else if (binding.productsGrid.layoutManager is GridLayoutManager) {
                    (binding.productsGrid.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                } else {
                    0
                }
            } else {
                0
            }
            setupLayoutManager(cardType)
            if (!skipAdapterReset) {
                resetAdapter(firstVisiblePosition, cardType)
            }
            // Runs after the manager is replaced, so the adapter gets the span count of the new
            // grid, or 1 for a list.
            dealsRecyclerAdapter.setSpanSize(getSpanCount())
        }
    }

    private fun setSingleSourceRowCount(component: PageChildComponent?) {
        // rowCount is converted with toInt, which throws on text that is not a whole number.
        component?.rowCount?.let { singleSourceRowCount = it.toInt() }
    }

    private fun initCustomItemPlaceholders() {
        // Marks every placeholder type as Loading except type 4. Type 17 is skipped if either the
        // flagship flag or the adtech flag is off, because both conditions must hold.
        priorityMap.keys.map { type ->
            if (type != 4 &&
                (type != 17 || searchViewModel.isFlagshipEnabled()) &&
                (type != 17 || searchViewModel.isAdtechEnabled())
            ) {
                dealsRecyclerAdapter.setTypeState(type, SourceState.Loading)
            }
        }
    }

    /**
     * With flagship on, the request goes to the ad view model and its reply comes back through
     * observeFlagship. Otherwise the search view model loads sponsored products for the keyword.
     */
    private fun loadFlagship(keyword: String?) {
        if (searchViewModel.isFlagshipEnabled()) {
            adtechViewModel.getCriteoFlagshipContent(mapOf("pageId" to "search", "keywords" to keyword.orEmpty()))
        } else {
            searchViewModel.loadSponsoredProducts(keyword)
        }
    }

    /**
     * When the flag is on, the count is written and then blanked if it is 0, so an empty result
     * shows no number. When the flag is off, the count view is hidden.
     */
    private fun showResultCount(count: Int) {
        if (FeatureToggleHelperImp.isFeatureSupported("top_product_count")) {
            binding.filterbar.setResultCountVisibility(true)
            binding.filterbar.setResultCount(count)
            if (count == 0) {
                clearResultCount()
            }
        } else {
            binding.filterbar.setResultCountVisibility(false)
        }
    }

    /**
     * The adapter stays null when there is no search term, so the list shows nothing.
     */
    private fun setupRecommendations(context: Context?, recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = searchTerm?.let {
            NoResultRecommendationAdapter("search_no_result_page", "search_no_result", it)
        }
    }

    /**
     * In the busy state, the tab info panel replaces the product grid and bottom bar. Otherwise
     * the grid and bottom bar come back.
     */
    private fun updateBusyStateVisibility() {
        if (isBusyStateVisible()) {
            pageStructure?.let { showTabInfo(it) }
            binding.bottomFilterSortView.gone()
            binding.tabInfoContent.visible()
            binding.productsGridParent.gone()
        } else {
            binding.bottomFilterSortView.visible()
            binding.productsGridParent.visible()
            binding.tabInfoContent.gone()
        }
    }

    /**
     * Clears the listing, which also blocks touches and shows progress, then starts again from
     * page 0 with a zero offset.
     */
    internal fun reloadProducts() {
        pageOffset = 0
        resetListing()
        loadProducts(0, pageOffset)
    }

    /**
     * Hides the listing name and no-results layouts and the error layout, and empties the listing
     * name text. This leaves the grid as the only content.
     */
    private fun hideListingHeaders() {
        if (binding.listingNameLayout.visibility == View.VISIBLE) {
            binding.listingNameLayout.visibility = View.GONE
        }
        if (binding.noResultLayout.visibility == View.VISIBLE) {
            binding.noResultLayout.visibility = View.GONE
        }
        binding.listingHeader.listingNameText.text = ""
        binding.plpErrorLayout.root.gone()
    }

    private fun clearResultCount() {
        binding.filterbar.setResultCount("")
    }

    /**
     * Builds a fresh adapter for the card type with the current page, rebinds all of productList,
     * and scrolls to the given position. Any extra rows the old adapter held are not copied over.
     */
    private fun resetAdapter(position: Int, cardType: Int) {
        setupLayoutManager(cardType)
        val adapter = ProductListAdapter2(
            context, this, currentPage.toString(), cardType,
            "productsearch|" + AppUtils.encodeUrl(StringUtils.getNonNullString(searchTerm)),
            this, this, categoryName, false, false, searchTerm, "productsearch", "productsearch"
        )
        dealsRecyclerAdapter = adapter
        binding.productsGrid.adapter = adapter
        setProducts(productList, currentPage.toString(), "listing", pageOffset)
        binding.productsGrid.scrollToPosition(position)
    }

    /**
     * With products already on screen, a snackbar is enough. An empty listing gets the full
     * offline view, whose retry calls retryLoading. Both paths lift the touch block that the
     * loading flow set.
     */
    private fun showNoConnection() {
        if (dealsRecyclerAdapter.itemCount > 0) {
            searchCallback?.showSnackbar("#FF0E5AA7", localizedString(R.string.no_connection_text), null)
        } else {
            searchCallback?.showNoConnection { retryLoading() }
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Card type 9 gives a two-column grid, type 11 a three-column grid, and any other type a
     * vertical list.
     */
    private fun setupLayoutManager(cardType: Int) {
        val layoutManager: LinearLayoutManager
        if (cardType != 9) {
            if (cardType != 11) {
                layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            } else {
                val gridLayoutManager = WrapContentGridLayoutManager(context, 3)
                layoutManager = gridLayoutManager
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (dealsRecyclerAdapter.getItemViewType(position)) {
                            // These view types fill the whole row; every other item takes one
                            // column. Example: in the two-column grid a type 12 item spans 2, a
                            // product spans 1.
                            4, 12, 14, 15, 16, 17 -> 3
                            else -> 1
                        }
                    }
                }
            }
        } else {
            val gridLayoutManager = WrapContentGridLayoutManager(context, 2)
            layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (dealsRecyclerAdapter.getItemViewType(position)) {
                        4, 12, 14, 15, 16, 17 -> 2
                        else -> 1
                    }
                }
            }
        }
        // Item prefetch is turned off on every manager this method builds before it is installed.
        layoutManager.isItemPrefetchEnabled = false
        binding.productsGrid.layoutManager = layoutManager
    }

    /**
     * Retries with the page and offset of the last attempt, after hiding the offline view.
     */
    internal fun retryLoading() {
        searchCallback?.hideNoConnection()
        loadProducts(currentPage, pageOffset)
    }

    /**
     * Every observer here is bound to viewLifecycleOwner, so this must run after the view exists.
     * initiView calls it near its end.
     */
    private fun observeData() {
        observeSiblingCategories()
        observeCriteo()
        observeFlagship()
        observeSponsoredProducts()
        observePersonalizedProducts()
        observeSingleSource()
        observeUpSellAddToCart()
        observeUpSellDelete()
        observeAmendOrderLoading()
        observeWishlist()
    }

    /**
     * Shows the empty layout with a clear-filters button that calls onClearFiltersClicked, and
     * hides the bottom filter bar.
     */
    private fun showNoFilterResults() {
        binding.plpErrorLayout.errorImage.visible()
        binding.plpErrorLayout.errorImage.setImageResource(R.drawable.emptystate_category)
        binding.plpErrorLayout.errorMsgText.text = localizedString(R.string.no_products_found)
        binding.plpErrorLayout.errorMsgText.visible()
        binding.plpErrorLayout.errorButton.text = localizedString(R.string.clear_filters)
        binding.plpErrorLayout.errorButton.setOnClickListener { onClearFiltersClicked() }
        binding.plpErrorLayout.errorButton.visible()
        binding.plpErrorLayout.root.visible()
        binding.bottomFilterSortView.gone()
    }

    /**
     * Handles the single-event product stream. If the response is on its last page and nothing has
     * been collected, it shows an empty state. Otherwise it requests the next page. Example:
     * currentPage 0 of totalPages 1 with an empty list gives no results, while 0 of 3 calls
     * loadNextPage(1, 0).
     */
    private fun onSearchProductReceived(product: SearchV3Product) {
        if (product.pagination.currentPage + 1 == product.pagination.totalPages && productList.isEmpty()) {
            logSearchEvent(searchType, searchTerm, false)
            hideProgressBar(binding.progressLayout.root)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            trackSearch()
            foodPos = product.posInfo?.foodPos ?: defaultPage
            expressPos = product.posInfo?.expressPos ?: defaultPage
            nonFoodPos = product.posInfo?.nonFoodPos ?: defaultPage
            if (hasFilterQuery) {
                showNoFilterResults()
            } else {
                showNoResults()
            }
            dealsRecyclerAdapter.clearItems()
            filterCallback?.onFiltersLoaded(emptyList(), "")
        } else {
            totalPages = product.pagination.totalPages
            loadNextPage(product.pagination.currentPage + 1, 0)
        }
    }

    /**
     * resetListing already resets queryFilters through updateFilterIcon(false). The request then
     * goes through loadProducts, so the first-load and extended-search rules decide whether and
     * how it is sent.
     */
    private fun onClearFiltersClicked() {
        resetListing()
        queryFilters = filterCallback?.getFilterTitle()
        loadProducts(0, 0)
    }

    /**
     * Scrolls both the grid and the outer scroll view to the top, and brings back the quick
     * filters and the tabs if the tabs are enabled.
     */
    private fun onBackToTopClicked() {
        binding.slpBackToTop.slideDown()
        binding.productsGrid.scrollToPosition(0)
        binding.nestedScrollView.smoothScrollTo(0, 0)
        binding.quickfilter.visibility = View.VISIBLE
        if (binding.tabs.enabledState.value) {
            binding.tabs.visibility = View.VISIBLE
        }
        // Posted, so the sibling row's visibility changes after the scroll has been applied.
        binding.rvSiblingCategories.post { showSiblingCategoryList(true) }
    }

    /**
     * Builds the no-results screen. It offers the other top navigation tabs as suggestions, clears
     * the listing, and sends the no-results analytics event. Without a network it shows the
     * offline state instead.
     */
    private fun showNoResults() {
        val tabTitles = ArrayList<String>()
        var availableTabs = ""
        pageStructure?.let { structure ->
            tabTitles.addAll(
                structure.topNavigations
                    .filter { sharedPreferences.getSelectedTopNavigationId() != it.id }
                    .map { (it.title?.replace("+", "") ?: "").trim() }
            )
        }
        val context = context
        if (context != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                setupNoResultRecommendations()
                binding.searchInsteadLayout.root.gone()
                binding.noResultLayout.visibility = View.VISIBLE
                binding.productsGrid.gone()
                if (FeatureToggleHelperImp.getDynamicPageStructure().isSupported()) {
                    binding.noResultTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(BaseR.dimen.font_size16))
                    binding.noResultSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(BaseR.dimen.font_size16))
                    binding.noResultTitle.text = localizedFormat(R.string.no_search_result_title_for_nonfood, searchTerm ?: "")
                    InStoreHelper.show(binding.noResultImage)
                    if (tabTitles.isNotEmpty()) {
                        // One title is used as it is. Several are joined as "A, B or C", with the
                        // localized word for "or" in lower case.
                        availableTabs = if (tabTitles.size == 1) {
                            tabTitles.first()
                        } else {
                            tabTitles.dropLast(1).joinToString(", ") + " " +
                                localizedString(R.string.or).lowercase() + " " + tabTitles.last()
                        }
                    }
                    // The singular subtitle is used only when exactly one other tab exists.
                    val subtitleRes = if (tabTitles.size == 1) {
                        R.string.no_search_result_sub_title_for_nonfood_sing
                    } else {
                        R.string.no_search_result_sub_title_for_nonfood
                    }
                    val subtitle = binding.noResultSubtitle
                    if (StringUtils.isNotEmpty(availableTabs)) {
                        InStoreHelper.show(subtitle)
                        subtitle.text = localizedFormat(subtitleRes, availableTabs)
                    } else {
                        subtitle.gone()
                    }
                } else {
                    binding.noResultImage.gone()
                    binding.noResultTitle.text = localizedString(R.string.no_search_result_title)
                    binding.noResultSubtitle.text = String.format(
                        "%s %s", localizedString(R.string.no_search_result_found_text), searchTerm
                    )
                }
                binding.filterbar.gone()
                binding.quickfilter.gone()
                if (productList.isNotEmpty()) {
                    productList.clear()
                }
                // Passing the now-empty list resets the adapter's page info and items. The
                // clearItems call below then runs, since the list is empty.
                setProducts(productList, firstPage.toString(), "listing", pageOffset)
                if (productList.isEmpty()) {
                    dealsRecyclerAdapter.clearItems()
                }
                val keyword = StringUtils.getNonNullString(searchTerm)
                // Classifies how the search started: a category suggestion, another suggestion
                // type, or a typed search. The success handler and onSortClicked use the same
                // rule.
                val searchSource = if (!categoryName.isNullOrEmpty()) {
                    "search_category_suggested"
                } else if (!searchType.isNullOrEmpty()) {
                    "suggested"
                } else {
                    "native"
                }
                val event = EventFactory.searchNoResults(
                    keyword, searchSource, "$foodPos|$expressPos|$nonFoodPos", "non_interaction",
                    AppConfig.getUserLoginStatus()
                )
                event.params?.putAll(AnalyticsHelper.getCommonParams(sharedPreferences))
                AnalyticsTracker.getInstance(context).trackEvent(event)
                binding.bottomFilterSortView.gone()
            } else {
                showNoConnection()
            }
        }
    }

    /**
     * Shows "showing results for" with the corrected word and a link that runs the original
     * keyword instead.
     */
    private fun showSearchInstead(originalKeyword: String?, suggestedKeyword: String?) {
        binding.searchInsteadLayout.root.visible()
        val context = context
        if (context != null) {
            binding.searchInsteadLayout.showingResultsText.text =
                String.format(localizedString(R.string.showing_results_for), suggestedKeyword)
            val searchInsteadLabel = localizedString(R.string.search_instead_for)
            val text = SpannableString("$searchInsteadLabel $originalKeyword")
            // The colour span starts at the label's length, so it covers the space and the
            // original keyword. Example: label "Search instead for" and keyword "milk" colour "
            // milk".
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, LanderiaR.color.blue)),
                searchInsteadLabel.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.searchInsteadLayout.searchInsteadText.text = text
            binding.searchInsteadLayout.searchInsteadText.setOnClickListener { onSearchInsteadClicked() }
        }
    }

    /**
     * The grid scrolls by itself only after the outer view has scrolled past the header height.
     * Before that, the outer view handles the scroll.
     */
    private fun onNestedScrollChanged(
        headerHeight: Int,
        isScrollAnimationEnabled: Boolean,
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        ViewCompat.setNestedScrollingEnabled(binding.productsGrid, scrollY > headerHeight)
        if (isScrollAnimationEnabled) {
            // The host activity must be a BaseActivity, because the cast throws otherwise. The
            // animator moves its navigation view with the scroll.
            bottomElementAnimator.onScrolled((activity as BaseActivity).navigationView, scrollY, oldScrollY)
        }
    }

    /**
     * Hides the suggestion and requests page 0 again. From now on every request carries
     * isSearchInstead as true.
     */
    private fun onSearchInsteadClicked() {
        searchInsteadClicked = true
        isSearchInstead = false
        binding.searchInsteadLayout.root.gone()
        loadProducts(firstPage, 0)
    }

    /**
     * In the new journey, products are loaded only after the page structure arrives, through
     * observePageStructure. Otherwise tabs are hidden and loading starts at once.
     */
    private fun loadInitialContent() {
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
            showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
            observePageStructure()
        } else {
            binding.tabs.enabledState.value = false
            binding.tabs.visibility = View.GONE
            loadProducts(firstPage, pageOffset)
        }
    }

    /**
     * Sets placeholder type 15 from the categories and builds a horizontal row whose taps apply
     * the category as a quick filter. The row is shown only when the list has items.
     */
    private fun showSiblingCategories(categories: List<LevelTwoCategoryFilter>?) {
        dealsRecyclerAdapter.setPlaceholderState(15, categories)
        val clickListener = object : ItemClickListener<LevelTwoCategoryFilter?> {
            override fun onItemClick(view: View, item: LevelTwoCategoryFilter?, position: Int) {
                // A click needs both an id and a code. It applies "<facetName>:<code>" through
                // onQuickFilterClick.
                if (!TextUtils.isEmpty(item?.id) && !TextUtils.isEmpty(item?.code)) {
                    onQuickFilterClick(item?.facetName + ":" + item?.code)
                }
            }
        }
        // Breadcrumb codes joined with "|" and the last breadcrumb name, both taken from the
        // latest success state, are passed to the adapter for tracking.
        val categoryCodes = categoryFilters?.joinToString("|") { it.code.orEmpty() } ?: ""
        val lastCategoryName = categoryFilters?.lastOrNull()?.name ?: ""
        // context must be non-null here, because the !! throws once the fragment is detached.
        val categoryTracker = CategoryTracker(context?.applicationContext!!)
        val screenPath = "/search/" + AppUtils.encodeUrl(StringUtils.getNonNullString(searchTerm))
        val adapter = SiblingCategoryAdapter(
            clickListener, "productsearch", categoryCodes, lastCategoryName,
            categoryTracker = categoryTracker, screenPath = screenPath, analyticsSuffix = ""
        )
        binding.rvSiblingCategories.layoutManager =
            LinearLayoutManager(binding.rvSiblingCategories.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSiblingCategories.adapter = adapter
        siblingCategories = categories
        if (!categories.isNullOrEmpty()) {
            adapter.submitList(categories)
            showSiblingCategoryList(true)
        } else {
            showSiblingCategoryList(false)
        }
    }

    /**
     * With top navigation, this shows the tabs and selects index 1 for NOW delivery, which also
     * forces extended search, or index 0 otherwise. Without top navigation, it hides the tabs and
     * still forces extended search.
     */
    private fun setupTabs() {
        if (PageStructureHelper.isTopNavigationAvailable(pageStructure)) {
            binding.tabs.enabledState.value = true
            binding.tabs.visibility = View.VISIBLE
            binding.tabs.setOnTabSelectedListener(this)
            pageStructure?.let { structure ->
                if (sharedPreferences.getDeliveryType() == DeliveryTypeCategory.NOW) {
                    isFromDeeplink = true
                    binding.tabs.bindTabs(1, structure)
                } else {
                    binding.tabs.bindTabs(0, structure)
                }
                showTabInfo(structure)
            }
        } else {
            isFromDeeplink = true
            binding.tabs.enabledState.value = false
            binding.tabs.visibility = View.GONE
        }
    }

    /**
     * Besides swapping the icon, an inactive state resets queryFilters to the filter callback's
     * default title. Callers that pass false therefore also drop any custom filters.
     */
    private fun updateFilterIcon(isActive: Boolean) {
        if (!isActive) {
            queryFilters = filterCallback?.getFilterTitle()
        }
        if (isActive) {
            binding.filterbar.setFilterIcon(R.drawable.ic_filter_vector_active)
        } else {
            binding.filterbar.setFilterIcon(R.drawable.ic_filter_vector)
        }
    }

    /**
     * The host activity must be a BaseActivityWithSearch, because the cast throws otherwise. It
     * then draws the tabs itself, with this fragment as the listener.
     */
    private fun setupDynamicTabs() {
        pageStructure?.let { structure ->
            (activity as BaseActivityWithSearch).setupTopNavigation(structure, this, null)
            showTabInfo(structure)
        }
    }

    /**
     * True for an empty filter or one that mentions product_category_level. applyQueryFilters then
     * drops the category id and name so they do not narrow the new search.
     */
    private fun isCategoryLevelQuery(): Boolean {
        return queryFilters?.contains("product_category_level") == true || queryFilters.isNullOrEmpty()
    }

    /**
     * Starts both extra-row requests: page components, which also lead to the flagship request,
     * and the buy-again carousel.
     */
    private fun loadPersonalization() {
        loadPageComponents()
        loadBuyAgainCarousel(searchTerm)
    }

    /**
     * Skipped when the fragment has no context. The screen name defaults to productsearch.
     */
    private fun trackEvent(eventName: String, eventLabel: String?, eventType: String, screenName: String = "productsearch") {
        val context = context ?: return
        AnalyticsHelper.trackEvent(context, eventName, eventLabel, eventType, screenName)
    }

    /**
     * Only responses that carry data are handed to the search view model. Null responses are
     * ignored.
     */
    private fun observeFlagship() {
        adtechViewModel.criteoFlagshipLiveData.observe(viewLifecycleOwner) { response: CriteoFlagshipResponse? ->
            response?.data?.let { searchViewModel.handleFlagshipResponse(it) }
        }
    }

    /**
     * With map-based addresses on, changes come through a shared Rx subject held in
     * compositeDisposable. Otherwise they come through the address view model's LiveData.
     */
    private fun observeAddressChange() {
        if (FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
            compositeDisposable.add(
                AddressController.addressHasChangedPublishSubject
                    .observeOn(schedulersProvider.main())
                    .subscribe { hasChanged -> onAddressChanged(hasChanged) }
            )
        } else {
            // The LiveData is scoped to the view's lifecycle, so this observer ends with the
            // fragment's view.
            addressViewModel.getLocationUpdatedEvent().observe(viewLifecycleOwner) { hasChanged: Boolean ->
                onAddressChanged(hasChanged)
            }
        }
    }

    /**
     * Sets placeholder type 12, then either replaces the row with the buy-again holder at
     * buyAgainRow and attaches impression tracking for it, or removes the row when there are no
     * products. Index errors from the adapter are logged rather than thrown.
     */
    private fun showBuyAgainCarousel(products: List<SingleSourceContract>?) {
        try {
            dealsRecyclerAdapter.setPlaceholderState(12, products)
            val data = products?.let {
                CustomTypeData(12, buyAgainRow).apply { dataObj = DataHolder2.BuyAgainDataHolder(it) }
            }
            if (!products.isNullOrEmpty()) {
                if (data != null) {
                    dealsRecyclerAdapter.replaceHolders(adapterItems, data)
                    productImpressionHelper.attachToRecyclerView(
                        binding.productsGrid, dealsRecyclerAdapter, "buy_again|$searchTerm", false, searchTerm
                    )
                }
            } else {
                dealsRecyclerAdapter.removeMatchingHolders(adapterItems, 12)
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.logException(e)
        }
    }

    /**
     * The placeholder receives the products only when sponsoredRow is 0, and null for any other
     * row. The holder itself is placed when products exist and removed otherwise.
     */
    private fun showSponsoredProducts(sponsoredProducts: FlagshipViewItem?) {
        try {
            if (sponsoredRow == 0) {
                dealsRecyclerAdapter.setPlaceholderState(17, sponsoredProducts?.products)
            } else {
                dealsRecyclerAdapter.setPlaceholderState(17, null)
            }
            val data = sponsoredProducts?.let {
                CustomTypeData(17, sponsoredRow).apply { dataObj = DataHolder2.AdTechFlagshipDataHolder(it) }
            }
            if (!sponsoredProducts?.products.isNullOrEmpty()) {
                if (data != null) {
                    dealsRecyclerAdapter.replaceHolders(adapterItems, data)
                }
            } else {
                dealsRecyclerAdapter.removeMatchingHolders(adapterItems, 17)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun observeAmendOrderLoading() {
        amendOrderViewModel.getAmending().observe(viewLifecycleOwner) { isLoading: Boolean ->
            onAmendOrderLoading(isLoading)
        }
    }

    private fun showTabInfo(structure: PageStructure) {
        // The holder's view is added once per container, after leaving any earlier one, because
        // adding a view that already has a parent throws IllegalStateException. bind still runs on
        // every call.
        if (binding.tabInfoContent.childCount == 0) {
            (tabInfoViewHolder.itemView.parent as? ViewGroup)?.removeView(tabInfoViewHolder.itemView)
            binding.tabInfoContent.addView(tabInfoViewHolder.itemView)
            binding.tabInfoContent.requestLayout()
            tabInfoViewHolder.setTabListener(object : ComponentCallback {
                override fun onTopNavigationSelected(topNavigationBar: TopNavigationBar?) {
                    if (!dynamicPageStructure.isSupported()) {
                        sharedPreferences.setDeliveryType(DeliveryTypeCategory.STANDARD)
                        trackEvent("shop_all_items_clicked", "search_busy_state_cta", "interaction", "busy_state")
                        syncTabWithDeliveryType(topNavigationBar)
                    }
                }
            })
        }
        tabInfoViewHolder.bindPageStructure(structure)
    }

    /**
     * Loading shows the overlay and blocks touches on the window. The end of loading removes both.
     */
    private fun onAmendOrderLoading(isLoading: Boolean) {
        if (isLoading) {
            showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            hideProgressBar(binding.progressLayout.root)
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * The placeholder receives the products only when the row count from page components is 0 and
     * the list has items. Any non-null list is also cached through ProductListUtils, including an
     * empty one.
     */
    private fun showSingleSourceProducts(products: List<SingleSourceProduct>?) {
        try {
            if (singleSourceRowCount == 0 && !products.isNullOrEmpty()) {
                dealsRecyclerAdapter.setPlaceholderState(16, products)
            } else {
                dealsRecyclerAdapter.setPlaceholderState(16, null)
            }
            val data = products?.let {
                CustomTypeData(16, singleSourceRowCount).apply { dataObj = DataHolder2.SponsorListingDataHolder(it) }
            }
            if (!products.isNullOrEmpty()) {
                if (data != null) {
                    dealsRecyclerAdapter.replaceHolders(adapterItems, data)
                }
            } else {
                dealsRecyclerAdapter.removeMatchingHolders(adapterItems, 16)
            }
            products?.let { ProductListUtils.cacheProducts(it) }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun observeSiblingCategories() {
        searchViewModel.getLevelTwoCategoryFilter().observe(viewLifecycleOwner) { categories: List<LevelTwoCategoryFilter>? ->
            showSiblingCategories(categories)
        }
    }

    /**
     * Reacts only when the changed product is in this listing, and shows the snackbar only when a
     * wishlist id came back.
     */
    private fun observeWishlist() {
        wishlistSharedViewModel.addDeleteResult.observe(viewLifecycleOwner) { dto: WishlistAddDeleteDTO? ->
            productList.firstOrNull { it.productCode == dto?.productCode } ?: return@observe
            if (dto != null && dto.wishlistId.isNotEmpty()) {
                val context = context
                if (context != null) {
                    WishlistSnackbarHelper.showWishlistSnackbar(
                        context, binding.coordinatelayoutSnackbarTop, dto.isLiked, {}, {}
                    )
                }
            }
        }
    }

    /**
     * Active only behind the back_to_top flag. The grid manager is cast first, and the button
     * slides in or out depending on the first visible position, its current visibility and the
     * product count.
     */
    private fun updateBackToTop(recyclerView: RecyclerView) {
        if (FeatureToggleHelperImp.isFeatureSupported("back_to_top")) {
            val layoutManager: LinearLayoutManager = if (recyclerView.layoutManager is WrapContentGridLayoutManager) {
                recyclerView.layoutManager as GridLayoutManager
            } else {
                recyclerView.layoutManager as LinearLayoutManager
            }
            if (ProductPriceHelper.hasMinimumItems(
                    layoutManager.findFirstVisibleItemPosition(),
                    binding.slpBackToTop.isVisibleView(),
                    productList.size
                )
            ) {
                binding.slpBackToTop.slideUp()
            } else {
                binding.slpBackToTop.slideDown()
            }
        }
    }

    /**
     * Removes earlier observers first, so each call, which happens once per ad response, leaves a
     * single observer holding the latest ad response. A sponsored carousel only provides the
     * single-source row count from its first child, while monetisation components are placed with
     * the ad data and keyword. The flagship load follows every emission.
     */
    private fun observePageComponents(criteoResponse: CriteoResponse? = null) {
        pageStructureViewModel.pageComponentsFeed.removeObservers(viewLifecycleOwner)
        pageStructureViewModel.pageComponentsFeed.observe(viewLifecycleOwner) { entity: PageComponentsFeedEntity? ->
            var hasSponsoredComponent = false
            val pageComponents = entity?.pageComponents
            if (pageComponents != null) {
                for (component in pageComponents) {
                    val type = component.type
                    if (HomeComponentTypes.isSponsoredCarousel(type) && component.pageChildComponents.isNotEmpty()) {
                        setSingleSourceRowCount(component.pageChildComponents.getOrNull(0))
                        continue
                    }
                    if (HomeComponentTypes.isMonetisation2(type)) {
                        dealsRecyclerAdapter.applyPageComponents(
                            adapterItems,
                            component.pageChildComponents,
                            criteoResponse,
                            searchTerm?.let { mapOf("search_keyword" to it) }
                        )
                        hasSponsoredComponent = true
                    }
                }
            }
            if (!hasSponsoredComponent) {
                // Without a monetisation component, placeholder type 14 is cleared so it does not
                // stay in its loading state.
                dealsRecyclerAdapter.setPlaceholderState(14, null)
            }
            loadFlagship(searchTerm)
        }
    }

    /**
     * Sends the search tracking event with the user's location, store, filters, category and
     * current page.
     */
    private fun trackSearch() {
        val userArea = sharedPreferences.getUserArea()
        val selectedCity = sharedPreferences.getSelectedCity()
        val selectedArea = sharedPreferences.getSelectedArea()
        SearchTracker.trackSearch(
            userArea, sharedPreferences.tryToGetStoreID(), selectedCity, selectedArea, queryFilters,
            searchCategory, categoryId, sharedPreferences.getCurrentLanguage(), searchTerm, categoryName, currentPage
        )
    }

    /**
     * Clears the adapter and error layout, shows progress and blocks touches until the in-flight
     * stream reports loading as finished. Sort returns to relevance and the category id and name
     * are emptied, so the next request is not narrowed by them.
     */
    private fun resetListing() {
        searchCallback?.onFilterReset()
        updateFilterIcon(false)
        dealsRecyclerAdapter.clearItems()
        binding.plpErrorLayout.root.gone()
        showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // The filter reset happens inside updateFilterIcon(false), which also resets queryFilters.
        sortBy = "relevance"
        categoryId = ""
        categoryName = ""
    }

    /**
     * With ads on, page components are observed only after an ad response arrives, and again for
     * every later one. With ads off, they are observed at once without ad data.
     */
    private fun observeCriteo() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            adtechViewModel.criteoLiveData.observe(viewLifecycleOwner) { response: CriteoResponse? ->
                observePageComponents(response)
            }
        } else {
            observePageComponents()
        }
    }

    /**
     * replaceList true swaps the adapter's items for the given list, and false appends them. The
     * banner title and sort option are sent only when a banner exists.
     */
    private fun setProducts(
        products: List<SingleSourceContract>,
        page: String,
        listType: String,
        pageOffset: Int?,
        replaceList: Boolean = true
    ) {
        dealsRecyclerAdapter.setPageInfo(page, pageOffset, totalPages)
        if (!pageBanner.isNullOrEmpty()) {
            dealsRecyclerAdapter.setBannerTitle(pageBanner)
            dealsRecyclerAdapter.setSortOption(sortBy)
        }
        productListType = listType
        dealsRecyclerAdapter.setItemsAndRefresh(products, replaceList)
    }

    /**
     * Observed only when upsell is enabled. Any delete event removes every type 4 row.
     */
    private fun observeUpSellDelete() {
        if (searchViewModel.isUpSellEnabled()) {
            UpSellCarouselController.upSellDeleteCarousel.observe(viewLifecycleOwner) {
                dealsRecyclerAdapter.removeMatchingHolders(adapterItems, 4)
            }
        }
    }

    /**
     * show true still hides the row while no sibling categories are stored.
     */
    private fun showSiblingCategoryList(show: Boolean) {
        if (show && !siblingCategories.isNullOrEmpty()) {
            binding.rvSiblingCategories.visible()
            return
        }
        binding.rvSiblingCategories.gone()
    }

    private fun observeSponsoredProducts() {
        searchViewModel.getFlagshipFlowLiveData().observe(viewLifecycleOwner) { sponsoredProducts: FlagshipViewItem? ->
            showSponsoredProducts(sponsoredProducts)
        }
    }

    /**
     * In the dynamic flow, the busy state applies when the page header has no top navigation, or
     * when busy state is enabled and both the store and its store type are busy. In the other flow
     * it needs busy state enabled, NOW delivery and a busy store.
     */
    private fun isBusyStateVisible(): Boolean {
        if (dynamicPageStructure.isSupported()) {
            if (!EventBus.pageHeader().hasTopNavigations()) {
                return true
            }
            if (PageStructureHelper.isBusyStateEnabled(pageStructure) &&
                PageStructureHelper.isStoreBusy() &&
                PageStructureHelper.isStoreTypeBusy(sharedPreferences.getStoreType())
            ) {
                return true
            }
        } else {
            if (PageStructureHelper.isBusyStateEnabled(pageStructure) &&
                sharedPreferences.getDeliveryType() == DeliveryTypeCategory.NOW &&
                PageStructureHelper.isStoreBusy()
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Each structure emission sets up the tabs, strips the express-now part from both filters, and
     * then either starts loading or hides the overlay when the store is busy. Every emission also
     * sends a tab impression event.
     */
    private fun observePageStructure() {
        pageStructureViewModel.pageStructureLiveData.observe(viewLifecycleOwner) { structure: PageStructure? ->
            pageStructure = structure
            if (structure != null) {
                pageStructureViewModel.onPageStructureReceived()
            }
            if (dynamicPageStructure.isSupported()) {
                setupDynamicTabs()
            } else {
                setupTabs()
            }
            if (isBusyStateVisible()) {
                pageStructure?.let { showTabInfo(it) }
            }
            // Both filters are normalized: categoryFilter, which the deeplink branch of
            // loadProducts reads, and the active queryFilters.
            categoryFilter = ProductPriceHelper.stripExpressNowParam(categoryFilter)
            queryFilters = ProductPriceHelper.stripExpressNowParam(queryFilters)
            updateBusyStateVisibility()
            if (!isBusyStateVisible()) {
                applyFiltersAndLoad()
            } else {
                hideProgressBar(binding.progressLayout.root)
            }
            trackEvent(
                "new_journey_tab_impression",
                AnalyticsHelper.getTabLabel(PageStructureHelper.isTopNavigationAvailable(structure)),
                "non_interaction"
            )
        }
    }

    /**
     * Marks the "slp" path as fetched before reloading. Results arrive through pageComponentsFeed,
     * which observePageComponents watches.
     */
    private fun loadPageComponents() {
        pageStructureViewModel.pagePath = "slp"
        pageStructureViewModel.fetchedPaths["slp"] = true
        pageStructureViewModel.reloadTabContent(true)
    }

    /**
     * Recommendations are set up only when a recommendation widget id is configured.
     */
    private fun setupNoResultRecommendations() {
        if (!AppConfig.getRecommendationWidgetId().isNullOrEmpty()) {
            setupRecommendations(context, binding.recommendedProducts.recommendedProductsRecyclerView)
        }
    }

    /**
     * Requests ads for the search keyword and the joined ids of the given products, only when the
     * ad flag is on.
     */
    private fun loadCriteo(products: List<SingleSourceContract>?) {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            adtechViewModel.getCriteo(
                "search",
                mapOf("keywords" to searchTerm.orEmpty(), "item" to ProductPriceHelper.joinProductIds(products.orEmpty()))
            )
        }
    }

    /**
     * Only the first placement's products are shown. An empty placement list or a noResults event
     * removes the buy-again row.
     */
    private fun observeSingleSource() {
        personalizationViewModelSingleSource.placements.observe(viewLifecycleOwner) { responses: List<PlacementData>? ->
            if (!responses.isNullOrEmpty()) {
                showBuyAgainCarousel(responses[0].singleSourceProducts as List<SingleSourceProduct>)
            } else {
                showBuyAgainCarousel(null)
            }
        }
        personalizationViewModelSingleSource.noResults.observe(viewLifecycleOwner) { _: Boolean? ->
            showBuyAgainCarousel(null)
        }
    }

    private fun observePersonalizedProducts() {
        searchViewModel.getSponsorProductList().observe(viewLifecycleOwner) { products: List<SingleSourceProduct>? ->
            showSingleSourceProducts(products)
        }
    }

    /**
     * indexOfProduct returns -1 when the product is not in the adapter, and nothing is inserted
     * then. Otherwise a type 4 carousel row goes one past the position insertPositionAfter
     * computes from the items and the span count.
     */
    private fun observeUpSellAddToCart() {
        if (searchViewModel.isUpSellEnabled()) {
            UpSellCarouselController.addToCartData.observe(viewLifecycleOwner) { productId: Any ->
                val position = dealsRecyclerAdapter.indexOfProduct(productId.toString())
                if (position == -1) {
                    return@observe
                }
                val insertPosition = insertPositionAfter(position, dealsRecyclerAdapter.getItems(), getSpanCount()) + 1
                val data = CustomTypeData(4, insertPosition)
                data.dataObj = DataHolder2.UpsellCarouselDataHolder(productId.toString())
                dealsRecyclerAdapter.replaceHolders(adapterItems, data)
            }
        }
    }

    /**
     * Ignored when nothing changed. In the new journey, the page structure is reloaded, its
     * observer restarts loading, and the ad request is allowed again. Otherwise filters return to
     * the default title and products reload.
     */
    private fun onAddressChanged(hasChanged: Boolean) {
        if (hasChanged) {
            searchCallback?.onAddressChanged()
            if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
                showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
                pageStructureViewModel.loadPageStructure()
                isCriteoRequestPending = true
            } else {
                queryFilters = filterCallback?.getFilterTitle()
                applyFiltersAndLoad()
            }
        }
    }

    private fun initAddressObserver() {
        observeAddressChange()
    }

    /**
     * Clears productList and restarts from page 0. With the category prefix on, a non-empty filter
     * becomes "prefix:filter" and an empty one becomes the prefix alone. Example: prefix "cat" and
     * filter "brand:x" give "cat:brand:x".
     */
    private fun applyFiltersAndLoad(isFilterApplied: Boolean = false) {
        updateBusyStateVisibility()
        productList.clear()
        updateFilterIcon(queryFilters != filterCallback?.getFilterTitle())
        if (isCategoryPrefixEnabled && !queryFilters.isNullOrEmpty()) {
            queryFilters = "$categoryPrefix:$queryFilters"
            loadProducts(firstPage, 0, isFilterApplied)
            return
        }
        if (isCategoryPrefixEnabled && queryFilters.isNullOrEmpty()) {
            queryFilters = categoryPrefix
        }
        loadProducts(firstPage, 0, isFilterApplied)
    }

    /**
     * Records the page and offset even when no request is sent. A request goes out only while page
     * is below totalPages; for example, with totalPages 3, page 3 sends nothing.
     */
    override fun loadNextPage(page: Int, pageOffset: Int?) {
        currentPage = page
        this.pageOffset = pageOffset
        if (page < totalPages && context != null) {
            searchViewModel.searchProducts(
                sharedPreferences.tryToGetStoreID(),
                searchTerm ?: "",
                sharedPreferences.getCurrentLanguage(),
                queryFilters,
                sortBy,
                "40".toInt(),
                currentPage,
                sharedPreferences.getUserArea(),
                pageOffset = pageOffset,
                categoryId = categoryId,
                categoryName = categoryName,
                isSearchInstead = searchInsteadClicked
            )
        }
    }

    fun setSearchCallback(callback: SearchCallback) {
        searchCallback = callback
    }

    /**
     * Ignored while the progress overlay is visible. The context must be a
     * SearchProductListActivity, because the cast throws otherwise.
     */
    override fun onFilterClicked() {
        if (!binding.progressLayout.root.isVisibleView()) {
            val context = context
            if (context != null) {
                (context as SearchProductListActivity).openFilterSheet()
            }
        }
    }

    fun setFilterCallback(callback: CategoryFilterCallback) {
        filterCallback = callback
    }

    /**
     * Resets to the default filter title and reloads, with isFilterApplied passed as true.
     */
    override fun onClearFilters() {
        queryFilters = filterCallback?.getFilterTitle()
        applyFiltersAndLoad(true)
    }

    /**
     * Returns the grid's span count, or 1 for a list manager.
     */
    fun getSpanCount(): Int {
        return if (binding.productsGrid.layoutManager is GridLayoutManager) {
            (binding.productsGrid.layoutManager as GridLayoutManager).spanCount
        } else {
            1
        }
    }

    override fun onCriteoViewed(criteo: Criteo?) {
        if (criteo != null) {
            CriteoTracker.trackView(criteo)
        }
    }

    /**
     * A known ad is tracked and its cta URL opened as a possible promotion. Without one, the plain
     * URL is opened only if it is non-empty.
     */
    override fun onCriteoClicked(url: String?, criteo: Criteo?) {
        criteo?.let {
            CriteoTracker.trackClick(it)
            DeepLinkNavigator.navigate(it.ctaUrl ?: "", isPotentialPromotional = true)
        } ?: run {
            if (!url.isNullOrEmpty()) {
                DeepLinkNavigator.navigate(url)
            }
        }
    }

    /**
     * Forwards to the cart view model, which reports back through the listener.
     */
    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        addUpdateViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    override fun onFilterBarShown() {}

    /**
     * A new filter is appended with "&" when the view model allows appending and it is not already
     * present, ignoring case. A filter already present is removed. Otherwise a filter whose facet
     * already appears clears the whole string, and a new facet is appended. Each path ends in
     * applyQueryFilters with the sort attached after the "sort_by_id" marker.
     */
    override fun onQuickFilterClick(filter: String?) {
        if (isFilterUpdating) {
            return
        }
        val isAppended = searchViewModel.shouldAppendFilter(filter, categoryId) &&
            queryFilters?.let { filters -> filter?.let { filters.contains(it, true) } } != true
        if (isAppended) {
            queryFilters = "$queryFilters&$filter"
        }
        // Blocks further taps until the in-flight stream reports that loading has ended.
        isFilterUpdating = true
        if (isAppended) {
            queryFilters?.let { applyQueryFilters(it + "sort_by_id" + sortBy) }
            return
        }
        // Selecting an already applied filter removes it
        if (queryFilters?.let { filters -> filter?.let { filters.contains(it, true) } } == true) {
            if (filter != null) {
                // Example: "a:1&b:2" with filter "a:1" drops "a:1&" and leaves "b:2". The final
                // "&&" replace joins the parts around a removed middle filter.
                queryFilters
                    ?.replace("&$filter", "")
                    ?.replace("$filter&", "")
                    ?.replace(filter, "")
                    ?.replace("&&", "&")
                    ?.let { applyQueryFilters(it + "sort_by_id" + sortBy) }
            }
            return
        }
        if (!StringUtils.isEmpty(queryFilters)) {
            val parts = filter?.split(":")
            if (parts != null) {
                // Example: filters "brand:x" and tap "brand:y" give "", which applyQueryFilters
                // turns into the default filter title. Filters "brand:x" and tap "size:m" give
                // "brand:x&size:m".
                queryFilters = if (queryFilters?.contains(parts[0]) == true) "" else "$queryFilters&$filter"
            }
        } else {
            queryFilters = filter
        }
        queryFilters?.let { applyQueryFilters(it + "sort_by_id" + sortBy) }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_search_product_listing
    }

    /**
     * In the dynamic flow, a tab choice saves the navigation id, relaunches the start screen and
     * finishes this activity. In the other flow, it sets the delivery type from the page type,
     * tracks the choice, and reloads products and extra rows unless the store is busy.
     */
    override fun onTopNavigationSelected(topNavigationBar: TopNavigationBar?) {
        if (dynamicPageStructure.isSupported()) {
            pageStructureViewModel.setTopNavigationId(topNavigationBar?.id)
            trackEvent("journey_selection_tab", null, "interaction")
            IntentRouter.launchScreen(0, context, false)
            activity?.finish()
        } else {
            if (topNavigationBar != null) {
                if (topNavigationBar.pageType == "Homepage") {
                    sharedPreferences.setDeliveryType(DeliveryTypeCategory.STANDARD)
                } else {
                    sharedPreferences.setDeliveryType(DeliveryTypeCategory.NOW)
                }
            }
            if (sharedPreferences.getDeliveryType() == DeliveryTypeCategory.STANDARD) {
                trackEvent("shop_all_items_clicked", "productsearch", "interaction")
            } else {
                trackEvent("shop_now_click", "productsearch", "interaction")
                // The add-item layout is hidden for the NOW choice only.
                binding.addItemLayout.root.hideView()
            }
            updateBusyStateVisibility()
            if (pageStructure != null && !isBusyStateVisible()) {
                if (sharedPreferences.getDeliveryType() != null) {
                    reloadProducts()
                }
                loadFlagship(searchTerm)
                loadBuyAgainCarousel(searchTerm)
            }
        }
    }

    /**
     * Sets up the view and every subscription before any request goes out. It then either shows
     * the listing error header or starts the first load, and finally wires impressions,
     * placeholders, observers and personalization.
     */
    override fun initiView() {
        pageStructureViewModel.setShouldRefresh(false)
        pageStructureViewModel.pageId = dynamicPageStructure?.pageStructureUid
        pageStructureViewModel.loadTopNavigation()
        binding.filterbar.binding.tvResultCount.text = localizedString(R.string.fetching_products)
        binding.filterbar.setClickListner(this)
        binding.slpBackToTop.setOnClickListener { onBackToTopClicked() }
        ViewUtils.setMargins(
            binding.productsGrid,
            resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin4),
            resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin4),
            resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin4),
            resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin4)
        )
        // The first adapter uses card type 9, which setupLayoutManager turns into a two-column
        // grid.
        dealsRecyclerAdapter = ProductListAdapter2(
            context, this, currentPage.toString(), 9,
            "productsearch|" + AppUtils.encodeUrl(StringUtils.getNonNullString(searchTerm)),
            this, this, categoryName, false, false, searchTerm, "productsearch", "productsearch"
        )
        dealsRecyclerAdapter.setViewMode(9)
        updateLayoutManager(9)
        binding.filterbar.currentCardType = 9
        binding.productsGrid.adapter = dealsRecyclerAdapter
        // The grid starts with nested scrolling off. The scroll listeners below turn it on once
        // the header has been scrolled past or the grid has scrolled.
        ViewCompat.setNestedScrollingEnabled(binding.productsGrid, false)
        binding.nestedScrollView.isSmoothScrollingEnabled = true
        binding.nestedScrollView.isNestedScrollingEnabled = true
        // Header height is read on every scroll, once the views are laid out. The nested scroll
        // listener compares scrollY against this value.
        // The scroll listener is registered only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isScrollAnimationEnabled = FeatureToggleHelperImp.isFeatureSupported("products_listing_scroll_animation")
            binding.nestedScrollView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                    val headerHeight = binding.headerContainer.height + binding.toolbarLayout.height + binding.searchBarLayout.height
                    onNestedScrollChanged(headerHeight, isScrollAnimationEnabled, view, scrollX, scrollY, oldScrollX, oldScrollY)
                }
            )
        }
        binding.nestedScrollView.setScrollStateListener(object : MafNestedScrollView.ScrollStateListener {
            override fun onScrollStateChanged(state: Int) {
                Logger.debug("State is : $state")
                // When the custom scroll view reports state 0, the bottom animation restarts and
                // the adapter, which was given this fragment as its page loader, checks whether
                // the last visible item needs the next page.
                if (state == 0) {
                    bottomElementAnimator.onScrollStarted((activity as BaseActivity).navigationView)
                    val visibleRange = VisibleItemsFinder.findVisibleItems(binding.productsGrid)
                    dealsRecyclerAdapter.loadNextPageIfNeeded(visibleRange.lastVisiblePosition())
                }
            }
        })
        binding.productsGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // On idle or settling, back-to-top is updated and nested scrolling follows whether
                // the grid is scrolled away from its top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    updateBackToTop(binding.productsGrid)
                    ViewCompat.setNestedScrollingEnabled(
                        binding.productsGrid, binding.productsGrid.computeVerticalScrollOffset() > 0
                    )
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateBackToTop(binding.productsGrid)
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // The new delivery-slot header replaces the activity's own one. The old one is hidden, and
        // the activity's field is pointed at the new view.
        val deliverySlotHeaderView = DeliverySlotHeaderView(activity, null)
        deliverySlotHeaderView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        (activity as BaseActivity).deliverySlotLayout.hideView()
        binding.headerContainer.addView(deliverySlotHeaderView, 0)
        (activity as BaseActivity).deliverySlotLayout = deliverySlotHeaderView
        // Search results are handled on the main thread. Each state first hides the search-instead
        // link, then goes to the no-results, error or success branch.
        compositeDisposable.add(
            searchViewModel.getProductResultSubject()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ state ->
                    binding.searchInsteadLayout.root.gone()
                    if (state is SearchProductState.NoResults) {
                        logSearchEvent(searchType, searchTerm, false)
                        hideProgressBar(binding.progressLayout.root)
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        foodPos = state.foodPos ?: defaultPage
                        expressPos = state.expressPos ?: defaultPage
                        nonFoodPos = state.nonFoodPos ?: defaultPage
                        if (hasFilterQuery) {
                            showNoFilterResults()
                        } else {
                            showNoResults()
                        }
                    } else if (state is SearchProductState.Error) {
                        logSearchEvent(searchType, searchTerm, false)
                        hideProgressBar(binding.progressLayout.root)
                        trackViewSearchResults(0)
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        foodPos = state.foodPos ?: defaultPage
                        expressPos = state.expressPos ?: defaultPage
                        nonFoodPos = state.nonFoodPos ?: defaultPage
                        // An empty state is shown only when the adapter is empty or the failed
                        // request was for the first page. A failed later page keeps the products
                        // already shown.
                        if (dealsRecyclerAdapter.itemCount <= 0 || currentPage == firstPage) {
                            trackSearch()
                            if (hasFilterQuery) {
                                showNoFilterResults()
                            } else {
                                showNoResults()
                            }
                        }
                    } else if (state is SearchProductState.Success) {
                        // The analytics, image caching, result count and ad request here run for
                        // every success, before the check that the result belongs to the current
                        // term.
                        setFilterSortViewContent()
                        logSearchEvent(searchType, searchTerm, true)
                        ProductPriceHelper.cacheProductImages(state.products, context)
                        trackViewSearchResults(state.totalResults)
                        binding.filterbar.setSwNowSwitchEnable(true)
                        resultCount = state.totalResults
                        foodPos = state.foodPos ?: defaultPage
                        expressPos = state.expressPos ?: defaultPage
                        nonFoodPos = state.nonFoodPos ?: defaultPage
                        pageBanner = state.pageBanner
                        categoryFilters = state.breadCrumb
                        // Only the first success with products sends the ad request, and the flag
                        // stays cleared until an address change.
                        if (isCriteoRequestPending && !state.products.isNullOrEmpty()) {
                            loadCriteo(state.products)
                            isCriteoRequestPending = false
                        }
                        // Only a state whose linkId equals the current term updates pagination,
                        // products, quick filters and categories. Results for any other term stop
                        // here.
                        if (searchTerm.equals(state.linkId)) {
                            if (!state.products.isNullOrEmpty() && resultCount > 0) {
                                val context = context
                                if (context != null) {
                                    val keyword = searchTerm ?: ""
                                    val storeId = AppConfig.getSelectedCountry(context)?.storeId ?: ""
                                    val searchSource = if (!categoryName.isNullOrEmpty()) {
                                        "search_category_suggested"
                                    } else if (!searchType.isNullOrEmpty()) {
                                        "suggested"
                                    } else {
                                        "native"
                                    }
                                    val event = EventFactory.searchResults(
                                        keyword, "productsearch", storeId, state.totalResults, searchSource,
                                        "non_interaction", AppConfig.getUserLoginStatus()
                                    )
                                    event.params?.putAll(AnalyticsHelper.getCommonParams(sharedPreferences))
                                    AnalyticsTracker.getInstance(context).trackEvent(event)
                                }
                            }
                            // The spell-correction link appears only for non-empty results with
                            // the feature on and a correction present.
                            if (resultCount > 0 && FeatureToggleHelperImp.isFeatureSupported("search_instead")) {
                                if (!state.spellCorrection.isNullOrEmpty()) {
                                    isSearchInstead = true
                                    showSearchInstead(searchTerm, state.spellCorrection)
                                }
                            }
                            // These fields drive loadNextPage. nextOffset becomes the offset for
                            // the next request.
                            totalPages = state.totalPages
                            currentPage = state.currentPage
                            pageOffset = state.nextOffset
                            productListType = state.screenName
                            hasQuickFilters = !state.quickFilters.isNullOrEmpty()
                            try {
                                if (hasQuickFilters) {
                                    if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
                                        // In the new journey the expressNow quick filter is
                                        // removed, since tabs already cover that choice.
                                        state.quickFilters = state.quickFilters.filter { it.code != "expressNow" }
                                    }
                                    // The cast and setFilters run inside a try block, so a failure
                                    // only logs and leaves the quick filter row as it was.
                                    binding.quickfilter.setFilters(
                                        state.quickFilters as ArrayList<QuickFilterModel?>, this
                                    )
                                    binding.quickfilter.visibility = View.VISIBLE
                                } else {
                                    binding.quickfilter.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                Logger.error("Exception$e")
                            }
                            hideListingHeaders()
                            // The first page starts a fresh list and scrolls to the top. Example:
                            // currentPage 0 of totalPages 1 sets lastPageReached to true.
                            if (currentPage == firstPage) {
                                productList.clear()
                                lastPageReached = state.currentPage + 1 >= state.totalPages
                                binding.productsGrid.scrollToPosition(0)
                                binding.nestedScrollView.smoothScrollTo(0, 0)
                            }
                            // The add-item layout is shown only when it is not already showing,
                            // the products contain amendable orders, the feature is on and the
                            // cart is not restricted.
                            if (binding.addItemLayout.showLayout != true &&
                                ProductPriceHelper.hasAmendableOrders(state.products) &&
                                FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled") &&
                                !AppConfig.isCartRestricted()
                            ) {
                                binding.addItemLayout.root.visibility = View.VISIBLE
                                cartAddVisible = true
                            } else {
                                cartAddVisible = false
                            }
                            // Evaluated before the new products are added. A first page rebinds
                            // the whole productList, while later pages append only the new items.
                            val isFirstPage = productList.size == 0 || currentPage == firstPage
                            state.products?.let { productList.addAll(it) }
                            searchViewModel.filterResultsFromResponse(state.facets, state.sorts)
                            showResultCount(resultCount)
                            if (isFirstPage) {
                                setProducts(productList, currentPage.toString(), "listing", pageOffset)
                                // Resources.getSystem gives the full display height. The grid is
                                // sized to that height minus the toolbar.
                                val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                                val appBarHeight = (activity as BaseActivity).toolbar.height
                                binding.productsGrid.setViewHeight(screenHeight - appBarHeight)
                            } else {
                                state.products?.let {
                                    setProducts(it, currentPage.toString(), "listing", pageOffset, false)
                                }
                            }
                            // With category circles on, siblings come from the categorization tree
                            // minus the current quick filters. Otherwise the list is set to null,
                            // which hides the row through observeSiblingCategories.
                            if (FeatureToggleHelperImp.isChildCategoryCirclesSupported()) {
                                val siblings = filterSiblingCategories(state.quickFilters, state.queryCategorizationTree)
                                searchViewModel.getLevelTwoCategoryFilter().value = siblings
                            } else {
                                searchViewModel.getLevelTwoCategoryFilter().value = null
                            }
                            isFirstLoad = false
                        }
                    }
                }, { throwable -> Logger.logException(throwable) })
        )
        compositeDisposable.add(
            searchViewModel.searchInFlightLiveData()
                .observeOn(schedulersProvider.main())
                .subscribe({ isLoading ->
                    if (isLoading) {
                        showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    } else {
                        // This re-enables onQuickFilterClick once the request has finished.
                        isFilterUpdating = false
                        hideProgressBar(binding.progressLayout.root)
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }, { throwable -> Logger.logException(throwable) })
        )
        // Loaded filters go to the filter callback with the term and result count, or as an empty
        // list. The applied count then updates the bottom bar.
        compositeDisposable.add(
            searchViewModel.filterState
                .observeOn(schedulersProvider.main())
                .subscribe({ state ->
                    if (state is FilterResult.Error) {
                        Logger.logError(state.error)
                    } else {
                        val filtersState = state as FilterResult.Loaded
                        if (filtersState.filters.isNotEmpty()) {
                            filterCallback?.onFiltersLoaded(
                                filtersState.filters, StringUtils.getNonNullString(searchTerm), resultCount
                            )
                        } else {
                            filterCallback?.onFiltersLoaded(emptyList(), "")
                        }
                        appliedFilterCount.value = filterCallback?.getResultCount() ?: 0
                    }
                }, { throwable -> Logger.logException(throwable) })
        )
        // Filter updates only refresh the callback's category selection and the applied count.
        compositeDisposable.add(
            searchViewModel.filterUpdates
                .observeOn(schedulersProvider.main())
                .subscribe({ state ->
                    if (state is FilterResult.Error) {
                        Logger.logError(state.error)
                    } else {
                        filterCallback?.updateCategorySelection((state as FilterResult.Loaded).filters)
                        appliedFilterCount.value = filterCallback?.getResultCount() ?: 0
                    }
                }, { throwable -> Logger.logException(throwable) })
        )
        // Paged single-event responses are routed through onSearchProductReceived.
        searchViewModel.getSearchProductSingleLiveEvent().observe(viewLifecycleOwner) { product: SearchV3Product? ->
            product?.let { onSearchProductReceived(it) }
        }
        hideListingHeaders()
        searchCallback?.onViewInitialized()
        // A listing with the search error flag "yes" shows the error text in quotes and does not
        // load anything.
        if (listingName != null && "yes" == isSearchError) {
            binding.listingNameLayout.visibility = View.VISIBLE
            binding.listingHeader.listingNameText.text = String.format("\"%s\"", textError)
        } else {
            // Products kept from an earlier view are rebound before loading starts again.
            if (productList.isNotEmpty()) {
                try {
                    setProducts(productList, firstPage.toString(), "listing", pageOffset)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            loadInitialContent()
        }
        initAddressObserver()
        productImpressionHelper.setLanguage(sharedPreferences.getCurrentLanguage())
        // The impression tracker is reset and set up for this screen and term, then attached to
        // the grid.
        productImpressionHelper.reset()
        productImpressionHelper.setScreenType("productsearch")
        productImpressionHelper.setListName(searchTerm ?: "")
        productImpressionHelper.setSearchQuery(searchTerm ?: "")
        productImpressionHelper.attachToRecyclerView(
            binding.productsGrid, dealsRecyclerAdapter, "search|$searchTerm", false, searchTerm
        )
        // Placeholders are set to Loading before the observers and personalization requests, so
        // each extra row starts in a loading state.
        initCustomItemPlaceholders()
        observeData()
        loadPersonalization()
        addRemoveProductAnalytics = ProductAnalyticsTracker(requireContext())
        val helper = AddRemoveProductHelper(
            requireContext(),
            sharedPreferences,
            addRemoveProductAnalytics,
            CarrefourApplication.getInstance().getAppComponent().getTrackingManager()
        )
        addRemoveProductHelper = helper
        helper.setSearchTerm(searchTerm)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    ) {
        // An empty entry number makes the call do nothing, and the listener is not called.
        if (entryNumber.isNotEmpty()) {
            addUpdateViewModel.removeFromCart(
                entryNumber, offerId, false, productCartUpdateCallback, isExpress = isExpress
            )
        }
    }

    /**
     * Splits the input at the "sort_by_id" marker into filters and sort. Without the marker, the
     * whole input is the filter and the current sort is kept. Example:
     * "brand:x&size:msort_by_idprice" gives filters "brand:x&size:m" and sort "price". It then
     * restarts from page 0 with that filter and sort.
     */
    fun applyQueryFilters(queryFilters: String) {
        var filters = queryFilters.substringBefore("sort_by_id", queryFilters)
        val sort = queryFilters.substringAfter("sort_by_id", sortBy ?: "")
        // Removes any "sort_by_id:<sort>" part left inside the filter text, then joins the
        // remaining parts again.
        if (filters.contains(sort, true)) {
            filters = filters
                .replace("&sort_by_id:$sort", "")
                .replace("sort_by_id:$sort&", "")
                .replace("sort_by_id:$sort", "")
                .replace("&&", "&")
        }
        hasFilterQuery = true
        // The overlay and touch block are shown only when the previous page was 0.
        if (currentPage == 0) {
            showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
        // An empty filter falls back to the default title, and the filter icon is active only when
        // filters are left.
        this.queryFilters = if (StringUtils.isEmpty(filters)) filterCallback?.getFilterTitle() else filters
        productList.clear()
        currentPage = firstPage
        pageOffset = 0
        sortBy = sort
        updateFilterIcon(!StringUtils.isEmpty(filters))
        if (isCategoryLevelQuery()) {
            categoryId = ""
            categoryName = ""
        }
        searchViewModel.searchProducts(
            sharedPreferences.tryToGetStoreID(),
            searchTerm ?: "",
            sharedPreferences.getCurrentLanguage(),
            this.queryFilters,
            sortBy,
            "40".toInt(),
            currentPage,
            sharedPreferences.getUserArea(),
            pageOffset = pageOffset,
            categoryId = categoryId,
            categoryName = categoryName,
            isSearchInstead = searchInsteadClicked
        )
    }

    override fun onNowSwitchChanged(isChecked: Boolean) {}

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener
    ) {
        // A null entry number is sent as "".
        addUpdateViewModel.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
    }

    override fun onSortOptionsShown() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before readArguments and before any injected field is used.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        Args.readArguments(this)
    }

    override fun onDestroyView() {
        // Clears the subscriptions without disposing the container, so initiView can add new ones
        // for the next view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Disposal is permanent. Impressions, the adapter binding, the shared price range and the
        // page structure view model's state are also released here.
        compositeDisposable.dispose()
        productImpressionHelper.reset()
        binding.productsGrid.adapter = null
        PriceRangeFilterQuery.minPrice = ""
        PriceRangeFilterQuery.maxPrice = ""
        if (::pageStructureViewModel.isInitialized) {
            pageStructureViewModel.onManualCleared()
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Re-tracks visible items and lines the tab up with any delivery type changed while the
        // screen was away.
        productImpressionHelper.trackVisibleItems(binding.productsGrid, true)
        syncTabWithDeliveryType(null)
    }

    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        amendOrderViewModel.amendOrder(body!!, editOrdersCallback)
    }

    override fun onSortClicked() {
        val context = context
        if (context != null) {
            // The context must be a SearchProductListActivity, because the cast throws otherwise.
            // The sheet receives the same search source classification used for analytics.
            val activity = context as SearchProductListActivity
            val searchSource = if (!categoryName.isNullOrEmpty()) {
                "search_category_suggested"
            } else if (!searchType.isNullOrEmpty()) {
                "suggested"
            } else {
                "native"
            }
            activity.openSortSheet(
                pageType = "productsearch",
                searchType = searchSource,
                searchKeyword = searchTerm ?: ""
            )
        }
    }

    override fun onNowSwitchClicked() {}

    /**
     * Argument keys are private, so newInstance and readArguments are the only way to write and
     * read them.
     */
    object Args {
        private const val KEY_CATEGORY_ID = "extra_categroyId"
        private const val KEY_CATEGORY_FILTER = "extra_categroyFilter"
        private const val KEY_CATEGORY_SEARCH = "extra_categroySearch"
        private const val KEY_FROM_DEEPLINK = "extra_fromDeeplink"
        private const val KEY_CATEGORY_NAME = "extra_categoryName"
        private const val KEY_CATEGORY_URL = "extra_categroyUrl"
        private const val KEY_LISTING_NAME = "extra_listingName"
        private const val KEY_QUERY_TEXT = "extra_queryText"
        private const val KEY_IS_EXTENDED_SEARCH = "extra_isExtendedSearch"
        private const val KEY_IS_SEARCH_ERROR = "extra_isSearchError"
        private const val KEY_TEXT_ERROR = "extra_textError"
        private const val KEY_SEARCH_TYPE = "search_type"

        /**
         * Copies every argument into the fragment's fields. Missing arguments leave all fields at
         * their defaults.
         */
        fun readArguments(fragmentProduct: SearchProductListingFragment) {
            val arguments = fragmentProduct.arguments
            if (arguments != null) {
                fragmentProduct.categoryId = arguments.getString(KEY_CATEGORY_ID)
                fragmentProduct.categoryName = arguments.getString(KEY_CATEGORY_NAME)
                fragmentProduct.categorySearch = arguments.getString(KEY_CATEGORY_SEARCH)
                fragmentProduct.categoryFilter = arguments.getString(KEY_CATEGORY_FILTER)
                fragmentProduct.isFromDeeplink = arguments.getBoolean(KEY_FROM_DEEPLINK)
                fragmentProduct.categoryUrl = arguments.getString(KEY_CATEGORY_URL)
                fragmentProduct.listingName = arguments.getString(KEY_LISTING_NAME)
                // Deeplink launches take the term from the category search key, and all other
                // launches take it from the query text key.
                fragmentProduct.searchTerm = arguments.getString(
                    if (!fragmentProduct.isFromDeeplink) KEY_QUERY_TEXT else KEY_CATEGORY_SEARCH
                )
                fragmentProduct.isExtendedSearch = arguments.getBoolean(KEY_IS_EXTENDED_SEARCH)
                fragmentProduct.isSearchError = arguments.getString(KEY_IS_SEARCH_ERROR)
                fragmentProduct.textError = arguments.getString(KEY_TEXT_ERROR)
                fragmentProduct.searchType = arguments.getString(KEY_SEARCH_TYPE)
            }
        }

        /**
         * Null strings are stored as "" and null booleans as false, so readArguments later returns
         * non-null values for every key.
         */
        fun newInstance(
            categoryId: String?,
            categoryFilter: String?,
            categorySearch: String?,
            fromDeeplink: Boolean?,
            categoryName: String?,
            categoryUrl: String?,
            listingName: String?,
            queryText: String?,
            isExtendedSearch: Boolean?,
            isSearchError: String?,
            textError: String?,
            searchType: String?
        ): SearchProductListingFragment {
            return FragmentArgumentsBuilder.create()
                .putString(KEY_CATEGORY_ID, categoryId ?: "")
                .putString(KEY_CATEGORY_FILTER, categoryFilter ?: "")
                .putString(KEY_CATEGORY_SEARCH, categorySearch ?: "")
                .putBoolean(KEY_FROM_DEEPLINK, fromDeeplink ?: false)
                .putString(KEY_CATEGORY_NAME, categoryName ?: "")
                .putString(KEY_CATEGORY_URL, categoryUrl ?: "")
                .putString(KEY_LISTING_NAME, listingName ?: "")
                .putString(KEY_QUERY_TEXT, queryText ?: "")
                .putBoolean(KEY_IS_EXTENDED_SEARCH, isExtendedSearch ?: false)
                .putString(KEY_IS_SEARCH_ERROR, isSearchError ?: "")
                .putString(KEY_TEXT_ERROR, textError ?: "")
                .putString(KEY_SEARCH_TYPE, searchType ?: "")
                .applyTo(SearchProductListingFragment()) as SearchProductListingFragment
        }
    }
}
