/*
 * Retrofit endpoints for the loyalty club, all under loyalty/{storeId}/{language or lang}/, so
 * store and language are path segments. It extends LoyaltyCommonServices, so the same proxy also
 * serves the help-center page and country-specific cards. Coupon lists and card creation come
 * wrapped in BaseResponse, while the other calls return their model directly inside Response.
 */
package com.teldatec.identity.data.repository.loyaltycard

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.data.models.loyalty.CouponActivateDeactivateResponse
import com.teldatec.identity.data.models.loyalty.CouponActivationDeactivateRequest
import com.teldatec.identity.data.models.register.Card
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.coupon.CouponsData
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyClubServices : LoyaltyCommonServices {

    @GET("loyalty/{storeId}/{language}/transactions")
    suspend fun getTransactionHistory(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Response<TransactionListResponse>


    @GET("loyalty/{storeId}/{language}/coupons")
    suspend fun getCoupons(@Path("storeId") storeId: String,
                           @Path("language") language: String): Response<BaseResponse<CouponsData>>


    @GET("loyalty/{storeId}/{language}/generic-offers")
    suspend fun getGenericCoupons(@Path("storeId") storeId: String,
                           @Path("language") language: String): Response<BaseResponse<CouponsData>>




    /**
     * Activation and deactivation use PUT with the same request type and differ only in the final
     * path segment.
     */
    @PUT("loyalty/{storeId}/{language}/activate-vouchers")
    suspend fun activateCoupons(@Path("storeId") storeId: String,
                                @Path("language") language: String,
                                @Body couponActivateDeactivateRequest: CouponActivationDeactivateRequest):
            Response<CouponActivateDeactivateResponse>


    @PUT("loyalty/{storeId}/{language}/deactivate-vouchers")
    suspend fun deactivateCoupons(@Path("storeId") storeId: String,
                                  @Path("language") language: String,@Body couponActivateDeactivateRequest: CouponActivationDeactivateRequest):
            Response<CouponActivateDeactivateResponse>

    @GET("loyalty/{storeId}/{lang}/summary")
    suspend fun getMyClubCardSummary(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String
    ): Response<CardSummaryResponse>

    /**
     * The Boolean header is sent as its text. With storeId "s1", lang "en", registration true and
     * cardExist false, the call is POST loyalty/s1/en/cards?cardExist=false with header
     * registration: true.
     */
    @POST("loyalty/{storeId}/{lang}/cards")
    suspend fun createCard(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String,
        @Body createCardReq: Card,
        @Header("registration") registration: Boolean,
        @Query("cardExist") cardExist: Boolean
    ): Response<BaseResponse<GeneratedCard>>



}
