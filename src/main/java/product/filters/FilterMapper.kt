/*
 * Maps catalog listing data into FilterModel trees for the filter sheet. createFilters orders
 * facets by priority and sends each through mapFacet, which picks a builder by the facet's code
 * and multiSelect flag and may drop the facet. createSortFilters and createCategoryFiltersAsync
 * build their groups from sort options and category service responses instead. Each async method
 * runs its mapping inside Observable.fromCallable on the computation scheduler. The only shared
 * state is the preferences object, which is read on every name lookup to pick the language.
 */
package product.filters

import app.common.image.FilterKeys
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.jalladex.carrefouruae.api.model.product.CategoriesFilterResponse
import com.jalladex.carrefouruae.api.model.product.Filter
import com.jalladex.carrefouruae.api.model.product.FilterValue
import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.carrefouruae.api.model.product.Sort
import com.jalladex.carrefouruae.data.model.product.CategoryName
import com.jalladex.carrefouruae.feature.product.filters.redesign.CategoryFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.FilterModel
import com.jalladex.carrefouruae.feature.product.filters.redesign.GridSelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.PriceRangeFilter
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter
import io.reactivex.rxjava3.core.Observable

/**
 * Turns the facets and sorts of a listing response into the rows of the filter sheet:
 * - the category tree ("product_category_external_id") becomes a CategoryFilter holding an
 *   "All Categories" entry and one SubCategoryFilter per category, nested as the response nests them;
 * - category level facets ("product_category_level...") become "categoryLevel" rows of
 *   single-select values;
 * - the price facet becomes a CategoryFilter holding one PriceRangeFilter over its value stops;
 * - other multi-select facets become chips (GridSelectableFilter), single-select ones list rows;
 * - the sorts become the "sort_by_id" group.
 * Names are taken in Arabic when that is the app's language and the response has them.
 */
class FilterMapper(private val sharedPreferences: BaseSharedPreferences) : FilterModelFactory {

    /**
     * sortedBy is stable, so facets with equal priority keep their response order: priorities [2,
     * 1, 2] give the second facet, then the first, then the third. mapNotNull then removes the
     * facets that mapFacet rejects.
     */
    override fun createFilters(filters: List<Filter>, sortData: List<Sort>?): List<FilterModel> {
        return filters.sortedBy { it.priority }.mapNotNull { mapFacet(it) }
    }

    override fun createFiltersAsync(
        filters: List<Filter>,
        sortData: List<Sort>?,
        schedulerProvider: SchedulerProvider
    ): Observable<ArrayList<FilterModel>> {
        // fromCallable defers the mapping until subscription, and subscribeOn runs it on the
        // computation scheduler. An exception thrown while mapping reaches the subscriber as
        // onError.
        return Observable.fromCallable { ArrayList(createFilters(filters, sortData)) }
            .subscribeOn(schedulerProvider.computation())
    }

    override fun createSortFilters(sortList: List<Sort>): List<FilterModel> {
        // With no sort options, no group is built at all, rather than an empty "Sort by" group.
        if (sortList.isEmpty()) return emptyList()
        // Sort options carry no counts, so resultCount is 0; parentCategory SORT_KEY links every
        // selection back to the sort group.
        val options = sortList.map { sort ->
            LinearSelectableFilter(
                name = sort.name,
                code = sort.code,
                parentCategory = SORT_KEY,
                isSelected = sort.selected,
                resultCount = 0
            )
        }
        // This is a single group that starts expanded; its title is fixed English text and does
        // not go through the Arabic lookup.
        return listOf(CategoryFilter(name = SORT_TITLE, code = SORT_KEY, children = options, isExpanded = true))
    }

    override fun createSortFiltersAsync(
        sortList: List<Sort>,
        schedulerProvider: SchedulerProvider
    ): Observable<ArrayList<FilterModel>> {
        return Observable.fromCallable { ArrayList(createSortFilters(sortList)) }
            .subscribeOn(schedulerProvider.computation())
    }

