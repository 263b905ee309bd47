/*
 * Lists a category's products page by page, or the buy-again products. onCreate injects the view
 * models and reads the arguments into categoryCode and the price range. onCreateView builds a
 * two-column RecyclerView and a Compose filter/sort bar. onViewCreated observes the listing,
 * filter models and placements, then calls loadPage. The fields page, offset and totalPages carry
 * the paging: the adapter calls loadNextPage, while onFilterSelected and onSortQueryChanged change
 * categoryCode, chosenSort or queryFilters and call reload. The products list holds the
 * accumulated pages, which the adapter is given.
 */
package app.productlisting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProductListAdapter2
import app.cart.CartViewModel
import app.country.CountryConfigHelper
import app.navigation.DeepLinkNavigator
import app.wishlist.viewmodel.WishlistSharedViewModel
import callbacks.CriteoListener
import cart.CardCallback
import cart.CartActionListener
import categoryfilter.CategoryFilterCallback
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.PriceRangeFilterQuery
import com.cysanex.base.utils.CriteoUtils
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.digitalleaflet.Leaflet
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletLabel
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.carrefouruae.feature.home.widget.WrapContentGridLayoutManager
import com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity
import com.jalladex.carrefouruae.feature.product.list.view.custom.FilterSortBottomView
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import editorder.viewmodel.EditOrderViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import listing.CategoryProductListViewModel
import listing.PageLoader
import personalization2.PersonalizationViewModel
import postorder.amend.AmendOrderCallback
import session.AppSession
import session.RecommendationTracker

/**
 * A category's products in a two-column grid, loaded page by page from the category service: the
 * plain category listing, its best sellers or new arrivals or a leaflet's products; the buy-again
 * list (key_is_reorder) is the customer's previously ordered products, the buy-again placement's. The host's filter sheet (the filter callback) gets the listing's filter rows and sends
 * back the category or sort query the list is reloaded with; load errors go to the product callback.
 */
class ProductListingFragment : Fragment(), PageLoader, CardCallback, CriteoListener {

    /**
     * These are set by the app component's inject in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryProductListViewModel: CategoryProductListViewModel
    lateinit var cartViewModel: CartViewModel
    lateinit var editOrderViewModel: EditOrderViewModel
    lateinit var wishlistSharedViewModel: WishlistSharedViewModel
    lateinit var personalizationViewModel: PersonalizationViewModel

    /**
     * Both callbacks are nullable, and calls made through them are skipped while unset. The host
     * must set filterCallback before the view is created, or the bar's title and the initial query
     * miss it.
     */
    private var productCallback: CategoryFilterCallback? = null
    private var filterCallback: CategoryFilterCallback? = null
    private var recyclerView: RecyclerView? = null
    private var productsAdapter: ProductListAdapter2? = null
    /**
     * Holds listeners added while no list exists, until onCreateView attaches them.
     */
    private val pendingScrollListeners = ArrayList<RecyclerView.OnScrollListener>()
    /**
     * Accumulates the loaded pages. It is cleared when a page-0 response arrives and on every
     * placements update.
     */
    internal val products = ArrayList<SingleSourceContract>()
    /**
     * Holds the filter-model subscription and is cleared with the view, so the subscription lives
     * only as long as the view does.
     */
    private val disposables = CompositeDisposable()

    /**
     * The page index is zero-based and is sent as a string. The offset is the one the last
     * response gave. totalPages is taken from the last response and limits loadNextPage.
     */
    private var page = 0
    private var offset: Int? = null
    private var totalPages = 0
    private var categoryCode: String? = null
    /**
     * Stays null until onViewCreated seeds it. Being a fragment field, it keeps a chosen query
     * across view recreation.
     */
    private var queryFilters: String? = null
    private var chosenSort: String? = null

    /** The filter and sort query the list is loaded with now. */
    internal val currentQuery: String? get() = queryFilters

