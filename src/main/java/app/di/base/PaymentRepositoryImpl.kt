/*
 * Implements PaymentRepository by adding the store ID, language and request metadata from
 * BaseSharedPreferences and utilities, then delegating to the two Retrofit services without
 * handling errors.
 */
package app.di.base

import app.valu.tenure.CheckStatusResponse
import app.valu.tenure.InitiatePaymentRequest
import app.valu.tenure.InitiatePaymentResponse
import app.valu.tenure.OrderDto
import app.valu.tenure.PaymentRequest
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils2
import javax.inject.Inject
import retrofit2.Response

class PaymentRepositoryImpl @Inject constructor(
    private val paymentService: PaymentService,
    private val paymentV3Service: PaymentV3Service,
    private val baseSharedPreferences: BaseSharedPreferences
) : PaymentRepository {
    override suspend fun checkSplitStatus(orderId: String): Response<CheckStatusResponse> {
        // The store ID read here fills the storeId path segment, and the channel-code header is
        // fixed to "Android".
        val cartId = baseSharedPreferences.tryToGetStoreID()
        val currentLanguage = baseSharedPreferences.currentLanguage
        val checkStatusRes = paymentService.checkSplitStatus(
            cartId,
            currentLanguage,
            orderId,
            "Android"
        )
        return checkStatusRes
    }

    override suspend fun initiatePayment(
        orderId: String,
        channelCode: String,
        body: InitiatePaymentRequest,
    ): Response<InitiatePaymentResponse> {

        // Passes the arguments straight through, reordered to match the service signature; no
        // stored preferences are used.
        return paymentV3Service.initiatePayment(channelCode, orderId, body)
    }

    override suspend fun initiateSplitPayment(body: PaymentRequest): Response<OrderDto> {
        val cartId = baseSharedPreferences.tryToGetStoreID()
        val currentLanguage = baseSharedPreferences.currentLanguage
        // A fresh request time and GUID are taken on every call, so a retry sends a different
        // requestId.
        val requestTime = DateMillisUtils.getCurrentMillis()
        val requestId = StringUtils2.getRandomGUID()
        return paymentService.initiateSplitPayment(
            cartId,
            currentLanguage,
            requestTime,
            requestId,
            body
        )
    }
}
