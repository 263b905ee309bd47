/*
 * Shows a page's child components in a Compose view inside a list item and keeps the SHARE_POINTS
 * tile's title and subtitle in step with club points data. Children come either straight from the
 * bound PageComponent or from the view model's fetch. They arrive through
 * pageChildComponentsLiveData, are written into the components Compose state, handed to the
 * PromotionTracker and scanned for the SHARE_POINTS entry. Points observers on myClubViewModel
 * store the label and amount in shared preferences and re-render that tile. Injection must fill
 * the lateinit view models, and onViewHolderReady must assign components, before a list reaches
 * the observer or the Compose content reads it.
 */
package veltevio

import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import appnavigation.compose.AppNavigationCompose
import components.binding.ComposeViewInteropBinding
import app.address.AddressUtils
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.country.CountryConfigHelper
import banner.BannerModule
import javax.inject.Inject
import app.analytics3.AnalyticsTracker as JourneyParamsBuilder
import app.ui.util.LocalizedStrings
import app.myclub.MyClubViewModel
import app.navigation.DeepLinkNavigator
import viewmodel.AppNavigationStateViewModel
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.analytics2.ComponentLinkResolver
import app.analytics2.PromotionTracker
import wishlist.WishListViewModel

/**
 * Uses the compose_view_interop layout. screenType is kept as a property because click analytics
 * and the tracker read it again after construction.
 */
