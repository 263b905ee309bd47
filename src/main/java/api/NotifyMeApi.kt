/*
 * Declares three Retrofit calls on notify-me/{storeId}/{language}/products, each returning an
 * Observable of the shared BaseResponse envelope. The GET lists statuses, and the POST and DELETE
 * add or remove one productId. Identity goes in as the userId query, and Retrofit leaves out any
 * query or single header whose value is null.
 */
package api

import com.jalladex.carrefouruae.data.model.product.NotifyMeProductStatusResponse
import com.jalladex.persistence.data.base.BaseResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Back-in-stock notifications: the products the shopper is waiting for, asking to be told about
 * one, and cancelling that. The area code or location travels as headers.
 */
interface NotifyMeApi {

    @GET("notify-me/{storeId}/{language}/products")
    fun getNotificationStatus(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @HeaderMap headers: Map<String, String>,
        @Query("userId") userId: String,
        @Query("applicationType") applicationType: String
    ): Observable<BaseResponse<List<NotifyMeProductStatusResponse>>>

    /**
     * skuId and userArea may be null and are then omitted. The two Booleans are sent as the text
     * true or false.
     */
    @POST("notify-me/{storeId}/{language}/products/{productId}")
    fun notifyMe(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productId") productId: String,
        @Query("platform") platform: String,
        @Query("skuId") skuId: String?,
        @Query("isLoggedIn") isLoggedIn: Boolean,
        @Query("isStockUpdate") isStockUpdate: Boolean,
        @HeaderMap key: Map<String, String>,
        @Header("userArea") userArea: String?,
        @Query("userId") userId: String,
        @Query("applicationType") applicationType: String
    ): Observable<BaseResponse<Any>>

    /**
     * Unlike notifyMe, cancelling sends no applicationType, no stock or login flags and no
     * userArea header.
     */
    @DELETE("notify-me/{storeId}/{language}/products/{productId}")
    fun cancelNotifyMe(
        @Path("storeId") storeId: String,
        @Path("language") language: String,
        @Path("productId") productId: String,
        @HeaderMap key: Map<String, String>,
        @Query("skuId") skuId: String?,
        @Query("userId") userId: String,
        @Query("platform") platform: String
    ): Observable<BaseResponse<Any>>
}
