package checkout.summary

import app.model.CheckoutOrderSummaryLabelsResponseModel
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsRequestModel
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CheckoutService {

    /**
     * Both path segments are required; the raw Response lets callers inspect the HTTP status.
     */
    @GET("carts/{storeId}/{language}/checkout/summaryItems")
    suspend fun getSummaryItems(@Path("storeId") storeId: String,
                                 @Path("language") language: String): Response<CheckoutOrderSummaryLabelsResponseModel>


    /** The coupons and vouchers the customer's cart can take. */
    @POST("carts/{storeId}/{language}/coupons/available")
    suspend fun getAvailableCoupons(@Path("storeId") storeId: String,
                                    @Path("language") language: String,
                                    @Body body: AvailableCouponsRequestModel): Response<AvailableCouponsResponseModel>

    /** Places the order of the cart with the picked payment mode and the checkout's choices. */
    @POST("carts/{storeId}/{language}/{cartId}/placeorder")
    suspend fun placeOrder(@Path("storeId") storeId: String,
                           @Path("language") language: String,
                           @Path("cartId") cartId: String,
                           @Query("paymentMode") paymentMode: String,
                           @Query("promoCode") promoCode: String?,
                           @Query("driverTip") driverTip: String?,
                           @Query("tenure") tenure: String?): Response<PlaceOrderData>
}
