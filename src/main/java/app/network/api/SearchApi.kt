/*
 * Declares Retrofit endpoints for search: auto-suggest for typed text, paged keyword product
 * search, and a POST listing search. The first two return RxJava Observables that issue the
 * request on subscription. The listing search is a coroutine suspend call returning the raw
 * Retrofit Response. All except auto-suggest put store id and language in the path.
 */
package app.network.api

import com.jalladex.carrefouruae.data.model.productv3.SearchV3Product
import com.jalladex.carrefouruae.data.model.search.autosearch.AutoSuggest
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.TagProductsSearchRequestBody
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.BaseResponse

import io.reactivex.rxjava3.core.Observable

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchApi {

    /**
     * The absolute path resolves from the host root rather than under the base URL path, and the
     * typed text is sent as the query parameter.
     */
    @GET("/v1/auto-suggest")
    fun autoSuggest(@Query("query") query: String): Observable<AutoSuggest>

    /**
     * Takes the same parameters as the category product listing, plus keyword, the asgCategory
     * pair and forceRefresh. Null optional values are left out of the query string, and queryMap
     * adds further parameters.
     */
    @GET("search/{storeId}/{language}/search")
    fun searchProducts(
        @HeaderMap headers: Map<String, String>,
        @Header("nbinfo") nbinfo: Boolean,
        @Path("storeId") storeId: String?,
        @Path("language") language: String,
        @Query("keyword") keyword: String?,
        @Query("filter") filter: String?,
        @Query("sortBy") sortBy: String?,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int,
        @Query("maxPrice") maxPrice: String?,
        @Query("minPrice") minPrice: String?,
        @QueryMap queryMap: HashMap<String, String>,
        @Query("lang") locale: String,
        @Query("nextOffset") nextOffset: Int? = null,
        @Query("disableSpellCheck") disableSpellCheckValue: String,
        @Query("asgCategoryId") dynamicCategoryId: String?,
        @Query("asgCategoryName") dynamicProductName: String?,
        @Query("requireSponsProducts") reuqireSponsProduct: Boolean? = null,
        @Query("forceRefresh") forceRefresh: Boolean? = null,
        @Query("needVariantsData") needVariantsData: Boolean? = null
    ): Observable<BaseResponse<SearchV3Product>>


    /**
     * Because this suspend function returns Response, it does not throw on HTTP error statuses, so
     * callers check isSuccessful before reading the body. Network failures still throw. The body
     * decodes to a list of maps from string keys to product lists.
     */
    @POST("search/{storeId}/{language}/listSearch")
    suspend fun searchListing(
        @HeaderMap headers: Map<String, String>,
        @Header("nbinfo") nbinfo: Boolean,
        @Path(value = "storeId") storeId: String?,
        @Path(value = "language") language: String,
        @Body body: TagProductsSearchRequestBody
    ): Response<BaseResponse<List<Map<String, List<SingleSourceProduct>>>>>

}
