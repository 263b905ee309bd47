/*
 * Wraps trending search terms as an IAcceptableResponse; the list itself is non-null.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import com.jalladex.persistence.data.base.IAcceptableResponse

data class SearchTrendingResponse(
    val trendingSearchResults: List<TrendingSearchResults>
) : IAcceptableResponse
