package api

import model.TokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The token endpoints the authenticator calls when a request is refused: a guest token for the
 * device, and a new access token for a signed-in user's refresh token. Both are called at the
 * refresh URL the session stored at sign-in.
 */
interface TokenService {

    @GET
    fun fetchGuestToken(
        @Url url: String,
        @Header("deviceId") deviceId: String?,
    ): Call<TokenResponse>

    @POST
    fun refreshAccessToken(
        @Url url: String,
        @Body body: Map<String, String?>,
    ): Call<TokenResponse>
}
