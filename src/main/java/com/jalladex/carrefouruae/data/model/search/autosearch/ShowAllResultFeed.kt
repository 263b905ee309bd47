/*
 * AutoSearchFeed row for a term prefix; callers may omit autoSuggestBrand, which then takes its
 * default.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

data class ShowAllResultFeed(
    val termPrefix: String?,
    val autoSuggestBrand: String = ""
) : AutoSearchFeed()
