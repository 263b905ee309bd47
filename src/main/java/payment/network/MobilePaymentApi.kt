package payment.network

import com.teldatec.features.payment.data.model.easypaisa.EasypaisaIntiateTransactionResponse
import com.teldatec.features.payment.data.model.easypaisa.MpesaIntiateTransactionResponse
import com.teldatec.features.payment.data.model.mpesa.MpesaTransactionResponse
import io.reactivex.rxjava3.core.Single
import mpesa.MpesaRequestData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Interface class has REST api calls.
 */
interface MobilePaymentApi {

    /**
     * API call for Mpesa Mobile.
     */
    @POST
    fun postMpesaTransaction(@Url url: String, @Body mpesaRequestBody: MpesaRequestData, @Query("autoPay") autoPay: Boolean): Single<MpesaTransactionResponse>

    /**
     * API call for Mpesa Mobile
     *      - Initiate Transaction Call
     */
    @POST
    fun initiateMpesaTransaction(@Url url: String, @Body mpesaRequestBody: okhttp3.RequestBody, @Query("autoPay") autoPay: Boolean): Single<MpesaIntiateTransactionResponse>

    /**
     * API call for Easypaisa Mobile
     *      - Initiate Transaction Call
     */
    @POST
    fun initiateEasypaisaTransaction(@Url url: String, @Body easypaisaRequestBody: RequestBody): Single<EasypaisaIntiateTransactionResponse>

}
