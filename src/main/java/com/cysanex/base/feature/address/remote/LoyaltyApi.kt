package com.cysanex.base.feature.address.remote

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Loyalty related APIs
 */
interface LoyaltyApi {

    /**
     * Fetches the club card summary for one store and language as a Single, so the request runs
     * only when subscribed.
     */
    @GET("loyalty/{storeId}/{lang}/summary")
    fun getMyClubCardSummary(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String
    ): Single<BaseResponse<HomeMyClubSummaryData>>
}
