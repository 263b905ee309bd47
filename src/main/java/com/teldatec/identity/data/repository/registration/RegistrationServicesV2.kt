/*
 * Retrofit service for customer registration. findUser sends a GET to customers/check with email
 * and phone as query parameters, and register POSTs the request body to customers; each call
 * returns an RxJava Observable of the wrapped response.
 */
package com.teldatec.identity.data.repository.registration

import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.data.models.register.RegisterRequestBody
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.domain.login.models.user.FindUsers

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RegistrationServicesV2 {

    @GET("customers/check")
    fun findUser(
        @Query("email") email: String? = null,
        @Query("phone") phone: String? = null
    ): Observable<MatrixBaseResponse<FindUsers>>

    @POST("customers")
    fun register(@Body body: RegisterRequestBody): Observable<BaseResponse<RegisterV3Response>>
}
