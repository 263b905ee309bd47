/*
 * Tracks which filters are chosen in a filter tree and turns that choice into a search query. At
 * construction, and whenever the tree is replaced, restoreSelections walks the tree and seeds
 * selectedFilters from the models already marked selected or enabled, without notifying anyone.
 * After that, the add, remove and clear methods change the map and then push the whole map and the
 * price range to every registered CategoryExpandable. buildQueryString flattens the map into
 * "key:code" pairs joined by "&", and sends the selected price range through the shared
 * PriceRangeFilterQuery object instead.
 */
package product.filters

import com.jalladex.carrefouruae.feature.product.filters.redesign.BaseCategory
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import com.cysanex.base.helper.core.PriceRangeFilterQuery
import com.cysanex.base.viewmodel.SingleLiveEvent
import product.filters.callback.CategoryExpandable
import product.filters.callback.FilterDismissListener

class SelectedFilterManager(
    val filters: MutableList<FilterModel>,
    private val sortList: MutableList<FilterModel>? = ArrayList(),
    private val searchTerm: String,
) {

    /**
     * Maps a group key to the filters chosen under it. Because it is a HashMap, the order of
     * groups in the query string is not fixed.
     */
    val selectedFilters = hashMapOf<String, MutableList<FilterModel>>()
    /**
     * Created on the first addCallback. The same listener can be added twice and is then called
     * twice on each change.
     */
    private var filtersCallbacks: MutableList<CategoryExpandable>? = null
    private var priceRangeCallback: FilterDismissListener? = null
    var selectedPriceRange: PriceRangeFilter? = null
        private set

    val selectionLiveData = SingleLiveEvent<Any?>()
    val countLiveData = SingleLiveEvent<Any>()
    val resetLiveData = SingleLiveEvent<Any?>()
    var categoryKey: String = ""

    init {
        selectedFilters.clear()
        selectedPriceRange = null
        // Runs with notify false, and no callbacks exist yet at this point anyway.
        restoreSelections(filters)
    }

    private fun resetFilters(
        currentFilters: List<FilterModel>,
        fromCategorySelection: Boolean = false,
        clearAll: Boolean = false,
    ) {
        // SelectableFilters are always deselected, and are also disabled when clearAll is set. A
        // category is deselected only when fromCategorySelection is true. Recursion always passes
        // true, so every nested category is cleared even when the top call passes false.
        if (currentFilters.isNotEmpty()) {
            for (model in currentFilters) {
                if (model is SelectableFilter) {
                    model.isSelected = false
                    if (clearAll)
                        model.isEnabled = false
                } else if (model is BaseCategory) {
                    if (fromCategorySelection) {
                        model.isSelected = false
                    }
                    val childList = model.children
                    if (!childList.isNullOrEmpty()) {
                        resetFilters(childList, true, clearAll)
                    }
                }
            }
        }
    }

    private fun buildQueryParam(key: String, filters: List<FilterModel>): String {
        val filterQueryBuilder = StringBuilder()
        for (filter in filters) {
            if (filterQueryBuilder.isNotEmpty()) {
                filterQueryBuilder.append("&")
            }
            // For example, key "brand" with codes a and b gives "brand:a&brand:b".
            val filterQuery = "$key:${filter.code}"
            filterQueryBuilder.append(filterQuery)
        }
        return filterQueryBuilder.toString()
    }

    /**
     * Writes min and max into the shared PriceRangeFilterQuery as a side effect. The returned text
     * has the form parent:minTOmax, for example "price:10TO50".
     */
    private fun buildPriceParam(filter: PriceRangeFilter): String {
        PriceRangeFilterQuery.minPrice = filter.min
        PriceRangeFilterQuery.maxPrice = filter.max
        val filterQuery = "${filter.parentCategory}:${filter.min}TO${filter.max}"
        return filterQuery
    }

    private fun restoreSelections(currentFilters: List<FilterModel>) {
        if (currentFilters.isNotEmpty()) {
            for (model in currentFilters) {
                if (model is SelectableFilter) {
                    // The group key is filterKey(), or fallbackKey() when filterKey() is empty.
                    if (model.isEnabled || model.isSelected) {
                        val key =
                            if (model.filterKey()
                                    .isNotEmpty()
                            ) model.filterKey() else model.fallbackKey()
                        addFilter(key, model, false)
                    }
                } else if (model is SubCategoryFilter) {
                    // A subcategory counts when it is fully or partly selected, and it is grouped
                    // under fallbackKey() only. Its children are always visited, whether or not it
                    // was added itself.
                    if (model.isSelected || model.isPartiallySelected()) {
                        if (model.fallbackKey().isNotEmpty()) {
                            addFilter(model.fallbackKey(), model, false)
                        }
                    }
                    model.children?.let {
                        if (!it.isNullOrEmpty()) {
                            restoreSelections(it)
                        }
                    }
                } else if (model is PriceRangeFilter && model.isEnabled && model.isSelected) {
                    selectedPriceRange = model
                    if (model.parentCategory.isNotEmpty()) {
                        addFilter(model.parentCategory, model, false)
                    }
                } else if (model !is SelectableFilter && model is BaseCategory) {
                    val childList = model.children
                    if (!childList.isNullOrEmpty()) {
                        restoreSelections(childList)
                    }
                }
            }
        }
    }

    // Looks for the filter anywhere in the filter tree
    private fun containsFilter(list: List<FilterModel>, filter: FilterModel): Boolean {
        // A SelectableFilter in the tree matches on equal code. For any other filter, the first
        // category with children returns true when the filter's parentCategory (for a price range)
        // or path (otherwise) is non-empty. In the non-price case, the filter must be a
        // BaseCategory or the cast throws.
        if (list.isEmpty()) return false
        for (model in list) {
            if (model is SelectableFilter) {
                if (model.code == filter.code) {
                    return true
                }
            } else {
                if (model is BaseCategory) {
                    val childList = model.children
                    if (!childList.isNullOrEmpty()) {
                        val validKeyCheck = when (filter) {
                            is PriceRangeFilter -> {
                                if (filter is SelectableFilter) false
                                else
                                    filter.parentCategory.isNotEmpty()
                            }
                            else -> {
                                if (filter is SelectableFilter) false
                                else
                                    (filter as BaseCategory).path.isNotEmpty()
                            }
                        }
                        if (validKeyCheck) {
                            return true
                        }
                        if (containsFilter(childList, filter)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun notifyCallbacks() {
        if (!filtersCallbacks.isNullOrEmpty()) {
            filtersCallbacks?.let {
                for (callback in it) {
                    // Every listener receives the live selectedFilters map itself, not a snapshot.
                    callback.onFiltersChanged(selectedFilters, selectedPriceRange)
                }
            }
        }
    }

    fun removeCallback(filtersCallback: CategoryExpandable) {
        filtersCallbacks?.remove(filtersCallback)
    }

    /**
     * The group is taken out and put back only if entries remain, so an emptied group disappears
     * and stops counting in hasSelectedFilters. Listeners are notified even when no entry had the
     * given code.
     */
    fun removeFilter(key: String, filter: FilterModel) {
        if (selectedFilters.containsKey(key)) {
            val filtersList = selectedFilters[key]
            if (filtersList != null) {
                selectedFilters.remove(key)
                val filterToRemove = filtersList.firstOrNull {
                    it.code == filter.code
                }
                if (filterToRemove != null) {
                    filtersList.remove(filterToRemove)
                }
                if (filtersList.size > 0) {
                    selectedFilters[key] = filtersList
                }
                notifyCallbacks()
            }
        }
    }

    fun removeFilterGroup(key: String) {
        if (selectedFilters.containsKey(key)) {
            val list: MutableList<FilterModel>? = selectedFilters.remove(key)
            // Every model in the "categoryLevel" group must be a SelectableFilter, because each
            // one is cast before it is disabled and deselected.
            if (key == "categoryLevel" && list != null) {
                for (filterModel in list) {
                    (filterModel as SelectableFilter).isEnabled = false
                    filterModel.isSelected = false
                }
            }
            notifyCallbacks()
        }
    }

    fun clearCategoryFilters() {
        // Removing through the iterator keeps the key-set traversal valid while entries are
        // dropped. Only the first model of each matching group is reset, and empty groups are left
        // in place.
        val iterator = selectedFilters.keys.iterator()
        while (iterator.hasNext()) {
            val selectedFiltersSetKey: String = iterator.next()
            if (selectedFiltersSetKey.contains("product_category_level")) {
                selectedFilters[selectedFiltersSetKey]?.let {
                    if (it.isNotEmpty()) {
                        if (it[0] is SelectableFilter) {
                            (it[0] as SelectableFilter).isSelected = false
                        } else if (it[0] is SubCategoryFilter) {
                            (it[0] as SubCategoryFilter).isExpanded = false
                        }
                        iterator.remove()
                    }
                }
            }
        }
        notifyCallbacks()
    }

    fun replaceFilters(filters: List<FilterModel>) {
        if (filters.isNotEmpty()) {
            // The tree must be replaced before restoreSelections runs, because addFilter only
            // accepts filters found in this.filters. An empty list leaves everything as it was.
            this.filters.clear()
            this.filters.addAll(filters)
            selectedFilters.clear()
            selectedPriceRange = null
            restoreSelections(this.filters)
        }
    }

    fun replaceFiltersAndSort(filters: List<FilterModel>, sortList: List<FilterModel>) {
        if (filters.isNotEmpty()) {
            this.filters.clear()
            this.filters.addAll(filters)
            selectedFilters.clear()
            selectedPriceRange = null
            // The sort entries are appended to the existing ones, so repeated calls make the list
            // grow. Nothing happens here when sortList is null.
            this.sortList?.addAll(sortList)
            restoreSelections(this.filters)
        }
    }

    /**
     * Does nothing unless the filter is found in the current tree. A code already present in the
     * group is not added again, and listeners are notified only when the map actually changes.
     */
    fun addFilter(key: String, filter: FilterModel, notify: Boolean = true) {
        if (containsFilter(filters, filter)) {
            if (selectedFilters.containsKey(key)) {
                val list = selectedFilters[key]
                if (list != null && list.none { it.code == filter.code }) {
                    selectedFilters.remove(key)
                    list.add(filter)
                    selectedFilters[key] = list
                    if (notify) notifyCallbacks()
                }
            } else {
                val filterList = mutableListOf(filter)
                selectedFilters[key] = filterList
                if (notify) notifyCallbacks()
            }
        }
    }

    fun addCallback(filtersCallback: CategoryExpandable) {
        if (filtersCallbacks == null) {
            filtersCallbacks = ArrayList()
        }
        filtersCallbacks?.add(filtersCallback)
    }

    fun setPriceRangeCallback(priceRangeFilterCallback: FilterDismissListener) { //Always single instance
        priceRangeCallback = priceRangeFilterCallback
    }

    fun setPriceRangeFilter(
        priceRangeFilter: PriceRangeFilter,
        fromDismissClick: Boolean = false,
        clearAll: Boolean = false,
    ) {
        // Only the stored range changes. No listener is notified, and the query picks up the range
        // on the next buildQueryString.
        selectedPriceRange = priceRangeFilter
    }

    fun clearAll(clearAll: Boolean = false) {
        selectedFilters.clear()
        // Passing true resets the top-level categories as well as their descendants.
        resetFilters(filters, true, clearAll)
        selectedPriceRange = null
        notifyCallbacks()
    }

    /**
     * A depth-first search that writes each hit into categoryKey as "name@#=id". The result of a
     * recursive call is ignored; once categoryKey is non-empty, siblings are still compared by id
     * but no longer descended into. Callers must reset categoryKey to "" first, or the search
     * skips children and may return an old key. For example, with A(id 1) holding B(id 2),
     * searching for "2" from an empty key gives "B@#=2".
     */
    fun findCategoryKey(childId: String, filtersList: List<FilterModel>): String {
        for (model in filtersList) { // loop concept for category search
            if (model is BaseCategory) {
                if (model.id == childId) { // return key after id match
                    return "${model.name}@#=${model.id}".also { categoryKey = it }
                } else if (categoryKey.isEmpty()) {
                    model.children?.let { children ->
                        if (!children.isNullOrEmpty()) {
                            findCategoryKey(childId, children) // to traverse to the last possible category in the tree
                        }
                    }
                }
            }
        }
        return categoryKey
    }

    fun getSelectedFilterCount(): Int {
        var selectedCount = 0
        // Counts chosen entries, not groups. Two brands plus one colour gives 3.
        for ((_, value) in selectedFilters) {
            selectedCount += value.size
        }
        return selectedCount
    }

    fun buildQueryString(): String {
        val queryBuilder: StringBuilder = StringBuilder()
        val selectedFiltersSet = selectedFilters.entries
        for ((key, value) in selectedFiltersSet) {
            // Groups are joined with "&" in map order. For example, {brand:[a], colour:[r]} gives
            // "brand:a&colour:r".
            if (queryBuilder.isNotEmpty()) {
                queryBuilder.append("&")
            }
            val query = buildQueryParam(key, value)
            queryBuilder.append(query)
        }
        // Clearing first stops a previous query's prices from carrying over when no range is
        // selected now.
        PriceRangeFilterQuery.maxPrice = ""
        PriceRangeFilterQuery.minPrice = ""
        // The price range is passed through PriceRangeFilterQuery, not the query string
        selectedPriceRange?.let {
            buildPriceParam(it)
        }
        return queryBuilder.toString()
    }

    /**
     * Adds up resultCount for SelectableFilter entries only; every other entry adds 0.
     */
    fun countSelectedItems(): Int {
        var countTotal = 0
        val selectedFiltersSet = selectedFilters.entries
        for ((key, value) in selectedFiltersSet) {
            for (filterModel in value) {
                if (filterModel is SelectableFilter) {
                    countTotal += filterModel.resultCount
                }
            }
        }
        return countTotal
    }

    fun hasSelectedFilters(): Boolean = selectedFilters.size > 0

    fun hasCategoryLevel(): Boolean {
        val selectedFiltersSet = selectedFilters.entries
        for ((key, value) in selectedFiltersSet) {
            // A substring match, so any key that contains "product_category_level" counts.
            if (key.contains("product_category_level")) {
                return true
            }
        }
        return false
    }

    fun clearCallbacks() {
        filtersCallbacks?.clear()
    }
}
