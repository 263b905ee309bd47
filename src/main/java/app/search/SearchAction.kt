/*
 * Carries the inputs for one search: the filter text, the store id and the language.
 */
package app.search

data class SearchAction(
    val filter: String,
    val storeId: String,
    val currentLanguage: String
)
