/*
 * Retrofit endpoints for payments: fetching the payment architecture, starting a transaction and
 * polling a transaction's status. Each suspend call returns a Response, so HTTP error codes come
 * back as values to inspect rather than as exceptions.
 */
package app.payment

import app.payment.model.ArchitectureResponse
import model.PaymentRequest
import app.payment.model.TransactionStatusResponse
import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentApi {

    @GET("payments/arch")
    suspend fun getArchitecture(@Header("channel-code") channelCode:String): Response<ArchitectureResponse>

    @POST("payments/transactions/initiate")
    suspend fun initiateTransaction(@Body request: PaymentRequest,@Header("channel-code") channelCode:String): Response<InitPaymentResponseModel>

    /**
     * Unlike the other two calls, this one's channel-code header is fixed by annotation rather
     * than supplied by the caller.
     */
    @Headers("channel-code:CARREFOUR")
    @GET("payments/transactions/{transactionId}/status")
    suspend fun getTransactionStatus(@Path("transactionId") transactionId:String): Response<TransactionStatusResponse>
}
