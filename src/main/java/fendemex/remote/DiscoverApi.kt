/*
 * Retrofit GET for the discover page, with no parameters, emitting the wrapped response.
 */
package fendemex.remote

import com.jalladex.persistence.data.base.BaseResponse
import discover2.DiscoverResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface DiscoverApi {
    @GET("fendemex/discoverpage")
    fun getDiscoverPage(): Observable<BaseResponse<DiscoverResponse>>
}
