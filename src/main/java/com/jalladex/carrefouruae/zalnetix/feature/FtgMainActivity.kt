/*
 * Runs a navigation-graph flow for an in-store feature. onCreate first finishes the activity
 * unless the in-store or delivery flag is on. It then inflates the layout, wires the nav host and
 * starts two lifecycle-bound collectors that turn view-model events into navigation. Navigation
 * requests reuse the current destination's action options, with slide animations added where none
 * are set. onDestroy resets toolbar state and tears down the Flutter engine, the product cache and
 * socket listeners, but keeps view-model data across configuration changes.
 */
package com.jalladex.carrefouruae.zalnetix.feature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsTracker
import app.analytics5.AppContextProvider
import com.jalladex.carrefour.instore.util.InStoreAnalytics
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.InStoreHelper.Companion.trackEvent
import com.jalladex.carrefouruae.zalnetix.R
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import contract.ActivityContract
import databinding.FtgMainBinding
import databinding.FtgToolbarBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import app.flutter.FlutterEngineManager
import ftg.ui.FtgActivity
import app.zalnetix.feature.FtgMainViewModel
import app.ftg.product.FtgHelpers
import app.ftg.product.FtgProductCache
import app.ftg.product.FtgToolbarController
import app.ftg.product.SummaryNavigation
import app.ftg.cart.FtgMainPresenter
import app.ftg.cart.FtgSharedViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.util.LocalizedStrings
import app.payment.viewmodel.InstorePaymentViewModel
import app.common.ServiceType
import socket.client.SocketClientViewModel
import app.store.ToolbarConfig
import app.widget.hide as gone

/**
 * Exposes the shared view model and a presenter through ActivityContract, so code holding the
 * contract reaches both without knowing this class.
 */
class FtgMainActivity : FtgActivity(), ActivityContract<FtgSharedViewModel> {

    companion object

    @Inject
    lateinit var socketViewModel: SocketClientViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    private lateinit var mBinding: FtgMainBinding
    private lateinit var mNavController: NavController
    private lateinit var mFtgToolbarBinding: FtgToolbarBinding

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * Both view models come from the same component factory and are created lazily, on first
     * access.
     */
    private val mainViewModel: FtgMainViewModel by viewModels { provideComponent().getFtgViewModelFactory() }


    /**
     * Public so fragments and the presenter can share one activity-scoped instance, which
     * onDestroy clears unless the activity is only being recreated.
     */
    val ftgViewModel: FtgSharedViewModel by viewModels { provideComponent().getFtgViewModelFactory() }

