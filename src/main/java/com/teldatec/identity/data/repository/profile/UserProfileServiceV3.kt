/*
 * Declares the same customer update and phone check endpoints as the V2 interface. Since the paths
 * are relative, the base URL decides which server version handles them.
 */
package com.teldatec.identity.data.repository.profile

import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.data.models.profile.NewProfile
import com.teldatec.identity.data.models.profile.UserProfileUpdateResponse
import com.teldatec.identity.domain.login.models.user.FindUsers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserProfileServiceV3 {

    @PUT("customers")
    suspend fun updateProfile(@Body profile: NewProfile): Response<MatrixBaseResponse<UserProfileUpdateResponse>>

    /**
     * Here phone is non-null, so the query parameter is always sent.
     */
    @GET("customers/check")
    suspend fun checkUser(@Query("phone") phone: String): Response<MatrixBaseResponse<FindUsers>>
}
