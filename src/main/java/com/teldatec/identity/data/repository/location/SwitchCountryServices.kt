/*
 * Retrofit endpoints, both returning RxJava Observables, that put a store id and a language into
 * the URL path. One reads the user profile wrapped in BaseResponse; the other calls the
 * switchingOfCountry sub-path under the same users/{storeId}/{language} base.
 */
package com.teldatec.identity.data.repository.location

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.teldatec.identity.data.models.profile.ProfileData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface SwitchCountryServices {

    @GET("users/{storeId}/{language}")
    fun getProfile(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<BaseResponse<ProfileData>>

    @GET("users/{storeId}/{language}/switchingOfCountry")
    fun switchCountry(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<SwitchCountryResponse>
}
