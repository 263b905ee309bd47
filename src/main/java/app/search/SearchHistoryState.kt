/*
 * Search history state; its only case carries the loaded history entries.
 */
package app.search

import com.jalladex.persistence.data.search.SearchHistoryEntity

sealed class SearchHistoryState {
    data class Success(
        val searchHistory: List<SearchHistoryEntity>,
    ): SearchHistoryState()
}
