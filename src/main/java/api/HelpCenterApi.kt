/*
 * Declares the help center's Retrofit calls in two styles. The older calls return RxJava Singles,
 * which emit the body or an error (an HttpException for a non-2xx reply). The contact-us calls are
 * suspend functions returning Response, which hand HTTP errors back for the caller to check and
 * throw only on network failure. Path values are bound by name, so a method's parameter order need
 * not follow its URL; several methods list lang before storeId, the reverse of the path.
 */
package api

import com.jalladex.carrefouruae.data.model.helpcenter.Article
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryDataResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageRequest
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsSendMessageResponse
import com.jalladex.carrefouruae.data.model.helpcenter.CountResponse
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterDetailInfo
import com.jalladex.carrefouruae.data.model.helpcenter.HelpCenterHomePage
import com.jalladex.carrefouruae.data.model.helpcenter.RequestCallback
import com.jalladex.carrefouruae.data.model.helpcenter.SearchResults
import com.jalladex.carrefouruae.data.model.helpcenter.SendMessageRequest
import com.jalladex.carrefouruae.data.model.helpcenter.TopicListData
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The help center: its landing page, topics and services with their sections of articles, the
 * articles and their view/like/dislike counts, search, and the contact forms (callback request,
 * message to customer care).
 */
interface HelpCenterApi {

    @GET("help-center/{storeId}/{lang}/home")
    fun getLandingPages(
        @Path("lang") lang: String,
        @Path("storeId") storeId: String
    ): Single<HelpCenterHomePage>

    /**
     * type is placed as a raw path segment and selects the resource that id is looked up under;
     * Retrofit URL-encodes it.
     */
    @GET("help-center/{storeId}/{lang}/{type}/{id}")
    fun getHelpCenterDetail(
        @Path("lang") lang: String,
        @Path("storeId") storeId: String,
        @Path("type") type: String,
        @Path("id") id: Int
    ): Single<HelpCenterDetailInfo>

    /**
     * Unlike its neighbours, this path has no store segment: an article is fetched by language and
     * id only.
     */
    @GET("help-center/{lang}/articles/{articleId}")
    fun getArticle(
        @Path("lang") lang: String,
        @Path("articleId") articleId: Int
    ): Single<Article>

    /**
     * Records one view, like or dislike (type: viewcount, likecount, dislikecount) of an article.
     */
    @POST("help-center/{storeId}/{lang}/articles/{articleId}/{type}")
    fun updateCount(
        @Path("lang") lang: String,
        @Path("storeId") storeId: String,
        @Path("type") type: String,
        @Path("articleId") articleId: Int
    ): Single<CountResponse>

    /**
     * searchTerm is sent as the query parameter, which Retrofit URL-encodes.
     */
    @GET("help-center/{storeId}/{lang}/search")
    fun searchArticles(
        @Path("lang") lang: String,
        @Path("storeId") storeId: String,
        @Query("query") searchTerm: String
    ): Single<SearchResults>

    /**
     * This call and the two posts below name their first path segment country instead of storeId.
     */
    @GET("help-center/{country}/{lang}/topics")
    fun getTopicList(
        @Path("country") country: String,
        @Path("lang") lang: String
    ): Single<TopicListData>

    /**
     * Both posts reply with the shared BaseResponse envelope, whose payload is typed Any, so
     * nothing in it is parsed into a specific model.
     */
    @POST("help-center/{country}/{lang}/callback-requests")
    fun requestCallback(
        @Path("country") country: String,
        @Path("lang") lang: String,
        @Body request: RequestCallback
    ): Single<BaseResponse<Any>>

    @POST("help-center/{country}/{lang}/messages")
    fun sendMessage(
        @Path("country") country: String,
        @Path("lang") lang: String,
        @Body request: SendMessageRequest
    ): Single<BaseResponse<Any>>

    @GET("help-center/{storeId}/{lang}/contact-us/categories")
    suspend fun getRequestTypes(
        @Path("storeId") storeId: String,
        @Path("lang") lang: String
    ): Response<ContactUsCategoryDataResponse>

    /**
     * The parameter order here is storeId, id, lang, which differs from getRequestTypes; named
     * arguments keep them from being swapped.
     */
    @GET("help-center/{storeId}/{lang}/contact-us/categories/{id}")
    suspend fun getSubCategory(
        @Path("storeId") storeId: String,
        @Path("id") id: Int,
        @Path("lang") lang: String
    ): Response<ContactUsCategoryResponse>

    /**
     * The body comes first here, and lang has no store segment beside it.
     */
    @POST("help-center/{lang}/contact-us/messages")
    suspend fun sendContactMessage(
        @Body request: ContactUsSendMessageRequest,
        @Path("lang") lang: String
    ): Response<ContactUsSendMessageResponse>
}
