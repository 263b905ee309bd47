/*
 * Shows a CMS page component as a header over a list of child tiles; subclasses choose only the
 * layout manager. Binding fills the view model either with the children embedded in the component
 * or from storage, with a network load on refresh. Once the holder is ready, each non-null list
 * the view model publishes redraws the header, icon and tiles and logs an impression.
 * setupItemView must set the binding before the observer's first emission, since the observer
 * draws into it.
 */
package app.cms.pagecomponent

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import banner.BannerModule
import com.jalladex.cms.feature.fourinone.adapter.FourInOneComponentAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.CmsRecyclerBinding
import pagecomponents.ComponentListViewModel
import ui.ItemClickListener

/**
 * A CMS component shown as its header over the tiles of its child components (image and title
 * each), laid out by [createLayoutManager]. The children come embedded in the page component, or
 * are loaded by the component id when it has none. A tap on a tile follows the tile's link.
 */
abstract class ChildTilesComponentHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    PromotionTrackingAdapter<ComponentListViewModel>(
        R.layout.banner_page_component_recycler_view_item,
        parent,
        screenType,
        extraParam
    ), ItemClickListener<PageChildComponent?> {

    /**
     * Set in setupItemView; reading it earlier throws, because it is lateinit.
     */
    lateinit var binding: CmsRecyclerBinding

    protected abstract fun createLayoutManager(view: View): RecyclerView.LayoutManager

    override fun bindComponent(uid: String, extraParam: String?, pageComponent: PageComponent?, reload: Boolean) {
        // The component is stored first, so the observer takes its header from it whichever path
        // runs below.
        viewModel.selectedComponent = pageComponent
        val children = pageComponent?.pageChildComponents
        if (children.isNullOrEmpty()) {
            // No embedded children: the children come from storage instead, and reload decides
            // whether the network is asked as well.
            bindData(uid, extraParam, reload)
        } else {
            viewModel.setIdentifiers(uid, extraParam)
            // Embedded children are published directly, with no database or network load.
            viewModel.publishComponents(children)
        }
    }

    override fun bindData(id: String, type: String?, refresh: Boolean) {
        viewModel.setIdentifiers(id, type)
        // Stored children are read every time; loadComponents runs only on refresh.
        viewModel.fetchFromDb()
        if (refresh) viewModel.loadComponents()
    }

    override fun onViewHolderReady() {
        viewModel.observeComponents()
        viewModel.pageChildComponentsLiveData.observe(this, Observer { components ->
            if (components != null) {
                val component = viewModel.selectedComponent
                // Without a component header, extraParam is used as the title.
                bindTitle(binding.cmsTitleTextView, component?.header ?: viewModel.extraParam)
                bindViewAll(binding.cmsSeeAllTextView, component?.viewAll, ComponentLinkResolver.getViewAllLink(component)) {
                    logSeeAllClick(component?.componentTemplate?.uid, viewModel.extraParam)
                    DeepLinkNavigator.navigate(it)
                }
                bindImage(binding.cmsIcon, component?.iconUrl)
                (binding.cmsRecyclerView.adapter as FourInOneComponentAdapter).setItems(components)
                logImpressionEvent(viewModel.uid, viewModel.extraParam, false, components)
            }
        })
    }

    override fun onItemClick(v: View, item: PageChildComponent?, position: Int) {
        // A null tile is ignored: nothing is logged or opened.
        if (item == null) return
        logClickEvent(viewModel.uid, viewModel.extraParam, false, position, listOf(item))
        // A tile without a resolvable link is still logged but opens nothing.
        ComponentLinkResolver.getComponentLink(item)?.let { DeepLinkNavigator.navigate(it) }
    }

    override fun injectComponent(component: ComponentFactory) {
        component.bannerComponent(BannerModule()).inject(this)
    }

    override fun setupItemView(itemView: View) {
        // !! fails at once if the item view is not the expected data-binding layout.
        binding = DataBindingUtil.bind<CmsRecyclerBinding>(itemView)!!
        binding.cmsRecyclerView.layoutManager = createLayoutManager(itemView)
        binding.cmsRecyclerView.adapter = FourInOneComponentAdapter(this)
    }
}
