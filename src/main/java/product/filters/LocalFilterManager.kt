/*
 * Keeps a mutable list of local quick filters for `SingleSourceContract` products and runs the
 * selected ones through `filterProducts`. `refreshCategoryFilters` rebuilds the CATEGORY entries
 * from the level-2 categories of a product list, with an "all categories" entry placed before the
 * name-sorted categories. `addSearchFilter` swaps any earlier search entry for a new one. Category
 * entries appear only after a refresh with a non-empty list and CATEGORY among the applied types.
 */
package product.filters

import android.content.Context
import com.jalladex.carrefouruae.R
import app.ui.util.LocalizedStrings
import product.filters.FilterRuleData.ValueData
import com.jalladex.carrefouruae.feature.product.filters.redesign.QuickFilterLocalModel
import com.jalladex.persistence.data.product.contract.SingleSourceContract

class LocalFilterManager(
    private val context: Context,
    private val appliedLocalFilterTypes: List<FilterType>
) {
    /**
     * List order is kept: the default category entry sits ahead of the sorted categories, and the
     * getters return filtered copies.
     */
    private var localFilters =
        mutableListOf<QuickFilterLocalModel<FilterRuleData, SingleSourceContract>>()

    /**
     * Only CATEGORY has a default entry; other types add nothing. Its rule matches every product.
     */
    private fun addDefaultFilter(filterType: FilterType) {
        when (filterType) {
            FilterType.CATEGORY -> {
                // Callers remove CATEGORY entries just before this, so the default is not
                // duplicated; `singleCategoryRule` ignores the localized value and matches every
                // product.
                localFilters.add(
                    QuickFilterLocalModel<FilterRuleData, SingleSourceContract>(
                        name = LocalizedStrings.getLocalizedString(
                            context,
                            R.string.all_categories
                        ),
                        code = defaultFilterName(FilterType.CATEGORY),
                        mFilterType = FilterType.CATEGORY,
                        filterProcessor = FilterRule(
                            ruleData = ValueData(
                                LocalizedStrings.getLocalizedString(
                                    context,
                                    R.string.all_categories
                                )
                            ),
                            ruleProcessor = singleCategoryRule
                        ),
                        isPreselected = true
                    )
                )
            }

            else -> {
                return
            }
        }
    }

    /**
     * The search entry is multi-selectable, so every product must match it. `nameWordRule` keeps a
     * product when any name word contains the query's first word, ignoring case; for example, "red
     * apple" searches "red", which "Fresh Redcurrant" contains.
     */
    fun addSearchFilter(query: String) {
        val filter = QuickFilterLocalModel<FilterRuleData, SingleSourceContract>(
            name = query,
            code = "",
            mFilterType = FilterType.SEARCH,
            filterProcessor = FilterRule(
                ruleData = ValueData(query),
                ruleProcessor = nameWordRule
            ),
            isMultiSelectable = true
        )
        filter.selected = true
        //in case search is already applied we replace it with new query
        removeFiltersByType(FilterType.SEARCH)
        // Added only after the removal, which would otherwise delete this new entry as well.
        localFilters.add(filter)
    }

    /**
     * An empty product list leaves the existing entries untouched; only CATEGORY triggers work,
     * and other types move on through `return@forEach`.
     */
    fun refreshCategoryFilters(productsList: List<SingleSourceContract>) {
        if (productsList.isEmpty()) return
        appliedLocalFilterTypes.forEach { filterType ->
            when (filterType) {
                FilterType.CATEGORY -> {
                    // For example, level-2 categories [Dairy] and [Bakery, Dairy] give Bakery,
                    // Dairy, Dairy; `distinct()` drops entries equal under the model's `equals`,
                    // and sorting puts Bakery first.
                    val categoriesFilters =
                        productsList.map { product -> product.category.filter { category -> category.level == 2 } }
                            .map { categoryList ->
                                categoryList.map {
                                    QuickFilterLocalModel<FilterRuleData, SingleSourceContract>(
                                        name = it.name,
                                        code = it.code,
                                        mFilterType = FilterType.CATEGORY,
                                        filterProcessor = FilterRule(
                                            ruleData = ValueData(it.name),
                                            ruleProcessor = categoryNameRule
                                        )
                                    )
                                }
                            }
                            .flatten()
                            .distinct()
                            .sortedWith(NameComparator())
                    // With no level-2 categories at all, the previous category entries are kept
                    // rather than cleared.
                    if (categoriesFilters.isNotEmpty()) {
                        // Old category entries, including the default, are removed first, so
                        // repeated refreshes do not stack duplicates.
                        localFilters.removeAll(CategoryFilterPredicate)
                        addDefaultFilter(FilterType.CATEGORY)
                        localFilters.addAll(categoriesFilters)
                    }
                }

                else -> return@forEach
            }
        }
    }

    private class NameComparator :
        Comparator<QuickFilterLocalModel<FilterRuleData, SingleSourceContract>> {
        override fun compare(
            a: QuickFilterLocalModel<FilterRuleData, SingleSourceContract>?,
            b: QuickFilterLocalModel<FilterRuleData, SingleSourceContract>?
        ): Int {
            // `compareValues` orders null names before any non-null name.
            return compareValues(a?.name, b?.name)
        }
    }

    private object CategoryFilterPredicate :
        (QuickFilterLocalModel<FilterRuleData, SingleSourceContract>) -> Boolean {
        override fun invoke(filter: QuickFilterLocalModel<FilterRuleData, SingleSourceContract>): Boolean {
            return filter.type == FilterType.CATEGORY.name
        }
    }

    /**
     * If the default category entry is selected, every product passes the single-select stage, and
     * a search then keeps only the name matches.
     */
    fun applyFilters(
        productsList: List<SingleSourceContract>
    ): List<SingleSourceContract> {
        return filterProducts(localFilters, productsList)
    }



    fun getFiltersByType(filterType: FilterType): List<QuickFilterLocalModel<FilterRuleData, SingleSourceContract>> {
        return localFilters.filter { it.type == filterType.name }
    }

    /**
     * Only entries whose `selected` equals true.
     */
    fun getActiveFilters(): List<QuickFilterLocalModel<FilterRuleData, SingleSourceContract>> {
        return localFilters.filter { it.selected == true }
    }

    fun isEmpty2(): Boolean {
        return localFilters.isEmpty()
    }

    /**
     * Returns `MutableList.removeAll`'s result, which is true when at least one entry was removed.
     */
    fun removeFiltersByType(filterType: FilterType) =
        localFilters.removeAll(FilterTypePredicate(filterType))

    private class FilterTypePredicate(private val filterType: FilterType) :
        (QuickFilterLocalModel<FilterRuleData, SingleSourceContract>) -> Boolean {
        override fun invoke(filter: QuickFilterLocalModel<FilterRuleData, SingleSourceContract>): Boolean {
            return filter.type == filterType.name
        }
    }
}
