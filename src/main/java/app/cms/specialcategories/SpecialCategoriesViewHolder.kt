/*
 * Renders a horizontal, snapping carousel of special-category tiles as one row of a CMS page,
 * driven by SpecialCategoriesViewModel. bindComponent either publishes the component's own
 * children to the view model or, when it has none, falls back to bindData, which sets identifiers
 * and reads from the database. Two LiveData observers then turn the results into UI: one fills the
 * header and adapter, the other blanks the row when the view model reports an empty state. The
 * binding captured in setupItemView and viewModel.selectedComponent are shared by every observer,
 * click and padding method. Tapping a tile or "view all" logs analytics and then opens the link
 * through DeepLinkNavigator.
 */
package app.cms.specialcategories

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils
import app.analytics2.AnalyticsEvents
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll
import braze.BrazeRepository
import banner.BannerModule
import app.cms.specialcategories.viewmodel.SpecialCategoriesViewModel
import app.country.CountryConfigHelper
import language.LanguageProvider
import app.navigation.DeepLinkNavigator
import session.AppSession
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.widget.StartSnapScroller
import app.widget.ViewUtils
import app.widget.show
import com.jalladex.cms.feature.specialcategories.view.adapter.SpecialCategoriesAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.utils.BaseSharedPreferences
import components.binding.CmsBinding
import javax.inject.Inject
import ui.ItemClickListener

/**
 * Acts both as the page-row holder and as the click listener handed to its own
 * SpecialCategoriesAdapter, so tile taps come back to onItemClick.
 */
