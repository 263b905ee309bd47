/*
 * Shows a horizontal carousel of sponsored products inside a page-component view holder and passes
 * cart and order-edit actions from its cards to shared view models. Setup binds the layout, builds
 * the list adapter, attaches impression tracking and starts observing the view model's product
 * LiveData. bindComponent must run before flagship data arrives, because onFlagshipDataLoaded
 * looks up the placement id that bindComponent stores. A matching entry goes through loadFlagship
 * to the view model, and the list it emits is bound; a missing entry or an empty list clears the
 * carousel.
 */
package app.category

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProductListAdapter
import app.analytics2.AdTrackingConfig
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.cart3.ProductImpressionTracker
import app.common.image.CashbackFormatter
import app.di.AppComponent2
import app.ui.pagecomponent.DaggerFrequentlyBoughtComponent
import app.di3.AppModule
import app.navigation.DeepLinkNavigator
import app.readwrite.booleanOrFalse
import app.readwrite.intOrZero
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.LifecycleRegistryProvider
import app.ui.pagecomponent.PromotionTrackingAdapter
import dorbetor.FlagshipProductsViewModel
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.adtech.FlagshipData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import components.binding.CmsRecyclerViewWithoutPaddingBinding
import javax.inject.Inject
import cart.CardCallback
import cart.CartActionListener
import analytics.AnalyticsUtils
import session.AppSession
import postorder.amend.AmendOrderCallback

