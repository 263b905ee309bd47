/*
 * Shows a scrolling list of page components for one category, fed either by the regular component
 * stream or, in preview mode, by a versioned feed. Launch arguments are read in initiView,
 * initDagger fills the injected view models, and initUi wires observers before it starts the first
 * load. That load goes straight through loadComponents, or goes through the page structure first
 * when the dynamic page structure is enabled. Every load path ends in renderComponents, which
 * hands the list to the adapter. Address changes and returns to the foreground fetch Criteo ads
 * again, and address changes also reload the list; the static ExpressNowController flag follows
 * the category id while the fragment is visible.
 */
package pagecomponents3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics2.AnalyticsEvents
import app.analytics3.AppLifecycleObserver
import app.cms.adapter.ComponentListAdapter
import app.criteo.di.CriteoComponent
import app.databinding.PageComponentsFragmentBinding
import app.home.layout.PageStructureHelper
import analytics.braze.BrazeTracker
import address.AddressViewModel2
import dorbetor.PageComponentsViewModel
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.dorbetor.activity.DorbeTorActivity
import com.jalladex.carrefouruae.feature.home.widget.WrapContentLinearLayoutManager
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2
import com.jalladex.persistence.data.cms.basecms.Components
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.helper.core.ExpressNowController
import com.cysanex.base.presentation.BaseFragment3
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import navigation.FragmentNavigator
import session.AppSession
import language.LanguageProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import categoryfilter.CategoryFilterCallback
import pagestructure.PageStructureViewModel

class PageComponentsFragment : BaseFragment3<PageComponentsFragmentBinding>(){
    override fun getLayout(): Int {
        return R.layout.page_components_fragment
    }

    override fun initDagger() {
        // Fills the @Inject fields from the application component; initUi and loadComponents check
        // viewModel with isInitialized, so they do nothing until this has run.
        CriteoComponent.builder()
            .appComponent(
                CarrefourApplication.getInstance().getAppComponent()
            )
            .build().inject(this)
    }

