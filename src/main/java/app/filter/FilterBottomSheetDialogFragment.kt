/*
 * A bottom sheet dialog that lists product filters and sort options in a RecyclerView, with a
 * ProductFilterAdapter for display and a SelectedFilterManager for selection state. Callers set it
 * up before it is shown with setFilterDataManager, setPageInfo, setHideFlags, setItemCount and
 * setDefaultTab; setupDialog then inflates the layout, sizes the sheet, wires the buttons,
 * registers this fragment with the manager and observes the manager's three LiveData streams.
 * Sort, reset and count events make the manager build a query string, which goes out through
 * FilterBottomSheetListener.onQueryChanged; some of these events also dismiss the sheet. The
 * filters list is shared working state: onFiltersUpdated and replaceFilters fill it, and
 * setupDialog, updateCategoryCheckedState and onFilterResultsChanged read it. Dismissing clears
 * the manager's callbacks and selections and then drops the reference to the manager.
 */
package app.filter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.disable
import com.jalladex.carrefouruae.app.base.enable
import com.jalladex.carrefouruae.feature.product.filters.redesign.BaseCategory
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.SubCategoriesItemView
import com.cysanex.base.helper.core.PriceRangeFilterQuery
import com.cysanex.base.utils.BundleBuilder
import com.cysanex.base.utils.ImageUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.common.image.FilterKeys
import app.product.filters.ProductFilterAdapter
import product.filters.SelectedFilterManager
import analytics.AnalyticsTracker
import logging.Logger
import product.filters.callback.CategoryExpandable
import product.filters.callback.FilterDismissListener
import product.filters.callback.FilterUpdateListener

/**
 * setupDialog registers this fragment with the manager through addCallback and
 * setPriceRangeCallback, so onFiltersChanged and onFiltersUpdated reach it while the sheet is set
 * up.
 */
