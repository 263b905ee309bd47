/*
 * Retrofit definition that fetches a store's homepage promotions in one language as an RxJava
 * Single.
 */
package promotion.api

import com.jalladex.persistence.data.promotion.PromotionResponse
import io.reactivex.rxjava3.core.Single
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PromotionApi {

    /**
     * storeId and language fill the path, and Retrofit leaves pageId or fields out of the query
     * when they are null.
     */
    @GET("stores/{storeId}/{language}/homepage")
    fun getHomepage(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("pageId") homePageId: String?,
        @Query("fields") fields: String?,
        @QueryMap params: HashMap<String, String?>?
    ): Single<PromotionResponse>

}
