/*
 * Base screen for product listings that drives one reused filter bottom sheet in three modes:
 * filters, sort only and category level. Filter and sort lists arrive through onFiltersLoaded and
 * setSortOptions. Each keeps its incoming list plus a set of copies, the sheet is handed the
 * copies, and onDismissed rebuilds the copies from the kept lists. One SelectedFilterManager is
 * created by whichever method needs it first and is reused afterwards. applyFilters, clearFilters
 * and reloadProducts turn its selection into a query for onQueryChanged. Results from the cart
 * view model only hide the progress indicator, and the primary success also refreshes the cart
 * badge.
 */
package com.jalladex.carrefouruae.feature.product.list.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.cart.CartViewModel
import categoryfilter.CategoryFilterCallback
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.SelectableFilter
import com.cysanex.base.utils.StringUtils
import product.filters.SelectedFilterManager
import app.filter.FilterBottomSheetDialogFragment
import app.sorting.SortListener
import javax.inject.Inject

abstract class ProductFilterActivity : BaseSearchActivity(),
    CategoryFilterCallback,
    SortListener,
    FilterBottomSheetDialogFragment.FilterBottomSheetListener {

    // Variables for filters
    private var filterList: List<Filter>? = null
    private var filterCodes: List<String>? = null
    private var sortOptions: List<Sort>? = null
    private var filterTitle: String? = null
    private var sortTitle: String? = null
    /**
     * Selected filter count read from the manager after onFiltersLoaded and setSortOptions, and 0
     * while no manager exists.
     */
    private var resultCount = 0
    private var searchedQuery: String? = null
    private var bottomSheet: FilterBottomSheetDialogFragment? = null
    /**
     * Set to true only by an onFiltersLoaded call that gets past the empty-list dismissal, so
     * openFilterSheet does nothing before the first such load.
     */
    private var hasFilters = false
    /**
     * Filter list as delivered by onFiltersLoaded, used as the source that onDismissed copies
     * from.
     */
    private var filterModels: List<FilterModel>? = null
    /**
     * Copies of filterModels that the sheet and manager receive. onDismissed replaces them with
     * fresh copies, so edits made in the sheet are dropped.
     */
    private var filterNames: List<FilterModel>? = null
    /**
     * Category list, replaced by copies of each list passed to updateCategorySelection;
     * showCategoryFilter returns early while it is null or empty.
     */
    private var categoryModels: MutableList<FilterModel>? = null
    /**
     * Sort list as received by setSortOptions, the source for rebuilding sortNames in onDismissed.
     */
    private var sortModels: List<FilterModel>? = null
    private var sortNames: List<FilterModel>? = null
    /**
     * Shared by all three sheet modes: whichever of the three open methods or onFiltersLoaded runs
     * first creates it, and later calls only feed it new lists.
     */
    private var filterAdapter: SelectedFilterManager? = null

    // ViewModel for cart updates
    @Inject
    lateinit var addUpdateViewModel: CartViewModel

    // Tag of the bottom sheet fragment
    private val filterTag = "filter BottomSheet Fragment"

    /**
     * When true, onResume reports the product list screen view; subclasses can turn this off with
     * setTrackPageView.
     */
    @JvmField
    protected var trackPageView = true

    /**
     * Opens the FilterBottomSheetDialogFragment to display filters.
     */
    fun openFilterSheet(
        openSortDefault: Boolean = false, tabToOpenDefault: Int = 0,
        l1Category: String = "", l2Category: String = "", l3Category: String = "", pageType: String = "", searchType: String = "", searchKeyword: String = ""
    ) {
        // hasFilters and filterModels are both set only by onFiltersLoaded, so the sheet never
        // opens before filters have loaded.
        if (!hasFilters) return

        if (filterModels.isNullOrEmpty()) return

        // The same fragment instance is kept across opens and modes, which is why its listener,
        // mode and data manager are set again before every show.
        if (bottomSheet == null) {
            bottomSheet = FilterBottomSheetDialogFragment.FilterBottomSheetLauncher.newInstance()
        }

        bottomSheet?.let {
            // Initialize filter adapter
            if (filterAdapter == null) {
                // On first use the manager is seeded with the editable copies and the current
                // search term. Later calls only swap in the copies, so the search term stays the
                // one from creation.
                filterAdapter = SelectedFilterManager(
                    filterNames as ArrayList<FilterModel>,
                    searchTerm = StringUtils.getNonNullString(searchedQuery)
                )
            } else {
                filterAdapter?.replaceFilters(filterNames as ArrayList<FilterModel>)
            }

            // isAdded stops a second show of a sheet already on screen. isStateSaved avoids
            // committing the fragment after the activity saved its state, which the fragment
            // manager rejects with an IllegalStateException.
            if (!it.isAdded && !supportFragmentManager.isStateSaved) {
                it.replaceFilters(filterNames as ArrayList<FilterModel>)
                it.filterBottomSheetListener = this
                it.setPageInfo(l1Category, l2Category, l3Category, pageType, searchType, searchKeyword)
                it.dialogType = FilterBottomSheetDialogFragment.FilterDialogType.HYBRID
                it.setFilterDataManager(filterAdapter)
                it.setHideFlags(false, false, true)

                // Set default tab to open
                it.setDefaultTab(openSortDefault, tabToOpenDefault)
                it.show(supportFragmentManager, filterTag)
            }
        }
    }

    /**
     * Opens the FilterBottomSheetDialogFragment to display sort options.
     */
    fun openSortSheet(l1Category: String = "", l2Category: String = "", l3Category: String = "",pageType: String = "",
        searchType: String = "", searchKeyword: String = "") {
        // The sort sheet needs both the filter copies and the sort copies, and it opens only when
        // both are non-empty.
        if (filterNames.isNullOrEmpty()) return

        if (sortNames.isNullOrEmpty()) return

        if (bottomSheet == null) {
            bottomSheet = FilterBottomSheetDialogFragment.FilterBottomSheetLauncher.newInstance()
        }

        bottomSheet?.let {
            // Initialize filter adapter
            if (filterAdapter == null) {
                // Created here with both the filter copies and the sort copies, so the manager
                // holds sorts as well as filters in this mode.
                filterAdapter = SelectedFilterManager(
                    filterNames as ArrayList<FilterModel>,
                    sortNames as ArrayList<FilterModel>,
                    StringUtils.getNonNullString(searchedQuery)
                )
            } else {
                filterAdapter?.replaceFiltersAndSort(filterNames as ArrayList<FilterModel>, sortNames ?: emptyList())
            }

            if (!it.isAdded && !supportFragmentManager.isStateSaved) {
                // In sort mode the sheet lists the sort copies, while the manager keeps both
                // filters and sorts.
                it.replaceFilters(sortNames as ArrayList<FilterModel>)
                it.filterBottomSheetListener = this
                it.setPageInfo(l1Category, l2Category, l3Category,pageType,searchType,searchKeyword)
                it.dialogType = FilterBottomSheetDialogFragment.FilterDialogType.SORT
                it.setFilterDataManager(filterAdapter)
                it.setHideFlags(true, true, true)
                // Sort mode always opens on tab 0 with the sort-default flag off.
                it.setDefaultTab(false, 0)
                it.show(supportFragmentManager, filterTag)
            }
        }
    }

    protected fun setTrackPageView(pageView: Boolean) {
        trackPageView = pageView
    }

    /**
     * Sets filter data with the provided lists.
     */
    protected fun setFilterData(
        filterList: List<Filter>?,
        filterCodes: List<String>?,
        sortOptions: List<Sort>?
    ) {
        this.filterList = filterList
        this.filterCodes = filterCodes
        this.sortOptions = sortOptions
    }

    /**
     * Applies selected filters.
     */
    override fun applySelection() {
        applyFilters()
    }

    /**
     * Clears all selected filters.
     */
    override fun clearSelection() {
        clearFilters()
    }

    /**
     * Retrieves the filter title.
     */
    override fun getFilterTitle(): String {
        return StringUtils.getNonNullString(filterTitle)
    }

    /**
     * Sets sort options and updates the filter adapter.
     */
    override fun setSortOptions(sortList: List<FilterModel>) {
        // The sheet gets copies while sortModels keeps the incoming list, so onDismissed can
        // restore sortNames from it.
        sortNames = sortList.map { filterModel -> filterModel.copy() }
        sortModels = sortList

        // The manager is refilled with the current filter originals before counting, so
        // resultCount is recomputed from that filter list.
        filterModels?.let {
            filterAdapter?.replaceFilters(it)
        }
        resultCount = filterAdapter?.getSelectedFilterCount() ?: 0
    }

    /**
     * Indicates whether the search functionality is enabled.
     *
     * @return `true` if search is enabled, `false` otherwise.
     */
    override fun isSearchEnabled(): Boolean = false

    /**
     * Retrieves the sort title.
     */
    override fun getSortTitle(): String {
        return StringUtils.getNonNullString(sortTitle)
    }

    /**
     * Displays a message based on the given content type.
     */
    override fun showMessage(
        type: String,
        message: String,
        retryListener: View.OnClickListener?
    ) {
        showErrorView(type, message, retryListener)
    }

    /**
     * Updates filter data with the provided lists.
     */
    override fun updateFilterData(
        filterList: List<Filter>?,
        filterCodes: List<String>?,
        sortOptions: List<Sort>?
    ) {
        setFilterData(filterList, filterCodes, sortOptions)
    }

    /**
     * Retrieves the count of selected filters.
     */
    override fun getResultCount(): Int = resultCount

    /**
     * Resets the filter state.
     */
    override fun resetFilterState() {
        filterAdapter?.clearAll()
    }

    /**
     * Set Header title and its properties
     */
    override fun setupSearchLayout() {
        setSearchState(
            searchBar = false,
            backArrow = true,
            toolbarTitle = true,
            iconified = false,
            logo = false
        )
    }

    /**
     * Loads filters with the provided data.
     */
    override fun onFiltersLoaded(
        filtersList: List<FilterModel>,
        searchedQuery: String, totalCount: Int
    ) {

        // An empty list while the sheet is showing resets the category label and closes the sheet,
        // and stored filter state stays as it was. If the sheet is not showing, the empty list is
        // stored like any other.
        if (filtersList.isEmpty()) {
            // Copied into a local so the null and isAdded checks smart-cast on one value.
            val bottomSheet = bottomSheet
            if (bottomSheet != null && bottomSheet.isAdded) {
                val adapter = filterAdapter
                if (adapter != null) {
                    this.bottomSheet?.resetCategoryLabel(adapter)
                }
                this.bottomSheet?.dismiss()
                return
            }
        }
        bottomSheet?.setFilters(filtersList)

        hasFilters = true
        filterModels = filtersList
        // The originals and the copies are both replaced, so unapplied edits in the previous
        // copies are lost.
        filterNames = filtersList.map { filterModel -> filterModel.copy() }
        this.searchedQuery = searchedQuery
        bottomSheet?.replaceFilters(filterNames as ArrayList<FilterModel>)

        // Created here with an empty list and filled on the next line with the originals. The open
        // methods instead seed it with the copies.
        if (filterAdapter == null) {
            filterAdapter = SelectedFilterManager(
                ArrayList(),
                searchTerm = StringUtils.getNonNullString(this.searchedQuery)
            )
        }
        filterAdapter?.replaceFilters(filtersList)
        bottomSheet?.showFilterResults(filtersList, totalCount)
        // While the sheet is in sort mode, it is refreshed with the current sort copies after the
        // filter update.
        if (bottomSheet?.dialogType == FilterBottomSheetDialogFragment.FilterDialogType.SORT) {
            bottomSheet?.updateAdapter(sortNames as ArrayList<FilterModel>)
        }
        resultCount = filterAdapter?.getSelectedFilterCount() ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * DaggerDependency Injection.
         */
        CarrefourApplication
            .getInstance()
            .getAppComponent()
            .inject(this)
        // Each of the three streams hides the progress indicator. Only primarySuccess also
        // refreshes the cart badge, and the Boolean values are never read.
        addUpdateViewModel.primarySuccess.observe(this) { aBoolean ->
            onFilterUpdate(aBoolean)
        }
        addUpdateViewModel.errorOccurred
            .observe(this) { aBoolean ->
                onSortUpdate(aBoolean)
            }
        addUpdateViewModel.secondarySuccess
            .observe(this) { aBoolean ->
                onCategoryUpdate(aBoolean)
            }
        // Runs last, after injection and the observers are in place.
        setupView()
    }

    override fun onResume() {
        super.onResume()
        if (trackPageView) {
            trackScreenView("/product_list", "product_list")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The keyboard is hidden only when a view has focus, because its window token is needed
        // for the call. Back navigation then goes through the dispatcher.
        if (currentFocus != null) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun onFilterUpdate(aBoolean: Boolean?) {
        hideProgress()
        refreshCartBadge()
    }

    private fun onSortUpdate(aBoolean: Boolean?) {
        hideProgress()
    }

    private fun onCategoryUpdate(aBoolean: Boolean?) {
        hideProgress()
    }

    /**
     * Shows the category filter in a bottom sheet.
     */
    fun showCategoryFilter() {
        // The category sheet opens only after updateCategorySelection has stored a non-empty
        // category list.
        if (categoryModels.isNullOrEmpty()) return

        if (bottomSheet == null) {
            bottomSheet = FilterBottomSheetDialogFragment.FilterBottomSheetLauncher.newInstance()
        }

        bottomSheet?.let {
            if (filterAdapter == null) {
                // toMutableList gives the manager a separate list on creation, while later calls
                // pass categoryModels itself.
                filterAdapter = SelectedFilterManager(
                    categoryModels?.toMutableList() as ArrayList<FilterModel>,
                    searchTerm = StringUtils.getNonNullString(searchedQuery)
                )
            } else {
                filterAdapter?.replaceFilters(categoryModels as ArrayList<FilterModel>)
            }

            if (!it.isAdded && !supportFragmentManager.isStateSaved) {
                it.replaceFilters(categoryModels as ArrayList<FilterModel>)
                it.filterBottomSheetListener = this
                it.dialogType = FilterBottomSheetDialogFragment.FilterDialogType.CATEGORY_LEVEL
                it.setFilterDataManager(filterAdapter)
                it.setHideFlags(true, true, false)
                it.show(supportFragmentManager, filterTag)
            }
        }
    }

    override fun onDismissed() {
        // Throws away whatever the sheet changed by copying the originals again. With null
        // originals the copies become null too, and the next open returns early.
        filterNames = filterModels?.map { filterModel -> filterModel.copy() }
        sortNames = sortModels?.map { filterModel -> filterModel.copy() }
    }

    /**
     * Carries selection from the previous category list into the incoming list, then stores copies
     * of the incoming list.
     */
    override fun updateCategorySelection(categoriesList: List<FilterModel>) {
        categoryModels?.let { modifiedCategoryModels ->
            val categoryFilterList = ArrayList<CategoryFilter>()
            categoriesList.forEach { categoryFilterModel ->
                if (categoryFilterModel is CategoryFilter) {
                    categoryFilterList.add(categoryFilterModel)
                }
            }
            // Incoming categories with no previous entry of the same code are skipped. Example:
            // previous category C has child A selected and incoming C has child A unselected, so
            // incoming A ends up selected and enabled.
            categoryFilterList.forEach { modifiedCategoryFilter ->
                val matchingCompaniesModelCategory: FilterModel = modifiedCategoryModels
                    .firstOrNull { it.code == modifiedCategoryFilter.code }
                    ?: return@forEach
                (matchingCompaniesModelCategory as? CategoryFilter)?.children?.forEach { categoryFilterChild ->
                    val selectableModifiedFilterChild = categoryFilterChild as SelectableFilter
                    // A previous child that is only enabled also counts, so incoming children end
                    // up both selected and enabled in either case.
                    if (selectableModifiedFilterChild.isSelected || selectableModifiedFilterChild.isEnabled) {
                        // Mark every matching sub category of the updated filter as selected
                        modifiedCategoryFilter.children?.forEach { matchedModifiedSubCategory ->
                            if (matchedModifiedSubCategory.code == categoryFilterChild.code) {
                                (matchedModifiedSubCategory as SelectableFilter).let {
                                    it.isSelected = true
                                    it.isEnabled = true
                                }
                            }
                        }
                    }
                }
            }
        }

        // The marks above are set on the incoming objects before they are copied here. When
        // categoryModels was null, the loop is skipped and the list is simply copied in.
        categoryModels =
            categoriesList.map { filterModel -> filterModel.copy() }.toMutableList()
    }

    override fun setRetryListener(retryClickListener: View.OnClickListener?) {
        setRetryClickListener(retryClickListener)
    }

    /**
     * Goes through the overridable reloadProducts, so subclasses change both paths at once.
     */
    override fun refreshProducts() = reloadProducts()

    /** Sends the query of the filters selected in the sheet to the listing. */
    protected open fun applyFilters() {
        // With no manager yet, an empty query is sent.
        onQueryChanged(filterAdapter?.buildQueryString() ?: "")
    }

    /** Drops every selected filter and reloads the listing without them. */
    protected open fun clearFilters() {
        filterAdapter?.clearAll()
        // The empty query is sent even when no manager exists to clear.
        onQueryChanged("")
    }

    /** Loads the listing again with the filters selected now. */
    protected open fun reloadProducts() {
        onQueryChanged(filterAdapter?.buildQueryString() ?: "")
    }

    /**
     * Sets up the views that depend on the injected members: the delivery slot header. A screen that
     * sets its content after super.onCreate has no header yet; BaseActivity.setContentView sets it up.
     */
    protected open fun setupView() {
        // Screens without a delivery slot layout skip the visibility update.
        if (deliverySlotLayout != null) updateDeliverySlotVisibility()
    }
}
