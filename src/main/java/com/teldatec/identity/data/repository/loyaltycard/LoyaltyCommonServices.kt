/*
 * Retrofit endpoints shared by MyClubServices and ShareCardServices, which both extend this
 * interface so one proxy exposes these calls alongside their own.
 */
package com.teldatec.identity.data.repository.loyaltycard

import com.teldatec.identity.data.models.loyalty.HelpCenterResposne
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface LoyaltyCommonServices {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/v1/helpcenter/stores/{storeId}/landing-pages")
    suspend fun getHomePage(@Header("lang") lang: String,@Path("storeId") storeId: String): Response<HelpCenterResposne>

    @GET("loyalty/{storeId}/{lang}/cards")
    suspend fun getCountrySpecificCard(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String
    ): Response<CountrySpecificCardResponse>

}
