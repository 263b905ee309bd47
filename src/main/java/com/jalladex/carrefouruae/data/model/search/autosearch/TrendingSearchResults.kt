/*
 * Pairs a trending search term with its rank; neither may be null.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

data class TrendingSearchResults(
    val searchTerm: String,
    val rank: Int
)