class VelteVioViewHolder(parent: ViewGroup, private val screenType: String, screenName: String?) :
    PromotionTrackingAdapter<WishListViewModel>(
        R.layout.compose_view_interop,
        parent,
        screenType,
        screenName
    ) {
    /**
     * Built once per holder from the parent's context and reused for every list this holder
     * receives.
     */
    private var componentAdapter: PromotionTracker

    @Inject
    lateinit var myClubViewModel: MyClubViewModel

    @Inject
    lateinit var appNavigationStateViewModel: AppNavigationStateViewModel
    /**
     * Set on each bindComponent from the page component; it decides whether the Compose content is
     * enabled.
     */
    private var componentType: String? = null
    lateinit var binding: ComposeViewInteropBinding
    lateinit var components: MutableState<List<PageChildComponent>>
    /**
     * Nothing in this class sets this back to false, so a holder loads points at most once, even
     * after it is bound to another page.
     */
    private var sharePointsRequested = false

    /**
     * The Compose lambda reads components and appNavigationStateViewModel when it composes, not
     * here in the constructor.
     */
    init {
        componentAdapter = PromotionTracker(parent.context)

        viewModel.observeComponents()
        setupItemView(itemView)
    }

    private fun requestRefresh() {
        viewModel.fetchFromDb()
    }

    private fun isVersionV2(): Boolean {
        // Gives true only for exactly "V2". For example, null, "", "V1" and "v2" all give false.
        return !componentType.isNullOrEmpty() && componentType != "V1" && componentType == "V2"
    }

    private fun observeComponents() {
        // Null emissions are skipped. Each non-null list replaces the Compose state first, and
        // then the SHARE_POINTS tile is adjusted, points are loaded once and the tracker gets the
        // list.
        viewModel.pageChildComponentsLiveData.observe(
            this,
            Observer { resource: List<PageChildComponent>? ->

                resource?.let {
                    components.value = it
                    updateSharePointsComponent(it)
                    fetchSharePointsData(it)
                    bindQuickLinks(it)
                }

            }
        )
    }

    private fun observeStoreAndLanguage() {
        myClubViewModel.pointsData.observe(this, Observer { points: String? ->
            myClubViewModel.getSharedPreferences().pointsLabel = points

        })

        // Only a new converted amount re-renders the tile. A new label alone is stored and shows
        // up on the next render.
        myClubViewModel.convertedPointsData.observe(this, Observer { amount: String? ->
            myClubViewModel.getSharedPreferences().pointsAmount = amount
            // New converted points re-render the share-points tile with the current list.
            updateSharePointsComponent(components.value)

        })

    }


    // Loads the points once, as soon as a SHARE_POINTS component shows up
    private fun fetchSharePointsData(components: List<PageChildComponent?>?) {
        if (components == null) return
        val component: PageChildComponent? =
            components.find { "SHARE_POINTS" == it?.type }
        // Lists without a SHARE_POINTS entry leave the flag unset, so a later list that has one
        // still triggers the load.
        if (component != null && !sharePointsRequested) {
            sharePointsRequested = true
            with(myClubViewModel) {
                loadPoints(
                    this.getSharedPreferences().tryToGetStoreID(),
                    this.getSharedPreferences().getCurrentLanguage()
                )
            }
        }
    }

    // Passes the quick links and their screen context to the tracker
    private fun bindQuickLinks(components: List<PageChildComponent>) {
        // The fields are remapped: screenName becomes the item name, the view model's uid becomes
        // the categories, and extraParam becomes the screen name. The position is the adapter
        // position at the time of emission.
        componentAdapter.setComponents(components)
        componentAdapter.setItemName(this.screenName)
        componentAdapter.setCategories(viewModel.uid)
        componentAdapter.setScreenName(viewModel.extraParam)
        componentAdapter.setPromotionType("quick_links")
        componentAdapter.setScreenType(this.screenType)
        componentAdapter.setPosition(adapterPosition)

    }




    @SuppressLint("SetTextI18n")
    private fun updateSharePointsComponent(components: List<PageChildComponent>?) {
        if (components == null) return
        val gatewayPoints: String? = myClubViewModel.getSharedPreferences().pointsAmount
        val pageComponent: PageChildComponent? =
            components.find { "SHARE_POINTS" == it.type }
        // The tile is mutated in place, so the same object in the state list changes. If there is
        // no SHARE_POINTS entry, every ?. assignment below does nothing.
        pageComponent?.isLoggedIn = myClubViewModel.featureEnabled

        // When the feature is off, the tile only gets the login/register subtitle.
        if (!(myClubViewModel.featureEnabled)) {
            pageComponent?.subtitle = (
                LocalizedStrings.getLocalizedString(
                    binding.root.context,
                    BaseR.string.login_slash_register
                )
            )
        } else {
            // Reads the linked-card flag fresh from preferences on each render instead of using
            // myClubViewModel.hasClubCard.
            val hasCard = myClubViewModel.getSharedPreferences().isClubCardLinked()
            if (!hasCard) {
                // The existing title is kept when titleLoggedIn is null or empty.
                if (pageComponent?.titleLoggedIn.isNullOrEmpty() == false) {
                    pageComponent?.title = pageComponent?.titleLoggedIn
                }
                if (myClubViewModel.loggedIn) {
                    pageComponent?.subtitle = (
                        LocalizedStrings.getLocalizedString(
                            binding.root.context,
                            BaseR.string.join_share
                        )
                    )


                } else {
                    pageComponent?.subtitle = (
                        LocalizedStrings.getLocalizedString(
                            binding.root.context,
                            BaseR.string.subscribe
                        )
                    )
                }

            } else if (!gatewayPoints.isNullOrEmpty()) {
                // For example, a label "120" gives "120 " followed by the localized point label,
                // and the subtitle becomes the currency code, a space and the formatted amount.
                pageComponent?.title =
                    myClubViewModel.getSharedPreferences().pointsLabel + " " + LocalizedStrings.getLocalizedString(
                        binding.root.context, BaseR.string.point_label
                    )
                pageComponent?.subtitle = (
                    CountryConfigHelper.getCurrencyCode2()
                        .toString() + " " + AddressUtils.formatAmount(binding.root.context, gatewayPoints)
                )
            }
        }
        // Writes the list back into the Compose state after the in-place edits.
        this.components.value = components
    }

    protected fun loadContent() {

        viewModel.loadComponents()
    }

    private fun triggerAnalytics(visible: List<Int>, half: List<Int>) {

        // Forwards both index lists from the composable's onItemViewed to the tracker unchanged.
        componentAdapter.trackVisibleItems(visible, half)
    }


    fun navigate(component: PageChildComponent?, clickType: Int) {
        // A null component sends no analytics and does not navigate.
        if (component != null) {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                clickType,
                listOf(component),
                "quick_links"
            )

                // The action is the component name plus "_clicked", for example "offers_clicked".
                // screenType fills both the first and the last argument.
                val event = AnalyticsEvents.interactionEvent(
                    screenType,
                    "fyc_icon_interaction",
                    component.name+"_clicked",
                    appNavigationStateViewModel.getDeliveryMode(),
                    CountryConfigHelper.getCountryConfig()?.defaultCity,
                    appNavigationStateViewModel.getStoreId(),
                    appNavigationStateViewModel.getCartCount().toString(),
                    appNavigationStateViewModel.getLanguage(), screenType
                )
                // Journey parameters are merged only when the event has a params map.
                event.params?.putAll(
                    JourneyParamsBuilder.buildJourneyParams(
                        appNavigationStateViewModel.preferences
                    )
                )
                AnalyticsTracker.getInstance(parent.context)
                    .trackEvent(event)


            val link = ComponentLinkResolver.getComponentLink(component)
            // A component whose link resolves to null is tracked but does not navigate.
            if (link != null) {
                DeepLinkNavigator.navigate(link)
            }
        }
    }

    override fun bindComponent(
        componentId: String,
        parentId: String?,
        pageComponent: PageComponent?,
        loadData: Boolean,
    ) {
        componentType = pageComponent?.getComponentType()

        viewModel.selectedComponent = pageComponent
        // With no inline children, the holder falls back to fetching through bindData. Otherwise
        // the children are published directly and no fetch or load is started.
        if (pageComponent == null || pageComponent.pageChildComponents.isNullOrEmpty()) {
            bindData(componentId, parentId, loadData)
        } else {
            viewModel.setIdentifiers(componentId, parentId)

            pageComponent?.pageChildComponents?.let { viewModel.publishComponents(it) }
        }
    }

    override fun bindData(componentId: String, parentId: String?, loadData: Boolean) {
        // The identifiers are stored before fetchFromDb and loadComponents are called.
        // loadComponents runs only when loadData is true.
        viewModel.setIdentifiers(componentId, parentId)

        requestRefresh()
        if (loadData) loadContent()
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        // Member injection fills myClubViewModel and appNavigationStateViewModel. Both are
        // lateinit, so reading them before this runs throws.
        viewHolderComponent.bannerComponent(BannerModule())
            .inject(this)
    }


    override fun onViewHolderReady() {
        observeComponents()
        // This must be assigned before the observer delivers a list or the Compose content reads
        // components, because both access this lateinit state.
        components  = mutableStateOf(emptyList())

        // These flags drive the branches in updateSharePointsComponent. featureEnabled comes from
        // the share toggle, while subscribed comes from the "cashback" toggle.
        myClubViewModel.subscribed = FeatureToggleHelperImp.isFeatureSupported("cashback")
        myClubViewModel.loggedIn = myClubViewModel.getSharedPreferences().isLoggedIn()
        myClubViewModel.featureEnabled = FeatureToggleHelperImp.isShareSupported()
        myClubViewModel.hasClubCard = myClubViewModel.getSharedPreferences().isClubCardLinked()
        observeStoreAndLanguage()
    }

    override fun setupItemView(view: View) {
        // The !! throws if the root view has no data binding attached.
        binding =
            DataBindingUtil.getBinding(itemView.getRootView())!!
        binding.composeView.setContent {
            // enabled is computed from componentType when the content composes, so a later change
            // of type does not by itself update it.
            AppNavigationCompose(
                navigate = ::navigate,
                list = components,
                stateViewModel = appNavigationStateViewModel,
                onItemViewed = ::triggerAnalytics,
                enabled = isVersionV2(),
            )
        }
    }


}
