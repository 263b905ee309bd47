/*
 * Feed entry carrying saved search history rows; its sortIndex is passed on as the base
 * sortingIndex.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import com.jalladex.persistence.data.search.SearchHistoryEntity

data class SearchHistoryResultFeed(
	val items: List<SearchHistoryEntity>,
	val sortIndex: Int,
) : AutoSearchFeed(sortingIndex = sortIndex)
