package services

import com.jalladex.carrefouruae.api.model.placeorder.createorder.CreateHostedCheckoutOrderResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * Creates an order paid on a hosted page (hosted debit or credit card, EasyPaisa or M-Pesa wallet):
 * the answer carries the hosted checkout to open and, when the order is already placed, its data.
 */
interface CreateOrderService {

    @POST("orders/{storeId}/{language}/{cartId}/createHostedCheckoutOrder")
    fun createWalletOrder(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @Query("clientId") clientId: String,
        @Query("deviceID") deviceId: String,
        @Query("deviceIp") deviceIp: String,
        @Query("appId") appId: String,
        @Query("appVersion") appVersion: String,
        @Query("promoCode") promoCode: String?,
        @Query("paymentMode") paymentMode: String,
        @Query("isSavedCard") isSavedCard: String,
        @Query("walletAccountEmailId") walletAccountEmailId: String,
        @Query("walletAccountNumber") walletAccountNumber: String
    ): Observable<CreateHostedCheckoutOrderResponse>
}
