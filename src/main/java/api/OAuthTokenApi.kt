package api

import io.reactivex.rxjava3.core.Observable
import oauth.OAuthTokenResponse
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Issues the access token of a guest (a shopper who has not signed in), with which a guest cart
 * is created and checked out.
 */
interface OAuthTokenApi {

    @POST("oauth/{storeId}/{language}/guest/token")
    fun getOAuthToken(
        @Path("storeId") storeId: String,
        @Path("language") language: String
    ): Observable<OAuthTokenResponse>
}
