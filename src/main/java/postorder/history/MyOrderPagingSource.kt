/*
 * Pages the user's order history for Paging 3, with integer page indexes starting at 0. load
 * fetches one page from PostOrderDataSource and splits the response into DataHolder items. When
 * the feature toggle is on, an ad placeholder is added at the top of the first page. HTTP status
 * codes and exceptions are mapped to LoadResult errors. getRefreshKey turns a scroll position back
 * into the page to reload.
 */
package postorder.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.network.NoContentException
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orderhistory.getDataHolderOrderList
import com.teldatec.features.postorder.data.models.orderhistory.segregateItems
import logging.Logger
import app.postorder.api.PostOrderDataSource
import javax.inject.Inject

class MyOrderPagingSource @Inject constructor(private val iOrderDetailsRemoteManager: PostOrderDataSource) : PagingSource<Int, DataHolder<Order>>() {

    /**
     * The first page index. A null key on the initial load maps here, and only this page gets a
     * null prevKey and the ad placeholder.
     */
    private var defaultPage = 0
    private val jumpAllowed = true
    /**
     * Set to true only when the ad placeholder is inserted into the first page.
     */
    val loadingState = SingleLiveEvent<Boolean>()

    override val jumpingSupported: Boolean
        get() = jumpAllowed
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DataHolder<Order>> {
        val pageNumber = params.key ?: defaultPage
        return try {
            val response = iOrderDetailsRemoteManager.getOrderHistory(currentPage = pageNumber)
            if (response.code() == 200) {
                var orders = response.body()?.segregateItems()?.getDataHolderOrderList()
                // The first page gets a placeholder entry for the Criteo ad.
                if(FeatureToggleHelperImp.isFeatureSupported("criteo_ad_phase_2_enabled") && orders is MutableList<DataHolder<Order>> && orders.isNotEmpty()&&pageNumber==defaultPage) {
                    // The is check smart-casts orders so that add is allowed. It also skips null
                    // or empty results, so an empty first page never shows a lone placeholder.
                    orders.add(0, DataHolder(Order(orderType = "", isAdtech = true)))
                    loadingState.value = true
                }
                // Missing pagination counts as 0 total pages, which makes nextKey null. For
                // example, with totalPages 3, page 1 gives nextKey 2, while on page 2 the test 2+1
                // >= 3 gives null and ends the list.
                val total = response.body()?.pagination?.totalPages ?: defaultPage
                LoadResult.Page(
                    data =  orders ?: listOf(),
                    prevKey = if(pageNumber== defaultPage) null else pageNumber-1,
                    nextKey = if(pageNumber + 1 >= total) null else pageNumber + 1
                )
            } else if(response.code() == 204){
                // A 204 is reported as NoContentException so callers can tell an empty history
                // from other failures. Any other code gets a plain Exception.
                LoadResult.Error(NoContentException())
            }else
                LoadResult.Error(Exception())

        } catch (e: Exception) {
            // Exceptions from the request or from parsing are logged and returned as
            // LoadResult.Error instead of being thrown.
            Logger.d(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DataHolder<Order>>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Picks the page nearest the anchor and recovers its own key from its neighbours. A
            // prevKey of 1 gives 2. On the first page, whose prevKey is null, a nextKey of 1 gives
            // 0.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
