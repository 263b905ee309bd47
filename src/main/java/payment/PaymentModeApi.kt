package payment

import app.wallet.model2.RedeemBalanceData
import com.jalladex.carrefouruae.api.model.paymentMode.PaymentModeResponse
import com.jalladex.carrefouruae.api.model.paymentMode.SetPaymentModeBody
import com.jalladex.persistence.data.checkout.cart.CartData
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cart's payment modes: the modes it can be paid with, choosing one (answered with the cart as
 * it stands afterwards), and redeeming wallet balance on it. The delivery area or location goes in
 * the headers.
 */
interface PaymentModeApi {

    @GET("carts/{storeId}/{language}/{cartId}/paymentmodes")
    fun getPaymentModes(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @HeaderMap areaLocation: Map<String, String>
    ): Observable<PaymentModeResponse>

    @PUT("carts/{storeId}/{language}/{cartId}/paymentmode")
    fun setPaymentMode(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Query("fields") fields: String,
        @Query("couponCode") couponCode: String,
        @Body body: SetPaymentModeBody
    ): Observable<CartData>

    @POST("carts/{storeId}/{language}/{cartId}/redeembalance")
    suspend fun redeemBalance(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Body body: RedeemBalanceData
    ): Response<CartData>
}
