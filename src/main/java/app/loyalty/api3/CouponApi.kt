/*
 * Declares Retrofit endpoints for loyalty coupons on a path scoped by store and language: fetching
 * the coupon list, activating or deactivating coupons by number, and listing and accepting shared
 * offers. Each method fills the storeId and language path segments from its first two arguments
 * and returns an RxJava Observable of the parsed response. The coupon calls wrap their payload in
 * BaseResponse, while the share-offer calls return their response types directly.
 */
package app.loyalty.api3

import com.jalladex.carrefouruae.api.model.coupons.DeactivateCouponsResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateCouponsResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponNumberBody
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CouponApi {
    @GET("loyalty/{storeId}/{language}/coupons")
    fun getCoupons(
            @Path("storeId") storeId: String,
            @Path("language") langCode : String
    ): Observable<BaseResponse<CouponsData>>

    /**
     * Activation and deactivation take the same CouponNumberBody and each answers with a list of
     * its own result type.
     */
    @POST("loyalty/{storeId}/{language}/coupons/activate")
    fun activateCoupons(
            @Path("storeId") storeId: String,
            @Path("language") langCode : String,
            @Body body: CouponNumberBody
    ): Observable<BaseResponse<List<ActivateCouponsResponse>>>

    @POST("loyalty/{storeId}/{language}/coupons/deactivate")
    fun deactivateCoupons(
            @Path("storeId") storeId: String,
            @Path("language") langCode : String,
            @Body body: CouponNumberBody
    ): Observable<BaseResponse<List<DeactivateCouponsResponse>>>

    /**
     * Unlike the coupon calls above, share-offer responses are not wrapped in BaseResponse.
     */
    @GET("loyalty/{storeId}/{language}/share/listalloffers")
    fun listAllShareOffers(
        @Path("storeId") storeId: String,
        @Path("language") langCode : String
    ): Observable<ShareCouponResponse>

    @POST("loyalty/{storeId}/{language}/share/acceptoffer")
    fun acceptShareOffer(
        @Path("storeId") storeId: String,
        @Path("language") langCode : String,
        @Body body: ShareCouponActivateDeactivationRequest
    ): Observable<ActivateOrDeactivateShareCouponResponse>
}
