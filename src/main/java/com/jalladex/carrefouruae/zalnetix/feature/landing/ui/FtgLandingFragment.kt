/*
 * Drives the landing screen. initView renders the Compose LandingContent, turns each LandingAction
 * into a navigation, tracking or permission step, and then starts two observers: one on the
 * products state flow and one on the order-number LiveData. The products state flow sets the
 * landing state, moves to home, or shows an error and goes back. When a feature toggle is on and
 * the store session has a store id, the fragment also connects a socket client. navigateToBasket
 * later reads that socket's id, saves it in shared preferences and creates a cart with it.
 * onResume refetches active orders on every return to the screen.
 */
package com.jalladex.carrefouruae.zalnetix.feature.landing.ui

import android.os.Bundle
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ftg.product.ErrorState2
import app.dashboard.DashboardOptionsViewModel
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgSummaryPageOperation
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.PermissionViewModel
import databinding.FtgLandingBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import directions.LandingDirections
import discover.DiscoverDirections
import ftg.ui.handleError
import instruction.InstructionDirections
import kotlinx.coroutines.launch
import landing.LandingNavigation
import landing.LandingViewModel
import androidx.navigation.NavDirections
import app.analytics5.AppContextProvider
import session.AppSession
import socket.client.SocketClientViewModel
import storefinder.StoreListFragment
import javax.inject.Inject

class FtgLandingFragment : StoreListFragment<FtgLandingBinding>() {

    override fun getScreenName(): String = "welcome"

    @Inject
    lateinit var permissionVM: PermissionViewModel

    /**
     * The base class reads the permission view model through this getter. Because permissionVM is
     * lateinit, any read before inject() has run throws UninitializedPropertyAccessException.
     */
    override val permissionViewModel: PermissionViewModel
        get() = permissionVM

    @Inject
    lateinit var socketViewModel: SocketClientViewModel

    @Inject
    lateinit var ftgMoreViewModel: DashboardOptionsViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * Created lazily on first access with the base class's viewModelFactory and scoped to this
     * fragment.
     */
    private val landingViewModel by viewModels<LandingViewModel> { viewModelFactory }

    /**
     * Both conditions must hold: the toggle must be enabled and the store id must be non-null and
     * non-blank. Otherwise no URL is set and no connection is made.
     */
    private fun initSocketHandling() {
        if (FeatureToggleHelperImp.isFeatureSupported("mftg.socket_handling_support.enabled")){
            val storeId: String? = uiComponent.getStoreSession().storeId
            if (!storeId.isNullOrBlank()) {
                // The URL is set before connect, so the connection uses the repository's socket
                // URL.
                socketViewModel.setUrl(uiComponent.repository.getSocketUrl())
                socketViewModel.connect(authToken = AppSession.getInstance().baseSharedPreferences.userId.toString())
            }
        }
    }

    private fun navigateToGlobalActionInstruction() {
        uiComponent.navigate(InstructionDirections.globalActionInstructionFragment())
    }

