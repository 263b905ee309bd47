package services

import com.jalladex.carrefouruae.api.model.paymentMode.CreateOrUpdateOrderRequestBody
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.SubmitOrderRequestBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * Creates and submits the order of a cart. Every path begins with the store and language; the
 * area code or location goes as extra query parameters, and the device and app values name the
 * client that places the order.
 */
interface OrderService {

    /** Creates the order with the payment-method body (cash, card on delivery, Tabby, ValU, STC Pay, secondary). */
    @POST("orders/{storeId}/{language}/{cartId}/createOrder")
    fun createOrderWithRequestBody(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @Path("cartId") cartId: String,
        @Query("clientId") clientId: String,
        @Query("deviceID") deviceId: String,
        @Query("deviceIp") deviceIp: String,
        @Query("channel") channel: String,
        @Query("appId") appId: String,
        @Query("appVersion") appVersion: String,
        @Body body: CreateOrUpdateOrderRequestBody,
        @Query("isCheckoutDotCom") isCheckoutDotCom: Boolean,
        @Query("isSavedCard") isSavedCard: Boolean,
        @Query("sessionToken") sessionToken: String?,
        @Query("tenure") tenure: String?,
        @Query("isNewCard") isNewCard: Boolean,
        @Query("promoCode") promoCode: String?
    ): Observable<PlaceOrderData>

    /** Creates the order for the payment mode already set on the cart. */
    @POST("orders/{storeId}/{language}/{cartId}/createOrder")
    fun createOrderWithoutBody(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @Path("cartId") cartId: String,
        @Query("clientId") clientId: String,
        @Query("deviceID") deviceId: String,
        @Query("deviceIp") deviceIp: String,
        @Query("channel") channel: String,
        @Query("appId") appId: String,
        @Query("appVersion") appVersion: String,
        @Query("isCheckoutDotCom") isCheckoutDotCom: Boolean,
        @Query("isSavedCard") isSavedCard: Boolean,
        @Query("sessionToken") sessionToken: String?,
        @Query("tenure") tenure: String?,
        @Query("isNewCard") isNewCard: Boolean,
        @Query("promoCode") promoCode: String?
    ): Observable<PlaceOrderData>

    /** Creates the order paid by card through the gateway (checkout.com or direct). */
    @POST("orders/{storeId}/{language}/{cartId}/createOrder")
    fun createOrderWithPaymentMode(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @Query("clientId") clientId: String,
        @Query("deviceID") deviceId: String,
        @Query("deviceIp") deviceIp: String,
        @Query("channel") channel: String,
        @Query("appId") appId: String,
        @Query("appVersion") appVersion: String,
        @Query("isSavedCard") isSavedCard: Boolean,
        @Query("isCheckoutDotCom") isCheckoutDotCom: Boolean,
        @Query("promoCode") promoCode: String?,
        @Query("sessionToken") sessionToken: String?
    ): Observable<PlaceOrderData>

    /** Creates the order with the payment method named in the body. */
    @POST("orders/{storeId}/{language}/{cartId}/createOrder")
    fun createOrder(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @Query("clientId") clientId: String,
        @Query("deviceID") deviceId: String,
        @Query("deviceIp") deviceIp: String,
        @Query("channel") channel: String,
        @Query("appId") appId: String,
        @Query("appVersion") appVersion: String,
        @Query("promoCode") promoCode: String?,
        @Body body: CreateOrUpdateOrderRequestBody
    ): Observable<PlaceOrderData>

    /** Creates a ValU instalment order; the cart, client, device, app and tenure values come in params. */
    @POST("orders/{storeId}/{language}/valu/createOrder")
    fun createValuOrderService(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @QueryMap params: Map<String, String>,
        @Query("isSavedCard") isSavedCard: Boolean,
        @Query("isCheckoutDotCom") isCheckoutDotCom: Boolean,
        @Query("promoCode") promoCode: String?,
        @Body body: CreateOrUpdateOrderRequestBody
    ): Observable<PlaceOrderData>

    /** Submits a created order once its payment went through. */
    @POST("orders/{storeId}/{language}/{orderId}/submitOrder")
    fun submitOrder(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("orderId") orderId: String,
        @Query("cartId") cartId: String,
        @QueryMap areaCodeOrLocation: HashMap<String, String>,
        @Query("clientId") clientId: String,
        @Query("deviceID") deviceId: String,
        @Query("deviceIp") deviceIp: String,
        @Query("appId") appId: String,
        @Query("appVersion") appVersion: String,
        @Body body: SubmitOrderRequestBody
    ): Observable<PlaceOrderData>
}
