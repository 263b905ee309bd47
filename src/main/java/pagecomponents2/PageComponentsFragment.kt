/*
 * Shows the deals page as a RecyclerView of CMS components, fed by one of two sources chosen by a
 * feature toggle. With a supported dynamic page structure, the page structure view model loads the
 * structure, the deals tab is resolved from the top navigation and components arrive through
 * LiveData; otherwise the page components view model loads components for the DEALS_PAGE category.
 * Swipe-to-refresh, address changes and tab selection all end in refreshPageStructure; the first
 * two reset impressions only when the network is available. Dependencies are injected in onAttach,
 * before any view lifecycle callback.
 */
package pagecomponents2

import android.content.Context
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.AnalyticsTracker
import app.cart.CartViewModel
import app.common.image.addTouchAndScrollListeners
import app.criteo.di.CriteoComponent
import app.databinding.PageComponentsFragmentBinding
import app.home.layout.PageStructureHelper
import dorbetor.PageComponentsViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.BaseSearchActivity as BaseActivityWithSearch
import app.cms.adapter.ComponentListAdapter
import com.jalladex.carrefouruae.util.ui.PreCachingLayoutManager
import com.jalladex.persistence.data.cms.basecms.Components
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import address.AddressViewModel2
import javax.inject.Inject
import network.NetworkUtils
import callbacks.WishListCallback
import pagestructure.PageStructureViewModel
import callback.ComponentCallback
import events.EventBus

class PageComponentsFragment : DisposableBindingFragment<PageComponentsFragmentBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    WishListCallback, ComponentCallback {

    /**
     * Read once when the fragment instance is created, so a later toggle change is only seen by a
     * new instance; it picks between the two loading paths everywhere below.
     */
    private var dynamicPageStructure: DynamicPageStructure? =
        FeatureToggleHelperImp.dynamicPageStructure

    @Inject
    lateinit var addressViewModel: AddressViewModel2

    @Inject
    lateinit var tracker: CartViewModel

    @Inject
    lateinit var pageComponentsViewModel: PageComponentsViewModel

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var pageStructureViewModel: PageStructureViewModel

    /**
     * Holds the address-change subscription; it is cleared in onDestroyView and disposed for good
     * in onDestroy.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun getLayout() = R.layout.page_components_fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If this injection never ran, onDestroy checks isInitialized on pageComponentsViewModel
        // so it does not throw on the lateinit field.
        CriteoComponent.builder()
            .appComponent(CarrefourApplication.getInstance().getAppComponent())
            .build().inject(this)
    }

    /**
     * On the dynamic path, reload set to true clears the fetched paths before the deals tab is
     * updated, and tab content is always reloaded with true; the other path ignores reload.
     */
    private fun refreshPageStructure(reload: Boolean = false) {
        if(dynamicPageStructure.isSupported()) {
            updateDealsTab(reload)
            pageStructureViewModel.reloadTabContent(true)
        } else {
            pageComponentsViewModel.loadHomeComponents()
        }
    }

    private fun trackJourneySelectionTab() {
        AnalyticsTracker.sendEvent(requireContext(), "journey_selection_tab", null, "interaction", "deals")
    }

    override fun initiView() {
        val componentListAdapter = ComponentListAdapter(lifecycle, null)
        componentListAdapter.setScreenType("deals")

        // setHasStableIds must be called before the adapter is attached below, since RecyclerView
        // throws once the adapter has observers.
        componentListAdapter.setHasStableIds(true)

        binding.clpMainRecyclerView.layoutManager =
            PreCachingLayoutManager(requireContext(), 1000)

        binding.clpMainRecyclerView.setHasFixedSize(true)
        // Keeps up to 40 off-screen item views ready for reuse without rebinding.
        binding.clpMainRecyclerView.setItemViewCacheSize(40)
        binding.clpMainRecyclerView.addTouchAndScrollListeners()
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.clpMainRecyclerView.adapter = componentListAdapter
        componentListAdapter.setLoading(sharedPreferences.isLoadingEnabled)
        pageComponentsViewModel.setCategoryId("DEALS_PAGE")
        pageComponentsViewModel.subscribeToComponents()
        observeViewModels()
        observeAddressChanges()
        // On the dynamic path the first load starts in observeViewModels through
        // loadPageStructure, so only the other path loads here.
        if (!dynamicPageStructure.isSupported()) {
            refreshPageStructure()
        }
    }

    override fun onDestroy() {
        if (::pageComponentsViewModel.isInitialized) {
            pageComponentsViewModel.onManualCleared()
        }
        disposables.dispose()
        binding?.clpMainRecyclerView?.adapter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear, not dispose, so the same container can take new subscriptions when the view is
        // recreated.
        disposables.clear()
        super.onDestroyView()
    }

    private fun observeAddressChanges() {
        // With map-based addresses, changes come from a shared subject observed on the main thread
        // and held in disposables; otherwise a LiveData bound to the view lifecycle is used.
        // Either way only a true value reloads.
        if(FeatureToggleHelperImp.isAddressesWithMapSupported(requireContext())) {
            disposables.add(
                AddressController.addressHasChangedPublishSubject
                .observeOn(schedulerProvider.mainThread())
                .subscribe {
                    if (it) reloadAdapter()
                }
            )
        } else {
            addressViewModel.getSelectedAddressLiveData().observe(viewLifecycleOwner, Observer {
                if (it) reloadAdapter()
            })
        }
    }

    private fun observeViewModels() {
        if(dynamicPageStructure.isSupported()) {
            (activity as BaseActivity).tabsToolbar.setOnTabSelectedListener(this)
            observeStructure()
            observeFeedEntity()
            observeComponentList()
            pageStructureViewModel.pageId = dynamicPageStructure?.pageStructureUid
            pageStructureViewModel.observePageStructure()
            pageStructureViewModel.loadPageStructure()
        } else {
            pageComponentsViewModel.getComponents().observe(viewLifecycleOwner, Observer {
                applyComponents(it)
            })
        }

    }

