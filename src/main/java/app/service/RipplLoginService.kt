/*
 * A single Retrofit call that posts a UID login body with caller-supplied headers and returns the
 * auth reply in a Response.
 */
package app.service

import com.cysanex.base.network.models.RipplAuthRequestBody
import com.cysanex.base.network.models.RipplAuthResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface RipplLoginService {

    @POST("api/v2/consumer/loginwithUID")
    suspend fun loginWithUid(
        @Body body: RipplAuthRequestBody,
        @HeaderMap headers: Map<String, String>
    ): Response<RipplAuthResponseBody>
}
