/*
 * One auto-search feed row for a matched result; every field is nullable, so readers must handle
 * absent values.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

data class SearchResultFeed(
    val term: String?,
    val filter: String?,
    val id: String?,
    val category: String?,
    val categoryId: String?,
    val imgUrl: String?,
    val brandId: String?,
    val type: String?,
    val subscribeAndSaveText: String?,
    val subscribeAndSaveUrl: String?
) : AutoSearchFeed()
