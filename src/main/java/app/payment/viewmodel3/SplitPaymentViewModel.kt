/*
 * Drives a payment flow over an order repository: it submits an order, starts a financing payment
 * on it and polls its transaction status. Each step runs as a background network job, and the
 * result is turned into LiveData updates for the screen. Each step posts to its own observable
 * stream, so an observer must watch the stream that matches the call it made. The submit step also
 * records in splitPaymentEnabled whether the order asked for a payment gateway. A companion cache
 * keeps one random GUID per order number, shared by all instances.
 */
package app.payment.viewmodel3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.brand.BrandConfig
import app.country.CountryConfigHelper
import app.valu.tenure.CheckStatusResponse
import app.valu.tenure.InitiatePaymentRequest
import app.valu.tenure.InitiatePaymentResponse
import app.valu.tenure.OrderDto
import app.valu.tenure.PaymentRequest
import com.cysanex.base.model.data.Resource
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.ObservableData
import com.cysanex.base.viewmodel.UiState
import kotlinx.coroutines.delay
import orders.data.OrderRepository
import java.util.Locale
import javax.inject.Inject

internal class SplitPaymentViewModel @Inject constructor(application: Application, private val paymentRepository: OrderRepository) :
    BaseViewModel(application) {

    /**
     * Holds the outcome of initSplitPayment: Success with the submitted order, or Error when the
     * response had no data.
     */
    private val splitPaymentMutable: MutableLiveData<UiState<OrderDto?>?> = MutableLiveData<UiState<OrderDto?>?>()
    val splitPaymentLiveData: LiveData<UiState<OrderDto?>?> = splitPaymentMutable

    private val valuPaymentMutable: ObservableData<UiState<InitiatePaymentResponse?>?> = ObservableData<UiState<InitiatePaymentResponse?>?>()
    val valuPaymentLiveData: LiveData<UiState<InitiatePaymentResponse?>?> = valuPaymentMutable

    private val errorMutable: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    private val statusCodeMutable: MutableLiveData<String?> = MutableLiveData<String?>()
    private val successMutable: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    private val pendingMutable: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    fun getErrorLiveData(): LiveData<Boolean?> {
        return errorMutable
    }

    fun getStatusCode(): LiveData<String?> {
        return statusCodeMutable
    }

    fun getSuccess(): LiveData<Boolean?> {
        return successMutable
    }

    fun getPending(): LiveData<Boolean?> {
        return pendingMutable
    }

    private val initSplitPaymentMutable: ObservableData<UiState<OrderDto?>?> = ObservableData()
    private val initSplitPaymentLiveData: LiveData<UiState<OrderDto?>?> = initSplitPaymentMutable

    private val configHolder: BrandConfig = BrandConfig()

    /**
     * Copied from the order's paymentGatewayRequest on each submit that returns data; it keeps its
     * previous value when a submit returns no data.
     */
    var splitPaymentEnabled: Boolean = false

    fun initSplitPayment(paymentRequest: PaymentRequest) {
        launchNetworkJob(
            { paymentRepository.submitOrder(paymentRequest) },
            { paymentResponseResource: Resource<OrderDto?> ->
                val data = paymentResponseResource.data
                if (data != null) {
                    // Set before notifying, so an observer that reacts to the Success state reads
                    // the updated flag.
                    splitPaymentEnabled = data.paymentGatewayRequest
                    notifyLiveDataValue(splitPaymentMutable, UiState.Success<OrderDto?>(data))
                } else {
                    notifyLiveDataValue(splitPaymentMutable, UiState.Error<OrderDto?>())
                }
            })
    }

    fun initValuPaymentV3(orderId: String, body: InitiatePaymentRequest) {
        // The brand name is lowercased with Locale.ROOT, so the value sent is the same whatever
        // the device language.
        launchNetworkJobWithException(
            { paymentRepository.updateOrder(orderId, configHolder.getBrandName().lowercase(Locale.ROOT), body) },
            { paymentResponseResource: Resource<InitiatePaymentResponse?> ->
                if (paymentResponseResource.data != null) {
                    notifyLiveDataValue(valuPaymentMutable, UiState.Success<InitiatePaymentResponse?>(paymentResponseResource.data))
                } else {
                    notifyLiveDataValue(valuPaymentMutable, UiState.Error<InitiatePaymentResponse?>())
                }
            })
    }

    fun checkStatus(orderId: String) {
        launchNetworkJob(
            {
                // Wait the configured check-status interval before fetching the status
                val sleepTime = CountryConfigHelper.getCheckStatusFrequency() * 1000L

                delay(sleepTime)

                paymentRepository.fetchOrder(orderId)
            },
            { checkStatusResponseResource: Resource<CheckStatusResponse?> ->
                val checkStatusResponse = checkStatusResponseResource.data
                // A PENDING status raises the pending flag and a SUCCESS status raises the success
                // flag. Any other status posts the response code, and missing data raises the
                // error flag. The match is exact and case-sensitive, so "pending" in lower case
                // goes to the status-code branch.
                if (checkStatusResponse != null) {
                    val transactionStatus = checkStatusResponseResource.data?.transactionStatus
                    if (transactionStatus == statusPending) {
                        notifyLiveDataValue(pendingMutable, true)
                    } else if (transactionStatus == statusSuccess) {
                        notifyLiveDataValue(successMutable, true)
                    } else {
                        notifyLiveDataValue(statusCodeMutable, checkStatusResponse.code)
                    }
                } else {
                    notifyLiveDataValue(errorMutable, true)
                }
            })
    }

    /**
     * Compared by exact string equality against the transactionStatus returned by fetchOrder.
     */
    private val statusPending: String = "PENDING"
    private val statusFailure: String = "FAILURE"
    private val statusSuccess: String = "SUCCESS"

    /**
     * State in the companion is shared by every instance in the process, so the cached GUID
     * outlives any single view model.
     */
    companion object {
        // Caches the last generated GUID for the current order number
        private var cachedGuid: String = ""

        private var cachedOrderNumber: String = ""

        /**
         * Returns the same GUID for repeated calls with one order number and makes a fresh one
         * whenever a different number is passed. Only the last number is remembered, so calls with
         * A, A, B, A give g1, g1, g2, g3.
         */
        fun resolveTransactionGuid(orderNumber: String): String {
            if (cachedOrderNumber != orderNumber) {
                cachedOrderNumber = orderNumber
                cachedGuid = StringUtils2.getRandomGUID()
            }
            return cachedGuid
        }
    }
}
