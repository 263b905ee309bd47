/*
 * Wraps each subscription endpoint of SubscriptionApi as a suspend call. Each call first reads the
 * store id and language from preferences, passes them ahead of its own arguments, and returns the
 * raw Retrofit response for the caller to check.
 */
package sns

import com.cysanex.base.utils.BaseSharedPreferences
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
import subscription.api.SubscriptionApi
import javax.inject.Inject

/**
 * The subscribe & save requests of the screens, each sent for the customer's current store and language.
 */
class SubscribeNSaveDataManager @Inject constructor(
    private val api: SubscriptionApi,
    private val preferences: BaseSharedPreferences
) {
    /**
     * The store id is read on each call rather than cached, so a store change applies to the next
     * request. With no stored id, the request is sent with an empty one.
     */
    private fun storeId(): String = preferences.tryToGetStoreID() ?: ""

    /**
     * Falls back to English when no language is stored.
     */
    private fun language(): String = preferences.getCurrentLanguage() ?: "en"

    suspend fun getSubscriptionPreview(request: PreviewSubscriptionRequest): Response<SubscriptionPreviewResponse> =
        api.previewSubscription(storeId(), language(), request)

    suspend fun createSubscription(request: CreateSubscriptionRequest): Response<CreateSubscriptionResponse> =
        api.createSubscription(storeId(), language(), request)

    suspend fun getSubscriptionById(id: String): Response<ManageSubscriptionData> =
        api.getSubscription(storeId(), language(), id)

    suspend fun getSubscriptionsList(): Response<GetSubscriptionListResponse> =
        api.getSubscriptionList(storeId(), language())

    suspend fun getSubscriptionProducts(id: String): Response<SubscriptionProductsData> =
        api.getSubscriptionProducts(storeId(), language(), id)

    /**
     * Although it is named delete, this method calls the API's cancel call.
     */
    suspend fun deleteSubscription(id: String): Response<CancelSubscriptionResponse> =
        api.cancelSubscription(storeId(), language(), id)

    /**
     * Removes one product from a subscription; the subscription id comes first and the product id
     * second.
     */
    suspend fun deleteSubscriptionProducts(id: String, productId: String): Response<UpdateSubscriptionProductsData> =
        api.deleteSubscriptionProduct(storeId(), language(), id, productId)

    /**
     * Changes one product's quantity: the two ids pick the subscription and the product, and the
     * request body carries the new values.
     */
    suspend fun updateProductsQuantity(id: String, productId: String, request: UpdateProductRequest): Response<UpdateSubscriptionProductsData> =
        api.updateSubscriptionProduct(storeId(), language(), id, productId, request)

    /**
     * Looks up one product's subscription status by product id alone, with no subscription id.
     */
    suspend fun getProductSubscription(productId: String): Response<ProductSubscriptionResponse> =
        api.getProductSubscriptionStatus(storeId(), language(), productId)
}