    /**
     * Each top category of the categories service becomes a group whose values are its
     * sub-categories; a category without sub-categories is a group with no values.
     */
    override fun createCategoryFiltersAsync(
        modelList: List<CategoriesFilterResponse?>,
        schedulerProvider: SchedulerProvider
    ): Observable<List<FilterModel>> {
        // Null responses are skipped. Sub-categories become list rows whose parentCategory and
        // parentId are the top category's id, with resultCount 0 because this service gives no
        // counts. The cast widens each CategoryFilter to FilterModel so the list matches the
        // declared type.
        return Observable.fromCallable {
            modelList.filterNotNull().map { category ->
                val values = category.subCategories.map { sub ->
                    LinearSelectableFilter(
                        name = localizedName(sub.name),
                        code = sub.id,
                        parentCategory = category.id,
                        id = sub.id,
                        parentId = category.id,
                        resultCount = 0,
                        level = sub.level
                    )
                }
                CategoryFilter(
                    name = localizedName(category.name),
                    code = category.id,
                    id = category.id,
                    level = category.level,
                    children = values
                ) as FilterModel
            }
        }.subscribeOn(schedulerProvider.computation())
    }

    private fun mapFacet(filter: Filter): FilterModel? {
        // A facet without values is dropped unless its code contains the price key, because a
        // price range can still be built from originalMin and originalMax.
        if (filter.filterValues.isEmpty() && !filter.code.contains(FilterKeys.priceKey)) return null
        // Branches are tried in order: the exact tree code, then the level substring, then the
        // price substring, then multiSelect. For example, "product_category_level_2" is not the
        // tree code but contains the level key, so it goes to categoryLevel. Single-select facets
        // fall through to the last branch and become list rows.
        return when {
            filter.code == CATEGORY_TREE_KEY -> categoryTree(filter)
            filter.code.contains(CATEGORY_LEVEL_KEY) -> categoryLevel(filter)
            filter.code.contains(FilterKeys.priceKey) -> priceRange(filter)
            // Chips sit at level 1, and a blank hexCode becomes a null colorCode, so such chips
            // carry no color. The group is selected when any of its values is.
            filter.multiSelect -> CategoryFilter(
                name = filter.name,
                code = filter.code,
                level = 1,
                children = filter.filterValues.map { value ->
                    GridSelectableFilter(
                        name = localizedName(value),
                        code = value.code,
                        parentCategory = filter.code,
                        isSelected = value.selected,
                        resultCount = value.count,
                        colorCode = value.hexCode.ifEmpty { null }
                    )
                },
                isSelected = filter.filterValues.any { it.selected }
            )
            else -> CategoryFilter(
                name = filter.name,
                code = filter.code,
                children = filter.filterValues.map { value ->
                    LinearSelectableFilter(
                        name = localizedName(value),
                        code = value.code,
                        parentCategory = filter.code,
                        isSelected = value.selected,
                        resultCount = value.count
                    )
                },
                isSelected = filter.filterValues.any { it.selected }
            )
        }
    }

    private fun categoryTree(filter: Filter): FilterModel {
        // The synthetic entry is selected only when no value is: selections [false, false] mark
        // it, and [false, true] do not.
        val allCategories = SubCategoryFilter(
            name = ALL_CATEGORIES,
            code = ALL_CATEGORIES,
            isTopLevel = true,
            isSelected = filter.filterValues.none { it.selected }
        )
        // A blank id falls back to the value's code, and a blank facetName to the facet code.
        // Values at level 1 or below count as top level, and isPreselected copies the response's
        // selection alongside isSelected.
        val tree = filter.filterValues.map { value ->
            SubCategoryFilter(
                name = localizedName(value),
                code = value.code,
                id = value.id.ifEmpty { value.code },
                level = value.level,
                parentId = value.parent,
                children = value.children.map { subCategory(it, filter.code) },
                isSelected = value.selected,
                filterId = value.facetName.ifEmpty { filter.code },
                count = value.count,
                isTopLevel = value.level <= 1,
                isPreselected = value.selected
            )
        }
        // The "All Categories" entry always comes first, followed by the values in response order.
        return CategoryFilter(
            name = filter.name,
            code = filter.code,
            children = listOf(allCategories) + tree
        )
    }

    /**
     * Recurses through the children, passing facetCode down unchanged so that every depth can fall
     * back to the outer facet code; recursion stops at categories with no children. Only leaves
     * are selectable: a category A holding a leaf B makes A unselectable and B selectable.
     */
    private fun subCategory(category: LevelTwoCategoryFilter, facetCode: String): SubCategoryFilter {
        return SubCategoryFilter(
            name = localizedName(category.name, category.nameAr),
            code = category.code,
            id = category.id.ifEmpty { category.code },
            level = category.level,
            parentId = category.parent,
            children = category.children.map { subCategory(it, facetCode) },
            isSelected = category.selected,
            filterId = category.facetName.ifEmpty { facetCode },
            count = category.count,
            isSelectable = category.children.isEmpty(),
            isPreselected = category.selected
        )
    }

