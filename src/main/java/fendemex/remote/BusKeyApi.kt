/*
 * Retrofit lookup of stores from a scanned QR code, emitting the wrapped store list as an
 * Observable.
 */
package fendemex.remote

import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import store.model.GetStoreList

interface BusKeyApi {
    @GET("fendemex/buskey?")
    fun getBusKey(@Query("qrcode") qrcode: String): Observable<BaseResponse<GetStoreList>>
}
