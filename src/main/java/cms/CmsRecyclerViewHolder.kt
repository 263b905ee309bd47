/*
 * Shows a horizontally scrolling row of CMS banner cards inside a page list, backed by the base
 * adapter's CitrusBannerViewModel. bindComponent or bindData first put campaign info or a category
 * on the view model. Two LiveData observers then react: a loading signal or an empty feed resets
 * the header and clears the cards, while a non-empty feed binds the header, fills the
 * MonetizationAdapter and sends an impression event. A card click sends a click event, passes the
 * card's click tracking to the view model, logs the card click and navigates to the card's link.
 * binding is lateinit, so setupItemView must have bound it before any observer or click uses it.
 */
package cms

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SnapHelper
import session.AppSession
import app.citrus.banner.CitrusBannerViewModel
import braze.BrazeRepository
import app.analytics2.AnalyticsEvents
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.utils.BaseSharedPreferences
import components.binding.CmsBinding
import banner.BannerModule
import javax.inject.Inject
import language.LanguageProvider
import localization.getLocalizedString
import monetization.MonetizationAdapter
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import analytics.AnalyticsTracker
import ui.ItemClickListener
import app.widget.BaseSnapScroller
import app.widget.show

class CmsRecyclerViewHolder(
    parent: ViewGroup,
    screenType: String,
    sourceId: String?
) : PromotionTrackingAdapter<CitrusBannerViewModel>(R.layout.cms_recycler_view, parent, screenType, sourceId),
    ItemClickListener<CmsChildren?> {
    /**
     * Assigned only in setupItemView and only when DataBindingUtil.bind returns non-null; any
     * earlier access throws.
     */
    private lateinit var binding: CmsBinding

    /**
     * Filled by injectComponent through the banner component; unusable before that.
     */
    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var cmsBrazeRepo: BrazeRepository
    private val screenType: String
    /**
     * Starts empty and is rebuilt on each non-empty feed, so a click before the first feed reports
     * an empty name.
     */
    private var trackingName: String? = ""

    init {
        this.screenType = screenType
        // Banner loading starts at construction, before any category or campaign info has been
        // bound.
        viewModel.loadBanners(true)
    }

    override fun onViewHolderReady() {
        observeVisibility()
        observeFeed()
    }

    /**
     * Binding null clears title, view-all and icon. Dropping the minimum height from the third of
     * screen width set in setupItemView to 0 lets the empty row collapse.
     */
    private fun resetHeader() {
        bindTitle(binding.cmsTitleTextView, null)
        bindViewAll(binding.cmsSeeAllTextView, null, null)
        bindImage(binding.cmsIcon, null)
        (binding.cmsRecyclerView.adapter as MonetizationAdapter).clearItems()
        binding.cmsRecyclerView.minimumHeight = 0
    }

    private fun observeVisibility() {
        // A true loading state clears the row, so stale cards and header are not shown while new
        // data loads.
        viewModel.getLoadingState().observe(this, Observer<Boolean> { aBoolean: Boolean ->
            if (aBoolean) {
                resetHeader()
            }
        })
    }

    private fun bindHeader() {
        // For country code "AE" and source id "123" this gives "AE_clp_citrusX_Android_123"; a
        // null source id becomes the text "null".
        trackingName =
            AppSession.getInstance().baseSharedPreferences.countryCode + "_clp_citrusX_Android_" + viewModel.getSourceId()
        bindTitle(binding.cmsTitleTextView, viewModel.getScreenId())
        bindViewAll(
            binding.cmsSeeAllTextView,
            viewModel.getCampaignSource(),
            viewModel.getCampaignMedium(),
            ::onViewAllClicked
        )
        bindImage(binding.cmsIcon, viewModel.getCampaignName())
    }

    /**
     * The click is logged before navigating, so the event still goes out if navigation leaves the
     * screen.
     */
    private fun onViewAllClicked(link: String) {
        logSeeAllClick(viewModel.trackingLabel, viewModel.getScreenId())
        DeepLinkNavigator.navigate(link)
    }

    private fun observeFeed() {
        // A null list leaves the row as it is, an empty list resets it and a non-empty list shows
        // it.
        viewModel.getBannerChildren().observe(this, Observer<List<CmsChildren>?> { cmsFeeds: List<CmsChildren>? ->
            if (cmsFeeds != null) {
                if (!cmsFeeds.isEmpty()) {
                    show(binding.cmsRecyclerView)
                    bindHeader()
                    val adapter = binding.cmsRecyclerView.adapter as MonetizationAdapter
                    adapter.setItems(cmsFeeds)
                    // Only the first card's impressionTracking is passed on, and again on every
                    // non-empty emission.
                    val clickTracking = cmsFeeds[0].impressionTracking
                    if (clickTracking != null) {
                        saveClickTracking(clickTracking)
                    }
                    // One impression event covers the whole list, with list position 0.
                    trackImpression(
                        trackingName,
                        0,
                        cmsFeeds,
                        "view_item",
                        "promotion_impression",
                        "non_interaction"
                    )
                } else {
                    resetHeader()
                }
            }
        })
    }

    private fun saveClickTracking(clickTracking: String?) {
        if (clickTracking != null) {
            viewModel.openBannerLink(clickTracking)
        }
    }

    /**
     * Unlike bindComponent, this only sets the category and does not reload.
     */
    override fun bindData(id: String, sourceId: String?, supportsPagination: Boolean) {
        viewModel.setCategory(id)
    }

    override fun bindComponent(
        id: String,
        sourceId: String?,
        component: PageComponent?,
        supportsPagination: Boolean
    ) {
        // With a null component every component-derived value passed here is null.
        viewModel.setCampaignInfo(
            id,
            sourceId,
            component?.viewAll,
            ComponentLinkResolver.getViewAllLink(component),
            component?.iconUrl,
            component?.componentTemplate?.uid
        )
        fetchNextPage()
    }

    /**
     * Reloads only when a category is set; otherwise it does nothing.
     */
    fun fetchNextPage() {
        if (viewModel.getCategory() != null) {
            viewModel.reloadCategory()
        }
    }

    /**
     * Sets the category without reloading; the row changes only after fetchNextPage.
     */
    fun selectItem(category: String?) {
        viewModel.setCategory(category)
    }

    override fun onItemClick(v: View, children: CmsChildren?, position: Int) {
        // Null cards are ignored, so no event, tracking or navigation happens.
        if (children != null) {
            // The click event covers just the clicked card, at its position in the row.
            trackImpression(
                trackingName,
                position,
                listOf(children),
                "select_content",
                "promotion_click",
                "interaction"
            )
            if (children.clickTracking != null) {
                saveClickTracking(children.clickTracking)
            }
            // The card name is only reported for the English locale
            cmsBrazeRepo.logCardClick(
                binding.cmsContainer.context,
                children.id,
                if (baseSharedPreferences.language == LanguageProvider.getEnglishCode()) children.name else ""
            )
            // Cards without a ctaUrl still send tracking and click logging but do not navigate.
            val ctaUrl = children.ctaUrl
            if (ctaUrl != null) {
                DeepLinkNavigator.navigate(ctaUrl, isPotentialPromotional = true)
            }
        }
    }

    private fun trackImpression(
        trackingName: String?,
        position: Int,
        data: List<CmsFeed>,
        event: String,
        eventDetail: String?,
        interaction: String?
    ) {
        val session = AppSession.getInstance()
        // The slot index is adapterPosition + 1, so the first row reports 1. screenType fills two
        // arguments, and the customer id is sent as text.
        AnalyticsTracker.getInstance(session).trackEvent(
            AnalyticsEvents.buildEcommerceEvent(
                event,
                eventDetail,
                trackingName,
                adapterPosition + 1,
                position,
                screenType,
                screenType,
                LanguageProvider.getLanguage(session),
                session.baseSharedPreferences.customerId.toString(),
                screenName,
                true,
                data,
                false,
                trackingName,
                interaction
            )
        )
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onAttached() {
        super.onAttached()
        // After the base attach handling, both sources drop this holder's observers, so updates
        // arrive again only once onViewHolderReady registers them anew.
        viewModel.getLoadingState().removeObservers(this)
        viewModel.getBannerChildren().removeObservers(this)
    }

    override fun setupItemView(view: View) {
        // Binds itemView.rootView, not the view argument.
        val itemBinding: CmsBinding? = DataBindingUtil.bind(itemView.rootView)
        if (itemBinding != null) {
            binding = itemBinding
            // Reserves space before cards arrive: a 1080 px wide screen gives a minimum height of
            // 360 px.
            itemBinding.cmsRecyclerView.minimumHeight = Resources.getSystem().displayMetrics.widthPixels / 3
            // This holder is passed in as the ItemClickListener that receives card clicks through
            // onItemClick.
            binding.cmsRecyclerView.adapter = MonetizationAdapter(this)
            binding.cmsRecyclerView.layoutManager =
                LinearLayoutManager(binding.cmsContainer.context, LinearLayoutManager.HORIZONTAL, false)
            binding.cmsRecyclerView.contentDescription = getLocalizedString(
                binding.cmsContainer.context, R.string.banners_recycler_content_description
            )
            // The SnapHelper makes a fling settle on a card instead of stopping between cards.
            val snapHelper: SnapHelper = BaseSnapScroller(binding.cmsContainer.context)
            snapHelper.attachToRecyclerView(binding.cmsRecyclerView)
        }
    }
}
