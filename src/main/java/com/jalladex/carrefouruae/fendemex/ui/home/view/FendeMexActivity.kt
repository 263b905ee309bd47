/*
 * Runs the FendeMex flow as one activity whose screens are destinations of a single navigation
 * graph, and turns view-model events into navigation calls. onCreate injects the two view models,
 * inflates the graph with a start destination chosen from the stored store selection, and
 * registers one LiveData observer per navigation event. Only after that does it handle any POS
 * payment status extra and install the back-press callback, because both read navController. Back
 * presses, dialog clicks and payment-status intents are routed by the current destination id. The
 * launcher key decides the isPaymentV3 argument passed to the payment screens, and the Flutter
 * engine created in onCreate is destroyed in onDestroy under the same feature toggle.
 */
package com.jalladex.carrefouruae.fendemex.ui.home.view

import app.analytics3.CustomAlertDialog
import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.payment.validation.ApiVersion
import app.payment.validation.ApiVersionParser
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.util.InStoreAnalytics
import com.jalladex.carrefour.instore.util.navigateSafely
import com.jalladex.carrefouruae.fendemex.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import app.flutter.FlutterEngineManager
import app.payment.viewmodel.InstorePaymentViewModel
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import logging.Logger
import app.analytics5.ScanGoAnalytics
import fendemex.viewmodel.FendeMexViewModel
import fendemex.base.FendeMexBaseActivity
import fendemex.FendeMexViewCallback
import app.instore.base.ListenerProvider
import app.instore.base.ScreenListener
import app.common.ServiceType
import session.AppSession
import statusbar.StatusBarHelper
import statusbar.StatusBarHelper as WindowUtils

class FendeMexActivity : FendeMexBaseActivity(), CustomAlertDialog.AlertButtonClickListener, ListenerProvider {

    companion object

    /**
     * Assigned only in setupNavGraph. onCreate sets up intent handling and the back-press callback
     * after initNavigation because reading this lateinit before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Injected by injectDependencies. It supplies most of the events observed in observeViewModels
     * and the scan, session and loading-state checks used on back press.
     */
    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    /**
     * Also injected. Its cart details carry the isForceScan flag read by the back-press dialog and
     * onPositiveClick, and it emits timeout, error-code, retry, success and card events.
     */
    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    private var isNewIntent = false

    /**
     * Used once, to mark the add-card option as shown after the getCartUpdated navigation returns
     * without throwing.
     */
    @Inject
    lateinit var mBaseSharedPreferences: BaseSharedPreferences

    /**
     * Created on the first getPrimaryListener call and returned again on later calls, unlike
     * getSecondaryListener, which builds a new FendeMexViewCallback on every call.
     */
    private val basketViewModelLazy by lazy {
        FendeMexViewCallback(this)
    }
    /**
     * Only stored and returned through setPaymentMethodState and getPaymentMethodState; nothing
     * else in this activity reads it.
     */
    private var paymentMethodState: PaymentMethodState? = null
    /**
     * Read each time an isPaymentV3 argument is built, which is true only when
     * ApiVersionParser.fromValue maps this key to ApiVersion.V3. onCreate sets it to "V3" when the
     * payment_v3 toggle is on; otherwise it keeps its initial value unless setLauncherKey is
     * called from outside.
     */
    private var launcherKey: String = ""

    /**
     * Enabled at construction and never disabled here, so once registered it receives every back
     * press and the default back handling does not run. A destination that onBackPressedDelegate
     * does not match therefore gets no back action and the activity stays open.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDelegate()
        }
    }

    /**
     * Set from the LAUNCHED_FROM_MORE extra. It inverts the flag passed to scanGoLaunch and stops
     * the loading-state observer from setting result 1002.
     */
    private var launchedFromMore = false

    // ---------- Launcher intent ----------

