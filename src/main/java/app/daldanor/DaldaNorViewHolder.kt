/*
 * Shows a Compose list of page child components inside a list item and logs its impressions,
 * clicks and coupon taps. Data arrives either embedded in the bound PageComponent, which
 * bindComponent publishes straight to the view model, or through bindData, which triggers a
 * database fetch and, for products, a further load. Observers registered in onViewHolderReady push
 * each non-null list into the components state that the Compose content reads, and empty it while
 * loading. The init block binds the view and sets the content, which reads components when it
 * composes and so relies on onViewHolderReady having assigned it.
 */
package app.daldanor

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.DataBindingUtil
import app.analytics2.ComponentLinkResolver
import app.analytics3.AnalyticsTracker
import app.daldanor.compose.showDaldaNor
import app.navigation.DeepLinkNavigator.DeepLinkRouter
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.pagecomponent.ComponentFactory
import banner.BannerModule
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.ComposeViewInteropBinding
import pagecomponents.ComponentListViewModel

class DaldaNorViewHolder(
    parent: ViewGroup,
    screenType: String,
    extraParam: String?
) : PromotionTrackingAdapter<ComponentListViewModel>(
    R.layout.compose_view_interop,
    parent,
    screenType,
    extraParam
) {


    init {
        viewModel.observeComponents()
        setupItemView(itemView)
    }

    private fun reloadViewModel() {
        viewModel.fetchFromDb()
    }

    lateinit var binding: ComposeViewInteropBinding
    /**
     * Shared Compose state: the observers write it and the showDaldaNor content reads it. It is
     * assigned in onViewHolderReady.
     */
    lateinit var components: MutableState<List<PageChildComponent>>

    private val screenType12: String = screenType

    private fun trackEvent(eventName: String, couponName: String?) {
        // A null coupon name is sent as an empty string.
        AnalyticsTracker.trackHomeEvent(binding.root.context,eventName, couponName?:"")
    }

    private fun logDaldaNorEvent(couponName: String) {
        trackEvent("first_user_coupon_banner_clicked", couponName)
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                // Clearing the list while loading keeps stale items off screen until the new list
                // arrives.
                components.value = emptyList()
            }
        }
        viewModel.pageChildComponentsLiveData.observe(this) { components ->
            if (components != null) {
                // Update the UI with the fetched components
                this.components.value = components
                // An impression is logged for every non-null list the LiveData emits, so a
                // repeated emission logs again.
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    false,
                    components
                )
            }
        }
    }

    protected fun loadData() {

        viewModel.loadComponents() // Initiate the data fetching process
    }

    fun navigate(component: PageChildComponent?, position: Int) {
        // A null component is ignored, so nothing is logged and no navigation happens.
        component?.let {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                position,
                listOf(it),
                "quick_links"
            )
            val link = ComponentLinkResolver.getComponentLink(component)
            // Navigation happens only when the resolver returns a link, but the click above is
            // logged either way.
            link?.let {
                DeepLinkRouter.navigate(link)
            }
        }
    }


    override fun bindComponent(
        id: String, extraParam: String?, component: PageComponent?, isProduct: Boolean
    ) {
        viewModel.selectedComponent = component
        // Null children and an empty list both take the fetch path. For example, a component with
        // zero children calls bindData, while one with three children publishes those three
        // directly.
        if (component?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, extraParam, isProduct)
        } else {
            viewModel.setIdentifiers(id, extraParam)
            component?.pageChildComponents?.let { viewModel.publishComponents(it) }

        }
    }


    override fun bindData(id: String, extraParam: String?, isProduct: Boolean) {
        viewModel.setIdentifiers(id, extraParam)
        reloadViewModel()
        // The database fetch always runs, and loadComponents is added only for products.
        if (isProduct) {
            loadData()
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    public override fun onViewHolderReady() {

        observeViewModel()
        // Each call resets the shared state to an empty list.
        components = mutableStateOf(emptyList())

    }

    override fun setupItemView(view: View) {
        // The !! makes a failed bind throw here rather than later, wherever binding is used.
        binding = DataBindingUtil.bind<ComposeViewInteropBinding>(itemView.rootView)!!

        binding.composeView.setContent {
            // Item clicks route to navigate with the item and its position, and logGa receives a
            // coupon name to log as the coupon-click event.
            showDaldaNor(
                navigate = { component, position -> navigate(component, position) },
                list = components,
                logGa = {
                    logDaldaNorEvent(it)

                }
            )

        }

    }
}