class FilterBottomSheetDialogFragment : BottomSheetDialogFragment(), CategoryExpandable,
    FilterDismissListener, FilterUpdateListener {
    /**
     * SORT hides llParent and expands the sort_by_id category. CATEGORY_LEVEL keeps the view-all
     * filter selected after a reset. HYBRID is the default.
     */
    enum class FilterDialogType {
        HYBRID, SORT, CATEGORY_LEVEL
    }

    /**
     * onQueryChanged receives the whole query string that the manager built. onDismissed is called
     * from onDismiss after the manager has been cleared.
     */
    interface FilterBottomSheetListener {
        fun onQueryChanged(query: String)
        fun onDismissed()
    }

    /**
     * The view references below are found in setupDialog and stay null until it runs, so every
     * access to them uses a safe call.
     */
    private var bottomSheetContainer: RelativeLayout? = null
    private var topTitleHeaderBar: RelativeLayout? = null
    private var progressBarLayout: RelativeLayout? = null
    private var mafLoaderView: ImageView? = null
    private var viewAllFilterBar: FrameLayout? = null
    private var bottomButtonLayout: LinearLayout? = null
    private var bottomButtonLayoutForSearch: LinearLayout? = null
    private var llParent: LinearLayout? = null
    /**
     * Read only by hideViews.
     */
    private var hideViewAll = false
    private var searchMode = false
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Taken from the CoordinatorLayout params of the container's parent in setupDialog.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var filterAdapter: ProductFilterAdapter? = null
    /**
     * Must be set before the dialog is set up, because setupDialog dismisses the sheet when it is
     * null. onDismiss sets it back to null.
     */
    private var filterDataManager: SelectedFilterManager? = null
    var filterBottomSheetListener: FilterBottomSheetListener? = null
    /**
     * Together with statusBarHeight, this gives the container height in the expanded state.
     */
    private var screenHeight = 0
    private var statusBarHeight = 0
    /**
     * Shown in the header and on the apply button, and sent with every analytics event.
     */
    private var totalItemCount = 0
    /**
     * The working copy of the top-level filter models. It is filled by onFiltersUpdated or
     * replaceFilters and bound to the adapter in setupDialog.
     */
    private val filters = ArrayList<FilterModel>()

    /**
     * These flags are applied once, by hideViews during setupDialog.
     */
    private var hideBottomButtons = false
    private var hideTopTitle = false
    /**
     * These page details are used only to build analytics events in trackFilterEvent.
     */
    private var pageType = ""
    private var searchType = ""
    private var searchKeyword = ""
    private var l1Category = ""
    private var l2Category = ""
    private var l3Category = ""
    var dialogType: FilterDialogType = FilterDialogType.HYBRID

    /**
     * Only stores the values; they take effect at the next trackFilterEvent call.
     */
    fun setPageInfo(
        l1Category: String,
        l2Category: String,
        l3Category: String,
        pageType: String,
        searchType: String,
        searchKeyword: String
    ) {
        this.l1Category = l1Category
        this.l2Category = l2Category
        this.l3Category = l3Category
        this.pageType = pageType
        this.searchType = searchType
        this.searchKeyword = searchKeyword
    }

    /**
     * hideViews reads these flags only during setupDialog, so setting them after setup does not
     * change a layout that is already shown.
     */
    fun setHideFlags(
        hideBottomButtons: Boolean,
        hideTopTitle: Boolean,
        hideViewAll: Boolean
    ) {
        this.hideBottomButtons = hideBottomButtons
        this.hideTopTitle = hideTopTitle
        this.hideViewAll = hideViewAll
    }

    /**
     * Call this before the sheet is shown. Passing null makes setupDialog log an error and dismiss
     * the sheet.
     */
    fun setFilterDataManager(filterDataManager: SelectedFilterManager?) {
        this.filterDataManager = filterDataManager
    }

    /**
     * newInstance builds the fragment through BundleBuilder, and setupDialog calls attach.
     */
    object FilterBottomSheetLauncher {

        fun newInstance(): FilterBottomSheetDialogFragment {
            return BundleBuilder.create().attachTo(FilterBottomSheetDialogFragment())
        }

        fun attach(fragment: FilterBottomSheetDialogFragment) {
        }
    }

    /**
     * Resizes the content container to match the sheet state. The hidden state dismisses the
     * fragment.
     */
    private inner class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            when (newState) {
                // With a 2000 px screen and a 60 px status bar, the expanded container becomes
                // 1940 px high.
                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetContainer?.layoutParams?.height =
                    screenHeight - statusBarHeight

                // Returns the container to the peek height, which setupDialog sets to half the
                // screen height (1000 px for a 2000 px screen).
                BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior?.let {
                    bottomSheetContainer?.layoutParams?.height = it.peekHeight
                }

                BottomSheetBehavior.STATE_DRAGGING -> {
                    // No implementation
                }

                // Dragging the sheet fully down dismisses it, which runs the cleanup in onDismiss.
                BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                BottomSheetBehavior.STATE_SETTLING -> {
                    // No implementation
                }

                else -> {
                    // No implementation
                }
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
        }
    }

    /**
     * Populate the bottom sheet with filter data.
     */
    fun setFilters(filters: List<FilterModel>) {
        // Does nothing before setupDialog creates the adapter. It does not change this.filters.
        this.filterAdapter?.mergeFilterState(filters)
    }

    /**
     * Configure the total item count that is displayed in the popup header and
     * the apply button.
     */
    fun setItemCount(searchMode: Boolean, totalItemCount: Int) {
        // Only stores the values; the header and buttons show the new count at the next
        // updateFilterUi.
        this.searchMode = searchMode
        this.totalItemCount = totalItemCount
    }

    /**
     * Applies the initial selections, shows the filters in the panel and
     * refreshes the item count and buttons.
     *
     * @param filterList The domain [FilterModel]s to display in the panel.
     * @param itemCount  Total item count to show in the popup title and apply button.
     */
    fun showFilterResults(
        filterList: List<FilterModel>?,
        itemCount: Int
    ) {
        // applyInitialSelections changes the expanded and selected flags on the models before the
        // adapter receives them, so the first bind already shows those states.
        this.totalItemCount = itemCount
        applyInitialSelections(filterList)
        filterAdapter?.setItems(filterList)
        // Hides the loading overlay that onResetClick and onSearchKeywordChanged show.
        progressBarLayout?.visibility = View.GONE
        // The count is followed directly by the filter_items string, so a count of 42 appears as
        // 42 and then that text. updateFilterUi writes the same text again.
        totalItemsText?.text =  "$itemCount${activity?.getString(R.string.filter_items)}"
        updateFilterUi()
    }

    /**
     * Looks up the platform status_bar_height dimension by name. When it is not found, the result
     * is 0 and the expanded sheet takes the full screen height.
     */
    private fun getStatusBarHeightPx(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Only hides views. Nothing here makes a view visible again.
     */
    private fun hideViews() {
        if (hideBottomButtons) {
            bottomButtonLayout?.visibility = View.GONE
            bottomButtonLayoutForSearch?.visibility = View.GONE
        }
        if (hideTopTitle) {
            topTitleHeaderBar?.visibility = View.GONE
        }
        if (hideViewAll) {
            viewAllFilterBar?.visibility = View.GONE
        }
    }

    /**
     * Walks the model tree depth-first. A preselected SubCategoryFilter is marked expanded and
     * selected, and each selected SelectableFilter that has a parent makes its chain of ancestors
     * expand. The ancestors are searched in the manager's full filter list, not in filterList.
     */
    private fun applyInitialSelections(filterList: List<FilterModel>?) {
        if (filterList.isNullOrEmpty()) return

        for (baseFilterModel in filterList) {
            // The level is passed on so that selectFilters can stop at a level-1 "All Categories"
            // entry.
            if (baseFilterModel is SubCategoryFilter && baseFilterModel.isPreselected) {
                baseFilterModel.isExpanded = true
                baseFilterModel.isSelected = true
                // Without a manager, only the model's own flags change; no ancestor is expanded.
                filterDataManager?.filters?.let {
                    selectFilters(
                        it,
                        baseFilterModel.parentId,
                        baseFilterModel.level
                    )
                }
            }

            if (baseFilterModel is SelectableFilter &&
                baseFilterModel.isSelected &&
                baseFilterModel.parentId.isNotEmpty()
            ) {

                filterDataManager?.filters?.let {
                    selectFilters(
                        it,
                        baseFilterModel.parentId
                    )
                }
            }

            // Recurses into the children of categories, so nested selections are found as well.
            if (baseFilterModel is BaseCategory) {
                val subFilters = baseFilterModel.children
                if (!subFilters.isNullOrEmpty()) {
                    applyInitialSelections(subFilters)
                }
            }
        }
    }

    /**
     * Expands the chain of ancestors above parentKey. For example, take a selection with parentId
     * c3, where c3 is at level 3 under c2 and c2 is at level 2 under c1. c3 is expanded, then
     * selectFilters(all, c2, 3) expands c2, and then selectFilters(all, c1, 2) expands c1.
     * Climbing stops at a category whose level is not above 1.
     */
    private fun selectFilters(
        filterList: List<FilterModel>,
        parentKey: String,
        incomingLevel: Int=0
    ) {
        for (filter in filterList) {
            // The match on the code ignores case.
            val isAllCategoryLevel = filter is SubCategoryFilter && filter.code.equals("All Categories", true)
            if (isAllCategoryLevel) {
                (filter as? SubCategoryFilter)?.isSelected = true
                // This is a return, not a continue, so the remaining siblings and their subtrees
                // in this call are not visited.
                if (incomingLevel == 1) return
            }

            if (filter is BaseCategory) {
                // An empty parentKey matches no category, but the recursion into children below
                // still runs.
                if (parentKey.isNotEmpty() && parentKey == filter.id) {
                    filter.isExpanded = true
                    // A matched ancestor keeps isSelected only when its id equals
                    // SubCategoriesItemView.SharedState.value; every other matched ancestor is
                    // deselected.
                    if (SubCategoriesItemView.SharedState.value != filter.id) {
                        filter.isSelected = false
                    }
                    // Navigate deeper
                    if (filter.level > 1) {
                        // Restarts the search from the top of the manager's list to find this
                        // category's own parent.
                        filterDataManager?.filters?.let { selectFilters(it, filter.parentId,  filter.level) }}
                }

                // Recursively check sub-filters
                val subFilters = filter.children
                // Children are searched with the same parentKey, so a match can sit at any depth.
                if (!subFilters.isNullOrEmpty()) {
                    selectFilters(subFilters, parentKey,filter.level)
                }

            } else if (filter is SelectableFilter && parentKey.isNotEmpty()) {
                // A selectable item counts as an ancestor only when its facetName is non-empty;
                // then the climb continues to its parent.
                if (parentKey == filter.id) {
                    if (filter.facetName.isNotEmpty()) {
                        filterDataManager?.filters?.let { selectFilters(it, filter.parentId) }
                    }
                }
            }
        }
    }

    /**
     * Builds one filter event from the page info, the current item count and the country currency.
     */
    private fun trackFilterEvent(analyticsLabel: String) {
        // Does nothing while the fragment has no context.
        context?.let {

            AnalyticsTracker.getInstance(it).trackEvent(
                AnalyticsEvents.buildFilterEvent(
                analyticsLabel,
                pageType,
                searchType,
                searchKeyword,
                l1Category,
                l2Category,
                l3Category,
                totalItemCount,
                CountryConfigHelper.getCurrencyOrEmpty())
        )}
    }

    /**
     * Close and apply send no query themselves. dismiss triggers onDismiss, which clears the
     * manager and notifies the listener.
     */
    private fun onCloseButtonClick(view: View) {
        dismiss()
    }

    private fun onApplyButtonClick(view: View) {
        dismiss()
    }

    /**
     * The clear button forwards to the reset-for-search button, so both buttons run onResetClick.
     */
    private fun onResetForSearchClick(view: View) {
        resetButtonForSearch?.performClick()
    }

    private fun onApplyForSearchClick(view: View) {
        dismiss()
    }

    /**
     * Shows the overlay, restores the category label, clears every selection and the shared price
     * range, then asks for new results. The overlay stays up until showFilterResults hides it.
     */
    private fun onResetClick(dataManager: SelectedFilterManager, view: View) {
        showProgressBar(mafLoaderView, progressBarLayout)
        resetCategoryLabel(dataManager)
        dataManager.clearAll()
        // PriceRangeFilterQuery holds shared values, so both bounds are set to empty strings
        // together with the selections.
        PriceRangeFilterQuery.maxPrice = ""
        PriceRangeFilterQuery.minPrice = ""
        // When the cleared query is empty, the listener receives exactly sort_by_idrelevance.
        filterBottomSheetListener?.onQueryChanged(dataManager.buildQueryString() + "sort_by_idrelevance")
    }

    /**
     * Handles selectionLiveData. A non-sort selection sends the manager's query as it is; a sort
     * choice appends its code. In both cases the sheet then dismisses.
     */
    private fun onSortSelected(dataManager: SelectedFilterManager, labelObj: Any?) {
        // For a LinearSelectableFilter the label is parentCategory, then a colon, then name. For
        // any other payload it is empty and no event is tracked.
        val analyticsLabel = if (labelObj is LinearSelectableFilter) (labelObj.parentCategory + ":" + labelObj.name) else ""
        var query = dataManager.buildQueryString()
        if (analyticsLabel.isNotEmpty()) {
            trackFilterEvent(analyticsLabel)
        }
        // A sort row with code relevance appends sort_by_idrelevance, the same suffix that
        // onResetClick adds.
        if (labelObj is LinearSelectableFilter && labelObj.parentCategory == "sort_by_id") {
            query += "sort_by_id" + labelObj.code
        }
        filterBottomSheetListener?.onQueryChanged(query)
        dismiss()
    }

    /**
     * Handles resetLiveData. It clears the selections, sends the resulting query and dismisses the
     * sheet.
     */
    private fun onFilterResultsChanged(dataManager: SelectedFilterManager, labelObj: Any?) {
        if (dialogType == FilterDialogType.CATEGORY_LEVEL) {
            // clearAll(true) is used only for the category-level dialog; other dialog types call
            // clearAll().
            dataManager.clearAll(true)
            // Keep the view-all filter of the category level selected
            val viewAllFilter = filters.find { it.code == "VIEW_ALL_CODE" }
            // Only the top level of this.filters is searched. If no view-all filter is found
            // there, nothing is re-added.
            if (viewAllFilter != null) {
                dataManager.addFilter("categoryLevel", viewAllFilter)
            }
        } else {
            dataManager.clearAll()
        }
        // The price bounds are cleared for every dialog type, just as in onResetClick.
        PriceRangeFilterQuery.maxPrice = ""
        PriceRangeFilterQuery.minPrice = ""
        filterBottomSheetListener?.onQueryChanged(dataManager.buildQueryString())
        dismiss()
    }

    /**
     * Handles countLiveData. A String payload becomes the analytics label; any other payload skips
     * tracking.
     */
    private fun onSearchKeywordChanged(dataManager: SelectedFilterManager, pluralObj: Any?) {
        showProgressBar(mafLoaderView, progressBarLayout)
        val analyticsLabel = if (pluralObj is String) pluralObj else ""

        // Tracking runs before the query is sent, so the event carries the item count from before
        // the new results arrive.
        if (analyticsLabel.isNotEmpty()) {
            trackFilterEvent(analyticsLabel)
        }
        // The category label is reset when the query is empty or does not contain
        // "product_category_level".
        if (dataManager.buildQueryString().isNullOrEmpty() || !dataManager.buildQueryString().contains("product_category_level")) {
            resetCategoryLabel(dataManager)
        }
        // The query is built again here, after resetCategoryLabel has run.
        filterBottomSheetListener?.onQueryChanged(dataManager.buildQueryString())
    }

    /**
     * Enables or disables the search buttons and the clear button depending on
     * the current selection and shows `totalItemCount` in the header and the
     * apply button.
     */
    private fun updateFilterUi() {
        // Derives one selected state from the manager, switches the buttons with it, and writes
        // the header text and the apply label.
        var isFilterSelected: Boolean
        // When the manager is null, the comparison gives false, so toggleBlock below is true and
        // the buttons are enabled.
        val hasNoSelectedFilters: Boolean = filterDataManager?.hasSelectedFilters() == false

        val selectedPriceRange = filterDataManager?.selectedPriceRange
        val isPriceFilterSelected = selectedPriceRange?.isSelected == true
        // A selected price range counts as a selection even when the manager reports no selected
        // filters.
        val toggleBlock = !hasNoSelectedFilters || isPriceFilterSelected

        // Only the enabled branch sets the reset button's background and text colour.
        if (toggleBlock) {
            applyButtonForSearch?.let { it.enable() }

            resetButtonForSearch?.let {
                it.enable()
                it.setBackgroundResource(R.drawable.filter_bg_blue)
                it.setTextColor(ContextCompat.getColor(it.context, com.cysanex.base.R.color.color_primary))
            }
            isFilterSelected = true
        } else {
            applyButtonForSearch?.let {
                it.disable()
            }
            resetButtonForSearch?.let {
                it.disable()
            }
            isFilterSelected = false
        }
        totalItemsText?.text =  "$totalItemCount${activity?.getString(R.string.filter_items)}"
        // The clear button follows the same state as the search buttons; its colour is set below.
        clearButton?.isEnabled = isFilterSelected
        context?.let {
            if (isFilterSelected) {
                clearButton?.setTextColor(ContextCompat.getColor(it, com.cysanex.base.R.color.color_primary))
            } else {
                clearButton?.setTextColor(ContextCompat.getColor(it, com.jalladex.carrefouruae.landeria.R.color.filter_heading))
            }
            // With a count of 0, the apply button keeps its previous label. With 42, it reads the
            // filter_apply text followed by two spaces and (42).
            if (totalItemCount != 0) {
                applyButton?.text = "${getString(R.string.filter_apply)}  (${totalItemCount})"
            }
        }
    }

    /**
     * Callbacks are removed before clearAll, so this fragment is no longer registered while the
     * selections are cleared. Afterwards the manager reference is dropped, and the listener is
     * notified before super runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        filterDataManager?.clearCallbacks()
        filterDataManager?.clearAll()
        filterDataManager = null
        filterBottomSheetListener?.onDismissed()
        super.onDismiss(dialog)
    }

    /**
     * onCreateDialog passes the same style explicitly when it builds the BottomSheetDialog.
     */
    override fun getTheme(): Int {
        return com.cysanex.base.R.style.BottomSheetDialogThemeDesignLibrary
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), com.cysanex.base.R.style.BottomSheetDialogThemeDesignLibrary)
    }

    /**
     * Does nothing when the layout is null.
     */
    private fun showProgressBar(progressBar: ImageView?, progressBarLayout: View?) {
        if (progressBarLayout != null) {
            progressBarLayout.visibility = View.VISIBLE
            ImageUtils.loadMafLoader(context, progressBar)
            // Raises the overlay above its siblings so that it covers the list while it is
            // visible.
            progressBarLayout.bringToFront()
        }
    }
    private var filtersRecyclerView: RecyclerView? = null
    private var applyButton: Button? = null
    private var clearButton: Button? = null
    private var applyButtonForSearch: RelativeLayout? = null
    private var totalItemsText: AppCompatTextView? = null
    private var closeButton: ImageView? = null
    private var resetButtonForSearch: Button? = null

    /**
     * Builds the whole sheet. It inflates the layout, finds the views, sizes the sheet, checks the
     * manager, then wires listeners, the adapter and observers. Everything that needs the manager
     * runs only when the manager is present.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        FilterBottomSheetLauncher.attach(this)
        val contentView =
            View.inflate(context, R.layout.redesign_filter_action_sheet_layout, null)
        // The content has to be attached first, because the container's parent is the view that
        // carries the BottomSheetBehavior.
        dialog.setContentView(contentView)
        filterAdapter = ProductFilterAdapter()

        bottomSheetContainer = contentView.findViewById(R.id.bottom_sheet_container)
        clearButton = contentView.findViewById(R.id.btn_clear)
        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        filtersRecyclerView =
            contentView.findViewById<RecyclerView>(R.id.filters_expandable_list)
        applyButton = contentView.findViewById(R.id.btn_filter)
        applyButtonForSearch = contentView.findViewById(R.id.btn_filter_for_search)
        resetButtonForSearch = contentView.findViewById(R.id.btn_reset_for_search)
        totalItemsText = contentView.findViewById(R.id.tv_total_items)
        closeButton = contentView.findViewById(R.id.close_button)

        bottomButtonLayout = contentView.findViewById(R.id.layout_buttons)
        bottomButtonLayoutForSearch = contentView.findViewById(R.id.layout_button_for_search)
        llParent = contentView.findViewById(R.id.ll_parent)
        topTitleHeaderBar = contentView.findViewById(R.id.layout_filter_by_bar)
        viewAllFilterBar = contentView.findViewById(R.id.layout_view_all_bar)
        progressBarLayout = contentView.findViewById(R.id.app_progress_bar_layout)
        // setOnClickListener makes the view clickable even with a null listener, so the visible
        // overlay takes taps instead of passing them to the list below.
        progressBarLayout?.setOnClickListener(null)
        mafLoaderView = contentView.findViewById(R.id.maf_loaderview)
        // This assumes bottom_sheet_container sits directly inside the sheet view, whose
        // CoordinatorLayout params hold a BottomSheetBehavior.
        val params: CoordinatorLayout.LayoutParams =
            (bottomSheetContainer?.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Falls back to 0 when there is no activity, which gives a peek height of 0.
        screenHeight = activity?.resources?.displayMetrics?.heightPixels ?: 0
        statusBarHeight = getStatusBarHeightPx()
        // For a 2000 px screen, the peek height is 1000 px, and the container is given the same
        // height so that the list fills the collapsed sheet.
        bottomSheetBehavior?.peekHeight = screenHeight / 2
        bottomSheetBehavior?.let {
            bottomSheetContainer?.layoutParams?.height = it.peekHeight
        }

        // The callback field is created when the fragment is constructed, so it already exists at
        // this point.
        bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)
        // After dismiss, the manager-dependent block below is skipped, because it runs only when
        // the manager is non-null.
        if (filterDataManager == null) {
            Logger.error("FilterDataManager cannot be null")
            dismiss()
        }

        // The sort dialog hides llParent; every other type shows it.
        llParent?.setVisibility(if (dialogType == FilterDialogType.SORT) View.GONE else View.VISIBLE)

        closeButton?.setOnClickListener { view: View ->
            this.onCloseButtonClick(
                view
            )
        }
        // Registers this fragment so that onFiltersChanged and onFiltersUpdated are called while
        // the sheet is open.
        filterDataManager?.let { dataManager ->
            dataManager.addCallback(this)
            dataManager.setPriceRangeCallback(this)
            filterAdapter?.setFilterDataManager(dataManager)
            applyButton?.setOnClickListener { view: View ->
                this.onApplyButtonClick(
                    view
                )
            }
            clearButton?.setOnClickListener { view: View ->
                this.onResetForSearchClick(
                    view
                )
            }
            applyButtonForSearch?.setOnClickListener { view: View ->
                this.onApplyForSearchClick(
                    view
                )
            }
            resetButtonForSearch?.setOnClickListener { view: View ->
                this.onResetClick(
                    dataManager,
                    view
                )
            }
            filtersRecyclerView?.layoutManager = layoutManager
            filtersRecyclerView?.adapter = filterAdapter
            // Filters that were stored through onFiltersUpdated or replaceFilters before setup are
            // bound here.
            if (filters.isNotEmpty()) {
                filterAdapter?.setItems(filters)
                // Scrolls to the row chosen by setDefaultTab.
                layoutManager?.scrollToPosition(defaultTabPosition)
            }

            // updateCategoryCheckedState runs after the adapter has received the list and only
            // changes the isExpanded flags on those shared models.
            updateFilterUi()
            hideViews()
            updateCategoryCheckedState()

            // The fragment is the lifecycle owner, so these observers stop with it.
            dataManager.selectionLiveData.observe(this, { labelObj: Any? ->
                this.onSortSelected(
                    dataManager,
                    labelObj
                )
            })
            dataManager.resetLiveData.observe(this, { labelObj: Any? ->
                this.onFilterResultsChanged(
                    dataManager,
                    labelObj
                )
            })
            dataManager.countLiveData.observe(this, { pluralObj: Any? ->
                this.onSearchKeywordChanged(
                    dataManager,
                    pluralObj
                )
            })
        }
    }

    /**
     * Only logs and refreshes the buttons and counts; the list is not rebound here.
     */
    override fun onFiltersChanged(
        dataMap: Map<String, List<FilterModel>>,
        filter: PriceRangeFilter?
    ) {
        Logger.debug(">>>Filter Applied: $dataMap")
        Logger.debug(">>>Total Results Count: ${filterDataManager?.countSelectedItems()}")
        updateFilterUi()
    }

    /**
     * An empty list is ignored, so the current filters and the adapter stay as they are.
     */
    override fun onFiltersUpdated(filters: List<FilterModel>) {
        if (filters.isNotEmpty()) {
            this.filters.clear()
            this.filters.addAll(filters)

            for (filterModel in this.filters) {
                // The price category always opens expanded.
                if (filterModel is BaseCategory && FilterKeys.priceKey == filterModel.code) {
                    filterModel.isExpanded = true
                }
            }

            // The same list instance goes to both the manager and the adapter.
            filterDataManager?.replaceFilters(this.filters)
            filterAdapter?.setItems(this.filters)
        }
    }

    /**
     * Replaces only the working copy. The adapter shows it at the next setupDialog or setItems
     * call.
     */
    fun replaceFilters(filters: List<FilterModel>) {
        this.filters.clear()
        this.filters.addAll(filters)
    }

    /**
     * Binds the given list directly, without changing this.filters or the manager.
     */
    fun updateAdapter(filters: List<FilterModel>?) {
        filterAdapter?.setItems(filters)
    }

    /**
     * Checks only the top level of this.filters. A categoryLevel CategoryFilter is expanded
     * exactly when one of its SelectableFilter children is selected or user-selected, and
     * collapsed otherwise.
     */
    fun updateCategoryCheckedState() {
        for (filterModel in filters) {
            val categoryFilter =
                filterModel.type == "categoryLevel"
            // The same model must both have the type categoryLevel and be a CategoryFilter.
            if (categoryFilter && filterModel is CategoryFilter) {
                val subFilters = filterModel.children
                // Null children count as having no selection.
                val hasSelected = subFilters?.any { it is SelectableFilter && (it.isUserSelected || it.isSelected) } ?: false
                filterModel.isExpanded = hasSelected

            } else if (dialogType == FilterDialogType.SORT && filterModel is BaseCategory && "sort_by_id" == filterModel.code) {
                // In the sort dialog, the sort_by_id category is always expanded.
                filterModel.isExpanded = true
            }
        }
    }

    /**
     * Changes only the first child, and only when both that child and the localized text exist. A
     * name that holds the text plus extra characters is cut back to the text alone.
     */
    fun resetCategoryLabel(dataManager: SelectedFilterManager) {
        // Renames the first child of "product_category_external_id" to the localized "all
        // categories" text when it contains that text, ignoring case.
        val categoryLevelFilter = dataManager.filters.find { it.code == "product_category_external_id" }
        // Does nothing when the manager has no product_category_external_id filter.
        if (categoryLevelFilter != null) {
            // This is null when the fragment has no activity, and then no name changes.
            val allCategoriesText = activity?.getString(R.string.filter_all_categories)
            val firstCategoryName = (((categoryLevelFilter as? BaseCategory)?.children?.firstOrNull()) as? BaseCategory)?.name
            if (allCategoriesText != null &&
                firstCategoryName != null &&
                firstCategoryName.contains(allCategoriesText, true)
            ) {
                (((categoryLevelFilter as? BaseCategory)?.children?.get(0)) as? BaseCategory)?.name = activity?.getString(R.string.filter_all_categories) ?: ""
            }
        }
    }
    // The row the list opens at, set by setDefaultTab before the sheet is shown.
    private var defaultTabPosition = 0

    /**
     * Opens the sheet on the sort rows when openSort is set, else as dialogType was set; the list
     * starts at the given row.
     */
    fun setDefaultTab(openSort: Boolean, tabPosition: Int) {
        // Only switches the type to SORT. Passing false keeps whatever dialogType is already set.
        if (openSort) dialogType = FilterDialogType.SORT
        // Read in setupDialog, and only when this.filters is non-empty at that point.
        defaultTabPosition = tabPosition
    }

    /**
     * Created when the fragment is constructed, so setupDialog can register it even though it is
     * declared later in the class.
     */
    private val bottomSheetCallback: BottomSheetStateCallback = BottomSheetStateCallback()

}
