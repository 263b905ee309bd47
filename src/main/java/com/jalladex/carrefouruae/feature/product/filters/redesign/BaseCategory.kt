package com.jalladex.carrefouruae.feature.product.filters.redesign

/**
 * A row that holds other rows: a facet with its values, or a category with its sub-categories.
 * id and parentId link the category tree; path is the category's place in it.
 */
abstract class BaseCategory(
    override var name: String,
    override val code: String,
    override val type: String?,
    val id: String = "",
    val level: Int = 0,
    val parentId: String = "",
    val path: String = "",
    var children: List<FilterModel>? = null,
    var isExpanded: Boolean = false,
    var isSelected: Boolean = false,
) : FilterModel(name, code, type) {

    /** Set on the "All Categories" entry while a sub-category is chosen. */
    var isCategorySelected: Boolean = false

    fun updateExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    protected fun copyChildren(): List<FilterModel>? = children?.map { it.copy() }
}