    /**
     * Collection runs only while the view lifecycle is at least STARTED. It is cancelled on stop
     * and restarted on the next start, and it ends with the view because viewLifecycleOwner is
     * used.
     */
    private fun observeCartEvent() {
        val uiEventFlow = uiComponent.getProductsStateFlow()
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEventFlow.collect { Finish ->
                    when (Finish) {
                        ErrorState2.Idle -> {
                            // Idle raises the landing state from the 0 set in initView to 1.
                            updateLandingState(1)
                        }

                        ErrorState2.Retrying -> {
                            val homeFragment = LandingNavigation.actionLandingFragmentToHomeFragment()
                            uiComponent.navigate(homeFragment)
                        }

                        is ErrorState2.Failed -> {
                            // On failure the landing state is reset to 0, the error is handled,
                            // and then a back press is dispatched. That back press is skipped if
                            // the fragment has no activity.
                            updateLandingState(0)
                            Finish.errorEntity.handleError(context, Finish.data)
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    private fun observeOrderTracker() {
        // Each emitted order number becomes the label of the order-tracker tracking event.
        landingViewModel.orderNumber.observe(viewLifecycleOwner) { label ->
            trackEvent(label, "mftg_home_order_tracker_widget_tapped")
        }
    }

    private fun openStore(storeKey: String) {
        // Saves the key through the activity-scoped context provider so code outside this fragment
        // can read the selected store.
        AppContextProvider.getInstance(requireActivity()).saveStoreKey(storeKey)
    }

    override fun initView() {
        // The order matters here. Delegates are set up before the socket and content, and both
        // observers start only after setContent. The landing state is 0 before any cart state
        // arrives.
        super.initView()
        setupDelegates()
        initSocketHandling()

        landingViewModel.preloadImages(requireContext())
        updateLandingState(0)
        binding.composeView.setContent {
            LandingContent(
                isFemale = InStoreHelper.isFemaleTitle((baseSharedPreferences.getTitle())),
                defaultOption = ftgMoreViewModel.getDefaultOption(LocalContext.current),
                cartCountFlow = uiComponent.getCartCountState(),
                landingViewModel = landingViewModel,
                storeClosed = storeClosed.value,
                closedMessage = closedMessage.value.orEmpty()
            ) { action ->
                when (action) {
                    is LandingAction.Close -> {
                        trackEvent("closed")
                        showExitDialog()
                    }

                    is LandingAction.Options -> {

                        // The last entry of the dashboard options list (the default option the landing shows)
                        // picks the destination, and an empty list falls back to "order_history". Any value
                        // not matched below keeps the orders direction assigned as the default.
                        val lastOption = FeatureToggleHelperImp.getMFTGDashboardOptionsList().lastOrNull()?:"order_history"

                        var navigationDirection: NavDirections = DiscoverDirections.actionLandingFragmentToOrdersFragment()
                        // For example, the options list ["discover", "payment_methods"] has the
                        // last entry "payment_methods", which selects the payment fragment. An
                        // unknown last entry such as "help" stays on orders.
                        when(lastOption)
                        {
                                "payment_methods" ->
                                {
                                    navigationDirection = LandingDirections.actionLandingFragmentToPaymentFragment()
                                }
                            "discover" ->
                            {
                                navigationDirection = DiscoverDirections.actionLandingFragmentToDiscoverFragment()
                            }
                            "order_history" ->
                            {
                                navigationDirection = DiscoverDirections.actionLandingFragmentToOrdersFragment()
                            }
                        }
                        uiComponent.navigate(navigationDirection)
                    }

                    is LandingAction.HowItWorks -> {
                        trackEvent("how_it_works")
                        navigateToGlobalActionInstruction()
                    }

                    is LandingAction.GetStarted -> {
                        (activity as? FtgMainActivity)?.hideToolbar()
                        // If the store session is invalid, require throws
                        // IllegalArgumentException, so no tracking or permission request happens.
                        // The toolbar has already been hidden by then.
                        require(uiComponent.getStoreSession().isValid()) {
                            "please connect with developer, this is implementation issue"
                        }
                        trackEvent("get_started")
                        // The permission request is the last step, and it runs only after the
                        // session check has passed.
                        requestLocationPermissions()
                    }

                    is LandingAction.More -> {
                        val moreFragment =
                            LandingDirections.actionLandingFragmentToMoreFragment(
                                landingViewModel.isNewCustomer.value == true
                            )
                        uiComponent.navigate(moreFragment)
                    }

                    is LandingAction.Summary -> {
                        // The basket id and order status come from the tapped action, and the
                        // store key comes from the current session.
                        val orderInfo = FtgOrderInfo(
                            basketId = action.orderId,
                            storeKey = uiComponent.getStoreSession().getStoreKey(),
                            orderStatus = action.orderStatus,
                        )
                        // The three positional flags are passed as false, true, false.
                        val detailScreen = Operation.OrderDetail(
                            orderInfo,
                            false,
                            true,
                            false
                        )
                        uiComponent.navigate(
                            LandingNavigation.globalActionSummaryFragment(
                                FtgSummaryPageOperation(detailScreen)
                            )
                        )
                    }
                }
            }
        }
        observeCartEvent()
        observeOrderTracker()
    }

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun getLayout() = R.layout.ftg_fragment_landing

    override fun navigateToBasket() {
        // The store key is saved only when the selected store has a non-null key.
        // requireSelectedStore is called first either way.
        uiComponent.requireSelectedStore().storeKey?.let { openStore(it) }
        // The same socket id string is stored in preferences and passed to createCart, so both see
        // one value.
        val socketId = socketViewModel.getSocketId().toString()
        AppSession.getInstance().baseSharedPreferences.setSocketId(socketId)
        uiComponent.createCart(socketId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (this.context as FtgMainActivity).window.navigationBarColor =
            InStoreHelper.getThemeColor(
                requireContext(),
                com.jalladex.carrefouruae.titaniumfeatures.R.color.blue_stickers_color
            )
    }

    override fun onResume() {
        super.onResume()
        // re-fetch active orders here
        landingViewModel.fetchActiveOrders()
    }

    override fun showLoaderView() {
        // emit may suspend, so it runs in the fragment's lifecycleScope and is cancelled if the
        // fragment is destroyed first. It pushes the value 1 into the cart count state that
        // LandingContent receives.
        lifecycleScope.launch {
            uiComponent.getCartCountState().emit(1)
        }
    }

    override fun showProgress() {
        // Progress display reuses the loader path, so both emit the same cart count value.
        showLoaderView()
    }
}
