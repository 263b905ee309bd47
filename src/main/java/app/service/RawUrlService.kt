/*
 * Two RxJava Retrofit calls: one fetches an arbitrary URL as a raw body, and one loads a store's
 * sponsored banner for a category and language.
 */
package app.service

import com.jalladex.persistence.data.cms.basecms.CitrusBannerXResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RawUrlService {

    @GET
    fun fetchUrl(@Url url: String): Observable<ResponseBody>

    @GET("sponsored-banner/{storeId}/bannerx?")
    fun getBannerX(
            @Path("storeId") storeId: String,
            @Query("categoryId") categoryId: String,
            @Query("lang") lang: String,
            @QueryMap headers: HashMap<String, String>
    ): Observable<CitrusBannerXResponse>
}
