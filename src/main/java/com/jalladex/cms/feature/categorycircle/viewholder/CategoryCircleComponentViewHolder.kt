/*
 * Renders a CMS row of circular category tiles as a horizontal RecyclerView, driven by the view
 * model supplied through PromotionTrackingAdapter. bindComponent publishes the child components
 * already attached to the PageComponent; when there are none, it falls back to bindData, which
 * sets identifiers, attaches observers, reads from the database and calls loadComponents only on
 * refresh. Observers on pageChildComponentsLiveData and loadingState redraw the title, the
 * view-all link, the icon and the list, or clear them while loading. setupItemView assigns binding
 * and the adapter, which later callbacks rely on. On each child emission the layout manager is
 * rebuilt from the child count.
 */
package com.jalladex.cms.feature.categorycircle.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ComponentLinkResolver
import app.analytics2.HomeSegmentationBinder
import braze.BrazeRepository
import com.jalladex.cms.feature.categorycircle.view.CategoryCircleComponentAdapter
import com.jalladex.components.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.cysanex.base.R as BaseR
import components.binding.CategoryCircleBinding
import decoration.DirectionalSpaceDecoration
import banner.BannerModule
import javax.inject.Inject
import language.LanguageProvider
import ui.ItemClickListener
import logging.Logger
import app.navigation.DeepLinkNavigator
import app.ui.pagecomponent.ComponentFactory
import app.ui.pagecomponent.PromotionTrackingAdapter
import session.AppSession
import app.home.SegmentedHomeViewModel
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show

