package payment.network

import app.valu.tenure.BnplTenuresRequest
import app.valu.tenure.ValuTenureResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Interface class has REST api calls.
 */
interface BnplApi {

    /**
     * API call for Get Tenures.
     */
    @POST("payments/bnpl/tenures")
    fun getBnplTenures(
        @Header("Channel-Code") channelCode: String,
        @Body bnplTenuresRequest: BnplTenuresRequest
    ): Single<ValuTenureResponse>

}
