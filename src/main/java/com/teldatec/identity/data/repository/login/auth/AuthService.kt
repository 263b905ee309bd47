/*
 * Retrofit suspend endpoints for sign-in, token refresh, customer lookup and token revocation.
 * Each returns a raw Response, so callers can check the HTTP status before unwrapping the body.
 * IAuthRepository declares callback-style counterparts with the same names.
 */
package com.teldatec.identity.data.repository.login.auth

import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.user.FindCustomerModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    /**
     * customerLogin and auth0Login post the same body type to the same path with the same auth0
     * header default, so they send identical requests unless a caller overrides the header.
     */
    @POST("customers/login")
    suspend fun customerLogin(
        @Body auth: UserAuth0,
        @Header("auth0") auth0: Boolean = true
    ): Response<BaseResponse<UserAuth0>>

    /**
     * The grant type is fixed in the path's query string, so the body carries only the refresh
     * fields.
     */
    @POST("oauth/token?grantType=refresh_token")
    suspend fun refreshAuth0Token(
        @Body body: RefreshAuth0TokenBody
    ): Response<MatrixBaseResponse<RefreshAuth0TokenData>>

    @GET("customers/channel/search")
    suspend fun findCustomer(
        @Query("email") email: String? = null,
        @Query("phone") phone: String? = null
    ): Response<MatrixBaseResponse<FindCustomerModel>>

    @POST("customers/login")
    suspend fun auth0Login(
        @Body body: UserAuth0,
        @Header("auth0") auth0: Boolean = true
    ): Response<BaseResponse<UserAuth0>>

    @POST("oauth/revoke")
    suspend fun logout(
        @Body body: RevokeTokenBody
    ): Response<MatrixBaseResponse<Any>>
}
