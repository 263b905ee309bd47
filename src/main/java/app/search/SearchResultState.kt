/*
 * Search result states: idle before any result, a filled list with the filter that produced it, or
 * empty for a filter.
 */
package app.search

import com.jalladex.carrefouruae.data.model.search.autosearch.AutoSearchFeed

sealed class SearchResultState {
    object Idle : SearchResultState()
    data class Success(val searchResultItems: ArrayList<AutoSearchFeed>,val filter:String?): SearchResultState()
    data class Empty(val filter: String?) : SearchResultState()

}
