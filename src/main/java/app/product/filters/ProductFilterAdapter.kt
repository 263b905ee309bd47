/*
 * Drives a RecyclerView filter list: each FilterModel item is drawn by the delegate whose check
 * accepts it, and that delegate gives its view holder the shared SelectedFilterManager plus, where
 * needed, a selection or category callback. Callbacks from view holders change the models in place
 * (expanded, selected, visible and highlighted flags) and then redraw the whole list. Category
 * state is kept consistent by walking the manager's full filter tree, with
 * SubCategoriesItemView.SharedState's value taken as the currently chosen category id.
 * setFilterDataManager must be called, and the adapter attached, before binding or callbacks,
 * since both fields are lateinit.
 */
package app.product.filters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import product.filters.callback.CategoryExpandCallback
import product.filters.callback.FilterItemStateChangeCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.filters.redesign.BaseCategory
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.GridSelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.HeaderSelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.SubCategoriesItemView
import app.databinding.ItemCategoryBinding
import app.databinding.ItemCategoryLevelBinding
import app.databinding.ItemFilterCategoryLevelSingleSelectableBinding
import app.databinding.ItemFilterHeaderSelectableBinding
import app.databinding.ItemFilterMultiSelectableBinding
import app.databinding.ItemFilterPriceRangeBinding
import app.databinding.ItemFilterSingleSelectableBinding
import app.databinding.ItemFilterSubcategoryBinding
import product.filters.SelectedFilterManager
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import java.util.Locale
import app.ui.util.LocalizedStrings
import ui.filter.CategoryFilterViewHolder
import ui.filter.CategoryLevelFilterViewHolder
import ui.filter.CategoryLevelSingleSelectableFilterViewHolder
import ui.filter.HeaderSelectableFilterViewHolder
import ui.filter.MultiSelectableFilterViewHolder
import ui.filter.PriceRangeFilterViewHolder
import ui.filter.SingleSelectableFilterViewHolder
import ui.filter.SubCategoryFilterViewHolder

/**
 * Renders a flat list of filter models. The tree of nested categories lives in the filter
 * manager's filters, and the methods below walk that tree to expand ancestors and sync selection.
 */