class SpecialCategoriesViewHolder(
    parent: ViewGroup,
    private val screenType: String,
    private val pageId: String? = null
) :
    PromotionTrackingAdapter<SpecialCategoriesViewModel>(
        R.layout.cms_recycler_view,
        parent,
        screenType,
        pageId
    ), ItemClickListener<PageChildComponent?> {

    /**
     * Assigned only in setupItemView. The observers and padding methods all read it, so they rely
     * on that setup having found a CmsBinding.
     */
    private lateinit var binding: CmsBinding
    @Inject
    lateinit var tracker: BrazeRepository

    @Inject lateinit var baseSharedPreferences: BaseSharedPreferences

    // Lifecycle Management
    init {
        viewModel.observeComponents()
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule())
            .inject(this@SpecialCategoriesViewHolder)

    }

    override fun onAttached() {
        super.onAttached()
        // Removes this holder's observers from both LiveData streams so that a later observe call
        // does not register a second, duplicate observer.
        viewModel.loadingState.removeObservers(this)
        viewModel.pageChildComponentsLiveData.removeObservers(this)
    }

    override fun onViewHolderReady() {
        observeEmptyState()
        observeCategories()
    }

    override fun setupItemView(view: View) {
        // Looks up the binding from the root view rather than inflating one. If none is found,
        // setup stops and the RecyclerView is never configured.
        val dataBinding = DataBindingUtil.findBinding<CmsBinding>(itemView.rootView)
        if (dataBinding == null) return

        binding = dataBinding
        val scroller = StartSnapScroller(view.context)
        scroller.attachToRecyclerView(binding.cmsRecyclerView)

        // Accessibility
        binding.cmsRecyclerView.contentDescription =
            LocalizedStrings.getLocalizedString(view.context, R.string.categories_recycler_content_description)
        binding.cmsTitleTextView.contentDescription =
            LocalizedStrings.getLocalizedString(view.context, R.string.special_categories_title_content_description)


        // RecyclerView Setup
        binding.cmsRecyclerView.apply {
            // Without an item animator, replacing the category list does not trigger change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = SpecialCategoriesAdapter(this@SpecialCategoriesViewHolder)

            // Sizes the row so that about 2.85 tiles fit across the screen minus 60dp of
            // horizontal padding. For example, on a 1080px screen where 60dp converts to 180px,
            // the usable width is 900 and 900 / 2.85 gives a minimum height of 315px.
            val screenWidthPx = Resources.getSystem().displayMetrics.widthPixels.toFloat()
            val targetVisibleCount = 2.85
            val horizontalPaddingDp = 60
            val horizontalPaddingPx =
                ViewUtils.dpToPx(binding.cmsContainer.context, horizontalPaddingDp)
            val usableWidthPx = screenWidthPx - horizontalPaddingPx
            minimumHeight = (usableWidthPx / targetVisibleCount).toInt()
        }
    }

    override fun bindComponent(id: String, uid: String?, component: PageComponent?, hasChanged: Boolean) {
        viewModel.selectedComponent = component

        // This is true when the component is null, its child list is null, or the list is empty.
        // Only a non-empty list takes the else branch. For example, an empty list routes to the
        // database fetch.
        val hasComponents = component?.pageChildComponents?.isEmpty() != false

        when {
            hasComponents -> {
                // Fetch from database
                bindData(id, uid, hasChanged)
            }
            else -> {
                // Normal flow - set identifiers and publish components
                viewModel.setIdentifiers(id, uid)
                component?.pageChildComponents?.let {
                    viewModel.publishComponents(it)
                }
            }
        }
    }

    override fun onItemClick(v: View, data: PageChildComponent?, position: Int) {
        // The tap is ignored when there is no item, and also when the resolved link is null or
        // empty; in those cases nothing is tracked and no navigation happens.
        if (data == null) return
        val url = ComponentLinkResolver.getComponentLink(data)
        if (url != null && !TextUtils.isEmpty(url)) {
            trackCategoryClick(data, url, position)
            DeepLinkNavigator.navigate(url)
        }
    }

    // Event Handling & UI Updates
    private fun observeCategories() {
        // Null emissions are ignored. Each non-null list reveals the carousel, binds the title,
        // "view all" link and icon from the currently selected component, and then replaces the
        // adapter's items.
        viewModel.pageChildComponentsLiveData.observe(this) { categories ->
            if (categories != null) {
                show(binding.cmsRecyclerView)
                bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
                val vm = viewModel.selectedComponent
                bindViewAll(
                    binding.cmsSeeAllTextView,
                    title = vm?.viewAll,
                    url = ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
                    onClick = ::onViewAllClicked
                )
                bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)
                (binding.cmsRecyclerView.adapter as SpecialCategoriesAdapter).setCategories(
                    categories
                )
            }
        }
    }

    private fun observeEmptyState() {
        // A true value collapses the row: top padding and minimum height go to zero, the tiles are
        // cleared and the header views are bound with nulls.
        viewModel.loadingState.observe(this) { isEmpty ->
            if (isEmpty) {
                resetTopPadding()
                binding.cmsRecyclerView.minimumHeight = 0
                (binding.cmsRecyclerView.adapter as SpecialCategoriesAdapter).clearCategories()
                bindTitle(binding.cmsTitleTextView, null)
                bindViewAll(binding.cmsSeeAllTextView, null, url = null)
                bindImage(binding.cmsIcon, null)
            }
        }
    }

    // Navigation
    private fun onViewAllClicked(componentLink: String) {
        // Logging runs before navigation, using the selected component's template uid together
        // with the view model's extra parameter.
        logSeeAllClick(viewModel.selectedComponent?.componentTemplate?.uid, viewModel.extraParam)
        DeepLinkNavigator.navigate(componentLink)
    }

    // Padding Management
    private fun resetTopPadding() {
        binding.cmsContainer.setPadding(0, 0, 0, 0)
    }

    fun applyTopPadding() {
        // Gives the container 16dp of top padding. The empty-state observer removes it again
        // through resetTopPadding.
        binding.cmsContainer.setPadding(0, ViewUtils.viewDpToPx(itemView, 16f), 0, 0)
    }

    fun refreshContent() {
        viewModel.loadComponents()
    }

    /**
     * The database read always runs. A full reload through loadComponents is added only when
     * refreshData is true.
     */
    public override fun bindData(id: String, uid: String?, refreshData: Boolean) {
        viewModel.setIdentifiers(id, uid)
        this.refreshData()
        if (refreshData) {
            refreshContent()
        }
    }

    fun refreshData() {
        viewModel.fetchFromDb()
    }
    /**
     * Category levels come from the first and second path segments of the tapped link, each passed
     * through convertSnackCase. The page type falls back to the screen type when no pageId was
     * given.
     */
    private fun trackCategoryClick(model: PageChildComponent, url: String, position: Int) {
        // The list key (the component name) uses this row's 1-based position on the page, while
        // the slot is the tapped item's position inside the carousel.
        AnalyticsTracker
            .getInstance(AppSession.getInstance())
            .trackEvent(
                AnalyticsEvents.buildComponentEvent(
                    eventName = "user_engagement",
                    category = "custom_event",
                    eventLabel = model.id,
                    componentName = AnalyticsEvents.buildListKey(
                        prefix = viewModel.listType,
                        listId = model.id,
                        position = absoluteAdapterPosition + 1,
                        itemName = viewModel.extraParam
                    ),
                    componentSlot = position.toString(),
                    componentPosition = model.url,
                    l1Category = AnalyticsUtils.convertSnackCase(AnalyticsUtils.getPathSegment(url, 0)),
                    l2Category = AnalyticsUtils.convertSnackCase(AnalyticsUtils.getPathSegment(url, 1)),
                    l3Category = null,
                    screenName = screenType,
                    currency = CountryConfigHelper.getCurrencyCode2(),
                    screenTitle = LanguageProvider.getLanguage(AppSession.getInstance()),
                    screenType = screenType,
                    pageType = pageId ?: screenType,
                    categoryName = null
                )
            )
    }

}
