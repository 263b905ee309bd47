/*
 * Drives the home screen: it fills a RecyclerView with page components, asks
 * PageStructureViewModel for the page structure and page feed, and rebinds one
 * ComponentListAdapter whenever that LiveData emits. Tab selection, address changes,
 * pull-to-refresh, app foregrounding and some activity results all lead to the same reload: reset
 * impressions, call loadCriteoAds, then reload the page structure. Ad results from AdtechViewModel
 * go into the same adapter as extra typed items. Every observer casts binding.recyclerView.adapter
 * back to ComponentListAdapter, so the adapter installed in initiView must exist before any of
 * them fires. Overlays such as the ZenreRio strip, the DralaRix widget, the assistant bubble and
 * tooltips are added only when feature toggles and login state allow.
 */
package pagestructure

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.AppLifecycleObserver
import app.analytics3.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import app.checkout.bagless.BagLessCheckoutBottomSheet
import app.cms.adapter.ComponentListAdapter
import app.country.CountryConfigHelper
import app.criteo.di.CriteoComponent
import app.databinding.HomeFragmentBinding
import app.home.layout.PageStructureHelper
import app.marketing.strip2.ZenreRioView
import analytics.AnalyticsTracker as AnalyticsClient
import app.userprofile.UserProfileViewModel
import assistant.ui.ChatAgentBubbleView
import callback.ComponentCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.homepagev2.view.activity.HomeActivityV2
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.carrefouruae.util.ui.PreCachingLayoutManager
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.pagestructure.model.Components
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.presentation.BaseFragment3
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.SnackbarBuilder
import com.teldatec.features.payment.lorletix.LorleTixActivity
import cpay.CPayMainViewModel
import cpay.di.CPayComponent
import lorletix.IntFlowHelper
import editorder.viewmodel.EditOrderViewModel
import expressorder.ui.DralaRixWidget
import express.LabelText
import features.postorder.amend.StartAddingItemsDialog
import javax.inject.Inject
import session.AppSession
import events.EventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Serves as the swipe-refresh listener, and as both item-selection listener and component callback
 * for the adapter it creates in initiView.
 */
