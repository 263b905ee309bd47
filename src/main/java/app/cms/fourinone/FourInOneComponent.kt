/*
 * Shows a page component as a header (title, see-all link, icon, background) above a two-column
 * grid of child banners. It is filled in one of two ways: children already on the page component
 * are published to the view model straight away, or, when there are none, the view model is
 * pointed at uid and extraParam and asked to load them. Both ways end in
 * pageChildComponentsLiveData. Its observer binds the header, fills the grid and logs an
 * impression. setupItemView must run before that observer fires, because the binding and the grid
 * adapter it casts are only created there. Clicks on items and on see-all are logged first and
 * then passed to deep-link navigation.
 */
package app.cms.fourinone

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jalladex.carrefouruae.landeria.R.dimen
import com.jalladex.cms.feature.fourinone.adapter.FourInOneComponentAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.utils.SpacingItemDecoration
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll
import localization.getLocalizedString
import app.widget.ViewUtils
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import components.binding.CmsRecyclerBinding
import pagecomponents.ComponentListViewModel
import banner.BannerModule
import ui.ItemClickListener
import app.widget.hide
import app.widget.show

class FourInOneComponent(parent: ViewGroup, screenType: String, extraParam: String?) :
    PromotionTrackingAdapter<ComponentListViewModel>(
        R.layout.banner_page_component_recycler_view_item,
        parent,
        screenType,
        extraParam
    ), ItemClickListener<PageChildComponent?> {

    /**
     * Assigned in setupItemView. Any earlier access throws, because the property is lateinit.
     */
    lateinit var binding: CmsRecyclerBinding

    init {
        // Calls the view model's own observeComponents, not the private method of the same name
        // below.
        viewModel.observeComponents()
    }

    override fun bindComponent(
        uid: String,
        extraParam: String?,
        pageComponent: PageComponent?,
        reload: Boolean
    ) {
        viewModel.selectedComponent = pageComponent
        // A null component and an empty child list both go down the loading path. For example, a
        // component with 4 children is published directly and nothing is fetched.
        if (pageComponent?.pageChildComponents.isNullOrEmpty()) {
            bindData(uid, extraParam, reload)
        } else {
            viewModel.setIdentifiers(uid, extraParam)
            pageComponent?.pageChildComponents?.let { viewModel.publishComponents(it) }
        }
    }

    private fun reload() {
        viewModel.fetchFromDb()
    }

    private fun observeComponents() {
        viewModel.pageChildComponentsLiveData.observe(this, Observer { components ->
            if (components != null) {
                bindHeader()
                binding.cmsRecyclerView.show()
                // The cast holds only because setupItemView sets a FourInOneComponentAdapter. Any
                // other adapter would throw a ClassCastException here.
                val adapter = binding.cmsRecyclerView.adapter as FourInOneComponentAdapter
                adapter.setItems(components)
                // The impression covers the full emitted list, not just the items on screen.
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    false,
                    components
                )
            }
        })
    }

    override fun onViewHolderReady() {
        observeComponents()
        // While loading is true, the header is cleared and the grid hidden. The grid appears again
        // only when a non-null component list is observed.
        viewModel.loadingState.observe(this, Observer {
            if (it) {
                bindTitle(binding.cmsTitleTextView, null)
                bindViewAll(binding.cmsSeeAllTextView, null, null)
                bindImage(binding.cmsIcon, null)
                binding.cmsRecyclerView.hide()
            }
        })
    }

    override fun bindData(uid: String, extraParam: String?, reload: Boolean) {
        // Identifiers are set first so that both the database fetch and the optional refresh use
        // this uid and extraParam.
        viewModel.setIdentifiers(uid, extraParam)
        reload()
        // reload adds a call to loadComponents on top of the database read. Without it, only the
        // stored data is shown.
        if (reload) refreshData()
    }

    override fun onItemClick(view: View, item: PageChildComponent?, position: Int) {
        // A null item is ignored: nothing is logged or navigated.
        item?.let {

            // The clicked item is logged with its grid position, wrapped as a one-element list.
            logClickEvent(viewModel.uid, viewModel.extraParam, false, position, listOf(it))

            val onClick = ComponentLinkResolver.getComponentLink(it)
            if (onClick != null) {
                DeepLinkNavigator.navigate(onClick)
            }
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule())
            .inject(this)
    }

    override fun setupItemView(view: View) {
        // The binding is taken from the item view's root. The !! throws if no data binding is
        // attached to it.
        binding = DataBindingUtil.getBinding<CmsRecyclerBinding>(itemView.rootView)!!
        binding.cmsRecyclerView.run {
            addItemDecoration(
                SpacingItemDecoration(
                    context.resources.getDimensionPixelSize(dimen.layoutMargin8)
                )
            )
            // Two spans give the grid layout. For example, four children form two rows of two.
            layoutManager = GridLayoutManager(context, 2)
            contentDescription = context.getLocalizedString(
                R.string.four_in_one_recycler_content_description
            )
            // Turning off the item animator stops change animations when setItems replaces the
            // list.
            itemAnimator = null
            adapter = FourInOneComponentAdapter(this@FourInOneComponent)
        }
        binding.cmsTitleTextView.run {
            contentDescription =
                context.getLocalizedString(R.string.four_in_one_component_title_content_description)
        }
    }

    fun refreshData() = viewModel.loadComponents()

    /**
     * Reads selectedComponent as stored by bindComponent. If that is null, the view-all, icon and
     * background fields are passed as null, and renderBackgroundColor defaults to false.
     */
    private fun bindHeader() {
        bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
        bindViewAll(
            binding.cmsSeeAllTextView,
            viewModel.selectedComponent?.viewAll,
            ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
            ::onViewAllClicked
        )
        bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)
        ViewUtils.bindBannerLayout(
            binding.root,
            viewModel.selectedComponent?.backgroundColor,
            viewModel.selectedComponent?.backgroundImage,
            viewModel.selectedComponent?.renderBackgroundColor ?: false,
            mapOf(
                "component_id" to viewModel.uid,
                "image_url" to viewModel.selectedComponent?.backgroundImage
            )
        )
    }

    private fun onViewAllClicked(viewAll: String) {
        // The see-all click is logged with the component template's uid before navigating to the
        // view-all link.
        logSeeAllClick(viewModel.selectedComponent?.componentTemplate?.uid, viewModel.extraParam)
        DeepLinkNavigator.navigate(viewAll)
    }
}
