/*
 * Retrofit service with a single call, register, which POSTs the registration body to customers
 * and returns an RxJava Observable of the wrapped response.
 */
package com.teldatec.identity.data.repository.registration

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.data.models.register.RegisterRequestBody
import com.teldatec.identity.data.models.register.RegisterV3Response

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface RegistrationServicesV4 {

    @POST("customers")
    fun register(@Body body: RegisterRequestBody): Observable<BaseResponse<RegisterV3Response>>
}