    private fun observeStructure() {
        pageStructureViewModel.pageStructureLiveData
            .observe(viewLifecycleOwner, Observer {
                (activity as BaseActivityWithSearch).setupTopNavigation(it, this, null)
                updateDealsTab(true)
                pageStructureViewModel.refreshPageStructure()
            })
    }

    private fun observeComponentList() {
        pageStructureViewModel.pageComponentsLiveData
            .observe(viewLifecycleOwner, Observer {
                // Null emissions are ignored and leave the current list in place.
                it?.let {
                    setComponentList(it)
                }
            })
    }

    private fun observeFeedEntity() {
        pageStructureViewModel.pageComponentsFeed
            .observe(viewLifecycleOwner, Observer {
                it?.let {
                    // After a location change the list jumps to the top once; resetting the flag
                    // keeps the scroll position on later feed updates.
                    if (pageStructureViewModel.locationChanged) {
                        binding.clpMainRecyclerView.scrollToPosition(0)
                        pageStructureViewModel.locationChanged = false
                    }
                    setComponentList(it.pageComponents)
                }
            })
    }

    private fun reloadAdapter() {
        // Offline nothing is reloaded, but the progress indicator is still hidden.
        if(NetworkUtils.isNetworkAvailable(context)) {
            val componentListAdapter =
                (binding.clpMainRecyclerView.adapter as ComponentListAdapter)
            componentListAdapter.resetImpressions()
            refreshPageStructure(true)
        }
        (activity as BaseActivity).hideProgress()
    }

    private fun applyComponents(value : Components){
        value.contentEntity?.let {
            // Updates that arrive while the view model reports loading are skipped; otherwise the
            // flag is set before the list is replaced. Progress is hidden in every case, even when
            // contentEntity is null.
            if (!pageComponentsViewModel.isLoading()) {
                pageComponentsViewModel.setLoading(true)
                it.pageComponents?.let { components ->
                    (binding.clpMainRecyclerView.adapter as ComponentListAdapter).replaceComponents(
                        components as MutableList<PageComponent>, "home_page", null, value.showProgress
                    )
                    stopRefreshing()
                }
            }
        }
        (activity as? BaseActivity)?.hideProgress()
    }

    private fun updateDealsTab(reloadCMS: Boolean) {
        // Does nothing while the page structure in front has no tabs (its deals tab is one of them).
        if (EventBus.pageHeader().hasTopNavigations()) {
            if (reloadCMS) {
                pageStructureViewModel.fetchedPaths.clear()
            }
            // Example: if resolveTabIndex returns 2 and the structure has three top navigations,
            // the third bar's dealsPageId is used; an index past the end, or no navigations, gives
            // an empty deals page ID.
            val position = PageStructureHelper.resolveTabIndex(pageStructureViewModel.pageStructure
                ,
                sharedPreferences.getTabVersion()
            )
            val navigationBar = pageStructureViewModel.pageStructure?.let {
                val topNavigations = it.topNavigations
                if (topNavigations != null) {
                    topNavigations.getOrNull(
                        position
                    )
                } else null
            }
            val dealsPageId: String = navigationBar?.dealsPageId ?: ""
            pageStructureViewModel.updatePageInfo(
                "deals", dealsPageId,
                "deals"
            )
        }
    }

    private fun setComponentList(components: List<PageComponent>?){
        // A null list is ignored; dataLoaded from the view model is passed along with every
        // update.
        components?.let {
            (binding.clpMainRecyclerView.adapter as ComponentListAdapter).updatePage(
                it as MutableList<PageComponent>, "home_page", null,
                pageStructureViewModel.dataLoaded, ""
            )
        }
    }

    /**
     * Unlike reloadAdapter, this stops the spinner at once, whether or not a reload was started.
     */
    override fun onRefresh() {
        if(NetworkUtils.isNetworkAvailable(context)) {
            val componentListAdapter =
                (binding.clpMainRecyclerView.adapter as ComponentListAdapter)
            componentListAdapter.resetImpressions()
            refreshPageStructure(true)
        }
        stopRefreshing()
    }

    override fun onTopNavigationSelected(value: TopNavigationBar?) {
        // This is a no-op until the page structure has loaded. A null value keeps the previous
        // selection.
        pageStructureViewModel.pageStructure?.let {
            // The toolbar tab is resolved after the bar is selected, so it reflects the view
            // model's state after the selection.
            pageStructureViewModel.setTopNavigationId(value?.id)
            pageStructureViewModel.selectTopNavigationBar()
            (activity as BaseActivity).tabsToolbar.selectedTab =
                PageStructureHelper.resolveTabIndex(
                    pageStructureViewModel.pageStructure,
                    sharedPreferences.getTabVersion()
                )
            // Each accepted selection logs a deals interaction and shows progress; the refresh
            // passes no reload, so fetched paths are kept.
            trackJourneySelectionTab()
            (activity as? BaseActivity)?.showProgress()
            refreshPageStructure()
        }
    }

    /** A product's wishlist state changed: the shown rows are bound again. */
    override fun onWishListChanged() {
        binding.clpMainRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        // Every resume runs the whole selection path once the structure has loaded, including the
        // analytics event and a refresh.
        onTopNavigationSelected(null)
        super.onResume()
    }

    private fun stopRefreshing(){
        // Writes only while a refresh is showing, so calling it at other times does nothing.
        if(binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    companion object {
        private val TAG: String = PageComponentsFragment::class.java.simpleName
    }

}
