/*
 * Fetches an order's details or records a payment confirmation through the orders repository, then
 * publishes the result to the screen. Both requests run the same pipeline: a flow emits Loading,
 * then one Success or Error. processEachEvent converts that Resource to an InstoreOrder, rewrites
 * its status section from the status string, caches it in orderItem, and writes a flagged copy to
 * resultState. checkStatusAdvance and updateOrderStatus read the cached orderItem, so they only
 * take effect after handleOrderOperation has delivered at least one Success.
 */
package zalnetix.orderdetails

import android.app.Application
import android.content.Context
import app.store.Stores
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.country.CountryConfigHelper
import app.ftg.product.FtgCommonUtils
import app.ftg.product.OrderStatusList
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.local.FtgOrderInfo
import com.jalladex.carrefouruae.zalnetix.model.data.local.Operation
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgOrderDetailsResponse
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.viewmodel.SingleLiveEvent
import ftg.ui.BaseViewModel
import app.content.ContentController
import javax.inject.Inject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import order.InstoreOrder
import payment.DeliveryAddress
import payment.RecordPaymentRequest

class OrderDetailsViewModel @Inject constructor(contentController: ContentController) :
    BaseViewModel(contentController) {

    /**
     * Starts as Loading, so the screen shows progress before any request runs. It later holds
     * either the converted error or the decorated order with the payment and status flags applied.
     */
    val resultState: MutableState<Resource<InstoreOrder>> =
        mutableStateOf<Resource<InstoreOrder>>(Resource.Loading())

    /**
     * Receives the converted order before its status is rewritten and before any flags strip
     * payment or status. The value is set with postValue, so it can be posted from whichever
     * thread runs the collection.
     */
    val _orderItemEvent: SingleLiveEvent<InstoreOrder> = SingleLiveEvent()

    /**
     * Holds the status-decorated order without the flags applied. It is assigned only on a Success
     * in processEachEvent or in updateOrderStatus.
     */
    private lateinit var orderItem: InstoreOrder

    /**
     * Reading a lateinit property before it is assigned throws, so every reader of orderItem
     * guards with this check first.
     */
    private fun isOrderItemLoaded() = ::orderItem.isInitialized

    // Returns the current status and whether newStatus comes later in the status order.
    fun checkStatusAdvance(newStatus: String): Pair<String, Boolean> {
        if (isOrderItemLoaded()) {
            val oldStatus = orderItem.statusText
            val list = OrderStatusList.getOrderStatuses()
            // indexOf returns -1 for a status not in the list. For example, with old at index 1, a
            // new status at index 2 returns true and one at index 0 returns false. An unknown new
            // status returns false, and an unknown old status (-1) lets any known new status count
            // as an advance.
            val oldIndex = list.indexOf(oldStatus)
            val newIndex = list.indexOf(newStatus)
            return Pair(oldStatus, newIndex >= 0 && newIndex > oldIndex)
        }
        // Before any order is loaded, the current status is reported as "WaitCooking" and no new
        // status counts as an advance.
        return Pair("WaitCooking", false)
    }

    /**
     * Sets Loading at once, then builds one request flow for the operation type and collects it in
     * viewModelScope, so the collection ends when the ViewModel is cleared. Each call launches its
     * own collection, and each one writes resultState as its events arrive.
     */
    fun handleOrderOperation(
        context: Context,
        operation: Operation,
        cookingInstruction: String,
        menuOrigin: String = ""
    ) {
        resultState.value = Resource.Loading()
        // These defaults keep the payment section hidden and the status section shown. Only the
        // OrderDetail branch overrides them from the operation; the confirmation branch uses them
        // as they are.
        var noPayment = true
        var noStatus = false
        when (operation) {
            is Operation.OrderDetail -> {
                val orderId = operation.orderInfo.basketId
                val storeKey = operation.orderInfo.storeKey
                noPayment = operation.noPayment
                noStatus = operation.noStatus
                flow<Resource<FtgOrderDetailsResponse>> {
                    try {
                        emit(Resource.Loading())
                        // If the request takes longer than 10 seconds, withTimeout throws a
                        // TimeoutCancellationException. That exception is a CancellationException,
                        // so the catch below emits an Error for it and then rethrows it.
                        withTimeout(timeMillis = 10000) {
                            val apiResponse =
                                contentController.ordersRepository.fetchOrderDetails(orderId, storeKey)
                            val body = apiResponse.body()
                            // The order of the checks decides the outcome. AcceptableResponse and
                            // IAcceptableResponse bodies count as success whatever their content.
                            // A BaseResponse is judged by meta.statusCode; for example, 404
                            // becomes an Error carrying the meta message and that code. The HTTP
                            // status is used only for other bodies, and a null body always gives
                            // an Error with the HTTP message and code.
                            val resource: Resource<FtgOrderDetailsResponse> = when {
                                body is AcceptableResponse -> Resource.Success(body)
                                body is IAcceptableResponse -> Resource.Success(body)
                                body is BaseResponse<*> -> {
                                    when (body.meta.statusCode) {
                                        200, 201, 202 ->
                                            Resource.Success(body)
                                        else ->
                                            Resource.Error(
                                                ErrorEntity(
                                                    ErrorState(4),
                                                    null,
                                                    body.meta.message,
                                                    body.meta.statusCode,
                                                )
                                            )
                                    }
                                }
                                apiResponse.isSuccessful && body != null -> Resource.Success(body)
                                else -> Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        apiResponse.message(),
                                        apiResponse.code(),
                                    )
                                )
                            }
                            emit(resource)
                        }
                    } catch (throwable: Throwable) {
                        // Every throwable ends here, whether a network error, a parse error or the
                        // timeout. Each is logged and mapped by FtgCommonUtils into an
                        // ErrorEntity, so the screen receives an Error rather than a crash.
                        Logger.error("NetworkBoundResource --> exception occurred (${throwable.message})")
                        throwable.printStackTrace()
                        val errorEntity = FtgCommonUtils.toErrorEntity(throwable)
                        emit(Resource.Error(errorEntity))

                        // The Error is emitted first and the cancellation is then rethrown, so
                        // coroutine cancellation still propagates and stops the flow.
                        if (throwable is CancellationException) {
                            throw throwable
                        }
                    }
                }
                    .onEach { processEachEvent(context, it, noPayment, noStatus) }
                    .launchIn(viewModelScope)
            }
            is Operation.OrderConfirmation -> {

                // When no address is available, both address fields fall back to empty strings
                // rather than null.
                val orderAddress =
                    operation.additionalInfo.orderPreference.getAddressForConfirmationApi()

                val addressReq = DeliveryAddress(
                    orderAddress?.addressLine1 ?: "",
                    orderAddress?.streetName ?: ""
                )
                // The arguments are positional, so their order must match the RecordPaymentRequest
                // constructor. The customer and device ids are read from the repository each time
                // a request is built.
                val request = RecordPaymentRequest(
                    addressReq, operation.orderInfo.basketId,
                    repository.getCustomerId(),
                    cookingInstruction,
                    "",
                    operation.additionalInfo.paymentRef,
                    "Collection",
                    menuOrigin,
                    "Mobile",
                    operation.additionalInfo.paymentSource,
                    AppConstants.CheckoutChannel.MFTG.value,
                    operation.orderInfo.storeKey,
                    operation.additionalInfo.paymentId,
                    repository.getDeviceId()
                )
                // Same pipeline as the detail request, but it posts the payment confirmation. The
                // response is read as order details, so a Success renders the confirmed order
                // through the same processEachEvent path.
                flow<Resource<FtgOrderDetailsResponse>> {
                    try {
                        emit(Resource.Loading())
                        withTimeout(timeMillis = 10000) {
                            // The country code comes from the cached country config and is an
                            // empty string when none is cached.
                            val country =
                                CountryConfigHelper.getCachedCountry()?.code ?: ""
                            val apiResponse =
                                contentController.ordersRepository.recordPaymentConfirmation(
                                    country,
                                    request
                                )
                            val body = apiResponse.body()
                            val resource: Resource<FtgOrderDetailsResponse> = when {
                                body is AcceptableResponse -> Resource.Success(body)
                                body is IAcceptableResponse -> Resource.Success(body)
                                body is BaseResponse<*> -> {
                                    when (body.meta.statusCode) {
                                        200, 201, 202 ->
                                            Resource.Success(body)
                                        else ->
                                            Resource.Error(
                                                ErrorEntity(
                                                    ErrorState(4),
                                                    null,
                                                    body.meta.message,
                                                    body.meta.statusCode,
                                                )
                                            )
                                    }
                                }
                                apiResponse.isSuccessful && body != null -> Resource.Success(body)
                                else -> Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        apiResponse.message(),
                                        apiResponse.code(),
                                    )
                                )
                            }
                            emit(resource)
                        }
                    } catch (throwable: Throwable) {
                        Logger.error("NetworkBoundResource --> exception occurred (${throwable.message})")
                        throwable.printStackTrace()
                        val errorEntity = FtgCommonUtils.toErrorEntity(throwable)
                        emit(Resource.Error(errorEntity))

                        if (throwable is CancellationException) {
                            throw throwable
                        }
                    }
                }
                    .onEach { processEachEvent(context, it, noPayment, noStatus) }
                    .launchIn(viewModelScope)
            }
        }

    }

    /**
     * Results that are not a Success are written to resultState exactly as the converter returns
     * them. On a Success, the raw order is posted, its status is decorated and cached, and only
     * the published copy has the flags applied.
     */
    private suspend fun processEachEvent(
        context: Context,
        resource: Resource<FtgOrderDetailsResponse>,
        noPayment: Boolean,
        noStatus: Boolean
    ) {
        var config = repository.typeConvertors.convertOrderDetailsApiToUi(resource)
        if (config is Resource.Success) {
            _orderItemEvent.postValue(config.data)
            val statusStr = config.data.statusText
            val tokenNo = config.data.status?.tokenNo ?: ""
            orderItem = updateStatusForEvent(config.data, context, statusStr, tokenNo)
            // The flags are applied to a copy, not to orderItem. The cache keeps its status
            // section, so a later updateOrderStatus can still rewrite it; with status nulled in
            // the cache, updateStatusForEvent would return early and change only the text.
            config = Resource.Success(applyStatusFlags(orderItem, noPayment, noStatus))
        }
        resultState.value = config
    }

    /**
     * Does nothing until an order has loaded. A null status becomes "", which takes the
     * WaitCooking branch, and a null token becomes "". The result is always published with payment
     * hidden and status shown, whatever flags the original operation used.
     */
    fun updateOrderStatus(context: Context, orderInfo: FtgOrderInfo) {
        if (isOrderItemLoaded()) {
            val statusStr = orderInfo.orderStatus ?: ""
            val tokenNo = orderInfo.tokenNumber ?: ""
            orderItem = updateStatusForEvent(orderItem, context, statusStr, tokenNo)
            resultState.value = Resource.Success(applyStatusFlags(orderItem, true, false))
        }
    }

    private fun updateStatusForEvent(
        orderItem: InstoreOrder,
        context: Context,
        orderStatus: String,
        tokenNumber: String
    ): InstoreOrder {
        // statusText is updated on the copy even when there is no status section to rewrite, or
        // when the status string matches none of the branches below.
        val order = orderItem.copy(statusText = orderStatus)

        val statusItem = order.status ?: return order
        // Only an exact "Collection" order type sets the collection flag on the rewritten status.
        val isCollectionMethod = orderItem.summary.orderType == "Collection"
        var messageForDelivery = ""
        // Only "Delivered" carries the payment order id into the status. "Closed" shares the
        // Delivered branch but gets an empty message.
        if (orderStatus == "Delivered") {
            messageForDelivery = orderItem.payment?.orderId ?: ""
        }
        // The image URL is built with the application context, while the text is localized with
        // the caller's context.
        val ctx = getApplication<Application>()
        // Any status not matched here, such as an unknown string, keeps the previous status
        // section unchanged and changes only statusText.
        when (orderStatus) {
            "WaitCooking", "" -> {
                val imageName = context.resources.getString(R.string.img_accepted)
                order.status = statusItem.copy(
                    InStoreHelper.buildImageUrl(imageName, ctx),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_your_order_confirmation_in_waiting
                    ),
                    "", "",
                    messageForDelivery,
                    isCollectionMethod,
                    tokenNumber,
                )
            }
            "CookingStarted" -> {
                val imageName = context.resources.getString(R.string.img_prepared)
                order.status = statusItem.copy(
                    InStoreHelper.buildImageUrl(imageName, ctx),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_your_food_is_in_the_pan
                    ),
                    "", "",
                    messageForDelivery,
                    isCollectionMethod,
                    tokenNumber
                )
            }
            "CookingCompleted" -> {
                val imageName = context.resources.getString(R.string.img_pickup)
                order.status = statusItem.copy(
                    InStoreHelper.buildImageUrl(imageName, ctx),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_your_order_is_ready_for_pick_up
                    ),
                    "", "",
                    messageForDelivery,
                    isCollectionMethod,
                    tokenNumber
                )
            }
            "Closed", "Delivered" -> {
                val imageName = context.resources.getString(R.string.img_completed)
                order.status = statusItem.copy(
                    InStoreHelper.buildImageUrl(imageName, ctx),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_your_order_has_been_delivered
                    ),
                    "", "",
                    messageForDelivery,
                    isCollectionMethod,
                    tokenNumber
                )
            }
            "Cancelled" -> {
                // "Cancelled" is the only branch that fills the two extra text fields; every other
                // branch passes empty strings for them.
                val imageName = context.resources.getString(R.string.img_not_accepted)
                order.status = statusItem.copy(
                    InStoreHelper.buildImageUrl(imageName, ctx),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_your_order_is_not_accepted
                    ),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_sorry_we_could_not_process_your_order
                    ),
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_please_visit_the_live_cooking_counter
                    ),
                    messageForDelivery,
                    isCollectionMethod,
                    tokenNumber
                )
            }
        }
        return order
    }

    // Returns a copy of the order without its payment and/or status sections.
    private fun applyStatusFlags(
        orderInfo: InstoreOrder,
        noPayment: Boolean,
        noStatus: Boolean
    ): InstoreOrder {
        // The flags work independently: both true removes both payment and status, and both false
        // returns an unchanged copy.
        var order = orderInfo.copy()
        if (noPayment) {
            order = order.copy(payment = null)
        }
        if (noStatus) {
            order = order.copy(status = null)
        }
        return order
    }

    /**
     * Loads the order of [operation] again for a reorder, at the [store] the user has selected
     * when there is one.
     */
    fun reorder(context: Context, operation: Operation, store: Stores?) {
        // The store key changes only when a store with a non-null key is given; otherwise the key
        // already in the repository stays. The order is then reloaded with no cooking instruction
        // and an empty menu origin.
        store?.storeKey?.let { repository.setStoreKey(it) }
        handleOrderOperation(context, operation, "")
    }
}
