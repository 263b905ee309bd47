/*
 * Shows a horizontal product carousel inside a CMS page row, fills it from the personalization
 * view model and forwards cart and amend-order actions from the product cards to shared view
 * models. setupItemView creates the binding, the product adapter and the impression tracker, and
 * subscribes to the product and low-count LiveData. onViewHolderReady and bindComponent then
 * choose how products are fetched: by a product-id list, by filter payloads, or not at all.
 * Results come back through onProductsChanged or onLoadingChanged, which rebind the adapter and
 * the header. The setters store layout, listing, page and source values that later binds read, and
 * every method that touches binding needs setupItemView to have bound the layout first.
 */
package app.category

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ProductListAdapter
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll
import cart.CardCallback
import cart.CartActionListener
import callbacks.WishListCallback
import app.cart.CartViewModel
import app.common.image.CashbackFormatter
import app.ui.pagecomponent.DaggerFrequentlyBoughtComponent
import app.di.AppComponent2
import app.di3.AppModule
import app.navigation.DeepLinkNavigator
import callbacks.SearchResultListener
import session.AppSession
import app.cart3.ProductImpressionTracker
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.LifecycleRegistryProvider
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.widget.show
import dorbetor.DorbeTorViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.isVisible
import com.jalladex.carrefouruae.app.base.setGone
import components.binding.CmsRecyclerViewWithoutPaddingBinding
import com.jalladex.persistence.data.cms.basecms.ManualCarouselSearchPayload
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import editorder.viewmodel.EditOrderViewModel
import personalization2.PersonalizationViewModel
import postorder.amend.AmendOrderCallback
import javax.inject.Inject
import com.jalladex.components.R as ComponentsR
import com.cysanex.base.R as BaseR

