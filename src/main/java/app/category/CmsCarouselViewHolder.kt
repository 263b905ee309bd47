/*
 * Shows a horizontal carousel of personalised products inside a CMS page and forwards cart,
 * wishlist and order actions from its items to shared view models. The host sets state through
 * setPageState, setPlacementInfo and setLayoutStyle, and bindComponent stores the header's link,
 * label and icon. loadPlacements then requests placements from the personalization view model. Its
 * LiveData results are pushed, tagged with the page type, into a BehaviorSubject shared through
 * setPageState. An Rx subscription on that subject picks the placement whose name matches
 * placementKey, fills the adapter, sets up impression tracking and binds the header, or clears it
 * when no products come back.
 */
package app.category

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProductListAdapter
import postorder.amend.AmendOrderCallback
import cart.CardCallback
import cart.CartActionListener
import callbacks.WishListCallback
import app.cart.CartViewModel
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.isVisible
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.components.R as ComponentsR
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.personlization.PlacementRequestData
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import app.ui.pagecomponent.DaggerFrequentlyBoughtComponent
import app.di.AppComponent2
import editorder.viewmodel.EditOrderViewModel
import app.common.image.CashbackFormatter
import app.cart3.ProductImpressionTracker
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import listing.CategoryProductListViewModel
import logging.Logger
import app.di3.AppModule
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.LifecycleRegistryProvider
import app.ui.pagecomponent.PromotionTrackingAdapter
import personalization2.PersonalizationViewModel
import personalization.model.PlacementData
import callbacks.SearchResultListener
import session.AppSession
import components.binding.CmsRecyclerViewWithoutPaddingBinding
import app.widget.show

