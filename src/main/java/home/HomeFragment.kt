/*
 * Builds the home screen: a RecyclerView of CMS page components fed by PageComponentsViewModel,
 * plus optional strips (delivery slot, marketing strip, express cart widget) that are added only
 * when feature toggles or country config allow them. Dagger fills the injected view models in
 * initDagger. initiView then sets up the list and strips, and initUi wires the observers, loads
 * the HOME_PAGE components and may show a coach mark and an amendable-order snackbar.
 * Swipe-to-refresh, address changes and certain activity results all lead to refreshHomeContent,
 * which reloads the components and the amendable orders. Rx subscriptions go into the disposables
 * container, which is disposed in onDestroy.
 */
package home

import address.AddressViewModel2
import features.postorder.amend.StartAddingItemsDialog
import app.analytics5.AnalyticsEvents
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.checkout.bagless.BagLessCheckoutBottomSheet
import dorbetor.PageComponentsViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.BaseSearchActivity as BaseActivityWithSearch
import com.jalladex.carrefouruae.feature.deliveryslots.view.custom.DeliverySlotView
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.util.ui.PreCachingLayoutManager
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.BaseFragment3
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils as DateUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.SnackbarBuilder
import com.teldatec.features.payment.lorletix.LorleTixActivity
import app.cms.adapter.ComponentListAdapter
import app.country.CountryConfigHelper
import cpay.CPayMainViewModel
import cpay.di.CPayComponent
import databinding.HomeV2Binding
import app.criteo.di.CriteoComponent
import editorder.viewmodel.EditOrderViewModel
import expressorder.ui.DralaRixWidget
import lorletix.IntFlowHelper
import javax.inject.Inject
import app.marketing.strip2.ZenreRioView
import app.common.image.addTouchAndScrollListeners
import session.SessionStateHolder
import sessionmodel.SessionState
import sessionmodel.SessionStatus
import sessionmodel.UserProperties
import analytics.AnalyticsTracker

/**
 * HomeFragment shows the home page components together with the delivery slot,
 * marketing and express orders strips, and refreshes them on swipe or address change.
 */
