/*
 * Retrofit declaration of one PUT call that sends a ChangeCountryBody to the user country path,
 * built from store id and language, and emits the wrapped response as an Observable.
 */
package identity.country

import com.jalladex.persistence.data.base.BaseResponse
import com.teldatec.identity.domain.country.ChangeCountryBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface CountryApi {

    @PUT("users/{storeId}/{language}/country")
    fun setCountryOfOperations(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Body body: ChangeCountryBody
    ): Observable<Response<BaseResponse<String>>>
}
