/*
 * Shows a category's products as a two-column grid inside a page component, with a filter bar,
 * quick filters, a "now" switch and a load-more button. bindData starts a load through the
 * injected view model, and results come back on its products LiveData to onProductsLoaded. That
 * method appends the products to the adapter, refreshes filter data and the result count, and then
 * updateListState decides what is shown. Filter and sort changes come from the filter bar, the
 * quick filter view and the shared ClpFilterProductListingController streams; each rewrites the
 * shared filterQuery and sortId, usually resets page and offset, and calls loadProducts again.
 * setupItemView must bind the layout and injectComponent must run before any of this, because
 * nearly every method reads binding or the injected view model.
 */
package app.category

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.adapters.ProductListAdapter2
import app.category.di.CategoryModule
import listing.CategoryProductListViewModel
import app.common.image.CashbackFormatter
import com.jalladex.carrefour.instore.util.Resource
import app.databinding.CategoryProductListViewHolderBinding
import app.ui.pagecomponent.DaggerFrequentlyBoughtComponent
import postorder.amend.AmendOrderCallback
import callbacks.CriteoListener
import filterbar.FilterClickListener
import logging.Logger
import cart.CardCallback
import cart.CartActionListener
import categoryfilter.CategoryFilterCallback
import listing.PageLoader
import callbacks.WishListCallback
import product.filters.callback.FilterUpdateListener
import callbacks.SearchResultListener
import session.AppSession
import app.ui.pagecomponent.PageComponentViewHolder
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.LifecycleRegistryProvider
import app.ui.text.SpannableTextUtils
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.FilterValue
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone as gone
import com.jalladex.carrefouruae.app.base.isVisible
import com.jalladex.carrefouruae.app.base.setVisible as visible
import com.jalladex.carrefouruae.data.model.productv3.CategoriesProduct
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.carrefouruae.feature.home.widget.WrapContentGridLayoutManager
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.QuickFilterView
import com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.ClpFilterProductListingController
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import javax.inject.Inject

/**
 * Serves as the listener for search results, cart actions, paging, filter bar clicks, quick
 * filters and several other callbacks, and passes itself to the adapter, filter bar and quick
 * filter view in those roles.
 */
