package postorder.data

import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnDetailsResponse
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Response
import app.returnorder.ReturnOrderPagingSource
import app.postorder.api.ReturnOrdersDataSource
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * Return details come from the remote manager. The return list is built from paging sources made
 * by the injected provider.
 */
class ReturnOrdersRepository @Inject constructor(
    private val pagingSource: Provider<ReturnOrderPagingSource>,
    private val iReturnOrderRemoteDataManager: ReturnOrdersDataSource
):
    ReturnOrderDataSource {
    /**
     * Items per page for the return list, the same size as order history.
     */
    private val pageSize = 5

    override suspend fun getReturnDetails(returnId: String): Response<ReturnDetailsResponse> {
        return iReturnOrderRemoteDataManager.getReturnDetails(returnId)
    }

    override suspend fun getReturnOrders(): Flow<PagingData<DataHolder<ReturnOrder>>> {
        // The factory hands back a new source on every call, as the pager asks after an
        // invalidation. Placeholders are off.
        return Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { pagingSource.get() }
        ).flow
    }
}
