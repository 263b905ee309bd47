/*
 * Shows a page component from the content system as a three-column grid of banner children, with a
 * title, a see-all link, an icon and a background. setupItemView binds the layout and sets up the
 * grid. onViewHolderReady then starts observing the view model's child list and its loading flag.
 * bindComponent either publishes the children the component already carries or sets identifiers
 * and loads them, from the database first and then, if asked, by request. A child tap logs
 * analytics and a Braze card click, then follows the child's deep link.
 */
package banner

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll

import app.navigation.DeepLinkNavigator
import app.pagecomponent.adapter.PageChildAdapter
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.BaseSnapScroller
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import braze.BrazeRepository
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.CmsRecyclerBinding
import decoration.DirectionalSpaceDecoration
import javax.inject.Inject
import language.LanguageProvider
import ui.ItemClickListener
import app.cms.criteo.CriteoComponentsViewModel

class BannerPageComponentViewHolder(
    parent: ViewGroup,
    screenType: String,
    screenName: String?
) : PromotionTrackingAdapter<CriteoComponentsViewModel>(
    R.layout.banner_page_component_recycler_view_item, parent, screenType, screenName
),
    ItemClickListener<PageChildComponent?> {

    /**
     * Filled by injectComponent; onItemClick reads it, so injection must happen before any child
     * can be tapped.
     */
    @Inject
    lateinit var cmsBrazeRepo: BrazeRepository
    /**
     * Assigned only in setupItemView, and only when DataBindingUtil.bind returns non-null; any
     * method that reads it earlier throws.
     */
    private lateinit var binding: CmsRecyclerBinding

    /**
     * Height of one grid row: the full screen width minus 48dp of side padding, split into three
     * columns, then scaled by 110/104. Example: width 1080px at density 3 gives 1080 - 144 = 936,
     * then 936 / 3 = 312, then 312 * 110 / 104 = 330.
     */
    private fun calculateItemHeight(): Int {
        val width = Resources.getSystem().displayMetrics.widthPixels

        val leftRightPadding = 48
        val availableWidth = ((width - ViewUtils.dpToPx(
            binding.cmsRecyclerView.context,
            leftRightPadding
        )) / 3)
        return (availableWidth * 110 / 104).toInt()
    }

    private fun observeComponents() {
        // Null lists are skipped. Each non-null list shows the grid again, rebinds the header,
        // replaces the adapter items and logs one impression for the whole list.
        viewModel.pageChildComponentsLiveData.observe(this) {
            if (it != null) {

                //recycler
                binding.cmsRecyclerView.show()
                bindComponent()
                (binding.cmsRecyclerView.adapter as PageChildAdapter).updateItems(it)
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    false,
                    it
                )
            }
        }
    }

    private fun observeVisibility() {
        viewModel.loadingState.observe(this) {
            // Only a true value clears the header and hides the grid; false does not undo this,
            // and only the next child list shows the grid again.
            if (it) {
                bindTitle(binding.cmsTitleTextView, null)
                bindViewAll(binding.cmsSeeAllTextView, null, null)
                bindImage(binding.cmsIcon, null)
                binding.cmsRecyclerView.hide()
            }
        }
    }

    /**
     * Passed to bindViewAll as its click callback; it logs the see-all tap with the template uid
     * of the selected component before navigating.
     */
    private fun onViewAllClicked(link: String) {
        val componentId = viewModel.selectedComponent?.componentTemplate?.uid
        logSeeAllClick(componentId, viewModel.extraParam)

        DeepLinkNavigator.navigate(link)
    }

    private fun bindComponent() {
        bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
        bindViewAll(
            binding.cmsSeeAllTextView,
            viewModel.selectedComponent?.viewAll,
            ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent), ::onViewAllClicked
        )
        bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)
        // When no component is selected, renderBackgroundColor falls back to false.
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

    fun requestData() {
        viewModel.loadComponents()
    }

    fun reloadPage() {
        viewModel.fetchFromDb()
    }

    /**
     * Always reloads from the database; the network load runs only when fetchData is true, and
     * only after the database reload.
     */
    override fun bindData(id: String, subId: String?, fetchData: Boolean) {
        viewModel.setIdentifiers(id, subId)
        reloadPage()
        if (fetchData) {
            requestData()
        }
    }

    override fun onItemClick(
        v: View,
        component: PageChildComponent?,
        position: Int
    ) {
        // Taps on null children are ignored.
        component ?: return
        logClickEvent(
            viewModel.uid,
            viewModel.extraParam,
            false,
            position,
            listOf(component)
        )
        // The title is sent only when the current language matches the English code; otherwise an
        // empty string is sent.
        cmsBrazeRepo.logCardClick(
            binding.root.context,
            component.id.toString(),
            if (viewModel.getLanguage() == LanguageProvider.getEnglishCode())
                component.title else ""
        )
        // Nothing happens if no link resolves for the child.
        ComponentLinkResolver.getComponentLink(component)?.let {
            DeepLinkNavigator.navigate(it)
        }
    }

    override fun bindComponent(
        id: String,
        subId: String?,
        component: PageComponent?,
        fetchData: Boolean
    ) {
        viewModel.selectedComponent = component
        val subComponents = component?.pageChildComponents
        // A component with null or empty children falls back to loading by identifiers; otherwise
        // its children are published directly, with no database or network load.
        if (subComponents.isNullOrEmpty()) {
            bindData(id, subId, fetchData)
        } else {
            viewModel.setIdentifiers(id, subId)
            subComponents.let { viewModel.publishComponents(it) }
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // Drops this owner's loading observers once the holder is attached, so later loading
        // states no longer clear the header.
        viewModel.loadingState.removeObservers(this)
    }


    override fun onViewHolderReady() {
        // The view model's own observation is started before this holder subscribes to its
        // outputs.
        viewModel.observeComponents()
        observeComponents()
        observeVisibility()
    }

    override fun setupItemView(view: View) {
        // Binds itemView.rootView, not the view parameter.
        val binding = DataBindingUtil.bind<CmsRecyclerBinding>(itemView.rootView)
        binding?.let {
            this.binding = it
            val recyclerView = binding.cmsRecyclerView
            recyclerView.adapter = PageChildAdapter(lifecycle, this)

            recyclerView.layoutManager =
                GridLayoutManager(binding.root.context, 3, GridLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(
                DirectionalSpaceDecoration(
                    recyclerView.context,
                    ViewUtils.dpToPx(
                        binding.cmsRecyclerView.context,
                        8
                    ).toInt()
                )
            )
            // The grid is sized to a single row, so children beyond the first row are not shown at
            // this height.
            recyclerView.layoutParams.height = calculateItemHeight()
            recyclerView.contentDescription = binding.root.context.let { context ->
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.banners_recycler_content_description
                )
            }
            BaseSnapScroller(binding.root.context).apply {
                attachToRecyclerView(binding.cmsRecyclerView)
            }
        }
    }
}
