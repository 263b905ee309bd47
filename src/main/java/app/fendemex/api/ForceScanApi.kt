/*
 * Asks whether a basket needs a forced scan, either through a suspend POST of fraud-detection data
 * or through a rule-engine GET keyed by basket and card headers.
 */
package app.fendemex.api

import app.basket.FraudDetectionRequest
import app.basket.ForceScanResponse
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ForceScanApi {
    /**
     * HTTP errors come back as an unsuccessful Response, not as an exception.
     */
    @POST(value = "fendemex/forcescanML")
    suspend fun forceScan(
        @Header("storeId") countryCode: String,
        @Body fraudDetectionRequest: FraudDetectionRequest
    ): Response<ForceScanResponse>

    @GET(value = "fendemex/ruleengine/forcescan")
    fun forceScanByRule(@Header("basket_id") basketID: String,
                        @Header("cardKey") cardKey: String): Single<BaseResponse<ForceScanResponse>>
}
