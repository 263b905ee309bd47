/*
 * Shows one promotional brand tile on a page: the title and subtitle, background colour and
 * rounded image of the first child component, plus a section header with a title, an icon and a
 * "view all" link. bindComponent stores the page component in the view model. If the component
 * already carries children, it publishes them directly. Otherwise it sets identifiers, reloads
 * and, when asked, loads from the view model. onViewHolderReady subscribes to the children
 * LiveData and the loading state, and both callbacks write through the binding found in
 * setupItemView. They also read the stored selectedComponent, so it must be set before data
 * arrives.
 */
package brandlogo

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.cms.criteo.CriteoComponentsViewModel
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R as StyleR
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.R as BaseR
import com.cysanex.base.utils.ImageUtils
import components.binding.PageComponentBrandLogoBinding
import banner.BannerModule
import ui.ItemClickListener

class BrandLogoComponent(
    parent: ViewGroup,
    screenType: String,
    skuUid: String?
) : PromotionTrackingAdapter<CriteoComponentsViewModel>(R.layout.page_component_brand_logo, parent, screenType, skuUid), ItemClickListener<PageChildComponent?> {

    private lateinit var binding: PageComponentBrandLogoBinding

    override fun bindComponent(
        pageId: String,
        sectionId: String?,
        pageComponent: PageComponent?,
        reload: Boolean
    ) {
        // Stored first because the observer later reads its iconUrl, viewAll and template uid for
        // the header and click logging.
        viewModel.selectedComponent = pageComponent
        // A null component or an empty child list falls back to fetching through bindData;
        // otherwise the inline children are pushed without any load.
        if(pageComponent?.pageChildComponents.isNullOrEmpty()) {
            bindData(pageId, sectionId, reload)
        }else{
            viewModel.setIdentifiers(pageId, sectionId)
            pageComponent?.pageChildComponents?.let{ viewModel.publishComponents(it)    }
        }

    }

    override fun setupItemView(view: View) {
        // The binding is looked up on the item's root view rather than inflated here, and it is
        // assigned only when found; the observer callbacks depend on it.
        DataBindingUtil.findBinding<PageComponentBrandLogoBinding>(itemView.rootView)?.let { binding = it }

    }

    override fun bindData(pageId: String, sectionId: String?, reload: Boolean) {
        viewModel.setIdentifiers(pageId, sectionId)
        // reload() runs on every bind; loadComponents is triggered only when the caller passes
        // reload = true.
        reloadData()
        if(reload) {
            loadComponent()
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onViewHolderReady() {

        // The view model starts observing before this holder subscribes to its LiveData below.
        viewModel.observeComponents()
        observeCmsComponents()
        observeEmptyState()
    }



    /**
     * Item clicks are deliberately ignored.
     */
    override fun onItemClick(v: View, data: PageChildComponent?, position: Int) {
        //NA
    }

    private fun observeCmsComponents(){
        viewModel!!.pageChildComponentsLiveData.observe(this, Observer { editorialComponents ->
            if(editorialComponents!=null) {
                // A null emission changes nothing, while an empty list clears the header and hides
                // the tile.
                if(editorialComponents.isNotEmpty()) {

                    HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
                    HomeSegmentationBinder.bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)
                    HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView,
                        viewModel!!.selectedComponent?.viewAll,
                        ComponentLinkResolver.getViewAllLink(viewModel!!.selectedComponent), ::onViewAllClicked)

                    binding.backgroundView.visibility = View.VISIBLE

                    // Only the first child is rendered; any further children in the list are not
                    // shown.
                    binding.titleTextView.text=editorialComponents.firstOrNull()?.title

                    binding.backgroundView.setBackgroundColor(
                        ViewUtils.colorFromString(editorialComponents.firstOrNull()?.backgroundColor, StyleR.color.color_F4F4F4)
                    )

                    binding.subtitleTextView.text=editorialComponents.firstOrNull()?.subtitle
                    // The corner radius comes from the radius8 dimension, and the map passes the
                    // component id and image URL alongside the image request.
                    ImageUtils.loadImageRoundedCorner(binding.root.context, editorialComponents.firstOrNull()?.media, binding.cmsImage, binding.root.resources.getDimensionPixelSize(BaseR.dimen.radius8), mapOf(
                        "component_id" to editorialComponents?.firstOrNull()?.id,
                        "image_url" to editorialComponents?.firstOrNull()?.media
                    ))

                 }else{
                    binding.backgroundView.visibility = View.GONE
                    HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                    HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                    HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)

                }
            }
        })
    }


    private fun observeEmptyState(){
        // Any loading-state emission, whatever its value, clears the header and hides the tile, so
        // success must be shown again by a later children emission.
        viewModel!!.loadingState.observe(this, Observer {
            HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
            HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
            HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)

            binding.backgroundView.visibility = View.GONE
        })
    }

    private fun reloadData() {
        viewModel!!.reload()
    }



    private fun onViewAllClicked(link: String) {
        // The template uid and extra parameter are logged before the deep link is opened.
        logSeeAllClick(viewModel!!.selectedComponent?.componentTemplate?.uid, viewModel.extraParam)
        DeepLinkNavigator.navigate(link)
    }

    fun loadComponent() {
        viewModel?.loadComponents()
    }
}