    /**
     * These getters read the arguments on every access, so changes to the arguments Bundle show up
     * at once.
     */
    private val categoryId get() = arguments?.getString(KEY_CATEGORY_ID)
    private val categoryName get() = arguments?.getString(KEY_CATEGORY_NAME)
    /**
     * Missing arguments count as not reorder.
     */
    private val isReorder get() = arguments?.getBoolean(KEY_REORDER) == true
    /**
     * The precedence runs best-seller flag, then new-arrivals flag, then the sort picked in a
     * sheet, then a non-empty sortBy argument. For example, with IS_BEST_SELLER true and
     * chosenSort "price-asc", "best-seller" is still the sort sent.
     */
    private val sortId: String?
        get() = when {
            arguments?.getBoolean(KEY_BEST_SELLER) == true -> SORT_BEST_SELLER
            arguments?.getBoolean(KEY_NEW_ARRIVALS) == true -> SORT_NEW_ARRIVALS
            chosenSort != null -> chosenSort
            else -> arguments?.getString(KEY_SORT_BY)?.takeIf { it.isNotEmpty() }
        }

    /**
     * The listing's error message and its retry go through this callback.
     */
    fun setProductCallback(callback: CategoryFilterCallback) {
        productCallback = callback
    }

    /**
     * This callback feeds the filter bar and receives sort options and filter rows.
     */
    fun setFilterCallback(callback: CategoryFilterCallback) {
        filterCallback = callback
    }

    /** Lists the products of the given sub-category from the first page. */
    fun onFilterSelected(categoryCode: String) {
        // reload only fetches when a view exists. Otherwise the new code is picked up by
        // onViewCreated's loadPage.
        this.categoryCode = categoryCode
        reload()
    }

