/*
 * Backs the subscribe-and-save screens by wrapping each data-manager request in a network check,
 * then running it through launchNetworkJob and republishing the Resource outcome on LiveData
 * fields. If there is no connection, a method posts true to networkError and sends no request.
 * Most methods share the single status event: they post LOADING before the call and the response's
 * own status after it. Each method puts its result in its own field. The exceptions are
 * updateProductsQuantity, which reports through a callback, and getProductSubscription, which
 * never touches status. clearErrors and clearCancelled reset stored values so that observers do
 * not act on old results.
 */
package subscribe.pdp

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger
import sns.SubscribeNSaveDataManager
import com.jalladex.carrefouruae.api.model.sns.CancelSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.CreateSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.CreateSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.ErrorObject
import com.jalladex.carrefouruae.api.model.sns.GetSubscriptionListResponse
import com.jalladex.carrefouruae.api.model.sns.ManageSubscriptionData
import com.jalladex.carrefouruae.api.model.sns.PreviewSubscriptionRequest
import com.jalladex.carrefouruae.api.model.sns.ProductSubscriptionResponse
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPreviewResponse
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProduct
import com.jalladex.carrefouruae.api.model.sns.SubscriptionProductsData
import com.jalladex.carrefouruae.api.model.sns.UpdateProductRequest
import com.jalladex.carrefouruae.api.model.sns.UpdateSubscriptionProductsData
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.google.gson.JsonParseException
import session.AppSession
import network.NetworkUtils

