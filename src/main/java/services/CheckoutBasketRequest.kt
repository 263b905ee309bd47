package services

import com.jalladex.carrefouruae.api.model.promocode.PromoCodeBody
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsRequestModel
import com.jalladex.persistence.data.checkout.voucher.AvailableCouponsResponseModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cart's promo codes and vouchers: the coupons the cart can take, and applying a promo code
 * or a voucher to the cart (or taking a promo code off), which answers with the cart as it stands afterwards (with the requested
 * field set, for the delivery area and location in the headers).
 */
interface CheckoutBasketRequest {

    @POST("carts/{storeId}/coupons/available")
    fun getAvailableCoupons(
        @Path("storeId") storeId: String?,
        @Body requestBody: AvailableCouponsRequestModel
    ): Observable<AvailableCouponsResponseModel>

    @POST("carts/{storeId}/{language}/{cartId}/promocode")
    fun applyPromoCode(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @Query("fields") fields: String,
        @Query("binCode") binCode: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Body body: PromoCodeBody
    ): Observable<CartData>

    @DELETE("carts/{storeId}/{language}/{cartId}/promocode")
    fun removePromoCode(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @Query("fields") fields: String,
        @Query("voucherCode") voucherCode: String,
        @HeaderMap areaLocation: Map<String, String>
    ): Observable<CartData>

    @POST("carts/{storeId}/{language}/{cartId}/vouchers")
    fun applyVoucher(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("cartId") cartId: String,
        @Query("fields") fields: String,
        @HeaderMap areaLocation: Map<String, String>,
        @Body body: PromoCodeBody
    ): Observable<CartData>
}
