/*
 * Turns a screen's toolbar into a search bar that shows suggestions, live results and barcode
 * scanning over the screen's content, then hands the chosen term or category to a listing
 * activity. setContentView binds the toolbar views and calls setupSearchView, which subscribes to
 * the view model's history, trending, result and ad streams and wires the search widget and icons.
 * The flag inSearchResults is the shared state: showSearchResultsLayout sets it and resetToHome
 * clears it. The back callback, the focus listener and onResume all read it to decide between the
 * results overlay and the normal screen. The setSearchState methods record which header parts a
 * subclass wants, and restoreToolbarVisibility reapplies those choices after a search ends.
 */
package com.jalladex.carrefouruae.app.base

import callbacks.CriteoListener
import address.AddressViewModel2
import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.SearchResultListener
import com.jalladex.carrefouruae.R
import app.adapters.BrandSuggestionDTO
import app.adapters.SearchResultAdapter
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.categoryv2.activity.CategoryActivityV2
import com.jalladex.carrefouruae.feature.dorbetor.activity.DorbeTorActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchFlutterHolderActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchProductListingActivity
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.toCriteo
import com.jalladex.persistence.data.search.SearchHistoryEntity
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CriteoUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import app.analytics5.AnalyticsEvents
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import logging.Logger
import app.navigation.DeepLinkNavigator
import network.NetworkUtils
import app.scanning.ui.BarCodeSearchFragment
import app.scanning.ui.SearchBarCodeBottomSheet
import app.common.image.CashbackFormatter
import app.common.image.IntentRouter
import app.search.SearchHistoryState
import app.search.SearchResultState
import app.search.SearchViewModel
import session.AppSession
import callback.ComponentCallback
import app.home.layout.PageStructureHelper
import app.analytics3.AnalyticsTracker
import app.widget.bindSearchView
import app.widget.debounceClick
import app.widget.hide
import styling.SearchBarStyler
import androidx.appcompat.R as AppCompatR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR

abstract class BaseSearchActivity : BaseActivity(), SearchResultListener {

    /**
     * Supplies suggestion components, history, trending terms and the searchActionSubject result
     * stream. It is read from setContentView onward, so it must be set before a subclass calls
     * setContentView.
     */
    @Inject
    lateinit var mViewModel: SearchViewModel

    /**
     * Fetches the ad placements for the "searchTab" page, which observeCriteoData inserts into the
     * suggestion list.
     */
    @Inject
    lateinit var adsViewModel: AdtechViewModel

    @Inject
    lateinit var schedulersProvider: SchedulerProvider

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    /** The address view model of the addresses without a map (the legacy address flow). */
    fun getLegacyAddressViewModel(): AddressViewModel2 = addressViewModel

    /**
     * Passed to the result adapter and used to add journey parameters to the category-suggestion
     * analytics event.
     */
    @Inject
    lateinit var basedSharedPreferenceData: BaseSharedPreferences

    /**
     * Resolved from the application component on the first read of addressViewModelCached, not
     * when the activity is built.
     */
    private val addressViewModelLazy =
        lazy { AppSession.getInstance().getAppComponent().getAddressViewModel() }
    val addressViewModelCached: AddressViewModel get() = addressViewModelLazy.value

    private lateinit var searchAdapter: SearchResultAdapter
    /**
     * Stays 0 in this class, so the debounced listener submits any query that is non-empty after
     * trimming.
     */
    private var minSearchLength: Int = 0
    private lateinit var searchResultLayout: View
    private lateinit var searchResultList: RecyclerView
    private lateinit var searchBarLayout: ViewGroup
    protected lateinit var mSearchViewWidget: SearchView
    private lateinit var toolbarTitle: TextView
    private lateinit var categoryTitle: TextView
    private lateinit var searchIcon: AppCompatImageView
    private lateinit var profileIcon: AppCompatImageView
    private lateinit var logo: View
    private lateinit var backArrow: View
    private lateinit var flagIcon: ImageView

    /** Whether the search results layout is currently shown. */
    private var inSearchResults = false

    /**
     * True while a barcode scanner covers the content. onBackPressedDelegate checks it before the
     * search results, and onResume checks it before resuming scanning.
     */
    private var scanFragmentShown = false

    private var showLogo = false
    private var showBackArrow = false
    private var showToolbarTitle = false
    private var showSearchView = true
    private var iconifiedByDefault = false
    private var showFlagIcon = false

    /**
     * Written only by setCurrentCategoryId.
     */
    private var currentCat: String = ""

    private var searchSrcText: TextView? = null
    private var closeButton: ImageView? = null
    /**
     * Holds the last history list, and becomes an empty list when the user clears history.
     */
    private var recentSearches: List<SearchHistoryEntity>? = null
    private var scanButtonLayout: RelativeLayout? = null
    private var scanFragment: SearchBarCodeBottomSheet? = null
    private var hasTopNavigations = false

    /**
     * One listener is shared by every ad the adapter shows. It keeps no state, so the same
     * instance can serve all positions.
     */
    private val criteoCallback = CriteoClickListener()

    /**
     * Quiet time the search widget waits after the last keystroke before the query listener in
     * setupSearchView runs.
     */
    private val SEARCH_DEBOUNCE_MILLIS = 300L

    /**
     * Holds the Rx subscriptions to history and search results, and is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read once when the activity is built and used by the tab toolbar checks. applySearchBarStyle
     * and resetToHome fetch the structure again from FeatureToggleHelperImp at call time.
     */
    private val dynamicPageStructure: DynamicPageStructure? =
        FeatureToggleHelperImp.getDynamicPageStructure()

    /**
     * Set in setContentView from the "home.ecommerce.enable" toggle. When it is true, resetToHome
     * keeps the delivery slot and address bar hidden.
     */
    private var ecommerceDisabled = false

    /** True once the search bar is set up (setupSearchView has run). */
    var isSearchViewEnabled = false
        private set

    /**
     * Called by setContentView after setupSearchView, so a subclass can rely on the search views
     * and the adapter already being set up.
     */
    abstract fun setupSearchLayout()