    /**
     * Lazy because mFtgToolbarBinding is only assigned in onCreate; touching the controller before
     * that throws UninitializedPropertyAccessException.
     */
    private val toolbarController by lazy { FtgToolbarController(mFtgToolbarBinding) }
    private val ftgHelper by lazy { FtgMainPresenter(this) }
    /**
     * Enabled from the start; it is registered with this activity as lifecycle owner, so it is
     * removed when the activity is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDelegate()
        }
    }

    fun onBackPressedDelegate() {
        // On the landing destination the activity finishes, and the toolbar check and navigateUp
        // below are skipped.
        if (mNavController.currentDestination?.id == R.id.ftg_landing_fragment){
            finish()
            return
        }

        // A true result means the toolbar controller consumed the press, so the back stack is left
        // as it is.
        if (!toolbarController.onBackPressed()) {
            mNavController.navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the flag check, so this launch event is sent even when the activity then
        // finishes; trackLauncherAnalytics sends a separate event later, only for a non-blank
        // launcher.
        intent.getStringExtra("keyLauncher")?.let {
            AnalyticsTracker.getInstance(this)
                .trackEvent(InStoreAnalytics.createFeatureLaunchedEvent(it, ServiceType.MFTG.code))
        }
        ftgViewModel.printMessage("FtgMainActivity onCreate ---> $this")
        // After this finish nothing below runs, so mBinding and mNavController stay unassigned.
        if (finishIfOrderPreferenceMissing()) {
            return
        }

        mBinding = FtgMainBinding.inflate(layoutInflater)
        overridePendingTransition(BaseR.anim.slide_up, BaseR.anim.slide_down)
        setContentView(mBinding.root)
        setToolbarVisibility(true)
        trackLauncherAnalytics()

        // Must be assigned before toolbarController is first used in bind below.
        mFtgToolbarBinding = mBinding.ftgToolbarBinding
        // LiveData only delivers once the activity is started, which is after mNavController is
        // assigned further down.
        inStoreNavigationViewModel.cancelState.observe(this) {
            mNavController.navigateUp()
        }


        // Collection starts at STARTED, after onCreate has set the nav controller, and stops on
        // each stop, so navigation never runs while the activity is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ftgViewModel.getNavigationFlow().collect { dest ->
                    mNavController.navigate(dest, resolveNavOptions(dest))
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.eventFlow.collect { event ->
                    when (event) {
                        is SummaryNavigation.GoToSummary -> {
                            // Opens the order detail for the emitted order, marked as coming from
                            // the order list, with the issue-report option off.
                            FtgHelpers.navigateToOrderDetail(
                                ftgViewModel,
                                orderInfo = event.orderInfo,
                                showReportIssu = false,
                                isFromOrderList = true,
                                false,
                                false
                            )
                        }

                        is SummaryNavigation.UpdateSummary -> {
                            event.orderProvider.updateStatusOnUI(orderInfo = event.orderInfo)
                        }
                    }
                }
            }
        }

        // Throws ClassCastException if the container does not hold a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(mBinding.navHostFragment.id) as NavHostFragment
        mNavController = navHost.navController
        // The graph is set before bind and handleIntent so the controller already has one when
        // they use it.
        setupNavGraph(mNavController)

        toolbarController.bind(this, mNavController)
        mainViewModel.readProducts()
        mainViewModel.handleIntent(this, intent, "onCreate")
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The toggle is read once per creation; a change takes effect only when the activity is
        // created again.
        ftgViewModel.setMafrMenuEnabled(FeatureToggleHelperImp.isFeatureSupported("mftg.mafr_menu.enabled"))

        if (FeatureToggleHelperImp.isFeatureSupported("mftg.flutter_discover_page.enabled")) {
            // The engine id and flag must match the destroy call in onDestroy, or the engine
            // outlives the activity.
            FlutterEngineManager.createEngine(this, engineId = "mftg_engine", entryPoint = "mftg")
        }
    }

    // Options of the action leading to the directions, with slide animations filled in where none are set.
    private fun resolveNavOptions(directions: NavDirections): NavOptions? = try {
        // With no current destination or no matching action, the options are null and every
        // animation falls back to the defaults; any exception is logged and navigation goes ahead
        // with null options.
        mNavController.currentDestination?.getAction(directions.actionId)?.navOptions.withSlideAnimations()
    } catch (e: Exception) {
        ftgViewModel.printMessage("Failed to apply animations ${e.message}", e)
        null
    }

    /**
     * Only onDestroy calls this, to reset the stored value when the flow closes.
     */
    private fun setToolbarTitle(title: String) {
        AppContextProvider.getInstance(this).saveStoreKey(title)
    }

    /**
     * Set true in onCreate and false in onDestroy, so the flag follows this activity's lifetime.
     */
    private fun setToolbarVisibility(isVisible: Boolean) {
        AppContextProvider.getInstance(this).setActive(isVisible)
    }

    /**
     * Any animation that is unset or not positive is replaced. For example, an action with
     * enterAnim 0 and exitAnim 5 ends up with ftg_slide_in_right and 5. Single-top and the
     * pop-up-to target and inclusive flag are copied, with -1 and false when the options are null.
     */
    private fun NavOptions?.withSlideAnimations(): NavOptions {
        val enterAnim = this?.enterAnim ?: -1
        val exitAnim = this?.exitAnim ?: -1
        val popEnterAnim = this?.popEnterAnim ?: -1
        val popExitAnim = this?.popExitAnim ?: -1
        val launchSingleTop = this?.shouldLaunchSingleTop() ?: false
        val popUpToInclusive = this?.isPopUpToInclusive() ?: false
        val popUpToId = this?.popUpToId ?: -1
        return NavOptions.Builder()
            .setEnterAnim(if ((enterAnim) > 0) enterAnim else R.anim.ftg_slide_in_right)
            .setExitAnim(if ((exitAnim) > 0) exitAnim else R.anim.ftg_slide_out_left)
            .setPopEnterAnim(if ((popEnterAnim) > 0) popEnterAnim else R.anim.ftg_slide_in_left)
            .setPopExitAnim(if ((popExitAnim) > 0) popExitAnim else R.anim.ftg_slide_out_right)
            .setLaunchSingleTop(launchSingleTop)
            .setPopUpTo(popUpToId, popUpToInclusive)
            .build()
    }

