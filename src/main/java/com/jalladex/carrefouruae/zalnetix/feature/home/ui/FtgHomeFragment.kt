/*
 * Builds the in-store home screen: a toolbar that shows the pickup or delivery preference, a
 * shimmer while loading, a list of home components with nested sub-items and products, a cart
 * summary bar, and a store picker sheet. initView requires a selected store, configures the
 * toolbar through stateObserver, starts the flow collectors, and then calls fetchHomeData, whose
 * results reach the lazily built adapter through submitList. The four item listeners turn taps
 * into navigation, tracking or cart updates. The storeChanged flag is set when a store is picked
 * in the sheet and is read and cleared by the products state collector, which then reopens home.
 */
package com.jalladex.carrefouruae.zalnetix.feature.home.ui

import ftg.components.FtgComponentLoader as FtgHomeAdapterType
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ftg.ui.FtgTrackingFragment as FtgBaseFragment
import ftg.ui.handleError
import text.setHtmlText
import androidx.viewbinding.ViewBinding
import composesheet.ComposeBottomSheetFragment
import composesheet.showComposeBottomSheet
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.SpacingItemDecoration
import com.cysanex.base.viewmodel.ResultState
import app.store.BackButton
import app.store.ToolbarConfig
import databinding.FtgFragmentHomeBinding
import databinding.FtgToolbarBinding as FtgHomeHeaderItem
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent
import localization.getFragmentString
import app.ftg.product.ErrorState2
import app.ftg.product.FtgProductCache
import app.ftg.product.ProductCartActions
import javax.inject.Inject
import kotlinx.coroutines.launch
import listener.DiffCallbacks
import listener.ItemListener
import app.payment.viewmodel2.PaymentViewModel
import app.country.CountryConfigHelper
import socket.client.SocketClientViewModel as SocketViewModel
import ftgcommon.StoreList as StoreSelectionSheet
import dimens.Dimens
import tracking.buildCategoryTrackingCode
import app.widget.ViewUtils
import zalnetix.home.FtgHomeViewModel

