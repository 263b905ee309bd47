/*
 * Shows personalized products as a horizontal carousel with category tabs, one tab per distinct
 * strategy message. setPlacements and setPageData must be called before loadPlacements, because
 * fetchPlacements reads the lateinit mRRSubject and the map of requested placements. The view
 * model's placements LiveData is forwarded into that subject, and fetchPlacements keeps only this
 * holder's page type and requested placements. It then groups the products by strategy message
 * into tabs and binds the selected tab into the product list with impression tracking. Cart,
 * wish-list and amend-order callbacks from product cells are passed to CartViewModel and
 * EditOrderViewModel.
 */
package app.category

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.HomeSegmentationBinder
import app.cart.CartViewModel
import app.cms.adapter.CategoryOption
import app.cms.adapter.QuickFilterAdapter
import analytics.AnalyticsTracker
import app.country.CountryConfigHelper
import app.cms.adapter.SelectableOption
import app.common.image.CashbackFormatter
import app.di.AppComponent2
import app.ui.pagecomponent.DaggerFrequentlyBoughtComponent
import app.di3.AppModule
import app.cart3.ProductImpressionTracker
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.LifecycleRegistryProvider
import app.ui.pagecomponent.PageComponentViewHolder
import app.widget.show
import com.jalladex.carrefouruae.R
import app.adapters.ProductListAdapter
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.isVisible
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.components.R as ComponentsR
import components.binding.CmsRecyclerViewWithMultiCategoriesBinding
import com.jalladex.persistence.data.personlization.PlacementRequestData
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import listing.CategoryProductListViewModel
import editorder.viewmodel.EditOrderViewModel
import cart.CardCallback
import cart.CartActionListener
import callbacks.WishListCallback
import personalization2.PersonalizationViewModel
import personalization.model.PlacementData
import postorder.amend.AmendOrderCallback
import callbacks.SearchResultListener
import session.AppSession
import javax.inject.Inject

/**
 * screenType is passed to the product adapter, the impression tracker and the view-all click
 * event.
 */
