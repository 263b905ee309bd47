/*
 * A contract for return orders: a paged list as a flow, and per-return details as a suspending
 * Retrofit `Response` that the caller checks.
 */
package postorder.data

import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnDetailsResponse
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import retrofit2.Response
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface ReturnOrderDataSource {
    suspend fun getReturnOrders(): Flow<PagingData<DataHolder<ReturnOrder>>>
    suspend fun getReturnDetails(
        returnId: String
    ): Response<ReturnDetailsResponse>
}
