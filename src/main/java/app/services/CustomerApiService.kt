/*
 * Retrofit API with two customer calls, each emitting a MatrixBaseResponse through an RxJava
 * Observable: a customer search by email and phone, and token revocation.
 */
package app.services

import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.login.models.auth.RevokeTokenBody
import com.teldatec.identity.domain.login.models.user.FindCustomerModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CustomerApiService {

    @GET("customers/channel/search")
    fun searchCustomer(
        @Query("email") email: String,
        @Query("phone") phone: String
    ): Observable<MatrixBaseResponse<FindCustomerModel>>

    /**
     * The payload type is Any, so callers get no typed result.
     */
    @POST("oauth/revoke")
    fun revokeToken(@Body revokeToken: RevokeTokenBody): Observable<MatrixBaseResponse<Any>>
}