class ProductFilterAdapter :
    ListDelegationAdapter<List<FilterModel>>() {

    /**
     * Set only in onAttachedToRecyclerView; its context is used to load the localized
     * all-categories label, so a breadcrumb click before attachment would throw.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the full filter tree, the applied category filters and the count LiveData; any bind or
     * callback before setFilterDataManager throws an uninitialized-property error.
     */
    private lateinit var mFilterDataManager: SelectedFilterManager

    /**
     * The delegates manager gives each delegate a view type in the order it was added. No fallback
     * delegate is registered, so an item that no delegate accepts cannot be bound.
     */
    init {
        delegatesManager
            .addDelegate(CategoryDelegate())
            .addDelegate(SubCategoryDelegate())
            .addDelegate(LinearFilterDelegate())
            .addDelegate(GridFilterDelegate())
            .addDelegate(PriceRangeDelegate())
            .addDelegate(CategoryLevelDelegate())
            .addDelegate(LinearCategoryLevelDelegate())
            .addDelegate(HeaderFilterDelegate())
        // Starts with an empty list so that items.orEmpty() and getItemCount work before real data
        // arrives.
        val newItems = ArrayList<FilterModel>()
        items = newItems
        setItems(newItems)
    }

    /**
     * Makes selection exclusive by code across the top-level items only; nested children are not
     * touched. Example: codes a, b, c with b clicked leave only b selected, and two items both
     * coded b would both end up selected.
     */
    private val selectionListener = object : FilterItemStateChangeCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onItemStateChanged(filterModel: FilterModel) {
            items.orEmpty().forEachIndexed { _, model ->
                if (model is SelectableFilter) {
                    model.isSelected = filterModel.code == model.code
                }
            }
            // A full rebind is used because any number of rows may have changed their selected
            // flag.
            notifyDataSetChanged()
        }
    }

    /**
     * Handles category taps and breadcrumb clicks coming from the category view holders.
     */
    private val categoryListener = object : CategoryExpandCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onToggle(baseCategory: BaseCategory) {
            // Every category in the tree is collapsed first, so after the loop only the tapped
            // top-level category and whatever refreshCategoryState expands stay open.
            clearSelection(items.orEmpty())
            // Only top-level items are searched, and the first BaseCategory whose code matches is
            // expanded.
            for (model in items.orEmpty()) {
                if (model is BaseCategory) {
                    if (model.code.equals(baseCategory.code)) {
                        model.isExpanded = true
                        break
                    }
                }
            }
            // Selection and visibility are recomputed only after the expanded flags are settled,
            // because refreshCategoryState may expand more categories.
            refreshCategoryState(items.orEmpty())
            notifyDataSetChanged()
        }

        override fun onBreadcrumbClick(
            arrayList: List<FilterModel>,
            breadcrumbClickedId: String
        ) {
            // Searches the adapter's current items instead of the list passed in, matching on the
            // clicked id.
            applyBreadcrumbSelection(items.orEmpty(), breadcrumbClickedId)
        }
    }

    /**
     * Expands the category with the given id and then, by restarting from the root filters with
     * each parentId, every ancestor up to level 1. Example: c3 (level 3, parent c2), c2 (level 2,
     * parent c1), c1 (level 1): a call with c3 expands c3, then c2, then c1, and stops at c1
     * because its level is 1.
     */
    private fun selectCategoryPath(models: List<FilterModel>, selectedCode: String) {
        models.forEach {
            when (it) {
                is BaseCategory -> {
                    if (selectedCode == it.id) {
                        it.isExpanded = true

                        // A matched ancestor is deselected unless it is itself the chosen category
                        // in the shared state.
                        if (SubCategoriesItemView.SharedState?.value != it.id) {
                            it.isSelected = false
                        }

                        // This return leaves the whole function, not just the lambda, so the
                        // remaining siblings and this node's children are skipped once a root or
                        // parentless node is reached.
                        if (it.level <= 1 || it.parentId.isEmpty()) return
                        selectCategoryPath(mFilterDataManager.filters, it.parentId)
                    }
                    // Descends so that a match deeper in this subtree is also found.
                    it.children?.let { children -> selectCategoryPath(children, selectedCode) }
                }
                is SelectableFilter -> {
                    // An empty code matches nothing here. A matching option expands its parent
                    // path only when it has both a facet name and a parent.
                    if (selectedCode.isNotEmpty()) {
                        if (selectedCode == it.id && it.facetName.isNotEmpty()) {
                            if (it.parentId.isNotEmpty())
                                selectCategoryPath(
                                    this.mFilterDataManager.filters, it.parentId
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Expands, recursively, each category that is selected at level 1, or highlighted and selected
     * below level 1, and for those deeper ones and for selected visible options also expands every
     * ancestor through selectCategoryPath.
     */
    private fun expandCategories(models: List<FilterModel>) {
        models.forEach { filterModel ->
            when (filterModel) {
                is BaseCategory -> {
                    if (filterModel.isSelected && filterModel.level == 1) {
                        filterModel.isExpanded = true
                    } else if ((filterModel as? SubCategoryFilter)?.isHighlighted == true && filterModel.isSelected && filterModel.level > 1) {
                        filterModel.isExpanded = true
                        if (filterModel.parentId.isNotEmpty())
                            selectCategoryPath(this.mFilterDataManager.filters, filterModel.parentId)
                    }
                    filterModel.children?.let { if (it.isNotEmpty()) expandCategories(it) }
                }
                is SelectableFilter -> {
                    if ((filterModel.isSelected || filterModel.isUserSelected) && filterModel.isVisible) {
                        if (filterModel.parentId.isNotEmpty())
                            selectCategoryPath(this.mFilterDataManager.filters, filterModel.parentId)
                    }
                }
            }
        }
    }

    /**
     * Marks a category selected when it or its parent is the chosen id held in the shared state,
     * and shows an option under the same rule, so only the chosen node and its direct children
     * stay active. Example: with c2 chosen, c2 and its children are selected while c2's
     * grandchildren and c2's parent are not; with no shared state, everything is deselected.
     */
    private fun updateSelectionState(filterModel: FilterModel) {
        if (filterModel is BaseCategory) {
            val parentId = filterModel.parentId
            if (parentId == SubCategoriesItemView.SharedState?.value) {
                (filterModel as BaseCategory).isSelected = true
            } else if (filterModel.id == SubCategoriesItemView.SharedState?.value) {
                (filterModel as BaseCategory).isSelected = true
            } else {
                (filterModel as BaseCategory).isSelected = false
            }

            // Recursion goes through refreshCategoryState, so the level and All Categories rules
            // are applied to children as well.
            if ((filterModel as BaseCategory).children?.isNotEmpty() == true) {
                (filterModel as BaseCategory).children?.let { refreshCategoryState(it) }
            }
        } else if (filterModel is SelectableFilter) {
            if (filterModel.parentId == SubCategoriesItemView.SharedState?.value)
                filterModel.isVisible = true
            else if (filterModel.id == SubCategoriesItemView.SharedState?.value)
                filterModel.isVisible = true
            else
                filterModel.isVisible = false
        }
    }

    /**
     * Records the chosen id in the shared state and makes it the only category filter: existing
     * category filters are cleared before this one is added. Sub-categories are keyed by filterId
     * and options by facetName.
     */
    private fun applySelection(categoryID: String, filterModel: FilterModel) {
        SubCategoriesItemView.SharedState?.value = categoryID
        mFilterDataManager.clearCategoryFilters()

        when (filterModel) {
            is SubCategoryFilter -> {
                filterModel.isHighlighted = true
                mFilterDataManager.addFilter(filterModel.filterId, filterModel)
            }

            is SelectableFilter -> {
                filterModel.isSelected = true
                mFilterDataManager.addFilter(filterModel.facetName, filterModel)
            }
        }
    }

    /**
     * Matches ids case-insensitively through nested sub-categories. Each match calls
     * applySelection, which clears the previous one, so when several nodes match, the last one
     * reached depth-first is the one kept.
     */
    private fun selectFiltersById(items: List<FilterModel>, categoryID: String) {
        items.forEach {
            if (it is BaseCategory) {
                when (it) {
                    is SubCategoryFilter -> {
                        if (it.id.equals(categoryID, ignoreCase = true)) {
                            applySelection(categoryID, it)
                        }
                        it.children?.let { children ->
                            if (children.isNotEmpty())
                                selectFiltersById(children, categoryID)
                        }
                    }

                    is SelectableFilter -> {
                        if (it.id.equals(categoryID, ignoreCase = true)) {
                            applySelection(categoryID, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clicking the localized All Categories label drops all category filters. Any other id is
     * looked up and applied. Both paths reset the count LiveData to an empty string.
     */
    private fun applyBreadcrumbSelection(
        items: List<FilterModel>,
        categoryID: String
    ) {
        // The comparison ignores case and uses the label for the current context's locale.
        if (categoryID.equals(
                LocalizedStrings.getLocalizedString(
                    recyclerView.context,
                    R.string.filter_all_categories
                ), ignoreCase = true
            )
        ) {
            mFilterDataManager.clearCategoryFilters()
            mFilterDataManager.countLiveData.value = ""
        } else {
            selectFiltersById(items, categoryID)
            mFilterDataManager.countLiveData.value = ""
        }
    }

    /**
     * Only collapses categories at every depth; selected flags are left unchanged.
     */
    private fun clearSelection(items: List<FilterModel>) {
        items.forEach {
            if (it is BaseCategory) {
                when (it) {
                    is BaseCategory -> {
                        it.isExpanded = false
                        it.children?.let { children ->
                            if (children.isNotEmpty())
                                clearSelection(children)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies UI state from the manager's current top-level filters onto freshly loaded ones with
     * the same code, compared case-insensitively. Nested children are not matched. The models are
     * changed in place and nothing is redrawn here.
     */
    fun mergeFilterState(filtersList: List<FilterModel>) {
        val currentList = mFilterDataManager.filters
        filtersList.forEach { newItem ->
            currentList?.forEach { currentItem ->
                if (newItem is BaseCategory && currentItem is BaseCategory && currentItem.code.equals(
                        newItem.code,
                        ignoreCase = true
                    )
                ) {
                    // For the category root, the name of the first child (the All Categories
                    // entry) is carried over when both old and new first children have codes
                    // starting with All Categories.
                    if (currentItem.code == "product_category_external_id") {
                        if (newItem.children?.isNotEmpty() == true && currentItem.children?.isNotEmpty() == true) {
                            if ((newItem.children?.get(0) as? BaseCategory)?.code?.startsWith("All Categories") == true &&
                                (currentItem.children?.get(0) as? BaseCategory)?.code?.startsWith("All Categories") == true
                            )
                                (newItem.children?.get(0) as? BaseCategory)?.name =
                                    (currentItem.children?.get(0) as? BaseCategory)?.name ?: ""
                        }
                    }
                    // Expanded and selected state follow the old item; when both old and new are
                    // also SelectableFilter, the new item's visibility follows the old selection.
                    newItem.isExpanded = currentItem.isExpanded
                    newItem.isSelected = currentItem.isSelected
                    if (currentItem is SelectableFilter) {
                        when (newItem) {
                            is SelectableFilter -> {
                                newItem.isVisible = currentItem.isSelected
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For the category root, its subtree is expanded when the first child is selected or the
     * manager reports a category level. Items that are not the root have selection and visibility
     * synced to the shared state.
     */
    fun refreshCategoryState(children: List<FilterModel>) {

        children.forEach { filterModel ->
            if (filterModel.code == "product_category_external_id") {
                var expand = false
                if (filterModel is BaseCategory) {
                    val firstChild = filterModel.children?.firstOrNull() as? BaseCategory
                    if (firstChild?.isSelected == true) {
                        expand = true
                    } else {
                        if (mFilterDataManager.hasCategoryLevel()) {
                            expand = true
                        }
                    }
                    if (expand) filterModel.children?.let { subChildren ->
                        expandCategories(
                            subChildren
                        )
                    }
                    // The category root ends the refresh; later items are not visited
                    return
                }
            }
            // Level falls back to 0 for other types, so only sub-categories and linear options
            // below the top level are synced.
            if (((filterModel as? SubCategoryFilter)?.level ?: 0) > 0)
                updateSelectionState(filterModel)
            else if (((filterModel as? LinearSelectableFilter)?.level ?: 0) > 0)
                updateSelectionState(filterModel)

            // Applied after updateSelectionState, so the All Categories entry stays selected even
            // when that sync has just cleared it.
            if (filterModel.code.equals("All Categories", ignoreCase = true))
                (filterModel as? BaseCategory)?.isSelected = true
        }
    }

    /**
     * Keeps options, including those nested in categories, whose code or name contains the term, using default-locale
     * lowercase. An empty term matches every option, and empty input clears the list.
     */
    fun filterBySearchTerm(items: List<FilterModel>, searchTerm: String) {
        // Items that are neither options nor categories are left out of the result, and top-level
        // categories are replaced by their matching descendants.
        val newFilteredList = mutableListOf<FilterModel>()
        if (items.isNotEmpty())
            items.forEach {
                if (it is SelectableFilter) {
                    if (it.code.lowercase(Locale.getDefault())
                            .contains(searchTerm.lowercase(Locale.getDefault())) || it.name.lowercase(
                            Locale.getDefault()
                        ).contains(searchTerm.lowercase(Locale.getDefault()))
                    ) {
                        newFilteredList.add(it)
                    }
                } else if (it is BaseCategory) {
                    if (it.children?.isNotEmpty() == true) {
                        newFilteredList.addAll(searchMatches(it.children ?: emptyList(), searchTerm))
                    }
                }
            }
        // Shows the matches as a flat list, which also replaces the category tree on screen.
        setItems(newFilteredList)
    }

    /**
     * Flattens a subtree depth-first in list order, keeping options whose code or name contains
     * the lowercased term. Example: term "RED" becomes "red" and matches an option named "Red
     * Apples".
     */
    private fun searchMatches(models: List<FilterModel>, searchTerm: String): List<FilterModel> {
        val term = searchTerm.lowercase(Locale.getDefault())
        return models.flatMap { model ->
            when (model) {
                is SelectableFilter ->
                    if (model.code.lowercase(Locale.getDefault()).contains(term) ||
                        model.name.lowercase(Locale.getDefault()).contains(term)
                    ) listOf(model) else emptyList()
                is BaseCategory -> searchMatches(model.children ?: emptyList(), searchTerm)
                else -> emptyList()
            }
        }
    }

    /**
     * Must be called before the list is bound; the delegates and the tree-walking methods all read
     * this manager.
     */
    fun setFilterDataManager(filterDataManager: SelectedFilterManager) {
        this.mFilterDataManager = filterDataManager
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * A null list becomes empty, and every change triggers a full rebind, with no diffing.
     */
    override fun setItems(newItems: List<FilterModel>?) {
        items = newItems ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Takes CategoryFilter items whose type equals the class's simple name, so category-level
     * items go to CategoryLevelDelegate instead.
     */
    inner class CategoryDelegate :
        AbsListItemAdapterDelegate<CategoryFilter, FilterModel, CategoryFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is CategoryFilter && item.type == CategoryFilter::class.java.simpleName
        }

        override fun onCreateViewHolder(parent: ViewGroup): CategoryFilterViewHolder {
            // The row is inflated without attaching to the parent; RecyclerView adds it itself.
            val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: CategoryFilter, viewHolder: CategoryFilterViewHolder, payloads: List<Any>
        ) {
            viewHolder.bind(item, categoryListener, mFilterDataManager)
        }
    }

    /**
     * Takes only SubCategoryFilter items whose type equals the class's simple name; the view
     * holder gets the category callback so taps and breadcrumbs come back to categoryListener.
     */
    inner class SubCategoryDelegate :
        AbsListItemAdapterDelegate<SubCategoryFilter, FilterModel, SubCategoryFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is SubCategoryFilter && item.type == SubCategoryFilter::class.java.simpleName
        }

        override fun onCreateViewHolder(parent: ViewGroup): SubCategoryFilterViewHolder {
            val binding = ItemFilterSubcategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SubCategoryFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: SubCategoryFilter, viewHolder: SubCategoryFilterViewHolder, payloads: List<Any>
        ) {
            viewHolder.bind(item, categoryListener, mFilterDataManager)
        }
    }

    /**
     * Takes LinearSelectableFilter items whose type is the class's simple name; those typed
     * categoryLevel are taken by LinearCategoryLevelDelegate.
     */
    inner class LinearFilterDelegate :
        AbsListItemAdapterDelegate<LinearSelectableFilter, FilterModel, SingleSelectableFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is LinearSelectableFilter && item.type == LinearSelectableFilter::class.java.simpleName
        }

        override fun onCreateViewHolder(parent: ViewGroup): SingleSelectableFilterViewHolder {
            val binding =
                ItemFilterSingleSelectableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SingleSelectableFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: LinearSelectableFilter,
            viewHolder: SingleSelectableFilterViewHolder,
            payloads: List<Any>
        ) {
            // Passing selectionListener means a tap here makes this option the only selected one
            // among the top-level items.
            viewHolder.bind(item, mFilterDataManager, selectionListener)
        }
    }

    /**
     * Accepts any GridSelectableFilter with no type check, and binds it to the multi-select row
     * with the same selection callback.
     */
    inner class GridFilterDelegate :
        AbsListItemAdapterDelegate<GridSelectableFilter, FilterModel, MultiSelectableFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is GridSelectableFilter
        }

        override fun onCreateViewHolder(parent: ViewGroup): MultiSelectableFilterViewHolder {
            val binding =
                ItemFilterMultiSelectableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MultiSelectableFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: GridSelectableFilter,
            viewHolder: MultiSelectableFilterViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bind(item, mFilterDataManager, selectionListener)
        }
    }

    /**
     * Accepts any PriceRangeFilter; its view holder gets only the manager, so changes there do not
     * pass through this adapter's callbacks.
     */
    inner class PriceRangeDelegate :
        AbsListItemAdapterDelegate<PriceRangeFilter, FilterModel, PriceRangeFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is PriceRangeFilter
        }

        override fun onCreateViewHolder(parent: ViewGroup): PriceRangeFilterViewHolder {
            val binding =
                ItemFilterPriceRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PriceRangeFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: PriceRangeFilter,
            viewHolder: PriceRangeFilterViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bind(item, mFilterDataManager)
        }
    }

    /**
     * Takes CategoryFilter items typed categoryLevel, so it never matches the same item as
     * CategoryDelegate.
     */
    inner class CategoryLevelDelegate :
        AbsListItemAdapterDelegate<CategoryFilter, FilterModel, CategoryLevelFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is CategoryFilter && item.type == "categoryLevel"
        }

        override fun onCreateViewHolder(parent: ViewGroup): CategoryLevelFilterViewHolder {
            val binding =
                ItemCategoryLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryLevelFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: CategoryFilter,
            viewHolder: CategoryLevelFilterViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bind(item, categoryListener, mFilterDataManager)
        }
    }

    /**
     * Takes LinearSelectableFilter items typed categoryLevel and binds them to the single-select
     * category-level row.
     */
    inner class LinearCategoryLevelDelegate :
        AbsListItemAdapterDelegate<LinearSelectableFilter, FilterModel, CategoryLevelSingleSelectableFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is LinearSelectableFilter && item.type == "categoryLevel"
        }

        override fun onCreateViewHolder(parent: ViewGroup): CategoryLevelSingleSelectableFilterViewHolder {
            val binding =
                ItemFilterCategoryLevelSingleSelectableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CategoryLevelSingleSelectableFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: LinearSelectableFilter,
            viewHolder: CategoryLevelSingleSelectableFilterViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bind(item, mFilterDataManager, selectionListener)
        }
    }

    /**
     * Accepts any HeaderSelectableFilter; like the price range row, its view holder gets the
     * manager and no adapter callback.
     */
    inner class HeaderFilterDelegate :
        AbsListItemAdapterDelegate<HeaderSelectableFilter, FilterModel, HeaderSelectableFilterViewHolder>() {
        override fun isForViewType(item: FilterModel, items: List<FilterModel>, position: Int): Boolean {
            return item is HeaderSelectableFilter
        }

        override fun onCreateViewHolder(parent: ViewGroup): HeaderSelectableFilterViewHolder {
            val binding =
                ItemFilterHeaderSelectableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderSelectableFilterViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: HeaderSelectableFilter,
            viewHolder: HeaderSelectableFilterViewHolder,
            payloads: List<Any>
        ) {
            viewHolder.bind(item, mFilterDataManager)
        }
    }
}