class CmsMultiCategoryViewHolder(parent: ViewGroup, private val screenType: String) :
    PageComponentViewHolder<CategoryProductListViewModel>(ComponentsR.layout.cms_recycler_view_with_muti_categories, parent), WishListCallback, SearchResultListener,
    CardCallback {

    /**
     * Assigned in setupItemView only when DataBindingUtil.bind returns a binding; every other
     * method reads it and throws UninitializedPropertyAccessException if that never happened.
     */
    private lateinit var binding: CmsRecyclerViewWithMultiCategoriesBinding
    /**
     * "COMPACT" selects adapter layout type 7 in bindProducts; any other value, including null,
     * selects 0.
     */
    private var layoutStyle: String? = ""

    /**
     * Resolved from the application component on the first cart action, not at construction.
     */
    private val productActions: CartViewModel by lazy {
        appComponentInstance
            .provideCartViewModel()
    }

    private val amendOrderHandler: EditOrderViewModel by lazy {
        appComponentInstance.editOrderViewModel()
    }

    /**
     * Keyed by each request's placement name; associateBy keeps the last request when two share a
     * name. filterPlacements uses the keys and bindImpression looks up the categoryId.
     */
    private var placementRequestsByPlacement: Map<String?, PlacementRequestData> = LinkedHashMap()
    /**
     * Tab key (strategy message) to placement, rebuilt empty on each fetchPlacements; a later
     * placement with the same message overwrites an earlier one.
     */
    private var placementsByStrategyMessage: HashMap<String, PlacementData> = HashMap()
    private var tabsAdapter: QuickFilterAdapter? = null
    /**
     * The tab click lambda searches this field at click time, so it sees the list that
     * fetchPlacements reassigned and buildTabs filled.
     */
    private var tabs: MutableList<SelectableOption<Any>> = ArrayList()
    /**
     * Copied from title in bindImpression and sent with the view-all click event.
     */
    private var previousTitle: String? = ""
    private lateinit var currentScreenName: String
    /**
     * A BehaviorSubject replays its latest value, so a fresh subscription in fetchPlacements
     * immediately receives the most recent result.
     */
    private lateinit var mRRSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Pair<String, List<PlacementData>>>
    /**
     * Compared with the first element of each emitted pair; a mismatch produces no tabs.
     */
    private var currentPageType: String = ""
    private var title: String? = null
    private var seeAllText: String? = null
    private var seeAllLink: String? = null
    private var trackingName: String? = null
    private var iconUrl: String? = null
    /**
     * When true, stop() returns without calling super.stop().
     */
    private var suppressUpdates = false
    private var pageType: String? = null

    @Inject
    lateinit var personalizationViewModelSingleSource: PersonalizationViewModel

    @Inject
    lateinit var baeSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var impressionHelper: ProductImpressionTracker

    /**
     * Looked up from the application singleton on every access.
     */
    private val appComponentInstance: AppComponent2
        get() {
            return CarrefourApplication.getInstance().mainAppComponent
        }

    /**
     * Only the string "app_buyAgain" does anything: it opens the listing screen with the reorder
     * flag. Other strings and non-string items are ignored.
     */
    override fun onSearchItemClickOverride(item: Any?, viewHolder: Any?) {
        if (item is String) {
            when (item) {
                "app_buyAgain" -> {
                    val intent = Intent(binding.root.context, CategoryProductListingActivity::class.java)
                    intent.putExtra("key_is_reorder", true)
                    binding.root.context?.startActivity(intent)
                }

                else -> {}
            }
        }
    }

    private fun setupCategoryTabs() {
        val layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        if (tabs == null)
            tabs = arrayListOf()

        // A tab click selects the first option whose name equals the clicked name.
        tabsAdapter = QuickFilterAdapter(tabs) { tabName ->
            tabs.firstOrNull { it.getName() == tabName }?.let {
                selectTab(it)
            }
        }

        binding.cmsCategoriesRecyclerView.layoutManager = layoutManager
        binding.cmsCategoriesRecyclerView.adapter = tabsAdapter
    }

    private fun setupProductsAdapter() {
        val productItemLayoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        val productListAdapter = ProductListAdapter(
            binding.root.context,
            "Categories",
            currentScreenName,
            this,
            screenType
        )
        productListAdapter.setWishListCallback(this)
        CashbackFormatter.setMargins(
            binding.cmsRecyclerView, 0, 0,
            itemView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin4),
            itemView.resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin4)
        )
        // The page size of 10 is set before the adapter is attached to the list.
        productListAdapter.setPageSize(10)
        binding.cmsRecyclerView.layoutManager = productItemLayoutManager
        binding.cmsRecyclerView.adapter = productListAdapter
    }

    override fun stop() {
        if (suppressUpdates) {
            return
        }
        super.stop()
    }

    /**
     * The shimmer restarts only if it is already visible; after hideShimmer has set it gone,
     * start() leaves it hidden.
     */
    private fun showShimmerIfVisible() {
        if (binding.shimmerView.isVisible()) {
            binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                ?.startShimmer()
            binding.shimmerView.show()
        }
    }

    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        productActions.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    override fun bindData(id: String, source: String?, isPriceProductAvailable: Boolean) {}

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    ) {
        productActions.removeFromCart(
            entryNumber,
            offerId,
            false,
            productCartUpdateCallback,
            isExpress = isExpress
        )
    }

    /**
     * A null entryNumber is sent as an empty string.
     */
    override fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener) {
        productActions.addProductWithEntry(
            cartProduct,
            entryNumber ?: "",
            false,
            productCartUpdateCallback
        )
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        DaggerFrequentlyBoughtComponent.builder().appComponent(AppSession.getInstance().getAppComponent())
            .viewHolder(LifecycleRegistryProvider(this))
            .build()
            .plus(AppModule())
            .inject(this)
    }

    /**
     * Disposes the previous subscription and resets the tab state, so only one subscription is
     * live. The map step runs on the main thread after observeOn. Example: currentPageType "clp"
     * and the emission ("clp", [A placement "p1" message "Deals"]), with "p1" or
     * "category_page.p1" requested, give one tab named "Deals".
     */
    private fun fetchPlacements() {
        subscriptions.dispose()
        subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()
        placementsByStrategyMessage = HashMap()
        tabs = arrayListOf()
        subscriptions.add(
            mRRSubject.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .map { pageTypeToPlacements ->
                    if (currentPageType == pageTypeToPlacements.first) {
                        filterPlacements(pageTypeToPlacements.second)
                    } else
                        arrayListOf<PlacementData>()
                }.subscribe({ placements ->
                    placements.forEach { placement ->
                        if (!placement.singleSourceProducts.isNullOrEmpty()) {
                            ProductPriceHelper.buildPromoBadges(placement.singleSourceProducts, binding.root.context)
                            placement.strategyMessage?.let {
                                placementsByStrategyMessage[it] = placement
                            }
                        }
                    }
                    if (placementsByStrategyMessage.isNotEmpty()) {
                        refreshCategoryTabs()
                    } else {
                        loadCategories()
                    }
                    hideShimmer()
                }, { error ->
                    hideShimmer()
                    hideHeader()
                    logging.Logger.e(error)
                })

        )
    }

    override fun onWishListChanged() {

    }

    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        // A null body throws a NullPointerException here.
        amendOrderHandler.amendOrder(body!!, editOrdersCallback)
    }

    override fun resume() {
        super.resume()
        impressionHelper.trackVisibleItems(binding.cmsRecyclerView, true)
    }

    /**
     * Disposes the subscription and detaches the placements observer, so earlier results no longer
     * reach this holder.
     */
    override fun onAttached() {
        super.onAttached()
        impressionHelper.reset()
        subscriptions.dispose()
        personalizationViewModelSingleSource.placements.removeObservers(this)
    }

    override fun start() {
        super.start()
        showShimmerIfVisible()
    }

    override fun onViewHolderReady() {
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each result is tagged with the page type current at that moment; fetchPlacements drops
        // pairs tagged with any other type.
        personalizationViewModelSingleSource.placements.observe(this) { personalizationData ->
            mRRSubject.onNext(Pair(currentPageType, personalizationData))
        }
        personalizationViewModelSingleSource.noResults.observe(
            this
        ) {
            // Sends an empty pair only if the subject has never had a value. This lets the
            // subscriber clear the shimmer, and either page-type outcome leads to loadCategories.
            if (mRRSubject.value == null) mRRSubject.onNext(Pair("", arrayListOf()))
        }
    }

    override fun setupItemView(view: View) {
        androidx.databinding.DataBindingUtil.bind<CmsRecyclerViewWithMultiCategoriesBinding>(itemView.rootView)
            ?.let { binding ->
                this.binding = binding
                // Uses the root view's own id as the tag key and stores -1 under it.
                binding.root.setTag(binding.root.id, -1)
                currentScreenName = "category_landing_page"
                setupCategoryTabs()
                setupProductsAdapter()
            }
    }

    /**
     * A placement is kept when its name, or the name with "category_page." in front, was
     * requested. For example, a request for "category_page.recs" keeps placement "recs". Null
     * placements are dropped and duplicates are removed by equality.
     */
    private fun filterPlacements(placements: List<PlacementData>) = placements.filter {
        val placement = it.placement
        placement != null && (placementRequestsByPlacement.keys.contains(placement)
            || placementRequestsByPlacement.keys.contains("category_page." + placement))
    }.distinct()

    /**
     * fetchPlacements runs first so the subscription is ready before new results arrive. Requests
     * are made only for multi-widget data that is not null.
     */
    fun loadPlacements(placementsRequestData: List<PlacementRequestData>?, isMultiWidget: Boolean) {
        fetchPlacements()
        if (isMultiWidget && placementsRequestData != null)
            // A null pageType is treated as not the home page.
            if (pageType != "home_page") {
                // Example: requests a(null category), b("C1") and c("C1") with pageType "clp" give
                // loadCategoryPlacements([a], "clp") and loadCategoryPlacements([b, c], "C1").
                val withoutCategory = placementsRequestData.filter { it.categoryId == null }
                val withCategory = placementsRequestData.filter { it.categoryId != null }
                val groupedCategories: Map<String?, List<PlacementRequestData>> = withCategory.groupBy { it.categoryId }
                if (withoutCategory.isNotEmpty())
                    // pageType is passed as the category id here; if it is null, nothing is
                    // requested.
                    loadCategoryPlacements(withoutCategory, pageType)
                groupedCategories.forEach { entry ->
                    entry.let { loadCategoryPlacements(it.value, entry.key) }
                }

            } else loadPlacementsWithoutCategory(placementsRequestData)
    }

    private fun loadPlacementsWithoutCategory(placementsRequestData: List<PlacementRequestData>) {
        personalizationViewModelSingleSource.getSingleSourceProductWithFilters(placementsRequestData)

    }

    /**
     * A null categoryId requests nothing; otherwise the id is passed through stripClpPrefix first.
     */
    private fun loadCategoryPlacements(placementsRequestData: List<PlacementRequestData>, categoryId: String?) {
        categoryId?.let {
            personalizationViewModelSingleSource.getProductWithFiltersForProductId(placementsRequestData, ProductPriceHelper.stripClpPrefix(it)) }
    }

    fun setLayoutStyle(style: String?) {
        layoutStyle = style
    }

    fun setSuppressUpdates(suppress: Boolean) {
        suppressUpdates = suppress
    }

    fun setPlacements(placementsRequestData: List<PlacementRequestData>, pageType: String?, title: String?, seeAllText: String?, seeAllLink: String?, iconUrl: String?, trackingName: String?) {
        // These values are only stored; they take effect at the next fetchPlacements and
        // bindImpression.
        this.placementRequestsByPlacement = placementsRequestData.associateBy { it.placement }
        this.pageType = pageType
        this.title = title
        this.seeAllText = seeAllText
        this.seeAllLink = seeAllLink
        this.trackingName = trackingName
        this.iconUrl = iconUrl

        // A null or empty title becomes "", so the list name does not contain the text "null".
        if (title.isNullOrEmpty()) this.title = ""
    }

    fun setPageData(currentPageType: String, mRRSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Pair<String, List<PlacementData>>>) {
        this.currentPageType = currentPageType
        this.mRRSubject = mRRSubject
    }
    private fun bindProducts(placement: String?, products: List<SingleSourceProduct>?, message: String?, name: String?) {
        // The cast depends on setupProductsAdapter having installed a ProductListAdapter.
        val locAdapter = this.binding.cmsRecyclerView.adapter as ProductListAdapter
        // Null or empty products clear the list and return before impression tracking is attached.
        if (products.isNullOrEmpty()) {
            locAdapter.setProducts(null)
            return
        }
        if (layoutStyle.equals("COMPACT")) {
            locAdapter.setLayoutType(7)
        } else locAdapter.setLayoutType(0)

        bindImpression(placement, locAdapter, message, name)
        locAdapter.setProducts(products as ArrayList<SingleSourceContract>)
    }

    private fun selectTab(selectableOption: SelectableOption<Any>) {
        // CategoryOption is built with the message as both name and value, so the value is the key
        // into placementsByStrategyMessage.
        placementsByStrategyMessage[selectableOption.getValue()]?.let {
            bindProducts(it.placement, it.singleSourceProducts,
                it.strategyMessage,
                it.strategyName)
        }
    }

    private fun refreshCategoryTabs() {
        val tabsArray = buildTabs(placementsByStrategyMessage)
        bindHeader()
        binding.cmsCategoriesRecyclerView.show()
        // Keeps an already selected tab. If none is selected, the first tab, which is first by
        // name once sorted, is marked selected and shown.
        tabsArray.find { (it as SelectableOption<Any>).isSelected() }?.let {
            selectTab(it)
        } ?: run {
            if (tabsArray.isNotEmpty()) {
                (tabsArray.first() as SelectableOption<Any>).setSelected(true)
                selectTab((tabsArray.first() as SelectableOption<Any>))
            }
        }
        tabsAdapter?.updateQuickFilterList(tabsArray)
    }

    private fun buildTabs(placements: Map<String, PlacementData>): MutableList<SelectableOption<Any>> {
        // Adds only new messages and never removes old ones; contains relies on CategoryOption
        // equality. The list is sorted by name when it has more than one entry, and the returned
        // list is the tabs field itself.
        placements.keys.forEach { key ->
            CategoryOption(key, key).let {
                if (!tabs.contains(it)) {
                    tabs.add(it)
                }
            }
        }
        if (tabs.size > 1) {
            tabs.sortWith(compareBy { it.getName() })
        }
        return tabs
    }

    /**
     * Used when no placement has products: it empties the tabs and product list, hides the tab row
     * and clears the header.
     */
    private fun loadCategories() {
        tabsAdapter?.updateQuickFilterList(listOf())
        bindProducts(null, emptyList(), "", "")
        binding.cmsCategoriesRecyclerView.setGone()
        hideHeader()
    }

    /**
     * Null values make the binder clear the title, view-all link and icon.
     */
    private fun hideHeader() {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
        HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
    }

    private fun hideShimmer() {
        binding.shimmerView.setGone()
        binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            ?.stopShimmer()
    }

    /**
     * Binds the header only when at least one tab exists; the view-all callback uses the link
     * given to setPlacements.
     */
    private fun bindHeader() {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, title)
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, seeAllText, seeAllLink, {
            onViewAllClicked(it)
        })
        HomeSegmentationBinder.bindImage(binding.cmsIcon, iconUrl)
    }

    private fun bindImpression(placement: String?, locAdapter: ProductListAdapter, strategyMessage: String?, strategyName: String?) {
        val request = placementRequestsByPlacement[placement]
        // Example: title "Top picks" and message "Deals" give "Multi_level_carousel|Top
        // picks|Deals".
        val locListName = "Multi_level_carousel|$title|$strategyMessage"
        previousTitle = title
        // Example: pageType "clp" with a request for categoryId "C1" gives "clp|C1"; a request
        // with no categoryId gives "clp".
        locAdapter.setSortOrder(pageType + if (request?.categoryId.isNullOrEmpty()) "" else "|${request?.categoryId}")
        locAdapter.setListName(locListName)
        locAdapter.setAnalyticsScreenName(currentScreenName)
        locAdapter.setScreenType(screenType)
        impressionHelper.setListNameOverride(locListName)
        impressionHelper.updateJourneySelection()
        impressionHelper.setScreenName(screenType)
        impressionHelper.setCurrentPage(pageType)
        impressionHelper.setFlag(baeSharedPreferences.getFlag())
        impressionHelper.setLanguage(baeSharedPreferences.getLanguage())
        // Attaches after the tracker's settings are set, so impressions use this tab's list name
        // and page.
        impressionHelper.attachToRecyclerView(
            binding.cmsRecyclerView,
            locAdapter,
            locListName,
            false
        )
    }

    /**
     * The click is tracked before navigating.
     */
    private fun onViewAllClicked(link: String) {
        trackViewAllClick(trackingName, previousTitle)
        DeepLinkNavigator.navigate(link)
    }

    /** Reports a tap on "view all" of the carousel tracked as listName, shown under title. */
    private fun trackViewAllClick(listName: String?, title: String?) {
        // The label is trackingName and the last bound title joined by "|", with null parts left
        // empty; for example "recs|Top picks".
        val event = app.analytics5.AnalyticsEvents.buildClickEvent(
            screenType, "see_all_click", "${listName.orEmpty()}|${title.orEmpty()}", null,
            CountryConfigHelper.getCurrencyOrEmpty()
        )
        AnalyticsTracker.getInstance(itemView.context.applicationContext).trackEvent(event)
    }

    companion object
}