class HomeFragment : BaseFragment3<HomeFragmentBinding>(),
    SwipeRefreshLayout.OnRefreshListener, ComponentListAdapter.OnItemSelectedListener,
    ComponentCallback {

    @Inject
    lateinit var addressViewModel: AddressViewModel

    /**
     * Null unless the marketing_strip toggle was on when initiView ran; onRefresh refreshes the
     * strip only when it is set.
     */
    private var zenreRio: ZenreRioView? = null
    /**
     * Created at most once by getOrCreateFloatingWidget; stays null for logged-out users or
     * countries without now-widget V2 support.
     */
    private var floatingWidget: DralaRixWidget? = null
    private var isFirstLoad = true
    /**
     * Assigned near the end of initUi from CPayComponent; onItemSelected passes it to
     * IntFlowHelper, so it has to be set before any item is selected.
     */
    private lateinit var mainCPViewModel: CPayMainViewModel

    @Inject
    lateinit var pageStructureViewModel: PageStructureViewModel

    @Inject
    lateinit var adtechViewModel: AdtechViewModel

    @Inject
    lateinit var editOrderViewModel: EditOrderViewModel

    @Inject
    lateinit var mSchedulerProvider: SchedulerProvider

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var userProfileViewModel: UserProfileViewModel

    /**
     * Read once, when the fragment is constructed. isSupported() is an extension called on the
     * nullable value. Its result picks between journey-type logic and delivery-category logic in
     * several methods below.
     */
    val dynamicPageStructure: DynamicPageStructure? = FeatureToggleHelperImp.getDynamicPageStructure()

    private fun addZenreRioView() {
        // The strip exists as soon as the toggle is on, but it only enters the container 500 ms
        // later, so zenreRio can be non-null before it is attached.
        zenreRio = ZenreRioView(requireContext()).also { strip ->
            binding.zenreRioContainer.postDelayed({
                attachZenreRio()
            }, 500)
        }
    }

    /**
     * Index 0 puts the strip before any other child of zenreRioContainer; refresh is called only
     * after the view is attached.
     */
    private fun attachZenreRio() {
        binding.zenreRioContainer.addView(zenreRio, 0)
        zenreRio?.refresh()
    }

    private fun showZenreRioIfEnabled() {
        if (FeatureToggleHelperImp.isFeatureSupported("marketing_strip")) {
            addZenreRioView()
        }
    }

    /**
     * Makes at most one ad request, chosen from the journey and toggles. Example: dynamic
     * structure on, journey "express": isStandard is false and isNow is true. With the now-v2
     * toggle on and a non-null pageSlug, this calls getCriteoCarousel("home-now", category=slug);
     * otherwise it calls getCriteo("home-now", ...). A journey that is neither standard nor
     * express uses placement "clp". Non-standard requests are skipped when pageSlug is null.
     */
    private fun loadCriteoAds() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {

            val isStandard: Boolean
            val isNow: Boolean

            // With dynamic structure on, the journey string is compared without regard to case.
            // Otherwise the stored delivery category enum decides. Both flags can be false.
            if (dynamicPageStructure.isSupported()) {
                isStandard = sharedPreferences.getSelectedJourneyType().equals("STANDARD", ignoreCase = true)
                isNow = sharedPreferences.getSelectedJourneyType().equals("EXPRESS", ignoreCase = true)
            } else {
                isStandard = sharedPreferences?.getDeliveryTypeCategory() == DeliveryTypeCategory.STANDARD
                isNow = sharedPreferences?.getDeliveryTypeCategory() == DeliveryTypeCategory.NOW
            }

            // Standard requests never carry a category; the v2 toggle only chooses between the
            // carousel call and the classic call.
            if (isStandard) {
                if (FeatureToggleHelperImp.isFeatureSupported("adtech.criteo_api_v2.enabled")) {
                    adtechViewModel.getCriteoCarousel("home")
                } else {
                    adtechViewModel.getCriteo("home")
                }
            } else {
                // The now-v2 toggle matters only when isNow holds. A journey that is neither
                // standard nor now always takes the else branch.
                if (FeatureToggleHelperImp.isFeatureSupported("adtech.criteo_api_v2_now.enabled") && isNow) {
                    val category = pageStructureViewModel?.pageSlug
                    category?.let {
                        adtechViewModel.getCriteoCarousel(
                            "home-now",
                            mapOf("category" to it)
                        )
                    }
                } else {
                    val category = pageStructureViewModel?.pageSlug
                    val placement = if (!isNow) "clp" else "home-now"
                    category?.let {
                        adtechViewModel.getCriteo(
                            placement,
                            mapOf("category" to it)
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes three flag/page-type pairs to refreshPageForFlag; the adtech_clp flag is paired with
     * the key "cnp".
     */
    private fun registerAdtechTracking() {
        pageStructureViewModel?.refreshPageForFlag("adtech_slp", "slp")
        pageStructureViewModel?.refreshPageForFlag("adtech_plp", "plp")
        pageStructureViewModel?.refreshPageForFlag("adtech_clp", "cnp")
    }

    /**
     * Returns whatever floatingWidget holds, so a widget built earlier is still returned when the
     * checks fail. The isInitialized guard lets callers use it before injection without a crash. A
     * new widget is created and added to widgetContainer only for a logged-in user when none
     * exists yet.
     */
    private fun getOrCreateFloatingWidget(): DralaRixWidget? {
        if (::sharedPreferences.isInitialized && CountryConfigHelper.isNowWidgetV2Supported()) {
            if (sharedPreferences.isLoggedIn() && floatingWidget == null) {
                // context is null when the fragment is detached; floatingWidget then stays null.
                floatingWidget = context?.let {
                    DralaRixWidget(it, parentLifecycle = lifecycle)
                }
                binding.widgetContainer.addView(floatingWidget)
            }
        }
        return floatingWidget
    }

    /**
     * Used only when dynamic page structure is off. A "Homepage" bar sets the all-tab version and
     * the STANDARD category; any other page type sets the now-tab version and NOW. loadCriteoAds
     * reads the category written here right after this returns.
     */
    private fun handleTopNavigation(bar: TopNavigationBar) {
        if (bar.pageType == "Homepage") {
            pageStructureViewModel?.tabVersion = FeatureToggleHelperImp.getAllTabVersion()
            sharedPreferences?.setDeliveryTypeCategory(DeliveryTypeCategory.STANDARD)

            // The first matching branch wins, so offline beats busy. Example: isTabToggling null
            // and isAvailable false gives home_offline_state_cta / offline_state. Bars marked as
            // toggling, as refreshTopNavigation does, always get the plain "home" labels.
            val (eventName, eventLabel, eventType, eventScreen) = when {
                // "== false" matches only an explicit false; a null isAvailable falls through to
                // the busy check.
                bar.isTabToggling != true && bar.isAvailable == false ->
                    Quadruple("shop_all_items_clicked", "home_offline_state_cta", "interaction", "offline_state")
                bar.isTabToggling != true && EventBus.expressStatus().isBusy() ->
                    Quadruple("shop_all_items_clicked", "home_busy_state_cta", "interaction", "busy_state")
                bar.isTabToggling != true ->
                    Quadruple("shop_all_items_clicked", "home", "interaction", "home")
                else -> Quadruple("shop_all_items_clicked", "home", "interaction", "home")
            }

            trackEvent(eventName, eventLabel, eventType, eventScreen)

        } else {
            pageStructureViewModel?.tabVersion = FeatureToggleHelperImp.getNowTabVersion()
            sharedPreferences?.setDeliveryTypeCategory(DeliveryTypeCategory.NOW)
            trackEvent("shop_now_click", "home", "interaction", "home")
        }
    }



    // Helper to keep tuple readable
    private data class Quadruple<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)

    /**
     * requireContext throws when the fragment is not attached, so callers must run while attached.
     */
    private fun trackEvent(eventName: String, eventLabel: String?, eventType: String, eventScreen: String) {
        AnalyticsTracker.sendEvent(requireContext(),eventName,eventLabel,eventType,eventScreen)
    }


    /**
     * Each emission of amendable orders shows the delivery snackbar. initUi registers this only
     * for logged-in users with add-item support.
     */
    private fun observeCartChanges() {
        editOrderViewModel?.getAmendableOrders()?.observe(viewLifecycleOwner) {
            setupDeliveryTooltip()
        }
    }

    /**
     * Collected on the fragment's lifecycleScope, not the view's, so it lasts until the fragment
     * is destroyed. collectLatest cancels an unfinished block when a new state arrives. On each
     * foreground event it reloads ads, decides whether the stored structure is stale, and then
     * informs the view model.
     */
    private fun observeAppLifecycle() {
            lifecycleScope.launch {
                AppLifecycleObserver.foregroundState.collectLatest { isForeground ->
                    if (isForeground) {
                        loadCriteoAds()

                        // refreshDue is true when the refresh threshold has passed
                        // since the stored page-structure timestamp.
                        val thresholdInMinutes = dynamicPageStructure?.pageStructureThresholdInMinutes
                        val isSupported = dynamicPageStructure.isSupported()
                        val refreshDue = PageStructureHelper.isRefreshDue(thresholdInMinutes,isSupported,sharedPreferences.pageStructureTimeStamp.toLong())
                        // A remembered non-food tab is forgotten only when a refresh is due, so a
                        // short trip to the background keeps the user's tab.
                        if (PageStructureHelper.isNonFood(sharedPreferences.getLastSelectedTab()) && refreshDue) {
                            sharedPreferences?.setLastSelectedTab(null)
                        }

                        // Called on every foreground event, stale or not; refreshDue is passed
                        // along as computed.
                        pageStructureViewModel?.onAppForegrounded(refreshDue)
                    }
                }
            }
        }

    /**
     * Uses the fragment, not viewLifecycleOwner, as owner. distinctUntilChanged skips values equal
     * to the previous one, so repeated identical ad results do not refresh the adapter.
     */
    private fun observeCriteoAds() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            adtechViewModel.criteoLiveData.distinctUntilChanged().observe(this) {
                val adapter = binding.recyclerView.adapter as ComponentListAdapter
                // A null result still marks ad data as set, with an empty list, so the adapter
                // treats it as loaded with nothing to show.
                adapter.setCriteoData(if (it != null) Pair(true, it.data) else Pair(true, arrayListOf()))
                adapter.refreshTypedItems()
            }
        }
    }

    /**
     * Unlike observeCriteoAds, it is registered whatever the criteo_ad_enabled toggle says.
     * Carousel and banners are stored first. The view model then maps the flagship data read back
     * from the adapter. refreshTypedItems runs last so the redraw sees all of it. A null response
     * gives null flagship data and an empty banner list.
     */
    private fun observeCriteoV2Banners() {
        adtechViewModel.criteoV2LiveData.distinctUntilChanged().observe(this) {
            val adapter = binding.recyclerView.adapter as ComponentListAdapter

            adapter.setFlagshipData(it?.data?.carousel)
            adapter.setCriteoData(Pair(true, it?.data?.banners?.toMutableList() ?: arrayListOf()))

            pageStructureViewModel?.mapFlagshipProducts(adapter.getFlagshipData())

            adapter.refreshTypedItems()
        }
    }

    /**
     * Does nothing when the host activity is not a BaseActivity.
     */
    private fun observeLoadingState() {
        pageStructureViewModel?.loadingStateLiveData?.observe(viewLifecycleOwner) {
            if (it) (activity as? BaseActivity)?.showProgress() else (activity as? BaseActivity)?.hideProgress()
        }
    }

    /**
     * Progress is hidden on every emission, even null. For a non-null structure it refreshes,
     * builds the top navigation through BaseSearchActivity, and sends the selected tab's first
     * component to the address bar.
     */
    private fun observePageStructure() {
        pageStructureViewModel.observePageStructure()
        pageStructureViewModel?.pageStructureLiveData?.observe(this) {
            (activity as? BaseActivity)?.hideProgress()

            if (it != null) {
                pageStructureViewModel.refreshPageStructure()
                (activity as BaseSearchActivity).setupTopNavigation(it, this) { tabsTargets ->
                    (activity as? HomeActivityV2)?.onDynamicTabsRendered(tabsTargets)
                }

                // getOrNull guards an index past the list. Example: index 2 with two navigations
                // gives null, and the empty-Components update below runs.
                var tabIndex = PageStructureHelper.resolveTabIndex(
                    pageStructureViewModel?.pageStructure,
                    sharedPreferences?.getSelectedTopNavigationType()
                )
                val firstComponent =
                    pageStructureViewModel.pageStructure?.topNavigations?.getOrNull(tabIndex)?.components?.firstOrNull()

                // When no first component is found, the address bar gets an empty Components with
                // the same delivery address.
                firstComponent?.let {
                    (activity as BaseActivity).addressBar.updateState(
                        it,
                        (activity as BaseActivity).deliverySlotLayout?.deliveryAddress ?: ""
                    )
                } ?:

                (activity as BaseActivity).addressBar.updateState(
                    Components(),
                    (activity as BaseActivity).deliverySlotLayout?.deliveryAddress ?: ""
                )
            }

            // Tracked on every emission, including null; the label comes from whether both top
            // navigations are available.
            trackEvent(
                "new_journey_tab_impression",
                AnalyticsTracker.getTabsShownLabel(PageStructureHelper.hasBothTopNavigationsAvailable(it)),
                "non_interaction",
                "home"
            )
        }
    }

    /**
     * Both subscriptions are kept in disposables and delivered on the main thread, because their
     * handlers touch views and the activity.
     */
    private fun subscribeAddressEvents() {
        disposables.add(
            AddressController.addressHasChangedPublishSubject
                .observeOn(mSchedulerProvider.mainThread())
                .subscribe {
                    (activity as BaseActivity).onAddressChanged()
                    val adapter = binding.recyclerView.adapter as ComponentListAdapter
                    // Impressions are reset before reloading so the reloaded components can log
                    // impressions again.
                    adapter.resetImpressions()
                    loadCriteoAds()
                    pageStructureViewModel?.loadPageStructure()
                }
        )

        disposables.add(
            AddressController.loginOrRegisterLiveEvent
                .observeOn(mSchedulerProvider.mainThread())
                .subscribe { show ->
                    if (show) {
                        // Opened only for true values; false emissions are ignored.
                        startActivity(
                            Intent(
                                requireActivity(),
                                LoginActivityV2.getActivityClass()
                            )
                        )
                    }
                }
        )
    }

    /**
     * Registered only when dynamic page structure is supported; null responses bind nothing.
     */
    private fun observeComponents() {
        pageStructureViewModel.pageComponentsLiveData.observe(viewLifecycleOwner) { response ->
            response?.let { pageComponents ->
               bindComponents(pageComponents)
            }
        }
    }

    /**
     * locationChanged is a one-shot flag. The first feed after a location change scrolls to the
     * top and clears it, so later feeds keep the scroll position.
     */
    private fun observePageFeed() {
        pageStructureViewModel.pageComponentsFeed.observe(viewLifecycleOwner) { response ->
            response?.let { pageFeed ->
                if (pageStructureViewModel.locationChanged) {
                    binding.recyclerView.scrollToPosition(0)
                    pageStructureViewModel.locationChanged = false
                }
                bindComponents(pageFeed.pageComponents)
            }
            // Runs on every emission, including null, which ends any pull-to-refresh spinner.
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun getLayout() = R.layout.home_fragment_v2

    /**
     * Entry point for tab taps and for refreshTopNavigation on each resume; a null bar does
     * nothing. With dynamic structure it stores the bar id, asks the view model to select, moves
     * the activity's tab, updates and shows the address bar, and tracks the selection. Without it,
     * page type and path are copied over and handleTopNavigation runs.
     */
    override fun onTopNavigationSelected(bar: TopNavigationBar?) {
        bar?.let {
            if (dynamicPageStructure.isSupported()) {

                pageStructureViewModel.setTopNavigationId(bar.id)

                pageStructureViewModel?.selectTopNavigationBar()

                (activity as BaseActivity).selectTab(
                    PageStructureHelper.resolveTabIndex(
                        pageStructureViewModel?.pageStructure,
                        sharedPreferences?.getSelectedTopNavigationType()
                    )
                )

                // A bar with no components gives the address bar an empty Components.
                val firstComponent = bar.components?.firstOrNull() ?: Components()

                (activity as BaseActivity).addressBar.updateState(firstComponent, (activity as BaseActivity).deliverySlotLayout?.deliveryAddress ?: "")

                (activity as BaseActivity).addressBarContainer.setVisible()

                trackEvent("journey_selection_tab", null, "interaction", "home")

            } else {
                pageStructureViewModel?.pageType = bar.pageType
                pageStructureViewModel?.pagePath = bar.pagePath
                handleTopNavigation(bar)
            }

            // Runs after the branch, so in the non-dynamic path loadCriteoAds reads the category
            // handleTopNavigation just stored.
            loadCriteoAds()
            pageStructureViewModel?.reloadTabContent(true)
        }
    }

    override fun initDagger() {
        CriteoComponent.builder().appComponent(CarrefourApplication.getInstance().getAppComponent()).build().inject(this)
    }

    /**
     * Creates the only ComponentListAdapter, which every later helper casts back out of
     * binding.recyclerView. Turning change animations off makes item changes rebind in place
     * without the cross-fade.
     */
    override fun initiView() {
        val adapter = ComponentListAdapter(lifecycle, this, this)
        adapter.setScreenType("home")
        adapter.setHasStableIds(true)

        binding.recyclerView.layoutManager = PreCachingLayoutManager(requireContext(), 1000)

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.recyclerView.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorF7F8F9,
                null
            )
        )

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setItemViewCacheSize(60)
        binding.swipeRefreshLayout.setOnRefreshListener(this@HomeFragment)
        (binding.recyclerView.adapter as ComponentListAdapter).setLoading(
            AppSession.getInstance().baseSharedPreferences.isLoggedIn()
        )
        // Shows or hides the activity's address bar container when scrolling goes idle or settles.
        // totalDy is the sum of every dy since the listener was added.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalDy = 0
            private var scrolledDown = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val addressBarContainer = (activity as BaseActivity).addressBarContainer
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_SETTLING -> {
                        if (scrolledDown) {
                            // Example with container height 100: a last move downward with totalDy
                            // 60 hides it (60 > 50), and totalDy 40 shows it.
                            if (totalDy > addressBarContainer.height / 2)
                                addressBarContainer.visibility = View.GONE
                            else
                                addressBarContainer.visibility = View.VISIBLE
                        } else if (addressBarContainer.translationY < -addressBarContainer.height * 0.6 && totalDy > addressBarContainer.height) {
                            addressBarContainer.visibility = View.GONE
                        } else {
                            addressBarContainer.visibility = View.VISIBLE
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
                // Reflects only the latest onScrolled call, so the direction is that of the last
                // frame.
                scrolledDown = dy > 0
            }
        })

        showZenreRioIfEnabled()
    }

    /**
     * Any item starts LorleTixActivity, whose callback runs IntFlowHelper on the launched activity
     * and passes its result to hideProgress. The click is then logged with the item, customer id
     * and currency.
     */
    override fun onItemSelected(item: String?) {
        LorleTixActivity.start(context) { activity, hideProgress ->
            IntFlowHelper(
                activity as AppCompatActivity,
                mainCPViewModel,
                sharedPreferences
            ) { hideProgress?.invoke(it) }.start()
        }
        context?.let {
            AnalyticsClient.getInstance(it).trackEvent(
                AnalyticsEvents.buildClickEvent(
                    "home",
                    "wallet_click", item, sharedPreferences.getCustomerId(), CountryConfigHelper.getCurrencyOrEmpty())
            )
        }
    }

    /**
     * Reloads when (requestCode is 100 or resultCode is 101) and (result is OK or 101). Example:
     * request 100 with RESULT_OK reloads, any request with result 101 reloads, and request 100
     * with RESULT_CANCELED does not.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if ((requestCode == 100
                    || resultCode == 101)
            && (
                resultCode == Activity.RESULT_OK
                        || resultCode == 101
                )
        ) {
            (binding.recyclerView.adapter as ComponentListAdapter).resetImpressions()
            loadCriteoAds()
            pageStructureViewModel.loadPageStructure()
        }
    }

    /**
     * Clears pending page and tab requests and lets the view model clean up before the base
     * onDestroy. The guards cover destruction before injection.
     */
    override fun onDestroy() {
        if (::sharedPreferences.isInitialized) {
            sharedPreferences.setPendingPageRequest(null)
            sharedPreferences.setPendingTabRequest(null)
        }

        if (::pageStructureViewModel.isInitialized) {
            pageStructureViewModel?.onManualCleared()
        }

        super.onDestroy()
    }

    /**
     * The reload is skipped if the view model was not injected, but the widget and strip refresh
     * anyway. The widget may be created here if the user logged in after initUi.
     */
    override fun onRefresh() {
        if (::pageStructureViewModel.isInitialized) {
            (binding.recyclerView.adapter as ComponentListAdapter).resetImpressions()
            loadCriteoAds()
            pageStructureViewModel.loadPageStructure()
        }

        val expressWidget = getOrCreateFloatingWidget()
        expressWidget?.refreshOrders()

        zenreRio?.refresh()
    }
    override fun onResume() {
        // Runs before super.onResume, so the current bar is reselected, with a reload, on every
        // resume.
        refreshTopNavigation()
        super.onResume()
    }
    override fun initUi() {
        EventBus.publishLabelText(LabelText(sharedPreferences.getStoreId(), sharedPreferences.getLanguageCode(), sharedPreferences.getCountryCode()))
        // The page id comes from the toggle config and must be set before loads start.
        pageStructureViewModel.pageId = dynamicPageStructure?.pageStructureUid
        // Observers are registered before loadLocalPageComponent and loadPageStructure so the first
        // emissions are not missed.
        observePageFeed() // Start observing feed
        if (dynamicPageStructure.isSupported()) {
            // Start observing components if dynamic page structure is supported
            observeComponents()
            observeLoadingState()
        }
        pageStructureViewModel.loadLocalPageComponent()
        observePageStructure()
        observeAppLifecycle()
        observeCriteoAds()
        observeCriteoV2Banners()
        registerAdtechTracking()

        // Runs after observePageStructure and both ad observers are registered, so its results
        // reach the adapter.
        pageStructureViewModel?.loadPageStructure()

        subscribeAddressEvents()
        getOrCreateFloatingWidget()
        addAssistantView()
        showFirstTimeTooltip()

        // Cart observation and the amendable-orders fetch happen only for logged-in users with
        // add-item support.
        if (sharedPreferences.isLoggedIn() &&
            FeatureToggleHelperImp.isFeatureSupported("cart.isAddItemSupported.enabled")
        ) {
            observeCartChanges()
            editOrderViewModel.fetchAmendableOrders()
        }

        mainCPViewModel = CPayComponent.getInstance().getCPayMainViewModel()
        loadCriteoAds()
    }

    /**
     * Adds the bubble to the same widgetContainer as the floating widget, only for logged-in users
     * with the assistant toggle; nothing happens when detached.
     */
    fun addAssistantView() {
        context?.let { ctx ->
            if (sharedPreferences.isLoggedIn() && FeatureToggleHelperImp.isFeatureSupported(
                    "home.assistant.enabled"
                )
            ) {
                val widget = ChatAgentBubbleView(ctx)
                binding.widgetContainer.addView(widget)
            }
        }
    }

    /**
     * Shows the bag-less sheet at most once a day and at most three times in all, until dismissed.
     * Example: count 2, shown yesterday, not dismissed: the date becomes today, count becomes 3,
     * and the sheet shows. The next day count < 3 fails. The date and count are saved before the
     * sheet is shown.
     */
    private fun showFirstTimeTooltip() {
        if (!CountryConfigHelper.isQuanoViaHomeSupported) {
            return
        }

        var count = sharedPreferences.getBagsTooltipShownCount()

        val today = DateMillisUtils.getCurrentDate()
        if (today != sharedPreferences.getBagsTooltipLastShownDate() && count < 3 && !sharedPreferences.isBagsTooltipDismissed()) {
            sharedPreferences.setBagsTooltipLastShownDate(today)
            count++
            sharedPreferences.setBagsTooltipShownCount(count)
            val bottomSheet = BagLessCheckoutBottomSheet()
            bottomSheet.configure(
                showCloseButton = true,
                buttonTextRes = R.string.i_understand
            ) { }
            bottomSheet.show(childFragmentManager, BagLessCheckoutBottomSheet.TAG)
        }
    }

    /**
     * The snackbar's button opens the delivery bottom sheet.
     */
    private fun setupDeliveryTooltip() {
        SnackbarBuilder.showInLayoutWithButton(context, binding.rootLayout) {
            showDeliveryBottomSheet()
        }
    }

    /**
     * The dialog's click focuses the activity's search view, which needs a BaseSearchActivity
     * host.
     */
    fun showDeliveryBottomSheet() {
        val dialog = StartAddingItemsDialog.create()
        dialog.setClickListener { v: View? ->
            (activity as BaseSearchActivity).focusSearchView()
        }
        dialog.show(childFragmentManager, "")
    }

    /**
     * Marks the reselected bar as toggling so handleTopNavigation logs plain "home" labels, then
     * replays onTopNavigationSelected. A null bar makes this a no-op.
     */
    private fun refreshTopNavigation() {
        if (::pageStructureViewModel.isInitialized) {
            val bar = pageStructureViewModel.selectTopNavigationBar()
            bar?.isTabToggling = true
            onTopNavigationSelected(bar)
        }
    }

    /**
     * Null lists are ignored. The page id comes from resolvePageId on pageType and plainId.
     * dataLoaded and pageType, with "" for null, are passed along. The host activity is cast to
     * HomeActivityV2.
     */
    private fun bindComponents(components: List<PageComponent>?) {
        components?.let {
            val adapter = binding.recyclerView.adapter as ComponentListAdapter
            val id = PageStructureHelper.resolvePageId(
                pageStructureViewModel.pageType,
                pageStructureViewModel.plainId
            )
            adapter.updatePage(
                it as MutableList<PageComponent>,
                id,
                activity as HomeActivityV2, pageStructureViewModel.dataLoaded,
                pageStructureViewModel?.pageType ?: ""
            )
        }
    }
}