class HomeFragment : BaseFragment3<HomeV2Binding>(),
    SwipeRefreshLayout.OnRefreshListener,
    ComponentListAdapter.OnItemSelectedListener {
    /**
     * Each strip stays null until it is created; callers use ?. so refreshes are no-ops for strips
     * that were never added.
     */
    private var deliverySlotStrip: DeliverySlotView? = null
    private var zenreRio: ZenreRioView? = null
    private var cartStrip: DralaRixWidget? = null

    @Inject
    lateinit var pageComponentsViewModel: PageComponentsViewModel

    /**
     * Not injected; it is assigned at the end of initUi, so onItemSelected must not run before
     * initUi has finished.
     */
    private lateinit var mainCPViewModel: CPayMainViewModel

    @Inject
    lateinit var editOrderViewModel: EditOrderViewModel

    @Inject
    lateinit var mSchedulerProvider: SchedulerProvider

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    @Inject
    lateinit var addressViewModelWithMap: AddressViewModel

    /**
     * Passed as the second argument of PreCachingLayoutManager in initiView.
     */
    private val layoutPreCacheSize = 1000

    override fun getLayout(): Int {
        return R.layout.home_fragment_v2
    }

    override fun initDagger() {
        CriteoComponent.builder()
            .appComponent(CarrefourApplication.getInstance().getAppComponent())
            .build()
            .inject(this)
    }

    /**
     * The two strips are controlled by separate toggles, so either one, both or neither may be
     * shown.
     */
    private fun setupStrips() {
        val featureToggleHelper = FeatureToggleHelperImp
        val deliverySlotStripSupported =
            featureToggleHelper.isFeatureSupported("earliest_delivery_strip")
        if (deliverySlotStripSupported) {
            // When the fragment has no context, the delivery slot strip is skipped and stays null.
            context?.let {
                deliverySlotStrip = DeliverySlotView(it)
                // The view is added 500 ms later rather than immediately.
                binding.stripContainer.postDelayed({
                    binding.stripContainer.addView(deliverySlotStrip)
                }, 500)
            }
        }

        val zenreRioSupported =
            featureToggleHelper.isFeatureSupported("marketing_strip")
        if (zenreRioSupported) {
            showZenreRio()
        }
    }

    /**
     * requireContext throws if the fragment is detached, unlike the context?.let guard used for
     * the delivery slot strip.
     */
    private fun showZenreRio() {
        zenreRio = ZenreRioView(requireContext())
        binding.stripContainer.postDelayed({
            // Index 0 puts the marketing strip ahead of any view already in the container. refresh
            // is called only after the view has been attached.
            binding.stripContainer.addView(zenreRio, 0)
            zenreRio?.refresh()
        }, 500)
    }

    override fun initiView() {
        val adapter = ComponentListAdapter(lifecycle, this)
        adapter.setScreenType("home")
        // Stable ids let the adapter match items across replaceComponents calls.
        adapter.setHasStableIds(true)
        binding.homeV2RecyclerView.adapter = adapter
        // Configure RecyclerView with pre-caching
        binding.homeV2RecyclerView.layoutManager =
            PreCachingLayoutManager(requireContext(), layoutPreCacheSize)
        binding.homeV2RecyclerView.setHasFixedSize(true)
        // RecyclerView keeps up to 40 off-screen item views before it hands them back to the
        // recycled pool.
        binding.homeV2RecyclerView.setItemViewCacheSize(40)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.homeV2RecyclerView.addTouchAndScrollListeners()
        setupStrips()
    }

    override fun initUi() {
        // Session properties are seeded from preferences before any component load, then the
        // status is reset to UNKNOWN_STATE.
        sharedPreferences.autoRefreshEnabled = false
        SessionStateHolder.setUserProperties(
            UserProperties(
                sharedPreferences.userId,
                sharedPreferences.userType,
                sharedPreferences.userSegment
            )
        )
        SessionStateHolder.setSessionState(SessionState(SessionStatus.UNKNOWN_STATE))

        // Initialize all page components with HOME_PAGE identifier
        pageComponentsViewModel.setCategoryId("HOME_PAGE")
        // The observer is attached right after subscribing, so emissions triggered by
        // refreshHomeContent below reach observePageComponents.
        pageComponentsViewModel.subscribeToComponents()
        observePageComponents()

        // The adapter's loading flag mirrors whether the cart is enabled.
        val isLoading = sharedPreferences.isCartEnabled()
        (binding.homeV2RecyclerView.adapter as ComponentListAdapter).setLoading(isLoading)
        observeAddressChanges()

        refreshHomeContent()
        getCartStrip()

        // show coach mark
        showCoachMark()

        // Amendable orders are observed only when the cart is enabled and both toggles are on. The
        // observer is registered before the fetch, so the first result is delivered.
        if (sharedPreferences.isCartEnabled()) {
            val isAmendSupported =
                FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
            val isECommerceSupport =
                FeatureToggleHelperImp.isFeatureSupported("home.ecommerce.enable")

            if (isAmendSupported && isECommerceSupport) {
                observeAmendableOrders()
                editOrderViewModel.fetchAmendableOrders()
            }
        }

        mainCPViewModel = CPayComponent.getInstance().getCPayMainViewModel()
    }

    /**
     * Opens the wallet activity, which hands back its own context and an optional progress-hiding
     * callback. IntFlowHelper is built from these with the CPay view model. The analytics event is
     * sent right away, without waiting for the flow.
     */
    override fun onItemSelected(sectionType: String?) {
        LorleTixActivity.start(context) { activityContext, hideProgress ->
            IntFlowHelper(
                activity = activityContext as AppCompatActivity,
                mainCPViewModel = mainCPViewModel,
                sharedPreferences = sharedPreferences,
                hideProgress = { hideProgress?.invoke(it) }
            ).start()
        }

        // Track wallet click analytics
        context?.let {
            // Event fields: screen "home", action "wallet_click", the selected section type as
            // label, the current language and the currency (or empty). Nothing is tracked when the
            // context is null.
            AnalyticsTracker.getInstance(it)
                .trackEvent(
                    AnalyticsEvents.createEvent(
                        "home",
                        "wallet_click",
                        sectionType,
                        sharedPreferences.currentLanguage,
                        CountryConfigHelper.getCurrencyOrEmpty()
                    )
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Refreshes for request 100 with RESULT_OK, or for any result code 101 whatever the
        // request code. For example, request 5 with result 101 refreshes, but request 100 with
        // RESULT_CANCELED does not.
        if ((requestCode == 100 || resultCode == 101) &&
            (resultCode == Activity.RESULT_OK || resultCode == 101)
        ) {
            refreshHomeContent()
        }
    }

    override fun onDestroy() {
        // The isInitialized check guards against onDestroy running before injection. Pending home
        // action and redirect are cleared so they do not outlive this fragment.
        if (::sharedPreferences.isInitialized) {
            sharedPreferences.pendingHomeAction = null
            sharedPreferences.pendingHomeRedirect = null
        }
        disposables.dispose()
        // Detaching the adapter releases its reference to the RecyclerView before the fragment
        // goes away.
        binding.homeV2RecyclerView.adapter = null
        super.onDestroy()
    }

    override fun onRefresh() {
        refreshHomeContent()
        // getCartStrip may create the widget here if it is supported and still missing. The swipe
        // spinner is cleared later, in observePageComponents, once components arrive.
        getCartStrip()?.refreshOrders()
        updateNextDeliverySlot()
        zenreRio?.refresh()
    }

    override fun onResume() {
        super.onResume()
        // The slot is re-fetched on every resume; this does nothing when the delivery slot strip
        // was never created.
        updateNextDeliverySlot()
    }

    private fun refreshHomeContent() {
        val featureToggleHelper = FeatureToggleHelperImp
        // Reload the page components for the current tab version
        pageComponentsViewModel.loadComponents(featureToggleHelper.getAllTabVersion())

        // Only the amend toggle is checked here. The result reaches the snackbar only if initUi
        // registered the observer, which also needs home.ecommerce.enable.
        if (sharedPreferences.isCartEnabled() && featureToggleHelper.isFeatureSupported("cart.isAddItemSupported.enabled")) {
            editOrderViewModel.fetchAmendableOrders()
        }
    }


    /**
     * Lazily creates the express cart widget once, when the country supports it and the cart is
     * enabled. Later calls return the same instance, or null when it is not supported.
     */
    private fun getCartStrip(): DralaRixWidget? {
        if (CountryConfigHelper
                .isNowWidgetV2Supported() && sharedPreferences.isCartEnabled() && cartStrip == null
        ) {
            cartStrip =  context?.let { DralaRixWidget(it, parentLifecycle = lifecycle) }
            binding.dralaRixContainer.addView(cartStrip)
        }
        return cartStrip
    }


    private fun observeAmendableOrders() {
        // Each emission shows the snackbar again, whatever the list contains.
        editOrderViewModel.getAmendableOrders().observe(this.viewLifecycleOwner) {
            setupClickListeners()
        }
    }

    /**
     * An emission is handled only when its entity is non-null and the view model is not already
     * marked loading. The flag is set to true before the adapter is updated, and the swipe spinner
     * stops only when pageComponents is non-null.
     */
    private fun observePageComponents() {
        pageComponentsViewModel.getComponents().observe(this) { uiModel ->
            val (entity, changedItem) = uiModel
            if (entity != null && !pageComponentsViewModel.isLoading()) {
                pageComponentsViewModel.setLoading(true)
                (activity as? BaseActivity)?.onHomeContentLoaded()
                if (entity.pageComponents != null) {
                    val adapter = binding.homeV2RecyclerView.adapter as ComponentListAdapter
                    adapter.replaceComponents(
                        entity.pageComponents as MutableList<PageComponent>,
                        "home_page",
                        null,
                        changedItem
                    )
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }
    }

    private fun observeAddressChanges() {
        // With map-based addresses, changes arrive as Rx events observed on the UI scheduler and
        // are disposed in onDestroy. Otherwise, LiveData tied to the view lifecycle is used.
        if (addressViewModelWithMap.isAddressWithMapSupported()) {
            disposables.add(
                AddressController.addressHasChangedPublishSubject
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe {
                        (activity as BaseActivity).onAddressChanged()
                        // The delivery slot is updated before the components are reloaded, so both
                        // reflect the new address.
                        updateNextDeliverySlot()
                        refreshHomeContent()
                    })

            disposables.add(
                AddressController.loginOrRegisterLiveEvent
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe { shouldLoginOrRegister ->
                        if (shouldLoginOrRegister) {
                            // Only a true event opens login; false is ignored.
                            startActivity(Intent(requireActivity(), LoginActivityV2.newInstance()))
                        }
                    })
        } else {
            // Only an explicit true triggers a refresh; false and null emissions are ignored.
            addressViewModel.getSelectedAddressLiveData()
                .observe(viewLifecycleOwner, Observer { isWithinServicArea ->
                    if (isWithinServicArea == true) {
                        (activity as BaseActivity).onAddressChanged()
                        updateNextDeliverySlot()
                        refreshHomeContent()
                    }
                })
        }
    }

    private fun setupClickListeners() {
        // The snackbar's button opens the start-adding-items dialog.
        SnackbarBuilder.showInLayoutWithButton(context, binding.snackbarContainer) { showDeliveryBottomSheet() }
    }

    private fun updateNextDeliverySlot() {
        deliverySlotStrip?.getNextDeliverySlot()
    }

    fun showDeliveryBottomSheet() {
        val dialog = StartAddingItemsDialog.create()
        // Confirming the dialog moves focus to the host activity's search view.
        dialog.setClickListener { (activity as BaseActivityWithSearch).focusSearchView() }
        dialog.show(childFragmentManager, "")
    }

    /**
     * The coach mark shows at most once per calendar date, at most three times in total, and never
     * once isCoachMarkShown is set. For example, with a count of 2 and yesterday's saved date, it
     * shows, stores today's date and sets the count to 3, so it never shows again.
     */
    private fun showCoachMark() {
        if (CountryConfigHelper
                .isQuanoViaHomeSupported
        ) {
            val coachMarkConfig = BagLessCheckoutBottomSheet()
            var visitCount = sharedPreferences.coachMarkCount
            val currentDate = DateUtils.getCurrentDate()
            val savedDate = sharedPreferences.lastCoachMarkDate

            if (currentDate != savedDate && visitCount < 3 && !sharedPreferences.isCoachMarkShown) {
                // Date and count are saved before the sheet is shown, so a dismissed sheet still
                // counts as a visit.
                sharedPreferences.lastCoachMarkDate = currentDate
                visitCount++

                sharedPreferences.coachMarkCount = visitCount

                coachMarkConfig.configure(
                    showCloseButton = false,
                    buttonTextRes = R.string.i_understand,
                    showBanner = false,
                    onConfirm = {}
                )
                coachMarkConfig.show(childFragmentManager, BagLessCheckoutBottomSheet.TAG)
            }
        }
    }
}
