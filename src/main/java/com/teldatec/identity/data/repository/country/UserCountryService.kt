/*
 * Retrofit service with one suspend PUT that sends a ChangeCountryBody to a path built from the
 * store id and the language. The Response wrapper gives the caller the HTTP status along with the
 * parsed body.
 */
package com.teldatec.identity.data.repository.country

import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.country.ChangeCountryBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/** The signed-in customer's country of operation. */
interface UserCountryService {

    @PUT("users/{storeId}/{language}/country")
    suspend fun setCountryOfOperations(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body body: ChangeCountryBody
    ): Response<MatrixBaseResponse<String>>
}
