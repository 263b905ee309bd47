/*
 * Retrofit endpoints for the share loyalty card, extending LoyaltyCommonServices. Calls under
 * customers/ name no store or language in the URL. The offer calls under
 * loyalty/{storeId}/{language}/share/ are store- and language-specific.
 */
package com.teldatec.identity.data.repository.loyaltycard

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.CreateShareRequestBody
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.cardsummary.RewardCalResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ShareCardServices :  LoyaltyCommonServices {

    /**
     * Returns the GeneratedCard inside BaseResponse, the same wrapper and payload as
     * MyClubServices.createCard, though it posts a CreateShareRequestBody to a different path.
     */
    @POST("customers/loyalty-membership")
    suspend fun createShare(@Body createShareRequest: CreateShareRequestBody): Response<BaseResponse<GeneratedCard>>


    /**
     * cardNumber is a URL-encoded path segment; for "1234" the request is GET
     * customers/loyalty/1234/milestones/spending.
     */
    @GET("customers/loyalty/{cardNumber}/milestones/spending")
    suspend fun getRewardCalData(@Path("cardNumber") cardNumber: String): Response<RewardCalResponse>



    @GET("customers/loyalty-transactions")
    suspend fun getShareTransactionHistory(): Response<TransactionListResponse>


    @GET("customers/loyalty-info")
    suspend fun getShareSummary(): Response<CardSummaryResponse>

    @GET("loyalty/{storeId}/{language}/share/listalloffers")
    suspend fun listAllShareOffers(@Path("storeId") storeId: String,
                              @Path("language") language: String): Response<ShareCouponResponse>

    /**
     * Activation and deactivation share this one POST with no other parameter, so whatever tells
     * them apart must travel in ShareCouponActivateDeactivationRequest.
     */
    @POST("loyalty/{storeId}/{language}/share/acceptoffer")
    suspend fun activateOrDeactivateShareCoupon(
                                @Path("storeId") storeId: String,
                                @Path("language") language: String,
                                @Body couponActivateDeactivateRequest: ShareCouponActivateDeactivationRequest):
            Response<ActivateOrDeactivateShareCouponResponse>
}
