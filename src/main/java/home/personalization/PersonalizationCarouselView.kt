/*
 * Shows personalized product placements inside a card as a list of carousels, loading them through
 * an injected view model and rebuilding the list whenever new placements are emitted. initData
 * must inject the fields and bindViews must store the root view before setupLayout runs, because
 * setupLayout calls initialize, which reads both. setupLayout moves the injected lifecycle
 * registry to STARTED and registers LiveData observers against this holder. Callers then set the
 * placement id, category id and screen type, and call loadPlacementsForType or
 * loadSearchPlacement. Those methods turn a page type into a pipe-joined placement request.
 */
package home.personalization

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryConfigHelper
import app.di.ViewComponentFactory
import app.di3.ViewHolderLifecycle
import app.ui.base.CardHeaderViewHolder
import carousel.PersonalizationViewAdapter
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper as ProductPriceUtils
import com.cysanex.base.utils.StringUtils
import logging.Logger
import personalization2.PersonalizationViewModel
import personalization.model.PlacementData
import search.SearchResultListener2
import session.RecommendationTracker
import callbacks.WishListCallback
import javax.inject.Inject
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.cysanex.base.R as BaseR

/**
 * Card that shows carousels of personalized product placements.
 */
class PersonalizationCarouselView : CardHeaderViewHolder<Any, Any?>,
    WishListCallback, SearchResultListener2 {
    /**
     * Returned as this holder's lifecycle, so the LiveData observers registered in initialize only
     * receive values after setupLayout sets it to STARTED.
     */
    @Inject
    lateinit var lifecycleRegistry: LifecycleRegistry

    /**
     * Read only through the viewModel getter; it supplies the placements and loading LiveData and
     * receives every load request.
     */
    @Inject
    lateinit var personalizationViewModelSingleSource: PersonalizationViewModel

    @Inject
    lateinit var screenTracker: BaseSharedPreferences
    private lateinit var frameLayout: FrameLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Taken from the parent in setupLayout; onItemClick uses it to start the listing screen and
     * skips startActivity while it is still null.
     */
    private var context: Context? = null
    private val analyticsScreenName: String
    /**
     * Replaced with a new instance on every placements emission, and still unset before the first
     * one, which is why onWishListChanged checks isInitialized.
     */
    private lateinit var personalizationViewAdapter: PersonalizationViewAdapter
    /**
     * Sent as the request source for the PDP and both upsell page types, and handed to the adapter
     * for upsell carousels.
     */
    private var placementId: String? = null
    private val showHeader: Boolean
    private val showFooter: Boolean
    private var categoryId: String? = null
    /**
     * Set to true by the two upsell page types before their request, so the placements observer
     * knows to pass placementId to the adapter.
     */
    private var upsellCarousel = false
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    private lateinit var view: View

    /**
     * Copied into each new adapter, so a change only shows in adapters built after it is set.
     */
    private var screenType: String = ""

    constructor(
        parent: ViewGroup,
        analyticsScreenName: String,
        showHeader: Boolean,
        showFooter: Boolean = false
    ) : super(LanderiaR.layout.cardview, parent) {
        this.analyticsScreenName = analyticsScreenName
        this.showHeader = showHeader
        this.showFooter = showFooter
    }

    /**
     * A null source sends no request at all, so a PDP or category page without its id loads
     * nothing.
     */
    private fun loadPlacementWithSource(placementIDs: String, source: String?) {
        source?.let {
            viewModel.getSingleSourceProduct(placementIDs, it, "")
        }
    }

    private fun loadSinglePlacement(placementIDs: String) {
        viewModel.getSingleSourceProductForKeyWord(placementIDs)
    }

    /**
     * The screen loader is shown or hidden only when the given context is a BaseActivity; any
     * other context ignores the loading state.
     */
    private fun observeLoadingState(context: Context?) {
        val loadingLiveData = viewModel.loading
        loadingLiveData.observe(this) { isLoading ->

            if (isLoading) {
                if (context is BaseActivity) context.showScreenLoader()
            } else {
                if (context is BaseActivity) context.hideScreenLoader()
            }
        }
    }

    /**
     * Each emission first builds promo badges for every placement's products, casting each item to
     * PlacementData, and then rebuilds the whole adapter from the new list.
     */
    private fun observeProducts(context: Context?) {
        val productsLiveData = viewModel.placements
        productsLiveData.observe(this) { placements ->
            placements.forEach { placementData ->
                ProductPriceUtils.buildPromoBadges(
                    (placementData as PlacementData).singleSourceProducts,
                    context,
                    itemViewType
                )
            }

            setupAdapter(placements, context, false, upsellCarousel)
            // This must follow setupAdapter because that call assigns a fresh adapter, which would
            // otherwise lose the id; an empty list skips it.
            if (upsellCarousel && placements.isNotEmpty()) {
                personalizationViewAdapter.setPlacementId(placementId)
            }
        }
    }

    /**
     * Builds a new adapter each time and installs it together with a vertical layout manager,
     * which replaces the horizontal one set in setupLayout. Any exception is logged and swallowed,
     * so the previous adapter stays on screen.
     */
    private fun setupAdapter(
        placements: List<PlacementData>,
        context: Context?,
        singleSource: Boolean,
        isUpSellPDP: Boolean,
    ) {
        try {
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            personalizationViewAdapter = PersonalizationViewAdapter(
                context, analyticsScreenName,
                showHeader, singleSource, isUpSellPDP, showFooter
            )
            personalizationViewAdapter.setPlacements(placements)
            personalizationViewAdapter.setScreenType(screenType)
            personalizationViewAdapter.setWishListCallback(this)
            personalizationViewAdapter.setSearchResultListener(this)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = personalizationViewAdapter
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    private fun setLifecycleStarted() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }


    /**
     * Requests the two error-page placements only when the country config returns a non-empty key
     * for this service; otherwise nothing is loaded.
     */
    private fun loadErrorPage() {
        if (!StringUtils.isNullOrEmpty(CountryConfigHelper.getTorvoRiaApiKey())) {
            //Error page
            viewModel.getSingleSourceProductForKeyWord("error_page.app_rank1|error_page.app_rank2")
        }
    }

    /**
     * Builds the multi-placement request string, for example ["a", "b"] becomes "a|b".
     */
    private fun joinPlacementIds(placements: List<String>): String {
        return placements.joinToString("|")
    }

    private val viewModel: PersonalizationViewModel
        get() = personalizationViewModelSingleSource

    /**
     * Lets this holder be passed as the LifecycleOwner to LiveData.observe.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** A product's wishlist state changed: the carousels' rows are bound again. */
    override fun onWishListChanged() {
        // A wishlist change can arrive before any placements have been emitted, when no adapter
        // exists yet.
        if (::personalizationViewAdapter.isInitialized) {
            personalizationViewAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Only the string "app_buyAgain" reacts, by opening the category listing with the reorder flag
     * set; any other data is ignored.
     */
    override fun onItemClick(data: Any?, s: Any?) {
        if (data is String) {
            if (data == "app_buyAgain") {
                val intent = Intent(context, CategoryProductListingActivity::class.java)
                intent.putExtra("key_is_reorder", true)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Starts observing the placements and loading state and applies the card style.
     *
     * @param context the hosting lifecycle owner
     */
    fun initialize(context: Context?) {
        // The observers are registered first, so a load started later is rendered. The single
        // dimension read below supplies both elevation and corner radius.
        observeProducts(context)
        observeLoadingState(context)
        hideText(1)
        hideText(2)
        val radius = view.context.resources.getDimension(BaseR.dimen.dimen_0)
        setCardColor("0")
        setCardElevation(radius)
        setCardRadius(radius)
    }

    /**
     * Must be called before loadPlacementsForType for the PDP and upsell types, which read it when
     * building their request.
     */
    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }

    /** The source of the "category_page" type; a null value sends no request. */
    fun setCategoryId(categoryId: String?) {
        this.categoryId = categoryId
    }

    fun setScreenType(screenType: String) {
        this.screenType = screenType
    }

    /**
     * Builds the view component around this holder's lifecycle and injects the annotated fields;
     * it must run before initialize reads the view model.
     */
    override fun initData() {
        ViewComponentFactory.builder()
            .appComponent(CarrefourApplication.getInstance().getAppComponent())
            .viewHolderLifecycle(ViewHolderLifecycle(this)).build().inject(this)
    }

    override fun setupLayout(parent: ViewGroup, view: View) {
        // Set before initialize registers observers, so they become active at once.
        setLifecycleStarted()
        context = parent.context
        val carouselView = LayoutInflater.from(context)
            .inflate(R.layout.home_torvoria_layout, parent, false)
        // The carousel is added into the card container of the bound root view, not into the
        // parent.
        frameLayout = view.findViewById<View>(R.id.card_container) as FrameLayout
        frameLayout.addView(carouselView)
        recyclerView = carouselView.findViewById(R.id.home_rv_recommended_products)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        initialize(context)
    }

    override fun setupListeners() {
    }

    override fun bindViews(view: View) {
        this.view = view
    }

    /**
     * Each page type picks its placement list from RecommendationTracker and joins it with "|".
     * The PDP, upsell and category types send it with a source id; the others send it as a keyword
     * request. An unmatched type sends nothing. For example, "category_page" with a null
     * categoryId sends nothing.
     */
    fun loadPlacementsForType(placementType: String, productIds: List<String>?) {
        var placementIDs: List<String>
        var placementIdMulti: String?
        when (placementType) {
            "pdp_page_upsell_carousel" -> {
                upsellCarousel = true
                placementIDs = RecommendationTracker.getSingleSourcePDPUpSellCarouselPlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadPlacementWithSource(placementIdMulti, placementId)
            }

            "telriria_page" -> {
                placementIDs = RecommendationTracker.getSingleSourceTelririaCarouselPlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadSinglePlacement(placementIdMulti)
            }

            "cart_no_result_page" -> {
                placementIDs = RecommendationTracker.getEmptyCartRecommendedPlacementForSingleSource()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadSinglePlacement(placementIdMulti)
            }

            "pdp_page" -> {
                placementIDs = RecommendationTracker.getSingleSourcePDPMultiplePlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadPlacementWithSource(placementIdMulti, placementId)
            }

            "search_no_result_page" -> {
                placementIDs = RecommendationTracker.getSingleSourceNoSearchFoundPlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadSinglePlacement(placementIdMulti)
            }

            "plp_page_upsell_carousel" -> {
                upsellCarousel = true
                placementIDs = RecommendationTracker.getSingleSourcePLPUpSellCarouselPlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadPlacementWithSource(placementIdMulti, placementId)
            }

            "category_page" -> {
                placementIDs = RecommendationTracker.getSingleSourceCategoryMultiplePlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadPlacementWithSource(placementIdMulti, categoryId)
            }

            "buy_again_no_result_page" -> {
                placementIDs = RecommendationTracker.getSingleSourceNoBuyAgainResultFoundPlacement()
                placementIdMulti = joinPlacementIds(placementIDs)
                loadSinglePlacement(placementIdMulti)
            }

            "Personal_page" -> if (productIds != null) {
                // These two types use the given product ids as the placement list directly; null
                // ids send nothing.
                placementIdMulti = joinPlacementIds(productIds)
                loadSinglePlacement(placementIdMulti)
            }

            "Personal_page_error" -> if (productIds != null) {
                placementIdMulti = joinPlacementIds(productIds)
                loadSinglePlacement(placementIdMulti)
            }

            "error_page" -> loadErrorPage()
            "home_page" -> {
                // Only the home type passes productIds to the tracker, which builds the placement
                // list from them.
                placementIDs = RecommendationTracker.getSingleSourceHomeMultiplePlacement(productIds)
                placementIdMulti = joinPlacementIds(placementIDs)
                loadSinglePlacement(placementIdMulti)
            }
        }
    }

    /**
     * Reuses the no-search-result placements and sends the user's search text as the keyword.
     */
    fun loadSearchPlacement(search: String) {
        val placementIDs = RecommendationTracker.getSingleSourceNoSearchFoundPlacement()
        val placementIdMulti = joinPlacementIds(placementIDs)
        viewModel.getSingleSourceProductForKeyWord(placementIdMulti, keyWord = search)
    }
}
