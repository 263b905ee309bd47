/*
 * Connects a Flutter-rendered listing page to native filter and sort bottom sheets, and reports
 * every selection back to Flutter. Flutter calls the "native-listing-page" route or the
 * "pass-listing-data" method. Listing data goes to the view model, and its filtersLiveData
 * observer passes facets and sorts on with this fragment as callback. Filters arrive through
 * onFiltersLoaded and sort options through setSortOptions. Each is kept as an original list plus
 * working copies, which a single lazily built SelectedFilterManager and one reused sheet share.
 * Changes go back as a "sendFiltersFromNative" call carrying the query string, the last native
 * action type and the selected-filter count.
 */
package listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import categoryfilter.CategoryFilterCallback
import listing.CategoryProductListViewModel
import app.filter.FilterBottomSheetDialogFragment
import app.flutter.BaseFlutterFragment
import app.flutter.FlutterChannelHandler
import app.flutter.FlutterEngineManager
import app.flutter.pigeon.FlutterApiChannel
import app.readwrite.intOrZero
import filter.FilterSelectionListener
import session.AppSession
import app.sorting.SortListener
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.SelectableFilter
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchFlutterHolderActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.google.gson.Gson
import javax.inject.Inject
import product.filters.SelectedFilterManager

/**
 * The same "teldatec" pair passed to the base class is used again in onCreateView to fetch the
 * Flutter messenger.
 */
