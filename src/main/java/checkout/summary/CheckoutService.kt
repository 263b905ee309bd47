package checkout.summary

import app.model.CheckoutOrderSummaryLabelsResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CheckoutService {

    /**
     * Both path segments are required; the raw Response lets callers inspect the HTTP status.
     */
    @GET("carts/{storeId}/{language}/checkout/summaryItems")
    suspend fun getSummaryItems(@Path("storeId") storeId: String,
                                 @Path("language") language: String): Response<CheckoutOrderSummaryLabelsResponseModel>

}
