package com.jalladex.carrefouruae.feature.product.filters.redesign

/**
 * A facet header (brand, colour, price, sort, category level) with its values as children.
 * isShown false keeps the row out of the panel.
 */
class CategoryFilter @JvmOverloads constructor(
    name: String,
    code: String,
    type: String? = CategoryFilter::class.java.simpleName,
    id: String = "",
    level: Int = 0,
    parentId: String = "",
    path: String = "",
    children: List<FilterModel>? = null,
    isExpanded: Boolean = false,
    isSelected: Boolean = false,
    var isShown: Boolean = true,
) : BaseCategory(name, code, type, id, level, parentId, path, children, isExpanded, isSelected) {

    override fun copy(): CategoryFilter {
        return CategoryFilter(name, code, type, id, level, parentId, path, copyChildren(), isExpanded, isSelected, isShown)
    }

    override fun toString(): String {
        return "CategoryFilter(name=$name, code=$code, type=$type, level=$level, isExpanded=$isExpanded, isSelected=$isSelected, children=${children?.size ?: 0})"
    }
}