class CategoryProductListViewHolder(parent: ViewGroup, screenType: String) :
    PageComponentViewHolder<CategoryProductListViewModel>(
        R.layout.category_product_list_view_holder,
        parent
    ),
    SearchResultListener,
    CardCallback,
    PageLoader,
    FilterClickListener ,
    WishListCallback,
    CriteoListener, QuickFilterView.QuickFilterClickListener {


    /**
     * Filled by injectComponent; every load and every filter update goes through it.
     */
    @Inject
    lateinit var categoryProductListViewModel: CategoryProductListViewModel

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences


    /**
     * Set only in setupItemView and read by nearly every other method, so those methods must not
     * run before a successful bind.
     */
    private lateinit var binding: CategoryProductListViewHolderBinding

    private val firstPageIndex = 0

    /**
     * Zero-based index of the last requested page; while it equals firstPageIndex, loadProducts
     * and appendDeals start a fresh list instead of appending.
     */
    private var page: Int = firstPageIndex
    /**
     * Start offset sent with each request; filter changes reset it to 0, and loadNextPage replaces
     * it with the response's nextOffset.
     */
    private var offset: Int = page
    private lateinit var dealsRecyclerAdapter: ProductListAdapter2
    /**
     * Products gathered across pages and handed to the adapter as one list.
     */
    private var deals: MutableList<SingleSourceContract> = mutableListOf()

    /**
     * Page count taken from the latest response's pagination, or 0 when the response has none.
     */
    private var totalPages = 0
    /**
     * Filter query sent to the view model; the quick filter and now switch logic split and join
     * its parts with "&" and ":".
     */
    private var filterQuery: String? = ""
    /**
     * Latest response that had products; empty responses leave it unchanged, so paging and list
     * state still follow the last non-empty one.
     */
    private var lastResponse: CategoriesProduct? = null

    private var filterCallback: CategoryFilterCallback? = null
    /**
     * Holds "<facet code>:true" for the express facet found by updateNowFilter; onNowFilterToggled
     * adds this text to filterQuery or removes it.
     */
    private var pendingFilterCode: String? = null
    /**
     * Resolved from the application component on first access and reused after that.
     */
    private val cartManagerLazy = lazy { (CarrefourApplication.getInstance().getAppComponent().provideCartViewModel()) }
    private val editOrdersManagerLazy =
        lazy { (CarrefourApplication.getInstance().getAppComponent().editOrderViewModel()) }

    val cartManager get() = cartManagerLazy.value

    val editOrdersManager get() = editOrdersManagerLazy.value

    private var multiSelect = false
    private var filterChanged = false
    private var sortId: String? = ""
    private lateinit var landingPage: String
    private var pageId: String? = ""
    private var categoryCode: String? = ""
    /**
     * Prefix used when a query starts from relevance ordering, e.g. "relevance:x" for a pending
     * sort key x.
     */
    private val relevanceKey = "relevance:"

    private var selectedFilterCodes = mutableListOf<String>()
    /**
     * Replaced by the view model's value on each first-page load, and set back to 20 by loadPage
     * for later pages.
     */
    private var pageSize: Int = 20
    /**
     * When non-empty, loadProducts appends it to filterQuery before each request; applySort clears
     * it.
     */
    private var pendingSortKey: String = ""

    private fun updateFilterIcon(showActive: Boolean) {

        // With showActive false, the query and sort are reset to the filter callback's titles, so
        // this call changes the next request and not only the icon.
        if (!showActive) {
            filterQuery = filterCallback?.getFilterTitle()
            sortId = filterCallback?.getSortTitle()
        }
        // A category code of "now", in any case, always shows the active icon.
        if (showActive || categoryCode.equals("now", ignoreCase = true)) {
            binding.filterBar.binding.ivFilter.setImageResource(R.drawable.ic_filter_vector_active)
        } else {
            binding.filterBar.binding.ivFilter.setImageResource(R.drawable.ic_filter_vector)

        }
    }

    init {
        landingPage = "category_landing_page"
    }


    override fun setupItemView(view: View) {

        // Binds the holder's root view; if no binding is found, nothing below runs and no listener
        // is attached.
        val boundBinding: CategoryProductListViewHolderBinding? = androidx.databinding.DataBindingUtil.bind(itemView.rootView)
        if (boundBinding != null) {
            binding = boundBinding
            setupRecycler()
            setupFilterBar()
            boundBinding.loadMoreButton.setOnClickListener { onLoadMoreClick(it) }
        }
    }

    /**
     * Takes a combined value "<query>sort_by_id<sortId>", as built in onQuickFilterClick. For
     * "brand:xsort_by_idrel" the query is "brand:x" and the sort id is "rel". Without the marker,
     * the whole value is the query and the current sortId is kept.
     */
    private fun applySort(selectedSortValue: String) {
        showLoader(binding.loaderView.loaderImage, binding.loaderView.root)
        // Without the marker, substringBefore returns the whole value and substringAfter falls
        // back to the current sortId, so "brand:x" with sortId "rel" keeps the query "brand:x" and
        // the sort "rel".
        var cleanedSort = selectedSortValue.substringBefore("sort_by_id", selectedSortValue)
        var localSortId = selectedSortValue.substringAfter("sort_by_id", sortId ?: "")
        // When the query text contains the sort id, every "sort_by_id:<id>" segment is removed
        // with its joining "&", and doubled "&" collapse to one; an empty sort id always passes
        // this check.
        if (cleanedSort.contains(localSortId, ignoreCase = true)) {
            cleanedSort = cleanedSort.replace("&" +"sort_by_id:$localSortId", "")
            cleanedSort = cleanedSort.replace("sort_by_id:$localSortId"+"&", "")
            cleanedSort = cleanedSort.replace("sort_by_id:$localSortId", "")
            cleanedSort = cleanedSort.replace("&&", "&")
        }
        // An empty query falls back to the filter callback's default title.
        filterQuery = if (!StringUtils.isNullOrEmpty(cleanedSort)) cleanedSort else filterCallback?.getFilterTitle()
        sortId = localSortId
        pendingSortKey = ""
        // A new sort always restarts from the first page, so loadProducts clears the list.
        page = firstPageIndex
        offset = 0
        loadProducts(false, null)
        // This runs after the request has started, so when the query was empty the reset done
        // inside updateFilterIcon only affects later requests.
        updateFilterIcon(!StringUtils.isNullOrEmpty(cleanedSort))
    }


    private fun applyFilterSelection(filterQuery:String, selectedSortValue: String) {
        showLoader(binding.loaderView.loaderImage, binding.loaderView.root)
        // The literal text "null" from the event means no filter, so the callback's default title
        // is used instead.
        this.filterQuery =
            if (filterQuery == "null") filterCallback?.getFilterTitle() else normalizeFilterQuery(filterQuery)
        this.sortId = selectedSortValue
        page = firstPageIndex
        offset = 0
        loadProducts(false, null)
        // The icon shows as active when the query or the sort differs from the callback's
        // defaults; when both match, updateFilterIcon(false) also resets them to those defaults.
        updateFilterIcon(
            this.filterQuery != filterCallback?.getFilterTitle() ||
                    selectedSortValue != filterCallback?.getSortTitle()
        )
    }

    // Drops the leading character when the query starts with an extra separator segment.
    private fun normalizeFilterQuery(query: String): String {
        var cleaned = query
        if (!StringUtils.isNullOrEmpty(cleaned) &&
            cleaned.startsWith(":") &&
            cleaned.contains(":") &&
            cleaned.split(":").size > 2
        ) {
            cleaned = cleaned.substring(1, cleaned.length)
        }
        return cleaned
    }

    private fun applyPriceFilter(query: String?) {
        // A null or empty query falls back to the default title; page and offset are left as they
        // are, so the reload requests the current page.
        filterQuery = if (StringUtils.isNullOrEmpty(query)) filterCallback?.getFilterTitle() else query
        loadProducts(false, null)
    }

    private fun updateNowFilter(facets: List<Filter>?) {
        // Null or empty facets leave the switch's visibility unchanged.
        if (!facets.isNullOrEmpty()) {
            for (index in facets.indices) {
                val filter = facets[index]

                // Only the first express facet counts; each non-matching facet before it hides the
                // switch, and when none match the last one leaves it hidden.
                if (filter.code.contains("carrefourExpress", ignoreCase = true) ||
                    filter.code.contains("expressNow", ignoreCase = true)
                    ) {

                    binding.filterBar.setNowVisibility(true)
                    pendingFilterCode = "${filter.code}:true"
                    filter.code
                    (filter.filterValues.firstOrNull() as? FilterValue)?.code
                    // The switch mirrors the facet's first value, and it cannot be clicked on the
                    // "now" category itself.
                    binding.filterBar.binding.swNow.isChecked =
                        (filter.filterValues.firstOrNull() as? FilterValue)?.isCheckBoxChecked() == true
                    binding.filterBar.binding.swNow.isClickable =
                        !(categoryCode.equals("now", ignoreCase = true))
                    return

                } else {
                    binding.filterBar.setNowVisibility(false)
                }
            }
        }

    }

    private fun loadProducts(isNow:Boolean, callback: FilterUpdateListener?) {

        // A first-page load shows the loader, drops the gathered products and takes the page size
        // from the view model.
        if (page == firstPageIndex) {
            showLoader(binding.loaderView.loaderImage, binding.loaderView.root)
            deals.clear()
            pageSize = categoryProductListViewModel.getPageSize()
        }


        // For example, with key x an empty query becomes "relevance:x" and "a:b" becomes "a:b:x",
        // and the filter icon is shown as active.
        if (pendingSortKey.isNotEmpty()) {
            val current = filterQuery
            filterQuery = if (current.isNullOrEmpty()) {
                "$relevanceKey$pendingSortKey"
            } else {
                "$current:$pendingSortKey"
            }
            updateFilterIcon(showActive = true)
        }

        // Nothing is returned; the result arrives on the view model's products LiveData and is
        // handled by onProductsLoaded. Store, language, country and currency come from shared
        // preferences, and the variant flag from the feature toggle.
        categoryProductListViewModel.loadCategoryProducts(sharedPreferences.getStoreId(),
            categoryCode, filterQuery,
            sortId,pageSize,
            page.toString(),
            sharedPreferences.getLanguageCode(),sharedPreferences.getCountryCode(),
            sharedPreferences.getCurrency(),
            LocalizedStrings.getLocalizedString(binding.root.context, R.string.category_filter) ,
            isNow, callback,false,false, offset,FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"))

    }



    private fun hideView(view: View) {
        view.setVisibility(View.GONE)
    }

    private fun hideShimmer() {
        binding.shimmerView.gone()
        // Stops the shimmer animation as well as hiding its container.
        binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.stopShimmer()
    }



    private fun observeFilterEvents() {
        // All four observers are tied to this holder's lifecycle; an applyFilters value must not
        // be null, because it is force-unwrapped.
        ClpFilterProductListingController.applyFilters.observe(this) { selectedValue ->
            onApplyFilters(selectedValue!!)
        }

        ClpFilterProductListingController.applyFiltersWithReset.observe(this) { values ->
            onApplyFiltersWithReset(values)
        }

        ClpFilterProductListingController.filterListingListener.observe(this) { value ->
            onFilterListingChanged(value)
        }

        ClpFilterProductListingController.priceRangeFilterListner.observe(this) { value ->
            onPriceRangeChanged(value)
        }
    }

    private fun onApplyFilters(value: String) {
        applySort(value)
    }

    private fun onApplyFiltersWithReset(value: ClpFilterProductListingController.ApplyFiltersWithResetObject) {
        applyFilterSelection(value.filterList, value.selectedSortValue)
    }

    private fun onFilterListingChanged(value: ClpFilterProductListingController.FilterListingListenerObject) {
        // applyFilterValues appends checked values to selectedFilters, so the list carried by the
        // event is changed in place.
        applyFilterValues(
            value.selectedFilters as MutableList<String>,
            value.filterValues as MutableList<FilterValue>
        )
    }

    private fun onPriceRangeChanged(value: ClpFilterProductListingController.PriceRangeFilterObject) {
        // A price event without query filters is ignored.
        value.queryFilters?.let { applyPriceFilter(it) }
    }

    private fun observeProducts() {
        categoryProductListViewModel.getProductsLiveData().observe(this) { value ->
            onProductsLoaded(value)
        }

        categoryProductListViewModel.getLoadingLiveData().observe(this) { value ->
            onLoadingChanged(value)
        }
    }

    private fun onProductsLoaded(value: CategoriesProduct?) {
        // Only a PLPResponseV3 with at least one product updates the list and the filters;
        // anything else just refreshes the list state and hides the shimmer.
        val response = value as? PLPResponseV3
        if (response != null && !response.products.isNullOrEmpty()) {
            // Promo badges are built on the products before they reach the adapter.
            ProductPriceHelper.buildPromoBadges(
                response.products,
                binding.root.context, getItemViewType()
            )
            lastResponse = value
            appendDeals(response.products)

            try {
                if (!response.filters.isNullOrEmpty()) {
                    if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()) {
                        // When the new Now journey is supported, the expressNow entry is dropped
                        // from the quick filters.
                        response.filters = response.filters.filter { it.code != "expressNow" }
                    }
                    // Failures here, including a failed cast of the filter list, are only logged,
                    // so the rest of the update still runs.
                    binding.quickfilter.setFilters(response.filters as ArrayList<QuickFilterModel?>, this@CategoryProductListViewHolder)
                    binding.quickfilter.visible()
                } else {
                    binding.quickfilter.gone()
                }
            } catch (ex: Exception) {
                Logger.error("Exception" + ex)
            }


            // With the filter redesign enabled, the view model receives the facets and sorts;
            // otherwise the filter callback receives them together with selectedFilterCodes.
            if (categoryProductListViewModel.isFilterRedesignEnabled()) {
                categoryProductListViewModel.updateFilters(response.facets, response.sorts, false,null)
                updateNowFilter(response.facets)
            } else {
                filterCallback?.updateFilterData(
                    (lastResponse as PLPResponseV3).facets,
                    selectedFilterCodes,
                    (lastResponse as PLPResponseV3).sorts
                )
                updateNowFilter((lastResponse as PLPResponseV3).facets)
            }

            lastResponse?.let {
                val v3 = it as PLPResponseV3
                v3.pagination?.let { pagination -> showResultCount(pagination.totalResults) }
                // Missing pagination gives 0 pages, and loadNextPage then requests no further
                // page.
                totalPages = (v3.pagination?.totalPages ?: 0)
            }
        }

        updateListState()
        hideShimmer()
    }

    /**
     * Any value other than true, null included, hides the loader.
     */
    private fun onLoadingChanged(value: Boolean?) {
        if (value == true) {
            showLoader(binding.loaderView.loaderImage, binding.loaderView.root)
        } else {
            hideView(binding.loaderView.root)
        }
    }


    private fun updateCategoryCode(categoryId: String?) {
        if (categoryId != null) {
            // Ids with the "clp_" prefix keep only the part after the last underscore, e.g.
            // "clp_food_123" gives "123"; a null id keeps the current code.
            categoryCode = if (categoryId.startsWith("clp_")){
                categoryId.substringAfterLast("_")
            }else{
                categoryId
            }
        }
    }


    private fun updateListState() {
        hideView(binding.loaderView.root)
        val response = lastResponse as? PLPResponseV3
        if (response != null) {
            // The button appears only when more pages follow, e.g. with 3 total pages it shows on
            // pages 0 and 1 but not on 2; it is only shown here and is hidden in onLoadMoreClick.
            if (page < (if (response.pagination != null) response.pagination!!.totalPages - 1 else 0)) {
                binding.loadMoreButton.setVisibility(View.VISIBLE)
            }
            // The filter bar and quick filters are shown only when the latest response has
            // products.
            if (response.products != null && !response.products!!.isEmpty()) {
                binding.filterBar.setVisibility(View.VISIBLE)
                binding.filterBar.showFilterBar()
                binding.quickfilter.setVisibility(View.VISIBLE)
            } else {
                binding.filterBar.setVisibility(View.GONE)
                binding.quickfilter.setVisibility(View.GONE)
                binding.filterBar.hideFilterBar()
            }
        } else  {
            binding.filterBar.setVisibility(View.GONE)
            binding.filterBar.hideFilterBar()
            binding.quickfilter.setVisibility(View.GONE)
        }
    }

    private fun loadPage(nextPage: Int) {
        page = nextPage
        // Later pages always ask for 20 items, because loadProducts reads the view model's size
        // only on the first page.
        pageSize = 20
        loadProducts(false,null)
    }

    private fun appendDeals(items: List<SingleSourceContract>?) {
        items?.let {
            // The first page replaces the list and later pages append to it; the adapter receives
            // the whole list each time.
            if (page == firstPageIndex) {
                deals.clear()
            }
            deals.addAll(it)
            dealsRecyclerAdapter.setPageInfo(page.toString(), offset, totalPages)
            dealsRecyclerAdapter.setItemsAndRefresh(deals,true)
        }
    }

    private fun showResultCount(count: Int) {
        // Shows the count in bold, e.g. "42 ", followed by the localized results label.
        binding.resultCount.visible()
        binding.resultCount.setText(
            SpannableStringBuilder()
                .append(SpannableTextUtils.boldText("$count "))
                .append(SpannableTextUtils.regularText(LocalizedStrings.getLocalizedString(binding.root.context, R.string.results)))
        )
    }

    private fun setupRecycler() {
        val spacing = binding.root.resources.getDimensionPixelOffset(com.jalladex.carrefouruae.landeria.R.dimen.layoutMargin4)
        CashbackFormatter.setPadding(binding.productsRecycler, spacing, spacing, spacing, spacing)
        binding.productsRecycler.setLayoutManager(WrapContentGridLayoutManager(binding.root.context, 2))
        // This holder is passed as several of the adapter's listeners, so cart and paging calls
        // from the items come back here.
        dealsRecyclerAdapter = ProductListAdapter2(binding.root.context,
            this, page.toString(), 9,  "category_landing_page",this,this,pageId,false,false,null,"category","category_landing_page")
        binding.productsRecycler.setHasFixedSize(true)
        dealsRecyclerAdapter.setLoadingMore(true)
        binding.productsRecycler.setAdapter(dealsRecyclerAdapter)
    }

    private fun setupFilterBar() {
        binding.filterBar.setFilterBarBackgroundColor(android.R.color.transparent)
        binding.filterBar.setClickable(true)
        binding.filterBar.setClickListner(this)
        binding.filterBar.setFilterVisibility(true)

    }

    private fun onLoadMoreClick(view: View) {
        // The shimmer view is made visible first, because showShimmer only starts the animation on
        // a view that is already visible.
        binding.shimmerView.visible()
        showShimmer()
        binding.loadMoreButton.setVisibility(View.GONE)
        // loadNextPage ignores the request when page + 1 is past the last page.
        loadNextPage(page + 1, offset)
    }

    private fun showShimmer() {
        // Only a visible shimmer is started, so resume restarts it only while a load-more is
        // waiting for its response.
        if (binding.shimmerView.isVisible()) {
            binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.startShimmer()
            binding.shimmerView.visible()
        }
    }



    override fun loadNextPage(nextPage: Int, offset:Int?) {
        if (lastResponse is PLPResponseV3){
            // For example, with 3 total pages a nextPage of 3 is ignored; without pagination the
            // limit is 0 and no page loads.
            if (nextPage < (if ((lastResponse as PLPResponseV3).pagination != null) (lastResponse as PLPResponseV3).pagination!!.totalPages else 0)) {
                loadPage(nextPage)
                this.offset = (lastResponse as PLPResponseV3).nextOffset
            }
        }
    }

    override fun onSearchItemClickOverride(item: Any?, viewHolder: Any?) {
    }

    /**
     * The context must be a ProductFilterActivity, or this cast throws.
     */
    override fun onSortClicked() {
        (binding.root.context as ProductFilterActivity).openSortSheet(pageType = landingPage)
    }

    override fun onShareClicked() {

    }


    fun applyFilterValues(selectedFilters: MutableList<String>, filterValues: List<FilterValue>) {
        showLoader(binding.loaderView.loaderImage, binding.loaderView.root)

        // Each checked item adds its query value to selectedFilters; items without one are
        // skipped.
        filterValues.forEach { item ->
            if (item.isCheckBoxChecked()) {
                item.query?.query?.value?.let { selectedFilters.add(it) }
            }
        }

        // Parts are joined with no separator, e.g. "a:1" and "b:2" give "a:1b:2".
        filterQuery = TextUtils.join("", selectedFilters)
        page = firstPageIndex
        offset = 0
        loadProducts(false, null)
    }

    /**
     * Brings the loader to the front so it covers the list while loading.
     */
    private fun showLoader(loaderImage: ImageView, loaderLayout: View) {
        loaderLayout.setVisibility(View.VISIBLE)
        ImageUtils.loadMafLoader(binding.root.context, loaderImage)
        loaderLayout.bringToFront()
    }

    fun setFilterCallback(callback: CategoryFilterCallback) {
        // Only the first callback is kept and later calls are ignored, so the subscriptions below
        // are added once.
        if (filterCallback == null) {
            filterCallback = callback
            // Both streams deliver on the main thread, only Success states reach the callback, and
            // the subscriptions are disposed in onActivityDestroyed.
            subscriptions.add(
                categoryProductListViewModel.getFilterModels().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe { state ->
                    if (state is Resource.Success) {
                        filterCallback?.onFiltersLoaded(state.data, StringUtils.getNonNullString(filterQuery))
                    }
                }
            )
            subscriptions.add(
                categoryProductListViewModel.filterUpdates.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe { state ->
                    if (state is Resource.Success) {
                        filterCallback?.updateCategorySelection(state.data)
                    }
                }
            )
        }
    }

    fun setFilterParams(map: Map<String, Any>) {
        // Only sets the query; nothing loads until the next loadProducts call.
        filterQuery = ProductPriceHelper.buildQueryParams(map)
    }

    override fun amendOrder(
        amendOrderInput: AmendOrderBody?,
        editOrdersCallback: AmendOrderCallback
    ) {
        // A null amend body throws here because of the force unwrap.
        editOrdersManager.amendOrder(amendOrderInput!!, editOrdersCallback)
    }


    override fun addProductToCart(
        cartProduct: CartProduct,
        productCartUpdateCallback: CartActionListener
    ) {
        cartManager.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener
    ) {
        // A null entry number is passed on as an empty string.
        cartManager.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    ) {
        cartManager.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, isExpress = isExpress)
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        // Builds the component from the app component with this holder as lifecycle provider and
        // fills the injected fields; it must run before any load.
        DaggerFrequentlyBoughtComponent.builder()
            .appComponent(AppSession.getInstance().getAppComponent())
            .viewHolder(LifecycleRegistryProvider(this))
            .build()
            .plus(CategoryModule())
            .inject(this)
    }

    override fun onActivityDestroyed() {
        super.onActivityDestroyed()
        subscriptions.dispose()
    }

    override fun resume() {
        super.resume()
        showShimmer()
    }
    
    override fun onCriteoClicked(tag: String?, criteo: Criteo?) {
        //do nothing
    }

    override fun onCriteoViewed(criteo: Criteo?) {
        //do nothing
    }

    override fun onLeafletClicked() {
    }

    override fun onWishListChanged() {
        //do nothing
    }


    override fun bindData(id: String, pageId: String?, isLocalNow: Boolean) {
        // Only a local Now binding loads anything; otherwise the id and page id are ignored.
        if (isLocalNow) {
            this.pageId = pageId
            updateCategoryCode(id)
            loadProducts(false,null)
        }
    }

    override fun onViewHolderReady() {
        // Observers are attached here rather than in setupItemView, so they start once the holder
        // is ready.
        observeFilterEvents()
        observeProducts()

    }

    /**
     * Same requirement as onSortClicked: the context must be a ProductFilterActivity.
     */
    override fun onFilterClicked() {
        (binding.root.context as ProductFilterActivity).openFilterSheet(pageType = "category")
    }

    override fun onQuickFilterClick(value: String?) {

        val currentQuery = filterQuery
        // Case one: the value is already in the query, ignoring case, so it is removed with its
        // joining "&", e.g. "a:1&b:2" with "b:2" becomes "a:1", and the result is applied with the
        // current sort.
        if (value != null && currentQuery != null && currentQuery.contains(value, ignoreCase = true)) {
            var updatedQuery =
                currentQuery.replace("&$value", "")
            updatedQuery = updatedQuery.replace(
                "$value&",
                ""
            )
            updatedQuery = updatedQuery.replace(value, "")
            updatedQuery = updatedQuery.replace("&&", "&")

            applySort(updatedQuery + "sort_by_id" + sortId)
            return
        } else if (!StringUtils.isNullOrEmpty(filterQuery)) {
            var selectedFilters: List<String>? = null
            if (value != null) {
                selectedFilters = value.split(":")
            }
            if (selectedFilters != null) {
                val query = filterQuery
                filterQuery = if (query != null && query.startsWith(selectedFilters[0])) {
                    ""
                } else {
                    "$filterQuery&$value"
                }
            }
        } else {
            // Case three: with no query, the value becomes the query, and a null value then
            // applies nothing.
            filterQuery = value
        }


        // A cleared query reaches applySort as an empty query, which falls back to the default
        // title.
        filterQuery?.let { applySort(it + "sort_by_id" + sortId) }

    }

    override fun onCloseClicked() {
    }

    override fun onNowFilterToggled(value: Boolean) {
        val pendingCode = pendingFilterCode
        // When turning on, nothing happens if the query already holds the pending code.
        if (value) {
            filterChanged = true
            if (filterQuery != null && pendingCode != null
                && filterQuery!!.contains(pendingCode, ignoreCase = true)
            ) {
                return
            }
            if (multiSelect) {
                if (pendingCode != null && sortId != null && filterQuery != null) {
                    val currentQuery = filterQuery!!
                    var newQuery: String
                    // In multi-select mode a relevance query gets the code appended, e.g.
                    // "relevance:x" with "expressNow:true" gives "relevance:x:expressNow:true";
                    // any other query is placed after the code.
                    if (currentQuery.startsWith(relevanceKey)) {
                        val suffix =
                            pendingCode.replace(relevanceKey, "")
                        newQuery = "$currentQuery:$suffix"
                    } else {
                        val prefix = pendingCode + (if (currentQuery.isNotEmpty()
                            && !currentQuery.startsWith(relevanceKey)
                        ) {
                            ":$currentQuery"
                        } else {
                            ""
                        })
                        newQuery = prefix
                    }
                    applyFilterSelection(
                        newQuery.replace("::", ":"),
                        sortId!!
                    )
                }
            } else {
                // Without a pending code or a sort, the toggle is ignored.
                if (pendingCode == null || sortId == null) {
                    return
                }
                // The code goes first and the current query follows, e.g. "a:1" becomes
                // "expressNow:true:a:1"; any "::" collapses to ":".
                applyFilterSelection(
                    (pendingCode +
                            (if (!filterQuery.isNullOrEmpty()) ":$filterQuery" else "")).replace(
                    "::", ":"
                ), sortId!!)
            }
        } else {
            // Turning off with no query, or with only "relevance:", just clears the changed flag.
            if (filterQuery.isNullOrEmpty() || filterQuery.equals(
                    relevanceKey, ignoreCase = true
                )
            ) {
                filterChanged = false
                return
            }
            filterChanged = false
            val pendingValue = pendingFilterCode
            var updatedQuery: String? = null
            if (pendingValue != null) {
                val currentQuery = filterQuery
                if (currentQuery != null) {
                    // The text to remove is the pending code, minus a leading "relevance:" when
                    // the query does not start with the code or in multi-select mode.
                    updatedQuery = if (!currentQuery.startsWith(pendingValue) || multiSelect) {
                        pendingValue.removePrefix(relevanceKey)
                    } else {
                        pendingValue
                    }
                }
            }
            if (pendingCode != null && updatedQuery != null) {
                val currentQuery = filterQuery
                if (currentQuery != null) {
                    // For example, "a:1:expressNow:true" with the code "expressNow:true" becomes
                    // "a:1", which is then applied with the current sort.
                    var cleanedQuery = currentQuery.replace(":$updatedQuery", "")
                    cleanedQuery = cleanedQuery.replace(updatedQuery, "")
                    cleanedQuery = cleanedQuery.replace("::", ":")
                    val currentSortId = sortId
                    if (currentSortId != null) {
                        applyFilterSelection(cleanedQuery, currentSortId)
                    }
                }
            }
            // The code is cleared after turning off; updateNowFilter sets it again when a later
            // response carries an express facet.
            pendingFilterCode = ""
        }
    }
}
