/*
 * Shows a horizontally scrolling banner carousel inside a page, driven by a view model that holds
 * the selected page component and its child items. bindComponent either publishes the component's
 * embedded children directly or, when there are none, sets identifiers and triggers a load.
 * observeItems then binds the header and submits the children to the adapter, while
 * observeVisibility clears the header and hides the list during loading. setupItemView must run
 * before anything touches binding, since it is lateinit. start, stop and onDetached pair the
 * auto-scroll timer with its disposal, and idle scrolls and item clicks feed impression and click
 * logging.
 */
package bannercomponent

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import app.ui.util.LocalizedStrings
import app.ui.util.RecyclerViewUtils
import app.widget.BaseSnapScroller
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import app.cms.criteo.CriteoComponentsViewModel
import com.jalladex.cms.feature.promotionalcomponent.adapter.PromotionalComponentAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import components.binding.CmsRecyclerBinding
import banner.BannerModule
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import ui.ItemClickListener

class BannerComponentViewHolder(
        parent: ViewGroup,
        screenType: String,
        extraParam: String?) :
    PromotionTrackingAdapter<CriteoComponentsViewModel>(
        R.layout.banner_page_component_recycler_view_item, parent, screenType, extraParam
    ), ItemClickListener<PageChildComponent?> {

    /**
     * Positions already logged as impressions, so each position is logged at most once until
     * onDetached clears the list.
     */
    private val shownPositions = ArrayList<Int>()
    /**
     * Assigned in setupItemView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CmsRecyclerBinding
    /**
     * Null until the first startAutoScroll; kept after dispose so startAutoScroll can see that the
     * old timer is finished.
     */
    private var refreshDisposable: Disposable? = null
    init {
        viewModel.observeComponents()
    }

    private fun observeItems() {
        // The holder is the lifecycle owner of this observer; a null list is ignored, so the
        // previous items and header stay on screen.
        viewModel.pageChildComponentsLiveData.observe(this) { childComponents ->
            if(childComponents != null) {
                bindHeader()
                // The cast relies on the adapter installed in setupItemView; any other adapter
                // type would throw ClassCastException.
                val adapter = binding.cmsRecyclerView.adapter as PromotionalComponentAdapter
                adapter.submitItems(childComponents)
                show(binding.cmsRecyclerView)
            }
        }
    }

    private fun observeVisibility() {
        // Only the loading case acts, binding null to clear the header and hiding the list; false
        // does nothing here, and the list reappears only when observeItems receives a non-null
        // list.
        viewModel.loadingState.observe(this) { isLoading ->
            if(isLoading) {
                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                hide(binding.cmsRecyclerView)
            }
        }
    }

    private fun onViewAllClicked(link: String) {
        // The uid can be null when no component is selected or it has no template; the click is
        // still logged.
        val uid = viewModel.selectedComponent?.componentTemplate?.uid
        logSeeAllClick(uid, viewModel.extraParam)
        DeepLinkNavigator.navigate(link)
    }

    private fun bindHeader() {
        HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
        // onViewAllClicked is the click callback; it logs and then navigates to whatever link it
        // receives.
        HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView,
            viewModel.selectedComponent?.viewAll, ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent), ::onViewAllClicked)
        HomeSegmentationBinder.bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)
        ViewUtils.bindBannerLayout(binding.root,
            viewModel.selectedComponent?.backgroundColor, viewModel.selectedComponent?.backgroundImage,
            viewModel.selectedComponent?.renderBackgroundColor ?: false,
            mapOf("component_id" to viewModel.uid, "image_url" to viewModel.selectedComponent?.backgroundImage))
    }

    // Advances the carousel every 5 seconds, wrapping back to the first item at the end.
    private fun startAutoScroll() {
        // Returns early while a live subscription exists; start and setupItemView both call this,
        // and without the check two timers would run. A disposed one is replaced.
        refreshDisposable?.let {
            if (!it.isDisposed) {
                return
            }
        }
        // Interval ticks arrive on a background scheduler, and observeOn moves them to the main
        // thread because the handler scrolls the view. An error ends the stream and is only
        // logged, so the next startAutoScroll call can start a fresh timer.
        refreshDisposable = Flowable.interval(5000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Example with 4 items: first visible 3 equals itemCount - 1, so it scrolls back
                // to 0, while first visible 1 scrolls to 2. With no adapter the compared value is
                // 0.
                val firstVisiblePosition = RecyclerViewUtils.firstVisiblePosition(binding.cmsRecyclerView)
                if(firstVisiblePosition == (binding.cmsRecyclerView.adapter?.let { adapter -> adapter.itemCount - 1 } ?: 0)) {
                    binding.cmsRecyclerView.smoothScrollToPosition(0)
                } else {
                    binding.cmsRecyclerView.smoothScrollToPosition(firstVisiblePosition + 1)
                }
            }, { Logger.d(it) })
    }

    private fun stopAutoScroll() {
        // The reference is kept, so startAutoScroll sees isDisposed and creates a new timer.
        refreshDisposable?.dispose()
    }

    fun requestMoreItems() {
        viewModel.loadComponents()
    }

    fun reloadPage() {
        viewModel.loadComponents()
    }

    fun trackItemImpression(position: Int) {
        val children = viewModel.pageChildComponentsLiveData.value
        // Positions outside the current children, including negative ones, are ignored, so a
        // scroll event before data arrives logs nothing.
        if (children != null && position > -1 && children.size > position) {
            if(!shownPositions.contains(position)) {
                logImpressionEvent(viewModel.uid, viewModel.extraParam, true, children, position, false)
                shownPositions.add(position)
            }
        }
    }

    override fun onItemClick(v: View, component: PageChildComponent?, position: Int) {
        // A null component is ignored; the click is logged first, and navigation happens only when
        // a link resolves.
        component?.let {
            logClickEvent(viewModel.uid, viewModel.extraParam, true, position, listOf(component))
            ComponentLinkResolver.getComponentLink(it)?.also { link -> DeepLinkNavigator.navigate(link) }
        }
    }

    override fun bindComponent(
        componentName: String,
        uuid: String?,
        component: PageComponent?,
        loadData: Boolean
    ) {
        // Set first, so that bindHeader later reads this component's header fields.
        viewModel.selectedComponent = component
        val children = component?.pageChildComponents
        // Example: a component with 3 embedded children publishes them with no load; a null
        // component or an empty list falls back to bindData.
        if(children.isNullOrEmpty()) {
            bindData(componentName, uuid, loadData)
        } else {
            viewModel.setIdentifiers(componentName, uuid)
            viewModel.publishComponents(children)
        }
    }

    override fun bindData(
        componentName: String,
        uuid: String?,
        loadData: Boolean
    ) {
        viewModel.setIdentifiers(componentName, uuid)
        // reloadPage always loads; requestMoreItems adds a further loadComponents call only when
        // loadData is true.
        reloadPage()
        if(loadData) {
            requestMoreItems()
        }
    }

    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
    }

    override fun onDetached() {
        super.onDetached()
        stopAutoScroll()
        // Clearing lets impressions be logged again after the holder is reattached.
        shownPositions.clear()
    }

    override fun start() {
        super.start()
        // Logs the first item because no scroll event has fired yet; it does nothing if the
        // children have not arrived.
        trackItemImpression(0)
        startAutoScroll()
    }

    override fun stop() {
        super.stop()
        stopAutoScroll()
    }

    override fun onViewHolderReady() {
        observeItems()
        observeVisibility()
    }

    override fun setupItemView(view: View) {
        // If bind returns null, binding keeps its previous value, or stays uninitialized on the
        // first call.
        DataBindingUtil.bind<CmsRecyclerBinding>(itemView.rootView)?.let {
            binding = it as CmsRecyclerBinding
        }
        binding.cmsRecyclerView.apply {
            contentDescription = LocalizedStrings.getLocalizedString(view.context, R.string.monetization_recycler_content_description)
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, submitted lists replace items without change animations.
            itemAnimator = null
            adapter = PromotionalComponentAdapter(this@BannerComponentViewHolder)
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // An impression is counted only when scrolling stops, for the first visible
                    // position.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackItemImpression(RecyclerViewUtils.firstVisiblePosition(recyclerView))
                    }
                }
            })
        }
        val snapHelper = BaseSnapScroller(view.context)
        snapHelper.attachToRecyclerView(binding.cmsRecyclerView)

        startAutoScroll()
    }
}
