/*
 * Renders an ad card with a header (title, see-all link, icon) inside a promotion list, backed by
 * CriteoComponentsViewModel. bindComponent uses child components that come with the page component
 * directly, after the view model decorates them. Without child components it falls back to
 * bindData, which sets the identifiers, observes pageChildComponentsLiveData and can reload, so
 * the card is drawn when the LiveData emits. In both paths bindComponents shows or hides the card
 * depending on whether the first child has banner type 2. Impressions are deduplicated through the
 * trackedNames set that setCriteoData supplies, so that set has to be provided before impressions
 * can be recorded.
 */
package ads.monetization

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.criteo.CriteoData
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.CriteoUtils as ShipmentCardParams
import app.cms.criteo.CriteoComponentsViewModel
import components.binding.GoogleAdsItemBinding
import banner.BannerModule
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder

/**
 * View holder used to render an advertisement card
 */
class GoogleAdsItemViewHolder(parent: ViewGroup, screenType: String) : PromotionTrackingAdapter<CriteoComponentsViewModel>(R.layout.layout_google_ads_monetization_item, parent, screenType) {

    private lateinit var binding: GoogleAdsItemBinding
    var screenId: String? = null

    override fun setupItemView(view: View) {
        // If no binding is attached to the root view, binding stays uninitialized and later uses
        // of binding throw.
        DataBindingUtil.getBinding<GoogleAdsItemBinding>(itemView.rootView)?.let {
            binding = it
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun bindData(id: String, name: String?, shouldRefresh: Boolean) {
        viewModel.setIdentifiers(id, name)
        observeComponents()
        // Without shouldRefresh, the card waits for whatever the view model already has or emits
        // later.
        if (shouldRefresh)
            refresh()
    }

    private fun observeComponents() {
        // The guard attaches at most one observer, so repeated binds do not stack callbacks; a
        // null emission is ignored.
        if(!viewModel.pageChildComponentsLiveData.hasObservers()){
            viewModel.pageChildComponentsLiveData.observe(this, Observer { pageChildComponents ->
                pageChildComponents?.let {
                    bindComponents(it)
                }
            })
        }
    }

    /**
     * Binds the advertisement card from the child components of [component],
     * or binds the page ids and observes the components when it has none
     * @param id component id
     * @param name component name
     * @param component Component metadata for this advertisement card itself
     * @param shouldRefresh Whether to refresh the components
     */
    override fun bindComponent(
        id: String,
        name: String?,
        component: PageComponent?,
        shouldRefresh: Boolean
    ) {
        // This is set first because showItemView reads selectedComponent for the see-all link and
        // icon.
        viewModel.selectedComponent = component
        val pageChildComponents = component?.pageChildComponents
        // A component whose child list is null or empty takes the LiveData path through bindData.
        if (pageChildComponents.isNullOrEmpty()) {
            bindData(id, name, shouldRefresh)
        } else {
            viewModel.setIdentifiers(id, name)
            val filteredComponents = viewModel.decorateComponents(pageChildComponents)
            bindComponents(filteredComponents)
        }
    }

    private fun bindComponents(pageChildComponents: List<PageChildComponent>?) {

        val pageChildComponent: PageChildComponent? = pageChildComponents?.getOrNull(0)

        // Only the first child decides; any other banner type, or no child at all, collapses the
        // card.
        if(pageChildComponent == null || pageChildComponent.bannerType != 2){
            hideItemView()
        }else{
            showItemView()

            //Load Image
            ImageUtils.loadImageRoundedCorner(
                binding.root.context,
                pageChildComponent.criteo?.imageUrl ?: "",
                binding.adImage,
                4,
                mapOf("component_id" to pageChildComponent.id, "image_url" to pageChildComponent.criteo?.imageUrl)
            )

            //Setup Click
            binding.adImage.setOnClickListener { view ->
                onAdClicked(pageChildComponent, view)
            }

            //TrackVisibility
            trackImpression(pageChildComponent)
        }
    }

    private fun onAdClicked(pageChildComponent: PageChildComponent, view: View) {
        pageChildComponent.criteo?.let { criteoData ->
            ShipmentCardParams.trackClick(criteoData)
            criteoData.ctaUrl?.let { deepLink ->
                DeepLinkNavigator.navigate(deepLink, isPotentialPromotional = true)
            }
        }
    }

    private fun hideItemView() {
        // A zero size together with GONE removes the card's space; the header is still bound, with
        // the see-all link and the icon cleared.
        itemView.visibility = View.GONE
        itemView.layoutParams = itemView.layoutParams.apply {
            width = 0
            height = 0
        }

        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
        HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
    }

    private fun showItemView() {
        itemView.visibility = View.VISIBLE
        itemView.layoutParams = itemView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
        val component = viewModel.selectedComponent
        // The see-all link uses the component's viewAll value and the resolved link; a tap goes to
        // onViewAllClicked.
        HomeSegmentationBinder.bindViewAll(
            binding.cmsSeeAllTextView,
            component?.viewAll,
            ComponentLinkResolver.getViewAllLink(component),
            ::onViewAllClicked
        )
        HomeSegmentationBinder.bindImage(binding.cmsIcon, component?.iconUrl)
    }

    private fun onViewAllClicked(url: String) {
        val componentBusinessCode = viewModel.selectedComponent?.componentTemplate?.uid
        // The click is logged with the component template uid and extraParam before navigating.
        logSeeAllClick(componentBusinessCode, viewModel.extraParam)
        DeepLinkNavigator.navigate(url)
    }

    private fun trackImpression(pageChildComponent: PageChildComponent?) {
        val trackedCriteo = trackedNames
        val criteoData = pageChildComponent?.criteo
        val criteoTrackingObj = criteoData?.trackingUrlObj

        // No impression is recorded while trackedNames is null or when the criteo data has no
        // trackingUrlObj. If the set already holds id "a", binding child "a" again records
        // nothing.
        if(trackedCriteo != null && !trackedCriteo.contains(pageChildComponent?.id) && pageChildComponent != null && criteoTrackingObj != null){
            // The id is added before the impression call, so a later bind of the same id is
            // skipped.
            trackedNames?.add(pageChildComponent.id)
            pageChildComponent.criteo?.let {
                ShipmentCardParams.trackImpression(it)
            }
        }
    }

    override fun onViewHolderReady() {
        // The view model starts listening for loaded components before the holder observes them;
        // observeComponents here does nothing if an observer is already attached.
        viewModel.observeComponents()
        observeComponents()
    }

    protected fun refresh() {
        // The result arrives through pageChildComponentsLiveData and reaches bindComponents
        // through the observer.
        viewModel.loadComponents()
    }

    /**
     * Sets the ids of already tracked impressions and passes the criteo data to the view model
     */
    fun setCriteoData(
        criteoData: Pair<Boolean?, List<CriteoData>?>,
        criteoTrackingIds: MutableSet<String?>
    ) {
        // The caller's set is stored as a reference, so ids added in trackImpression are visible
        // to every holder and caller sharing it.
        trackedNames = criteoTrackingIds
        viewModel.setCriteoResult(criteoData)
    }
}
