/*
 * Retrofit GET that resolves the store list for a location, sending latitude and longitude as
 * string query parameters.
 */
package fendemex.remote

import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import store.model.GetStoreList

interface StoreKeyApi {
    @GET("fendemex/getstorekey?")
    fun getStoreKey(@Query("latitude") latitude: String, @Query("longitude") longitude: String): Observable<BaseResponse<GetStoreList>>
}