class CmsCarouselViewHolder(parent: ViewGroup, private val screenType: String) : PromotionTrackingAdapter<CategoryProductListViewModel>(
    ComponentsR.layout.cms_recycler_view_without_padding,
    parent, screenType,
), WishListCallback, SearchResultListener, CardCallback {

    /**
     * Filled by injectComponent; the injected fields below are read without checks, so injection
     * must happen before any placement loading or tracking runs.
     */
    @Inject
    lateinit var personalizationViewModelSingleSource: PersonalizationViewModel

    @Inject
    lateinit var baeSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var impressionHelper: ProductImpressionTracker

    private lateinit var binding: CmsRecyclerViewWithoutPaddingBinding
    private lateinit var currentScreenName: String
    /**
     * Supplied by setPageState and lateinit, so setPageState must run before subscribeViewModel or
     * subscribeToPlacements, which both read it. The subject replays its latest pair to each new
     * subscriber.
     */
    private lateinit var mRRSubject: BehaviorSubject<Pair<String, List<PlacementData>>>
    private var placementKey: String? = null
    private var categoryName: String? = null
    private var filter: String? = null
    private var currentPageType = ""
    private var layoutStyle: String? = ""
    private var categoryId: String? = ""
    /**
     * When true, stop() returns early and skips the base class stop.
     */
    private var suspended: Boolean = false
    private var viewAllUrl: String? = null
    private var seeAllLabel: String? = null
    private var componentUid: String? = ""
    private var iconUrl: String? = null


    companion object

    /**
     * Resolved from the application component on first use, so no cart or order view model is
     * built until a cart or amend action arrives.
     */
    private val cartHandlerLazy: CartViewModel by lazy { appComponent.provideCartViewModel() }
    private val orderHandlerLazy: EditOrderViewModel by lazy { appComponent.editOrderViewModel() }

    private val appComponent: AppComponent2
        get() = CarrefourApplication.getInstance().mainAppComponent

    /**
     * Only the exact string "app_buyAgain" reacts; it opens the category listing with
     * key_is_reorder set to true. Any other item is ignored.
     */
    override fun onSearchItemClickOverride(item: Any?, viewHolder: Any?) {
        if (item is String && item == "app_buyAgain") {
            val intent = Intent(binding.root.context, CategoryProductListingActivity::class.java)
            intent.putExtra("key_is_reorder", true)
            binding.root.context?.startActivity(intent)
        }
    }

    /**
     * Logs with the componentUid from bindComponent and the categoryId that
     * configureProductsAdapter last set from the strategy message.
     */
    private fun onViewAllClicked(url: String) {
        logSeeAllClick(componentUid, categoryId)
        DeepLinkNavigator.navigate(url)
    }

    /**
     * Passing null or an empty list still clears the adapter's products, and then the header is
     * hidden through clearHeader. The title shown is the strategy message, not the strategy name.
     */
    private fun bindProducts(
        singleSourceProducts: ArrayList<SingleSourceContract>?,
        strategyMessage: String?,
        strategyName: String?,
    ) {
        val adapter = binding.cmsRecyclerView.adapter as ProductListAdapter
        // Only the exact value "COMPACT" selects layout type 7; null, an empty string or any other
        // style uses layout type 0.
        val isCompactLayout = layoutStyle == "COMPACT"
        if (isCompactLayout) {
            adapter.setLayoutType(7)
        } else {
            adapter.setLayoutType(0)
        }
        configureProductsAdapter(adapter, strategyMessage, strategyName)
        adapter.setProducts(singleSourceProducts)

        if (!singleSourceProducts.isNullOrEmpty()) {
            bindTitle(strategyMessage)
        } else {
            clearHeader()
        }
    }

    private fun bindTitle(strategyName: String?) {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, strategyName)
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, viewAllUrl, seeAllLabel, ::onViewAllClicked)
        HomeSegmentationBinder.bindImage(binding.cmsIcon, iconUrl)
    }

    fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
    }

    /**
     * Also overwrites categoryId with the strategy message, which the see-all click later logs.
     * Example: strategyMessage "offers", categoryName "dairy" and filter "organic" give list name
     * "carousel|offers" and sort "dairy|organic"; with a null or empty filter the sort is just
     * "dairy".
     */
    private fun configureProductsAdapter(adapter: ProductListAdapter, strategyMessage: String?, strategyName: String?) {
        val listName = "carousel|$strategyMessage"
        this.categoryId = strategyMessage
        val rawSort = categoryName + if (filter.isNullOrEmpty()) "" else "|$filter"
        adapter.setSortOrder(rawSort)
        adapter.setListName(listName)
        adapter.setAnalyticsScreenName(currentScreenName)
        adapter.setScreenType(screenType)
        adapter.setScreenTitle(screenType)

        // Tracking is attached to the recycler on every bind, with the same list name the adapter
        // reports.
        impressionHelper.apply {
            setListNameOverride(listName)
            updateJourneySelection()
            setScreenName(screenType)
            setCurrentPage(categoryName)
            setFlag(baeSharedPreferences.isNewJourney)
            setLanguage(baeSharedPreferences.language)
            attachToRecyclerView(
                recyclerView = binding.cmsRecyclerView,
                adapter = adapter,
                listName = listName,
                digitalLeaflet = false,
            )
        }
    }

    /**
     * Acts only when the shimmer view is already visible: it runs its shimmer animation and shows
     * it. It is called from start().
     */
    private fun stopShimmer() {
        if (binding.shimmerView.isVisible()) {
            binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.startShimmer()
            binding.shimmerView.show()
        }
    }

    /**
     * Hides the shimmer view and halts its animation; called after every placement result and
     * after an error.
     */
    private fun startShimmer() {
        binding.shimmerView.setGone()
        binding.shimmerView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.stopShimmer()
    }

    /**
     * Nulls for the title, link and image reset all three header parts through
     * HomeSegmentationBinder.
     */
    private fun clearHeader() {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
        HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
    }


    /**
     * Does nothing when categoryId is null; otherwise the id is passed through
     * ProductPriceHelper.stripClpPrefix before the request.
     */
    private fun loadPlacementsForPage(list: List<PlacementRequestData>, categoryId: String?) {
        categoryId?.let {
            personalizationViewModelSingleSource.getProductWithFiltersForProductId(list, ProductPriceHelper.stripClpPrefix(it))
        }
    }

    private fun loadHomePlacements(list: List<PlacementRequestData>) {
        personalizationViewModelSingleSource.getSingleSourceProductWithFilters(list)
    }

    /**
     * Matches either the bare key or the key with "category_page." in front. With placementKey
     * "recs", an entry named "category_page.recs" matches. Entries with a null name are skipped,
     * and the first match wins. With no match, an empty PlacementData with no products is
     * returned.
     */
    private fun findMatchingPlacement(placements: List<PlacementData>): PlacementData {
        for (i in placements.indices) {
            val placement = placements[i].placement ?: continue
            if (placement == placementKey || placement == "category_page.$placementKey") {
                return placements[i]
            }
        }

        return PlacementData(null, emptyList(), null, null, null)
    }

    /**
     * Observers are removed before being added again, so repeated calls from loadPlacements and
     * onViewHolderReady do not stack duplicate observers. Each result is tagged with the page type
     * current when it arrives.
     */
    private fun subscribeViewModel() {
        start()
        personalizationViewModelSingleSource.placements.removeObservers(this)
        personalizationViewModelSingleSource.noResults.removeObservers(this)
        personalizationViewModelSingleSource.placements.observe(this) {
            mRRSubject.onNext(Pair(currentPageType, it))
        }
        personalizationViewModelSingleSource.noResults.observe(this) {
            // Emit an empty result only if nothing has been emitted yet
            if (mRRSubject.value == null) {
                mRRSubject.onNext(Pair(currentPageType, ArrayList<PlacementData>()))
            }
        }
    }

    /**
     * Disposables are cleared and replaced, so only one subscription to the subject stays live per
     * call.
     */
    private fun subscribeToPlacements() {
        subscriptions.clear()
        subscriptions = CompositeDisposable()
        subscriptions.add(
            mRRSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { pair ->
                    if (currentPageType == pair.first) {
                        findMatchingPlacement(pair.second)
                    } else {
                        PlacementData(null, emptyList(), null, null, null)
                    }
                }
                .takeUntil { placement: PlacementData -> placement.placement == placementKey }
                .subscribe({
                    if (it.singleSourceProducts.isNullOrEmpty()) {
                        bindProducts(null, it.strategyMessage, it.strategyName)
                    } else {
                        // Promo badges are built on the products before they reach the adapter.
                        ProductPriceHelper.buildPromoBadges(it.singleSourceProducts, binding.root.context, itemViewType)
                        bindProducts(it.singleSourceProducts as ArrayList<SingleSourceContract>, it.strategyMessage, it.strategyName)
                    }

                    startShimmer()
                }, {
                    startShimmer()
                    clearHeader()
                    Logger.error(it)
                }),
        )
    }

    override fun onWishListChanged() {
    }

    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        cartHandlerLazy.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    fun setLayoutStyle(layoutStyle: String?) {
        this.layoutStyle = layoutStyle
    }

    /**
     * Read later by findMatchingPlacement, configureProductsAdapter and loadPlacements; set before
     * loadPlacements so the right placement and request path are chosen.
     */
    fun setPlacementInfo(placementKey: String?, categoryName: String?, filter: String?) {
        this.placementKey = placementKey
        this.categoryName = categoryName
        this.filter = filter
    }

    fun setPageState(currentPageType: String, mRRSubject: BehaviorSubject<Pair<String, List<PlacementData>>>) {
        this.currentPageType = currentPageType
        this.mRRSubject = mRRSubject
    }

    /**
     * Only stores the header fields. They appear once placement products arrive and bindTitle
     * runs.
     */
    override fun bindComponent(id: String, positionUid: String?, component: PageComponent?, isPageVisible: Boolean) {
        viewAllUrl = component?.viewAll
        seeAllLabel = ComponentLinkResolver.getViewAllLink(component)
        componentUid = component?.componentTemplate?.uid
        iconUrl = component?.iconUrl
    }

    override fun bindData(id: String, positionUid: String?, isPageVisible: Boolean) {
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean,
    ) {
        cartHandlerLazy.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, isExpress = isExpress)
    }

    override fun updateCartProduct(
        cartProduct: CartProduct,
        entryNumber: String?,
        productCartUpdateCallback: CartActionListener,
    ) {
        // A null entryNumber is sent as an empty string.
        cartHandlerLazy.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        DaggerFrequentlyBoughtComponent.builder()
            .appComponent(AppSession.getInstance().getAppComponent())
            .viewHolder(LifecycleRegistryProvider(this))
            .build()
            .plus(AppModule())
            .inject(this)
    }

    /**
     * Observers and the Rx subscription are set up even when nothing is requested, so a replayed
     * subject value can still bind. For pages other than "home_page", entries with no categoryId
     * form one request under categoryName, and the rest are grouped per categoryId. Example: two
     * entries without ids plus ids A, A, B make three requests: page level, A with two entries,
     * and B with one. The home page sends the whole list in one call.
     */
    fun loadPlacements(list: List<PlacementRequestData>?, isActiveAdapter: Boolean) {
        subscribeViewModel()
        subscribeToPlacements()
        if (isActiveAdapter && list != null) {
            if (categoryName != "home_page") {
                val pageLevel = list.filter { it.categoryId == null }
                val categoryLevel = list.filter { it.categoryId != null }
                val categoryLevelGrouped = categoryLevel.groupBy { it.categoryId }
                if (pageLevel.isNotEmpty()) {
                    loadPlacementsForPage(pageLevel, categoryName)
                }
                categoryLevelGrouped.forEach { (categoryId, placements) ->
                    loadPlacementsForPage(placements, categoryId)
                }
            } else {
                loadHomePlacements(list)
            }
        }
    }

    override fun amendOrder(amendOrderBody: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        orderHandlerLazy.amendOrder(amendOrderBody!!, editOrdersCallback)
    }

    /**
     * After the base resume, items already on screen are reported to impression tracking.
     */
    override fun resume() {
        super.resume()
        impressionHelper.trackVisibleItems(binding.cmsRecyclerView, true)
    }

    override fun stop() {
        if (suspended) {
            return
        }
        super.stop()
    }

    /**
     * The base start runs before subscribeViewModel registers its observers.
     */
    override fun start() {
        super.start()
        stopShimmer()
    }

    /**
     * Re-registers the LiveData observers only; the Rx subscription to the subject is created by
     * loadPlacements.
     */
    override fun onViewHolderReady() {
        subscribeViewModel()
    }

    /**
     * Subscriptions are disposed and placements and noResults observers removed here; loadPlacements or
     * onViewHolderReady must run again to rebind.
     */
    override fun onAttached() {
        super.onAttached()
        impressionHelper.reset()
        subscriptions.dispose()
        personalizationViewModelSingleSource.placements.removeObservers(this)
        personalizationViewModelSingleSource.noResults.removeObservers(this)
    }

    /**
     * Binds the item's root view. If binding fails, the lateinit binding stays unset and later
     * calls that read it will fail.
     */
    override fun setupItemView(view: View) {
        val binding = androidx.databinding.DataBindingUtil.bind<CmsRecyclerViewWithoutPaddingBinding>(itemView.rootView)
        if (binding != null) {
            this.binding = binding
            // The root is tagged with -1 under its own view id as the key.
            binding.root.setTag(binding.root.id, -1)
            currentScreenName = "category_landing_page"
            val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // Page and analytics screen are both "category_landing_page"; this holder receives the
            // adapter's cart and wishlist callbacks.
            val cmsProductsSectionAdapter = ProductListAdapter(binding.root.context, "category_landing_page", currentScreenName, this, screenType)
            cmsProductsSectionAdapter.setWishListCallback(this)
            cmsProductsSectionAdapter.setScreenTitle(screenType)

            val resources = itemView.resources
            // Zero fills the first two padding values and layoutMargin2 fills the last two.
            CashbackFormatter.setPadding(binding.cmsRecyclerView, 0, 0, resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin2), resources.getDimensionPixelOffset(LanderiaR.dimen.layoutMargin2))
            // The adapter is given a page size of 10.
            cmsProductsSectionAdapter.setPageSize(10)
            binding.cmsRecyclerView.layoutManager = layoutManager
            binding.cmsRecyclerView.adapter = cmsProductsSectionAdapter
        }
    }
}
