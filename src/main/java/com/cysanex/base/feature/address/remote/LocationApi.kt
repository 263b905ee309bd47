/*
 * Asks whether a coordinate lies inside a store's coverage area, sending longitude and latitude as
 * separate query parameters and returning the CoverageArea result in a Response.
 */
package com.cysanex.base.feature.address.remote

import com.jalladex.persistence.data.address.CoverageArea

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApi {

    @GET("polygon/{storeId}/{language}/coverageArea/isSupported")
    suspend fun getIsLocationSupported(
        @Path("storeId") storeId: String, @Path("language") language: String,
        @Query("longitude") long: Double,
        @Query("latitude") lat: Double
    ): Response<CoverageArea>
}
