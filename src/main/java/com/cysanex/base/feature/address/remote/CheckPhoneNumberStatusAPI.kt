/*
 * Declares two Retrofit calls for phone entry: one fetches the country dialing-code list, and the
 * other checks a phone number's status for a store and language. Both return Singles, so each
 * request runs only on subscription.
 */
package com.cysanex.base.feature.address.remote

import com.jalladex.persistence.data.address.PhoneNumberStatusRequest
import com.jalladex.persistence.data.address.PhoneNumberStatusResponse
import com.jalladex.persistence.data.base.BaseResponse

import model.CountryCodeItem

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckPhoneNumberStatusAPI {

    @GET("unmannedstore/countryphonecodes")
    fun getCountryPhoneNumberCodeList(): Single<BaseResponse<List<CountryCodeItem>>>

    /**
     * Unlike the code list, the status result is PhoneNumberStatusResponse itself rather than one
     * wrapped in BaseResponse.
     */
    @Headers("Accept: application/json")
    @POST("users/{storeId}/{language}/checkPhoneNumber")
    fun checkPhoneNumberStatus(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body checkPhoneNumberStatusRequest: PhoneNumberStatusRequest
    ): Single<PhoneNumberStatusResponse>

}
