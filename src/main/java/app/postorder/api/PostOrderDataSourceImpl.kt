/*
 * Implements order lookups by calling PostOrderServices with the store ID and language read from
 * BaseSharedPreferences at call time. It adds only the caller's order code or page number.
 */
package app.postorder.api

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.data.models.cancelreason.CancelReasonsResponse
import com.teldatec.features.postorder.data.models.orderhistory.Orders
import com.teldatec.features.postorder.data.models.orders.OrderCancelResponse
import javax.inject.Inject
import retrofit2.Response

class PostOrderDataSourceImpl @Inject constructor(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val postOrderServices: PostOrderServices
) : PostOrderDataSource {

    override suspend fun getCancelReasons(): Response<CancelReasonsResponse> =
        postOrderServices.getCancelReasons(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage()
        )

    /**
     * orderCode is passed positionally as the third argument and becomes the code path segment of
     * the cancelconsignment URL. Retrofit rejects a null path value with IllegalArgumentException,
     * so a null orderCode fails before any request is sent.
     */
    override suspend fun cancelOrder(orderCode: String?): Response<OrderCancelResponse> =
        postOrderServices.cancelConsignment(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage(),
            orderCode
        )

    override suspend fun getOrderByCode(query: String): Response<Orders> {
        return postOrderServices.getOrderByCode(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage(),
            orderCode = query
        )
    }

    /**
     * Page size 7 and the DESC date sort come from the service interface defaults, not from here.
     */
    override suspend fun getOrderHistory(currentPage: Int): Response<Orders> {
        return postOrderServices.getOrderHistory(
            storeId = baseSharedPreferences.tryToGetStoreID(),
            language = baseSharedPreferences.getCurrentLanguage(),
            currentPage = currentPage
        )
    }
}
