/*
 * Declares the callback through which a CategoriesFragment is handed back to its implementer.
 */
package app.aggregator

import app.categories.CategoriesFragment

interface AggregatorCallback {
    fun onResult(fragment: CategoriesFragment)
}
