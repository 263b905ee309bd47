/*
 * Shows a page component's children as a carousel in a Compose view inside a list row.
 * bindComponent publishes children already attached to the component, or falls back to bindData,
 * which reads cached data and optionally triggers a load. onViewHolderReady starts observing the
 * view model's child list. Each non-empty emission sets Compose content from the children's mobile
 * CTA URLs, and an empty one hides the view. Child taps are tracked and opened as deep links, and
 * the view-all action opens a resolved link after logging.
 */
package brivovel

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.analytics2.AnalyticsEvents
import app.analytics2.ComponentLinkResolver
import app.compose.ComponentBinder
import app.compose.BrivoVel
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.widget.hide
import app.widget.show
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.InStoreComposeBinding
import banner.BannerModule
import pagecomponents.ComponentListViewModel
import session.AppSession
import analytics.AnalyticsTracker
import ui.ItemClickListener

class BrivoVelViewHolder(parent: ViewGroup, private val screenType: String) : PromotionTrackingAdapter<ComponentListViewModel>(R.layout.page_component_compose_view_item, parent, screenType), ItemClickListener<PageChildComponent?>, ComponentBinder {
    private lateinit var binding: InStoreComposeBinding


    override fun setupItemView(view: View) {
        // binding is assigned only when bind returns non-null, and refreshCompose and observeDB
        // read it later, so this setup has to run before them.
        DataBindingUtil.bind<InStoreComposeBinding>(itemView.rootView)?.let {
            binding = it
        }
    }

    private fun refreshCompose() {
        with(binding.composeViewInStore) {
            hide()
        }
    }

    private fun trackComponentClick(component: PageChildComponent?) {
        // A type containing the city marker gets the first event name; every other case gets the
        // second, including a null component or a null type.
        val eventName = if (component?.type?.contains("CARREFOUR_CITY") == true) "c4city_clicked" else "scan_go_clicked"

        val tracker = AnalyticsTracker.getInstance(AppSession.getContext())
        // The reported position is one-based, so the first row is sent as 1.
        val event = AnalyticsEvents.buildHomeEvent(eventName, AnalyticsEvents.buildListKey(viewModel.uid, component?.id, adapterPosition + 1, viewModel.extraParam))
        tracker.trackEvent(event)
    }

    private fun observeDB() {
        // The observer is tied to this holder as lifecycle owner; a null list is ignored, while an
        // empty list hides the carousel.
        viewModel.pageChildComponentsLiveData.observe(this) {
            it?.let {
                if (it.isNotEmpty()) {
                    with(binding.composeViewInStore) {
                        show()
                        // Only children with a non-null ctaUrlMobile contribute, so three children
                        // with one null URL give two URIs; empty strings are still added.
                        val uris: ArrayList<String> = arrayListOf()
                        for (item in it) {
                            item.ctaUrlMobile?.let { uri ->
                                uris.add(
                                    uri
                                )
                            }
                        }
                        // This holder is passed in as both ItemClickListener and ComponentBinder,
                        // and onViewAllClicked is passed as the see-all callback.
                        setContent {
                            BrivoVel(
                                uris,
                                false,
                                this@BrivoVelViewHolder,
                                title = viewModel.selectedComponent?.header,
                                viewModel.selectedComponent?.viewAll,
                                onSeeAllClicked = this@BrivoVelViewHolder::onViewAllClicked,
                                iconUrl = viewModel.selectedComponent?.iconUrl
                            )
                        }
                    }
                } else {
                    refreshCompose()
                }
            }
        }
    }

    private fun onBindComposeView() {
        // Only hides the Compose view; content set by an earlier emission is not cleared here.
        refreshCompose()
    }

    private fun onViewAllClicked() {
        // Logging and navigation both happen only when a view-all link resolves; a null link makes
        // the tap do nothing.
        val deepLink = ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent)
        deepLink?.let {
            logSeeAllClick(
                viewModel.selectedComponent?.componentTemplate?.uid,
                viewModel.extraParam
            )
            DeepLinkNavigator.navigate(deepLink)
        }

    }

    fun loadContent() {
        viewModel.loadComponents()
    }

    fun showContent() {
        viewModel.fetchFromDb()
    }

    override fun onItemClick(v: View, item: PageChildComponent?, position: Int) {
        item?.let {
            trackComponentClick(item)
            // Tracking runs for any non-null item, but navigation is skipped when the CTA URL is
            // null or empty.
            it.ctaUrlMobile?.takeIf { it.isNotEmpty() }?.let { ctaUrlMobile ->
                DeepLinkNavigator.navigate(ctaUrlMobile)
            }
        }
    }


    override fun bindComponent(id: String, title: String?, component: PageComponent?, shouldLoad: Boolean) {
        viewModel.selectedComponent = component

        // A null component or one without children takes the cached-data path; otherwise its
        // children are published directly and no load is requested.
        if (component?.pageChildComponents.orEmpty().isEmpty()) {
            bindData(id, title, shouldLoad)
        } else {
            viewModel.setIdentifiers(id, title)
            component?.pageChildComponents?.let {
                viewModel.publishComponents(it)
            }
        }
    }

    override fun bindData(id: String, title: String?, shouldLoad: Boolean) {
        viewModel.setIdentifiers(id, title)
        showContent()
        // The cached read always runs, and a fresh load is started only when shouldLoad is true.
        if (shouldLoad) {
            loadContent()
        }
    }

    override fun openProductUri(productUri: String) {
        DeepLinkNavigator.navigate(productUri)
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onAttached() {
        super.onAttached()

        // Clearing observers owned by this holder keeps a later observeDB call from adding a
        // second observer beside an old one.
        viewModel.pageChildComponentsLiveData.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
    }

    override fun onViewHolderReady() {
        viewModel.observeComponents()
        observeDB()
        onBindComposeView()
    }
}
