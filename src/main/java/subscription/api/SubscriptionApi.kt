/*
 * Declares Retrofit endpoints for a store's subscriptions: creating and previewing them, listing
 * them, fetching one with its products, cancelling one, changing or removing a product in one, and
 * checking a product's subscription status. Every path starts with the store id and language
 * segments, so each call passes both. Each method is a suspend function returning a Response
 * wrapper, so a non-2xx status arrives as a Response the caller must check rather than as an
 * exception.
 */
package subscription.api

import com.jalladex.carrefouruae.api.model.sns.CancelSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.CreateSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.CreateSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.GetSubscriptionListResponse
import com.jalladex.carrefouruae.api.model.sns.ManageSubscriptionData
import com.jalladex.carrefouruae.api.model.sns.PreviewSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.ProductSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPreviewResponse
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProductsData
import com.jalladex.carrefouruae.api.model.sns.UpdateProductRequest
import com.jalladex.carrefouruae.api.model.sns.UpdateSubscriptionProductsData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SubscriptionApi {

    @POST("sns/{storeId}/{lang}/subscriptions")
    suspend fun createSubscription(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Body payload: CreateSubscriptionRequest
    ): Response<CreateSubscriptionResponse>

    @POST("sns/{storeId}/{lang}/subscriptions/preview")
    suspend fun previewSubscription(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Body payload: PreviewSubscriptionRequest
    ): Response<SubscriptionPreviewResponse>

    @GET("sns/{storeId}/{lang}/subscriptions")
    suspend fun getSubscriptionList(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
    ): Response<GetSubscriptionListResponse>

    @GET("sns/{storeId}/{lang}/subscriptions/{id}")
    suspend fun getSubscription(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Path("id") id: String
    ): Response<ManageSubscriptionData>

    @GET("sns/{storeId}/{lang}/subscriptions/{id}/products")
    suspend fun getSubscriptionProducts(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Path("id") id: String
    ): Response<SubscriptionProductsData>


    /**
     * Cancelling is a DELETE on the same path that getSubscription reads, and it sends no body.
     */
    @DELETE("sns/{storeId}/{lang}/subscriptions/{id}")
    suspend fun cancelSubscription(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Path("id") id: String
    ): Response<CancelSubscriptionResponse>

    /**
     * This PUT and the DELETE below share one path, so a product is addressed by subscription id
     * plus product id. Both return UpdateSubscriptionProductsData, so one handler can take either
     * result.
     */
    @PUT("sns/{storeId}/{lang}/subscriptions/{id}/products/{productId}")
    suspend fun updateSubscriptionProduct(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Path("id") id: String,
        @Path("productId") productId: String,
        @Body request: UpdateProductRequest
    ): Response<UpdateSubscriptionProductsData>

    @DELETE("sns/{storeId}/{lang}/subscriptions/{id}/products/{productId}")
    suspend fun deleteSubscriptionProduct(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Path("id") id: String,
        @Path("productId") productId: String
    ): Response<UpdateSubscriptionProductsData>

    /**
     * The literal products segment sits where other paths put {id}, so this status lookup needs
     * only a product id and no subscription id.
     */
    @GET("sns/{storeId}/{lang}/subscriptions/products/{productId}/status")
    suspend fun getProductSubscriptionStatus(
        @Path("storeId") storeId: String,
        @Path("lang") language: String,
        @Path("productId") productId: String
    ): Response<ProductSubscriptionResponse>

}
