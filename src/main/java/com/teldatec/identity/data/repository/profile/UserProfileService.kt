/*
 * Retrofit declarations for the store and language scoped user endpoints. Each call returns a
 * Response wrapper, so HTTP error codes arrive as data rather than as thrown exceptions. The two
 * calls use different response envelopes, BaseResponse and MatrixBaseResponse.
 */
package com.teldatec.identity.data.repository.profile

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.user.UserPhoneResponse
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.data.models.profile.ProfileData
import com.teldatec.identity.data.models.profile.ProfileNumberRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface UserProfileService {

    /**
     * Path values are nullable, but Retrofit rejects a null path argument, so callers must supply
     * both.
     */
    @GET("users/{storeId}/{language}")
    suspend fun getProfile(
        @Path("storeId") storeId : String?, @Path("language") language: String?
    ): Response<BaseResponse<ProfileData>>

    /**
     * Sends the request as the PATCH body. The reply uses MatrixBaseResponse, not the BaseResponse
     * envelope used by getProfile.
     */
    @PATCH("users/{storeId}/{language}/contacts")
    suspend fun updateUserPhoneNumber(
        @Path("storeId") storeId : String?, @Path("language") language: String?,
        @Body request: ProfileNumberRequest
    ): Response<MatrixBaseResponse<UserPhoneResponse>>
}
