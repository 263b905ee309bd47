/*
 * Hosts the my-orders navigation graph and turns events from an injected view model into screen
 * changes, deep links or a launch of the return-order screen. onCreate first injects fields from a
 * lazily built component and sends logged-out users to login. Otherwise it inflates the layout,
 * sets the graph with the intent extras as start arguments, and only then subscribes the
 * observers, because they all use the NavController that initNavigation creates. Back presses,
 * including toolbar up, go through one dispatcher callback, which clears part of the shared
 * ReturnRequestState on two screens before it navigates up or finishes.
 */
package com.teldatec.features.postorder.myorders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.myorders.fragments.ReturnableItemsFragment
import com.teldatec.features.postorder.myorders.fragments.ShipmentItemDetailsFragment
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity
import postorder.analytics.ScreenAnalytics
import postorder.ui.binding.ActivityMyOrdersV2Binding
import postorder.viewmodel.PostOrderViewModel
import app.di4.AppContextModule
import app.postorder.di.PostOrderComponent
import app.postorder.di.PostOrderComponent2
import app.postorder.state.ReturnRequestState
import app.rewards.modules.PostOrderModule
import app.navigation.DeepLinkNavigator
import app.navigation.LoginNavigator
import app.flutter.FlutterEngineManager
import app.order.ui.navigateSafely
import app.selritor.ActiveSelriTorHelper
import session.AppSession
import statusbar.StatusBarHelper
import javax.inject.Inject

/**
 * Activity whose injected fields come from the PostOrderComponent2 that getComponent returns.
 */
class MyOrdersActivityV3 : BaseComponentProviderActivity<PostOrderComponent2>() {

    /**
     * Event source for observeNavigation; nearly every forward move between screens in this
     * activity starts from one of its LiveData emissions.
     */
    @Inject
    lateinit var navigationViewModel: PostOrderViewModel
    /**
     * Return-request state held outside the fragments; handleBackNavigation clears four of its
     * fields.
     */
    @Inject
    lateinit var dataHolder: ReturnRequestState
    @Inject
    lateinit var analytics: ScreenAnalytics
    /**
     * Read for the login check in onCreate and handed to the active order service when it is
     * restarted.
     */
    @Inject
    lateinit var prefs: BaseSharedPreferences

    /**
     * Assigned in onCreate only after the login check passes, so reading toolbar on an activity
     * that is finishing for login fails.
     */
    private lateinit var binding: ActivityMyOrdersV2Binding
    /**
     * Set by initNavigation; the observers and handleBackNavigation use it, so it must be assigned
     * before observeNavigation runs.
     */
    private lateinit var navController: NavController
    /**
     * Left empty; the opening event is sent from onCreate through
     * analytics.trackMyAccountOrderOpened instead.
     */
    override fun logScreenOpenEvent() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a primary navigation fragment nothing is forwarded; otherwise every fragment in the list
        // gets the same request code, result code and data.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Cached component, so that every call to getComponent returns the same graph.
     */
    private var mComponent: PostOrderComponent2? = null

    /**
     * Builds the app-level PostOrderComponent with an AppContextModule over AppSession, then
     * creates the PostOrderModule subcomponent from it; this happens on the first call only.
     */
    override fun getComponent(): PostOrderComponent2? {
        if (mComponent == null) {
            mComponent = PostOrderComponent
                .builder()
                .appModule(AppContextModule(AppSession.getInstance()))
                .build()
                .subcomponentBuilder(PostOrderModule())
        }
        // This method is the only place that assigns mComponent, so it is set here.
        return mComponent!!
    }

