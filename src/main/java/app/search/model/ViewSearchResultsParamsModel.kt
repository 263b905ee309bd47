/*
 * Bundles a nullable search query, total result count, currency and environment id.
 */
package app.search.model

data class ViewSearchResultsParamsModel(
    val searchQuery: String?,
    val totalResultCount: Int,
    val currency: String,
    val appEnvId: String,
)