class CategoryCircleComponentViewHolder(parent: ViewGroup, screenType: String, extraParam: String?) :
    PromotionTrackingAdapter<SegmentedHomeViewModel>(R.layout.page_component_recycler_view_item, parent, screenType, extraParam),
    ItemClickListener<PageChildComponent?> {

    /**
     * Assigned in setupItemView and read by every observer and click handler. Reading it before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CategoryCircleBinding

    @Inject
    lateinit var cmsBrazeRepo: BrazeRepository
    /**
     * When true, tiles get a fixed height as well as a fixed width, and configureRecyclerView
     * skips its padding branch.
     */
    var compactLayout = false

    override fun onAttached() {
        super.onAttached()
        // Removes loadingState observers owned by this holder, so the hasObservers check in
        // observeData lets observeEmptyState attach again.
        viewModel.loadingState.removeObservers(this)
    }

    override fun onViewHolderReady() {
        viewModel.observeComponents()
        observeData()
    }

    protected fun loadNextPage() {
        viewModel.loadComponents()
    }

    /**
     * The component is stored first so that the observers can read its viewAll and iconUrl. A null
     * component or one without children goes through bindData; otherwise its children are
     * published directly and no load is started.
     */
    override fun bindComponent(id: String, extraParam: String?, viewModelComponent: PageComponent?, refresh: Boolean) {
        viewModel.selectedComponent = viewModelComponent
        if (viewModelComponent?.pageChildComponents.isNullOrEmpty()) {
            bindData(id, extraParam, refresh)
            return
        }
        viewModel.setIdentifiers(id, extraParam)
        viewModelComponent?.pageChildComponents?.let { viewModel.publishComponents(it) }
    }

    /**
     * Identifiers are set before observing and fetching, so both work with the new id. fetchFromDb
     * runs on every call, and loadComponents runs only when refresh is true.
     */
    override fun bindData(id: String, extraParam: String?, refresh: Boolean) {
        viewModel.setIdentifiers(id, extraParam)
        observeData()
        updateCommonState()
        if (refresh) loadNextPage()
    }

    private fun updateCommonState() {
        viewModel.fetchFromDb()
    }

    /**
     * Null data does nothing. The title goes to logCardClick only when the view model language
     * equals the English code, and an empty string is sent otherwise. Navigation happens only when
     * ctaUrlMobile is non-null.
     */
    override fun onItemClick(item: View, data: PageChildComponent?, pos: Int) {
        if (data != null) {
            logClickEvent(
                viewModel.uid,
                viewModel.extraParam,
                false,
                pos,
                listOf(data),
                "circular_component"
            )
            cmsBrazeRepo.logCardClick(binding.root.context, data.id.toString(), if (viewModel.getLanguage() == LanguageProvider.getEnglishCode()) data.title else "")
            data.ctaUrlMobile?.let {
                DeepLinkNavigator.navigate(it)
            }
        }
    }

    /**
     * Reached from both onViewHolderReady and bindData, so it runs many times. The hasObservers
     * checks keep repeated calls from stacking duplicate observers on the same LiveData.
     */
    private fun observeData() {
        viewModel.observeComponents()

        // Observers are attached only when the LiveData has none yet.
        if (!viewModel.pageChildComponentsLiveData.hasObservers()) {
            observeChildComponents()
        }
        if (!viewModel.loadingState.hasObservers()) {
            observeEmptyState()
        }
    }

    private fun observeEmptyState() {
        // While loading is true, the header views are bound with nulls and the list is hidden. A
        // false value does nothing here; the list is shown again only when child components
        // arrive.
        viewModel.loadingState.observe(this, Observer{ loading ->
            if (loading) {
                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, null)
                HomeSegmentationBinder.bindViewAll(binding.cmsSeeAllTextView, null, null)
                HomeSegmentationBinder.bindImage(binding.cmsIcon, null)
                binding.cmsRecyclerView.hide()
            }
        })
    }

    private fun observeChildComponents() {
        // A null emission is ignored. Each non-null list rebinds the header from
        // selectedComponent, resizes the RecyclerView for the new count, submits the items and
        // registers visibility tracking.
        viewModel.pageChildComponentsLiveData.observe(this, Observer{ children ->
            if (children != null) {
                HomeSegmentationBinder.bindTitle(binding.cmsTitleTextView, viewModel.extraParam)
                HomeSegmentationBinder.bindViewAll(
                    binding.cmsSeeAllTextView,
                    viewModel.selectedComponent?.viewAll,
                    ComponentLinkResolver.getViewAllLink(viewModel.selectedComponent),
                    this::onViewAllClicked
                )
                HomeSegmentationBinder.bindImage(binding.cmsIcon, viewModel.selectedComponent?.iconUrl)

                binding.cmsRecyclerView.show()
                configureRecyclerView(binding.cmsRecyclerView, children.size)

                // During a layout pass the submission is skipped for this emission. The cast
                // relies on the adapter assigned in setupItemView.
                if (!binding.cmsRecyclerView.isComputingLayout) {
                    (binding.cmsRecyclerView.adapter as CategoryCircleComponentAdapter).submitItems(children)
                }
                observeVisibility(binding.cmsRecyclerView, viewModel.uid, viewModel.extraParam, "circular_component", false, children)
            }
        })
    }

    private fun onViewAllClicked(link: String) {
        val componentId = viewModel.selectedComponent?.componentTemplate?.uid
        logSeeAllClick(componentId, viewModel.extraParam)
        DeepLinkNavigator.navigate(link)
    }

    /**
     * Padding example, assuming 16 dp converts to 48 px: in left-to-right, counts 4, 8 and 10 get
     * 48 px start and 0 end, and other counts get 48 start and 24 end. Right-to-left mirrors these
     * values.
     */
    private fun configureRecyclerView(recyclerView: RecyclerView, childCount: Int) {
        // Add decoration if not already added
        if (recyclerView.itemDecorationCount == 0) {
            val horizontalMargin = ViewUtils.dpToPx(binding.root.context, 16).toInt()
            recyclerView.addItemDecoration(
                DirectionalSpaceDecoration(binding.cmsRecyclerView.context, horizontalMargin)
            )
        }

        // Set layout manager
        try {
            // If building the layout manager throws, the message is logged and the previous layout
            // manager stays assigned.
            recyclerView.layoutManager = getRecyclerViewLayoutManager(recyclerView, childCount)
        } catch (e: Exception) {
            Logger.error(e.localizedMessage)
        }

        // Configure padding based on language direction
        val isRtl = (AppSession.getInstance().baseSharedPreferences.currentLanguage.lowercase() == LanguageProvider.getArabicCode())
        if (!compactLayout) {
            val horizontalMargin = ViewUtils.dpToPx(binding.root.context, 16).toInt()

            // Special padding values for specific child counts
            val shouldUseSpecialPadding = childCount == 4 || childCount == 8 || childCount == 10

            when {
                shouldUseSpecialPadding -> {
                    // Apply special padding based on language direction
                    if (isRtl) {
                        recyclerView.setPadding(0, 0, horizontalMargin, 0)
                    } else {
                        recyclerView.setPadding(horizontalMargin, 0, 0, 0)
                    }
                }
                else -> {
                    // Apply standard padding based on language direction
                    if (isRtl) {
                        recyclerView.setPadding(horizontalMargin / 2, 0, horizontalMargin, 0)
                    } else {
                        recyclerView.setPadding(horizontalMargin, 0, horizontalMargin / 2, 0)
                    }
                }
            }
        }
    }

    /**
     * Every branch builds a horizontal LinearLayoutManager whose checkLayoutParams overwrites each
     * child's width and height; the branches differ only in the width formula and the height.
     * Example with 8 dp = 24 px and a width of 1080: doubleMargin is 48 and quadMargin is 96, so
     * the 4.2 formula gives (1080 - 144) / 4.2 = 222 px.
     */
    private fun getRecyclerViewLayoutManager(
        recyclerView: RecyclerView,
        childCount: Int
    ): RecyclerView.LayoutManager {
        val cellMargin = ViewUtils.dpToPx(binding.root.context, 8).toInt()
        val doubleMargin = cellMargin * 2
        val quadMargin = cellMargin * 4

        return when {
            compactLayout -> {
                val cellWidth = ((recyclerView.width - doubleMargin - quadMargin) / 4.2f).toInt()
                // Integer math gives height = width * 100 / 64, so a width of 222 gives 346.
                val cellHeight = cellWidth * 100 / 64
                object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                    /**
                     * RecyclerView calls this while validating each child, so every child's width
                     * and height are forced to cellWidth and cellHeight. Returning true accepts the
                     * params as they are.
                     */
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = cellWidth
                        lp?.height = cellHeight
                        return true
                    }
                }
            }
            // Use 4-column layout
            childCount == 4 || childCount == 8 -> {
                // Four cells fill the width minus two edge margins and three gaps: (1080 - 48 -
                // 72) / 4 = 240 px in the example above.
                val cellWidth = (recyclerView.width - doubleMargin - (cellMargin * 3)) / 4
                val cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = cellWidth
                        lp?.height = cellHeight
                        return true
                    }
                }
            }
            // Layout for ten items
            childCount == 10 -> {
                val cellWidth = ((recyclerView.width - doubleMargin - quadMargin) / 4.2f).toInt()
                val cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = cellWidth
                        lp?.height = cellHeight
                        return true
                    }
                }
            }
            // Default layout
            else -> {
                val cellWidth = ((recyclerView.width - doubleMargin - quadMargin) / 4.2f).toInt()
                val cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = cellWidth
                        lp?.height = cellHeight
                        return true
                    }
                }
            }
        }
    }

    /**
     * Binds the layout and assigns binding, an initial layout manager, a minimum height of 100 dp,
     * zero margins and an adapter that reports clicks back to this holder. If bind returns null,
     * none of this happens. The margins here are based on 16 dp rather than the 8 dp used in
     * getRecyclerViewLayoutManager, and this layout manager is replaced on the first child
     * emission.
     */
    override fun setupItemView(view: View) {
        // Bind layout binding and apply layout manager
        DataBindingUtil.bind<CategoryCircleBinding>(itemView.rootView)?.let { binding ->
            this.binding = binding

            // Get view width and calculate layout constraints
            val defaultPadding = ViewUtils.dpToPx(binding.root.context, 16).toInt()
            val quadMargin = defaultPadding * 4
            val doubleMargin = defaultPadding * 2
            // Calculate appropriate cell width and height
            val cellWidth = ((binding.cmsRecyclerView.width - doubleMargin - quadMargin) / 4.2f).toInt()
            // Same ratio as the compact branch: a width of 200 gives a height of 312.
            val cellHeight = cellWidth * 100 / 64

            // Setup RecyclerView with custom layout manager
            binding.cmsRecyclerView.layoutManager =
                object : LinearLayoutManager(binding.cmsRecyclerView.context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                        lp?.width = cellWidth
                        lp?.height = cellHeight
                        return true
                    }
                }

            // Configure RecyclerView properties
            binding.cmsRecyclerView.minimumHeight = ViewUtils.dpToPx(binding.root.context, 100).toInt()
            ViewUtils.run { binding.cmsRecyclerView.setMarginsRes(BaseR.dimen.layoutMargin0, BaseR.dimen.layoutMargin0, BaseR.dimen.layoutMargin0, BaseR.dimen.layoutMargin0) }

            // Assign adapter
            binding.cmsRecyclerView.adapter = CategoryCircleComponentAdapter(this)
        }
    }

    /**
     * Injection through the banner module fills cmsBrazeRepo. println writes the class name and
     * this instance to standard output.
     */
    override fun injectComponent(viewHolderComponent: ComponentFactory) {
        viewHolderComponent.bannerComponent(BannerModule()).inject(this)
        println(CategoryCircleComponentViewHolder::class.java.toString() + " " + this)
    }
}
