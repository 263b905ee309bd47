/*
 * Runs two mobile-wallet payment flows and reports each outcome by publishing
 * paymentSucceeded(true or false) on PaymentWalletController.paymentWalletPublishSubject. The
 * Easypaisa flow is a single request sent through the base class's execute and switchState, with
 * loadingState as its busy flag. The M-Pesa flow is a two-step chain, initiate and then transact,
 * subscribed on the IO scheduler and observed on the main thread. It is held in this class's own
 * CompositeDisposable, uses transactionInProgress as its busy flag, and is disposed in onCleared.
 * Both flows treat only meta code "000" as success.
 */
package app.payment.wallet

import android.app.Application
import app.config.env.FlutterConstants
import com.cysanex.base.helper.core.PaymentWalletController
import com.cysanex.base.helper.core.PaymentWalletViewState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.payment.data.model.easypaisa.EasypaisaIntiateTransactionResponse
import com.teldatec.features.payment.data.model.easypaisa.MpesaInitiateTransactionData
import com.teldatec.features.payment.data.model.easypaisa.MpesaIntiateTransactionResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mpesa.MpesaRequestData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import payment.network.MobilePaymentApi

class WalletPaymentViewModel(
    application: Application,
    private val schedulers: SchedulerProvider,
    private val paymentWalletService: MobilePaymentApi,
    private var phoneNumberRepo: PhoneNumberRepo
) : RemoteDataViewModel(application,schedulers) {

    companion object

    /**
     * Only the Easypaisa flow sets this: true when startPayment is called, and false in onSuccess
     * or onError.
     */
    var loadingState = SingleLiveEvent<Boolean>()
        private set
    /**
     * Only the M-Pesa flow sets this: true when initiating, and false on every success or failure
     * path.
     */
    var transactionInProgress = SingleLiveEvent<Boolean>()
        private set
    private var payingState = SingleLiveEvent<Boolean>()
    private var flagState = SingleLiveEvent<Boolean>()
    var transactionData = SingleLiveEvent<MpesaInitiateTransactionData>()
        private set
    private var disposables = CompositeDisposable()

    /**
     * Clears only the M-Pesa flag; loadingState is left unchanged.
     */
    private fun emitPaymentFailed() {
        transactionInProgress.value = false
        PaymentWalletController.paymentWalletPublishSubject
            .onNext(PaymentWalletViewState.paymentSucceeded(false))
    }

    private fun startWalletTransaction(
        response: MpesaIntiateTransactionResponse,
        map: HashMap<String, String>,
        storeId: String,
        language: String
    ) {
        transactionData.value = response.data
        // For example, storeId "S1" and language "en" give baseUrl +
        // "payments/S1/en/wallet/transact".
        val complete =
            FlutterConstants.baseUrl + "payments/" + storeId + "/" + language + "/wallet/transact"
        // The second request needs the responseCode from the initiate step. Without one, nothing
        // is posted and a failed result is published. A missing "paymentWallet" entry is sent as an
        // empty string.
        response.data?.responseCode?.let { responseCode ->
            disposables.add(
                paymentWalletService.postMpesaTransaction(
                    complete,
                    MpesaRequestData(
                        paymentWallet = map["paymentWallet"] ?: "",
                        sid = responseCode
                    ), true
                )
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.mainThread())
                    .subscribe({ appViewState ->
                        if (appViewState.meta?.code == "000") {
                            // Only a "000" code from the transact step counts as a completed
                            // payment. Any other or null code goes through emitPaymentFailed.
                            transactionInProgress.value = false
                            PaymentWalletController.paymentWalletPublishSubject
                                .onNext(PaymentWalletViewState.paymentSucceeded(true))
                        } else {
                            emitPaymentFailed()
                        }
                    }, {
                        emitPaymentFailed()
                    })
            )
        } ?: emitPaymentFailed()
    }

    /**
     * Hands the wrapper to the base class's switchState along with the loading, success and error
     * handlers below.
     */
    private fun handleResponse(response: DataWrapper<EasypaisaIntiateTransactionResponse>) {
        switchState(
            response,
            ::onLoading,
            ::onSuccess,
            ::onError
        )
    }

    /**
     * Left empty because startPayment has already set loadingState to true.
     */
    private fun onLoading(loading: DataWrapper<EasypaisaIntiateTransactionResponse>) {

    }

    /**
     * A response that arrives is not enough for success: only meta code "000" publishes true, and
     * any other code, including null, publishes false.
     */
    private fun onSuccess(success: DataWrapper<EasypaisaIntiateTransactionResponse>) {
        loadingState.value = false
        when (success.data?.meta?.code) {
            "000" -> {
                PaymentWalletController.paymentWalletPublishSubject
                    .onNext(
                        PaymentWalletViewState.paymentSucceeded(true)
                    )
            }
            else -> {
                PaymentWalletController.paymentWalletPublishSubject
                    .onNext(
                        PaymentWalletViewState.paymentSucceeded(false)
                    )
            }
        }

    }

    private fun onError(error: DataWrapper<EasypaisaIntiateTransactionResponse>) {
        loadingState.value = false
        PaymentWalletController.paymentWalletPublishSubject
            .onNext(
                PaymentWalletViewState.paymentSucceeded(false)
            )
    }

    /**
     * Every value is a string. For example, a map {a=b} becomes {"a":"b"}, and an empty map
     * becomes "{}". Both are sent as application/json.
     */
    fun buildRequestBody(fieldsMap: HashMap<String, String>): RequestBody {
        val json = JSONObject(fieldsMap as Map<*, *>).toString()
        return json.toRequestBody("application/json".toMediaTypeOrNull())
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops any M-Pesa request still in flight, so its callbacks no longer write
        // LiveData or publish after the view model is cleared.
        disposables.dispose()
    }

    fun startPayment(url: String, fieldsMap: HashMap<String, String>) {
        loadingState.value = true
        execute(
            true,
            paymentWalletService.initiateEasypaisaTransaction(
                url,
                buildRequestBody(fieldsMap)
            ),
            ::handleResponse
        )
    }

    /**
     * Step one of M-Pesa. On code "000" it stores the returned data and chains into the transact
     * step. The same fieldsMap is reused there as the source of paymentWallet. Non-"000" codes and
     * stream errors both publish a failure.
     */
    fun initiateMpesaTransaction(
        url: String,
        fieldsMap: HashMap<String, String>,
        storeId: String,
        language: String
    ) {
        transactionInProgress.value = true
        disposables.add(
            paymentWalletService.initiateMpesaTransaction(
                url,
                buildRequestBody(fieldsMap), true
            )
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe({ appViewState ->
                    if (appViewState.meta?.code == "000") {
                        transactionData.value = appViewState.data
                        startWalletTransaction(appViewState, fieldsMap, storeId, language)
                    } else {
                        emitPaymentFailed()
                    }
                }, {
                    emitPaymentFailed()
                })
        )
    }
}
