/*
 * Shows a page component as a vertically scrolling, snapping list of banners with a title, icon
 * and see-all link, and logs impressions, clicks and Braze card clicks. setupItemView must run
 * first, because it assigns the lateinit binding and installs the NestedPageChildAdapter that the
 * observers cast to. onViewHolderReady starts the view model and registers the observers.
 * bindComponent then either publishes the component's own children or has bindData read them from
 * the database and, when online, load them. Each non-null list the view model emits rebinds the
 * header and replaces the adapter items.
 */
package app.banner

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.cms.criteo.CriteoComponentsViewModel
import braze.BrazeRepository
import banner.BannerModule
import language.LanguageProvider
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.BaseSnapScroller
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import app.pagecomponent.adapter.NestedPageChildAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.CmsRecyclerBinding
import javax.inject.Inject
import ui.ItemClickListener

class BannerViewHolder(
    parent: ViewGroup,
    screenType: String,
    screenUid: String?
) : PromotionTrackingAdapter<CriteoComponentsViewModel>(
    R.layout.banner_page_component_recycler_view_item,
    parent,
    screenType,
    screenUid
), ItemClickListener<PageChildComponent?> {
    /**
     * Assigned only in setupItemView and only when data binding succeeds; any access before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmsRecyclerBinding

    /**
     * Filled by injectComponent and read in onItemClick, so injection must happen before the first
     * click.
     */
    @Inject
    lateinit var cmsBrazeRepo: BrazeRepository

    private fun observeBanners() {
        // A null emission leaves the current list and header as they are. The impression is logged
        // on every non-null emission, so the same list emitted again logs again.
        viewModel.pageChildComponentsLiveData.observe(this) { pageChildComponents ->
            if (pageChildComponents != null) {
                binding.cmsRecyclerView.show()
                bindContent()
                (binding.cmsRecyclerView.adapter as NestedPageChildAdapter).updateItems(
                    pageChildComponents
                )
                logImpressionEvent(
                    viewModel.uid,
                    viewModel.extraParam,
                    true,
                    pageChildComponents,
                    listSource = "hero_banner"
                )
            }
        }
    }

    private fun observeTitleVisibility() {
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading!!) {
                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                binding.cmsRecyclerView.hide()
            }
        }
    }

    private fun onViewAllClicked(link: String) {
        // This is null when no component has been bound or the component has no template.
        val uid = viewModel.selectedComponent?.componentTemplate?.uid
        logSeeAllClick(
            uid,
            viewModel.extraParam
        )
        DeepLinkNavigator.navigate(link)
    }

    private fun bindContent() {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
        // The resolved view-all link and onViewAllClicked are handed to the binder together, so a
        // see-all tap logs the click before navigating.
        HomeSegmentationBinder.bindViewAll(
            binding.cmsSeeAllTextView,
            viewModel.selectedComponent?.viewAll,
            ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
            ::onViewAllClicked
        )
        HomeSegmentationBinder.bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)
        // A null renderBackgroundColor counts as false. The map carries the component uid and the
        // background image URL.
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

    override fun bindComponent(
        id: String,
        extraParam: String?,
        component: PageComponent?,
        hasInternet: Boolean
    ) {
        viewModel.selectedComponent = component
        // A null component and an empty child list both take the bindData path. Only a non-empty
        // embedded list is published directly, which skips the database and the network.
        if (component?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, extraParam, hasInternet)
        } else {
            viewModel.setIdentifiers(id, extraParam)
            component?.pageChildComponents?.let { pageChildComponents ->
                viewModel.publishComponents(
                    pageChildComponents
                )
            }
        }
    }

    /**
     * Sets the identifiers before either load. It always reads the database and only loads over
     * the network when hasInternet is true.
     */
    override fun bindData(id: String, extraParam: String?, hasInternet: Boolean) {
        viewModel.setIdentifiers(id, extraParam)
        refreshViewModel()
        if (hasInternet)
            fetchData()
    }

    fun refreshViewModel() {
        viewModel.fetchFromDb()
    }

    fun fetchData() {
        viewModel.loadComponents()
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // removeObservers drops every loadingState observer owned by this holder, including the
        // one from observeTitleVisibility. After attach, loading emissions no longer clear the
        // header or hide the list.
        viewModel.loadingState.removeObservers(this)
    }

    /**
     * observeComponents is started before the two observers are registered on the view model's
     * LiveData.
     */
    override fun onViewHolderReady() {
        viewModel.observeComponents()
        observeBanners()
        observeTitleVisibility()
    }

    override fun onItemClick(
        v: View,
        item: PageChildComponent?,
        position: Int
    ) {
        // A null item is ignored. Otherwise the click is logged, then the Braze card click is sent
        // with the id as a string, and navigation happens only when a link resolves.
        item?.let { pageChildComponent ->
            logClickEvent(
                viewModel.uid, viewModel.extraParam, true, position,
                listOf(pageChildComponent), "hero_banner"
            )
            cmsBrazeRepo.logCardClick(
                binding.root.context,
                java.lang.String.valueOf(pageChildComponent.id),
                // The banner title is only reported for the English language
                if (viewModel.getLanguage() == LanguageProvider.getEnglishCode()) pageChildComponent.title else ""
            )
            val link: String? = ComponentLinkResolver.getComponentLink(pageChildComponent)
            if (link != null) {
                DeepLinkNavigator.navigate(link)
            }
        }
    }

    override fun setupItemView(itemView: View) {
        val itemBinding: CmsRecyclerBinding? = DataBindingUtil.bind(this.itemView.rootView)
        itemBinding?.let {
            binding = it
            // Reserves a height of half the device screen width, e.g. 540 px on a 1080 px wide
            // screen.
            it.cmsRecyclerView.minimumHeight = Resources.getSystem().displayMetrics.widthPixels / 2
            // The adapter gets this holder as its click listener, which routes item taps to
            // onItemClick.
            it.cmsRecyclerView.adapter = NestedPageChildAdapter(lifecycle, this)
            it.cmsRecyclerView.layoutManager = LinearLayoutManager(
                it.root.context, RecyclerView.VERTICAL,
                false
            )
            it.cmsRecyclerView.contentDescription = LocalizedStrings.getLocalizedString(
                it.root.context, R.string.banners_recycler_content_description
            )

            // Attaching a SnapHelper makes flings settle with one item snapped in place.
            val bannersSnapHelper: SnapHelper = BaseSnapScroller(it.root.context)
            bannersSnapHelper.attachToRecyclerView(it.cmsRecyclerView)
        }
    }
}