    companion object {
        /**
         * @param orderId when not null, added as the "orderCode" extra
         */
        fun createIntent(context: Context, orderId: String?): Intent =
            Intent(context, MyOrdersActivityV3::class.java).apply {
                // With a null orderId no orderCode extra is written, and onCreate then sets the
                // graph with null start arguments.
                orderId?.let { putExtra("orderCode", it) }
            }

        fun startBuyAgain(context: Context, orderId: String) {
            val intent = createIntent(context, orderId).apply {
                // onCreate reads this back with a default of false and copies it into the start
                // arguments.
                putExtra("buyAgain", true)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, orderId: String) {
            context.startActivity(createIntent(context, orderId))
        }

        /**
         * Launches MyOrdersActivityV3 with the shipment detail extras for the given shipment.
         */
        fun startShipmentDetail(context: Context, orderId: String, shipmentId: String) {
            val intent = createIntent(context, orderId).apply {
                // These extras reach the start destination as arguments, because onCreate forwards
                // the whole extras bundle whenever orderCode is present.
                putExtra("shipmentDetail", true)
                putExtra("orderCode", orderId)
                putExtra("shipmentCode", shipmentId)
            }
            context.startActivity(intent)
        }
    }

    private fun initNavigation(intentExtras: Bundle?) {
        // The cast assumes the layout holds a NavHostFragment under this id; if the lookup returns
        // null or another fragment type, the cast throws.
        val host = supportFragmentManager.findFragmentById(R.id.nav_fragment_my_orders) as NavHostFragment
        navController = host.navController
        // The graph is inflated here rather than named in the layout, so that setGraph can take
        // the start arguments together with it.
        val graph = navController.navInflater.inflate(R.navigation.my_orders_nav_graph)
        // Intent extras become the start destination's arguments
        navController.setGraph(graph, intentExtras)
    }

    private fun observeNavigation() {
        // Observers are bound to this activity's lifecycle, so navigation only happens while it is
        // at least started.
        navigationViewModel.getConsignmentBundle().observe(this) { navigateToOrderShipmentDetails(it) }
        navigationViewModel.getItemBundle().observe(this) { navigateToOrderShipmentItemDetails(it) }
        navigationViewModel.getPickupFlag().observe(this) { navigateToMyOrdersList(it) }
        navigationViewModel.getDeliveryFlag().observe(this) { navigateBackToOrderShipmentDetails(it) }
        navigationViewModel.getOrderData().observe(this) { navigateToOrderSummarySheet(it) }
        navigationViewModel.getTrackingBundle().observe(this) { navigateToActivityTrackingWebView(it) }
        navigationViewModel.getRefundFlag().observe(this) { navigateToHome(it) }
        navigationViewModel.getOrderIdBundle().observe(this) { navigateToAddItem(it) }
        navigationViewModel.getQuantitiesBundle().observe(this) { navigateToReturnQuantitySheet(it) }
        navigationViewModel.getConfirmFlag().observe(this) { navigateToItemReturnMoreDetails(it) }
        navigationViewModel.getRefreshFlag().observe(this) { navigateToReturnMethods(it) }
        navigationViewModel.getEmptyBundle().observe(this) { navigateToReturnStores(it) }
        navigationViewModel.getLoadedFlag().observe(this) { navigateToPaymentRefundMode(it) }
        navigationViewModel.getResetFlag().observe(this) {
            // Flag observers ignore the emitted value; any emission runs the navigation action.
            navController.navigateSafely(R.id.action_fragmentItemReturnReview_to_fragmentReturnConfirmed)
        }
        navigationViewModel.getCompleteFlag().observe(this) {
            navController.navigateSafely(R.id.action_fragmentPaymentRefundMode_to_fragmentItemReturnReview)
        }
        // The emitted orders are copied into a new ArrayList for startWithReturns, which starts a
        // separate activity instead of a graph destination.
        navigationViewModel.getReturnOrders().observe(this) { orders ->
            ReturnOrderActivity.startWithReturns(this, ArrayList(orders))
        }
        navigationViewModel.getAckFlag().observe(this) {
            navController.navigateSafely(R.id.action_fragmentReturnMethods_to_fragmentItemReturnMoreDetails)
        }
        // The three buy-again events lead to the same destination, but each uses the action that
        // starts from a different screen: shipment details, the orders list or item details.
        navigationViewModel.getBuyAgainBundle().observe(this) { args ->
            navController.navigateSafely(R.id.action_fragmentOrderShipmentDetails_to_fragmentBuyAgain, args = args)
        }
        navigationViewModel.getBuyAgainAllBundle().observe(this) { args ->
            navController.navigateSafely(R.id.action_myOrdersListFragment_to_fragmentBuyAgain, args = args)
        }
        navigationViewModel.getBuyAgainPartialBundle().observe(this) { args ->
            navController.navigateSafely(R.id.action_fragmentOrderShipmentItemDetails_to_fragmentBuyAgain, args = args)
        }
        navigationViewModel.getCancelRequested().observe(this) {
            navController.navigateSafely(R.id.action_fragmentItemReturnMoreDetails_to_fragmentPaymentRefundMode)
        }
        navigationViewModel.getPendingFlag().observe(this) {
            navController.navigateSafely(R.id.action_fragmentItemReturnMoreDetails_to_fragmentReturnAttachment)
        }
        navigationViewModel.getSubmitted().observe(this) {
            // Unlike the other observers, this one does not navigate to a destination; it only
            // pops the back stack.
            navController.popBackStack()
        }
        navigationViewModel.getReturnRequestBundle().observe(this) { bundle ->
            navController.navigateSafely(R.id.action_fragmentOrderShipmentDetails_to_fragmentReturnableItems, args = bundle)
        }
        navigationViewModel.getClearFlag().observe(this) {
            navController.navigateSafely(R.id.action_fragmentReturnableItems_to_fragmentItemReturnMoreDetails)
        }
        navigationViewModel.getReasonsBundle().observe(this) { navigateToReturnReasons(it) }
        navigationViewModel.getSubmitReturnFlag().observe(this) {
            navController.navigateSafely(R.id.action_fragmentItemReturnMoreDetails_to_returnQuantityInfoBottomSheet)
        }
    }

    private fun navigateToReturnQuantitySheet(bundle: Bundle) {
        navController.navigateSafely(
            R.id.action_fragmentItemReturnMoreDetails_to_returnQuantityBottomSheetBottomSheet,
            args = bundle,
        )
    }

    private fun navigateToItemReturnMoreDetails(newState: Boolean) {
        navController.navigateSafely(
            R.id.action_fragmentOrderShipmentItemDetails_to_fragmentItemReturnMoreDetails,
        )
    }

    /**
     * The emitted value is passed on; for example, an emission of true gives the return-methods
     * screen PICKUP_ENABLED = true.
     */
    private fun navigateToReturnMethods(newState: Boolean) {
        val bundle = Bundle().apply { putBoolean("PICKUP_ENABLED", newState) }
        navController.navigateSafely(
            R.id.action_fragmentItemReturnMoreDetails_to_fragmentReturnMethods,
            args = bundle,
        )
    }

    private fun navigateToReturnStores(bundle: Bundle) {
        navController.navigateSafely(
            R.id.action_fragmentReturnMethods_to_returnStoresListBottomSheet,
            args = bundle,
        )
    }

    private fun navigateToPaymentRefundMode(newState: Boolean) {
        navController.navigateSafely(
            R.id.action_to_fragmentPaymentRefundMode,
        )
    }

    private fun navigateToReturnReasons(bundle: Bundle) {
        navController.navigateSafely(
            R.id.action_fragmentItemReturnMoreDetails_to_returnReasonsBottomSheetBottomSheet,
            args = bundle,
        )
    }

    private fun navigateToOrderShipmentDetails(bundle: Bundle) {
        navController.navigateSafely(
            R.id.action_myOrdersListFragment_to_fragmentOrderShipmentDetails,
            args = bundle,
        )
    }

    private fun navigateToOrderShipmentItemDetails(bundle: Bundle) {
        navController.navigateSafely(
            R.id.action_fragmentOrderShipmentDetails_to_fragmentOrderShipmentItemDetails,
            args = bundle,
        )
    }

    private fun navigateToMyOrdersList(newState: Boolean) {
        navController.navigateSafely(
            R.id.action_fragmentOrderShipmentDetails_to_myOrdersListFragment,
        )
    }

    private fun navigateBackToOrderShipmentDetails(newState: Boolean) {
        navController.navigateSafely(
            R.id.action_fragmentOrderShipmentItemDetails_to_fragmentOrderShipmentDetails,
        )
    }

    private fun navigateToOrderSummarySheet(securedOrder: Order?) {
        navController.navigateSafely(
            R.id.action_myOrdersListFragment_to_fragmentOrderSummaryBottomSheet,
        )
    }

    private fun navigateToActivityTrackingWebView(bundle: Bundle) {
        navController.navigateSafely(
            R.id.action_fragmentOrderShipmentDetails_to_activityTrackingWebViewActivity,
            args = bundle,
        )
    }

    /**
     * Leaves this graph by handing the "home" route to DeepLinkNavigator.
     */
    private fun navigateToHome(newState: Boolean) {
        DeepLinkNavigator.navigate("home")
    }

    private fun navigateToAddItem(bundle: Bundle) {
        // The route ends with the bundle's orderId; for orderId "A1" the route is
        // "home/addItemCTA/(.+)/A1", and a missing key appends "null".
        DeepLinkNavigator.navigate("home/addItemCTA/(.+)/" + bundle.getString("orderId"))
    }

    private fun handleBackNavigation() {
        // Clear temporary return data held at the orders level
        navController.currentDestination?.let {
            // Screens are identified by their fully qualified fragment class names, read from the
            // current destination.
            val className = (it as androidx.navigation.fragment.FragmentNavigator.Destination).className
            // Only on these two screens are the eligibility flags, refund amount, photos and
            // reason reset; any other state in dataHolder stays as it is.
            if (className == ShipmentItemDetailsFragment::class.java.name ||
                className == ReturnableItemsFragment::class.java.name
            ) {
                dataHolder.eligibilityFlags = null
                dataHolder.refundAmount = null
                dataHolder.photos = null
                dataHolder.selectedReason = null
            }
        }
        // navigateUp returns false when there is nothing left to go back to in the graph, and the
        // activity then closes.
        if (!navController.navigateUp()) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fields such as prefs are already set when the
        // base class and any fragments restored during super.onCreate use the activity.
        getComponent()?.inject(this)
        super.onCreate(savedInstanceState)
        // finish() does not return from onCreate, so the method returns right after it and the
        // layout, navigation and observers below are not set up for a finishing activity.
        if (!prefs.isLoggedIn()) {
            // let only scopes the navigator as it; the login action is started from this activity.
            LoginNavigator.let {
                it.startActivity(this, it.loginAction)
            }
            finish()
            return
        }

        binding = ActivityMyOrdersV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, com.cysanex.base.R.color.colorF7F8F9))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Intent extras, with the buyAgain flag, are passed to the navigation graph
        val startArgs = if (intent.hasExtra("orderCode")) {
            (intent.extras ?: bundleOf()).apply {
                // Worked cases: start(ctx, "123") gives {orderCode=123, buyAgain=false};
                // startBuyAgain sets buyAgain=true; createIntent(ctx, null) has no orderCode, so
                // the arguments are null.
                putBoolean("buyAgain", intent.getBooleanExtra("buyAgain", false))
            }
        } else null
        // This must come before observeNavigation, because the observers navigate through
        // navController.
        initNavigation(startArgs)