class PersonalCarouselViewHolder(parent: ViewGroup, private val screenType: String) :
    PromotionTrackingAdapter<DorbeTorViewModel>(
        ComponentsR.layout.cms_recycler_view_without_padding,
        parent,
        screenType,
    ),
    WishListCallback,
    SearchResultListener,
    CardCallback {

    /**
     * Set only by setupItemView; before that, any read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmsRecyclerViewWithoutPaddingBinding
    private var viewAllUrl: String? = null
    private var viewAllDeeplink: String? = null
    /**
     * Template uid of the page component, logged with the title when "see all" is clicked.
     */
    private var componentUid: String? = ""
    private var iconUrl: String? = null
    /**
     * Starts empty, so the adapter built in setupItemView has no items until onProductsChanged
     * replaces this list.
     */
    private var products: List<SingleSourceContract> = mutableListOf()
    /**
     * Filled by setProductIds and read only by bindComponent; onViewHolderReady reads ids from the
     * page child component instead.
     */
    private var productIds: List<String> = mutableListOf()
    private var productsWithFilter: List<ManualCarouselSearchPayload>? = null
    private var title: String? = ""
    private var layoutType: String? = ""
    /**
     * Set through setRefreshRequired; when true, bindComponent reloads through bindData instead of
     * fetching products directly.
     */
    private var refreshRequired = false
    private var listingType: String? = null
    /**
     * Taken from the application component on first use, so no cart view model is created until a
     * card triggers a cart action.
     */
    private val cartViewModel: CartViewModel by lazy {
        getMainAppComponent().provideCartViewModel()
    }
    private val editOrdersHelper: EditOrderViewModel by lazy {
        getMainAppComponent().editOrderViewModel()
    }

    private var pageType: String? = null

    private fun getMainAppComponent(): AppComponent2 {
        return CarrefourApplication.getInstance().mainAppComponent
    }

    @Inject
    lateinit var personalizationViewModel: PersonalizationViewModel

    @Inject
    lateinit var baeSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var impressionHelper: ProductImpressionTracker
    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        DaggerFrequentlyBoughtComponent.builder()
            .appComponent(AppSession.getInstance().getAppComponent())
            .viewHolder(LifecycleRegistryProvider(this))
            .build()
            .plus(AppModule()).inject(this)
    }

    init {
        // Runs at construction, before onViewHolderReady attaches its observer to
        // pageChildComponentsLiveData.
        viewModel.observeComponents()
    }
    /**
     * Uses the injected personalizationViewModel, so injection must happen before setupItemView
     * calls this.
     */
    private fun observeViewModel() {
        personalizationViewModel.singleSourceProducts.observe(this, ::onProductsChanged)
        personalizationViewModel.lowProductCount.observe(this, ::onLoadingChanged)
    }

    override fun addProductToCart(
        cartProduct: CartProduct,
        productCartUpdateCallback: CartActionListener,
    ) {
        cartViewModel.addToCart(
            cartProduct,
            false,
            productCartUpdateCallback
        )
    }

    override fun amendOrder(amendOrderBody: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        // A null body throws NullPointerException here rather than reaching the edit-order view
        // model.
        editOrdersHelper.amendOrder(amendOrderBody!!, editOrdersCallback)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean,
    ) {
        cartViewModel.removeFromCart(
            entryNumber,
            offerId,
            false,
            productCartUpdateCallback,
            isExpress = isExpress,
        )
    }

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener,
    ) {
        cartViewModel.addProductWithEntry(
            cartProduct,
            entryNumber.orEmpty(),
            false,
            productCartUpdateCallback,
        )
    }

    /**
     * Only the first page child component is read. Its non-empty productIds win over
     * productsWithFilter, and with neither the carousel is emptied and its header cleared.
     */
    override fun onViewHolderReady() {
        super.onViewHolderReady()
        viewModel.pageChildComponentsLiveData.observe(
            this,
            Observer { pageChildComponents: List<PageChildComponent?>? ->
                val pageChildComponent = pageChildComponents?.firstOrNull()
                val productIds = pageChildComponent?.productIds
                if (!productIds.isNullOrEmpty()) {
                    // The list is sent in its toString form, so ids ["12", "34"] are sent as "[12,
                    // 34]".
                    personalizationViewModel.getSingleSourceManualCarousels(pageChildComponent?.productIds.toString())
                } else if (pageChildComponents != null &&
                    !pageChildComponents.firstOrNull()?.productsWithFilter.isNullOrEmpty()
                ) {
                    personalizationViewModel.getSingleSourceManualCarouselsWithFilters(pageChildComponents.firstOrNull()?.productsWithFilter)
                } else {
                    bindProducts(null)
                    startShimmer()
                    clearHeader()
                }
            },
        )
    }

    override fun setupItemView(view: View) {
        observeViewModel()

        // Binds the root of itemView's hierarchy. The title is set through safe calls, so a null
        // binding sets nothing and returns before the adapter is attached.
        val cmsRecyclerViewBinding: CmsRecyclerViewWithoutPaddingBinding? =
            DataBindingUtil.bind(itemView.rootView)
        val titleView = cmsRecyclerViewBinding?.cmsTitleTextView
        titleView?.text = title
        if (cmsRecyclerViewBinding == null) {
            return
        }
        this.binding = cmsRecyclerViewBinding
        cmsRecyclerViewBinding.root.setTag(cmsRecyclerViewBinding.root.id, -1)

        val linearLayoutManager = LinearLayoutManager(
            cmsRecyclerViewBinding.root.context,
            LinearLayoutManager.HORIZONTAL,
            false,
        )

        // The adapter gets the current products list, which is empty when the holder is first set
        // up.
        val productListAdapter =
            ProductListAdapter(
                cmsRecyclerViewBinding.root.context,
                products,
                false,
                10,
                "home",
                this,
                screenType,
            )

        productListAdapter.setWishListCallback(this)
        productListAdapter.refreshProducts(null)
        productListAdapter.setWishListCallback(this)
        productListAdapter.setPageSize(10)
        CashbackFormatter.setPadding(
            cmsRecyclerViewBinding.cmsRecyclerView,
            itemView.resources.getDimensionPixelOffset(BaseR.dimen.layoutMargin4),
            itemView.resources.getDimensionPixelOffset(BaseR.dimen.layoutMargin4),
            itemView.resources.getDimensionPixelOffset(BaseR.dimen.layoutMargin4),
            itemView.resources.getDimensionPixelOffset(BaseR.dimen.layoutMargin4),
        )
        cmsRecyclerViewBinding.cmsRecyclerView.layoutManager = linearLayoutManager
        cmsRecyclerViewBinding.cmsRecyclerView.adapter = productListAdapter

        // Temporary list name and screen name; setupImpressionTracking replaces both with
        // "carousel|" plus the title and with screenType on every bindProducts.
        impressionHelper.setListNameOverride(title.toString())
        impressionHelper.updateJourneySelection()


        impressionHelper.setScreenName("category_landing_page")
        impressionHelper.setFlag(baeSharedPreferences.getNewJourneyFlag())

        impressionHelper.setLanguage(baeSharedPreferences.getLanguage())
        // Ties impression tracking to this RecyclerView and its adapter, so the scroll tracking
        // and the list settings refer to the same items.
        impressionHelper.attachToRecyclerView(

            cmsRecyclerViewBinding.cmsRecyclerView,
            productListAdapter,
            "",
            false,
        )
    }

    /**
     * Clears the tracker's impression state each time the holder is attached.
     */
    override fun onAttached() {
        impressionHelper.reset()
    }

    override fun start() {
        super.start()
        stopShimmer()
    }

    /**
     * Re-reports the items on screen on resume; needs binding to be set.
     */
    override fun resume() {
        super.resume()
        impressionHelper.trackVisibleItems(binding.cmsRecyclerView, true)
    }

    /**
     * Saves the header data first so later binds can show it. After that the stored
     * refreshRequired flag, not the parameter, picks the branch: reload, then product ids, then
     * filters. With none of them, nothing is requested.
     */
    override fun bindComponent(
        id: String,
        title: String?,
        pageComponent: PageComponent?,
        refreshRequired: Boolean,
    ) {
        this.title = title
        viewAllUrl = pageComponent?.viewAll
        viewAllDeeplink = ComponentLinkResolver.getViewAllLink(pageComponent)
        componentUid = pageComponent?.componentTemplate?.uid
        iconUrl = pageComponent?.iconUrl
        if (this.refreshRequired) {
            bindData(id, title, refreshRequired)
        } else if (productIds.isNotEmpty()) {
            // String interpolation of the list gives the same bracketed form as toString, for
            // example "[12, 34]".
            personalizationViewModel.getSingleSourceManualCarousels("$productIds")
        } else if (productsWithFilter.isNullOrEmpty()) {
            // This component has no filter
        } else {
            personalizationViewModel.getSingleSourceManualCarouselsWithFilters(productsWithFilter)
        }
    }

    /**
     * Passes the identifiers to the component view model and asks for the next page only when
     * refresh is true.
     */
    override fun bindData(
        id: String,
        title: String?,
        refresh: Boolean,
    ) {
        viewModel.setIdentifiers(id, title)
        if (refresh) requestNextPage()
    }

    /**
     * Reads the adapter from the RecyclerView, so setupItemView must have attached a
     * ProductListAdapter; a null list is passed straight through to the adapter.
     */
    private fun bindProducts(products: ArrayList<SingleSourceContract>?) {
        val adapter = binding.cmsRecyclerView.adapter as ProductListAdapter

        // Only the exact string "COMPACT" picks layout 7; null or any other value gives layout 0.
        if (layoutType == "COMPACT") {
            adapter.setLayoutType(7)
        } else {
            adapter.setLayoutType(0)
        }
        // A null title becomes the string "null" here, giving the list name "carousel|null".
        setupImpressionTracking(adapter, title.toString())
        adapter.setProducts(products)
        adapter.setScreenTitle(pageType)
        adapter.setSortOrder(listingType)
        adapter.setAnalyticsScreenName(screenType)
        adapter.setScreenType(screenType)
        bindHeader()
    }

    protected fun requestNextPage() {
        viewModel.loadComponents()
    }

    /**
     * Promo badges are built on the list before it reaches the adapter. A list that is not an
     * ArrayList turns into null through the safe cast.
     */
    private fun onProductsChanged(products: List<SingleSourceContract>) {
        this.products = products
        ProductPriceHelper.buildPromoBadges(this.products, this.binding.root.context, this.itemViewType)
        bindProducts(this.products as? ArrayList<SingleSourceContract>)
        startShimmer()
    }

    /**
     * Only true empties the carousel and clears the header; false or null leaves the view
     * unchanged.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) {
            bindProducts(null)
            startShimmer()
            clearHeader()
        }
    }

    /**
     * Shows title, "see all" link and icon from the fields saved in bindComponent; the link click
     * goes to onViewAllClicked.
     */
    private fun bindHeader() {
        bindTitle(binding.cmsTitleTextView, title)
        bindViewAll(
            binding.cmsSeeAllTextView,
            viewAllUrl,
            viewAllDeeplink,
            ::onViewAllClicked,
        )
        bindImage(binding.cmsIcon, iconUrl)
    }

    private fun clearHeader() {
        bindTitle(binding.cmsTitleTextView, null)
        // Called with null URL, deeplink and handler, so the cleared link has no click action.
        bindViewAll(binding.cmsSeeAllTextView, null, null)
        bindImage(binding.cmsIcon, null)
    }

    /**
     * Logs the click before navigating to the URL handed over by bindViewAll.
     */
    private fun onViewAllClicked(url: String) {
        logSeeAllClick(componentUid, title)
        DeepLinkNavigator.navigate(url)
    }

    /**
     * Hides the shimmer view and halts its animation; called whenever products arrive or the
     * carousel is cleared.
     */
    private fun startShimmer() {
        binding.shimmerView.setGone()
        binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.stopShimmer()
    }

    /**
     * Acts only while the shimmer view is visible: it starts the animation and shows the view, and
     * does nothing once it is hidden.
     */
    private fun stopShimmer() {
        if (binding.shimmerView.isVisible()) {
            binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.startShimmer()
            show(binding.shimmerView)
        }
    }

    /**
     * Read on the next bindComponent call, so it has to be set before binding.
     */
    fun setRefreshRequired(refreshRequired: Boolean) {
        this.refreshRequired = refreshRequired
    }

    /**
     * Passed to the adapter as its screen title in bindProducts.
     */
    fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    fun setProductIds(productIds: List<String>) {
        this.productIds = productIds
    }

    /**
     * Search item clicks get no handling in this holder.
     */
    override fun onSearchItemClickOverride(item: Any?, viewHolder: Any?) {
    }

    fun setProductsWithFilter(productsWithFilter: List<ManualCarouselSearchPayload>?) {
        this.productsWithFilter = productsWithFilter
    }

    /**
     * Wishlist changes trigger no update here.
     */
    override fun onWishListChanged() {
    }

    fun setLayoutType(layoutType: String?) {
        this.layoutType = layoutType
    }

    /**
     * Used both as the adapter's sort order and as the tracker's current page.
     */
    fun setListingType(listingType: String?) {
        this.listingType = listingType
    }

    /**
     * Applied on every bindProducts, so the adapter and tracker share one list name, for example
     * "carousel|Deals" for the title "Deals".
     */
    private fun setupImpressionTracking(
        adapter: ProductListAdapter,
        componentTitle: String,
    ) {
        // The component title, prefixed with "carousel|", names the impression list
        val listName = "carousel|$componentTitle"

        adapter.setListName(listName)
        impressionHelper.setListNameOverride(listName)

        // Configure other tracking properties
        impressionHelper.updateJourneySelection()
        impressionHelper.setScreenName(screenType)
        impressionHelper.setLanguage(baeSharedPreferences.getLanguage())
        impressionHelper.setCurrentPage(listingType)
    }
}
