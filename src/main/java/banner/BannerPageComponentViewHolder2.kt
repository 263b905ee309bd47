package banner

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pagecomponent.adapter.PageChildAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.criteo.CriteoData
import com.cysanex.base.utils.CriteoUtils as ShipmentCardParams
import components.binding.CmsRecyclerBinding
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.BaseSnapScroller
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show

import decoration.DirectionalSpaceDecoration
import braze.BrazeRepository
import language.LanguageProvider
import app.cms.criteo.CriteoComponentsViewModel
import ui.ItemClickListener
import javax.inject.Inject

/**
 * Shows a CMS banner component as a two-column grid with a title, "view all" link, icon and
 * background header, fed by the view model's child-component LiveData. Item clicks arrive through
 * ItemClickListener. The lateinit binding exists only after setupItemView succeeds, so that must
 * run before any observer or click path touches it.
 */
class BannerPageComponentViewHolder2(
    parent: ViewGroup,
    screenType: String,
    screenName: String?
) : PromotionTrackingAdapter<CriteoComponentsViewModel>(
    R.layout.banner_page_component_recycler_view_item,
    parent,
    screenType,
    screenName
), ItemClickListener<PageChildComponent?> {

    /**
     * Set only in setupItemView, and only when DataBindingUtil.bind returns non-null; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmsRecyclerBinding

    /**
     * Filled by injectComponent and used only in onItemClick to log card clicks.
     */
    @Inject
    lateinit var cmsBrazeRepo: BrazeRepository

    // Two banners side by side, each with a 160:90 aspect ratio
    private fun computeBannerHeight(): Int {
        // This is the full display width from system resources, not the measured width of the
        // RecyclerView.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val marginsPx = ViewUtils.dpToPx(binding.cmsRecyclerView.context, 40)
        // Example: width 1080 px and margins 110 px give (1080 - 110) / 2 = 485, then 485 * 90 /
        // 160 = 272.8, which truncates to 272.
        return ((screenWidth - marginsPx) / 2 * 90 / 160).toInt()
    }

    private fun observeBannerItems() {
        // Called from both bindComponent and onViewHolderReady; the guard keeps the second call
        // from stacking another observer on LiveData that already has one.
        if (!viewModel.pageChildComponentsLiveData.hasObservers()) {
            viewModel.pageChildComponentsLiveData.observe(this) { items ->
                items?.let {
                    // Undoes the hide applied by observeLoadingState while loading; a null
                    // emission leaves the list as it was.
                    binding.cmsRecyclerView.show()
                    // The header is rebound on every emission, so changes to selectedComponent
                    // show once new items arrive.
                    bindHeaderViews()
                    (binding.cmsRecyclerView.adapter as PageChildAdapter).updateItems(it)
                    trackCriteoImpressions(it)
                }
            }
        }
    }

    private fun observeLoadingState() {
        if (!viewModel.loadingState.hasObservers()) {
            // Only true acts; false changes nothing, and the header stays cleared until the next
            // item emission rebinds it.
            viewModel.loadingState.observe(this) { isLoading ->
                if (isLoading) {
                    // Passing nulls blanks the title, "view all" and icon during loading.
                    HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                    HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                    HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                    binding.cmsRecyclerView.hide()
                }
            }
        }
    }

    private fun onViewAllClicked(url: String) {
        // Logs the "see all" click with the selected template uid before navigating away.
        logSeeAllClick(
            viewModel.selectedComponent?.componentTemplate?.uid,
            viewModel.extraParam
        )
        DeepLinkNavigator.navigate(url)
    }

    private fun bindHeaderViews() {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)

        val component = viewModel.selectedComponent
        // onViewAllClicked is passed as the click callback and receives the resolved link as its
        // url.
        HomeSegmentationBinder.bindViewAll(
            binding.cmsSeeAllTextView,
            component?.viewAll,
            ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
            this::onViewAllClicked
        )

        HomeSegmentationBinder.bindImage(binding.cmsIcon, component?.iconUrl)

        // shouldRenderBackground falls back to false when there is no component or no flag.
        ViewUtils.bindBannerLayout(
            binding.root,
            backgroundColor = component?.backgroundColor,
            backgroundImage = component?.backgroundImage,
            shouldRenderBackground = component?.renderBackgroundColor ?: false,
            trackingData = mapOf(
                "component_id" to viewModel.uid,
                "image_url" to component?.backgroundImage
            )
        )
    }

    private fun notifyItemClicked(position: Int, data: CmsFeed, isCriteo: Boolean) {
        // Wraps the clicked item in a one-element list; isTracked follows isCriteo.
        logClickEvent(
            viewModel.uid,
            viewModel.extraParam,
            false,
            position,
            listOf(data),
            isTracked = isCriteo
        )
    }

    private fun notifyChildrenClicked(children: List<PageChildComponent>, isCriteo: Boolean) {
        // Despite the method name, this logs an impression event for the whole children list, not
        // a click.
        logImpressionEvent(
            viewModel.uid,
            viewModel.extraParam,
            false,
            children,
            isTracked = isCriteo
        )
    }

    // Reports a Criteo impression only once per tracked child id
    private fun trackCriteoImpressions(children: List<PageChildComponent>) {
        // Each child triggers one impression call with the whole list, so n children log n
        // impressions. If trackedNames returns null, every child takes the non-Criteo branch
        // and nothing is recorded.
        children.forEach { child ->
            if (trackedNames?.contains(child.id) == false && child.criteo?.trackingUrlObj != null) {
                trackedNames?.add(child.id)
                child.criteo?.let { ShipmentCardParams.trackImpression(it) }
                notifyChildrenClicked(children, isCriteo = true)
            } else {
                notifyChildrenClicked(children, isCriteo = false)
            }
        }
    }

    fun refreshContent() {
        // Called from bindData only when the component is editorial.
        viewModel.loadComponents()
    }

    fun updateVisibility() {
        // A null visibility value counts as hidden.
        val visible = viewModel.visibilityState.value ?: false
        viewModel.setBannerVisible(visible)
    }

    override fun bindComponent(
        id: String,
        journeyName: String?,
        component: PageComponent?,
        isEditorial: Boolean
    ) {
        // Set before the observers are registered, so bindHeaderViews reads this component on the
        // next emission.
        viewModel.selectedComponent = component
        observeBannerItems()
        observeLoadingState()

        // A null or empty child list goes through bindData, with its visibility sync and optional
        // load. Otherwise the component's own children are published directly without loading.
        if (component?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, journeyName, isEditorial)
        } else {
            viewModel.setIdentifiers(id, journeyName)
            component?.pageChildComponents?.let { viewModel.publishComponents(it) }
        }
    }

    override fun onItemClick(v: View, item: PageChildComponent?, position: Int) {
        item?.let {
            // The title is sent only when the view model's language matches the English code;
            // otherwise an empty string is sent.
            cmsBrazeRepo.logCardClick(
                binding.root.context,
                it.id.toString(),
                if (viewModel.getLanguage() == LanguageProvider.getEnglishCode()) it.title else ""
            )

            // A bannerType of 2 takes the Criteo branch. If criteo is null there, only the Braze
            // log above happens: no tracking, navigation or click event.
            if (it.bannerType == 2) {
                it.criteo?.let { criteo ->
                    ShipmentCardParams.trackClick(criteo)
                    // A null ctaUrl skips navigation, but the click is still logged on the next
                    // line.
                    criteo.ctaUrl?.let { url -> DeepLinkNavigator.navigate(url, forceDeepLink = true) }
                    notifyItemClicked(position, it, isCriteo = true)
                }
            } else {
                val url = ComponentLinkResolver.getComponentLink(it)
                // A null link skips navigation, but the click is still logged.
                url?.let { link -> DeepLinkNavigator.navigate(link) }
                notifyItemClicked(position, it, isCriteo = false)
            }
        }
    }

    override fun bindData(id: String, journeyName: String?, isEditorial: Boolean) {
        viewModel.setIdentifiers(id, journeyName)
        updateVisibility()
        // Non-editorial components get identifiers and visibility set here but no content load.
        if (isEditorial) refreshContent()
    }

    /**
     * Must run before items are emitted for Criteo impressions to be recorded, because
     * trackedNames controls that branch in trackCriteoImpressions.
     */
    fun submitCriteoData(criteo: Pair<Boolean?, List<CriteoData>?>, criteoTrackingIds: MutableSet<String?>) {
        trackedNames = criteoTrackingIds
        viewModel.setCriteoResult(criteo)
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        // Injection fills cmsBrazeRepo; onItemClick fails if this has not run.
        viewHolderComponent.bannerComponent(BannerModule())
            .inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // Drops the loading observer on attach, so the hasObservers guard lets onViewHolderReady
        // register a new one.
        viewModel.loadingState.removeObservers(this)
    }

    override fun onViewHolderReady() {
        // Reload starts before the observers are re-registered.
        viewModel.reload()
        observeBannerItems()
        observeLoadingState()
    }

    override fun setupItemView(view: View) {
        (DataBindingUtil.bind<CmsRecyclerBinding>(itemView.rootView))?.let {
            binding = it
            with(binding.cmsRecyclerView) {
                // The holder itself is the click listener, so item taps end up in onItemClick.
                adapter = PageChildAdapter(lifeCycle = lifecycle, onItemClickListener = this@BannerPageComponentViewHolder2)
                // Two vertical columns match the halved width used in computeBannerHeight.
                layoutManager = GridLayoutManager(binding.root.context, 2, RecyclerView.VERTICAL, false)
                addItemDecoration(DirectionalSpaceDecoration(context,
                    ViewUtils.dpToPx(binding.cmsRecyclerView.context, 8).toInt())
                )
                // Fixes the list to the height of a single banner row.
                layoutParams.height = computeBannerHeight()
                contentDescription = LocalizedStrings.getLocalizedString(binding.root.context, R.string.banners_recycler_content_description)
            }
            // Attaches snapping behaviour to the banner list.
            val snapHelper = BaseSnapScroller(binding.root.context)
            snapHelper.attachToRecyclerView(binding.cmsRecyclerView)
        }
    }
}
