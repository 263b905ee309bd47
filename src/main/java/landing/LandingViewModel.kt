/*
 * Loads the signed-in shopper's active pickup orders for the session's store and loyalty card, and
 * exposes them to the UI. fetchActiveOrders builds a flow that emits a Loading result and then one
 * Success or Error built from the repository response. Each result goes through handleResult on
 * viewModelScope, which updates the orders LiveData and the isNewCustomer Compose state.
 * preloadImages registers six status image URLs with the session image handler, and setOrderNumber
 * pushes an order number to its observers.
 */
package landing

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.GetActiveOrdersResponse
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import com.cysanex.base.viewmodel.SingleLiveEvent
import ftg.ui.BaseViewModel
import app.content.ContentController
import app.network4.toErrorEntity
import imageloading.ImagePreloader
import logging.Logger
import session.AppSession
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout

/**
 * contentController goes to BaseViewModel, and fetchActiveOrders later reads it for the home
 * repository and the session's store key and loyalty card.
 */
class LandingViewModel @Inject constructor(contentController: ContentController) : BaseViewModel(contentController) {

    //live data
    private val _activeOrdersLiveData = MutableLiveData<List<GetActiveOrdersResponse.ActiveOrder>>()
    /**
     * Returns the same MutableLiveData object rather than a read-only view, so anything holding it
     * can also write orders.
     */
    val activeOrders: MutableLiveData<List<GetActiveOrdersResponse.ActiveOrder>>
        get() = _activeOrdersLiveData

    private val _loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Stays null until the first Success or Error arrives, which lets the UI tell "not yet known"
     * apart from false; any Error sets it to false.
     */
    var isNewCustomer: MutableState<Boolean?> = mutableStateOf(null)
        private set

    private val _orderNumberLiveData = SingleLiveEvent<String>()
    val orderNumber: LiveData<String>
        get() = _orderNumberLiveData

    private fun buildRequestMap(
        storeKey: String, loyaltyCard: String
    ): Map<String, String> {
        // The username is read from the stored email each time a request is built, so it follows
        // whichever account is in AppSession at that moment.
        val storePickupParamsMap: MutableMap<String, String> = HashMap()
        storePickupParamsMap["storekey"] = storeKey
        storePickupParamsMap["loyaltyCard"] = loyaltyCard
        storePickupParamsMap["username"] = AppSession.getInstance().baseSharedPreferences.email
        return storePickupParamsMap
    }

    /**
     * viewModelScope runs on the main dispatcher, so the direct value assignments in each branch
     * happen on the main thread.
     */
    private fun handleResult(result: Resource<*>) {
        when (result) {
            is Resource.Loading -> {
                _loadingLiveData.value = true
            }

            is Resource.Success -> {
                _loadingLiveData.value = false
                val response = result.data as BaseResponse<GetActiveOrdersResponse>
                val orders = response.data.orders
                // postValue delivers asynchronously while isNewCustomer is set at once, so
                // observers may see the new customer flag before the orders list.
                _activeOrdersLiveData.postValue(orders)
                isNewCustomer.value = response.data.isnewcustomer
            }

            is Resource.Error -> {
                _loadingLiveData.value = false
                isNewCustomer.value = false
            }
        }
    }

