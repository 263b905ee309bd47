/*
 * Runs the checkout payment step against PaymentModeApi. fetchPaymentModes posts the server's mode
 * list, or a country default when that fails, to paymentModesState with the Apple Pay flag, and
 * sets voucher and loyalty availability from secondary modes. changePaymentMode stores
 * actualPaymentMode, asks shouldSubmitPaymentMode whether to call setPaymentMode, and routes the
 * resulting cart into cartDataLiveData and paymentModeEvent; choices not submitted go to
 * invalidPaymentModeEvent. redeemBalance reports only through cartState. Throughout, DataState 0
 * marks loading, 1 success and 2 failure.
 */
package app.checkout.cart

import analytics.AnalyticsTracker
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import app.wallet.model2.RedeemBalanceData
import com.jalladex.carrefouruae.api.model.paymentMode.PaymentModeResponse
import com.jalladex.carrefouruae.api.model.paymentMode.SetPaymentModeBody
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.checkout.cart.CartData
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.Resource
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import network.NetworkUtils
import payment.PaymentModeApi
import session.AppSession

class PaymentModeViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private var api: PaymentModeApi
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Carries the primary mode list paired with disableApplePay; state 2 with null data means
     * neither the server nor the country config gave any mode.
     */
    private val paymentModesState: SingleLiveEvent<DataWrapper<Pair<ArrayList<String>, Boolean>>> =
        SingleLiveEvent()

    /**
     * Set only when a response has a non-empty secondary list; otherwise they keep their last
     * value.
     */
    private val voucherAvailable: MutableState<Boolean> = mutableStateOf(false)
    private val loyaltyAvailable: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Holds the result of setPaymentMode calls, while cartState is fed only by redeemBalance.
     */
    private val cartDataLiveData: MutableLiveData<DataWrapper<CartData>> = MutableLiveData()
    private val cartState: SingleLiveEvent<DataWrapper<CartData>> = SingleLiveEvent()
    /**
     * paymentModeEvent gets the mode to show as selected; invalidPaymentModeEvent gets a mode that
     * changePaymentMode chose not to submit.
     */
    private var paymentModeEvent: SingleLiveEvent<String> = SingleLiveEvent()
    private var invalidPaymentModeEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * The mode the user picked last, written first thing in changePaymentMode;
     * postPaymentModeSelection reads it, and lateinit access before that write would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var actualPaymentMode: String

    /**
     * Replaced on every successful fetch or fallback rather than merged.
     */
    private var paymentModes = ArrayList<String>()
    private var secondaryPaymentModes = ArrayList<String>()

    /**
     * The error wrapper is not inspected; any fetch failure is answered with the country default
     * list instead.
     */
    private fun onPaymentModesFailure(
        disableApplePay: Boolean,
        error: DataWrapper<PaymentModeResponse>
    ) {
        postStoredPaymentModes(disableApplePay)
    }


    /**
     * The API only receives "creditcard" (see toApiPaymentMode), so when a cart comes back as
     * creditcard the user's real choice is restored from actualPaymentMode. Matching ignores case:
     * picked "savedcreditcard", cart says "CreditCard", event is "savedcreditcard".
     */
    private fun postPaymentModeSelection(paymentMode: String) {

        // SavedCreditCard/CreditCard
        if (paymentMode.equals("creditcard", true)) {
            if (actualPaymentMode.equals("savedcreditcard", true)) {
                paymentModeEvent.value = "savedcreditcard"
            } else
                paymentModeEvent.value = paymentMode
        } else
            paymentModeEvent.value = paymentMode
    }

    private fun onCartUpdateResponse(response: DataWrapper<CartData>) {
        // Hands the wrapper to switchState with the loading, success and error handlers below.
        switchState(response, this::onCartUpdateLoading, this::onCartUpdateSuccess, this::onCartUpdateError)
    }

    private fun onCartUpdateLoading(loading: DataWrapper<CartData>) {
        cartDataLiveData.value = DataWrapper(DataState(0), null)
    }

    /**
     * With data, posts the selection when the cart has a mode and always tracks an analytics event
     * with that mode or an empty string, the selected country's storeId or "", and the checkout
     * path; the cart is published with state 1 after both.
     */
    private fun onCartUpdateSuccess(success: DataWrapper<CartData>) {
        if (success.data != null) {
            success.data?.let {
                if (it.paymentMode != null) {
                    postPaymentModeSelection(it.paymentMode!!)
                    AnalyticsTracker.getInstance(CarrefourApplication.get())
                        .trackEvent(
                            AnalyticsEvents.paymentMode(
                                it.paymentMode!!,
                                CountryConfigHelper.getSelectedCountry(CarrefourApplication.get())?.storeId
                                    ?: "",
                                "/checkout/payment"
                            )
                        )
                } else {

                    AnalyticsTracker.getInstance(CarrefourApplication.get())
                        .trackEvent(
                            AnalyticsEvents.paymentMode(
                                "",
                                CountryConfigHelper.getSelectedCountry(CarrefourApplication.get())?.storeId
                                    ?: "",
                                "/checkout/payment"
                            )
                        )
                }
            }
            cartDataLiveData.value =
                DataWrapper(DataState(1), success.data)
        } else {
            // A success without a body is reported exactly like an error.
            cartDataLiveData.value = DataWrapper(DataState(2), null)
        }
    }

    private fun onCartUpdateError(error: DataWrapper<CartData>) {
        cartDataLiveData.value = DataWrapper(DataState(2), null)
    }

    /**
     * Returns whether to call the API. Telecom deep links and carts with no current mode always
     * submit. The four saved/new credit card pairings post the selection locally and submit only
     * when disableApplePay is true; every other pairing submits. Unlike postPaymentModeSelection,
     * these comparisons are case-sensitive.
     */
    private fun shouldSubmitPaymentMode(
        selectedPaymentMode: String,
        currentPaymentMode: String?,
        disableApplePay: Boolean,
        isTelecomDeepLink: Boolean,
    ): Boolean {

        if (isTelecomDeepLink) return true
        if (currentPaymentMode == null) return true

        // SavedCreditCard/CreditCard
        if (selectedPaymentMode == "savedcreditcard" && currentPaymentMode == "creditcard") {
            postPaymentModeSelection(selectedPaymentMode)
            return disableApplePay
        } else if (selectedPaymentMode == "creditcard" && currentPaymentMode == "savedcreditcard") {
            postPaymentModeSelection(selectedPaymentMode)
            return disableApplePay
        } else if (selectedPaymentMode == currentPaymentMode &&
            selectedPaymentMode == "savedcreditcard"
        ) {
            postPaymentModeSelection(selectedPaymentMode)
            return disableApplePay
        } else if (selectedPaymentMode == currentPaymentMode &&
            selectedPaymentMode == "creditcard"
        ) {
            postPaymentModeSelection(selectedPaymentMode)
            return disableApplePay
        }

        // For example moving between two non-card modes, or reselecting the same non-card mode.
        return true
    }

    /**
     * Exact, case-sensitive match; every other value, including "SavedCreditCard", is sent
     * unchanged.
     */
    private fun toApiPaymentMode(selectedPaymentMode: String): String {
        return if (selectedPaymentMode == "savedcreditcard") {
            "creditcard"
        } else {
            selectedPaymentMode
        }
    }

    private fun onPaymentModesResponse(
        disableApplePay: Boolean,
        response: DataWrapper<PaymentModeResponse>
    ) {
        // disableApplePay is captured in the lambdas so both success and fallback can pair it with
        // the list they post.
        switchState(
            response,
            this::onPaymentModesLoading,
            { resp -> onPaymentModesSuccess(disableApplePay, resp) },
            { resp -> onPaymentModesFailure(disableApplePay, resp) }
        )
    }

    private fun onPaymentModesLoading(error: DataWrapper<PaymentModeResponse>) {
        // Posts loading with no list.
        paymentModesState.setValue(DataWrapper(DataState(0), null))
    }

    /**
     * A non-empty primary list is stored and posted at once. The fallback flag is set when data or
     * the list is missing or the list is empty, and also when the secondary list is null, so in
     * that case paymentModesState receives a second value, the country default, after the server's
     * list.
     */
    private fun onPaymentModesSuccess(
        disableApplePay: Boolean,
        success: DataWrapper<PaymentModeResponse>
    ) {
        var needsDefaultPaymentModeList = false
        success.data?.let { resp ->
            resp.paymentModes?.let { modes ->
                if (modes.isNotEmpty()) {
                    paymentModes = modes
                    paymentModesState.setValue(
                        DataWrapper(
                            DataState(1),
                            Pair(modes, disableApplePay)
                        )
                    )
                    resp.secondary?.let { secondaryModes ->
                        if (secondaryModes.isNotEmpty()) {
                            secondaryPaymentModes = secondaryModes
                            // Example: secondary ["cashback"] gives voucher false and loyalty
                            // true; an empty secondary list leaves both flags untouched.
                            voucherAvailable.value =
                                secondaryModes.firstOrNull { item -> item == "voucher" } != null
                            loyaltyAvailable.value =
                                secondaryModes.firstOrNull { item -> item == "loyalty" || item == "cashback" } != null
                        }
                    } ?: kotlin.run { needsDefaultPaymentModeList = true }
                } else {
                    needsDefaultPaymentModeList = true
                }
            } ?: kotlin.run {
                needsDefaultPaymentModeList = true
            }
        } ?: kotlin.run {
            needsDefaultPaymentModeList = true
        }

        if (needsDefaultPaymentModeList) {
            postStoredPaymentModes(disableApplePay)
        }
    }

    /**
     * Replaces both lists with a one-entry list holding the country default mode; when the config
     * has none, posts state 2 with null data.
     */
    private fun postStoredPaymentModes(disableApplePay: Boolean) {
        CountryConfigHelper.getDefaultPaymentMode()?.let { defaultPaymentMode ->
            paymentModes = ArrayList()
            secondaryPaymentModes = ArrayList()

            paymentModes.add(defaultPaymentMode)

            if (paymentModes.isNotEmpty()) {
                paymentModesState.setValue(
                    DataWrapper(
                        DataState(1),
                        Pair(paymentModes, disableApplePay)
                    )
                )
            }
        } ?: kotlin.run {
            paymentModesState.setValue(
                DataWrapper(
                    DataState(2),
                    null
                )
            )
        }
    }

    /**
     * These getters return the mutable holders themselves, so observers can also write to them.
     */
    fun getCartState(): SingleLiveEvent<DataWrapper<CartData>> {
        return cartState
    }

    fun getCartDataLiveData(): MutableLiveData<DataWrapper<CartData>> {
        return cartDataLiveData
    }

    fun getInvalidPaymentModeEvent(): SingleLiveEvent<String> {
        return invalidPaymentModeEvent
    }

    fun getPaymentModeEvent(): SingleLiveEvent<String> {
        return paymentModeEvent
    }
    fun getVoucherAvailable(): MutableState<Boolean> {
        return voucherAvailable
    }

    /**
     * Checks connectivity first: offline it posts state 2 to cartState without calling the API.
     * Online, the job posts loading, resolves the area code or location, and sends the balance
     * wrapped in RedeemBalanceData; a result with data gives state 1, otherwise state 2 carrying
     * res.errorJson.
     */
    fun redeemBalance(
        storeId: String,
        languageCode: String,
        areaCode: String,
        latitude: String,
        longitude: String,
        cartId: String,
        balance: String
    ) {
        if (NetworkUtils.isNetworkAvailable(AppSession.getInstance())) {
            launchNetworkJob({
                // Loading is posted inside the job, just before the area lookup and request.
                notifyLiveDataValue(cartState, DataWrapper<CartData>().loading())
                val areaCodeOrLocation = StringUtils2.getAreaCodeOrLocation(
                    getApplication(),
                    areaCode,
                    latitude,
                    longitude,
                    true
                )
                getApi().redeemBalance(
                    storeId, languageCode, cartId, areaCodeOrLocation,
                    RedeemBalanceData(balance)
                )
            }) { res: Resource<CartData> ->
                if (res.data != null) {
                    notifyLiveDataValue(
                        cartState,
                        DataWrapper(DataState(1), res.data)
                    )
                } else {
                    notifyLiveDataValue(
                        cartState,
                        DataWrapper<CartData>(DataState(2), null, res.errorJson)
                    )
                }
            }
        } else {
            notifyLiveDataValue(cartState, DataWrapper<CartData>(DataState(2)))
        }
    }

    /**
     * Sends the mapped mode with cart type "OPTIMIZEDCART" and an empty coupon when couponCode is
     * null; the answer flows through onCartUpdateResponse into cartDataLiveData and
     * paymentModeEvent.
     */
    fun changePaymentMode(
        newPaymentMode: String,
        storeId: String,
        languageCode: String,
        areaCode: String,
        latitude: String,
        longitude: String,
        currentPaymentModeCode: String?,
        cartId: String,
        couponCode: String?,
        disableApplePay: Boolean,
        isTelecomDeepLink: Boolean,
    ) {
        // Must be written before shouldSubmitPaymentMode and before any cart response, as
        // postPaymentModeSelection reads it on both paths.
        actualPaymentMode = newPaymentMode
        if (shouldSubmitPaymentMode(
                newPaymentMode,
                currentPaymentModeCode,
                disableApplePay,
                isTelecomDeepLink
            )
        ) {
            val areaCodeOrLocation =
                StringUtils2.getAreaCodeOrLocation(getApplication(), areaCode, latitude, longitude, true)
            execute(
                true,
                getApi().setPaymentMode(
                    storeId,
                    languageCode,
                    cartId,
                    areaCodeOrLocation,
                    "OPTIMIZEDCART",
                    couponCode ?: "",
                    SetPaymentModeBody(toApiPaymentMode(newPaymentMode))
                )
            ) { response -> onCartUpdateResponse(response) }
        } else {
            // For the credit card pairings a selection event has already been posted by
            // shouldSubmitPaymentMode before this invalid event.
            invalidPaymentModeEvent.value = newPaymentMode
        }
    }

    fun getApi(): PaymentModeApi {
        return api
    }

    fun getPaymentModesState(): SingleLiveEvent<DataWrapper<Pair<ArrayList<String>, Boolean>>> {
        return paymentModesState
    }

    fun getLoyaltyAvailable(): MutableState<Boolean> {
        return loyaltyAvailable
    }

    /**
     * Unlike redeemBalance there is no connectivity check here; disableApplePay is not sent, it
     * only travels through to the posted result.
     */
    fun fetchPaymentModes(
        storeId: String,
        languageCode: String,
        areaCode: String,
        latitude: String,
        longitude: String,
        cartId: String,
        disableApplePay: Boolean
    ) {

        val areaCodeOrLocation =
            StringUtils2.getAreaCodeOrLocation(getApplication(), areaCode, latitude, longitude, true)
        execute(
            true,
            getApi().getPaymentModes(
                storeId,
                languageCode,
                cartId,
                areaCodeOrLocation
            )
        ) { response -> onPaymentModesResponse(disableApplePay, response) }
    }

    companion object
}
