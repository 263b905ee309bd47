package search

import android.content.Context

/**
 * Search settings of the current store: which search engine and which search features are on.
 */
interface SearchRepository {
    fun isSearchBarEnabled(context: Context?): Boolean
    fun isAlgoliaSupported(): Boolean
    fun isAlgoliaEnabled(context: Context?): Boolean
    fun isSponsoredListingEnabled(context: Context?): Boolean
    fun isSearchPermitted(context: Context?): Boolean
    fun getAddToCartUrl(): String
}
