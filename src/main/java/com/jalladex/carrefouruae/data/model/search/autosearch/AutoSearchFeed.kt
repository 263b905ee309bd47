/*
 * Base type for autosearch feed entries; sortingIndex defaults to Int.MAX_VALUE when a subclass
 * passes none.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

sealed class AutoSearchFeed(val sortingIndex: Int = Int.MAX_VALUE)
