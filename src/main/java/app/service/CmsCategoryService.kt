/*
 * Retrofit declarations for CMS category and component endpoints and for loyalty info. The store
 * id and language go into the path, while the maps named headers are sent as query parameters
 * because they carry @QueryMap. Suspend methods return a Response, so callers must check its
 * status themselves. The Observable methods fit RxJava call chains.
 */
package app.service

import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.model.CategoryBody
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CmsCategoryService {

    /**
     * A null parentCategory is left out of the query string.
     */
    @GET("categories/{storeId}/{language}")
    suspend fun getCategories(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @QueryMap headers: HashMap<String, String>,
        @Query("parentCategory") parentCategory: String?
    ): Response<CmsCategories>

    /**
     * Posts a CategoryBody and returns the same CmsCategories shape as the GET variant; fields
     * narrows what comes back.
     */
    @POST("categories/{storeId}/{language}/catalogCategories")
    suspend fun postCategories(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @Query("fields") fields: String?,
        @QueryMap headers: HashMap<String, String>,
        @Body body: CategoryBody
    ): Response<CmsCategories>

    @GET("stores/{storeId}/{language}/cms/component")
    suspend fun getComponentWithHeaders(
        @HeaderMap headerMap: Map<String, String>,
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @QueryMap headers: HashMap<String, String>,
        @Query("componentId") componentType: String?
    ): Response<CmsCategories>

    @GET("stores/{storeId}/{language}/cms/component")
    fun getComponent(
        @Path("storeId") storeId: String?,
        @Path("language") language: String?,
        @QueryMap headers: HashMap<String, String>,
        @Query("componentId") componentType: String?
    ): Observable<CmsCategories>

    /**
     * No parameters; what identifies the customer has to come from headers added to the client.
     */
    @GET("customers/loyalty-info")
    fun getLoyaltyInfo(): Observable<BaseResponse<HomeMyClubSummaryData?>>

}