class CmsProductsFragment(parent: ViewGroup, val screenType: String, private val paddingEnabled: Boolean = false) : PromotionTrackingAdapter<FlagshipProductsViewModel>(
    com.jalladex.components.R.layout.cms_recycler_view_without_padding,
    parent, screenType
), CardCallback {

    @Inject
    lateinit var utils: BaseSharedPreferences

    /**
     * Filled by injectComponent, configured in setupItemView and again in registerImpressions,
     * reset in onAttached and refreshed in resume.
     */
    @Inject
    lateinit var impressionHelper: ProductImpressionTracker

    /**
     * Passed to the adapter as its sort order each time products are bound.
     */
    private var adapterTag: String? = null
    private lateinit var binding: CmsRecyclerViewWithoutPaddingBinding
    private var sponsoredLabel: String? = null
    private var viewAllUrl: String? = null
    private var viewAllTarget: String? = null
    /**
     * Only the value COMPACT selects adapter layout 7; anything else, null included, selects 0.
     */
    private var layoutType: String? = null


    /**
     * Key looked up in the flagship data map, taken from the bound component's first child; it is
     * null when there is no child.
     */
    private var sponsoredPlacementId: String? = null
    private var pageType: String? = null
    /**
     * Set from loadFlagship's sha argument and snake-cased into the analytics list name.
     */
    private var offerFilter: String? = null
    /**
     * Starts empty and is replaced by each non-empty list the view model emits.
     */
    private var products: List<SingleSourceContract> = ArrayList()
    private val adtechComponents = FeatureToggleHelperImp.getCartSponsoredPlacementId()
    /**
     * Placement id of the first toggle entry whose component is cart-sponsored-product, or null if
     * none matches; it prefixes the analytics list name.
     */
    private val cartPlacementId = adtechComponents.firstOrNull { it.adtechComponent == "cart-sponsored-product" }?.placementId
    /**
     * Resolved from the application component on the first cart action and reused after that.
     */
    private val cartController by lazy { mainAppComponent3.provideCartViewModel() }
    private val orderEditor by lazy { mainAppComponent3.editOrderViewModel()}

    init {
        setupItemView(this.itemView)
    }

    override fun onRetry() {

    }

    /**
     * Read from the application singleton on every access; in this class only the two lazy view
     * models above use it.
     */
    private val mainAppComponent3: AppComponent2
        get() = CarrefourApplication.getInstance().mainAppComponent

    override fun addProductToCart(
        cartProduct: CartProduct,
        productCartUpdateCallback: CartActionListener
    ) {
       cartController.addToCart(cartProduct, loader = false,productCartUpdateCallback)
    }

    override fun bindComponent(
        id: String,
        type: String?,
        component: PageComponent?,
        newLoad: Boolean
    ) {
        // Only stores values for later binding; nothing is drawn until products are emitted or the
        // empty state is shown.
        viewAllUrl = component?.viewAll
        viewAllTarget = ComponentLinkResolver.getViewAllLink(component)
        sponsoredPlacementId = component?.pageChildComponents?.firstOrNull()?.placementId
        // Later shown as the carousel title by bindViewAll.
        sponsoredLabel = this.binding.root.context.resources.getString(R.string.sponsored)
    }

    override fun bindData(id: String, type: String?, newLoad: Boolean) {
    }

    fun onFlagshipDataLoaded(data: MutableMap<String, FlagshipData>?) {
        if (data?.containsKey(sponsoredPlacementId).booleanOrFalse()) {
            // The whole map, not only the matching entry, is handed on, with an empty sha.
            this.loadFlagship(data, "")
        } else {
            showEmptyState()
        }

    }

    override fun amendOrder(body : AmendOrderBody?, editOrdersCallback : AmendOrderCallback){
        // A null body throws NullPointerException here before the order view model is called.
        orderEditor.amendOrder(body!!, editOrdersCallback)
    }

    /**
     * Read only when products are bound, so a change takes effect on the next emission.
     */
    fun setLayoutType(type: String?) {
        layoutType = type
    }

    fun setAdapterTag(tag: String?) {
        adapterTag = tag
    }

    override fun resume() {
        super.resume()
        // Asks the tracker to process the cards currently visible in the carousel.
        impressionHelper.trackVisibleItems(binding.cmsRecyclerView, true)
    }


    override fun start() {
        super.start()
        // The flag is set through a call on the type, so the start and stop of this holder change
        // a value shared beyond it.
        AdTrackingConfig.setEnabled(true)
    }

    override fun stop() {
        super.stop()
        // Hides the placeholder even if no data arrived.
        stopShimmer()
        AdTrackingConfig.setEnabled(false)
    }

    /**
     * setupItemView runs from init, before this can be called, so the adapter and tracker get an
     * empty screen name there; bindProducts and registerImpressions apply this value later.
     */
    fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    fun loadFlagship(data: MutableMap<String, FlagshipData>?, sha: String?) {
        offerFilter = sha
        // The map is copied into a HashMap with nullable values, and the result comes back through
        // the LiveData that observeProducts watches.
        viewModel.buildSingleSourceProducts(data?.let { HashMap<String, FlagshipData?>(it) })
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean
    ) {
        cartController.removeFromCart(entryNumber, offerId, loader = false,productCartUpdateCallback, isExpress = isExpress)
    }

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener
    ) {
        // A null entryNumber is sent as an empty string.
        cartController.addProductWithEntryAndPrice(cartProduct,entryNumber.orEmpty(), loader = false, productCartUpdateCallback)
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        // Builds the generated Dagger component from the session's app component and a lifecycle
        // provider wrapping this holder, then fills this holder's @Inject fields.
        DaggerFrequentlyBoughtComponent.builder()
            .appComponent(AppSession.getInstance().getAppComponent())
            .viewHolder(LifecycleRegistryProvider(this))
            .build().plus(AppModule()).inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // Clears earlier impression state so that a reattached holder starts tracking afresh.
        impressionHelper.reset()
    }


    override fun setupItemView(view: View) {
        //cms_recycler_view_without_padding
        val itemBinding = DataBindingUtil.bind(this.itemView.rootView) as CmsRecyclerViewWithoutPaddingBinding?
        val margin = lazy {
            // Evaluated on first use only, then reused for the first three padding values.
            this.itemView.resources.getDimensionPixelOffset(R.dimen.layoutMargin4)
        }
        // If the root is not bound, nothing below runs and binding stays uninitialised, so later
        // code touching binding throws UninitializedPropertyAccessException.
        if (itemBinding != null) {
            this.binding = itemBinding
            itemBinding.root.setTag(itemBinding.root.id, -1)
            val layoutManager: LinearLayoutManager = LinearLayoutManager(itemBinding.root.context, RecyclerView.HORIZONTAL, false)
            // products is still the initial empty list here, and pageType is normally null, which
            // gives an empty screen type.
            val adapter = ProductListAdapter(itemBinding.root.context, products, false, 10, pageType ?: "", this, pageType, paddingEnabled)
            // Set from paddingEnabled at setup, then forced on in start and off in stop.
            AdTrackingConfig.setEnabled(paddingEnabled)
            adapter.refreshProducts(null)
            adapter.setPageSize(10)
            CashbackFormatter.setPadding(itemBinding.cmsRecyclerView, getDimensionValue(margin) , getDimensionValue(margin), getDimensionValue(margin), itemView.resources.getDimensionPixelOffset(R.dimen.layoutMargin4))
            itemBinding.cmsRecyclerView.layoutManager = layoutManager
            itemBinding.cmsRecyclerView.adapter = adapter
            // The tracker is configured before it is attached so that its first impressions carry
            // these settings.
            impressionHelper.updateJourneySelection()
            impressionHelper.setFlag(sharedPreferences.isFlagEnabled)
            impressionHelper.setLanguage(sharedPreferences.language)
            impressionHelper.setScreenName(pageType ?: "")
            // offerFilter is still null during setup, so this first name is built with an empty
            // offer filter; registerImpressions replaces it once products are bound.
            val listName = cartPlacementId + "|"  + AnalyticsUtils.convertSnackCase(offerFilter.orEmpty())
            impressionHelper.setListNameOverride(listName)
            impressionHelper.attachToRecyclerView(itemBinding.cmsRecyclerView, adapter, listName, false)
            observeProducts()
        }
    }

    private fun getDimensionValue(margin: Lazy<Int>): Int {
        return margin.value
    }

    private fun observeProducts() {
        // The view holder's context must be a LifecycleOwner or the cast throws
        // ClassCastException; the observer lives as long as that owner.
        viewModel.getSingleSourceProductsLiveData().observe((binding.root.context as LifecycleOwner), Observer<ArrayList<SingleSourceContract>?> { list ->
            if (list?.size.intOrZero() > 0) {
                products = list as ArrayList<SingleSourceContract>
                // Badges are built on the list before it reaches the adapter.
                ProductPriceHelper.buildPromoBadges(list, binding.root.context, itemViewType)
                bindProducts(list)
                stopShimmer()
            } else {
                showEmptyState()
            }
        })
        // Runs right after the observer is registered, so the placeholder is hidden even before
        // the first emission.
        stopShimmer()
    }

    private fun stopShimmer() {
        binding.shimmerView.setGone()
        // Because of the safe call, a container without the inner shimmer layout is only hidden.
        binding.shimmerView.findViewById<ShimmerFrameLayout>(com.jalladex.carrefouruae.R.id.shimmer_view_container)?.stopShimmer()
    }

    private fun showEmptyState() {
        // A null list clears the adapter and still reapplies the list name and tracking; the title
        // and view-all that bindProducts set are then overwritten with nulls.
        bindProducts(null)
        stopShimmer()
        HomeSegmentationBinder.bindTitle(binding.sponsoredTitle, null)
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
    }

    private fun bindProducts(list: ArrayList<SingleSourceContract>?) {
        val adapter: ProductListAdapter = binding.cmsRecyclerView.adapter as ProductListAdapter
        when (layoutType) {
            "COMPACT" -> adapter.setLayoutType(7)
            else ->adapter.setLayoutType(0)
        }
        // Same format as during setup, now using the offerFilter set by loadFlagship.
        val listName = cartPlacementId + "|"  + AnalyticsUtils.convertSnackCase(offerFilter.orEmpty())
        adapter.setProducts(list)
        adapter.setScreenTitle(pageType)
        adapter.setSortOrder(adapterTag)
        adapter.setAnalyticsScreenName(screenType)
        adapter.setScreenType(screenType)
        bindViewAll()
        adapter.setListName(listName)
        // Reapplies the tracker settings with the current pageType and list name, since both may
        // have changed since setup.
        registerImpressions(listName, adapter)
    }

    private fun bindViewAll() {
        HomeSegmentationBinder.bindTitle(binding.sponsoredTitle, sponsoredLabel)
        HomeSegmentationBinder.bindViewAll(
            binding.cmsSeeAllTextView,
            viewAllUrl,
            viewAllTarget,
            this::onViewAllClicked
        )
    }

    private fun onViewAllClicked(link: String) {
        // Logs the placement id and label before the deep link leaves the page.
        this.logSeeAllClick(sponsoredPlacementId, sponsoredLabel)
        DeepLinkNavigator.navigate(link)
    }

    private fun registerImpressions(id: String, adapter: ProductListAdapter) {
        // Repeats the setup sequence, so attachToRecyclerView is called again on every bind.
        impressionHelper.setListNameOverride(id)
        impressionHelper.updateJourneySelection()
        impressionHelper.setScreenName(pageType ?: "")
        impressionHelper.setFlag(sharedPreferences.isFlagEnabled)
        impressionHelper.setLanguage(sharedPreferences.language)
        impressionHelper.attachToRecyclerView(binding.cmsRecyclerView, adapter, id, false)
    }
}
