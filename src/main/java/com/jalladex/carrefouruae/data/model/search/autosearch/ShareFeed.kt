/*
 * AutoSearchFeed row holding only a nullable term prefix, built with the no-argument base
 * constructor.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

data class ShareFeed(
    val termPrefix: String?
) : AutoSearchFeed()
