/*
 * Drives the wallet screens: each fetch method calls one repository method through
 * launchNetworkJobWithException, whose request block may first publish a loading state and whose
 * handler block turns the returned resource into a value on a SingleLiveEvent field or on
 * autoRefundStream. The status event is shared by fetchWalletsSummary and fetchOnBoardingData, so
 * an observer cannot tell which request a given status belongs to. QR generation runs
 * synchronously and reports through qrCodeState. Paged transactions come straight from the
 * repository and are cached in viewModelScope.
 */
package lorletix.viewmodel

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.country.CountryConfigHelper
import app.payment.validation.ApiVersion
import app.wallet.model.WalletDetail
import app.wallet.model.WalletQRBottomSheetData
import app.wallet.model.WalletQRData
import app.wallet.model2.OnboardingResponse
import app.wallet.model2.PaymentMethodList
import app.wallet.model2.TransactionData
import app.wallet.model2.TransactionItem
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.Resource
import com.cysanex.base.model.data.Status
import com.cysanex.base.utils.BarcodeGenerator
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import lorletix.repository.LorleTixRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Instrumented
class LorleTixViewModel(
    application: Application,
    private val lorleTixDataManager: LorleTixRepository
) : BaseViewModel(application) {

    /**
     * Nothing here writes to walletDetail; it is handed to the repository in getPagingData.
     */
    val walletDetail = SingleLiveEvent<TransactionData>()
    val walletSummary = SingleLiveEvent<PaymentMethodList>()
    /**
     * A MutableSharedFlow built with default arguments has no replay, so an emission made while
     * nobody collects autoRefundStream is dropped.
     */
    private val _autoRefundStream = MutableSharedFlow<DataWrapper<Boolean>>()
    val autoRefundStream: SharedFlow<DataWrapper<Boolean>> = _autoRefundStream
    val onBoardingData = SingleLiveEvent<OnboardingResponse>()
    val status = SingleLiveEvent<Status>()
    val autoRefundSwitch = SingleLiveEvent<Boolean>()
    /**
     * Each private mutable event is exposed only as a read-only LiveData, so observers cannot push
     * values back.
     */
    private val createWalletState = SingleLiveEvent<UiState<Boolean>>()
    val createWalletStateLive: LiveData<UiState<Boolean>> = createWalletState
    private val walletExistsState = SingleLiveEvent<UiState<Boolean>>()
    val walletExistsStateLive: LiveData<UiState<Boolean>> = walletExistsState
    private val qrCodeState = SingleLiveEvent<Pair<Boolean, WalletQRBottomSheetData?>>()
    val qrCodeStateLive: LiveData<Pair<Boolean, WalletQRBottomSheetData?>> = qrCodeState
    private val walletDetailState = SingleLiveEvent<WalletDetail>()
    val walletDetailStateLive: LiveData<WalletDetail> = walletDetailState

    fun fetchWalletsDetail() {
        launchNetworkJobWithException(
            { lorleTixDataManager.fetchSummary() },
            { resource ->
                notifyLiveDataValue(walletDetailState, resource.data)
            }
        )
    }

    fun fetchWalletsSummary(phoneNumberList: List<String>) {
        launchNetworkJobWithException(
            {
                // The loading state is published inside the request block, before the repository
                // call starts.
                notifyLiveDataValue(status, Status.LOADING)
                lorleTixDataManager.fetchBeneficiaries(phoneNumberList)
            },
            { resource ->
                resource.data?.let {
                    notifyLiveDataValue(walletSummary, it)
                }
                // Status is published after the payload, so an observer reacting to the final
                // status can already read walletSummary.
                notifyLiveDataValue(status, resource.status)
            }
        )
    }

    fun isLorleTixEnabled(paymentArchitecture: ApiVersion): Boolean {
        // The when is the returned expression and must stay exhaustive, so a new ApiVersion
        // constant needs its own branch here.
        return when (paymentArchitecture) {
            ApiVersion.V2, ApiVersion.V3 -> {
                CountryConfigHelper.isCarrefourPayWalletSupported()
            }
            ApiVersion.V1 -> false
        }
    }

    fun generateQrCode(token: String?, loyaltyID: String?, name: String?, mobileNo: String?) {
        // A missing loyaltyID does not block the QR; it becomes an empty string below, whereas
        // name, token or mobileNo being null or empty gives Pair(false, null).
        if ((name.isNullOrEmpty() || token.isNullOrEmpty() || mobileNo.isNullOrEmpty())) {
            qrCodeState.value = Pair(false, null)
        } else {
            val generatedQR = generateQrBitmap(token, loyaltyID.orEmpty())
            if (generatedQR == null) {
                qrCodeState.value = Pair(false, null)
            } else {
                val qrBottomSheetData = WalletQRBottomSheetData(name, mobileNo, generatedQR)
                qrCodeState.value = Pair(true, qrBottomSheetData)
            }
        }
    }

    fun toggleAutoRefund(autoRefundSwitchState: Boolean) {
        launchNetworkJobWithException(
            {
                // DataState(0) is emitted before the request, DataState(1) with the switch value
                // on success, and DataState(2) otherwise.
                _autoRefundStream.emit(DataWrapper(DataState(0)))
                lorleTixDataManager.fetchWalletStatus(autoRefundSwitchState)
            },
            { resource ->
                viewModelScope.launch {
                    // This comparison is case-sensitive: a status of "success" emits DataState(2)
                    // here but counts as success in createWallet.
                    if (resource.data?.status == "Success") {
                        _autoRefundStream.emit(DataWrapper(DataState(1), autoRefundSwitchState))
                    } else {
                        _autoRefundStream.emit(DataWrapper(DataState(2)))
                    }
                }
            }
        )
    }

    fun setAutoRefundSwitch(value: Boolean) {
        // postValue may be called from any thread; if several posts arrive before the main thread
        // runs, only the last value is delivered.
        autoRefundSwitch.postValue(value)
    }

    fun checkWalletExists() {
        launchNetworkJobWithException(
            {
                notifyLiveDataValue(walletExistsState, UiState.Loading())
                // A fixed one-element list replaces phone numbers, reusing the same repository
                // call as fetchWalletsSummary.
                val phoneNo = listOf("mafPayWalletDetails")
                lorleTixDataManager.fetchBeneficiaries(phoneNo)
            },
            { resource ->
                resource.data?.let {
                    notifyLiveDataValue(walletExistsState, UiState.Success(it.doesWalletExist))
                } ?: run {
                    // A missing payload becomes an Error state rather than Success(false).
                    notifyLiveDataValue(walletExistsState, UiState.Error())
                }
            }
        )
    }

    fun createWallet() {
        launchNetworkJobWithException(
            {
                notifyLiveDataValue(createWalletState, UiState.Loading())
                lorleTixDataManager.fetchAccountDetails()
            },
            { resource ->
                resource.data?.let {
                    notifyLiveDataValue(
                        createWalletState, UiState.Success(
                            "Success".equals(it.status, true)
                        )
                    )
                }
                    ?: run {
                        notifyLiveDataValue(createWalletState, UiState.Error())
                    }
            }
        )
    }

    fun fetchOnBoardingData() {
        launchNetworkJobWithException(
            {
                // This writes the same status event as fetchWalletsSummary.
                notifyLiveDataValue(status, Status.LOADING)
                lorleTixDataManager.fetchOffers()
            },
            { resource ->
                resource.data?.let {
                    notifyLiveDataValue(onBoardingData, it)
                }
                notifyLiveDataValue(status, resource.status)
            }
        )
    }

    fun generateQrBitmap(token: String, loyaltyID: String): Bitmap? {
        // The QR is encoded at a fixed 1000 by 1000 size from the Gson JSON of WalletQRData(token,
        // loyaltyID); a null result is handled by generateQrCode.
        val qrGenerator = BarcodeGenerator()
        qrGenerator.setSize(1000, 1000)
        val tokenObject = WalletQRData(token, loyaltyID)
        return qrGenerator.getQrCode(GsonInstrumentation.toJson(Gson(),tokenObject).toString())
    }

    fun getPagingData(cards: String): Flow<PagingData<TransactionItem>> {
        // Each call builds a new paged flow; cachedIn keeps its loaded pages for as long as
        // viewModelScope lives, so collecting that same flow again does not reload from the start.
        return lorleTixDataManager.getTransactionsPaged(cards, walletDetail).cachedIn(viewModelScope)
    }

}