    /**
     * Registered as enabled in onCreate, so each back press goes through onBackPressedDelegate
     * instead of the default finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDelegate()
        }
    }

    /**
     * Walks the suggestion components in order and starts the load each one needs. Nothing happens
     * when the view model has no components.
     */
    private fun refreshSearchSuggestions() {
        val suggestionComponents = mViewModel.getSuggestionComponents()
        if (suggestionComponents != null) {
            suggestionComponents.forEach { suggestionComponent ->
                when (suggestionComponent.bannerType) {
                    "ads-banner" -> {
                        // The in-flight flag stops a second ad request from starting while one is
                        // marked as running.
                        if (mViewModel.searchInFlightLiveData().value != true) {
                            adsViewModel.getCriteo("searchTab")
                            mViewModel.searchInFlightLiveData().onNext(true)
                        }
                    }

                    "recent-search" -> mViewModel.loadSearchHistory()
                    "trending-search" -> mViewModel.loadTrendingSearches()
                }
            }
            // Cleared after the loop, once per refresh, whatever the component types were.
            mViewModel.searchInFlightLiveData().onNext(false)
        }
    }

    /**
     * Passing false hides only the logo and leaves the back arrow as it was. Passing true also
     * hides the back arrow, because the two share one slot.
     */
    private fun setLogoAndBackArrowVisible(show: Boolean) {
        if (show) {
            setVisible(logo)
            setGone(backArrow)
        } else {
            setGone(logo)
        }
    }

    private fun setSearchViewVisible(show: Boolean) {
        if (show) setVisible(mSearchViewWidget) else setGone(mSearchViewWidget)
    }

    /**
     * When iconifiedByDefault is set, showing the title collapses the search widget to its icon,
     * and hiding the title expands it.
     */
    private fun setToolbarTitleVisible(show: Boolean) {
        if (show) setVisible(toolbarTitle) else setGone(toolbarTitle)
        if (iconifiedByDefault) mSearchViewWidget.setIconified(show)
    }

    /** Replaces the search view with the back arrow, the search icon and any non-empty titles. */
    private fun showHeaderTitles() {
        // The back arrow is shown before the titles, and setBackArrowVisible(true) also hides the
        // scan button and the logo.
        setGone(mSearchViewWidget)
        setBackArrowVisible(true)
        setVisible(searchIcon)
        if (!categoryTitle.text.isNullOrEmpty()) setVisible(categoryTitle)
        if (!toolbarTitle.text.isNullOrEmpty()) setVisible(toolbarTitle)
    }

    /**
     * Shows the given title in the toolbar when the toolbar title is enabled.
     */
    override fun onTitleUpdated(title: String?) {
        // Does nothing for a null or empty title, or when the current search state turned the
        // toolbar title off.
        if (!title.isNullOrEmpty()) {
            if (showToolbarTitle) {
                hideSearchView()
                setToolbarTitleVisible(true)
                toolbarTitle.text = title
            }
        }
    }

    /**
     * Needs both the id and the name. Otherwise only the keyboard is hidden and no screen opens.
     * The name, not the id, is saved as the history entry.
     */
    private fun openCategoryProductListing(catId: String?, catName: String?) {
        hideKeyboard()
        if (!catId.isNullOrEmpty() && !catName.isNullOrEmpty()) {
            mViewModel.saveSearchHistory(catName)
            val categoryProductListingIntent =
                Intent(
                    this,
                    CategoryProductListingActivity::class.java
                )
            categoryProductListingIntent.putExtra("categoryId", catId)
            categoryProductListingIntent.putExtra("categoryName", catName)
            // When the current screen is already a category listing, it is finished first, so the
            // new listing replaces it rather than stacking on it. The comparison ignores case.
            if (BaseActivity.analyticsScreenType.equals(SCREEN_CATEGORY_LISTING, ignoreCase = true))
                finish()
            startActivity(categoryProductListingIntent)
        }
    }

    /**
     * Chooses the analytics suggestion type from the kind of row that was tapped, then opens the
     * search listing with the trimmed term. A row that is neither trending nor history gets an
     * empty type.
     */
    private fun handleSuggestionClick(
        item: Any?,
        viewHolder: Any?,
        catId: String?,
        catName: String?
    ) {
        var suggestionType = ""
        // Trending rows never send the category-suggestion event, even when they carry a category
        // id.
        if (viewHolder is SearchResultAdapter.TrendingSearchAdapter.TrendingTermViewHolder) {
            suggestionType = "trending_search"
        } else {
            if (viewHolder is SearchResultAdapter.SearchHistoryAdapter.SearchHistoryItemViewHolder) suggestionType =
                "search_history"
            // The "search_category_suggested" event is sent only for non-trending rows that carry
            // a category id. For example, a history row "milk" with id "123" sends it with type
            // "search_history".
            if (!catId.isNullOrEmpty()) {
                val event = AnalyticsEvents.buildSearchEvent(
                    suggestionType, item as String, mViewModel.isAlgoliaEnabled(),
                    CountryConfigHelper.getCurrencyCode2(),
                    "search_category_suggested"
                ).apply {
                    params?.putAll(
                        AnalyticsTracker.buildJourneyParams(
                            basedSharedPreferenceData
                        )
                    )
                }
                analytics.AnalyticsTracker.getInstance(this).trackEvent(event)
            }
        }
        // Trimmed so history and the listing extras get "milk" rather than " milk ".
        val term = StringUtils.getTrimmedString(item as String?)
        openSearchProductListing(term, suggestionType, catId, catName)
    }

    /**
     * Initiates the search listing activity.
     */
    private fun openSearchProductListing(
        term: String,
        type: String,
        catId: String?,
        catName: String?
    ) {
        hideKeyboard()
        mViewModel.saveSearchHistory(term)
        val searchListing = Intent(this, SearchProductListingActivity::class.java)
        searchListing.putExtra(TERM, term)
        searchListing.putExtra(SEARCH_TERM, term)
        searchListing.putExtra(ONBOARDING_WARNING_SHOWN, true)
        searchListing.putExtra(SEARCH_TYPE, type)
        searchListing.putExtra("categoryId", catId)
        searchListing.putExtra("categoryName", catName)
        // The finish condition here compares against the search listing, unlike the category
        // listing, which compares against the category listing.
        if (BaseActivity.analyticsScreenType.equals(SCREEN_SEARCH_LISTING, ignoreCase = true))
            finish()
        startActivity(searchListing)
    }