    private fun handleLauncherIntent() {
        // The feature-launched event is tracked only when the keyLauncher extra is present; its
        // value is sent together with ServiceType.SCNG.code.
        intent.getStringExtra("keyLauncher")?.let {
            AnalyticsTracker.getInstance(this).trackEvent(
                InStoreAnalytics.createFeatureLaunchedEvent(it, ServiceType.SCNG.code)
            )
        }

        // A missing extra and a null intent both give false, so the launch event below then
        // receives true.
        launchedFromMore = intent?.getBooleanExtra(
            "LAUNCHED_FROM_MORE", false
        ) ?: false

        AnalyticsTracker.getInstance(this).trackEvent(
            ScanGoAnalytics.scanGoLaunch(!launchedFromMore)
        )
    }

    // ---------- Back press ----------

    private fun onBackPressedDelegate() {
        stopProgress()

        // Null when the controller has no current destination. In that case no branch matches and
        // the press does nothing beyond stopProgress.
        val currentDestId = navController.currentDestination?.id
        when {
            currentDestId == R.id.allStoreFragment -> {
                // Calls notifyTimeout on the payment view model. The activity reacts to
                // timeoutState by finishing with result 1002.
                inStoreNavigationViewModel.notifyTimeout()
            }
            currentDestId == R.id.selectPaymentFragment -> {
                // With scanning disabled, back on the payment-selection screen is ignored. With
                // scanning enabled, a force-scan cart asks for confirmation first, and
                // onPositiveClick handles the answer. Any other cart, including a null
                // cartDetails, goes straight back to the basket list.
                if (navigationViewModel.isScanEnabled()) {
                    val cartDetails = inStoreNavigationViewModel.cartDetails
                    if (cartDetails?.isForceScan == true) {
                        CustomAlertDialog(
                            this,
                            LocalizedStrings.getLocalizedString(
                                this,
                                com.jalladex.carrefour.instore.style.R.string.are_you_sure
                            ),
                            LocalizedStrings.getLocalizedString(
                                this,
                                com.jalladex.carrefour.instore.style.R.string.are_you_sure_confirm_msg
                            ),
                            LocalizedStrings.getLocalizedString(
                                this,
                                com.cysanex.base.R.string.no
                            ),
                            LocalizedStrings.getLocalizedString(
                                this,
                                com.cysanex.base.R.string.yes
                            )
                        ).apply {
                            // The activity itself receives the button clicks, so this dialog and
                            // showSessionCloseDialog share onPositiveClick and onNegativeClick.
                            setAlertButtonClickListener(this@FendeMexActivity)
                            show()
                        }
                    } else {
                        navController.navigateSafely(
                            R.id.action_selectPaymentFragment_to_basketListFragment
                        )
                    }
                }
            }
            currentDestId == R.id.posPaymentFragment -> {
                // Like the fragmentTag route to the same action, the isPaymentV3 argument is
                // passed here.
                navController.navigateSafely(
                    R.id.action_posPaymentFragment_to_selectPaymentFragment,
                    args = bundleOf("isPaymentV3" to (ApiVersionParser.fromValue(launcherKey) == ApiVersion.V3))
                )
            }
            currentDestId == R.id.basketItemListFragment -> {
                // Back from the basket list returns to product scanning only while scanning is
                // enabled; otherwise the press is ignored.
                if (navigationViewModel.isScanEnabled()) {
                    navController.navigateSafely(
                        R.id.action_basketItemListFragment_to_productScanningFragment
                    )
                }
            }
            currentDestId == R.id.onBoardingFendeMex -> {
                // Back on onboarding calls emitLoadingState. The activity reacts to
                // getLoadingState by finishing.
                navigationViewModel.emitLoadingState()
            }
            // These secondary screens pop one entry, which returns to whatever screen opened them.
            currentDestId == R.id.mapDetailFragment ||
                currentDestId == R.id.scngSettings ||
                currentDestId == R.id.addNewCardFragmentScng ||
                currentDestId == R.id.scngSavedCardListFragment ||
                currentDestId == R.id.scngMore ||
                currentDestId == R.id.editCardFragmentScng ||
                currentDestId == R.id.scngdiscoverfragment ||
                currentDestId == R.id.scngdiscoverflutterfragment ||
                currentDestId == R.id.orderHistory ||
                currentDestId == R.id.paymentConfirmationFragment ||
                currentDestId == R.id.ScanCardsForPayment -> {
                navController.popBackStack()
            }
        }
    }

