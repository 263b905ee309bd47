/*
 * Declares the Retrofit endpoints for split payments, both addressed by store ID and language path
 * segments relative to the Retrofit base URL.
 */
package app.di.base

import app.valu.tenure.CheckStatusResponse
import app.valu.tenure.OrderDto
import app.valu.tenure.PaymentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentService {

    /**
     * Here the channel code is fixed by annotation, whereas checkSplitStatus takes it as a header
     * parameter; requestTime and requestId are sent as query parameters.
     */
    @Headers("channel-code: Android")
    @POST(value = "payments/{storeId}/{language}/split/initiate")
    suspend fun initiateSplitPayment(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("requestTime") requestTime: Long,
        @Query("requestId") customUUID: String,
        @Body body: PaymentRequest
    ): Response<OrderDto>

    @GET(value = "payments/{storeId}/{language}/split/check-status")
    suspend fun checkSplitStatus(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("orderId") orderId: String,
        @Header("channel-code") channelCode: String,
    ): Response<CheckStatusResponse>
}
