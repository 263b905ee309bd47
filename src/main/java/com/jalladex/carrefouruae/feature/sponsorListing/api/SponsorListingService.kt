/*
 * Retrofit calls for sponsored listings: two GETs on one path that differ only in adding
 * categoryId or keyword to the query, and a POST that reports orders.
 */
package com.jalladex.carrefouruae.feature.sponsorListing.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SponsorListingService {
    /**
     * Retrofit leaves a null categoryId or keyword out of the query, so only the query map is
     * sent.
     */
    @GET("sponsored/products")
    fun getSponsorListing(@HeaderMap headers: Map<String, String>, @QueryMap queryMap: HashMap<String, String>, @Query("categoryId") categoryId: String?): Observable<SponsorListingResponse>

    @GET("sponsored/products")
    fun getSearchSponsorListing(@HeaderMap headers: Map<String, String>, @QueryMap queryMap: HashMap<String, String>, @Query("keyword") keyword: String?): Observable<SponsorListingResponse>

    @POST("sponsored/report/orders")
    fun sendSponsorEventsToCitrus(@Body orderFormat: CitrusOrderFormat) : Observable<String>
}
