/*
 * Shows a page component's child items in a two-column grid whose first item spans the full width,
 * above a header with title, see-all link, icon and background. setupItemView must run first,
 * because it sets binding and installs the grid adapter that the later observers cast to and fill.
 * bindComponent stores the component and either publishes the children it already carries or, when
 * it has none, goes through bindData to reload them and to load them again when forceUpdate is
 * set. onViewHolderReady attaches two observers: one for the child list (show the list, rebind the
 * header, submit the items, log impressions) and one for the loading state (clear the header, hide
 * the list). Taps on items or on see-all log an event and then navigate by deep link.
 */
package cms.fiveinone

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.components.screen.ComponentsScreenModule
import app.navigation.DeepLinkNavigator
import app.pagecomponents.ComponentsViewModel
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import com.jalladex.cms.feature.fiveinonev2.adapter.FiveInOneComponentAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.CmsRecyclerBinding
import ui.ItemClickListener

class FiveInOneComponentHolder(
    parent: ViewGroup, screenType: String, componentTitle: String?
) : PromotionTrackingAdapter<ComponentsViewModel>(
    R.layout.banner_page_component_recycler_view_item,
    parent,
    screenType,
    componentTitle
), ItemClickListener<PageChildComponent?> {
    /**
     * Set in setupItemView; any observer or header binding that runs before that throws because
     * the property is still uninitialized.
     */
    lateinit var binding : CmsRecyclerBinding

    init {
        // Runs once, at construction, before any component is bound.
        viewModel.observeComponents()
    }

    private fun observeChildComponents() {
        // Null emissions are ignored, so a list hidden by the loading observer stays hidden until
        // a non-null list arrives. The header is rebound on every emission because
        // selectedComponent can change with each bindComponent call.
        viewModel.pageChildComponentsLiveData.observe(this, Observer { pageChildComponents ->
            if (pageChildComponents != null) {
                binding.cmsRecyclerView.show()
                bindHeaderViews()
                (binding.cmsRecyclerView.adapter as FiveInOneComponentAdapter).submitList(
                    pageChildComponents
                )
                // One impression is logged per non-null emission, carrying the whole submitted
                // child list.
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    false,
                    pageChildComponents
                )
            }
        })
    }

    private fun reloadData() {
        // Called on every bindData, whether or not forceUpdate is set.
        viewModel.fetchFromDb()
    }

    protected fun loadComponents() {
        viewModel.loadComponents()
    }

    private fun onViewAllClicked(link: String) {
        // uid stays null when no component is selected or it has no template, and the click is
        // still logged and navigated.
        val component = viewModel.selectedComponent
        val uid = component?.componentTemplate?.uid
        logSeeAllClick(
            uid,
            viewModel.extraParam
        )

        DeepLinkNavigator.navigate(link)
    }

    private fun bindHeaderViews() {
        // Every value comes from selectedComponent, so with no component bound the views get nulls
        // and renderBackgroundColor falls back to false.
        HomeSegmentationBinder.bindTitle(
            binding.cmsTitleTextView,
            viewModel.extraParam
        )
        HomeSegmentationBinder.bindViewAll(
            binding.cmsSeeAllTextView,
            viewModel.selectedComponent?.viewAll,
            ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
            this@FiveInOneComponentHolder::onViewAllClicked
        )
        HomeSegmentationBinder.bindImage(
            binding.cmsIcon,
            viewModel.selectedComponent?.iconUrl
        )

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

    override fun setupItemView(view: View) {
        // The !! throws if no binding is attached to the root view.
        binding = DataBindingUtil.getBinding<CmsRecyclerBinding>(itemView.getRootView())!!
        binding.cmsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Position 0 takes both spans. With five children, the first fills a full
                        // row and the other four fill two rows of two.
                        return if (position == 0) 2 else 1
                    }
                }
            }
            contentDescription = LocalizedStrings.getLocalizedString(
                context,
                R.string.five_in_one_recycler_content_description
            )
            itemAnimator = null // Disable Recycler view animation
            // The holder is passed as the adapter's click listener, so grid taps reach
            // onItemClick.
            setAdapter(FiveInOneComponentAdapter(this@FiveInOneComponentHolder))
        }

        binding.cmsTitleTextView.contentDescription = LocalizedStrings.getLocalizedString(
            binding.cmsTitleTextView.context,
            R.string.five_in_one_component_title_content_description
        )
    }

    override fun bindComponent(
        id: String,
        idLevel2: String?,
        component: PageComponent?,
        forceUpdate: Boolean
    ) {
        // Stored before branching, because bindHeaderViews and onViewAllClicked read it later.
        viewModel.selectedComponent = component
        // A null component or one without children goes through bindData. A component with
        // children, for example three, has them published directly, with no reload.
        if (component?.pageChildComponents
                .isNullOrEmpty()
        ) {
            bindData(id, idLevel2, forceUpdate)
        } else {
            viewModel.setIdentifiers(id, idLevel2)
            component?.pageChildComponents?.let {
                viewModel.publishComponents(it)
            }
        }
    }

    override fun bindData(id: String, idLevel2: String?, forceUpdate: Boolean) {
        viewModel.setIdentifiers(id, idLevel2)
        reloadData()
        // forceUpdate adds loadComponents on top of the reload.
        if (forceUpdate) {
            loadComponents()
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.createComponentsScreenComponent(ComponentsScreenModule()).inject(this)
    }

    override fun onViewHolderReady() {
        observeChildComponents()
        // A true value clears the title, see-all and icon and hides the list. A false value
        // changes nothing; the list is shown again only when the children observer receives a
        // non-null list.
        viewModel.loadingState.observe(
            this@FiveInOneComponentHolder,
            Observer<Boolean?> { isLoading ->
                if (isLoading!!) {
                    HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                    HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                    HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                    binding.cmsRecyclerView.hide()
                }
            })
    }

    /**
     * Handles item click from the Recycler
     */
    override fun onItemClick(v: View, item: PageChildComponent?, position: Int) {
        // A null item is ignored. A valid tap logs the position with a one-item list, and
        // navigation happens only if a link resolves for that item.
        item?.let {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                position,
                listOf(it)
            )
            ComponentLinkResolver.getComponentLink(it)?.let {
                DeepLinkNavigator.navigate(it)
            }
        }
    }
}
