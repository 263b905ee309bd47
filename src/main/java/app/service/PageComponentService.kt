/*
 * Retrofit declarations for page frames: homepages, deals, content pages, tab content and page
 * structures. The language always travels as a "lang" header, and extra headers come from a map.
 * Default topUpCount values of 0 mean the query carries topUpCount=0 unless a caller passes
 * another value. Older calls return RxJava Observables, while the suspend ones return Responses
 * that callers check themselves.
 */
package app.service

import com.jalladex.persistence.data.dorbetor.feed.PageComponentsByIdResponse
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsResponse
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsResponseData
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface PageComponentService {

    /**
     * Component ids are sent as one "ids" query value, so the caller must already have joined them
     * into a single string.
     */
    @GET("frame/page-components")
    fun getPageComponentsById(
        @Header("lang") lang: String,
        @Query("ids") componentIds: String,
        @HeaderMap headers: Map<String, String>
    ): Observable<PageComponentsByIdResponse>

    /** The deals page of one category; a null category id leaves it out of the query. */
    @GET("frame/deals")
    fun getDealsPageComponentID(
        @Header("lang") lang: String,
        @Query("categoryId") categoryId: Int?,
        @HeaderMap headers: Map<String, String>
    ): Observable<PageComponentsResponse>

    @GET("frame/deals")
    fun getDealsPageComponents(
        @Header("lang") lang: String,
        @Query("topUpCount") topUpCount: Int = 0,
        @HeaderMap headers: Map<String, String>
    ): Observable<PageComponentsResponse>

    /**
     * version defaults to 550, and passing null drops it from the query.
     */
    @GET("frame/homepages")
    fun getHomePageComponents(
        @Header("lang") lang: String,
        @Query("topUpCount") topUpCount: Int = 0,
        @Query("version") version: Int? = 550,
        @HeaderMap headers: Map<String, String>
    ): Observable<PageComponentsResponse>

    /**
     * Returns PageComponentsResponseData directly, not the PageComponentsResponse wrapper that the
     * other frame calls use.
     */
    @GET("frame/content-pages/{pageId}/versions/{version}")
    fun getContentPageVersion(
        @Header("lang") lang: String,
        @Path("pageId") pageID: String,
        @Path("version") version: String,
        @HeaderMap headers: Map<String, String>
    ): Observable<PageComponentsResponseData>

    @GET("frame/content-pages/{pageComponentType}/{categoryId}")
    fun getPageComponents(
        @Header("lang") lang: String,
        @Path("pageComponentType") pageComponentType: String?,
        @Path("categoryId") categoryId: String?,
        @Query("topUpCount") topUpCount: Int = 0,
        @HeaderMap headers: Map<String, String>
    ): Observable<PageComponentsResponse>

    /**
     * The encoded path selects any frame route under "frame/"; a null topUpCount or version is
     * left out of the query.
     */
    @GET("frame/{path}")
    suspend fun getTabContent(
        @Header("lang") lang: String,
        @Path(value = "path", encoded = true) path: String,
        @Query("version") version: String?,
        @Query("topUpCount") topUpCount: Int? = null,
        @HeaderMap headers: Map<String, String>
    ): Response<PageComponentsResponse>

    /**
     * Both the Response and its body are nullable, so callers have to handle a null at each level.
     */
    @GET("frame/page-structures/{pagePath}")
    suspend fun getPageStructure(
        @Header("lang") lang: String,
        @Path("pagePath") pagePath: String?,
        @HeaderMap headers: Map<String, String>,
        @Query("topUpCount") topUpCount: Int = 0
    ): Response<PageStructure?>?

    @GET("frame/v2/page-structures/{path}")
    suspend fun getPageStructureByPath(
        @Path(value = "path", encoded = true) path: String,
        @Header("lang") lang: String,
        @Header("serviceinfo") serviceInfo: String,
        @HeaderMap headers: Map<String, String>
    ): Response<PageStructure?>?
}
