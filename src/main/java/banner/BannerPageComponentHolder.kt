/*
 * Shows a horizontally paging carousel of banner items for one CMS page section, fed by a view
 * model whose live data supplies the child components and an empty flag. bindComponent either
 * publishes children already embedded in the section or falls back to bindData, which registers
 * observers, loads from the database and optionally refreshes. When items arrive, the header,
 * adapter and page indicator are bound and the first impression is logged. Impressions logged when
 * scrolling comes to rest are deduplicated through trackedPositions and a shared Criteo id set,
 * and start and stop bracket a five-second timer that advances the carousel and wraps to the first
 * item.
 */
package banner

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder.bindImage
import app.analytics2.HomeSegmentationBinder.bindTitle
import app.analytics2.HomeSegmentationBinder.bindViewAll
import app.cms.criteo.CriteoComponentsViewModel

import app.navigation.DeepLinkNavigator
import app.pagecomponent.adapter.NestedPageChildAdapter
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.RecyclerViewUtils
import localization.getLocalizedString
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.criteo.CriteoData
import com.cysanex.base.utils.CriteoUtils
import components.binding.CmsRecyclerBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import ui.ItemClickListener

class BannerPageComponentHolder(parent: ViewGroup, screenType: String, screenName: String?) :
    PromotionTrackingAdapter<CriteoComponentsViewModel>(
        layoutResId = R.layout.banner_page_component_recycler_view_item,
        parent = parent,
        screenType = screenType,
        screenName = screenName
    ), ItemClickListener<PageChildComponent?> {
    /**
     * Runs during construction, before the property initializers declared below it, so
     * trackedPositions and the other fields are not yet initialized when this block executes.
     */
    init {
        viewModel.observeComponents()
    }

    /**
     * Positions whose promotion impression has already been logged; onDetached clears it, so a
     * reattached holder logs each position again.
     */
    private val trackedPositions = mutableListOf<Int?>()
    /**
     * Criteo ids already reported, shared with whoever calls applyCriteoData; while it is null,
     * trackImpressionAt reports no Criteo impression at all.
     */
    private var criteoTrackingIds: MutableSet<String?>? = null
    /**
     * Handle of the running auto-scroll timer; null or disposed means no timer is active.
     */
    private var autoScrollDisposable: Disposable? = null

    /**
     * Assigned only in setupItemView; any method that reads it earlier, or after getBinding
     * returned null, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmsRecyclerBinding
    private fun startAutoScroll() {
        if (autoScrollDisposable != null && !autoScrollDisposable!!.isDisposed) return  // Avoid duplicate timers
        // interval emits first after AUTO_SCROLL_DELAY_MS and then every period on a background
        // scheduler, so observeOn moves each tick to the main thread before views are touched.
        autoScrollDisposable = Flowable.interval(
            AUTO_SCROLL_DELAY_MS,
            java.util.concurrent.TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val recyclerView = binding.cmsRecyclerView
                    val currentPosition: Int =
                        RecyclerViewUtils.firstVisiblePosition(recyclerView)
                    // With 4 items lastPosition is 3, and with no adapter it falls back to 0.
                    val lastPosition =
                        recyclerView.adapter?.let { it.itemCount - 1 } ?: 0


                    // With 4 items, a first visible position of 3 scrolls back to 0, while a
                    // position of 1 scrolls to 2.
                    if (currentPosition == lastPosition) {
                        // Scroll to first item
                        binding.cmsRecyclerView.smoothScrollToPosition(0)
                    } else {
                        // Scroll to next item
                        binding.cmsRecyclerView.smoothScrollToPosition(currentPosition + 1)
                    }
                },
                {
                    // Log errors instead of propagating them
                    Logger.d(it)
                }

            )
    }

    private fun observeBanners() {
        // bindData and onViewHolderReady both call this, so the guard keeps a second observer from
        // being stacked; it also returns if an observer from any other owner is already
        // registered.
        if (viewModel.pageChildComponentsLiveData.hasObservers()) return
        viewModel.pageChildComponentsLiveData.observe(
            this,
            Observer(BannersObserver())
        )
    }

    private fun observeEmptyState() {
        if (viewModel.loadingState.hasObservers()) return
        viewModel.loadingState.observe(this, Observer(EmptyStateObserver()))
    }

    /**
     * Reacts only to true: clears the header, empties the adapter and hides the list, while false
     * leaves the current state untouched.
     */
    private inner class EmptyStateObserver() : Function1<Boolean, Unit> {
        override fun invoke(isEmpty: Boolean) {
            if (isEmpty) {
                // We override the default height of the recycler view
                bindTitle(binding.cmsTitleTextView, null)
                bindViewAll(binding.cmsSeeAllTextView, null, null, null)
                bindImage(binding.cmsIcon, null)

                binding.cmsRecyclerView.minimumHeight = 0
                // The cast assumes the adapter installed in setupItemView and throws if it was
                // replaced or never set.
                val adapter = binding.cmsRecyclerView.adapter as NestedPageChildAdapter
                adapter.clearItems()
                binding.cmsRecyclerView.hide()
            }
        }
    }

    private fun onViewAllClicked(destinationUrl: String) {
        // apply on the nullable uid runs even when uid is null, so the see-all click is logged
        // with a null uid rather than skipped.
        viewModel.selectedComponent?.componentTemplate?.uid.apply {
            logSeeAllClick(this, viewModel.extraParam)
        }
        DeepLinkNavigator.navigate(destinationUrl)
    }

    private fun bindHeaderViews() {
        bindTitle(binding.cmsTitleTextView, viewModel.extraParam)

        bindViewAll(
            binding.cmsSeeAllTextView,
            viewModel.selectedComponent?.viewAll,
            ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
            ::onViewAllClicked
        )

        bindImage(
            binding.cmsIcon,
            viewModel.selectedComponent?.iconUrl
        )
        // A missing component or flag means the background is not rendered.
        val renderBackground =
            viewModel.selectedComponent?.renderBackgroundColor ?: false
        ViewUtils.bindBannerLayout(
            binding.root,
            viewModel.selectedComponent?.backgroundColor,
            viewModel.selectedComponent?.backgroundImage,
            renderBackground,
            mapOf("component_id" to viewModel.uid, "image_url" to viewModel.selectedComponent?.backgroundImage)
        )
    }

    /**
     * A null list is ignored; an empty list only clears the header, leaving the list contents and
     * visibility as they were.
     */
    private inner class BannersObserver() : Function1<List<PageChildComponent>?, Unit> {
        override fun invoke(childComponents: List<PageChildComponent>?) {
            childComponents?.let {
                if (it.isNotEmpty()) {
                    binding.cmsRecyclerView.show()
                    bindHeaderViews()
                    val adapter = binding.cmsRecyclerView.adapter as NestedPageChildAdapter
                    adapter.updateItems(it)
                    bindIndicatorViews(it.size)
                    // Track first item impression
                    trackImpressionAt(0)
                } else {
                    bindTitle(binding.cmsTitleTextView, null)
                    bindViewAll(binding.cmsSeeAllTextView, null, null, null)
                    bindImage(binding.cmsIcon, null)
                }
            }
        }
    }

    private fun bindIndicatorViews(size: Int) {
        // The indicator is shown only when placementId is 307, the value stored by setPosition;
        // any other placement hides it.
        if (viewModel.placementId == 307) {
            binding.pageIndicator.visibility = View.VISIBLE
            binding.pageIndicator.createIndicators(size, 0) // Initialize indicators
        } else {
            binding.pageIndicator.visibility = View.GONE
        }
    }

    private fun cancelAutoScroll() {
        // The handle is kept after disposal, so startAutoScroll sees isDisposed and is free to
        // create a new timer.
        autoScrollDisposable?.dispose()
    }

    private fun reportCriteoImpression(component: PageChildComponent?) {
        component?.criteo?.apply {
            CriteoUtils.trackImpression(this)
        }
    }

    private fun trackComponentClick(
        position: Int,
        component: CmsFeed,
        criteoClicked: Boolean
    ) {
        // Logs a single-item list for the clicked component under HERO_BANNER, passing whether the
        // Criteo click was also tracked.
        logClickEvent(
            viewModel.uid,
            viewModel.extraParam,
            true,
            position,
            listOf(component),
            HERO_BANNER,
            criteoClicked
        )
    }


    fun refreshData() {
        viewModel.loadData()
    }

    fun syncRefreshState() {
        // A criteoResult that is null or false both pass false.
        viewModel.fetchFromDb(viewModel.criteoResult.value == true)

    }

    fun trackImpressionAt(position: Int) {
        val components = viewModel.pageChildComponentsLiveData.value ?: return
        // Returns without logging when no list has been published or the position is out of range,
        // for example a negative position when nothing is visible.
        if (position < 0 || position >= components.size) return

        val childComponent = components[position]
        var isCriteoImpressionTracked = false

        // Track Criteo only if not already tracked
        criteoTrackingIds?.let {
            // A Criteo impression is reported only once per id, and only for bannerType 2 items
            // that carry a trackingUrlObj; the id is added before reporting.
            if (!it.contains(childComponent.id)) {
                childComponent.criteo?.trackingUrlObj?.let { _ ->
                    if (childComponent.bannerType == 2) {
                        criteoTrackingIds?.add(components[position].id)
                        reportCriteoImpression(components[position])
                        isCriteoImpressionTracked = true
                    }
                }
            }
        }

        // Track Firebase promotion impression if not already tracked
        if (components.size > position && !trackedPositions.contains(position)) {
            // isCriteoImpressionTracked tells the event whether a Criteo impression was reported
            // during this same call.
            logImpressionEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                listOf(components[position]),
                position,
                false,
                HERO_BANNER,
                isCriteoImpressionTracked
            )
            trackedPositions.add(position)
        }
    }

    override fun bindComponent(
        id: String, viewName: String?,
        selectedComponent: PageComponent?, refresh: Boolean
    ) {
        // Stored before either branch so that bindHeaderViews and the click handlers read the
        // current section.
        viewModel.selectedComponent = selectedComponent
        val pageChildComponents = selectedComponent?.pageChildComponents
        // Embedded children are published directly; without them bindData loads the section from
        // the view model's sources.
        if (pageChildComponents.isNullOrEmpty()) {
            bindData(id, viewName, refresh)
        } else {
            viewModel.setIdentifiers(id, viewName)
            viewModel.publishComponents(pageChildComponents!!)
        }
    }

    override fun onItemClick(v: View, element: PageChildComponent?, position: Int) {
        if (element == null) return
        var criteoClicked = false
        // A bannerType 2 element without a criteo object neither navigates nor logs a click.
        if (element.bannerType == 2) {
            element.criteo?.let { criteo ->
                // Track click
                criteoClicked = true
                CriteoUtils.trackClick(criteo)

                // Criteo items navigate to their ctaUrl with forceDeepLink set, and nothing is
                // opened when ctaUrl is null.
                criteo.ctaUrl?.let { deepLink ->
                    DeepLinkNavigator.navigate(deepLink, forceDeepLink = true)
                }
                trackComponentClick(position, element, criteoClicked)
            }
        } else {
            // For other banners the click is logged even when no link can be resolved.
            ComponentLinkResolver.getComponentLink(element)?.let { deepLink ->
                DeepLinkNavigator.navigate(deepLink)
            }
            trackComponentClick(position, element, criteoClicked)
        }

    }

    override fun bindData(id: String, viewName: String?, refresh: Boolean) {
        // Identifiers are set first so that the observers and the database fetch below act on this
        // section.
        viewModel.setIdentifiers(id, viewName)
        observeBanners()
        observeEmptyState()
        syncRefreshState()
        if (refresh)
            refreshData()
    }

    fun applyCriteoData(criteo: Pair<Boolean?, List<CriteoData>?>, criteoTrackingIds: MutableSet<String?>) {
        // Stores the caller's set itself, so ids added by trackImpressionAt are visible to the
        // caller and to any other holder given the same set.
        this.criteoTrackingIds = criteoTrackingIds
        viewModel.setCriteoResult(criteo)
    }


    fun setPosition(position: Int) {
        // The adapter position becomes placementId, which bindIndicatorViews compares against.
        viewModel.placementId = position
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    /**
     * Drops this holder's observers and stops the timer; onViewHolderReady or bindData register
     * the observers again afterwards.
     */
    override fun onAttached() {
        super.onAttached()
        cancelAutoScroll()
        viewModel.loadingState.removeObservers(this)
        viewModel.pageChildComponentsLiveData.removeObservers(this)
    }

    override fun onDetached() {
        super.onDetached()
        cancelAutoScroll()
        // Clearing lets every position log its impression again after the next attach.
        trackedPositions.clear()
    }

    override fun start() {
        super.start()
        // The timer runs only between start and stop, and the duplicate guard makes repeated start
        // calls harmless.
        startAutoScroll()
    }

    override fun stop() {
        super.stop()
        cancelAutoScroll()
    }

    override fun onViewHolderReady() {
        observeBanners()
        observeEmptyState()
    }

    override fun setupItemView(view: View) {
        // The binding is looked up from itemView.rootView rather than the view parameter; if none
        // is found, nothing below runs and binding stays uninitialized.
        val binding = DataBindingUtil.getBinding<CmsRecyclerBinding>(itemView.rootView)
        binding?.apply {
            this@BannerPageComponentHolder.binding = this
            // The holder itself is the click listener, so taps reach onItemClick.
            cmsRecyclerView.adapter = NestedPageChildAdapter(lifecycle, this@BannerPageComponentHolder)
            cmsRecyclerView.layoutManager = LinearLayoutManager(
                root.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            cmsRecyclerView.apply {
                contentDescription =
                    getLocalizedString(
                        root.context,
                        R.string.banners_recycler_content_description
                    )
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Logging only when scrolling settles means one impression check per swipe
                        // instead of one per scroll frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val firstVisiblePosition = RecyclerViewUtils.firstVisiblePosition(recyclerView)
                            trackImpressionAt(firstVisiblePosition) // Only call once when scrolling stops
                        }
                    }
                })
            }

            // Add indicator snap helper for scrolling
            val pagerSnapHelper = PagerSnapHelper()
            // Snapping makes each swipe settle on one item, so the first visible position is the
            // page actually shown, both for impressions and for the auto-scroll step.
            pagerSnapHelper.attachToRecyclerView(cmsRecyclerView)
            pageIndicator.attachToRecyclerView(cmsRecyclerView, pagerSnapHelper)
        }
    }

    companion object {
        /**
         * Five seconds between automatic page advances.
         */
        private const val AUTO_SCROLL_DELAY_MS = 5000L
        private const val HERO_BANNER = "hero_banner"
    }
}
