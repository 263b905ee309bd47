/*
 * Hosts a wishlist strip inside a CMS page. The header (title, view-all link, icon and background)
 * is drawn from the view model's selected component, and the child items go to a one-column
 * WishListAdapter. Items come straight from the page component or arrive through the view model's
 * LiveData after fetchFromDb or loadComponents. Wishlist changes from WishlistController rewrite
 * the first item's content with the new count and force a full redraw. Item clicks log an event
 * and open the item's mobile CTA link, or its url when that link is empty.
 */
package app.wishlist.component

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import app.widget.hide
import app.wishlist.di.WishListModule
import wishlist.WishListViewModel
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.helper.core.WishlistController
import components.binding.CmsRecyclerBinding
import ui.ItemClickListener

class WishListComponentHolder(
    parent: ViewGroup,
    screenType: String,
    extraParam: String?
) :
    PromotionTrackingAdapter<WishListViewModel>(
        layoutResId = R.layout.banner_page_component_recycler_view_item,
        parent = parent,
        screenType = screenType,
        screenName = extraParam
    ),
    ItemClickListener<PageChildComponent?> {

    /**
     * Assigned in setupItemView. Every observer and render goes through it, so any use before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmsRecyclerBinding

    init {
        viewModel.observeComponents()
    }

    /**
     * Each non-null list redraws the header with the view model's count. It also makes the list
     * visible again after observeVisibility may have hidden it, submits the list to the adapter
     * and logs one impression event for the whole list.
     */
    private fun observeItems() {
        viewModel.pageChildComponentsLiveData.observe(this) { items ->
            items?.let { items ->
                renderItems(items, null)
                binding.cmsRecyclerView.visibility = View.VISIBLE
                (binding.cmsRecyclerView.adapter as WishListAdapter).setItems(items)
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    false,
                    items
                )
            }
        }
    }

    /**
     * While loading, the header is cleared and the list is hidden. Nothing here shows the list
     * again when loading ends; observeItems does that when the next list arrives.
     */
    private fun observeVisibility() {
        viewModel.loadingState.observe(this) { loading ->
            if (loading) {
                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                hide(binding.cmsRecyclerView)
            }
        }
    }

    /**
     * The new count is wishlists.size, written into the first item of the adapter's current list.
     * That item object is changed in place and no new list is submitted, so a diff would find
     * nothing to update. notifyDataSetChanged makes every row rebind, and the title picks up the
     * count.
     */
    private fun observeWishlists() {
        WishlistController.wishlists.observe(this) { wishlists ->
            binding.cmsRecyclerView.adapter?.let {
                val adapter = (it as WishListAdapter)
                val currentItems = adapter.currentList
                currentItems?.let {
                    renderItems(it, wishlists.size)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun refreshWishlist() {
        viewModel.fetchFromDb()
    }

    /**
     * An empty list clears the header. Otherwise the first item's content is overwritten with the
     * count: itemCount when one is given, else viewModel.itemCount(). For example, itemCount 3
     * sets content to "3", which WishListDelegate formats into the title. The item is changed in
     * place, so any list holding the same object sees the new content. The banner background is
     * bound in both cases.
     */
    private fun renderItems(items: List<PageChildComponent>, itemCount: Int?) {
        val showAsList = items.isNotEmpty()
        if (showAsList) {
            // the first item shows the wishlist count
            items[0].content = itemCount?.toString() ?: viewModel.itemCount().toString()
            HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
            HomeSegmentationBinder.bindViewAll(
                binding.cmsSeeAllTextView,
                viewModel.selectedComponent?.viewAll,
                ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
                ::onViewAllClicked
            )
            HomeSegmentationBinder.bindImage(
                binding.cmsIcon,
                viewModel.selectedComponent?.iconUrl
            )
        } else {
            HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
            HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
            HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
        }
        ViewUtils.Helpers.bindBannerLayout(
            binding.root,
            viewModel.selectedComponent?.backgroundColor,
            viewModel.selectedComponent?.backgroundImage,
            viewModel.selectedComponent?.renderBackgroundColor ?: false,
            hashMapOf(
                "component_id" to viewModel.uid,
                "image_url" to viewModel.selectedComponent?.backgroundImage
            )
        )
    }

    /**
     * Logs the see-all click with the selected component's template uid, which may be null, then
     * opens the link that was passed in.
     */
    private fun onViewAllClicked(url: String) {
        val uid = viewModel.selectedComponent?.componentTemplate?.uid
        logSeeAllClick(
            uid,
            viewModel.extraParam
        )
        DeepLinkNavigator.navigate(
            url
        )
    }

    /**
     * Reuses the data binding already attached to the item's root view instead of inflating a new
     * one. The grid has a single column. With a null item animator, rebinds such as the count
     * refresh show no change animation. The list keeps a minimum height of 50dp even when it is
     * empty.
     */
    override fun setupItemView(view: View) {
        DataBindingUtil.getBinding<CmsRecyclerBinding>(itemView.rootView)?.let {
            binding = it
        }
        binding.cmsRecyclerView.contentDescription = LocalizedStrings.getLocalizedString(view.context, R.string.wish_list_recycler_content_description)
        binding.cmsTitleTextView.contentDescription = LocalizedStrings.getLocalizedString(view.context, R.string.wish_list_component_title_content_description)
        binding.cmsRecyclerView.layoutManager = GridLayoutManager(binding.root.context, 1)
        binding.cmsRecyclerView.itemAnimator = null
        binding.cmsRecyclerView.adapter = WishListAdapter(this)
        binding.cmsRecyclerView.minimumHeight = ViewUtils.Helpers.dpToPxFloat(binding.root.context, 50).toInt()
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.createWishListComponent(
            WishListModule()
        ).inject(this)
    }

    /**
     * Stores the component first, because renderItems and the click handlers read it. Without
     * embedded children, the items are loaded by id through bindData. With children, they are
     * rendered at once and handed to the view model through publishComponents, and no fetch is
     * started.
     */
    override fun bindComponent(
        id: String,
        secondaryId: String?,
        component: PageComponent?,
        refresh: Boolean
    ) {
        viewModel.selectedComponent = component
        if (component?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, secondaryId, refresh)
        } else {
            viewModel.setIdentifiers(id, secondaryId)
            component?.pageChildComponents?.let {
                renderItems(it, null)
                viewModel.publishComponents(it)
            }
        }
    }

    /**
     * The identifiers are set before the fetch so that both it and the optional load run for this
     * component. loadComponents runs only when refresh is true.
     */
    public override fun bindData(
        id: String,
        secondaryId: String?,
        refresh: Boolean
    ) {
        viewModel.setIdentifiers(id, secondaryId)
        refreshWishlist()
        if (refresh) onRefresh()
    }

    protected fun onRefresh() {
        viewModel.loadComponents()
    }

    /**
     * Null items are ignored. A non-empty ctaUrlMobile wins; an empty or null one falls back to
     * url, and nothing opens when url is also null. The click event carries the tapped position
     * and a one-item list.
     */
    override fun onItemClick(view: View, item: PageChildComponent?, position: Int) {
        item?.let {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                position,
                listOf(item)
            )
            if (item.ctaUrlMobile?.isNotEmpty() == true) {
                item.ctaUrlMobile?.let {
                    DeepLinkNavigator
                    .navigate(it)
                }
            } else {
                item.url?.let {
                    DeepLinkNavigator
                    .navigate(it)
                }
            }
        }
    }

    /**
     * Starts the three observers. Each of them writes to binding, so they must not run before
     * setupItemView has assigned it.
     */
    override fun onViewHolderReady() {
        observeItems()
        observeWishlists()
        observeVisibility()
    }
}