    /** Lists the products again under the filter and sort query chosen in the sheet. */
    fun onSortQueryChanged(query: String) {
        // the sheet's query joins its groups with "&", the sort group among them ("sort_by_id:<code>");
        // a sort chosen in a sheet, or the sheet's reset, appends "sort_by_id<code>"
        val appended = query.substringAfterLast(SORT_KEY, ":").takeUnless { it.startsWith(":") }
        // Given "brand:x&sort_by_id:price-asc", appended is null and chosenSort becomes
        // "price-asc". Given "brand:x&sort_by_idprice-asc", appended is "price-asc". A query with
        // no sort group leaves chosenSort as it was, through ifEmpty.
        chosenSort = appended ?: query.substringAfterLast("$SORT_KEY:", "").substringBefore("&").ifEmpty { chosenSort }
        // Each "&" group is cut at SORT_KEY and empty groups are dropped.
        // "brand:x&sort_by_id:price-asc" therefore gives ["brand:x"].
        val facets = query.split("&").map { it.substringBefore(SORT_KEY) }.filter { it.isNotEmpty() }
        // the sort sheet holds the chosen sort and no facet (the filter sheet's choices end with it): the facets stay
        if (appended == null || facets.isNotEmpty() || !query.contains("$SORT_KEY:")) queryFilters = facets.joinToString("&")
        // Any change starts again from the first page.
        reload()
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        // With no view, the listener waits in pendingScrollListeners. After onDestroyView,
        // recyclerView is null again, so later listeners wait for the next view.
        recyclerView?.addOnScrollListener(listener) ?: pendingScrollListeners.add(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        // A non-empty categoryFilter argument takes precedence over categoryId as the code sent.
        categoryCode = arguments?.getString(KEY_CATEGORY_FILTER)?.takeIf { it.isNotEmpty() } ?: categoryId
        // These set the range on PriceRangeFilterQuery, not on this fragment. Empty or missing
        // arguments leave the current values as they are.
        arguments?.getString(KEY_MIN_PRICE)?.takeIf { it.isNotEmpty() }?.let { PriceRangeFilterQuery.minPrice = it }
        arguments?.getString(KEY_MAX_PRICE)?.takeIf { it.isNotEmpty() }?.let { PriceRangeFilterQuery.maxPrice = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = WrapContentGridLayoutManager(inflater.context, 2)
        // The fragment is passed as the page loader, the card callback and the sponsored-product
        // listener. The reorder listing uses REORDER_PATH as its page type.
        val adapter = ProductListAdapter2(
            inflater.context, this, page.toString(), 9, if (isReorder) REORDER_PATH else PAGE_PATH, this, this, categoryId,
            arguments?.getBoolean(KEY_DIGITAL_LEAFLET) == true, true, null, categoryName, PAGE_PATH
        )
        // The loading row shows until the first listing, placements or noResults update hides it.
        adapter.setLoadingMore(true)
        list.adapter = adapter
        // If the layout manager is not a GridLayoutManager, the as? cast yields null and no next
        // page is requested.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // the adapter asks for the next page once the list shows its last rows
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as? GridLayoutManager)?.let { adapter.loadNextPageIfNeeded(it.findLastVisibleItemPosition()) }
            }
        })
        // Clearing the queue after attaching keeps a later view from adding the same listeners
        // again.
        pendingScrollListeners.forEach { list.addOnScrollListener(it) }
        pendingScrollListeners.clear()
        recyclerView = list
        productsAdapter = adapter
        // queryFilters is a plain field, not Compose state, so the bar shows the values read at
        // composition. On a first view, queryFilters is still null here and shows as empty.
        val filterSortBar = ComposeView(inflater.context).apply {
            setContent {
                FilterSortBottomView(
                    true, true, queryFilters.orEmpty(), filterCallback?.getFilterTitle().orEmpty(),
                    filterCallback?.getResultCount() ?: 0, OnFilterClickAction(this@ProductListingFragment)::invoke,
                    OnSortClickAction(this@ProductListingFragment)::invoke,
                )
            }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 gives the list all the space the bar leaves.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(filterSortBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** The filter bar's filter button: the host's filter sheet over this category's filter rows. */
    fun openFilters() {
        (activity as? ProductFilterActivity)?.openFilterSheet(pageType = PAGE_PATH)
    }

    /** The filter bar's sort button: the host's sort sheet. */
    fun openSort() {
        (activity as? ProductFilterActivity)?.openSortSheet(pageType = PAGE_PATH)
    }

    /** Shows or hides the list's loading row below the products. */
    fun setLoading(loading: Boolean) {
        // Does nothing while there is no view, because the adapter is then null.
        productsAdapter?.setLoadingMore(loading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or non-PLPResponseV3 value shows the error with a retry that reloads from page 0.
        // A valid page 0 replaces products and hands over the whole list. A later page is
        // appended, and only that page's products go to the adapter, with page == 0 as the flag.
        categoryProductListViewModel.getProductsLiveData().observe(viewLifecycleOwner) { listing ->
            val response = listing as? PLPResponseV3
            if (response == null) {
                productCallback?.showMessage(MESSAGE_ERROR, getString(com.jalladex.carrefouruae.R.string.unable_to_proceed)) { reload() }
            } else {
                // Missing pagination gives 0 pages, which stops loadNextPage from loading anything
                // further.
                totalPages = response.pagination?.totalPages ?: 0
                // The offset is replaced even when the response has none.
                offset = response.nextOffset
                if (page == 0) products.clear()
                products.addAll(response.products)
                productsAdapter?.setPageInfo(page.toString(), categoryProductListViewModel.getPageSize(), totalPages)
                productsAdapter?.setItemsAndRefresh(if (page == 0) products else response.products, page == 0)
                productsAdapter?.setLoadingMore(false)
            }
        }
        // Only a Resource.Success does anything. Rows whose code is SORT_KEY become sort options,
        // and every row, with the item count, goes to onFiltersLoaded.
        disposables.add(categoryProductListViewModel.getFilterModels().subscribe { state ->
            if (state is Resource.Success) {
                filterCallback?.setSortOptions(state.data.filter { it.code == SORT_KEY })
                filterCallback?.onFiltersLoaded(state.data, categoryName.orEmpty(), categoryProductListViewModel.itemCount)
            }
        })
        // the buy-again listing: the customer's previously ordered products, the buy-again placement's
        personalizationViewModel.placements.observe(viewLifecycleOwner) { placements ->
            products.clear()
            // Only the first placement's products are shown, and the list is replaced entirely
            // each time.
            placements.firstOrNull()?.singleSourceProducts?.let { products.addAll(it) }
            productsAdapter?.setItemsAndRefresh(products, true)
            productsAdapter?.setLoadingMore(false)
        }
        // An empty result only hides the loading row and leaves the current products in place.
        personalizationViewModel.noResults.observe(viewLifecycleOwner) { productsAdapter?.setLoadingMore(false) }
        // The query is seeded from the filter title only while it is null, so a query chosen
        // earlier survives view recreation.
        if (queryFilters == null) queryFilters = filterCallback?.getFilterTitle()
        // page keeps its last value across view recreation, so this fetches that page, not
        // necessarily page 0.
        loadPage()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, lets the same CompositeDisposable take the next view's
        // subscription.
        disposables.clear()
        // Dropping the view references makes setLoading a no-op and sends new scroll listeners to
        // the queue.
        recyclerView = null
        productsAdapter = null
        super.onDestroyView()
    }

    /** Loads a later page while there is one. */
    override fun loadNextPage(page: Int, pageOffset: Int?) {
        // With totalPages 3, requests for pages 1 and 2 load and a request for page 3 is ignored.
        // A null pageOffset keeps the last offset.
        if (page < totalPages) {
            this.page = page
            offset = pageOffset ?: offset
            loadPage()
        }
    }

    /**
     * The old products stay in place until the page-0 response clears them.
     */
    private fun reload() {
        page = 0
        offset = null
        if (view != null) loadPage()
    }

    private fun loadPage() {
        // The buy-again listing ignores the category, filters and sort. It requests the carousel's
        // ids joined with "|", and the result arrives through the placements observer.
        if (isReorder) return personalizationViewModel.getSingleSourceProductForKeyWord(RecommendationTracker.getSingleSourceBuyAgainCarousel().joinToString("|"))
        // Store, language and currency come from the session. The country comes from the context,
        // which is attached here because loadPage runs only with a view.
        val preferences = AppSession.getInstance().baseSharedPreferences
        categoryProductListViewModel.loadCategoryProducts(
            preferences.getStoreId(), categoryCode, queryFilters, sortId,
            categoryProductListViewModel.getPageSize(), page.toString(),
            preferences.getLanguageCode(), CountryConfigHelper.getCountryCode(requireContext()), preferences.getCurrency().orEmpty(),
            categoryName, false, null,
            arguments?.getBoolean(KEY_COMING_FROM_DEALS) == true, true, offset,
            FeatureToggleHelperImp.isFeatureSupported("is_product_variant_supported"),
        )
    }

    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        // Cart changes are delegated to the cart view model, and their outcome goes to the given
        // listener.
        cartViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    override fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener) {
        // A null entry number is sent as an empty string.
        cartViewModel.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean,
    ) {
        cartViewModel.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, shipmentType = cartSource, isExpress = isExpress)
    }

    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        // A null body throws NullPointerException here, before the view model is reached.
        editOrderViewModel.amendOrder(body!!, editOrdersCallback)
    }

    override fun onCriteoViewed(criteo: Criteo?) {
        CriteoUtils.trackImpression(criteo)
    }

    override fun onCriteoClicked(url: String?, criteo: Criteo?) {
        // A click with a URL goes through DeepLinkNavigator, and a null URL does nothing.
        url?.let { DeepLinkNavigator.navigate(it) }
    }

    /** A sponsored (Criteo) product of the list: the click is reported and its product page opens. */
    fun onCriteoAdClicked(productId: String, productName: String, productPrice: String, position: String, pageName: String, criteo: Criteo?) {
        // The click is tracked before the product page opens, and pageName is passed through
        // unchanged.
        CriteoUtils.trackClick(criteo)
        startActivity(ProductDetailActivity.newIntent(requireContext(), productId, categoryId, pageName))
    }

    /** A product of the list: its product page, in this category's listing. */
    fun onProductClick(productId: String, productName: String, contract: SingleSourceContract) {
        // The contract's product code is preferred, and productId is the fallback when that code
        // is null.
        startActivity(ProductDetailActivity.newIntent(requireContext(), contract.getProductCode() ?: productId, categoryId, PAGE_PATH))
    }

    /** The arguments of each kind of category listing. */
    companion object CategoryArgs {
        private const val KEY_CATEGORY_ID = "categoryId"
        private const val KEY_CATEGORY_NAME = "categoryName"
        private const val KEY_CATEGORY_FILTER = "categoryFilter"
        private const val KEY_REORDER = "key_is_reorder"
        private const val KEY_POTENTIAL_PROMOTIONAL = "isPotentialPromotional"
        private const val KEY_MALL_STORE = "is_mall_store"
        private const val KEY_COMING_FROM_DEALS = "is_coming_from_deals"
        private const val KEY_SELLER = "isSeller"
        private const val KEY_COMPONENT_ID = "COMPONENT_ID"
        private const val KEY_SORT_BY = "sortBy"
        private const val KEY_MIN_PRICE = "minPrice"
        private const val KEY_MAX_PRICE = "maxPrice"
        private const val KEY_BEST_SELLER = "IS_BEST_SELLER"
        private const val KEY_NEW_ARRIVALS = "IS_NEW_ARRIVALS"
        private const val KEY_DIGITAL_LEAFLET = "digital_leaflet"
        private const val KEY_LEAFLET = "leaflet"
        private const val KEY_LEAFLET_LABEL = "leaflet_lable"
        private const val SORT_BEST_SELLER = "best-seller"
        private const val SORT_NEW_ARRIVALS = "new-arrivals"
        private const val PAGE_PATH = "category"
        private const val REORDER_PATH = "reorder"
        private const val MESSAGE_ERROR = "error"
        /**
         * SORT_KEY is both the filter row's code for sort options and the prefix of the sort group
         * in a query.
         */
        private const val SORT_KEY = "sort_by_id"

        /**
         * If both flags are true, best-seller wins through sortId.
         */
        fun newInstanceForBestSellerOrArrivals(
            categoryId: String?, categoryName: String?, isBestSeller: Boolean, isNewArrivals: Boolean,
        ): ProductListingFragment = create(
            KEY_CATEGORY_ID to categoryId, KEY_CATEGORY_NAME to categoryName,
            KEY_BEST_SELLER to isBestSeller, KEY_NEW_ARRIVALS to isNewArrivals,
        )

        /**
         * Empty strings for sortBy, minPrice and maxPrice are ignored where they are read.
         */
        fun newInstanceForProductList(
            categoryId: String?, categoryName: String?, categoryFilter: String?, isReorder: Boolean,
            isPotentialPromotional: Boolean, isMallStore: Boolean, isComingFromDeals: Boolean, isSeller: Boolean,
            componentId: String, sortBy: String, minPrice: String, maxPrice: String,
        ): ProductListingFragment = create(
            KEY_CATEGORY_ID to categoryId, KEY_CATEGORY_NAME to categoryName, KEY_CATEGORY_FILTER to categoryFilter,
            KEY_REORDER to isReorder, KEY_POTENTIAL_PROMOTIONAL to isPotentialPromotional,
            KEY_MALL_STORE to isMallStore, KEY_COMING_FROM_DEALS to isComingFromDeals, KEY_SELLER to isSeller,
            KEY_COMPONENT_ID to componentId, KEY_SORT_BY to sortBy, KEY_MIN_PRICE to minPrice, KEY_MAX_PRICE to maxPrice,
        )

        /**
         * bundleOf throws IllegalArgumentException for a value type a Bundle can't hold, so
         * Leaflet and LeafletLabel must be of a storable type.
         */
        fun newInstanceForDigitalLeaflet(
            categoryId: String?, categoryName: String?, isReorder: Boolean, isPotentialPromotional: Boolean,
            isSeller: Boolean, isDigitalLeaflet: Boolean, leaflet: Leaflet, leafletLabel: LeafletLabel, componentId: String,
        ): ProductListingFragment = create(
            KEY_CATEGORY_ID to categoryId, KEY_CATEGORY_NAME to categoryName, KEY_REORDER to isReorder,
            KEY_POTENTIAL_PROMOTIONAL to isPotentialPromotional, KEY_SELLER to isSeller,
            KEY_DIGITAL_LEAFLET to isDigitalLeaflet, KEY_LEAFLET to leaflet, KEY_LEAFLET_LABEL to leafletLabel,
            KEY_COMPONENT_ID to componentId,
        )

        /**
         * Each pair becomes one Bundle entry, and null values are stored as null.
         */
        private fun create(vararg args: Pair<String, Any?>): ProductListingFragment =
            ProductListingFragment().apply { arguments = bundleOf(*args) }
    }
}
