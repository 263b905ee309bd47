/*
 * Retrofit endpoints used by LoginRepository for customer lookup and token revocation. It also
 * declares a customers/otp post for password reset that returns its Response without suspending.
 */
package com.teldatec.identity.data.repository.login.auth

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.user.FindCustomerModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {

    /**
     * A null email or phone is left out of the query string by Retrofit.
     */
    @GET("customers/channel/search")
    suspend fun findCustomer(
        @Query("email") email: String? = null,
        @Query("phone") phone: String? = null
    ): Response<MatrixBaseResponse<FindCustomerModel>>

    @POST("customers/otp")
    fun forgotPassword(
        @Body registerBody: CustomerForgotPassword?
    ): Response<MatrixBaseResponse<ForgotPasswordResponse?>>

    /**
     * Same path, body type and response type as AuthService.logout.
     */
    @POST("oauth/revoke")
    suspend fun logout(
        @Body body: RevokeTokenBody
    ): Response<MatrixBaseResponse<Any>>
}
