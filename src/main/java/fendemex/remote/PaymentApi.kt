/*
 * Retrofit calls for the payment step: recording a payment confirmation for a basket, and fetching
 * the electronic receipt for a basket id.
 */
package fendemex.remote

import app.basket.RecordPaymentConfirmation
import app.payment2.PaymentConfirmationResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.store_receipts.StoreReceipt
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {

    /**
     * Every confirmation carries the fixed channelCode header, plus a countryCode header that the
     * caller supplies per call.
     */
    @POST("fendemex/recordpaymentconfirmation")
    @Headers("channelCode:SCANGO")
    fun confirmPayment(@Header("countryCode") countryCode: String, @Body basketId: RecordPaymentConfirmation): Observable<BaseResponse<PaymentConfirmationResponse>>

    @GET("fendemex/ereceipt")
    fun getEReceipt(@Query("basket_id") basketID: String): Observable<BaseResponse<StoreReceipt>>
}
