/*
 * Retrofit declarations for the MPGS payment endpoints: session creation, the 3-D Secure
 * enrollment check and transaction completion, each scoped by store and language in the URL path.
 * Each call returns an RxJava Observable, so no request is sent until it is subscribed.
 */
package com.jalladex.carrefouruae.api.mpgs

import com.jalladex.carrefouruae.api.mpgs.model.init_session.MPGSSessionResponse
import com.jalladex.carrefouruae.api.mpgs.model.mpgs_3d_secure.MPGS3DSecureBody
import com.jalladex.carrefouruae.api.mpgs.model.mpgs_3d_secure.MPGS3DSecureResponse
import com.jalladex.carrefouruae.api.mpgs.model.transaction.MPGSTransactionBody
import com.jalladex.carrefouruae.api.mpgs.model.transaction.MPGSTransactionResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MPGSApi {

    /**
     * Path values bind by name, not by position, so storeId fills the first segment although it is
     * the second argument.
     */
    @GET("payments/{storeId}/{language}/createsession")
    fun createMPGSSession(@Path("language") language: String, @Path("storeId") storeId: String): Observable<MPGSSessionResponse>

    /**
     * userId travels as a query parameter, while orderId is a path segment.
     */
    @Headers("Content-Type: application/json")
    @PUT("payments/{storeId}/{language}/{orderId}/completetransaction")
    fun initiateTransaction(@Path("language") language: String, @Path("storeId") storeId: String,
                            @Path("orderId") orderId: String, @Query("userId") userId: String,
                            @Body body: MPGSTransactionBody) :Observable<MPGSTransactionResponse>

    @Headers("Content-Type: application/json")
    @PUT("payments/{storeId}/{language}/{orderId}/3DSEnrollmentcheck")
    fun get3DSecureEnrollment(@Path("language") language: String, @Path("storeId") storeId: String,
                              @Path("orderId") orderId: String,
                              @Body body: MPGS3DSecureBody) :Observable<MPGS3DSecureResponse>
}
