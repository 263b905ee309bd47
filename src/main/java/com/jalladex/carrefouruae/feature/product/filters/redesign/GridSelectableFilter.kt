/*
 * A grid chip facet value that adds only a colour swatch code to SelectableFilter and defaults
 * isParentMultiSelectable to true. copy returns a fresh object, so a panel can toggle its
 * selection without changing the source list.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign

/**
 * A facet value shown as a chip in a grid; colour facets carry the swatch in colorCode.
 */
class GridSelectableFilter @JvmOverloads constructor(
    override val name: String,
    override val code: String,
    override val type: String? = GridSelectableFilter::class.java.simpleName,
    override val parentCategory: String,
    override var isSelected: Boolean = false,
    override var isUserSelected: Boolean = isSelected,
    override val isParentMultiSelectable: Boolean = true,
    override var resultCount: Int = 0,
    val colorCode: String? = null,
) : SelectableFilter(name, code, type, parentCategory = parentCategory, isSelected = isSelected,
    isUserSelected = isUserSelected, isParentMultiSelectable = isParentMultiSelectable, resultCount = resultCount) {

    override fun copy(): GridSelectableFilter {
        // isUserSelected is passed explicitly, so a copy keeps it even when it differs from
        // isSelected instead of falling back to the isSelected default.
        return GridSelectableFilter(name, code, type, parentCategory, isSelected, isUserSelected, isParentMultiSelectable, resultCount, colorCode)
    }

    override fun toString(): String {
        return "GridSelectableFilter(name=$name, code=$code, parentCategory=$parentCategory, isSelected=$isSelected, resultCount=$resultCount, colorCode=$colorCode)"
    }
}
