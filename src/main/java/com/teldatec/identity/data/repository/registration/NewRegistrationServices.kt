/*
 * Retrofit declarations whose first path segment is the API version. This lets one interface serve
 * several versions.
 */
package com.teldatec.identity.data.repository.registration

import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.data.models.register.RegisterRequestBody
import com.teldatec.identity.data.models.register.RegisterV3Response
import com.teldatec.identity.domain.login.models.user.FindUsers
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NewRegistrationServices {

    /**
     * Both query parameters default to null, and Retrofit omits null query values. A lookup can
     * therefore use email only, phone only, or both.
     */
    @GET("{version}/customers/check")
    suspend fun findUser(
        @Path("version") version: String,
        @Query("email") email: String? = null,
        @Query("phone") phone: String? = null,
    ): Response<MatrixBaseResponse<FindUsers>>

    /**
     * The registration reply uses BaseResponse, while findUser uses MatrixBaseResponse.
     */
    @POST("{version}/customers")
    suspend fun register(
        @Path("version") version: String,
        @Body body: RegisterRequestBody,
    ): Response<BaseResponse<RegisterV3Response>>
}
