/*
 * Retrofit interface that fetches one page of a category's products as an RxJava Observable of a
 * wrapped PLP response.
 */
package app.productlist

import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductListApi {

    /**
     * categoryId fills the path segment. Retrofit leaves out query parameters passed as null, so
     * only non-null filter, sort, price, area, language, offset and spell-check values are sent.
     */
    @GET("categories/{catgId}")
    fun fetchCategoryProducts(
        @Path("catgId") categoryId: String?,
        @Query("filter") facetKeys: String?,
        @Query("sortBy") sortKey: String?,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
        @Query("maxPrice") maxPrice: String?,
        @Query("minPrice") minPrice: String?,
        @Query("areaCode") areaCode: String?,
        @Query("lang") lang: String?,
        @Query("nextOffset") nextOffset: String?,
        @Query("disableSpellCheck") disableSpellCheck: String?
    ): Observable<BaseResponse<PLPResponseV3>>

}
