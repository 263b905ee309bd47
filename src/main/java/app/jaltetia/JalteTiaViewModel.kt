/*
 * Fetches a member's points balance for a basket, submits a burn of those points and cancels it
 * again, and exposes the results to the UI as LiveData. Each request goes to one of two API
 * clients, picked from isMftgEnabled when the request is built, and runs through execute and
 * switchState, whose callbacks handle loading, response data and errors. The balance is held
 * twice: availablePoints keeps the raw string and availablePoints2 a truncated copy for display.
 * After a burn, the burned amount is kept in jalteTia and taken off the balance; resetBurnState
 * adds it back after a cancel. burnSelected gates setBurnVisibility, so the order in which these
 * calls change it matters.
 */
package app.jaltetia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket.BurnSharePointRequest
import app.basket.BurnResponse
import app.basket.CancelBurnPointRequest
import app.basket.SharePointsResponse
import app.country.CountryConfigHelper
import app.fendemex.api.LoyaltyPointsApi
import app.fendemex.api.FendeMexPointsApi
import session.AppSession
import app.store.ScngError
import com.jalladex.carrefour.instore.util.truncateDecimal
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Both clients offer the same three calls (getMember, jalteTia and cancelJalteTia), so each
 * request method only chooses between them.
 */
@Instrumented
class JalteTiaViewModel(application: Application, schedulerProvider: SchedulerProvider, private val api: FendeMexPointsApi, private val mftgApi: LoyaltyPointsApi) :
    RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Read each time a request is built, so setIsMftgUser must be called before fetchBurnQuote,
     * submitJalteTia or submitBurnShare for the choice to apply.
     */
    private var isMftgEnabled = false
    private var pointChange = 0.0
    private var responseReceived = false
    /**
     * Written only by resetBurnState, so refreshBurnTotal bases visibility on the balance restored
     * by the last cancel.
     */
    private var availablePointsString = ""

    private val errorLD = SingleLiveEvent<ScngError>()
    private val balanceLoading = MutableLiveData<Boolean>()
    private val burnLoading = SingleLiveEvent<Boolean>()
    private val burnSelected = MutableLiveData<Boolean>()
    private val disableBurnAllowed = MutableLiveData<Boolean>()
    private val burnDisabled = SingleLiveEvent<Boolean>()
    private val burnVisibility = MutableLiveData<Boolean>(false)
    private var isBurnPendingWithAmount = MutableLiveData<Boolean>()
    private val balanceReady = SingleLiveEvent<Boolean>()
    private val burnBar = MutableLiveData<Boolean>()
    /**
     * Raw balance string, starting at "0.0"; it is lowered after a burn and raised again when a
     * burn is cancelled.
     */
    private val availablePoints = SingleLiveEvent<String>().also { it.setValue("0.0") }
    private val amt = MutableLiveData<String>()
    /**
     * Amount burned, stored as a parsed Double string (for example "30" becomes "30.0");
     * resetBurnState adds it back to the balance.
     */
    private val jalteTia = MutableLiveData<String>()
    private val amt2 = SingleLiveEvent<String>()
    /**
     * Latest grand total from a burn or cancel response, or the value given to setAmountEdited.
     */
    private var amt2String = ""
    /**
     * Computed on first getCurrency call and then fixed; with no AppSession instance it falls back
     * to "AED".
     */
    private val currency = lazy { if (AppSession.getInstance() != null) CountryConfigHelper.getCurrencyCode2() else "AED" }

    private val availablePoints2 =
        MutableLiveData<String>().also { it.setValue("0.0") }

    fun getAvailablePoints() = availablePoints

    fun getErrorEvent(): LiveData<ScngError> = errorLD
    fun getBurnVisibility(): LiveData<Boolean> = burnVisibility
    fun getBurnDisabledLiveData(): LiveData<Boolean> = burnDisabled
    fun getBurnLoading(): LiveData<Boolean> = burnLoading
    fun getBalanceLoading(): LiveData<Boolean> = balanceLoading
    fun getBurnSelected(): LiveData<Boolean> = burnSelected
    fun getAmtLiveData2(): LiveData<String> = amt2
    fun getBalanceReady(): LiveData<Boolean> = balanceReady

    fun getAvailablePoints2LiveData(): MutableLiveData<String> = availablePoints2
    fun getJalteTiaLiveData(): LiveData<String> = jalteTia
    fun getCurrency(): String = currency.value

    /**
     * Fetches the user's points balance for the given basket.
     */
    fun fetchBurnQuote(basketId: String, shareId: String, storeKey: String) {
        // The client is chosen here, once per request, so changing the flag later does not
        // redirect a request already made.
        execute(true, if (isMftgEnabled) {
            mftgApi.getMember(basketId, shareId, storeKey)
        } else {
            api.getMember(basketId, shareId, storeKey)
        }) { dataWrapper ->
            switchState(
                dataWrapper,
                { balanceLoading.setValue(true) },
                {
                    balanceLoading.setValue(false)
                    // Without balance data the balance drops to "0.0" and the burn option is
                    // hidden, unless a burn is already selected.
                    if (it.data != null && it.data!!.data != null) {
                        updateBalance(it.data!!.data)
                    } else {
                        availablePoints.setValue("0.0")
                        availablePoints2.setValue("0.0".truncateDecimal())
                        setBurnVisibility(false)
                    }
                    responseReceived = true
                },
                {
                    balanceLoading.setValue(false)
                    responseReceived = true
                }
            )
        }
    }

    private fun updateBalance(balanceResponse: SharePointsResponse) {
        val balance = balanceResponse.balance
        // A null balance leaves the display copy null, while parseAmount below treats it as 0.0.
        availablePoints2.setValue(if (balance != null) balance.truncateDecimal() else null)
        availablePoints.setValue(balanceResponse.balance)
        // For example "12.5" shows the burn option, while "0", null or an unparsable string hides
        // it.
        setBurnVisibility(parseAmount(balanceResponse.balance) > 0.0)
        disableBurnAllowed.setValue(false)
        balanceReady.setValue(true)
    }

    /**
     * Returns 0.0 for null, empty or non-numeric input because the parse exception is swallowed:
     * "12.5" gives 12.5, "abc" gives 0.0.
     */
    fun parseAmount(amount: String?): Double {
        var actualAmount = 0.0
        try {
            if (amount != null && amount.isNotEmpty()) {
                actualAmount = amount.toDouble()
            }
        } catch (exception: Exception) {
        }
        return actualAmount
    }

    /**
     * Updates the burn visibility, but only while no burn is selected.
     */
    fun setBurnVisibility(canAddPointChangetoBalance: Boolean) {
        // While a burn is selected the visibility stays as it is, so callers must clear
        // burnSelected first to change it.
        if (!isSelected) {
            burnVisibility.setValue(canAddPointChangetoBalance)
        }
    }

    fun updateBurnBar(showJalteTiaBar: Boolean) {
        burnBar.setValue(showJalteTiaBar)
    }

    private fun parseBurnResponse(wrapper: DataWrapper<BaseResponse<BurnResponse>>): BurnResponse {
        // Serialises the response payload with Gson and reads it back as BurnResponse, converting
        // whatever type the wrapper holds into that class.
        return GsonInstrumentation.fromJson(
            Gson(), GsonInstrumentation.toJson(
                Gson(),
                wrapper.data.data
            ), BurnResponse::class.java
        ) as BurnResponse
    }

    fun getPointChange(): Double {
        return pointChange
    }

    val isSelected: Boolean
        get() {
            // A null or false burnSelected both count as not selected.
            if (burnSelected.value != null && burnSelected.value == true) return true
            return false
        }

    fun isAvailablePointsEmpty(): Boolean {
        return parseAmount(availablePoints.value).equals(0.0)
    }

    fun setSharePointRequestAs(pointChange: Double) {
        this.pointChange = pointChange
    }

    fun isMftgUser(): Boolean {
        return isMftgEnabled
    }

    fun setIsMftgUser(isMftgUser: Boolean) {
        this.isMftgEnabled = isMftgUser
    }

    fun setAmountEdited(amount: String?) {
        // A null amount becomes the string "null", because Kotlin's toString on a null reference
        // returns that text.
        amt2String = amount.toString()
    }

    fun refreshBurnTotal() {
        // Copies the raw balance into the display field without truncating it.
        availablePoints2.setValue(availablePoints.value)
        setBurnVisibility(parseAmount(availablePointsString) > 0.0)
        balanceReady.setValue(true)
    }

    fun setBurnResult(burned: Boolean, total: String, jalteTia: String) {
        balanceLoading.setValue(false)
        if (burned) {
            burnSelected.setValue(true)
            isBurnPendingWithAmount.setValue(true)
            // The burned amount goes through parseAmount, so a missing or unparsable value is
            // stored as "0.0".
            this.jalteTia.setValue(parseAmount(jalteTia).toString())
            amt2.setValue(total)
            updateBurnBar(true)
            // A grand total of zero or less, such as "0", disables further burning; an unparsable
            // total counts as 0.0 and also disables it.
            burnDisabled.setValue(parseAmount(total) <= 0.0)
        } else {
            burnSelected.setValue(false)
            isBurnPendingWithAmount.setValue(false)
            burnDisabled.setValue(false)
            updateBurnBar(false)
        }
    }

    fun setBurnSelected(selected: Boolean) {
        // postValue updates asynchronously, so isSelected and setBurnVisibility still see the old
        // value until the main thread applies it.
        this.burnSelected.postValue(selected)
    }

    fun submitJalteTia(burnSharePointRequest: BurnSharePointRequest) {
        execute(true, if (isMftgEnabled) {
            mftgApi.jalteTia(burnSharePointRequest)
        } else {
            api.jalteTia(burnSharePointRequest)
        }) { dataWrapper ->
            switchState(
                dataWrapper,
                { burnLoading.setValue(true) },
                {
                    burnLoading.setValue(false)
                    if (it.data != null && it.data!!.data != null) {
                        // setBurnResult runs before the balance update below, so burnSelected is
                        // already true when the balance changes.
                        val burnResponse = parseBurnResponse(it)
                        amt2String = burnResponse.grandTotal.toString()
                        setBurnResult(
                            true,
                            amt2String,
                            burnResponse.amountBurned.toString()
                        )
                        setBurnVisibility(true)
                        // For example a balance of "100.0" and amountBurned "30" give 70.0, stored
                        // as "70.0" raw and truncated for display.
                        val BalanceAmountCalculated =
                            parseAmount(availablePoints.value) - parseAmount(burnResponse.amountBurned)
                        availablePoints.setValue(BalanceAmountCalculated.toString())
                        availablePoints2.setValue(
                            BalanceAmountCalculated.toString().truncateDecimal()
                        )
                    } else {
                        // A response with no payload is reported as an error with the message from
                        // errorEntity, or an empty message if there is none.
                        errorLD.setValue(ScngError(it.errorEntity.message.orEmpty(), null))
                    }
                },
                {
                    burnLoading.setValue(false)
                    errorLD.setValue(ScngError(it.errorEntity.message.orEmpty(), it.errorEntity))
                })
        }
    }

    fun submitBurnShare(burnSharePointRequest: CancelBurnPointRequest, visible: Boolean) {
        execute(true, if (isMftgEnabled) {
            mftgApi.cancelJalteTia(burnSharePointRequest)
        } else {
            api.cancelJalteTia(burnSharePointRequest)
        }) { dataWrapper ->
            switchState(
                dataWrapper,
                { if (visible) burnLoading.setValue(true) },
                {
                    // When visible is false the cancel request is still sent, but no state is
                    // changed on success or error, not even the burn reset.
                    if (visible) {
                        burnLoading.setValue(false)
                        if (it.data != null && it.data!!.data != null) {
                            resetBurnState()
                            val burnResponse = parseBurnResponse(it)
                            amt2String = burnResponse.grandTotal.toString()
                            amt2.setValue(
                                amt2String
                            )
                        } else {
                            errorLD.setValue(ScngError(it.errorEntity.message.orEmpty(), null))
                        }
                    }
                },
                {
                    if (visible) {
                        burnLoading.setValue(false)
                        errorLD.setValue(ScngError(it.errorEntity.message.orEmpty(), it.errorEntity))
                    }
                })
        }
    }

    /**
     * Denotes that that burn is NOT pending.
     * Also refreshes the UI to give back user availablePoints.
     */
    fun resetBurnState() {
        burnSelected.setValue(false)
        isBurnPendingWithAmount.setValue(false)
        // Adds the burned amount back: a balance of "70.0" plus jalteTia "30.0" gives 100.0, which
        // is then passed through truncateDecimal.
        availablePointsString = (parseAmount(availablePoints.value) + parseAmount(
                jalteTia.value
            )).toString().truncateDecimal()
        availablePoints.setValue(availablePointsString)
        // Resetting jalteTia must come after the sum above; in the other order the burned amount
        // would be lost instead of returned to the balance.
        availablePoints2.setValue(availablePointsString)
        jalteTia.setValue("0.0")
        burnDisabled.setValue(false)
    }

    /** True while the SHARE points programme is on: the member's points can be fetched and burned. */
    fun isSharePointActive(): Boolean = com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp.isShareSupported()
}