    // ---------- Lifecycle ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNewIntent = false
        // The entry animation is overridden right after super.onCreate, before any content is set.
        overridePendingTransition(R.anim.slide_up, com.cysanex.base.R.anim.slide_down)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, com.cysanex.base.R.color.colorF7F8F9))
        window.navigationBarColor = Color.BLACK
        // The layout must contain the NavHostFragment with id nav_fragment that setupNavGraph
        // casts to, so it is set before initNavigation.
        setContentView(R.layout.activity_scan_and_go)
        handleLauncherIntent()
        // The in-store payment's version: V3 (registered, token and card payments) where Scan & Go supports it.
        if (FeatureToggleHelperImp.isFeatureSupported("scng.payment_v3_support.enabled")) setLauncherKey("V3")
        // Injection must come before initNavigation, which reads the lateinit view models through
        // refreshProgressVisible and observeViewModels.
        injectDependencies()
        initNavigation()
        // Handle POS payment status for cold start (after navigation graph is set)
        handlePosPaymentStatus(intent, popToOnBoarding = true)
        // Registered last and tied to this lifecycle. Back presses can therefore reach
        // navController only after the graph exists, and the callback is removed when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Pre-create the Flutter SCNG engine when the Flutter discover page is enabled
        if (FeatureToggleHelperImp.isFeatureSupported("scng.flutter_discover_page.enabled")) {
            // The engine id "scng_engine" is the one destroyed in onDestroy. The discoverRequested
            // observer picks the Flutter discover destination under the same toggle.
            FlutterEngineManager.createEngine(this, "scng_engine", "scng")
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy on each destroy of this activity.
        AppSession.getInstance().baseSharedPreferences.clearFendeMexSession()

        // Clean up Flutter SCNG engine (only when flutter discover is enabled)
        if (FeatureToggleHelperImp.isFeatureSupported("scng.flutter_discover_page.enabled")) {
            FlutterEngineManager.destroyEngine("scng_engine")
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // super.onNewIntent does not replace getIntent here, so only the intent passed in carries
        // the new status. The back stack may already hold other screens at this point.
        isNewIntent = true
        // Handle POS payment status
        handlePosPaymentStatus(intent, popToOnBoarding = false)
    }

    /**
     * Handles the POS payment status carried by the intent.
     * @param intent The incoming intent
     * @param popToOnBoarding If false, the back stack is first popped to the onboarding screen.
     */
    private fun handlePosPaymentStatus(intent: Intent?, popToOnBoarding: Boolean = true) {
        // Only the exact string offiline_order_success has an effect. A missing extra, an empty
        // string or any other value leaves navigation unchanged.
        intent?.getStringExtra("POS_PAYMENT_STATUS")?.let { paymentStatus ->
            if (paymentStatus.isNotEmpty() && paymentStatus == "offiline_order_success") {
                // The order summary is opened only when the payment confirmation screen is not the
                // current destination.
                if (navController.currentDestination?.id != R.id.paymentConfirmationFragment) {
                    if (!popToOnBoarding) {
                        // Pops back to onboarding and keeps it (inclusive = false). If onboarding
                        // is not on the stack, the pop changes nothing and navigation continues
                        // from the current screen.
                        navController.popBackStack(R.id.onBoardingFendeMex, false)
                    }
                    // Navigate to order summary from the current location
                    if (navController.currentDestination?.id == R.id.fendeMexInstruction) {
                        // Example: a cold start with no store selected begins at
                        // fendeMexInstruction, so the summary is reached through the instruction
                        // action. With a store selected, the graph starts at onBoardingFendeMex
                        // and the onboarding action is used.
                        navController.navigateSafely(
                            R.id.action_fendeMexInstruction_to_orderSummaryFragment
                        )
                    } else {
                        navController.navigateSafely(
                            R.id.action_onBoardingFendeMex_to_orderSummaryFragment
                        )
                    }
                } else {
                    // postValue delivers on the main thread later. The orderId extra is null if
                    // absent and is posted as is.
                    navigationViewModel.getPendingScreen().postValue(intent.getStringExtra("orderId"))
                }
            }
        }
    }

    private fun injectDependencies() {
        // If getComponent returns null, nothing is injected, and the first read of an @Inject
        // property throws UninitializedPropertyAccessException.
        getComponent()?.injectFendeMexActivity(this)
    }

    private fun initNavigation() {
        setupNavGraph()
        // Runs after setupNavGraph has registered the observers, so events it produces find them
        // in place.
        navigationViewModel.refreshProgressVisible()
    }

    /**
     * Tracked only from onPositiveClick when the cart is not force-scan, with back_to_more and
     * scan_and_go_onboard as the event values.
     */
    private fun trackBackToMore() {
        AnalyticsTracker.getInstance(this).trackEvent(
            ScanGoAnalytics.backNavigationEvent(
                "back_to_more",
                "scan_and_go_onboard"
            )
        )
    }

    private fun setupNavGraph() {
        // The as-cast throws if nav_fragment is missing or is not a NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // The graph is inflated here and changed before assignment, because its start destination
        // must be set before the controller receives it.
        val graph = navController.navInflater.inflate(R.navigation.scng_navigation_graph)

        // The stored store selection decides whether the flow opens on onboarding or on the
        // instruction screen.
        if (AppSession.getInstance().baseSharedPreferences.isStoreSelected()) {
            graph.setStartDestination(R.id.onBoardingFendeMex)
        } else {
            graph.setStartDestination(R.id.fendeMexInstruction)
        }

        // Assigning the graph shows its start destination. The observers are attached right after,
        // still within onCreate.
        navController.graph = graph
        observeViewModels()
    }

    // ---------- Navigation observers ----------

    private fun observeViewModels() {
        // Each observer is bound to this activity's lifecycle, so events are delivered only while
        // it is started and stop after it is destroyed. Several unrelated events, such as this
        // one, getPriceChecked, getSessionEnded and getDataRefresh, simply pop one screen.
        navigationViewModel.getScanAllowed().observe(this) {
            navController.popBackStack()
        }

        navigationViewModel.getFragmentTag().observe(this) { tag ->
            when (tag) {
                "BasketItemListFragment" -> {
                    // Both tags lead to the payment-selection destination through different
                    // actions, each starting from its own source screen. The isPaymentV3 flag is
                    // computed when the event arrives, so a later setLauncherKey call changes it.
                    val bundle = Bundle()
                    bundle.putBoolean("isPaymentV3", ApiVersionParser.fromValue(launcherKey) == ApiVersion.V3)
                    navController.navigateSafely(
                        R.id.action_basketListFragment_to_selectPaymentFragment,
                        args = bundle
                    )
                }
                "POSPaymentFragment" -> {
                    val bundle = Bundle()
                    bundle.putBoolean("isPaymentV3", ApiVersionParser.fromValue(launcherKey) == ApiVersion.V3)
                    navController.navigateSafely(
                        R.id.action_posPaymentFragment_to_selectPaymentFragment,
                        args = bundle
                    )
                }
            }
        }

        navigationViewModel.getPriceChecked().observe(this) {
            navController.popBackStack()
        }

        navigationViewModel.onBoardingVisible.observe(this) {
            navController.navigateSafely(R.id.action_onBoardingFragment_to_allStoreFragment)
        }

        // The basket response is passed to the scanning screen as the basket_response parcelable.
        navigationViewModel.getBasketResponse().observe(this) { basketResponse ->
            navController.navigateSafely(
                R.id.action_onBoardingFragment_to_productScanningFragment,
                args = Bundle().apply { putParcelable("basket_response", basketResponse) }
            )
        }

        navigationViewModel.getBasketEmpty().observe(this) {
            // Navigation is attempted only from the basket list. Any exception is logged and
            // caught here instead of propagating out of the observer.
            try {
                val currentDest = navController.currentDestination
                if (currentDest?.id == R.id.basketItemListFragment)
                    navController.navigateSafely(
                        R.id.action_basketItemListFragment_to_productScanningFragment
                    )
            } catch (e: Exception) {
                Logger.error(Log.getStackTraceString(e))
            }
        }

        navigationViewModel.getLoadingState().observe(this) {
            // Example: when launched from More, LAUNCHED_FROM_MORE is true, so the activity
            // finishes with no result set. When launched any other way, the caller receives result
            // code 1002 with an empty intent.
            if (!launchedFromMore) {
                setResult(1002, Intent())
            }
            finish()
            applySlideTransition()
        }

        inStoreNavigationViewModel.timeoutState.observe(this) {
            // Unlike the loading-state path, a timeout sets result 1002 whatever launchedFromMore
            // holds.
            setResult(1002, Intent())
            finish()
            applySlideTransition()
        }

        navigationViewModel.getCartCleared().observe(this) { cleared ->
            if (cleared)
                navController.navigateSafely(
                    R.id.action_orderdetailsFragment_to_snghistoryFragment
                )
        }

        navigationViewModel.getNavigationTag().observe(this) { tag ->
            // The basket list pays in the launcher key's payment version, as the payment screen does.
            val args = bundleOf("isPaymentV3" to (ApiVersionParser.fromValue(launcherKey) == ApiVersion.V3))
            // Any tag other than BasketItemListFragment, including null, takes the route from
            // product scanning.
            if (tag == "BasketItemListFragment")
                navController.navigateSafely(R.id.action_posPaymentFragment_to_basketListFragment, args = args)
            else
                navController.navigateSafely(
                    R.id.action_productScanningFragment_to_basketListFragment, args = args
                )
        }

        navigationViewModel.getPendingTag().observe(this) { tag ->
            if (tag == "BasketItemListFragment")
                navController.navigateSafely(
                    R.id.action_basketItemListFragment_to_orderSummaryFragment
                )
            else if (tag == "POSPaymentFragment")
                navController.navigateSafely(R.id.action_posPaymentFragment_to_orderSummaryFragment)
        }

        inStoreNavigationViewModel.errorCodeState.observe(this) { errorCode ->
            when (errorCode) {
                // Only codes 100 and 200 navigate, each from a different source screen to the POS
                // payment screen; any other code is ignored.
                100 -> {
                    navController.navigateSafely(R.id.action_basketListFragment_to_posPaymentFragment)
                }

                200 -> {
                    navController.navigateSafely(
                        R.id.action_selectPaymentFragment_to_posPaymentFragment
                    )
                }
            }
        }

        navigationViewModel.getCheckoutStarted().observe(this) {
            navController.navigateSafely(R.id.action_orderdetailsFragment_to_snghistoryFragment)
        }

        navigationViewModel.getCartLocked().observe(this) {
            navController.navigateSafely(R.id.action_sngShoppingList_to_orderSummaryFragment)
        }
        navigationViewModel.getSessionEnded().observe(this) {
            navController.popBackStack()
        }
        navigationViewModel.getScanSuccess().observe(this) {
            navController.navigateSafely(R.id.action_scanBusQRCode_to_productScanningFragment)
        }

        navigationViewModel.instructionsRequested.observe(this) {
            navController.navigateSafely(
                R.id.action_allStoreFragment_to_InstructionsFRagment
            )
        }

        navigationViewModel.getDeliveryChanged().observe(this) {
            navController.navigateSafely(
                R.id.action_instructionFragment_to_OnBoardingFragment
            )
        }

        navigationViewModel.getPickupReady().observe(this) {
            navController.navigateSafely(
                R.id.action_onBoardingFragment_to_instructionFragment
            )
        }

        navigationViewModel.getBasketSynced().observe(this) {
            navController.navigateSafely(
                R.id.action_availableStoreFragment_to_onBoardingScreen
            )
        }

        navigationViewModel.getAlertShown().observe(this) {
            navController.navigateSafely(
                R.id.action_onBoardingFragment_to_sngMoreFragment
            )
        }

        navigationViewModel.getCartReset().observe(this) {
            // The from argument is the action id itself. settingsRequested passes its own action
            // ids the same way.
            navController.navigateSafely(
                R.id.action_productScanningFragment_to_scngSettings,
                args = Bundle().apply { putInt("from", R.id.action_productScanningFragment_to_scngSettings) }
            )
        }

        // The emitted value is ignored, and any emission navigates. The same holds for
        // getVoucherApplied, getVoucherRequired, getStoreChanged and retryState.
        navigationViewModel.getCheckoutComplete().observe(this) { show ->
            navController.navigateSafely(
                R.id.action_scngSettings_to_moreFragment
            )
        }

        navigationViewModel.getVoucherApplied().observe(this) { isComplete ->
            navController.navigateSafely(
                R.id.action_scngSettings_to_scaningProductFragment
            )
        }

        navigationViewModel.getVoucherRequired().observe(this) { show ->
            navController.navigateSafely(
                R.id.action_onBoardingFragment_to_selectPaymentFragment
            )
        }

        navigationViewModel.getStoreChanged().observe(this) { isChanged ->
            navController.navigateSafely(R.id.action_scanBusQRCode_to_selectPaymentFragment)
        }
        navigationViewModel.getCartSynced().observe(this) {
            navController.navigateSafely(R.id.action_allStoreFragment_to_mapDetailFragment)
        }

        navigationViewModel.getDataRefresh().observe(this) {
            navController.popBackStack()
        }

        navigationViewModel.getCartUpdated().observe(this) {
            try {
                // Marking the option as shown comes after navigation inside the same try, so a
                // navigation that throws leaves the flag unset and only logs the error.
                navController.navigateSafely(
                    R.id.action_onBoardingFendeMex_to_addCardOptionBottomSheet
                )
                mBaseSharedPreferences.markAddCardOptionShown()
            } catch (e: Exception) {
                Logger.error(Log.getStackTraceString(e))
            }
        }

        navigationViewModel.addNewCardRequested.observe(this) {
            navController.navigateSafely(
                R.id.action_addCardOptionBottomSheet_to_addNewCardFragmentScng
            )
        }

        navigationViewModel.getAddressSet().observe(this) {
            navController.navigateSafely(
                R.id.action_orderConfirmationFragment_to_onBoardingFragment
            )
        }
        inStoreNavigationViewModel.retryState.observe(this) { retry ->
            navController.navigateSafely(
                R.id.action_selectPaymentFragment_to_basketListFragment
            )
        }
        inStoreNavigationViewModel.successState.observe(this) {
            navController.navigateSafely(
                R.id.action_selectPaymentFragment_to_orderSummaryFragment
            )
        }

        inStoreNavigationViewModel.loadingState.observe(this) {
            navController.navigateSafely(
                R.id.action_basketItemListFragment_to_orderSummaryFragment
            )
        }
        inStoreNavigationViewModel.errorState.observe(this) {
            navController.navigateSafely(
                R.id.action_productScanningFragment_to_orderSummaryFragment
            )
        }
        navigationViewModel.getOfflineMode().observe(this) {
            navController.navigateSafely(R.id.action_more_to_onBoardingFragment)
        }

        navigationViewModel.getScanBlocked().observe(this) {
            // Navigates by destination id rather than by an action.
            navController.navigateSafely(
                R.id.productScanningFragment
            )
        }

        navigationViewModel.discoverRequested.observe(this) {
            // Same toggle as the engine created in onCreate: with it on, the Flutter discover
            // destination is used; with it off, the native one. In both cases only onboarding and
            // More are handled as origins, and elsewhere the event is ignored.
            if (com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp.isFeatureSupported("scng.flutter_discover_page.enabled")) {
                when (navController.currentDestination?.id) {
                    R.id.onBoardingFendeMex -> {
                        navController.navigateSafely(
                            R.id.action_onBoardingFragment_to_scngdiscoverflutterfragment,
                            args = Bundle()
                        )
                    }
                    R.id.scngMore -> {
                        navController.navigateSafely(
                            R.id.action_moreFragment_to_scngdiscoverflutterfragment,
                            args = Bundle()
                        )
                    }
                }
            } else {
                when (navController.currentDestination?.id) {
                    R.id.onBoardingFendeMex -> {
                        navController.navigateSafely(R.id.action_onBoardingFragment_to_sngDiscoverFragment)
                    }
                    R.id.scngMore -> {
                        navController.navigateSafely(R.id.action_moreFragment_to_sngDiscoverFragment)
                    }
                }
            }
        }

        navigationViewModel.getCartValid().observe(this) {
            // Same two-origin pattern as discover: the action is picked from the current
            // destination, and on any other screen the event is ignored. getPromoApplied,
            // historyRequested and settingsRequested follow it too.
            when (navController.currentDestination?.id) {
                R.id.onBoardingFendeMex -> {
                    navController.navigateSafely(R.id.action_onBoardingFragment_to_scanBusQRCodeFragment)
                }
                R.id.scngMore -> {
                    navController.navigateSafely(R.id.action_moreFragment_to_scanBusQRCodeFragment)
                }
            }
        }

        navigationViewModel.getPromoApplied().observe(this) {
            when (navController.currentDestination?.id) {
                R.id.onBoardingFendeMex -> {
                    navController.navigateSafely(R.id.action_onBoardingFragment_to_scngSavedCardListFragment)
                }
                R.id.scngMore -> {
                    navController.navigateSafely(R.id.action_moreFragment_to_scngSavedCardListFragment)
                }
            }
        }

        navigationViewModel.historyRequested.observe(this) {
            when (navController.currentDestination?.id) {
                R.id.onBoardingFendeMex -> {
                    navController.navigateSafely(R.id.action_onBoardingFragment_to_sngHistoryFragment)
                }
                R.id.scngMore -> {
                    navController.navigateSafely(R.id.action_moreFragment_to_sngHistoryFragment)
                }
            }
        }

        navigationViewModel.settingsRequested.observe(this) {
            when (navController.currentDestination?.id) {
                R.id.onBoardingFendeMex -> {
                    navController.navigateSafely(
                        R.id.action_onBoardingFragment_to_scngSettings,
                        args = Bundle().apply { putInt("from", R.id.action_onBoardingFragment_to_scngSettings) }
                    )
                }
                R.id.scngMore -> {
                    navController.navigateSafely(
                        R.id.action_moreFragment_to_scngSettings,
                        args = Bundle().apply { putInt("from", R.id.action_moreFragment_to_scngSettings) }
                    )
                }
            }
        }

        navigationViewModel.addCardRequested.observe(this) {
            navController.navigateSafely(R.id.action_SavedCardFragment_to_ScngAddNewCardFragment)
        }

        navigationViewModel.backToOnBoarding.observe(this) {
            navController.navigateSafely(R.id.action_productScanningFragment_to_onBoardingScreen)
        }

        // This and selectedCardState open the add-new-card screen through the same action with
        // different arguments. Here the cart goes under cart_detail with isFromPaymentFlow = true;
        // there, the chosen card goes under card_detail.
        inStoreNavigationViewModel.cartDetailsState.observe(this) { cartDetails ->
            navController.navigateSafely(
                R.id.action_SelectPaymentOptionFragment_to_ScngAddNewCardFragment,
                args = Bundle().apply {
                    putParcelable("cart_detail", cartDetails)
                    putBoolean("isFromPaymentFlow", true)
                }
            )
        }

        inStoreNavigationViewModel.selectedCardState.observe(this) { cardInfo ->
            val bundle = bundleOf("card_detail" to cardInfo)
            navController.navigateSafely(
                R.id.action_SelectPaymentOptionFragment_to_ScngAddNewCardFragment,
                args = bundle
            )
        }

        navigationViewModel.getPaymentDone().observe(this) {
            navController.navigateSafely(
                R.id.action_scngOrderHistory_fragment_to_onboard_fragment
            )
        }

        navigationViewModel.scanCardRequested.observe(this) {
            navController.navigateSafely(
                R.id.action_addNewCardFragmentScng_to_ScanCardsForPayment
            )
        }

        navigationViewModel.getItemAdded().observe(this) {
            navController.navigateSafely(
                R.id.action_addNewCardFragmentScng_to_orderSummaryFragment
            )
        }

        navigationViewModel.getAddedItem().observe(this) { item ->
            navController.navigateSafely(
                R.id.action_productScanningFragment_to_productDetailFragment,
                args = Bundle().apply { putParcelable("basket_item", item) }
            )
        }
        navigationViewModel.getRemovedItem().observe(this) { item ->
            navController.navigateSafely(
                R.id.action_basketItemListFragment_to_productDetailFragment,
                args = Bundle().apply { putParcelable("basket_item", item) }
            )
        }
        navigationViewModel.getItemRemoved().observe(this) {
            navController.navigateSafely(
                R.id.action_itemDetailsFragment_to_ProductScanningFragment
            )
        }
    }

    // ---------- Listener / Dialog ----------

    override fun getPrimaryListener(): ScreenListener = basketViewModelLazy

    /**
     * Builds a new callback on each call, so two calls never return the same instance.
     */
    override fun getSecondaryListener(): ScreenListener? = FendeMexViewCallback(this)

    /**
     * To change the isPaymentV3 flag, it must run before the payment events arrive. onCreate calls
     * it only when the v3 toggle is on.
     */
    fun setLauncherKey(key: String) {
        launcherKey = key
    }

    fun setPaymentMethodState(state: PaymentMethodState?) {
        paymentMethodState = state
    }

    fun getLauncherKey(): String = launcherKey

    fun getPaymentMethodState(): PaymentMethodState? = paymentMethodState

    /**
     * A negative answer from either dialog triggers no action here.
     */
    override fun onNegativeClick() {}

    /**
     * Serves both dialogs. A force-scan cart, the only case in which the payment-selection back
     * dialog appears, leads to notifyTimeout. Any other cart, including a null cartDetails, tracks
     * back_to_more and calls emitLoadingState. isForceScan is read at click time, not when the
     * dialog opened.
     */
    override fun onPositiveClick() {
        val cartDetails = inStoreNavigationViewModel.cartDetails
        if (cartDetails?.isForceScan == true) {
            inStoreNavigationViewModel.notifyTimeout()
        } else {
            trackBackToMore()
            navigationViewModel.emitLoadingState()
        }
    }

    fun showSessionCloseDialog() {
        // The description text depends on isSessionActive at the moment the dialog is built. The
        // answer goes to onPositiveClick, as with the back-press dialog.
        val description = if (navigationViewModel.isSessionActive()) {
            LocalizedStrings.getLocalizedString(this, R.string.scng_mobimart_session_close_desc)
        } else {
            LocalizedStrings.getLocalizedString(this, R.string.scng_session_close_desc)
        }

        CustomAlertDialog(
            this,
            LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefour.instore.style.R.string.lbl_Empty
            ),
            description,
            LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefour.instore.style.R.string.lbl_no
            ),
            LocalizedStrings.getLocalizedString(
                this,
                com.jalladex.carrefour.instore.style.R.string.lbl_yes
            )
        ).apply {
            setAlertButtonClickListener(this@FendeMexActivity)
            show()
        }
    }

    // ---------- Navigation up ----------

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp()

    /**
     * Pops the current destination directly, without the navigateUp rules that onSupportNavigateUp
     * follows.
     */
    fun navigateBack() {
        navController.popBackStack()
    }
}
