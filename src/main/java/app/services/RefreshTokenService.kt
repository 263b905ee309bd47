/*
 * Retrofit API that posts a RefreshAuth0TokenBody to the token endpoint, with
 * grantType=refresh_token fixed in the URL, and emits RefreshAuth0TokenData through an RxJava
 * Observable.
 */
package app.services

import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenBody
import com.teldatec.identity.domain.login.models.auth.RefreshAuth0TokenData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenService {

    @POST("oauth/token?grantType=refresh_token")
    fun refreshToken(
        @Body refreshAuth0TokenBody: RefreshAuth0TokenBody
    ): Observable<MatrixBaseResponse<RefreshAuth0TokenData>>
}
