package instore.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

class InstorePagingSource<K : Any, V : Any>(
    // Returns the next page key (null after the last page) and the page's items
    private val fetch: suspend (PagingSource.LoadParams<K>) -> Pair<K?, List<V>>,
    // Receives (isLoading, error, hasItems) around every page load
    private val onPageLoaded: ((Boolean, Exception?, Boolean?) -> Unit)? = null
) : PagingSource<K, V>() {

    override fun getRefreshKey(state: PagingState<K, V>): K? = null

    override suspend fun load(params: LoadParams<K>): LoadResult<K, V> {
        // The loading signal fires before fetch, so observers see isLoading true even when fetch
        // then throws.
        onPageLoaded?.invoke(true, null, null)
        return try {
            val (nextOffset, data) = fetch(params)
            // hasItems is reported only after a successful fetch; on error it stays null.
            onPageLoaded?.invoke(false, null, data.isNotEmpty())
            // prevKey is null, so pages only ever extend forward from the key fetch returns.
            LoadResult.Page(data = data, prevKey = null, nextKey = nextOffset)
        } catch (e: Exception) {
            onPageLoaded?.invoke(false, e, null)
            LoadResult.Error(e)
        }
    }
}
