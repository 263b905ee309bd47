/*
 * Declares the Retrofit API for two checkout calls, both addressed by store ID and language path
 * segments and run as suspend functions. Each returns the raw Response, so callers read the HTTP
 * status and error body themselves rather than getting an exception on a non-2xx reply.
 */
package checkout.summary

import app.model.CheckoutOrderSummaryLabelsResponseModel
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsRequestModel
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckoutService {

    /**
     * A plain GET with no body; Retrofit URL-encodes both path values, so callers pass them raw.
     */
    @GET("carts/{storeId}/{language}/checkout/summaryItems")
    suspend fun getSummaryItems(@Path("storeId") storeId: String,
                                 @Path("language") language: String): Response<CheckoutOrderSummaryLabelsResponseModel>


    /** The coupons and vouchers the customer's cart can take. */
    @POST("carts/{storeId}/{language}/coupons/available")
    suspend fun getAvailableCoupons(@Path("storeId") storeId: String,
                                    @Path("language") language: String,
                                    @Body body: AvailableCouponsRequestModel): Response<AvailableCouponsResponseModel>

}