open class ProductFilterFragment :
    BaseFlutterFragment("teldatec", "teldatec"),
    CategoryFilterCallback,
    SortListener,
    FilterBottomSheetDialogFragment.FilterBottomSheetListener,
    FilterSelectionListener
{
    private var filterList: MutableList<Filter>? = null
    private var filterKeys: MutableList<String>? = null
    private var sortList: List<Sort>? = null
    private var listingType: String? = null
    private var searchType: String? = null
    // Recomputed from filterState's selected-filter count after each filter, sort or query update;
    // getResultCount returns it, so "filterCount" sent to Flutter counts selections rather than
    // products.
    private var filterCount: Int = 0
    private var searchedQuery: String? = null

    // One sheet instance is created on first use and reused for both the filter and the sort mode
    // under the same tag.
    private var filterSheet: FilterBottomSheetDialogFragment? = null
    // Set only by onFiltersLoaded; until then openFilterSheet returns without doing anything.
    private var filtersLoaded = false

    // originalFilters keeps the last list from onFiltersLoaded, while filterCodes holds per-item
    // copies that the sheet edits, so onDismissed can drop those edits by copying the originals
    // again.
    private var originalFilters: List<FilterModel>? = null
    private var filterCodes: List<FilterModel>? = null
    // Copies from the previous updateCategorySelection call, used to carry child selections into
    // the next category list.
    private var categoryFilters: MutableList<FilterModel>? = null
    // Same original-and-working-copy pairing as the filter fields, but for sort options.
    private var sortFilters: List<FilterModel>? = null
    private var sortCodes: List<FilterModel>? = null
    // Created by whichever of onFiltersLoaded, openFilterSheet or openSortSheet runs first, then
    // handed to the sheet and read for counts, price range and query strings.
    private var filterState: SelectedFilterManager? = null

    @Inject
    lateinit var categoryProductListViewModel: CategoryProductListViewModel
    // Assigned in onCreateView; any send method that runs before then fails with
    // UninitializedPropertyAccessException.
    lateinit var flutterApiChannel: FlutterApiChannel
    // Last "showNativeActionType" value sent from Flutter; it is echoed back as "actionType", and
    // the observer checks it for "applyQuickFilter".
    private var nativeActionType: String? = null
    private val filterSheetTag = "filter BottomSheet Fragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView reads categoryProductListViewModel.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        flutterApiChannel = FlutterEngineManager.getMessenger(
            "teldatec",
            "teldatec",
            requireContext(),
        )

        // The host is set before the route and method handlers below are registered on the same
        // handler.
        flutterChannelHandler.setHost(this)

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // registered again for each new view. The total result count goes through intOrZero, since
        // pagination may be missing.
        categoryProductListViewModel.filtersLiveData.observe(viewLifecycleOwner) { responseV3 ->
            categoryProductListViewModel.onPlpLoaded(
                responseV3.facets,
                responseV3.sorts,
                responseV3.pagination?.totalResults.intOrZero(),
                this@ProductFilterFragment
            )
            // For a quick filter the query is sent right away; while filterState is still null,
            // the value sent is null.
            if (nativeActionType == "applyQuickFilter") {
                sendFilterQueryString(filterState?.buildQueryString())
            }
        }

        // Only the two dialog action types open a sheet; any other value just replaces
        // nativeActionType. The sort sheet opens with empty page info, and the filter sheet with
        // the view model's count and category names.
        flutterChannelHandler.routeHandlers["native-listing-page"] = {
            nativeActionType = it?.get("showNativeActionType") as? String

            if (nativeActionType == "openSortDialog") {
                openSortSheet()
            } else if (nativeActionType == "openFilterDialog") {
                openFilterSheet(
                    itemCount = categoryProductListViewModel.itemCount,
                    l1Category = categoryProductListViewModel.l1Category,
                    l2Category = categoryProductListViewModel.l2Category,
                    l3Category = categoryProductListViewModel.l3Category,
                    pageType = "category",
                )
            }
        }
        val methodHandlers = flutterChannelHandler.methodHandlers
        // Assumes the host is SearchFlutterHolderActivity; any other activity makes this cast
        // throw ClassCastException.
        methodHandlers["pop_ssp_page"] = {
            activity?.let { holder -> (holder as SearchFlutterHolderActivity).onBackPressedDelegate() }
        }

        methodHandlers["pass-listing-data"] = { args ->
            nativeActionType = args?.get("showNativeActionType") as? String

            if (nativeActionType == "clearFilter") {
                // Selections are cleared first, so the count that sendQueryFilters recomputes is
                // taken after the reset. The query sent is the filter title, which is searchType
                // or its non-null fallback.
                resetFilterState()
                sendQueryFilters(getFilterTitle())
            } else {
                // Parses the JSON string Flutter sends under "listingData" into the listing
                // response model.
                val productData = Gson().fromJson(
                    args?.get("listingData") as? String,
                    PLPResponseV3::class.java
                )
                // Category names come from indices 0 to 2 of the first product's categories, each
                // defaulting to "". For example, categories [Food, Dairy] give l1 "Food", l2
                // "Dairy" and l3 "".
                categoryProductListViewModel.onListingDataLoaded(
                    plpResponse = productData,
                    itemCount = productData.pagination?.totalResults.intOrZero(),
                    l1Category = productData.products.firstOrNull()?.mCategories?.getOrNull(0)?.mName ?: "",
                    l2Category = productData.products.firstOrNull()?.mCategories?.getOrNull(1)?.mName
                        ?: "",
                    l3Category = productData.products.firstOrNull()?.mCategories?.getOrNull(2)?.mName
                        ?: ""
                )
            }
        }

        // The base view is created only after all handlers are registered.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Undoes the hiding done in onViewCreated; both lines assume the host extends BaseActivity.
    override fun onDestroyView() {
        (activity as BaseActivity).supportActionBar?.show()
        (activity as BaseActivity).getToolbar()?.setVisible()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity).supportActionBar?.hide()
        (activity as BaseActivity).getToolbar()?.setGone()
    }

    private fun storeFilterData(
        filters: MutableList<Filter>?, keys: MutableList<String>?, sort: List<Sort>?
    ) {
        filterList = filters
        filterKeys = keys
        sortList = sort
    }

    override fun applySelection() {
    }

    override fun clearSelection() {

    }

    // Falls back to the filter title when StringUtils.isEmpty reports the query empty, and
    // refreshes filterCount before building the payload so the count sent is current.
    protected fun sendQueryFilters(queryFilters: String) {
        val finalQuery =
            if (StringUtils.isEmpty(queryFilters)) getFilterTitle()
            else queryFilters
        filterCount = filterState?.getSelectedFilterCount().intOrZero()
        flutterApiChannel.invokeMethod(
            "sendFiltersFromNative",
            mapOf(
                "filterQueryString" to finalQuery,
                "actionType" to nativeActionType,
                "filterCount" to getResultCount(),
            )
        ) { }
    }

    override fun getSortTitle(): String = StringUtils.getNonNullString(listingType)
    override val baseSharedPreferences: BaseSharedPreferences
        get() = AppSession.getInstance().baseSharedPreferences

    // The sheet gets copies, and the incoming list is kept as the originals. The loaded filters
    // are then applied to the manager again before the selection count is taken.
    override fun setSortOptions(sortList: List<FilterModel>) {
        sortCodes = sortList.map { it.copy() }
        sortFilters = sortList
        originalFilters?.let {
            filterState?.replaceFilters(it)
        }
        filterCount = filterState?.getSelectedFilterCount().intOrZero()
    }

    // Unlike sendQueryFilters, this sends the query as given, null included, and does not
    // recompute filterCount.
    protected fun sendFilterQueryString(queryFilters: String?) {
        flutterApiChannel.invokeMethod(
            "sendFiltersFromNative",
            mapOf(
                "filterQueryString" to queryFilters,
                "actionType" to nativeActionType,
                "filterCount" to getResultCount(),
            )
        ) { }
    }

    protected fun openFilterSheet(
        showCount : Boolean = false,
        itemCount: Int = 0,
        l1Category: String = "",
        l2Category: String =  "",
        l3Category: String = "",
        pageType: String = "",
        searchType: String = "",
        searchKeyword: String = "",
    ) {
        // Needs a completed, non-empty onFiltersLoaded.
        if (!filtersLoaded || originalFilters.isNullOrEmpty()) return
        if (filterSheet == null) {
            filterSheet =
                FilterBottomSheetDialogFragment.FilterBottomSheetLauncher.newInstance()
        }
        // The manager is built or refreshed from filterCodes before the added check, so it is
        // updated even when the sheet is already on screen.
        filterSheet?.let { sheet ->
            if (filterState == null) {
                filterState = SelectedFilterManager(
                    filterCodes as ArrayList<FilterModel>,
                    searchTerm = StringUtils.getNonNullString(searchedQuery)
                )
            } else {
                filterState?.replaceFilters(filterCodes as ArrayList<FilterModel>)
            }
            // Showing a dialog after the fragment manager has saved its state throws
            // IllegalStateException, and an added sheet must not be shown twice.
            if (sheet.isAdded || childFragmentManager.isStateSaved) return
            sheet.replaceFilters(filterCodes as ArrayList<FilterModel>)
            sheet.filterBottomSheetListener = this
            sheet.setPageInfo(
                l1Category,
                l2Category,
                l3Category,
                pageType,
                searchType,
                searchKeyword
            )
            // Hybrid mode keeps the bottom buttons and the title, and hides only "view all".
            // showCount and itemCount control the count display.
            sheet.dialogType = FilterBottomSheetDialogFragment.FilterDialogType.HYBRID
            sheet.setFilterDataManager(filterState)
            sheet.setHideFlags(hideBottomButtons = false, hideTopTitle = false, hideViewAll = true)
            sheet.setItemCount(showCount, itemCount)
            sheet.show(childFragmentManager, filterSheetTag)
        }
    }

    protected fun openSortSheet(
        l1Category: String = "",
        l2Category: String =  "",
        l3Category: String = "",
        pageType: String = "",
        searchType: String = "",
        searchKeyword: String = "",
    ) {
        // Both filter and sort copies must exist, because a new manager is given both.
        if (filterCodes.isNullOrEmpty() || sortCodes.isNullOrEmpty()) return
        if (filterSheet == null) {
            filterSheet =
                FilterBottomSheetDialogFragment.FilterBottomSheetLauncher.newInstance()
        }
        filterSheet?.let { sheet ->
            if (filterState == null) {
                filterState = SelectedFilterManager(
                    filterCodes as ArrayList<FilterModel>,
                    sortCodes as ArrayList<FilterModel>,
                    StringUtils.getNonNullString(searchedQuery)
                )
            } else {
                // Keeps the manager's filters and sort options in step, with emptyList used when
                // sortCodes is null.
                filterState?.replaceFiltersAndSort(
                    filterCodes as ArrayList<FilterModel>,
                    sortCodes ?: emptyList()
                )
            }

            if (sheet.isAdded || childFragmentManager.isStateSaved) return

            // In sort mode the sheet lists sortCodes; its buttons, title, "view all" and item
            // count are all turned off.
            sheet.replaceFilters(sortCodes as ArrayList<FilterModel>)
            sheet.filterBottomSheetListener = this
            sheet.setPageInfo(l1Category, l2Category, l3Category, pageType, searchType, searchKeyword)
            sheet.dialogType = FilterBottomSheetDialogFragment.FilterDialogType.SORT
            sheet.setFilterDataManager(filterState)
            sheet.setHideFlags(hideBottomButtons = true, hideTopTitle = true, hideViewAll = true)
            sheet.setItemCount(searchMode = false, totalItemCount = 0)
            sheet.show(childFragmentManager, filterSheetTag)
        }
    }

    override fun getFilterTitle(): String = StringUtils.getNonNullString(searchType)

    override fun showMessage(
        type: String,
        message: String,
        listener: View.OnClickListener?,
    ) {
    }

    override fun updateFilterData(
        filters: List<Filter>?, keys: List<String>?, sort: List<Sort>?,
    ) {
        storeFilterData(filters?.toMutableList(), keys?.toMutableList(), sort)
    }
    override fun getResultCount(): Int = filterCount
    override fun resetFilterState() {
        filterState?.clearAll()
    }
    // Receives each freshly loaded filter list together with the search query and item count.
    override fun onFiltersLoaded(
        filtersList: List<FilterModel>,
        searchedQuery: String,
        itemCount: Int,
    ) {
        // An empty list while the sheet is showing resets the category label and closes the sheet,
        // keeping the stored lists. With no sheet showing, the empty list is stored, and
        // openFilterSheet then stays inactive.
        if (filtersList.isEmpty()) {
            if (filterSheet?.isAdded == true) {
                filterState?.run {
                    filterSheet?.resetCategoryLabel(this)
                }
                filterSheet?.dismiss()
                return
            }
        }

        filterSheet?.setFilters(filtersList)
        filtersLoaded = true
        originalFilters = filtersList
        // The sheet edits the copies, while the manager gets the originals.
        val filterCopies = filtersList.map { it.copy() }
        filterCodes = filterCopies
        this@ProductFilterFragment.searchedQuery = searchedQuery
        filterSheet?.replaceFilters(filterCopies as ArrayList<FilterModel>)
        // Built with an empty list and filled by the replaceFilters call that follows.
        if (filterState == null) {
            filterState = SelectedFilterManager(
                ArrayList(),
                searchTerm = StringUtils.getNonNullString(this@ProductFilterFragment.searchedQuery)
            )
        }
        filterState?.replaceFilters(filtersList)
        filterSheet?.showFilterResults(filtersList, itemCount)
        // The sheet has just been given filter copies, so in sort mode its adapter is pointed back
        // at the sort copies.
        if (filterSheet?.dialogType == FilterBottomSheetDialogFragment.FilterDialogType.SORT) {
            filterSheet?.updateAdapter(sortCodes as ArrayList<FilterModel>)
        }
        filterCount = filterState?.getSelectedFilterCount().intOrZero()
    }

    // Carries the enabled or selected children of the previously stored categories over to the new ones.
    override fun updateCategorySelection(categoriesList: List<FilterModel>) {
        // Nothing is carried over on the first call, because categoryFilters is still null.
        categoryFilters?.let { storedList ->
            categoriesList.filterIsInstance<CategoryFilter>().forEach { updatedCat ->

                val storedCat = storedList.firstOrNull { it.code == updatedCat.code }

                if (storedCat is CategoryFilter) {
                    storedCat.children?.forEach { storedChild ->
                        if (storedChild is SelectableFilter) {
                            // Children that are neither enabled nor selected are skipped. Any
                            // other stored child makes its matching new child both enabled and
                            // selected, so a child "c1" that was only enabled comes back selected.
                            if (!storedChild.isEnabled && !storedChild.isSelected) return@forEach

                            val updatedChild = updatedCat.children
                                ?.firstOrNull { it.code == storedChild.code }
                            if (updatedChild is SelectableFilter) {
                                updatedChild.isEnabled = true
                                updatedChild.isSelected = true
                            }
                        }
                    }
                }
            }
        }

        // Stored as copies so that later changes to the caller's objects do not alter the saved
        // state.
        categoryFilters = categoriesList.map { it.copy() }.toMutableList()
    }

    // Same payload as sendQueryFilters, plus "minPrice" and "maxPrice" from the manager's price
    // range; both are null when no range is selected.
    override fun onQueryChanged(selectedFilters: String) {
        filterCount = filterState?.getSelectedFilterCount().intOrZero()
        val priceRange = filterState?.selectedPriceRange
        flutterApiChannel.invokeMethod(
            "sendFiltersFromNative",
            mapOf(
                "filterQueryString" to selectedFilters,
                "actionType" to nativeActionType,
                "minPrice" to priceRange?.min,
                "maxPrice" to priceRange?.max,
                "filterCount" to getResultCount(),
            )
        ) { }
    }

    override fun setRetryListener(listener: View.OnClickListener?) {
    }

    override fun refreshProducts() {
    }

    // Resets the working copies to the last loaded filter and sort lists.
    override fun onDismissed() {
        filterCodes = originalFilters?.map { it.copy() }
        sortCodes = sortFilters?.map { it.copy() }
    }

    override val channelHandler: FlutterChannelHandler get() = flutterChannelHandler
}