    /**
     * Built when the fragment is constructed and bound to the fragment lifecycle, so it outlives
     * any one view; renderComponents reaches it again through the RecyclerView.
     */
    private val adapter = ComponentListAdapter(lifecycle, null)
    private var categoryId: String? = null
    private var pageComponentType: Int? = null
    private var category: String? = null
    private var isPreview: Boolean = false
    private var version: String? = null
    override fun initiView() {
        arguments

        // A missing flag falls back to non-preview; when arguments are null, pageComponentType
        // stays null rather than 0.
        isPreview = arguments?.getBoolean(IS_PREVIEW) ?: false
        version = arguments?.getString(VERSION)
        categoryId = arguments?.getString(CATEGORY_ID)
        category = arguments?.getString(CATEGORY_NAME)
        pageComponentType = arguments?.getInt(PAGE_COMPONENTS_TYPE)

        // The spinner is hidden at once and is not tied to when the reload ends.
        binding.swipeRefresh.setOnRefreshListener { stopRefreshing()
            loadComponents(categoryId)
        }
        adapter.setHasStableIds(true)
        // Starts as the category id, and observeTitle later replaces it with the category name.
        adapter.setScreenId(categoryId)
        adapter.setScreenType(AnalyticsEvents.getPageType(pageComponentType))
        val itemAnimator = binding.clpMainRecyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turning off change animations keeps rows updated in place (Criteo data, reloads)
            // from flashing.
            itemAnimator.supportsChangeAnimations = false
        }
        binding.clpMainRecyclerView.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.clpMainRecyclerView.adapter = adapter
        binding.clpMainRecyclerView.setHasFixedSize(true)
        // Keeps up to 40 off-screen rows bound, so scrolling back does not rebind heavy component
        // views.
        binding.clpMainRecyclerView.setItemViewCacheSize(40)
    }

    val addressViewModel: AddressViewModel by lazy {
        AppSession.getInstance().getAppComponent().getAddressViewModel()
    }
    /**
     * Read once, when the fragment is constructed; a toggle change after that is not seen by this
     * instance.
     */
    private val dynamicPageStructure = FeatureToggleHelperImp.dynamicPageStructure
    /**
     * Requires the host to be DorbeTorActivity; any other host throws on first access.
     */
    val utilsProvider: BaseSharedPreferences by lazy {
        (activity as DorbeTorActivity).createComponent().provideSharedPreferences()
    }

    /**
     * Like utilsProvider, it casts the host to DorbeTorActivity on first access.
     */
    val pageViewModel: AddressViewModel2 by lazy {
        (activity as DorbeTorActivity).createComponent().provideAddressSelectionViewModel()
    }



    @Inject
    lateinit var mSchedulerProvider: SchedulerProvider

    @Inject
    lateinit var viewModel: PageComponentsViewModel

    @Inject
    lateinit var pageStructureViewModel: PageStructureViewModel

    private var callback: CategoryFilterCallback? = null

    @Inject
    lateinit var adtechViewModel: AdtechViewModel
    /**
     * Clears the global express flag so that other screens do not inherit it once this view is
     * gone.
     */
    override fun onDestroyView() {
        ExpressNowController.setExpress(false)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sets the express flag again on each return, because onStop cleared it.
        updateExpressMode()
    }

    override fun onStop() {
        ExpressNowController.setExpress(false)
        super.onStop()
    }

    override fun initUi() {
        if (::viewModel.isInitialized) {
            // Category id and preview mode must be set before subscribeToComponents, and all of
            // this happens before any load call below, so the first result is not missed.
            viewModel.apply {
                setCategoryId(this@PageComponentsFragment.categoryId)
                setUseLiveData(isPreview)
                subscribeToComponents()
            }
        }
        if (!isPreview) {
            observeComponents()
            observeNavigation()
            observeTitle()
        } else {
            // Preview mode skips navigation and the title stream; it renders the feed and uses a
            // fixed title.
            observeFeed()
            (activity as DorbeTorActivity).setCategoryTitle("Preview")
        }
        observeLoadingState()
        observeAppLifecycleChange()
        observeAddressChanges()
        observeCriteoAds()
        fetchCriteoAds()

        // The adapter's loading flag is seeded from a stored preference before any data arrives.
        adapter.setLoading(utilsProvider.isShowLoading())

        // The dynamic page structure is loaded first when it is enabled and both store values are known
        if(dynamicPageStructure.isSupported()&&!utilsProvider.getStoreId().isNullOrEmpty()
            &&!utilsProvider.getAreaCode().isNullOrEmpty()){
            // The page id has to be set before loadPageStructure; components are then loaded only
            // once observePageStructure sees the structure emit.
            pageStructureViewModel.pageId = dynamicPageStructure?.pageStructureUid
            observePageStructure()
            pageStructureViewModel.loadPageStructure()
        }else {
            loadComponents(categoryId)
        }
    }


    private fun updateExpressMode() {
        // Case-insensitive, so "NOW" or "now" turns express on, while "fresh" or a null id turns
        // it off.
        ExpressNowController.setExpress(categoryId?.run { equals("now",true) }?:false)
    }
    private fun sendCategoryAnalytics(
        context: Context?,
        categoryId: String?,
        category: String?
    ) {
        // Braze gets the category name only when the app language is English; in any other
        // language an empty name is sent with the id.
        val categoryNameInEnglish =
            if (utilsProvider.getLanguage() == LanguageProvider.getEnglishCode()) category else ""
        BrazeTracker()
            .trackCategoryClick(context, categoryId, categoryNameInEnglish)
    }

    private fun fetchCriteoAds() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            // Requests the "clp" placement, and a null category id is sent as an empty string.
            adtechViewModel.getCriteo("clp", mapOf("category" to categoryId.orEmpty()))
        }
    }

    private fun loadComponents(categoryId: String?) {
        if (::viewModel.isInitialized) {
            if (!isPreview) {
                viewModel.loadComponents(categoryId, PageStructureHelper.getFilterTypeKey(pageComponentType))
            } else {
                viewModel.loadCategoryComponents(categoryId, version)
            }
        }
    }

    private fun observeAppLifecycleChange() {
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so each switch to the foreground fetches ads
            // again for as long as the fragment lives, even across view recreation.
            AppLifecycleObserver.foregroundState.collectLatest {
                if (it) {
                    fetchCriteoAds()
                }
            }
        }
    }

    private fun observeCriteoAds() {
        if (FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")) {
            // distinctUntilChanged drops an emission that equals the previous one. A null response
            // still counts as loaded and gives an empty ad list, so the adapter can clear the ad
            // slots.
            adtechViewModel.criteoLiveData.distinctUntilChanged().observe(this, { response ->
                with(binding.clpMainRecyclerView.adapter as ComponentListAdapter) {
                    setCriteoData(
                        if (response != null) Pair(true, response.data)
                        else Pair(true, ArrayList()))
                    refreshTypedItems()
                }

            })
        }
    }

    private fun observeComponents() {
        if (::viewModel.isInitialized) {
            viewModel.getComponents().observe(this,
                {
                    renderComponents(it)
                })
        }
    }

    private fun observeNavigation() {
        if (::viewModel.isInitialized) {
            viewModel.getComponentsAvailableLiveData().observe(this,
                {
                    // With no components, this screen is closed and a fresh DorbeTorActivity
                    // is started with the false flag, categoryId and category.
                    if (!it) {
                        // The current activity is finished before the new one starts, and the new
                        // intent carries the false value it just received.
                        requireActivity().finish()
                        val intent = DorbeTorActivity.createIntent(
                            context,
                            it,
                            categoryId,
                            category
                        )
                        context?.startActivity(intent)
                    }
                })
        }
    }

    private fun observeLoadingState() {
        if (::viewModel.isInitialized) {
            // Observed with viewLifecycleOwner, unlike most observers here which use the fragment,
            // so it stops when the view is destroyed.
            viewModel.getNotSupportedLiveData().observe(viewLifecycleOwner,
                { isLoading -> toggleProgress(isLoading) })
        }
    }

    private fun toggleProgress(isLoading: Boolean) {
        // When the host is not a BaseActivity, the progress call does nothing.
        if (isLoading) {
        (activity as? BaseActivity)?.showProgress()
        }else{
            (activity as? BaseActivity)?.hideProgress()
        }
    }

    private fun observeTitle() {
        if (::viewModel.isInitialized) {
            viewModel.getCategoryNameLiveData().observe(this,
                {
                    (activity as DorbeTorActivity).setCategoryTitle(it)
                    // The cached category name is updated first, so the analytics call below sends
                    // the fresh name along with the unchanged id.
                    this.category = it
                    adapter.setScreenId(it)
                    adapter.setScreenType(AnalyticsEvents.getPageType(pageComponentType))
                    sendCategoryAnalytics(context, categoryId, category)
                })
        }
    }

    private fun observeFeed() {
        if (::viewModel.isInitialized) {
            viewModel.getFeedLiveData().observe(this,
                {
                    // A preview feed is always rendered with impressionsUpdated set to false.
                    renderComponents(Components(it, false))
                })
        }
    }

    private fun observePageStructure(){
        // The view model's own observation is started before its LiveData is watched; any
        // emission, whatever its value, triggers a component load.
        pageStructureViewModel.observePageStructure()
        pageStructureViewModel.pageStructureLiveData.observe(this){
            loadComponents(categoryId)
        }
    }

    private fun observeAddressChanges() {
        // Map-based addresses come through Rx streams that are kept in the base class's
        // disposables. The other path uses pageViewModel's LiveData, tied to the view lifecycle.
        if (addressViewModel.isAddressWithMapSupported()){
            disposables.add(
                AddressController.addressHasChangedPublishSubject
                    .observeOn(mSchedulerProvider.mainThread())
                    .subscribe {
                        (activity as BaseActivity).onAddressChanged()

                        // Ads and components are both fetched again, so the list and the ads match
                        // the new address.
                        fetchCriteoAds()
                        loadComponents(categoryId)
                    }
            )
            disposables.add(
                AddressController.loginOrRegisterLiveEvent
                    .observeOn(mSchedulerProvider.mainThread())
                    .subscribe {
                        // Only a true event opens the login screen, and a false one is ignored.
                        if (it) {
                            startActivity(Intent(requireActivity(),
                                LoginActivityV2.launchClass()
                            ))
                        }
                    }
            )
        }else {
            // Reacts only to a true value, so a false or null emission leaves the list as it is.
            pageViewModel.getSelectedAddressLiveData().observe(
                    this.viewLifecycleOwner,
                    { changed ->
                        if (changed == true) {
                            (activity as BaseActivity).onAddressChanged()

                            fetchCriteoAds()
                            loadComponents(categoryId)
                        }
                    })
        }
    }

    private fun renderComponents(components: Components) {
        // The first part is the page component and the second is the promotion flag, where null
        // counts as false.
        val component = components.component1()
        val isPromotion = components.component2()?:false
        // Rendering happens only while the view model reports not loading, and it then calls
        // setLoading(true), so later emissions are skipped for as long as isLoading() stays true.
        if (component != null && !viewModel.isLoading()) {
            viewModel.setLoading(true)
            (activity as? BaseActivity)?.hideProgress()
            if (component.pageComponents != null) {
                with(binding.clpMainRecyclerView.adapter as ComponentListAdapter) {
                    // The whole list is replaced and tagged with the category id; the callback
                    // given to show is passed on to the adapter here.
                    replaceComponents(
                        componentList = component.pageComponents as MutableList<PageComponent>,
                        pageId = categoryId,
                        callback = callback,
                        impressionsUpdated = isPromotion
                    )
                }
            }
            // Runs after every render, so the express flag matches categoryId even if onResume ran
            // before the data arrived.
            updateExpressMode()
        }
    }

    private fun stopRefreshing() {
        if (binding.swipeRefresh.isRefreshing) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Argument keys shared by show and initiView.
     */
    companion object {
        private const val CATEGORY_ID = "categoryId"
        private const val CATEGORY = "category"
        private const val CATEGORY_NAME = "categoryName"
        private const val PAGE_COMPONENTS_TYPE = "page_component_type"
        private const val IS_PREVIEW = "is_preview"
        private const val VERSION = "version"

        /**
         * Creates and adds the fragment. The arguments are packed into a bundle, while the
         * callback is set directly on the new instance and is not put in the bundle.
         */
        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
            categoryId: String?,
            categoryName: String?,
            callback: CategoryFilterCallback,
            pageComponentType: Int,
            isPreview: Boolean,
            version: String?
        ) {
            val fragment =
                PageComponentsFragment()
            val bundle = Bundle()
            bundle.putString(CATEGORY_ID, categoryId)
            bundle.putString(CATEGORY_NAME, categoryName)
            bundle.putInt(PAGE_COMPONENTS_TYPE, pageComponentType)
            bundle.putBoolean(IS_PREVIEW, isPreview)
            bundle.putString(VERSION, version)
            fragment.arguments = bundle
            fragment.callback = callback
            FragmentNavigator.addFragment(fragmentManager, fragment, containerId, 0, 0, null)
        }
    }
}
