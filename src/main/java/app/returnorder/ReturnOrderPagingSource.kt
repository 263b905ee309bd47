/*
 * Feeds return orders to the Paging library one page per request, keyed by page number starting at
 * 0. load maps an HTTP 200 body to a Page. A 204, a missing body or any other status code becomes
 * an error result, and so does any thrown exception. getRefreshKey picks the key to reload around
 * the visible position.
 */
package app.returnorder

import androidx.paging.PagingSource
import androidx.paging.PagingState
import logging.Logger
import com.cysanex.base.network.NoContentException
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import com.teldatec.features.postorder.data.models.returnorder.getDataHolderReturnOrderList
import java.net.HttpURLConnection
import javax.inject.Inject
import app.postorder.api.ReturnOrdersDataSource

class ReturnOrderPagingSource @Inject constructor(private val iReturnOrderRemoteDataManager: ReturnOrdersDataSource) :
    PagingSource<Int, DataHolder<ReturnOrder>>() {
    /**
     * Never reassigned, so it stays 0 and serves as the first page's key when Paging passes none.
     */
    private var currentPage = 0
    override val keyReuseSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DataHolder<ReturnOrder>> {

        val nextPage: Int = params.key ?: currentPage
        return try {
            val response = iReturnOrderRemoteDataManager.getReturnOrders(nextPage)
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> {
                    val responseData = response.body()?.getDataHolderReturnOrderList()
                    if(responseData == null){
                        LoadResult.Error(NoContentException())
                    }else {
                        val totalPages = response.body()?.pagination?.totalPages ?: currentPage
                        // With totalPages 3, key 0 gives prevKey null and nextKey 1, and key 2
                        // gives prevKey 1 and nextKey null. A missing pagination block makes
                        // totalPages 0, so no next page is offered.
                        LoadResult.Page(
                            data = responseData,
                            prevKey = if (nextPage == currentPage) null else nextPage - 1,
                            nextKey = if (nextPage + 1 >= totalPages) null else nextPage + 1
                        )
                    }
                }
                HttpURLConnection.HTTP_NO_CONTENT -> {
                    LoadResult.Error(NoContentException())
                }
                else -> {
                    LoadResult.Error(Exception())
                }
            }
        } catch (exception: Exception) {
            // Logged, then returned as an error so Paging reports a failed load instead of the
            // exception propagating.
            Logger.e(exception)
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DataHolder<ReturnOrder>>): Int? {
        // Recovers the key of the page nearest the anchor: its prevKey plus one, or else its
        // nextKey minus one.
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }
}