class SubscribeNSavePdpViewModel(application: Application, private val subscribeNSaveDataManager: SubscribeNSaveDataManager) :
    BaseViewModel(application) {

    /**
     * Private writable backing for networkError; every request method sets it to true when called
     * without connectivity.
     */
    private val networkErrorData = SingleLiveEvent<Boolean>()
    /**
     * Filled only by getSubscriptionPreview from the response's errorJson; clearErrors sets it
     * back to null.
     */
    val error = SingleLiveEvent<ErrorObject?>()
    val networkError: LiveData<Boolean> = networkErrorData

    /**
     * Shared by most request methods, so overlapping requests write into the same event and
     * observers see whichever status was posted last.
     */
    val status = SingleLiveEvent<Status>()
    val preview = SingleLiveEvent<SubscriptionPreviewResponse?>()
    /**
     * Unlike the SingleLiveEvent fields above, these MutableLiveData fields keep their last value,
     * so an observer that subscribes later still receives it.
     */
    val createResponse = MutableLiveData<CreateSubscriptionResponse>()
    val subscription = MutableLiveData<ManageSubscriptionData?>()
    val cancelled = MutableLiveData<Boolean?>()
    val subscriptionList = MutableLiveData<GetSubscriptionListResponse>()
    val subscriptionProducts = MutableLiveData<SubscriptionProductsData?>()
    val updatedProducts = MutableLiveData<UpdateSubscriptionProductsData?>()
    val productSubscription = SingleLiveEvent<ProductSubscriptionResponse?>()

    /**
     * Sets the error, preview and productSubscription events to null; their nullable types mean
     * observers must treat null as "nothing to show".
     */
    fun clearErrors() {
        error.value = null
        preview.value = null
        productSubscription.value = null
    }

    /**
     * Loads the subscription preview details.
     */
    fun getSubscriptionPreview(request: PreviewSubscriptionRequest, refreshPage: Boolean = false) {
        // The connectivity check happens before any job is launched, so offline calls skip both
        // the LOADING post and the request.
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    // LOADING is posted inside the job block, right before the data-manager call
                    // it describes.
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.getSubscriptionPreview(request)
                },
                { response: Resource<SubscriptionPreviewResponse?> ->
                    response.data?.let {
                        notifyLiveDataValue(preview, it)
                    }
                    // A present errorJson is parsed with Gson into an ErrorObject; malformed JSON
                    // throws JsonParseException, which is logged, and error is then not posted.
                    response.errorJson?.let {
                        try {
                            val errorObject = Gson().fromJson(it, ErrorObject::class.java)
                            notifyLiveDataValue(error, errorObject)
                        } catch (ex: JsonParseException) {
                            Logger.logError(ex)
                        }
                    }
                    // The final status is posted after preview and error, so an observer reacting
                    // to it can read the payload already delivered.
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * Initiates the creating of the subscription.
     */
    fun createSubscription(request: CreateSubscriptionRequest) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.createSubscription(request)
                },
                { response: Resource<CreateSubscriptionResponse?> ->
                    response.data?.let {
                        // Posted only when the response carries data; a failure is visible only
                        // through status.
                        notifyLiveDataValue(createResponse, it)
                    }
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * Initiates the fetching of the subscription details by id.
     */
    fun getSubscriptionById(id: String) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.getSubscriptionById(id)
                },
                { response: Resource<ManageSubscriptionData?> ->
                    response.data?.let {
                        // Holds the fetched subscription; because this is MutableLiveData, it
                        // stays available to observers that attach later.
                        notifyLiveDataValue(subscription, it)
                    }
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    fun getSubscriptionsList() {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.getSubscriptionsList()
                },
                { response: Resource<GetSubscriptionListResponse?> ->
                    response.data?.let {
                        // The list replaces any earlier list and is kept for later observers.
                        notifyLiveDataValue(subscriptionList, it)
                    }
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    fun getSubscriptionProductsById(id: String) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.getSubscriptionProducts(id)
                },
                { response: Resource<SubscriptionProductsData?> ->
                    response.data?.let {
                        // Only non-null product data replaces the current value.
                        notifyLiveDataValue(subscriptionProducts, it)
                    }
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
    Initiates the deletion of subscription. Posts whether it was cancelled to [cancelled].
     */
    fun deleteSubscriptionById(id: String) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.deleteSubscription(id)
                },
                { response: Resource<CancelSubscriptionResponse?> ->

                    response.data?.let {
                        // Publishes just the isCancelled flag from the response; the value stays
                        // until clearCancelled resets it.
                        notifyLiveDataValue(cancelled, it.isCancelled)
                    }
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * Resets cancelled to null so that a screen re-observing it does not act again on an earlier
     * cancellation.
     */
    fun clearCancelled() {
        cancelled.value = null
    }

    fun deleteSubscriptionProductsById(id: String, productId: String, product: SubscriptionProduct?) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    notifyLiveDataValue(status, Status.LOADING)
                    subscribeNSaveDataManager.deleteSubscriptionProducts(id, productId)
                },
                { response: Resource<UpdateSubscriptionProductsData?> ->
                    response.data?.let {
                        // Attaches the caller-supplied product to the response before publishing,
                        // so observers know which product was removed; a null product sets the
                        // field to null.
                        it.product = product
                        notifyLiveDataValue(updatedProducts, it)
                    }
                    notifyLiveDataValue(status, response.status)
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    /**
     * Reports progress through the callback rather than status, so the caller owns its loading and
     * result handling.
     */
    fun updateProductsQuantity(
        id: String,
        productId: String,
        updateProductRequest: UpdateProductRequest,
        callback: (DataWrapper<UpdateSubscriptionProductsData?>) -> Unit
    ) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    // The callback first receives DataState(0), with no data, before the
                    // data-manager request is made.
                    callback(DataWrapper(DataState(0)))
                    subscribeNSaveDataManager.updateProductsQuantity(id, productId, updateProductRequest)
                },
                { response: Resource<UpdateSubscriptionProductsData?> ->
                    response.data?.let {
                        // The callback receives DataState(1) with the response data when data is
                        // present; otherwise it receives DataState(2) with no data, whatever the
                        // response status or errorJson.
                        callback(DataWrapper(DataState(1), it))
                    } ?: callback(DataWrapper(DataState(2)))
                }
            )
        } else {
            // Offline, only networkErrorData is posted and the callback is not invoked.
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    fun getProductSubscription(productCode: String) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
            launchNetworkJob(
                {
                    // Unlike the other requests, this one posts neither LOADING nor a final
                    // status; only a non-null result reaches productSubscription.
                    subscribeNSaveDataManager.getProductSubscription(productCode)
                },
                { response: Resource<ProductSubscriptionResponse?> ->
                    response.data?.let {
                        notifyLiveDataValue(productSubscription, it)
                    }
                }
            )
        } else {
            notifyLiveDataValue(networkErrorData, true)
        }
    }

    companion object
}