    fun fetchActiveOrders() {
        // This is set before the flow starts, so loading shows before the first emission, which
        // sets it to true again.
        _loadingLiveData.value = true
        flow<Resource<*>> {
            try {
                emit(Resource.Loading<Any>())
                // 10 s timeout for the request and the emission of its result
                withTimeout(10000L) {
                    val response = contentController.homeRepository.fetchActiveOrders(
                        buildRequestMap(
                            storeKey = contentController.getSessionData().getStoreKey(),
                            loyaltyCard = contentController.getSessionData().getLoyaltyCard()
                        )
                    )
                    // Branch order decides the outcome. AcceptableResponse and IAcceptableResponse
                    // bodies count as success with no status check, and BaseResponse bodies are
                    // judged by meta.statusCode before HTTP success is looked at. For example, an
                    // HTTP 200 whose BaseResponse meta says 404 becomes an Error carrying code 404
                    // and the meta message.
                    when {
                        response.body() is AcceptableResponse -> {
                            emit(Resource.Success(response.body()))
                        }

                        response.body() is IAcceptableResponse -> {
                            emit(Resource.Success(response.body()))
                        }

                        response.body() is BaseResponse<*> -> {
                            val baseResponse = response.body() as BaseResponse<*>
                            when (baseResponse.meta.statusCode) {
                                200, 201, 202 -> {
                                    emit(Resource.Success(response.body()))
                                }

                                else -> {
                                    emit(
                                        Resource.Error<Any>(
                                            errorEntity = ErrorEntity(
                                                ErrorState(4),
                                                null,
                                                baseResponse.meta.message,
                                                baseResponse.meta.statusCode
                                            )
                                        )
                                    )
                                }
                            }
                        }

                        // Reached only by non-null bodies of other types; a 2xx reply counts as
                        // success here.
                        response.isSuccessful && response.body() != null -> {
                            emit(Resource.Success(response.body()))
                        }

                        else -> {
                            // A null body or a non-2xx reply lands here, and the error carries the
                            // HTTP status message and code with the same ErrorState(4) as a failed
                            // meta status.
                            emit(
                                Resource.Error<Any>(
                                    errorEntity = ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        response.message(),
                                        response.code()
                                    )
                                )
                            )
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // A timeout also lands here, because withTimeout throws
                // TimeoutCancellationException. It is logged and converted to an Error, and
                // handleResult receives that Error before the rethrow below.
                Logger.log("NetworkBoundResource --> exception occurred (${throwable.message})")
                throwable.printStackTrace()
                val errorEntity = throwable.toErrorEntity()
                emit(Resource.Error<Any>(errorEntity = errorEntity))
                // Rethrowing cancellation ends the launched collection as a cancellation rather
                // than treating it as an ordinary failure.
                if (throwable is CancellationException) {
                    throw throwable
                }
            }
        }.onEach { result ->
            handleResult(result)
        }.launchIn(viewModelScope)
    }

    /**
     * The image names come from string resources. Any exception while building the URLs or
     * registering the loader is logged and swallowed, so a failed preload never reaches the
     * caller.
     */
    fun preloadImages(context: Context) {
        try {
            val imageLoader = ImagePreloader.Builder(context).urls(
                listOf(
                    InStoreHelper.buildImageUrl(
                        imageName = context.resources.getString(R.string.img_confirmation),
                        context = context
                    ),
                    InStoreHelper.buildImageUrl(
                        imageName = context.resources.getString(R.string.img_accepted),
                        context = getApplication<Application>()
                    ),
                    InStoreHelper.buildImageUrl(
                        imageName = context.resources.getString(R.string.img_prepared),
                        context = context
                    ),
                    InStoreHelper.buildImageUrl(
                        imageName = context.resources.getString(R.string.img_pickup),
                        context = getApplication<Application>()
                    ),
                    InStoreHelper.buildImageUrl(
                        imageName = context.resources.getString(R.string.img_not_accepted),
                        context = context
                    ),
                    InStoreHelper.buildImageUrl(
                        imageName = context.resources.getString(R.string.img_error_order),
                        context = context
                    )
                )
            ).build()
            // The built loader is handed to the shared image handler from AppSession rather than
            // kept by this view model.
            AppSession.getInstance().getImageHandler().register(imageLoader)
        } catch (exp: Exception) {
            Logger.logException(exp)
        }
    }

    fun setOrderNumber(orderNumber: String) {
        // This uses value rather than postValue, so callers must be on the main thread, where the
        // event is set synchronously.
        _orderNumberLiveData.value = orderNumber
    }


}
