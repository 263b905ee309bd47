/*
 * Bundles trending results into one AutoSearchFeed row, forwarding sortIndex to the base
 * constructor.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

data class TrendingSearchFeed(
    val list: List<TrendingSearchResults>,
    val sortIndex: Int
) : AutoSearchFeed(sortIndex)
