/*
 * Declares Retrofit endpoints for a store's category product listing and for the facets of one
 * category, with store id and language in the URL path. Each method returns an RxJava Observable.
 * The HTTP request runs when a caller subscribes, and the response body is converted to the
 * declared model.
 */
package app.network.api

import com.jalladex.carrefouruae.api.model.product.CategoriesFiltersResponseWrapper
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.persistence.data.base.BaseResponse

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CategoriesApi {

    /**
     * Retrofit drops query arguments that are null from the URL. So nextOffset,
     * requireSponsProducts and needVariantsData are sent only when a caller passes them, and
     * searchQueryMap entries are added as extra query parameters.
     */
    @GET("categories/{storeId}/{language}/categories/{catgId}")
    fun getCategoryProducts(
        @HeaderMap headers: Map<String, String>,
        @Header("nbinfo") nbinfo: Boolean,
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path(value = "catgId") productCategoryId: String?,
        @Query("filter") filter: String?,
        @Query("sortBy") sortBy: String?,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
        @Query("maxPrice") maxPrice: String?,
        @Query("minPrice") minPrice: String?,
        @QueryMap searchQueryMap: HashMap<String, String>,
        @Query("lang") locale: String,
        @Query("nextOffset") nextOffset: Int? = null,
        @Query("disableSpellCheck") disableSpellCheckValue: String,
        @Query("requireSponsProducts") reuqireSponsProduct: Boolean? = null,
        @Query("needVariantsData") needVariantsData: Boolean? = null
    ): Observable<BaseResponse<PLPResponseV3>>

    /**
     * Sends no headers; only the category code goes in the query.
     */
    @GET("categories/{storeId}/{language}/facets")
    fun getCategoryFacets(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Query("category") category: String,
    ): Observable<CategoriesFiltersResponseWrapper>

}
