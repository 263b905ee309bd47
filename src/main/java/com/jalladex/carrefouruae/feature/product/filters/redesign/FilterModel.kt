package com.jalladex.carrefouruae.feature.product.filters.redesign

/**
 * Root of every row in the filter and sort panels: a facet value, a category or a price range.
 * type names the row kind (the class's simple name, or "categoryLevel") that picks its layout.
 */
abstract class FilterModel(open val name: String, open val code: String, open val type: String?) {

    /**
     * A fresh instance with the same values, so a panel can be edited without touching the list it
     * was built from.
     */
    abstract fun copy(): FilterModel
}
