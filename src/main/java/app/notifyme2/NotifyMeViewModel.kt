/*
 * Manages notify-me subscriptions for products. Each request reads the store id, language, user
 * area and coordinates from preferences, then calls the notify-me API to list, add or cancel the
 * user's subscriptions. Every call goes through the inherited execute, and its callback turns the
 * wrapped response into a value on one of five SingleLiveEvent fields. Add and remove results pass
 * through switchState, whose first callback does nothing. Its other two callbacks post only the
 * product id, so observers can match each success or error to the product they acted on.
 */
package app.notifyme2

import android.app.Application
import api.NotifyMeApi
import com.jalladex.carrefouruae.data.model.product.NotifyMeProductStatusResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class NotifyMeViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val notifyMeService: NotifyMeApi,
    private val preferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Private events, exposed to observers through the getters below, which return these same
     * instances.
     */
    private val addErrorProductId = SingleLiveEvent<String>()
    private val addSuccessProductId = SingleLiveEvent<String>()
    private val productIdsLiveData = SingleLiveEvent<List<String>>()
    private val removeSuccessProductId = SingleLiveEvent<String>()
    private val removeErrorProductId = SingleLiveEvent<String>()

    val removeErrorProductIds get() = removeErrorProductId
    val removeSuccessProductIds get() = removeSuccessProductId
    val addErrorProductIds get() = addErrorProductId
    val addSuccessProductIds get() = addSuccessProductId
    val notifyMeProductIds get() = productIdsLiveData

    /**
     * The result arrives later on notifyMeProductIds, through onProductIdsLoaded, rather than
     * being returned.
     */
    fun fetchNotifyMeProducts(userId: String) {
        val storeId = preferences.tryToGetStoreID()
        val language = preferences.getCurrentLanguage()

        // All three requests build this location value with the same arguments, including the
        // trailing true.
        val requestHeaders = HexUtils.getAreaCodeOrLocation(
            getApplication(),
            preferences.getUserArea(),
            preferences.getLatitude(),
            preferences.getLongitude(),
            true
        )
        execute(
            true,
            notifyMeService.getNotificationStatus(
                storeId, language, requestHeaders, userId, "Android"
            ),
            ::onProductIdsLoaded
        )
    }

    /**
     * The sku id loses every underscore, so "12_34" is sent as "1234"; a null sku id stays null.
     * isLoggedIn is the inverse of the guest flag.
     */
    fun addToNotifyMe(productId: String, isStockUpdate: Boolean, skuId: String?, userId: String) {
        val storeId = preferences.tryToGetStoreID()
        val language = preferences.getCurrentLanguage()
        val platform = "Android"
        val isLoggedIn = !preferences.isGuest()
        val formattedSkuId = skuId?.replace("_", "")

        val requestHeaders = HexUtils.getAreaCodeOrLocation(
            getApplication(),
            preferences.getUserArea(),
            preferences.getLatitude(),
            preferences.getLongitude(),
            true
        )
        // The raw user area is sent as userArea, next to the location value built from it.
        val customSecretKey = preferences.getUserArea()
        execute(
            true,
            notifyMeService.notifyMe(
                storeId = storeId,
                language = language,
                productId = productId,
                platform = platform,
                skuId = formattedSkuId,
                isLoggedIn = isLoggedIn,
                isStockUpdate = isStockUpdate,
                key = requestHeaders,
                userArea = customSecretKey,
                userId = userId,
                applicationType = "Android"
            ),
            { resource -> handleAddResult(productId, resource) }
        )
    }

    /**
     * Missing wrapper data or a null list still posts an empty list, so observers always get a
     * value. Entries with a null productId are dropped, so three entries, one without an id, post
     * two ids.
     */
    private fun onProductIdsLoaded(resource: DataWrapper<BaseResponse<List<NotifyMeProductStatusResponse>>>) {
        val productIds = ArrayList<String>()
        val response = resource.data?.data
        if (response != null) {
            productIds.addAll(response.mapNotNull { it.productId })
        }
        productIdsLiveData.value = productIds
    }

    private fun handleAddResult(productId: String, resource: DataWrapper<BaseResponse<Any>>) {
        switchState(
            resource,
            ::ignoreAddState,
            { onAddSuccess(productId, it) },
            { onAddFailure(productId, it) }
        )
    }

    /**
     * Does nothing, so the first state switchState reports posts no event for the add request.
     */
    private fun ignoreAddState(resource: DataWrapper<BaseResponse<Any>>) {
    }

    /**
     * Only the product id is posted; the response body is not read.
     */
    private fun onAddSuccess(productId: String, resource: DataWrapper<BaseResponse<Any>>) {
        addSuccessProductId.value = productId
    }

    private fun onAddFailure(productId: String, resource: DataWrapper<BaseResponse<Any>>) {
        addErrorProductId.value = productId
    }

    /**
     * Uses the same store, language, location value and sku formatting as addToNotifyMe, but sends
     * no logged-in or stock-update flag. The result goes to removeSuccessProductIds or
     * removeErrorProductIds.
     */
    fun removeFromNotifyMe(productId: String, skuId: String?, userId: String) {
        val storeId = preferences.tryToGetStoreID()
        val language = preferences.getCurrentLanguage()
        val platform = "Android"

        val key = HexUtils.getAreaCodeOrLocation(
            getApplication(),
            preferences.getUserArea(),
            preferences.getLatitude(),
            preferences.getLongitude(),
            true
        )
        val formattedSkuId = skuId?.replace("_", "")
        execute(
            true,
            notifyMeService.cancelNotifyMe(storeId, language, productId, key, formattedSkuId, userId, platform),
            { resource -> handleRemoveResult(productId, resource) }
        )
    }

    private fun handleRemoveResult(productId: String, resource: DataWrapper<BaseResponse<Any>>) {
        switchState(
            resource,
            ::ignoreRemoveState,
            { onRemoveSuccess(productId, it) },
            { onRemoveFailure(productId, it) }
        )
    }

    /**
     * Does nothing, so the first state switchState reports posts no event for the remove request.
     */
    private fun ignoreRemoveState(resource: DataWrapper<BaseResponse<Any>>) {
    }

    private fun onRemoveSuccess(productId: String, resource: DataWrapper<BaseResponse<Any>>) {
        removeSuccessProductId.value = productId
    }

    private fun onRemoveFailure(productId: String, resource: DataWrapper<BaseResponse<Any>>) {
        removeErrorProductId.value = productId
    }
}