    /**
     * Both flags off shows a localized error toast, finishes and returns true; onCreate and
     * onNewIntent both return at once on true.
     */
    private fun finishIfOrderPreferenceMissing(): Boolean {
        if (!ftgViewModel.isInStoreFeatureEnabled && !ftgViewModel.isDeliveryFeatureEnabled) {
            ftgViewModel.printMessage("finishIfOrderPreferenceMissing() called with because flags are missing from APIGEE")
            LocalizedStrings.getLocalizedString(this, R.string.ftg_something_went_wrong).let {
                InStoreHelper.showToastOrDefault(this, it, it)
            }
            finish()
            return true
        }
        return false
    }

    private fun setupNavGraph(navController: NavController) {
        navController.navInflater.inflate(R.navigation.ftg_main_nav)
            .apply {
                // The instruction screen becomes the start when the cart holds items or there are
                // no instructions. For example, an empty cart with instructions keeps the graph's
                // own start. The graph is assigned only after this edit, so the change takes
                // effect.
                if (!ftgViewModel.isCartEmpty || ftgViewModel.getInstruction().isEmpty()) {
                    setStartDestination(R.id.ftg_instruction_fragment)
                }
            }
            .also { navController.graph = it }
    }

    private fun trackLauncherAnalytics() {
        val launcher = intent.getStringExtra("keyLauncher")
        // The elvis fallback only satisfies the nullable type, because the blank check has already gated
        // the call.
        if (!launcher.isNullOrBlank()) {
            trackEvent(launcher ?: "", "", "mftg", "mftg_launch")
        }
    }

    /**
     * Public so screens holding the activity can restyle the shared toolbar.
     */
    fun setToolbarConfig(toolbarConfig: ToolbarConfig) =
        toolbarController.applyToolbarConfig(toolbarConfig)

    override fun onDestroy() {
        setToolbarVisibility(false)
        setToolbarTitle("")
        ftgViewModel.printMessage("FtgMainActivity onDestroy ---> $this")
        if (FeatureToggleHelperImp.isFeatureSupported("mftg.flutter_discover_page.enabled")) {
            FlutterEngineManager.destroyEngine("mftg_engine")
        }
        // On rotation the view-model store and cart response are kept for the recreated activity,
        // while the product cache and socket listeners are cleared on every destroy.
        if (!isChangingConfigurations) viewModelStore.clear()
        FtgProductCache.clear()
        if (!isChangingConfigurations) {
            ftgViewModel.clearCartResponse()
        }
        socketViewModel.detachListeners()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent is handled only when a token is stored and socket handling is on; otherwise
        // it is ignored and getIntent keeps returning the previous one.
        if (baseSharedPreferences.getToken().isNullOrEmpty().not() && FeatureToggleHelperImp.isFeatureSupported(
                "mftg.socket_handling_support.enabled"
            )
        ) {
            // Stored so later getIntent calls see the newest intent rather than the launch one.
            setIntent(intent)
            ftgViewModel.printMessage("FtgMainActivity onNewIntent ---> $this where intent = $intent")
            if (finishIfOrderPreferenceMissing()) {
                return
            }
            mainViewModel.handleIntent(this, intent, "onNewIntent")
        }
    }

    fun hideToolbar() = findViewById<View>(R.id.ftg_toolbar_binding).gone()

    /** Back to the landing, the flow's home screen, from any screen of the graph. */
    fun openHomeScreen() = mNavController.navigate(R.id.global_action_landing_fragment)

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * The presenter is built on the first call and reused afterwards.
     */
    override fun getPresenter() = ftgHelper

    override fun getViewModel() = ftgViewModel


    fun dismissKeyboard() {
        InStoreHelper.hideKeyboard(findViewById<View>(R.id.ftg_toolbar_binding).context)
    }

    /** The cart count the screens show, from the quantities of the items in the cart. */
    fun updateCartCount() {
        // For example, items with quantities 2 and 3 give 5, and an empty cart gives 0.
        ftgViewModel.getCartCountState().value = ftgViewModel.getCartItems().sumOf { it.itemQty }
    }
}
