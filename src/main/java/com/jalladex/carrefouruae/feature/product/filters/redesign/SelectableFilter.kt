package com.jalladex.carrefouruae.feature.product.filters.redesign

/**
 * A facet value the user can pick. parentCategory is the facet it belongs to (its query key),
 * facetName the key of a category level value; isEnabled marks a value applied to the listing.
 */
abstract class SelectableFilter(
    override val name: String,
    override val code: String,
    override val type: String?,
    open val parentCategory: String = "",
    open var isSelected: Boolean = false,
    open var isUserSelected: Boolean = isSelected,
    open val isParentMultiSelectable: Boolean = false,
    open var isVisible: Boolean = true,
    open val id: String = "",
    open val facetName: String = "",
    open var resultCount: Int = 0,
    open val parentId: String = "",
) : FilterModel(name, code, type) {

    var isEnabled: Boolean = false

    /** The key this value is grouped under in the selection: the facet, else the parent category. */
    val filterId: String
        get() = filterKey().ifEmpty { fallbackKey() }

    fun filterKey(): String = facetName

    fun fallbackKey(): String = parentCategory

    abstract override fun copy(): SelectableFilter
}
