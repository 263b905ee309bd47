/*
 * Runs a payment flow's network calls and publishes each outcome as a ResultState on its own
 * LiveData. The four calls fetch a channel's payment options, start a payment, query a
 * transaction's status and fetch a store wallet. Each call posts Loading first and runs its
 * request inside launchNetworkJobWithException. It then maps the returned status onto Success or
 * Error. The companion keeps one GUID per last-seen transaction id, shared by every instance.
 */
package app.payment.viewmodel2

import android.app.Application
import androidx.lifecycle.LiveData
import app.country.CountryConfigHelper
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.ResultState
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import payment.data.PaymentRemoteSource
import app.payment.model.ArchitectureResponse as PaymentOptionsResponse
import model.PaymentRequest
import app.payment.model.TransactionStatusResponse as PaymentStatusResponse
import payment2.WalletPaymentBuilder
import payment.network.StoreWalletApi
import app.wallet.model.WalletDetail

class PaymentViewModel @Inject constructor(
    application: Application,
    private val paymentRepository: PaymentRemoteSource
) : BaseViewModel(application) {

    private val archVersionLiveData = SingleLiveEvent<ResultState<PaymentOptionsResponse>>()
    /**
     * Observers get only the read-only view; values are posted solely through archVersionLiveData
     * inside this class.
     */
    val archVersionResult: LiveData<ResultState<PaymentOptionsResponse>> = archVersionLiveData

    private val initPaymentLiveData =
        SingleLiveEvent<ResultState<InitPaymentResponseModel>>()
    val initPaymentResult: LiveData<ResultState<InitPaymentResponseModel>> = initPaymentLiveData

    private val checkStatusLiveData = SingleLiveEvent<ResultState<PaymentStatusResponse>>()
    val checkStatusResult: LiveData<ResultState<PaymentStatusResponse>> = checkStatusLiveData

    companion object {
        /**
         * Being in the companion, these two fields outlive any single view model and are shared
         * across instances.
         */
        private var lastTransactionId = ""
        private var randomGuid = ""

        // Returns the same GUID while the transaction id stays the same; a new one is generated when it changes.
        fun resolveGuid(transactionId: String): String {
            // Only the most recent id is remembered: "A" creates G1, "A" again returns G1, "B"
            // creates G2, then "A" creates a new G3 rather than G1.
            if (transactionId != lastTransactionId) {
                lastTransactionId = transactionId
                randomGuid = StringUtils2.getRandomGUID()
            }

            return randomGuid
        }
    }

    fun checkStatus(
        transactionId: String
    ) {
        // Loading is posted inside the job, before the wait, so observers see it for the whole
        // polling delay plus the request.
        launchNetworkJobWithException({
            notifyLiveDataValue(checkStatusLiveData, ResultState.Loading())
            // Wait the configured polling interval (in seconds) before querying the status
            delay(CountryConfigHelper.getCheckStatusFrequency() * 1000L)
            paymentRepository.fetchPaymentStatus(transactionId)
        }, { result ->
            when (result.status) {
                // A SUCCESS status without a body is still reported as an Error, with no error
                // response attached. Statuses other than SUCCESS and ERROR post nothing, so the
                // last value stays Loading.
                Status.SUCCESS -> if (result.data != null) {
                    notifyLiveDataValue(
                        checkStatusLiveData,
                        ResultState.Success(result.data)
                    )
                } else {
                    notifyLiveDataValue(checkStatusLiveData, ResultState.Error())
                }
                Status.ERROR -> notifyLiveDataValue(
                    checkStatusLiveData,
                    ResultState.Error(result.errorResponse)
                )
                else -> {
                }
            }
        })
    }

    /**
     * The result is posted to archVersionResult, using the same status mapping as checkStatus but
     * with no delay.
     */
    fun getArchVersion(channelCode: String) {
        launchNetworkJobWithException({
            notifyLiveDataValue(archVersionLiveData, ResultState.Loading())
            paymentRepository.fetchPaymentOptions(channelCode)
        }, { result ->
            when (result.status) {
                Status.SUCCESS -> if (result.data != null) {
                    notifyLiveDataValue(archVersionLiveData, ResultState.Success(result.data))
                } else {
                    notifyLiveDataValue(archVersionLiveData, ResultState.Error())
                }
                Status.ERROR -> notifyLiveDataValue(
                    archVersionLiveData,
                    ResultState.Error(result.errorResponse)
                )
                else -> {
                }
            }
        })
    }

    /**
     * The request is sent unchanged with the given channel code, and the outcome appears on
     * initPaymentResult.
     */
    fun initPayment(request: PaymentRequest, channelCode: String) {
        launchNetworkJobWithException({
            notifyLiveDataValue(initPaymentLiveData, ResultState.Loading())
            paymentRepository.initPayment(request, channelCode)
        }, { result ->
            when (result.status) {
                Status.SUCCESS -> if (result.data != null) {
                    notifyLiveDataValue(initPaymentLiveData, ResultState.Success(result.data))
                } else {
                    notifyLiveDataValue(initPaymentLiveData, ResultState.Error())
                }
                Status.ERROR -> notifyLiveDataValue(
                    initPaymentLiveData,
                    ResultState.Error(result.errorResponse)
                )
                else -> {
                }
            }
        })
    }

    fun initPaymentForOrder(
        orderId: String,
        uuid: String,
        transactionId: String,
        amount: String?,
        currency: String?,
        mobileNumber: String?
    ) {
        // The nullable amount, currency and mobile number reach the builder without any checks
        // here.
        val initPaymentRequest = WalletPaymentBuilder.buildWalletPayment(
            orderId, uuid, transactionId, amount, currency, mobileNumber
        )
        // A fixed channel code is used, so this path cannot start a payment on any other channel.
        initPayment(initPaymentRequest, "CARREFOUR")
    }

    /** The store wallet service the channel's payment token comes from (set by the screens' component). */
    lateinit var walletApi: StoreWalletApi

    private val tokenLiveData = SingleLiveEvent<ResultState<WalletDetail>>()

    fun getTokenLiveData(): LiveData<ResultState<WalletDetail>> = tokenLiveData

    /** Asks the channel's store wallet for a new payment token; the wallet (with its token) arrives in getTokenLiveData. */
    fun fetchToken(channelCode: String) {
        // If walletApi was never assigned, reading it inside the job throws
        // UninitializedPropertyAccessException.
        launchNetworkJobWithException({
            notifyLiveDataValue(tokenLiveData, ResultState.Loading())
            walletApi.getStoreWallet(channelCode, true)
        }, { result ->
            when (result.status) {
                // The same mapping as the other calls applies: an empty success becomes an Error,
                // and unknown statuses post nothing.
                Status.SUCCESS -> if (result.data != null) {
                    notifyLiveDataValue(tokenLiveData, ResultState.Success(result.data))
                } else {
                    notifyLiveDataValue(tokenLiveData, ResultState.Error())
                }
                Status.ERROR -> notifyLiveDataValue(tokenLiveData, ResultState.Error(result.errorResponse))
                else -> {
                }
            }
        })
    }
}
