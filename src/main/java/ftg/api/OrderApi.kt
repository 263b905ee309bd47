/*
 * Declares Retrofit suspend calls for listing orders page by page, reading one order's details and
 * recording a payment confirmation. The last two also add a fixed channelCode header.
 */
package ftg.api

import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgOrderDetailsResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgOrdersApiResponse
import payment.RecordPaymentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Order endpoints: paginated order list, order details, and payment confirmation.
 */
interface OrderApi {
    @GET("mftg/orders")
    suspend fun getOrders(
        @Header("storeKey") storeKey: String,
        @Query("loyaltyCard") loyaltyCard: String,
        @Query("fetch") fetch: Int,
        @Query("offset") offset: Int
    ): FtgOrdersApiResponse

    @Headers("channelCode:SCANGO")
    @GET("mftg/orderdetails")
    suspend fun getOrderDetails(
        @Header("storeKey") storeKey: String,
        @Query("basketId") basketId: String,
        @Query("storeKey") queryStoreKey: String
    ): Response<FtgOrderDetailsResponse>

    @Headers("channelCode:SCANGO")
    @POST("mftg/recordpaymentconfirmation")
    suspend fun recordPaymentConfirmation(
        @Header("countryCode") countryCode: String,
        @Body request: RecordPaymentRequest
    ): Response<FtgOrderDetailsResponse>
}