    /**
     * Sends a "search_initiate" interaction tagged with the current screen type. The method is
     * "native_search" for focusing the field and "barcode_search" for opening the scanner.
     */
    private fun trackSearchInitiate(method: String) {
        AnalyticsTracker.sendEvent(
            this,
            "search_initiate", method, "interaction",
            BaseActivity.analyticsScreenType
        )
    }

    /**
     * Observes the Criteo data that is emitted and passes the matching ads to the adapter.
     */
    private fun observeCriteoData() {
        // Each ad in the response is matched to an "ads-banner" component by placementId and
        // inserted at that component's index. Components with no matching ad add nothing.
        adsViewModel.criteoLiveData.observe(this) { response ->
            response?.data?.let { ads ->
                mViewModel.getSuggestionComponents()?.forEachIndexed { index, component ->
                    if (component.bannerType == "ads-banner") {
                        ads.find { it.placementId == component.placementId }
                            ?.let {
                                searchAdapter.addCriteoAd(
                                    it.toCriteo(),
                                    criteoCallback,
                                    index
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * History arrives on the Rx stream and is handled on the UI scheduler. Errors are logged and
     * end this subscription.
     */
    private fun observeSearchHistory() {
        disposables.add(mViewModel.getSearchHistoryState().observeOn(schedulersProvider.ui())
            .subscribe(
                { state -> handleSearchHistory(state) },
                { throwable -> Logger.logException(throwable) })
        )
    }

    /**
     * Observe trending items LiveData.
     */
    private fun observeTrendingSearches() {
        mViewModel.getTrendingSearchResultLiveData().observe(this) { trendingResultList ->
            if (!trendingResultList.isNullOrEmpty()) {
                // The list goes at the position of the "trending-search" component. indexOfFirst
                // gives -1 when there is no such component, and a null component list also maps to
                // -1.
                val idx = mViewModel.getSuggestionComponents()
                    ?.indexOfFirst { it.bannerType == "trending-search" } ?: -1
                searchAdapter.addTrendingSearches(trendingResultList, idx)
            }
        }
    }

    /**
     * Removes the scanner views and shows the content again. It is used by the scanner's dismiss
     * callbacks and by the back press while scanning.
     */
    private fun clearSearchContent() {
        mScanFragmentLayout.removeAllViews()
        setVisible(mContentLayout)
        scanFragmentShown = false
        scanFragment = null
    }

    /**
     * Launches IntentRouter screen 4 with false, as the profile icon's action.
     */
    private fun openProfile() {
        IntentRouter.launchScreen(4, this, false)
    }

    /**
     * Results are used only while the search field has focus. An empty query only hides the
     * progress indicator.
     */
    private fun handleSearchResult(state: SearchResultState) {
        if (mSearchViewWidget.hasFocus()) {
            when {
                !StringUtils.isNullOrEmptySequence(mSearchViewWidget.query) -> {
                    hideErrorView()
                    when (state) {
                        is SearchResultState.Idle -> {
                            showProgress()
                        }

                        is SearchResultState.Empty -> {
                            // Drops an empty result for a query the user has since changed. For
                            // example, after typing "milk" then "milks", an Empty result with
                            // filter "milk" returns here because "milks" differs from "milk".
                            if (state.filter != null &&
                                StringUtils.trimToString(mSearchViewWidget.query) != StringUtils.getTrimmedString(state.filter)
                            ) {
                                return
                            }
                            hideProgress()
                            searchAdapter.addShowAllItem(state.filter)
                        }

                        is SearchResultState.Success -> {
                            if (state.filter != null &&
                                StringUtils.trimToString(mSearchViewWidget.query) != StringUtils.getTrimmedString(state.filter)
                            ) {
                                return
                            }
                            searchAdapter.replaceItems(state.searchResultItems)
                            // The overlay is opened only once. Later results just replace the
                            // adapter items.
                            if (!inSearchResults) {
                                showSearchResultsLayout()
                            }
                            hideProgress()
                            setVisible(searchResultList)
                        }
                    }
                }

                else -> hideProgress()
            }
        }
    }

    /**
     * Like search results, history is applied only while the field has focus. The list goes at the
     * "recent-search" component's index, or -1 when that component is missing.
     */
    private fun handleSearchHistory(state: SearchHistoryState) {
        if (mSearchViewWidget.hasFocus()) {
            hideErrorView()
            if (state is SearchHistoryState.Success) {
                recentSearches = state.searchHistory
                val idx = mViewModel.getSuggestionComponents()
                    ?.indexOfFirst { it.bannerType == "recent-search" } ?: -1
                searchAdapter.addSearchHistory(state.searchHistory, idx)
                if (!inSearchResults) {
                    showSearchResultsLayout()
                }
                hideProgress()
                setVisible(searchResultList)
            }
        }
    }

    /**
     * Reapplies the flags last given to setSearchState. The logo is applied last, so with both
     * showBackArrow and showLogo true the back arrow is first shown and then hidden again.
     */
    private fun restoreToolbarVisibility() {
        setBackArrowVisible(showBackArrow)
        setToolbarTitleVisible(showToolbarTitle)
        setLogoAndBackArrowVisible(showLogo)
        // On a category listing with a title set, the titles replace the search view again. This
        // comparison is exact, unlike the case-insensitive checks before finish.
        if (SCREEN_CATEGORY_LISTING == BaseActivity.analyticsScreenType) {
            if (!categoryTitle.text.isNullOrEmpty() || !toolbarTitle.text.isNullOrEmpty()) {
                showHeaderTitles()
            }
        }
    }

    /**
     * Brand rows keep their BrandSuggestionDTO as a view tag keyed by the brand text's id.
     */
    private fun handleBrandClick(item: Any?) {
        if (item is SearchResultAdapter.SearchResultDelegate.SearchResultViewHolder) {
            try {
                // A missing tag or a tag of another type makes the cast throw. The catch below
                // logs it, and no screen opens.
                val brandSuggestion = item.itemView.getTag(item.brandText.id) as BrandSuggestionDTO
                openCategoryProductListing(
                    brandSuggestion.brandId,
                    brandSuggestion.brandName
                )
            } catch (exception: Exception) {
                Logger.logError(exception.localizedMessage)
            }
        }
    }

    /**
     * A suggestion string carries term, category id and category name separated by "asg_id". For
     * example, "milk asg_id 123 asg_id Dairy" gives "milk", "123" and "Dairy", while plain "milk"
     * gives empty id and name.
     */
    private fun parseSuggestionAndNavigate(suggestion: String?, viewHolder: Any?) {
        try {
            val searchSuggestions = mutableListOf<String>()
            suggestion?.takeIf { it.isNotEmpty() }?.let { suggestionStr ->
                suggestionStr.split("asg_id").forEach {
                    searchSuggestions.add(it.trim())
                }
            }
            // A null or empty suggestion leaves the list empty, and the click then goes through
            // with an empty term.
            if (searchSuggestions.isNotEmpty()) {
                val term = searchSuggestions[0]
                val catId = if (searchSuggestions.size > 1) searchSuggestions[1] else ""
                val catName = if (searchSuggestions.size > 2) searchSuggestions[2] else ""
                handleSuggestionClick(term, viewHolder, catId, catName)
            } else {
                handleSuggestionClick("", viewHolder, "", "")
            }
        } catch (exception: IndexOutOfBoundsException) {
            Logger.logError(exception.message)
        } catch (exception: Exception) {
            Logger.logError(exception.message)
        }
    }

    /**
     * Only in RTL, the query text is right-aligned but laid out left to right, with 15 raw pixels
     * of vertical padding.
     */
    private fun adjustSearchTextStyle() {
        if (LanguageProvider.isRtl(this)) {
            val textView =
                mSearchViewWidget.findViewById<TextView>(AppCompatR.id.search_src_text)
            textView?.gravity = Gravity.RIGHT
            textView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
            textView?.setPadding(0, 15, 0, 15)
        }
    }

    /**
     * The tabs show only when all four hold: structure supported, tabs present, no search overlay,
     * and visible requested. Otherwise they are hidden, so opening the results overlay hides them.
     */
    private fun setTabsToolbarVisible(visible: Boolean) {
        if (dynamicPageStructure.isSupported() && hasTopNavigations && !inSearchResults && visible) {
            setVisible(tabsToolbar)
        } else {
            setGone(tabsToolbar)
        }
    }

    /**
     * Restyles the bar only in RTL. Hint and height depend on whether the dynamic page structure
     * is supported at call time.
     */
    private fun applySearchBarStyle() {
        if (isRtl) {
            when {
                FeatureToggleHelperImp.getDynamicPageStructure().isSupported() -> {
                    mSearchViewWidget.queryHint = LocalizedStrings.getLocalizedString(
                        this,
                        R.string.search_hint_home
                    )
                    mSearchViewWidget.setHeight(resources.getDimensionPixelSize(LandeRiaR.dimen.dp_44))
                }

                else -> {
                    mSearchViewWidget.queryHint =
                        LocalizedStrings.getLocalizedString(
                            this,
                            LandeRiaR.string.search_hint_home_new
                        )
                    mSearchViewWidget.setHeight(resources.getDimensionPixelSize(LandeRiaR.dimen.dp_40))
                }
            }

            val searchScanIcon = scanButtonLayout?.findViewById<ImageView>(R.id.search_scan_button)
            if (searchScanIcon != null) {
                searchScanIcon.setImageResource(R.drawable.ic_barcode_new)
            }

            mSearchViewWidget.setPaddingRelative(
                resources.getDimensionPixelSize(LandeRiaR.dimen.negative_dp_4), 0, 0, 0
            )

            searchSrcText?.setPaddingRelative(
                resources.getDimensionPixelSize(LandeRiaR.dimen.dp_4), 0,
                resources.getDimensionPixelSize(LandeRiaR.dimen.dp_30), 0
            )

            mSearchViewWidget.background = ResourcesCompat.getDrawable(
                resources,
                LandeRiaR.drawable.curved_search_40,
                null
            )

            SearchBarStyler.styleSearchText(searchSrcText, isRtl)
            SearchBarStyler.styleLogo(logo as? ImageView, isRtl)
        }
    }

    private fun setupBarcodeSearch() {
        if (FeatureToggleHelperImp.isFeatureSupported("barcode_search")) {
            showScanLayout()
            scanButtonLayout?.let {
                // Taps closer together than 400 ms are ignored, so a double tap does not open two
                // scanners.
                it.debounceClick(lifecycleScope, 400L) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Both toggles must be on for BarCodeSearchFragment. Otherwise the bottom
                        // sheet is used, and only the sheet is kept in scanFragment for onPause
                        // and onResume.
                        if (FeatureToggleHelperImp.isFeatureSupported("scng.scanned_item_pdf_flow_support.enabled")
                            && FeatureToggleHelperImp.isFeatureSupported("is_digital_promoter_enabled")
                        ) {
                            BarCodeSearchFragment.show(
                                supportFragmentManager,
                                R.id.fragment_scan_barcode_frame
                            ) {
                                clearSearchContent()
                            }
                        } else {
                            scanFragment = SearchBarCodeBottomSheet.show(
                                supportFragmentManager,
                                R.id.fragment_scan_barcode_frame
                            ) {
                                clearSearchContent()
                            }
                        }
                        trackSearchInitiate("barcode_search")
                        // Set after the scanner is shown, so the back press and onResume treat the
                        // screen as scanning until clearSearchContent runs.
                        scanFragmentShown = true
                        mContentLayout.hide()
                        setVisible(mScanFragmentLayout)
                    } else {
                        CashbackFormatter.showMessage(
                            this,
                            LocalizedStrings.getLocalizedString(this, R.string.no_connection_message_text)
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs once from setContentView. The observers are attached before the adapter exists, and any
     * emission they deliver must wait for the UI scheduler.
     */
    private fun setupSearchView() {
        isSearchViewEnabled = true
        val searchToolbar = toolbar
        if (!searchToolbar.isVisible()) setVisible(searchToolbar)
        observeSearchHistory()
        observeTrendingSearches()
        observeCriteoData()

        // The bar is shown and inSearchResults reset, so a new screen starts outside the search
        // overlay.
        setVisible(searchBarLayout)
        inSearchResults = false
        // Initialise the adapter used for displaying the search results.
        searchAdapter = SearchResultAdapter(this, basedSharedPreferenceData).also {
            it.setListener(this)
        }
        // The overlay itself starts hidden, and only the list inside it gets the adapter.
        searchResultList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchResultList.adapter = searchAdapter
        setGone(searchResultLayout)
        // Listen for search results.
        disposables.add(mViewModel.searchActionSubject
            .observeOn(schedulersProvider.ui())
            .subscribe({ state ->
                handleSearchResult(state)
            }, { throwable ->
                hideProgress()
                Logger.logException(throwable)
            })
        )

        // Called with the query text after the debounce. It first syncs the content, list and
        // close icon with inSearchResults, then either opens the listing or asks the view model
        // for results.
        mSearchViewWidget.bindSearchView(
            lifecycleScope, SEARCH_DEBOUNCE_MILLIS
        ) { queryWrapper ->
            Logger.logDebug(
                "SEARCH EVENT: %s",
                queryWrapper
            )
            // Outside the overlay, a change clears old results and keeps the content visible, so
            // typing there shows nothing.
            if (inSearchResults) {
                setGone(mContentLayout)
                setVisible(searchResultList)
                setCloseIconVisible(true)
            } else {
                searchAdapter.clearData()
                setGone(searchResultList)
                setVisible(mContentLayout)
                setCloseIconVisible(false)
            }

            // With a submit button, a non-empty query opens the search listing directly with an
            // empty type, category id and category name.
            if (inSearchResults && !StringUtils.isNullOrEmptySequence(mSearchViewWidget.query) && mSearchViewWidget.isSubmitButtonEnabled) {
                val trimToString = StringUtils.trimToString(mSearchViewWidget.query)
                openSearchProductListing(trimToString, "", "", "")
            }

            adjustSearchTextStyle()

            // Without a submit button the query goes to the view model. For example, "a" (length 1
            // > 0) is submitted, while "  " trims to length 0 and is not.
            if (!mSearchViewWidget.isSubmitButtonEnabled && inSearchResults) {
                val trimQuery = StringUtils.getTrimmedString(queryWrapper)
                if (trimQuery.length > minSearchLength) {
                    mViewModel.submitQuery(queryWrapper.orEmpty())
                }
            }
        }

        mSearchViewWidget.setIconifiedByDefault(iconifiedByDefault)
        setLogoAndBackArrowVisible(showLogo)

        closeButton?.let { setVisible(it) }
        hideScanLayout()

        // Focus decides between the native overlay and the newer search screen. The revamp toggle
        // is checked on each focus change.
        mSearchViewWidget.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (FeatureToggleHelperImp.isSSPRevampEnabled()) {
                if (hasFocus) {
                    searchSrcText?.clearFocus()
                    val intent = Intent(this, SearchFlutterHolderActivity::class.java)
                    intent.putExtra("type", "SSP")
                    startActivity(intent)
                } else {
                    hideKeyboard()
                }
            } else {
                when {
                    // First focus opens the overlay, hides the content, refreshes suggestions and
                    // logs a "native_search" initiate.
                    hasFocus && !inSearchResults -> {
                        showSearchResultsLayout()
                        setGone(mContentLayout)
                        refreshSearchSuggestions()
                        setVisible(searchResultList)
                        trackSearchInitiate("native_search")
                    }

                    // Losing focus inside the overlay returns home only when no category or
                    // toolbar title is set. With a title, the overlay stays.
                    inSearchResults -> {
                        if (categoryTitle.text.isNullOrEmpty() && toolbarTitle.text.isNullOrEmpty()) {
                            resetToHome()
                        }
                    }
                }
            }
        }
        if (iconifiedByDefault) {
            mSearchViewWidget.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        // Lets the expanded widget take the full toolbar width.
        mSearchViewWidget.maxWidth = Integer.MAX_VALUE
        // Tapping the overlay outside the list acts like back, so it closes the overlay or leaves
        // the screen.
        searchResultLayout.setOnClickListener { onBackPressedDelegate() }

        // Any scroll state change hides the keyboard, so more results are visible while the user
        // scrolls.
        searchResultList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard()
            }
        })
        backArrow.setOnClickListener { onBackPressedDelegate() }

        // The search icon shown with titles turns the header back into an open search bar and
        // shows suggestions right away.
        searchIcon.setOnClickListener {
            collapseSearchBar()

            mSearchViewWidget.setIconifiedByDefault(iconifiedByDefault)
            setLogoAndBackArrowVisible(showLogo)

            closeButton?.let { c ->
                setVisible(c)
            }
            hideScanLayout()
            showSearchResultsLayout()
            setGone(mContentLayout)
            refreshSearchSuggestions()
            setVisible(searchResultList)

            if (iconifiedByDefault) mSearchViewWidget.layoutTransition.enableTransitionType(
                LayoutTransition.CHANGING
            )
            mSearchViewWidget.maxWidth = Integer.MAX_VALUE
        }

        // opens the profile screen
        profileIcon.setOnClickListener { openProfile() }

        // Styling runs last, after the barcode button may have been shown, so the RTL scan icon
        // can be replaced.
        setupBarcodeSearch()

        applySearchBarStyle()
    }

    /**
     * Routes a suggestion-list tap. The fixed action strings are matched before the general String
     * branch, so they never reach the suggestion parser.
     */
    override fun onSearchItemClickOverride(item: Any?, viewHolder: Any?) {
        when (item) {
            "clearButton" -> {
                // Clears stored history, empties the list and returns home. The result stream is
                // then subscribed to again.
                mViewModel.clearSearchHistory()
                recentSearches = emptyList()
                searchAdapter.clearData()
                resetToHome()
                disposables.add(
                    mViewModel.searchActionSubject.observeOn(schedulersProvider.ui())
                        .subscribe({ state -> handleSearchResult(state) },
                            { throwable -> Logger.logException(throwable) })
                )
                searchAdapter.notifyDataSetChanged()
            }

            "brandPage" -> handleBrandClick(viewHolder)
            "subscribeAndSaveAutoSuggest" -> {
                // The category path is stored as a tag keyed by the result text's id. A leading
                // "c/" is removed, so "c/F1000" becomes the id "F1000".
                if (viewHolder is SearchResultAdapter.SearchResultDelegate.SearchResultViewHolder) {
                    val intent = Intent(this, CategoryProductListingActivity::class.java)
                    val categoryPath = viewHolder.itemView.getTag(viewHolder.resultText.id).toString()
                    intent.putExtra("categoryId", categoryPath.removePrefix("c/"))
                    if (BaseActivity.analyticsScreenType.equals(SCREEN_CATEGORY_LISTING, ignoreCase = true))
                        finish()
                    startActivity(intent)
                }
            }

            is String -> parseSuggestionAndNavigate(
                item,
                viewHolder
            )
        }
    }

    /**
     * Stores the id and returns it. A value StringUtils reports as null or empty is stored and
     * returned as "".
     */
    fun setCurrentCategoryId(catId: String): String =
        if (StringUtils.isNullOrEmpty(catId)) "".also { currentCat = it } else catId.also {
            currentCat = it
        }

    /**
     * configures the UI elements of the SearchView and toolbar
     * @param logo sets logo visible/gone
     * @param backArrow sets back arrow visible/gone
     * @param searchBar sets the whole search view and related elements visible/gone
     * @param toolbarTitle sets toolbar title visible/gone
     * @param iconified keeps the search bar layout visible when all other flags are off
     * @param flag sets flag icon visible/gone
     */
    fun setSearchStateWithFlag(
        logo: Boolean,
        backArrow: Boolean,
        searchBar: Boolean,
        toolbarTitle: Boolean,
        iconified: Boolean,
        flag: Boolean
    ) {
        // The flag icon flag is stored and applied after the other header parts.
        this.setSearchState(logo, backArrow, searchBar, toolbarTitle, iconified)
        showFlagIcon = flag
        setFlagIconVisible(flag)
    }

    protected fun hideScanLayout() {
        scanButtonLayout?.hide()
    }

    /**
     * Entering the overlay hides the tabs, delivery slot and address bar and swaps the logo for
     * the back arrow. inSearchResults is set first because setTabsToolbarVisible reads it.
     */
    private fun showSearchResultsLayout() {
        inSearchResults = true
        setTabsToolbarVisible(false)
        setVisible(searchResultLayout)
        setGone(deliverySlotLayout)
        setGone(addressBarContainer)
        resetSearchBarIcons()
    }

    private fun setFlagIconVisible(show: Boolean) {
        if (show) {
            setVisible(flagIcon)
        } else {
            setGone(flagIcon)
        }
    }

    /**
     * The close icon is forced on only for a non-empty query. An empty query leaves it as it was.
     */
    private fun resetSearchBarIcons() {
        setLogoAndBackArrowVisible(false)
        setBackArrowVisible(true)
        if (!StringUtils.isNullOrEmptySequence(mSearchViewWidget.query)) {
            setCloseIconVisible(true)
        }
    }

    /**
     * Leaves the overlay, clears the query and results, and reapplies the header from the stored
     * flags. It is used by back, onResume, losing focus and clearing history.
     */
    private fun resetToHome() {
        hideErrorView()
        inSearchResults = false
        setTabsToolbarVisible(true)
        setGone(searchResultList)
        setGone(searchResultLayout)
        setVisible(mContentLayout)

        // The first matching case sets the delivery slot and address bar. If none match, both keep
        // whatever visibility they already had.
        when {
            FeatureToggleHelperImp.getDynamicPageStructure().isSupported() -> {
                if (BaseActivity.analyticsScreenType != SCREEN_HOME) {
                    setGone(deliverySlotLayout)
                    setGone(addressBarContainer)
                } else {
                    setGone(deliverySlotLayout)
                    setVisible(addressBarContainer)
                }
            }

            // The product, cart, category listing, search listing and checkout screens, and a
            // disabled ecommerce toggle, show neither bar.
            BaseActivity.analyticsScreenType == SCREEN_PRODUCT
                    || BaseActivity.analyticsScreenType == SCREEN_CART
                    || BaseActivity.analyticsScreenType == SCREEN_CATEGORY_LISTING
                    || BaseActivity.analyticsScreenType == SCREEN_SEARCH_LISTING
                    || BaseActivity.analyticsScreenType == SCREEN_CHECKOUT
                    || ecommerceDisabled -> {
                setGone(deliverySlotLayout)
                setGone(addressBarContainer)
            }

            FeatureToggleHelperImp.isFeatureSupported("delivery_slot") -> {
                setVisible(deliverySlotLayout)
                setGone(addressBarContainer)
            }
        }
        hideKeyboard()
        mContentLayout.requestFocus()
        hideProgress()
        // Cleared without submitting, so the debounced listener runs with an empty query while
        // inSearchResults is already false.
        mSearchViewWidget.setQuery("", false)
        restoreToolbarVisibility()
        searchAdapter.clearData()
    }

    /**
     * The close drawable depends on a feature toggle. Hiding the icon also removes its drawable.
     */
    private fun setCloseIconVisible(show: Boolean) {
        if (show) {
            if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
                closeButton?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        BaseR.drawable.ic_thick_close
                    )
                )
            } else {
                closeButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_xsearch))
            }
            closeButton?.let {
                setVisible(
                    it
                )
            }
        } else {
            closeButton?.setImageDrawable(null)
            closeButton?.let { setGone(it) }
        }
    }

    /**
     * Puts the grey search glass at the start of the query text, or removes it.
     */
    private fun setSearchTextIcon(show: Boolean) {
        if (show) {
            val drawableStart = ContextCompat.getDrawable(this, R.drawable.ic_search_grey)
            searchSrcText?.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null)
        } else {
            searchSrcText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * The scan button and the back arrow swap with each other: showing the arrow hides the scan
     * button and the logo, and hiding it shows the scan button if barcode search is on.
     */
    private fun setBackArrowVisible(show: Boolean) {
        if (show) {
            setVisible(backArrow)
            hideScanLayout()
            setGone(logo)
        } else {
            setGone(backArrow)
            showScanLayout()
        }
    }

    /**
     * The profile icon and the back arrow take the same place, so showing one hides the other.
     */
    fun setProfileIconVisible(show: Boolean) {
        if (show) {
            setVisible(profileIcon)
            setGone(backArrow)
        } else {
            setVisible(backArrow)
            setGone(profileIcon)
        }
    }

    /**
     * Through setSearchState this stores back-arrow-only flags, which restoreToolbarVisibility
     * will later reapply. It also hides the search icon and category title and shows the scan
     * button.
     */
    private fun collapseSearchBar() {
        setSearchState(
            logo = false, backArrow = true, searchBar = true,
            toolbarTitle = false, iconified = false
        )
        setGone(searchIcon)
        setGone(categoryTitle)
        showScanLayout()
    }

    /**
     * Like setSearchState, but it leaves the back arrow, toolbar title and their stored flags
     * unchanged.
     */
    fun setSearchStateSimple(
        logo: Boolean,
        searchBar: Boolean,
        iconified: Boolean,
    ) {
        showLogo = logo
        showSearchView = searchBar
        // Forced to false, so the search text has no start icon and the layout-transition branch
        // below does not run.
        iconifiedByDefault = false
        mSearchViewWidget.setQuery("", false)
        // The whole bar is hidden only when logo, search view and iconified are all false. The
        // search view's visibility is set after this either way.
        if (!(showLogo || showSearchView || iconified)) {
            setGone(searchBarLayout)
        } else {
            setLogoAndBackArrowVisible(showLogo)
            mSearchViewWidget.setIconifiedByDefault(iconifiedByDefault)
        }

        setSearchViewVisible(showSearchView)
        setSearchTextIcon(iconifiedByDefault)
        setCloseIconVisible(false)
        if (iconifiedByDefault) {
            mSearchViewWidget.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * Stores the header flags that restoreToolbarVisibility uses later, and applies them now. It
     * clears the query without submitting it.
     */
    fun setSearchState(
        logo: Boolean,
        backArrow: Boolean,
        searchBar: Boolean,
        toolbarTitle: Boolean,
        iconified: Boolean,
    ) {
        showLogo = logo
        showBackArrow = backArrow
        showToolbarTitle = toolbarTitle
        showSearchView = searchBar
        // Forced to false here, so the iconified argument only decides whether the bar stays
        // visible. It is not stored.
        iconifiedByDefault = false
        mSearchViewWidget.setQuery("", false)
        // With every flag false, the bar is hidden and the individual views keep their previous
        // visibility.
        if (!(showLogo || showSearchView || iconified || showBackArrow || showToolbarTitle)) {
            setGone(searchBarLayout)
        } else {
            setLogoAndBackArrowVisible(showLogo)
            setBackArrowVisible(showBackArrow)
            setToolbarTitleVisible(showToolbarTitle)

            setSearchViewVisible(showSearchView)
            mSearchViewWidget.setIconifiedByDefault(iconifiedByDefault)
        }

        // With iconifiedByDefault now false, this removes the start icon.
        setSearchTextIcon(iconifiedByDefault)
        setCloseIconVisible(false)
        if (iconifiedByDefault) {
            mSearchViewWidget.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * Touch focus triggers the focus listener, so it opens the overlay or the revamped search
     * screen just as a tap on the field would.
     */
    fun focusSearchView() {
        mSearchViewWidget.isFocusable = true
        mSearchViewWidget.requestFocusFromTouch()
    }

    fun showSearchView() {
        setVisible(mSearchViewWidget)
    }

    fun setFlagIconImage() {
        flagIcon.setImageResource(CountryConfigHelper.countryFlag)
    }

    /**
     * The query is set without submitting it, but the debounced listener in setupSearchView may
     * still react to the text change.
     */
    protected fun setSearchQuery(query: String) {
        mSearchViewWidget.setQuery(query, false)
    }

    /**
     * Tabs are used only when the structure is supported and the page has more than one top
     * navigation. Otherwise the tab toolbar is hidden.
     */
    fun setupTopNavigation(
        pageStructure: PageStructure?,
        callback: ComponentCallback?,
        hideFmcgViews: ((List<View>) -> Unit)?,
    ) {
        if (dynamicPageStructure.isSupported() && pageStructure != null
            && pageStructure.topNavigations != null && pageStructure.topNavigations.size > 1
        ) {
            hasTopNavigations = true
            // The starting tab is chosen from the stored tab id, service type and product type.
            val index = PageStructureHelper.resolveTabIndex(
                pageStructure,
                preferences.getTabId(),
                preferences.getServiceType(),
                preferences.getProductType()
            )
            tabsToolbar.setOnTabSelectedListener(callback)
            tabsToolbar.bindTabs(index, pageStructure, true) { views ->
                hideFmcgViews?.invoke(views)
            }
            setTabsToolbarVisible(true)
        } else {
            hasTopNavigations = false
            setTabsToolbarVisible(false)
        }
    }

    /**
     * Back closes the topmost layer first. Scanner before search overlay before the base class, so
     * one press closes only one layer.
     */
    override fun onBackPressedDelegate() {
        when {
            scanFragmentShown -> {
                clearSearchContent()
                scanFragment = null
            }
            inSearchResults -> {
                resetToHome()
            }
            else -> {
                super.onBackPressedDelegate()
            }
        }
    }

    /**
     * Injection runs before setContentView can read the injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These three screens are not injected here. Their injected fields must be set some other
        // way before setContentView reads them, or the lateinit reads throw.
        if (this !is CategoryActivityV2
            && this !is ProductDetailActivity
            && this !is DorbeTorActivity
        ) {
            CarrefourApplication.getInstance()
                .getAppComponent()
                .inject(this)
        }
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Disposing ends the history and result subscriptions, so handlers stop touching views once
     * the activity is being destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Only the bottom-sheet scanner is stopped. BarCodeSearchFragment is not kept in scanFragment.
     */
    override fun onPause() {
        super.onPause()
        scanFragment?.stopScanning()
    }

    /**
     * Returning to the screen closes any search overlay left open, for example after opening a
     * listing from it.
     */
    override fun onResume() {
        super.onResume()
        hideCashbackViews()
        //Refresh search layout if it is in the search result state.
        if (inSearchResults) {
            resetToHome()
        }

        // Scanning stopped in onPause starts again.
        if (scanFragmentShown) {
            scanFragment?.resumeScanning()
        }
    }

    /**
     * The scan button appears only when the "barcode_search" toggle is on, even when callers ask
     * for it.
     */
    fun showScanLayout() {
        if (FeatureToggleHelperImp.isFeatureSupported("barcode_search"))
            scanButtonLayout?.let { setVisible(it) }
    }

    /**
     * Binds the toolbar views from the layout just set. requireViewById throws when the layout
     * lacks any of them, so each layout used by a subclass must include them.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        searchBarLayout = rootView.requireViewById(R.id.search_layout)
        mSearchViewWidget = rootView.requireViewById(R.id.searchViewWidget)
        toolbarTitle = rootView.requireViewById(R.id.tv_title)
        categoryTitle = rootView.requireViewById(R.id.tv_category_title)
        searchIcon = rootView.requireViewById(R.id.iv_search)
        profileIcon = rootView.requireViewById(R.id.iv_profile_icon)
        searchResultLayout = rootView.requireViewById(R.id.search_result_layout)
        searchResultList = rootView.requireViewById(R.id.search_result_list)
        logo = rootView.requireViewById(R.id.logo_image)
        backArrow = rootView.requireViewById(R.id.iv_back)
        flagIcon = rootView.requireViewById(R.id.imageview_flag)
        // The widget's inner text and close button are looked up by AppCompat ids and may be null.
        // Code that uses them checks for null.
        searchSrcText = findViewById<TextView>(AppCompatR.id.search_src_text)?.apply {
            setPadding(0, 0, 0, 0)
        }
        closeButton = findViewById(AppCompatR.id.search_close_btn)
        scanButtonLayout = rootView.requireViewById(R.id.search_scan_layout)
        // Must be set before setupSearchView, whose listeners can call resetToHome, which reads
        // it.
        ecommerceDisabled =
            !FeatureToggleHelperImp.isFeatureSupported("home.ecommerce.enable")
        // Configure the Search View
        setupSearchView()

        // The subclass hook runs after the search view is ready, and can override the default
        // header state.
        setupSearchLayout()

        // Filter suggestions are requested once per setContentView, after the observers are in
        // place.
        mViewModel.loadFilterSuggestions()
    }

    /** Hides the screen's loyalty points views where the country has neither a club nor cashback. */
    protected open fun hideCashbackViews() {}

    /** The screen's views start behind the loader, which the screen hides once its content is ready. */
    fun initializeViews2() {
        showScreenLoader()
    }

    fun hideSearchView() {
        setGone(mSearchViewWidget)
    }

    /**
     * Sets the category and toolbar titles.
     */
    fun setToolbarTitleAndCategory(categoryName: String?, toolbarText: String?) {
        // With both values empty, the header is left unchanged.
        if (categoryName.isNullOrEmpty() && toolbarText.isNullOrEmpty()) return
        // The toolbar title is shown only when its text is non-empty. The category name keeps its
        // previous text when the new name is empty.
        setToolbarTitleVisible(!toolbarText.isNullOrEmpty())
        toolbarTitle.text = toolbarText
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        toolbarTitle.setTypeface(null, Typeface.NORMAL)
        if (!categoryName.isNullOrEmpty()) {
            categoryTitle.text = categoryName
            categoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            TextViewCompat.setTextAppearance(
                categoryTitle,
                BaseR.style.fontOnlyBold
            )
        }
        showHeaderTitles()
    }

    /**
     * Get the state of e-commerce i.e. is it enabled or disabled.
     * @return true = is disabled
     * @return false = is enabled
     */
    fun isEcommerceDisabled(): Boolean = ecommerceDisabled

    /**
     * Reports ad impressions and clicks through CriteoUtils. A click with an ad opens the ad's CTA
     * link, and a click without one opens the given link.
     */
    class CriteoClickListener : CriteoListener {
        override fun onCriteoViewed(criteo: Criteo?) {
            if (criteo != null) {
                CriteoUtils.trackImpression(criteo)
            }
        }

        /**
         * With an ad, the click is tracked and its ctaUrl opened as potentially promotional, or ""
         * when it has none. Without an ad, a non-empty url is opened without tracking.
         */
        override fun onCriteoClicked(url: String?, criteo: Criteo?) {
            if (criteo != null) {
                CriteoUtils.trackClick(criteo)
                DeepLinkNavigator.navigate(criteo.ctaUrl ?: "", isPotentialPromotional = true)
            } else if (!url.isNullOrEmpty()) {
                DeepLinkNavigator.navigate(url)
            }
        }
    }

    companion object {
        /**
         * The extras the search listing reads: the term, how it was searched (the names under which the
         * trending searches and the Flutter bridge's "slp-page" hand the term on).
         */
        const val TERM = "queryText"
        const val SEARCH_TERM = "listingName"
        /**
         * openSearchProductListing sets this to true on each launch.
         */
        const val ONBOARDING_WARNING_SHOWN = "onboardingWarningShown"
        const val SEARCH_TYPE = "search_type"

        /** The screen types ([BaseActivity.analyticsScreenType]) the frame tells apart. */
        const val SCREEN_HOME = "home"
        /**
         * The finish checks compare these values without regard to case, while resetToHome and
         * restoreToolbarVisibility compare them exactly.
         */
        const val SCREEN_CATEGORY_LISTING = "plp"
        const val SCREEN_SEARCH_LISTING = "slp"
        const val SCREEN_PRODUCT = "pdp"
        const val SCREEN_CART = "cart"
        const val SCREEN_CHECKOUT = "checkout"
    }
}
