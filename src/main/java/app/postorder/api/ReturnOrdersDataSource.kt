/*
 * Contract for returns already placed: one return's details by ID, and a paged list of return
 * orders by page number.
 */
package app.postorder.api

import com.teldatec.features.postorder.data.models.returnorder.ReturnDetailsResponse
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrders
import retrofit2.Response

interface ReturnOrdersDataSource {

    suspend fun getReturnDetails(returnId: String): Response<ReturnDetailsResponse>

    suspend fun getReturnOrders(currentPage: Int): Response<ReturnOrders>
}
