package com.jalladex.carrefouruae.feature.product.filters.redesign

/**
 * One node of the category tree in the filter panel. filterId is its query key
 * (product_category_level...); layoutType 1 lays its children out in two columns.
 */
class SubCategoryFilter @JvmOverloads constructor(
    name: String,
    code: String,
    type: String? = SubCategoryFilter::class.java.simpleName,
    id: String = "",
    level: Int = 0,
    parentId: String = "",
    path: String = "",
    children: List<FilterModel>? = null,
    isExpanded: Boolean = false,
    isSelected: Boolean = false,
    val filterId: String = "",
    val count: Int = 0,
    val layoutType: Int = 0,
    val isTopLevel: Boolean = false,
    val isSelectable: Boolean = false,
    var isHighlighted: Boolean = false,
    val isPreselected: Boolean = false,
) : BaseCategory(name, code, type, id, level, parentId, path, children, isExpanded, isSelected) {

    /** A selection already applied to the listing, as opposed to a tap in progress. */
    val isActive: Boolean
        get() = isPreselected

    fun fallbackKey(): String = filterId

    /** Not selected itself but something below it is. */
    fun isPartiallySelected(): Boolean {
        if (isSelected) return false
        return children?.any {
            (it is SelectableFilter && it.isSelected) ||
                (it is SubCategoryFilter && (it.isSelected || it.isPartiallySelected()))
        } ?: false
    }

    override fun copy(): SubCategoryFilter {
        return SubCategoryFilter(name, code, type, id, level, parentId, path, copyChildren(), isExpanded, isSelected,
            filterId, count, layoutType, isTopLevel, isSelectable, isHighlighted, isPreselected)
    }

    override fun toString(): String {
        return "SubCategoryFilter(name=$name, code=$code, id=$id, level=$level, parentId=$parentId, isExpanded=$isExpanded, isSelected=$isSelected)"
    }
}