class FtgHomeFragment :
    FtgBaseFragment<FtgFragmentHomeBinding>() {

    /**
     * Set to true only after a store is picked in the selection sheet. The Retrying branch in
     * observeHomeData reads it and clears it, so one store change leads to exactly one navigation
     * back to home.
     */
    private var storeChanged: Boolean = false

    @Inject
    lateinit var socketViewModel: SocketViewModel

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    override fun getScreenName(): String = "home"

    /**
     * A tap on a whole component opens the product list for it, with the component name as the
     * title, its uid as the category, and the ids of all its values as the product filter.
     */
    private val componentListener =
        object : ItemListener<FtgComponentResponse.Item> {
            override
            fun viewTypeRegistry(): DiffUtil.ItemCallback<FtgComponentResponse.Item> = DiffCallbacks.componentItemCallback()

            override
            // Returns the fragment itself, not viewLifecycleOwner, so anything the adapter
            // observes with it follows the fragment lifecycle.
            fun lifecycleOwner(): LifecycleOwner = this@FtgHomeFragment
            override
            fun onItemClick(item: FtgComponentResponse.Item, position: Int) {

                val subHeading = item.name
                val featureUid = item.uid
                // Keeps the order of item.values; a component with no values gives an empty
                // productIds list.
                val list = item.values.map { it.id }

                val parameters = FtgProductListRequestModel(
                    title = subHeading,
                    categoryId = featureUid,
                    productIds = list
                )
                val action = FtgNavigationDirections.actionHomeFragmentToProductListFragment(parameters)
                uiComponent.navigate(action)
            }
        }

    /**
     * Used for sub-items that should be tracked: it sends a category_interaction event labelled
     * from the sub-item id and name, then opens the product list for that sub-item.
     */
    private val subItemListener = object : ItemListener<FtgComponentResponse.Item.SubItem> {
        override fun viewTypeRegistry(): DiffUtil.ItemCallback<FtgComponentResponse.Item.SubItem> {
            return DiffCallbacks.subItemCallback()
        }

        override fun onItemClick(item: FtgComponentResponse.Item.SubItem, position: Int) {
            trackEvent(
                eventLabel = buildCategoryTrackingCode(item.id, item.name),
                eventName = "category_interaction"
            )
            val action = FtgNavigationDirections.actionHomeFragmentToProductListFragment(FtgProductListRequestModel(item.name, item.id))
            uiComponent.navigate(action)
        }

    }

    /**
     * Same navigation as subItemListener, but it sends no tracking event.
     */
    private val subItemNavListener = object : ItemListener<FtgComponentResponse.Item.SubItem> {
        override fun viewTypeRegistry(): DiffUtil.ItemCallback<FtgComponentResponse.Item.SubItem> {
            return DiffCallbacks.subItemCallback()
        }

        override fun onItemClick(item: FtgComponentResponse.Item.SubItem, position: Int) {
            val action = FtgNavigationDirections.actionHomeFragmentToProductListFragment(FtgProductListRequestModel(item.name, item.id))
            uiComponent.navigate(action)
        }

    }

    private val productItemListener = object : ItemListener<FtgProductItem> {
        override fun viewTypeRegistry(): DiffUtil.ItemCallback<FtgProductItem> {
            return DiffCallbacks.productItemCallback()
        }

        // The adapter asks this for the products of a component. Component items start a load and
        // return the stream stored under a key built from the type and uid; for example, type
        // "carousel" with uid "42" gives the key "carousel_42". Any other item gets the default
        // from ItemListener.
        override fun liveDataFor(item: Any): LiveData<List<FtgProductItem>>? {
            return if (item is FtgComponentResponse.Item) {
                val values = item.values.map { it.id }
                val mobileComponentType = item.mobileComponentType
                val requestModel = FtgProductListRequestModel(
                    productIds = values
                )
                // Every call starts a new load before returning the stream. The stream is looked
                // up by mobileComponentType together with the item's uid; the products keep
                // mobileComponentType as their type.
                val streamKey = "${mobileComponentType}_${item.uid}"
                // getProducts must receive the same streamKey that observeProducts reads on the
                // next line, or the returned LiveData would never get this load's results.
                uiComponent.getProducts(requestModel, mobileComponentType, false, 10000L, streamKey)
                uiComponent
                    .observeProducts(streamKey)
            } else {
                super.liveDataFor(item)
            }
        }

        // The position argument serves as a cart action code here: 1 is tracked as add_to_cart and
        // any other value as remove_from_cart. The same value is then passed to
        // ProductCartActions.updateCartItem.
        override fun onItemClick(item: FtgProductItem, position: Int) {
            trackProductEvent(item, if (position == 1) "add_to_cart" else "remove_from_cart")
            // The toolbar cart count is refreshed only when the host activity is FtgMainActivity;
            // under any other host the refresh is skipped and only the cart update runs.
            if (activity != null && activity is FtgMainActivity)
                (activity as FtgMainActivity).updateCartCount()
            ProductCartActions.updateCartItem(uiComponent, item, position)
        }

    }

    /**
     * Created on first use and kept as a fragment field, so it outlives view recreation. initView
     * attaches it to the RecyclerView only when isViewReusable() returns false.
     */
    private val adapter by lazy {
        FtgHomeAdapterType(componentListener, subItemListener, productItemListener, subItemNavListener)
    }

    /**
     * Toolbar callback passed through showCrossDialog. It acts only on the toolbar binding and
     * ignores every other binding. If the preference is neither pickup nor delivery, the header is
     * not shown and its headings stay unchanged.
     */
    private val stateObserver = { state: ViewBinding ->
        when (state) {
            is FtgHomeHeaderItem -> {
                val binding = state
                val storeName: MafTextView = binding.ftgHomeTitle.ftgTvStoreName
                binding.ftgHomeTitle.setIsOrderFromAnywhere(FeatureToggleHelperImp.isFeatureSupported("mftg.order_from_anywhere.enabled"))
                // The colour is reset to black first, so that the red applied further down for a
                // delivery with no address does not stay after the toolbar is configured again.
                ViewUtils.setTextColorRes(storeName, R.color.ftg_color_000000)
                binding.ftgHomeTitle.ftgViewHomeTitleRoot.setOnClickListener { openStoreSelection() }
                storeName.setOnClickListener { openStoreSelection() }
                val ftgOrderPreference =
                    uiComponent
                        .buildOrderPreference(requireActivity())
                if (ftgOrderPreference.isPickup) {
                    InStoreHelper.show(binding.ftgHomeTitle.ftgViewHomeTitleRoot)

                    // With order-from-anywhere enabled, the heading is the localized "selected
                    // store" string; otherwise it is the pickup heading, which may be null.
                    binding.ftgHomeTitle.ftgTvHeading.text =
                        if (FeatureToggleHelperImp.isFeatureSupported("mftg.order_from_anywhere.enabled")) {
                            getFragmentString(R.string.ftg_selected_store)
                        } else {
                            ftgOrderPreference.pickup?.heading
                        }
                    // For pickup, heading2 is rendered as HTML; for delivery, it is set as plain
                    // text below.
                    ftgOrderPreference.pickup?.heading2?.let {
                        storeName.setHtmlText(it)
                    }
                } else if (ftgOrderPreference.isDelivery) {
                    InStoreHelper.show(binding.ftgHomeTitle.ftgViewHomeTitleRoot)
                    binding.ftgHomeTitle.ftgTvHeading.text = ftgOrderPreference.delivery?.heading
                    storeName.text = ftgOrderPreference.delivery?.heading2
                    // A delivery preference with no address shows the store line in red to draw
                    // attention to it.
                    if (ftgOrderPreference.delivery?.address == null)
                    {
                        ViewUtils.setTextColorRes(storeName, R.color.ftg_color_BC1E20)
                    }
                }
                // The cross icon leaves home and goes to the landing destination.
                binding.ftgIvCross.setOnClickListener {
                    uiComponent.navigate(FtgNavigationDirections.globalActionLandingFragment())
                }
            }
        }
    }

    private val homeViewModel: FtgHomeViewModel by viewModels { viewModelFactory }

    override fun getLayout() = R.layout.ftg_fragment_home

    /**
     * The cast assumes the host is FtgMainActivity; any other host throws ClassCastException here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context as FtgMainActivity).window.navigationBarColor = Color.WHITE
    }

    override fun inject(component: FtgComponent) {
        component.inject(this)
    }

    fun isTopLevel(): Boolean = true

    /**
     * The order matters: the store guard runs first, then the toolbar and click handlers, then the
     * collectors in observeHomeData, and only then fetchHomeData.
     */
    override fun initView() {
        // Set Status bar color
        val statusBackground =
            InStoreHelper.getThemeColor(requireContext(), BaseR.color.color_primary)
        showMessage(statusBackground, false)
        // Without a selected store the user journey is ended and the rest of setup is skipped.
        // requireSelectedStore, both here and in fetchHomeData, depends on this guard.
        if (!uiComponent.hasSelectedStore) {
            InStoreHelper.finishUserJourney(
                requireActivity(),
                "${FtgHomeFragment::class.java.simpleName} called this because shared-vm don't have any selected store"
            )
            return
        }
        val store = uiComponent.requireSelectedStore()
        uiComponent.printMessage("Selected store is ==> $store")
        showCrossDialog()
        /**
         * View All imlpementation.
         */
        binding.ftgTvViewAll.setOnClickListener {
            openAllProducts()
        }
        binding.ftgIvViewAll.setOnClickListener {
            openAllProducts()
        }
        // The collectors are launched before fetchHomeData further down, so the Loading, Success
        // or Error results of the first request have a consumer.
        observeHomeData()
        binding.ftgBottomView
            .setupBottomViewForCartSummary(
                uiComponent,
                this.viewLifecycleOwner, {
                    // Cart bar tap: it tracks view_cart and, when the event has params, adds
                    // screen_type "cart" and the currency (possibly empty). It returns the same
                    // event object and then opens the cart.
                    trackEvent(
                        eventLabel = "view_cart",
                        eventName = "view_cart",
                        eventAction = "view_cart",
                        eventTransform = { event ->
                            val params = event.params
                            if (params != null) {
                                params.put("screen_type", "cart")
                                params.put("currency", CountryConfigHelper.getCurrencyOrEmpty())
                            }
                            event
                        }
                    )
                    val action =
                        FtgNavigationDirections.globalActionCartFragment()

                    uiComponent.navigate(action)
                }, getVatLabel()
            )
        /**
         * Add spacing to rendered sub list.
         */
        val recyclerView: RecyclerView = binding.ftgLayoutContent.ftgRv
        // A vertical list with 16dp spacing around items, converted to pixels before it is handed
        // to the decoration.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                ViewUtils.dpToPxSystem(16),
                apply = SpacingItemDecoration.defaultEdges
            )
        )
        // When the view is reused, the adapter is not attached again and the components are not
        // fetched again, so the list keeps what it last showed.
        if (!isViewReusable()) {
            recyclerView.adapter = adapter
            fetchHomeData()
        }

        observeAddressUpdates()
        // only if needed, fetch the payment token
        if (FeatureToggleHelperImp.isFeatureSupported("mftg.payment_v3_support.enabled") &&
            uiComponent.getPaymentToken().isEmpty()
        ) {
            observeTokenUpdates()
            paymentViewModel
                .fetchToken("SCANGO")
        }
    }

    /**
     * Only a Success result stores the token; if data or token is null, an empty string is stored.
     * Every other state is ignored.
     */
    private fun observeTokenUpdates() {
        paymentViewModel.getTokenLiveData().observe(
            this.viewLifecycleOwner
        ) {
            if (it is ResultState.Success) {
                uiComponent
                    .setPaymentToken(it.data?.token ?: "")
            }
        }
    }

    /**
     * Does nothing unless order-from-anywhere is enabled. The lambda captures the nullable var, so
     * the selection callback can dismiss the very sheet that showComposeBottomSheet returned.
     */
    private fun openStoreSelection() {
        var storeSelectionBottomSheet: ComposeBottomSheetFragment? = null
        if (FeatureToggleHelperImp.isFeatureSupported("mftg.order_from_anywhere.enabled")) {
            storeSelectionBottomSheet = showComposeBottomSheet(
                {
                    // The sheet is at most 80% of the screen height.
                    val maxHeight = LocalConfiguration.current.screenHeightDp * 80 / 100
                    // The sheet height is capped with integer maths; for example, screenHeightDp
                    // 800 gives 800 * 80 / 100 = 640dp.
                    Column(
                        modifier = Modifier
                            .nestedScroll(rememberNestedScrollInteropConnection())
                            .fillMaxWidth()
                            .padding(top = Dimens.sheetTopPadding)
                            .heightIn(0.dp, maxHeight.dp)
                    ) {
                        StoreSelectionSheet(
                            uiComponent,
                            { selectedStore ->
                                storeSelectionBottomSheet?.dismiss()
                                // After a pick, order-from-anywhere is switched on, two events are
                                // tracked with the store key (empty when null), the store is
                                // saved, and the flag is raised. A cart is then created for the
                                // socket id; the resulting Retrying state is what sends the user
                                // back to home.
                                uiComponent.setOrderFromAnywhere(true)
                                trackEvent(
                                    eventLabel = selectedStore.storeKey ?: "",
                                    eventName = "menu_loaded_from_anywhere"
                                )
                                trackEvent(
                                    eventLabel = selectedStore.storeKey ?: "",
                                    eventName = "store_changed_from_homepage"
                                )
                                uiComponent.setSelectedStore(selectedStore)
                                storeChanged = true
                                uiComponent.createCart(socketViewModel.getSocketId().toString())
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * Reapplies the toolbar with the cross button and stateObserver. It is called from initView
     * and again on each address change or version emission, so the header can reflect the latest
     * preference.
     */
    private fun showCrossDialog() {
        setupToolbar(
            ToolbarConfig(
                BackButton.CROSS,
                0,
                0,
                false,
                BaseR.dimen.dimen_0,
                true,
                callback = stateObserver
            )
        )
    }

    /**
     * Requires a selected store. It is called from initView after the guard and again as the retry
     * action for a failed load.
     */
    private fun fetchHomeData() {
        homeViewModel.fetchHomeComponents(
            storeKey = uiComponent.requireSelectedStore().storeKey.toString(),
            userName = uiComponent.repository.email2,
            isUserLoggedIn = uiComponent.repository.isLoggedIn
        )
    }

    /**
     * Both collectors are tied to viewLifecycleOwner and run only while the view is at least
     * STARTED. They are cancelled on stop and restarted on start.
     */
    private fun observeHomeData() {
        val flow = homeViewModel.components
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { resource ->
                    if (resource is Resource.Loading)
                    {
                        InStoreHelper.show(binding.ftgShimmerView)
                        // Old shimmer views are removed before inflating, so repeated Loading
                        // emissions do not stack several copies of the shimmer layout.
                        binding.ftgShimmerView.removeAllViews()
                        View.inflate(requireContext(), R.layout.ftg_fragment_home_shimmer, binding.ftgShimmerView)
                        binding.ftgShimmerView.startShimmer()
                    } else if (resource is Resource.Success)
                    {
                        InStoreHelper.hideView(binding.ftgShimmerView)
                        binding.ftgShimmerView.removeAllViews()
                        binding.ftgShimmerView.stopShimmer()
                        // The outer data is the Success payload, and its data is the component
                        // list handed to the adapter.
                        val components = resource.data.data
                        uiComponent.printMessage("Home Components List Received ${components.size}")
                        adapter.submitList(components)
                    } else if (resource is Resource.Error)
                    {
                        InStoreHelper.hideView(binding.ftgShimmerView)
                        binding.ftgShimmerView.removeAllViews()
                        binding.ftgShimmerView.stopShimmer()
                        // The error is shown through the toolbar helper, and its retry action runs
                        // the same fetch again.
                        toolbarHelper.handleError(resource.errorEntity, action = {
                            fetchHomeData()
                        })
                    }
                }
            }
        }
        val navStateFlow = uiComponent.getProductsStateFlow()
        val stateLifecycleOwner = viewLifecycleOwner
        stateLifecycleOwner.lifecycleScope.launch {
            stateLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Idle shows the loading indicator. Failed reports the error with its data and
                // hides the indicator. Retrying hides it and calls startDelegate, and after a
                // store change it also reopens home.
                navStateFlow.collect { state ->
                    when (state) {
                        is ErrorState2.Failed -> {
                            state.errorEntity.handleError(context, state.data)
                            hideLoading()
                        }
                        ErrorState2.Idle -> showLoading()
                        ErrorState2.Retrying -> {
                            hideLoading()
                            startDelegate()
                            if (storeChanged) {
                                // The flag is cleared before navigating, so later Retrying
                                // emissions do not reopen home again.
                                storeChanged = false
                                val action = FtgNavigationDirections.globalActionHomeFragment()
                                uiComponent.navigate(action)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openAllProducts() {
        // An empty request model opens the product list without a title, category or product
        // filter.
        val action = FtgNavigationDirections.actionHomeFragmentToProductListFragment(
            FtgProductListRequestModel()
        )
        uiComponent.navigate(action)
    }

    /**
     * Only the delivery flow refreshes the toolbar. Address changes are handled through a
     * subscription registered with addDisposable, and version emissions through a collector that
     * runs while the view is STARTED.
     */
    fun observeAddressUpdates() {
        if (uiComponent.isDeliveryFeatureEnabled) {
            addDisposable(
                subscribeToAddressChanges {
                    showCrossDialog()
                }
            )
            val flow = uiComponent.getVersionFlow()
            val lifecycleOwner = viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect {
                        showCrossDialog()
                    }
                }
            }
        }
    }

    /**
     * The label is the barcode joined with "_" to the selected country code. The transform adds
     * product analytics params from FtgProductCache to the event params, cast to a mutable map,
     * and returns the same event.
     */
    fun trackProductEvent(item: FtgProductItem, eventName: String) {
        val trackingCode = item.barcode
        val country = CountryConfigHelper.getSelectedCountry(requireContext())
                    trackEvent(
                        eventLabel = trackingCode + "_" + country?.code,
                        eventName = eventName,
                        eventAction = eventName
                        ,
                        eventCategory = "enhanced_ecommerce",
                        eventTransform = { event ->
                            FtgProductCache.addAnalyticsParams(requireContext(), item, event.params as MutableMap<String?, Any?>?)
                            event
                        }
                    )
    }
}
