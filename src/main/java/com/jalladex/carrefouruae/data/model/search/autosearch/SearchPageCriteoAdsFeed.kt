/*
 * Feed entry wrapping one Criteo item, placed by the sortIndex it forwards to the base
 * sortingIndex.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import com.jalladex.persistence.data.criteo.Criteo

data class SearchPageCriteoAdsFeed(
    val criteoItem: Criteo,
    val sortIndex: Int
) : AutoSearchFeed(sortingIndex = sortIndex)
