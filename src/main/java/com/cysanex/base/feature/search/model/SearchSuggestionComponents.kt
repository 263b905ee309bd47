/*
 * Holds the string keys for search suggestion components and builds the default component list.
 */
package com.cysanex.base.feature.search.model

import com.cysanex.base.feature.featuretoggle.model.SearchSuggestionComponentItem

/**
 * Components for the search suggestion
 *
 * Fallback Order: [RECENT_SEARCH] + [TRENDING_SEARCH]
 */
object SearchSuggestionComponents {
    const val RECENT_SEARCH = "recent-search"
    const val TRENDING_SEARCH = "trending-search"
    const val ADS_BANNER = "ads-banner"


    /**
     * A getter, so each access builds a new list with recent search before trending; ADS_BANNER is
     * not part of it.
     */
    val fallbackComponentsList: List<SearchSuggestionComponentItem>
        get() = listOf(
            SearchSuggestionComponentItem(RECENT_SEARCH),
            SearchSuggestionComponentItem(TRENDING_SEARCH)
        )
}
