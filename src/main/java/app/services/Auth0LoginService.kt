/*
 * Retrofit API for the customer login POST, sending a UserAuth0 body and an auth0 header that
 * defaults to true, with the result as an RxJava Observable.
 */
package app.services

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface Auth0LoginService {

    @POST("customers/login")
    fun auth0Login(
        @Body body: UserAuth0,
        @Header("auth0") vipAuth0: Boolean = true
    ): Observable<BaseResponse<UserAuth0>>
}
