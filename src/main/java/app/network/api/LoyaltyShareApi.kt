/*
 * Declares Retrofit endpoints for loyalty share offers, accepting a shared coupon offer, product
 * promotion banners and point transfers between cards. Each call returns an RxJava Observable that
 * sends its request when subscribed to. Request objects are sent as bodies through the configured
 * converter. Path segments are filled from the string arguments.
 */
package app.network.api

import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBannerResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferRequest
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LoyaltyShareApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path in the base
     * URL is dropped, unlike the relative paths of the other methods here.
     */
    @POST("/loyalty/skuoffers")
    fun getShareOfferDetails(
        @Body shareOfferRequest: ShareOfferRequest
    ): Observable<ShareOfferDetailResponse>

    /**
     * Store and language fill the path, and the activation request is sent as the body.
     */
    @POST("loyalty/{storeId}/{language}/share/acceptoffer")
    fun acceptShareOffer(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body shareOfferRequest: ShareCouponActivateDeactivationRequest
    ): Observable<ActivateOrDeactivateShareCouponResponse>

    /**
     * Relative path, resolved under the base URL; both codes go in the query string.
     */
    @GET("frame/pdp/promotion-banners")
    fun getPromotionBanners(
        @Query("productCode") productCode: String,
        @Query("categoryCode") categoryId: String
    ): Observable<PromotionBannerResponse>

    /**
     * Transfers the points in the body from the member's card (the transfer points screen).
     */
    @POST("loyalty/{cardNumber}/{memberId}/share/transferpoints")
    fun sharePoints(
        @Path("cardNumber") cardNumber: String?,
        @Path("memberId") memberId: String?,
        @Body body: com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.SharePointsBody
    ): Observable<com.jalladex.persistence.data.base.BaseResponse<Any>>
}