        observeNavigation()
        // The same screen name from getMyOrderScreen is passed as both arguments.
        analytics.trackMyAccountOrderOpened(analytics.getMyOrderScreen(), analytics.getMyOrderScreen())

        // Restart the active order widget
        val active = ActiveSelriTorHelper.Companion
        // The service is restarted only when a minimal widget exists, and it is stopped before it
        // is started again.
        if (active.hasMinimalWidget(this)) {
            active.stopActiveOrderService(this)
            active.startActiveOrderService(this, prefs)
        }

        registerBackCallback()
        // The Flutter engine is set up only while the multi-item returns toggle is on.
        if (FeatureToggleHelperImp.isFeatureSupported("postorder.multi_item_returns.enabled")) {
            FlutterEngineManager.Loader.initialize(this, "teldatec", "teldatec")
        }
    }

    /**
     * Up hides the keyboard and then goes through the back dispatcher, so it takes the same path
     * as system back; returning true marks it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Exposes the toolbar that onCreate installs as the action bar; it can be read only after the
     * binding has been inflated.
     */
    val toolbar: Toolbar get() = binding.toolbar

    private fun registerBackCallback() {
        // The callback is tied to this activity's lifecycle: it is active while the activity is at
        // least started and is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this) { handleBackNavigation() }
    }
}