    /**
     * The group and its values both carry the "categoryLevel" type. Each value's facetName falls
     * back to the facet code when blank, and the group is selected when any value is.
     */
    private fun categoryLevel(filter: Filter): FilterModel {
        return CategoryFilter(
            name = filter.name,
            code = filter.code,
            type = CATEGORY_LEVEL_TYPE,
            children = filter.filterValues.map { value ->
                LinearSelectableFilter(
                    name = localizedName(value),
                    code = value.code,
                    type = CATEGORY_LEVEL_TYPE,
                    parentCategory = filter.code,
                    isSelected = value.selected,
                    facetName = value.facetName.ifEmpty { filter.code },
                    id = value.id,
                    resultCount = value.count,
                    parentId = value.parent,
                    level = value.level
                )
            },
            isSelected = filter.filterValues.any { it.selected }
        )
    }

    /**
     * The stops of the slider are the facet's value codes in order. The chosen range is the one
     * the response marks (minPriceSelected / maxPriceSelected), else the whole range.
     */
    private fun priceRange(filter: Filter): FilterModel {
        // Each stop is the value's code, or its name when the code is blank. Blank response bounds
        // fall back to the first and last stop, or to "" when there are no values.
        val stops = filter.filterValues.map { it.code.ifEmpty { it.name } }
        val originalMin = filter.originalMin.ifEmpty { stops.firstOrNull().orEmpty() }
        val originalMax = filter.originalMax.ifEmpty { stops.lastOrNull().orEmpty() }
        // Selection comes only from the values' flags; the selected indices play no part in it.
        val selected = filter.filterValues.any { it.selected }
        // The selected indices pick stops by position, and getOrNull returns null for a negative
        // or too-large index, so the bound falls back to the original. For example, stops ["10",
        // "20", "50"] with indices 1 and 7 give min "20" and max originalMax. The slider is
        // enabled only with at least two stops.
        val range = PriceRangeFilter(
            name = filter.name,
            code = filter.code,
            parentCategory = filter.code,
            isSelected = selected,
            originalMin = originalMin,
            originalMax = originalMax,
            min = stops.getOrNull(filter.minPriceSelected) ?: originalMin,
            max = stops.getOrNull(filter.maxPriceSelected) ?: originalMax,
            rangeBarValues = stops,
            isEnabled = stops.size > 1
        )
        // The range becomes the only child of a group, so the price appears as a row like the
        // other facets and shares its selection flag.
        return CategoryFilter(name = filter.name, code = filter.code, children = listOf(range), isSelected = selected)
    }

    /**
     * The language is read on every call, so a change takes effect at the next mapping without
     * building a new mapper.
     */
    private fun isArabic(): Boolean = sharedPreferences.getCurrentLanguage() == ARABIC

    private fun localizedName(value: FilterValue): String = localizedName(value.name, value.nameAr)

    /**
     * The Arabic name is used only when the app language is "ar" and nameAr is non-empty;
     * otherwise name is returned, even if it is blank.
     */
    private fun localizedName(name: String, nameAr: String): String =
        if (isArabic() && nameAr.isNotEmpty()) nameAr else name

    /**
     * Takes the entry whose language equals the current one, else the first entry, else "" for an
     * empty list. A language missing from the list therefore gets the first entry's value.
     */
    private fun localizedName(names: List<CategoryName>): String {
        val language = sharedPreferences.getCurrentLanguage()
        return names.firstOrNull { it.language == language }?.value
            ?: names.firstOrNull()?.value
            ?: ""
    }

    /**
     * The tree key is matched exactly, while the level key and the price key are matched as
     * substrings of facet codes.
     */
    private companion object {
        const val SORT_KEY = "sort_by_id"
        const val SORT_TITLE = "Sort by"
        const val CATEGORY_TREE_KEY = "product_category_external_id"
        const val CATEGORY_LEVEL_KEY = "product_category_level"
        const val CATEGORY_LEVEL_TYPE = "categoryLevel"
        const val ALL_CATEGORIES = "All Categories"
        const val ARABIC = "ar"
    }
}
