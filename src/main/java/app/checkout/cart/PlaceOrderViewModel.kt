/*
 * Places checkout orders for the screen and reports each call's state through single-shot LiveData
 * events. placeOrder picks one request path from the payment mode and country configuration: a
 * create call with a body naming the payment method, a gateway create call, a hosted wallet call,
 * or a tenure-based call. Each path runs through execute and then switchState with handlers named
 * for loading, success and error. Those handlers post to placeOrderLiveData or
 * hostedCheckoutLiveData, and failures are decoded into orderResultLiveData. Call
 * setLastOrderTotal before placing an order, because handlePlaceOrderSuccess compares the returned
 * total with that value.
 */
package app.checkout.cart

import android.app.Application
import android.content.Context
import app.analytics3.AnalyticsTracker
import app.analytics3.AreaLocationProvider
import app.country.CountryConfigHelper
import app.payment.validation.ApiVersion
import localization.getLocalizedString
import logging.Logger
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.paymentMode.CreateOrUpdateOrderRequestBody
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.api.model.placeorder.createorder.CreateHostedCheckoutOrderResponse
import com.jalladex.carrefouruae.api.model.placeorder.createorder.CreateOrderResponse
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.SubmitOrderRequestBody
import com.jalladex.carrefouruae.data.model.error.CreateOrderError
import com.jalladex.carrefouruae.feature.sponsorListing.api.CitrusOrderFormat
import com.jalladex.carrefouruae.feature.sponsorListing.api.Order
import com.jalladex.carrefouruae.feature.sponsorListing.api.OrderItem
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService
import com.jalladex.persistence.data.checkout.order.CheckoutEntry
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import paymentmode.PaymentMode
import com.cysanex.base.utils.AppConstants
import retrofit2.HttpException
import services.CreateOrderService
import services.OrderService
import java.util.HashMap
import java.util.Locale

/**
 * Wallet orders use createOrderServices and areaLocationRepositoryCallback; the other create calls
 * and submitOrder use orderServices with StringUtils2 for area parameters; sponsorListingService
 * is used only by sendCitrusEvent.
 */
class PlaceOrderViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val createOrderServices: CreateOrderService,
    private val orderServices: OrderService,
    private val sharedPreferences: BaseSharedPreferences,
    private val areaLocationRepositoryCallback: AreaLocationProvider,
    private val sponsorListingService: SponsorListingService
) :
    RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Receives the loading and success states of the hosted wallet path; wallet errors go to
     * orderResultLiveData instead.
     */
    val hostedCheckoutLiveData = SingleLiveEvent<DataWrapper<CreateHostedCheckoutOrderResponse>>()
    /**
     * Shared by the create and submit paths for their loading state, and by the create paths for
     * their results; submit results themselves are never posted here.
     */
    val placeOrderLiveData = SingleLiveEvent<DataWrapper<PlaceOrderData>>()
    /**
     * Filled only by handleCreateOrderError with a Failure decoded from the server's error body.
     */
    val orderResultLiveData = SingleLiveEvent<Failure>()
    /**
     * Posted with true when a returned order total differs from lastOrderTotal; in that case
     * nothing is posted to placeOrderLiveData.
     */
    val totalChangedLiveData  = SingleLiveEvent<Boolean>()

    /**
     * Sent as the channel on the create calls and as the "fields" value in the tenure-order
     * parameters.
     */
    private val defaultChannel = "DEFAULT"
    private val creditCardType = "creditcard"
    private val debitCardType = "debitcard"
    /**
     * Kept as a string because createWalletOrder takes its saved-card argument as a String, not a
     * Boolean.
     */
    private val noSavedCardFlag = "false"
    private val appId = AppConstants.APP_ID
    private val appVersion = "421"
    /**
     * Stays 0.0 until setLastOrderTotal is called, so an unset value makes almost every returned
     * total look changed.
     */
    private var lastOrderTotal = 0.0
    /**
     * Created on first use, which only happens when an error body has to be parsed.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * The submit handlers only log and send analytics; they never post a result to the LiveData
     * fields.
     */
    private fun onSubmitOrderResponse(
        orderConfirmationErrorPageName: String,
        response: DataWrapper<PlaceOrderData>
    ) {
        switchState(response, ::onPlaceOrderLoading, {
            onSubmitOrderSuccess(response, orderConfirmationErrorPageName, it)
        }, {
            onSubmitOrderError(orderConfirmationErrorPageName, it)
        })
    }

    private fun onPlaceOrderLoading(loading: DataWrapper<PlaceOrderData>) {
        placeOrderLiveData.postValue(loading.loading())
    }

    private fun onSubmitOrderSuccess(
        response: DataWrapper<PlaceOrderData>,
        orderConfirmationErrorPageName: String,
        success: DataWrapper<PlaceOrderData>
    ) {
        // A success state without data is still handled as a failure for analytics.
        if (success.data != null) {
            Logger.info("Submit Order success $response")
        } else {
            Logger.error("Submit Order failed with status code $response")
            // The page name is appended directly, so a name of "-error" yields the screen path
            // "/order-error".
            AnalyticsTracker.sendScreenView(
                getApplication<Application>(), "/order$orderConfirmationErrorPageName"
            )
        }
    }

    private fun onSubmitOrderError(
        orderConfirmationErrorPageName: String,
        error: DataWrapper<PlaceOrderData>
    ) {
        AnalyticsTracker.sendScreenView(
            getApplication<Application>(), "/order$orderConfirmationErrorPageName"
        )
        Logger.error("Submit Order failed ")
    }

    /**
     * Used by the gateway path, whose success goes through the total check in
     * handlePlaceOrderSuccess instead of being posted directly.
     */
    private fun onCreateOrderResponse(response: DataWrapper<PlaceOrderData>) {
        switchState(
            response, ::onCreateOrderLoading, { onCreateOrderSuccess(response, it) },
            ::onCreateOrderError
        )
    }

    private fun onCreateOrderLoading(loading: DataWrapper<PlaceOrderData>) {
        placeOrderLiveData.postValue(loading.loading())
    }

    private fun onCreateOrderSuccess(
        response: DataWrapper<PlaceOrderData>,
        success: DataWrapper<PlaceOrderData>
    ) {
        if (success.data != null) {
            // The cast only narrows the already checked nullable property.
            handlePlaceOrderSuccess(success.data as PlaceOrderData)
        } else {
            Logger.error("Create Order failed with status code $response")
            // An empty success is posted with DataState(2) and no data rather than routed to
            // handleCreateOrderError.
            placeOrderLiveData.postValue(DataWrapper(DataState(2), null))
        }
    }

    private fun onCreateOrderError(error: DataWrapper<PlaceOrderData>) {
        Logger.error("Create Order failed ")
        handleCreateOrderError(error, orderResultLiveData)
    }

    /**
     * Errors reuse onPlaceOrderRequestError, so they end up in orderResultLiveData like the other
     * create paths.
     */
    private fun onCreateOrderWithBodyResponse(response: DataWrapper<PlaceOrderData>) {
        switchState(
            response, ::onCreateOrderWithBodyLoading, {
                onCreateOrderWithBodySuccess(
                    response, it
                )
            }, ::onPlaceOrderRequestError
        )
    }

    private fun onCreateOrderWithBodyLoading(loading: DataWrapper<PlaceOrderData>) {
        placeOrderLiveData.postValue(loading.loading())
    }

    private fun onCreateOrderWithBodySuccess(
        response: DataWrapper<PlaceOrderData>,
        success: DataWrapper<PlaceOrderData>
    ) {
        if (success.data != null) {
            placeOrderLiveData.postValue(DataWrapper(DataState(1), success.data))
            Logger.error("Create Order success $response")
        } else {
            Logger.error("Create Order failed with status code $response")
            placeOrderLiveData.postValue(DataWrapper(DataState(2), null))
        }
    }

    /**
     * Builds the request without subscribing; placeOrderWithRequest hands the returned Observable
     * to execute.
     */
    private fun createOrderObservable(
        firebaseInstanceID: String,
        deviceId: String,
        deviceIp: String,
        storeId: String,
        cartId: String,
        areaCode: String,
        language: String,
        paymentMode: PaymentMode,
        isSavedCard: Boolean,
        promoCode: String?,
        sessionToken: String?,
        isSecondary: Boolean,
        tenure: String?,
        isNewCard: Boolean
    ): Observable<PlaceOrderData> {
        // A non-null body selects the call that carries an explicit payment method; card modes get
        // null and use the call without a body.
        val createOrUpdateOrderRequestBody = createPaymentRequestBody(paymentMode, isSecondary)
        val areaCodeOrLocation = StringUtils2.getAreaCodeOrLocation(
            getApplication<Application>(), areaCode, sharedPreferences.areaCode, sharedPreferences.location, true
        )

        // Both calls get the same arguments apart from the body; only the body-carrying one
        // differs by its createOrUpdateOrderRequestBody argument.
        var networkCall = if (createOrUpdateOrderRequestBody != null) {

            orderServices.createOrderWithRequestBody(
                storeId,
                language,
                areaCodeOrLocation,
                cartId,
                firebaseInstanceID,
                deviceId,
                deviceIp,
                defaultChannel,
                appId,
                appVersion,
                createOrUpdateOrderRequestBody,
                CountryConfigHelper.isCheckoutDotComSupported(),
                isSavedCard,
                sessionToken,
                tenure,
                isNewCard,
                promoCode
            )
        } else {
            orderServices.createOrderWithoutBody(
                storeId,
                language,
                areaCodeOrLocation,
                cartId,
                firebaseInstanceID,
                deviceId,
                deviceIp,
                defaultChannel,
                appId,
                appVersion,
                CountryConfigHelper.isCheckoutDotComSupported(),
                isSavedCard,
                sessionToken,
                tenure,
                isNewCard,
                promoCode
            )
        }
        return networkCall
    }

    /**
     * The only flow whose success payload wraps the order inside
     * CreateHostedCheckoutOrderResponse.
     */
    private fun onWalletOrderResponse(response: DataWrapper<CreateHostedCheckoutOrderResponse>) {
        switchState(
            response, ::onWalletOrderLoading, ::onWalletOrderSuccess, ::onWalletOrderError
        )
    }

    private fun onWalletOrderLoading(loading: DataWrapper<CreateHostedCheckoutOrderResponse>) {
        hostedCheckoutLiveData.postValue(loading.loading())
    }

    private fun onWalletOrderSuccess(success: DataWrapper<CreateHostedCheckoutOrderResponse>) {
        hostedCheckoutLiveData.postValue(DataWrapper(DataState(1), success.data))
        // The hosted response is posted first, and the order total is checked only when it carries
        // placeOrderData; without it, only the hosted event fires.
        val orderData = (success.data as CreateHostedCheckoutOrderResponse).placeOrderData
        orderData?.let { handlePlaceOrderSuccess(it) }
    }

    private fun onWalletOrderError(error: DataWrapper<CreateHostedCheckoutOrderResponse>) {
        Logger.error("Create Order failed ")
        handleCreateOrderError(error, orderResultLiveData)
    }

    /**
     * Success posts the data directly without the total check used by the gateway and wallet
     * paths.
     */
    private fun onValuOrderResponse(response: DataWrapper<PlaceOrderData>) {
        switchState(
            response, ::onValuOrderLoading, { onValuOrderSuccess(response, it) },
            ::onValuOrderError
        )
    }

    private fun onValuOrderError(error: DataWrapper<PlaceOrderData>) {
        Logger.error("Create Order failed ")
        handleCreateOrderError(error, orderResultLiveData)
    }

    private fun onValuOrderLoading(loading: DataWrapper<PlaceOrderData>) {
        placeOrderLiveData.postValue(loading.loading())
    }

    private fun onValuOrderSuccess(response: DataWrapper<PlaceOrderData>, success: DataWrapper<PlaceOrderData>) {
        if (success.data != null) {
            placeOrderLiveData.postValue(DataWrapper(DataState(1), success.data))
            Logger.error("Create Order success $response")
        } else {
            Logger.error("Create Order failed with status code $response")
            placeOrderLiveData.postValue(DataWrapper(DataState(2), null))
        }
    }

    /**
     * Keys are exact request names, including the capitalised "deviceID"; the map is returned as
     * read-only Map.
     */
    private fun buildOrderParams(
        cartId: String,
        clientId: String,
        deviceId: String,
        deviceIp: String,
        fields: String,
        appId: String,
        appVersion: String
    ): Map<String, String> {
        return mutableMapOf(
            "cartId" to cartId,
            "clientId" to clientId,
            "deviceIp" to deviceIp,
            "deviceID" to deviceId,
            "fields" to fields,
            "appId" to appId,
            "appVersion" to appVersion
        )
    }

    /**
     * Map plus returns a new map in which "tenure" replaces any existing value with that key.
     */
    private fun addTenureParam(params: Map<String, String>, tenure: String): Map<String, String> {
        val tenureParam = mutableMapOf("tenure" to tenure)
        return params + tenureParam
    }

    /**
     * Unlike placeOrder, this covers isStcPay and isValu and ignores isCashback, and secondary
     * always sends "secondary" regardless of API version.
     */
    private fun createPaymentRequestBody(paymentMode: PaymentMode, isSecondary: Boolean) =
        if (paymentMode.isCOD || paymentMode.isCardOnDelivery || isSecondary
            || paymentMode.isTabby || paymentMode.isValu || paymentMode.isStcPay
        ) {
            val paymentMethod = if (isSecondary) {
                "secondary"
            } else paymentMode.paymentMode
            CreateOrUpdateOrderRequestBody(paymentMethod)
        } else null


    /**
     * Only the first error in the list is used; a null or empty list, or an unrecognised subject,
     * gives EmptyFailure.
     */
    private fun mapToOrderError(errors: List<CreateOrderError>?): Failure {
        val error = errors?.firstOrNull()
        if (error == null) return Failure.EmptyFailure()
        // Example: errors [{subject "PMV-103", message null}] map to AuthFailure(""), because a
        // null message is replaced with an empty string.
        return when (error.subject) {
            "101" -> Failure.TimeoutFailure(error.message.orEmpty())
            "102" -> Failure.TimeoutFailure(error.message.orEmpty())
            "107" -> Failure.ServerFailure(error.message.orEmpty())
            "PMV-101" -> Failure.ValidationFailure(error.message.orEmpty())
            "PMV-102" -> Failure.ValidationFailure(error.message.orEmpty())
            "PMV-103" -> Failure.AuthFailure(error.message.orEmpty())
            "101_cnc" -> Failure.NetworkFailure(error.message.orEmpty())
            "101_standard" -> Failure.CancelledFailure(error.message.orEmpty())
            "101_express" -> Failure.UnknownFailure(error.message.orEmpty())
            else -> Failure.EmptyFailure()
        }
    }


    private fun logCitrusResponse(
        orderInfos: CitrusOrderFormat,
        response: DataWrapper<*>
    ) {
        Logger.info("Response: $orderInfos")
    }


    /**
     * The branches are tested in order and only the first match runs, so a COD or secondary
     * payment never reaches the card checks below; isNewCard is not taken here and tenure only
     * reaches the isValu branch.
     */
    fun placeOrder(
        firebaseInstanceID: String,
        deviceId: String,
        deviceIp: String,
        storeId: String,
        cartId: String,
        areaCode: String,
        language: String,
        paymentMode: PaymentMode,
        isSavedCard: Boolean,
        promoCode: String?,
        walletAccountEmailId: String,
        walletAccountNumber: String,
        sessionToken: String?,
        isSecondary: Boolean,
        tenure: String?,
        paymentArchitecture: ApiVersion

    ) {

        // isCashback is grouped with COD here, so it is sent by name through createOrderWithBody.
        if (paymentMode.isCOD || paymentMode.isCardOnDelivery || paymentMode.isCashback || isSecondary
            || paymentMode.isTabby
        ) {
            // The payment method name comes from the mode itself unless the payment is secondary.
            val paymentMethod = when {
                isSecondary -> {
                    // Secondary payments send "cashback" on ApiVersion.V1 and "secondary" on V2
                    // and V3; the when must cover every ApiVersion value because it is used as an
                    // expression.
                    when (paymentArchitecture) {
                        ApiVersion.V3, ApiVersion.V2 -> {
                            "secondary"
                        }

                        ApiVersion.V1 -> {
                            "cashback"
                        }
                    }
                }

                else -> {
                    paymentMode.paymentMode
                }
            }
            createOrderWithBody(
                firebaseInstanceID,
                deviceId,
                deviceIp,
                storeId,
                language,
                cartId,
                areaCode,
                CreateOrUpdateOrderRequestBody(paymentMethod),
                promoCode
            )

        } else if (paymentMode.isValu) {
            //VALU_ORDER_API CALL
            val requestBody: CreateOrUpdateOrderRequestBody =
                CreateOrUpdateOrderRequestBody(paymentMode.paymentMode)
            // The same body type is used as in the branch above, but this call also sends tenure
            // and the saved-card and gateway flags.
            createValuOrder(
                firebaseInstanceID, deviceId, deviceIp, storeId,
                language, cartId, areaCode, requestBody, promoCode, tenure, isSavedCard,
                CountryConfigHelper.isCheckoutDotComSupported()
            )

        } else if (paymentMode.isDebitCard) {
            // DEBIT_CARD
            if (CountryConfigHelper.getDebitCardPaymentType().orEmpty().contains("debitCardHosted")) {
                // The hosted debit path ignores isSavedCard and sessionToken and always sends the
                // fixed debit type string with the "false" flag.
                createWalletOrder(
                    firebaseInstanceID, deviceId, deviceIp, storeId, cartId,
                    areaCode, language, appId, appVersion, debitCardType, noSavedCardFlag, promoCode
                )
            } else {
                // debit card Direct
                placeOrderWithGateway(
                    firebaseInstanceID, deviceId, deviceIp, storeId,
                    language, cartId, areaCode, isSavedCard, promoCode, false, sessionToken
                )
            }
        } else if (PaymentMode.isPaymentWallet(paymentMode.paymentMode) && (CountryConfigHelper.getWalletPaymentType() == "easyPaisa" || CountryConfigHelper.getWalletPaymentType() == "mpesa")){
            // EasyPaisa / M-Pesa wallet
            createWalletOrder(
                firebaseInstanceID, deviceId, deviceIp, storeId, cartId,
                areaCode, language, appId, appVersion, paymentMode.paymentMode, noSavedCardFlag,
                promoCode, walletAccountEmailId, walletAccountNumber
            )
        } else if (CountryConfigHelper.isCheckoutDotComSupported()) {
            // The only branch that passes true for isCheckoutDotCom; the debit-direct and final
            // fallback calls pass false.
            placeOrderWithGateway(
                firebaseInstanceID, deviceId, deviceIp, storeId,
                language, cartId, areaCode, isSavedCard, promoCode, true, sessionToken
            )
        } else if (CountryConfigHelper.creditCardPaymentType == "cybersourceHosted") {
            // This hosted credit path also always sends the "false" saved-card flag, whatever
            // isSavedCard holds.
            createWalletOrder(
                firebaseInstanceID, deviceId, deviceIp, storeId, cartId,
                areaCode, language, appId, appVersion, creditCardType, noSavedCardFlag, promoCode
            )
        } else {
            // credit card Direct
            placeOrderWithGateway(
                firebaseInstanceID, deviceId, deviceIp, storeId,
                language, cartId, areaCode, isSavedCard, promoCode, false, sessionToken
            )
        }
    }

    /**
     * Result handling goes through onCreateOrderResponse, so a successful order is posted only if
     * its total matches lastOrderTotal.
     */
    fun placeOrderWithGateway(
        firebaseInstanceID: String, deviceId: String, deviceIp: String, storeId: String,
        language: String, cartId: String, areaCode: String, isSavedCard: Boolean,
        promoCode: String?, isCheckoutDotCom: Boolean, sessionToken: String?
    ) {
        // The helper receives both the given area code and the stored area code and location, so
        // it can build the map from either source.
        val areaCodeOrLocation: HashMap<String, String> =
            StringUtils2.getAreaCodeOrLocation(
                getApplication<Application>(), areaCode, sharedPreferences.areaCode,
                sharedPreferences.location, true
            )
        val call = orderServices.createOrderWithPaymentMode(
            storeId, language, cartId, areaCodeOrLocation, firebaseInstanceID, deviceId, deviceIp,
            defaultChannel, appId, appVersion, isSavedCard, isCheckoutDotCom, promoCode, sessionToken
        )
        // The lambda runs for each DataWrapper state that execute delivers, not only for the final
        // result.
        execute(true, call) {
            onCreateOrderResponse(it)
        }
    }

    /**
     * Posts results directly through onCreateOrderWithBodyResponse, with no check of the returned
     * total.
     */
    fun createOrderWithBody(
        firebaseInstanceID: String, deviceId: String, deviceIp: String, storeId: String,
        language: String, cartId: String, areaCode: String,
        createOrUpdateOrderRequestBody: CreateOrUpdateOrderRequestBody, promoCode: String?
    ) {
        val areaCodeOrLocation: HashMap<String, String> =
            StringUtils2.getAreaCodeOrLocation(
                getApplication<Application>(), areaCode, sharedPreferences.areaCode,
                sharedPreferences.location, true
            )
        val call = orderServices.createOrder(
            storeId, language, cartId, areaCodeOrLocation, firebaseInstanceID, deviceId, deviceIp,
            defaultChannel, appId, appVersion, promoCode, createOrUpdateOrderRequestBody
        )
        execute(true, call) {
            onCreateOrderWithBodyResponse(it)
        }
    }

    /**
     * The alternative entry point to placeOrder: the request shape is decided by
     * createPaymentRequestBody instead of the branch chain, and isNewCard and tenure are forwarded
     * to the service.
     */
    fun placeOrderWithRequest(
        firebaseInstanceID: String, deviceId: String, deviceIp: String, storeId: String,
        cartId: String, areaCode: String, language: String, paymentMode: PaymentMode,
        isSavedCard: Boolean, promoCode: String?, sessionToken: String?,
        isSecondary: Boolean, tenure: String?, isNewCard: Boolean
    ) {
        execute(
            true, createOrderObservable(
                firebaseInstanceID, deviceId, deviceIp, storeId, cartId,
                areaCode, language, paymentMode, isSavedCard, promoCode, sessionToken,
                isSecondary, tenure, isNewCard
            )
        ) {
            onPlaceOrderRequestResponse(it)
        }
    }

    private fun onPlaceOrderRequestResponse(response: DataWrapper<PlaceOrderData>) {
        switchState(
            response, ::onPlaceOrderRequestLoading,
            { onPlaceOrderRequestSuccess(response, it) }, ::onPlaceOrderRequestError
        )
    }

    private fun onPlaceOrderRequestLoading(loading: DataWrapper<PlaceOrderData>) {
        placeOrderLiveData.postValue(loading.loading())
    }

    /**
     * Like the other direct-post handlers, this skips the total comparison.
     */
    private fun onPlaceOrderRequestSuccess(
        response: DataWrapper<PlaceOrderData>,
        success: DataWrapper<PlaceOrderData>
    ) {
        if (success.data != null) {
            placeOrderLiveData.postValue(DataWrapper(DataState(1), success.data))
            Logger.error("Create Order success $response")

        } else {
            Logger.error("Create Order failed with status code $response")
            placeOrderLiveData.postValue(DataWrapper(DataState(2), null))
        }
    }

    private fun onPlaceOrderRequestError(error: DataWrapper<PlaceOrderData>) {
        Logger.error("Create Order failed ")
        handleCreateOrderError(error, orderResultLiveData)
    }

    /**
     * Shared by the hosted card and the two wallet-type flows; the wallet email and number default
     * to empty strings for the card callers.
     */
    fun createWalletOrder(
        firebaseInstanceID: String, deviceId: String, deviceIp: String,
        storeId: String, cartId: String, areaCode: String, language: String,
        appId: String, appVersion: String, paymentModeSelected: String,
        isSavedCard: String, promoCode: String?,
        walletAccountEmailId: String = "", walletAccountNumber: String = ""
    ) {
        // Area parameters come from the injected provider rather than StringUtils2, though the
        // arguments are the same.
        val areaCodeOrLocation: HashMap<String, String> =
            areaLocationRepositoryCallback.getAreaLocationParams(
                getApplication<Application>(), areaCode, sharedPreferences.areaCode,
                sharedPreferences.location, true
            )
        // The appId and appVersion used are the parameters, which shadow the fields of the same
        // names; placeOrder passes the fields anyway.
        val call = createOrderServices.createWalletOrder(
            storeId,
            language,
            cartId,
            areaCodeOrLocation,
            firebaseInstanceID,
            deviceId,
            deviceIp,
            appId,
            appVersion,
            promoCode,
            paymentModeSelected, isSavedCard, walletAccountEmailId,
            walletAccountNumber
        )
        execute(true, call) {
            onWalletOrderResponse(it)
        }
    }

    /**
     * Client and device values are sent in a parameter map instead of as separate arguments,
     * unlike the other create calls.
     */
    fun createValuOrder(
        firebaseInstanceID: String, deviceId: String, deviceIp: String, storeId: String,
        language: String, cartId: String, areaCode: String,
        createOrUpdateOrderRequestBody: CreateOrUpdateOrderRequestBody, promoCode: String?,
        tenure: String?, isSavedCard: Boolean, isCheckoutDotCom: Boolean
    ) {
        // Options Needed :- cartId, clientId, deviceIp, deviceID, appId, appVersion
        val orderParams = buildOrderParams(
            cartId, firebaseInstanceID, deviceId, deviceIp, defaultChannel, appId, appVersion
        )
        // A null tenure is sent as an empty "tenure" entry rather than omitted.
        val params = addTenureParam(orderParams, tenure.orEmpty())
        val areaCodeOrLocation: HashMap<String, String> =
            StringUtils2.getAreaCodeOrLocation(
                getApplication<Application>(), areaCode, sharedPreferences.areaCode,
                sharedPreferences.location, true
            )

        // The body carries the payment mode name, and the map carries the identifiers and tenure.
        val call = orderServices.createValuOrderService(
            storeId, language, areaCodeOrLocation, params,
            isSavedCard, isCheckoutDotCom, promoCode, createOrUpdateOrderRequestBody
        )
        execute(true, call) {
            onValuOrderResponse(it)
        }
    }

    /**
     * Returns a header and message pair chosen by how many entries are donation products.
     */
    fun getOrderConfirmationMessages(
        context: Context, checkoutEntries: List<CheckoutEntry>?,
        donationProductIdList: List<String>?
    ): Pair<String, String> {
        // Counts the entries whose product id appears in donationProductIdList; either list being
        // null gives 0.
        val donationCount = checkoutEntries?.let { orderEntries ->
            donationProductIdList?.let { donationIds ->
                orderEntries.count {
                    !donationIds.firstOrNull { donation -> donation == it.product?.productId }.isNullOrEmpty()
                }
            }
        } ?: 0

        // Example: 3 entries with 1 donation give donationCount 1 and nonDonationCount 2, so the
        // mixed-donation pair is chosen.
        val totalCount = checkoutEntries?.size ?: 0
        val nonDonationCount = totalCount - donationCount

        // Order matters: a mix is tested first, then donations only; no entries at all fall
        // through to the standard submitted message.
        return when {
            donationCount > 0 && nonDonationCount > 0 -> {
                context.getLocalizedString(R.string.order_confirmation_mixed_donation_header) to
                        context.getString(R.string.order_confirmation_mixed_donation_msg)
            }

            donationCount > 0 -> {
                context.getLocalizedString(R.string.order_confirmation_only_donation_header) to
                        context.getString(R.string.order_confirmation_only_donation_msg)
            }

            else -> {
                context.getLocalizedString(R.string.order_submitted) to
                        context.getLocalizedString(R.string.preparing_your_order)
            }
        }
    }

    /**
     * An order whose submission is still pending when its confirmation shows (a card flow): the
     * report goes to the app's error log with the order, its cart, the session and the request.
     */
    fun logOrderSubmissionError(
        apiService: network.api.ApiService, sessionId: String?, deviceId: String?, userId: String?, storeId: String?,
        orderNumber: String?, cartId: String?, appVersion: String?, body: SubmitOrderRequestBody?, pageName: String,
    ) {
        // Nullable arguments are interpolated as "null", and the payment part is "null" when the
        // body, payment info or card type is missing.
        Logger.logError(
            "order $orderNumber of cart $cartId not submitted ($pageName): store $storeId, user $userId, session $sessionId, " +
                "device $deviceId, app $appVersion, payment ${body?.paymentInfo?.cardType?.name}"
        )
    }

    /**
     * The out projection lets the PlaceOrderData and hosted-checkout wrappers both pass here, so
     * both types are CreateOrderResponse subtypes.
     */
    fun handleCreateOrderError(
        error: DataWrapper<out CreateOrderResponse>,
        event: SingleLiveEvent<Failure>
    ) {
        try {
            // A throwable that is not an HttpException fails this cast and is caught below, giving
            // EmptyFailure.
            val httpExcep =
                error.errorEntity.throwable as HttpException
            val response = httpExcep.response()
            // The error body can be read only once, so it is kept in a local before parsing.
            val errors = response?.errorBody()?.string()
            if (errors != null) {
                // Gson may return null, for example for an empty body string, which is handled
                // just below.
                val createOrderResponse: CreateOrderResponse? = gson.fromJson(
                    errors, CreateOrderResponse::class.java
                )
                if (createOrderResponse != null) {
                    val failure =
                        mapToOrderError(createOrderResponse.errors)
                    event.postValue(failure)
                } else {
                    event.postValue(Failure.EmptyFailure())
                }

            } else {
                event.postValue(Failure.EmptyFailure())
            }
        } catch (e: Exception) {
            // Any cast, read or JSON parse failure ends in the same EmptyFailure, so the observer
            // always receives a value.
            event.postValue(Failure.EmptyFailure())
        }

    }

    /**
     * Called by the gateway and wallet success paths; a changed total stops the success post so
     * the screen can react to the new price first.
     */
    fun handlePlaceOrderSuccess(orderData: PlaceOrderData){
        // A null totalPrice never equals lastOrderTotal, so it is treated as a changed total;
        // example: last total 120.5 with returned 118.0 posts true only.
        if(orderData.totalPrice?.mValue != lastOrderTotal){
            totalChangedLiveData.postValue(true)
        }else{
            placeOrderLiveData.postValue(DataWrapper(DataState(1), orderData))
            Logger.error("Create Order success $orderData")
        }

    }

    /**
     * Builds one order record for the sponsored-listing service and sends it without blocking the
     * caller; failures are only logged.
     */
    fun sendCitrusEvent(context: Context, orderData: PlaceOrderData) {
        val orderList = mutableListOf<OrderItem>()
        // A null entry list sends an order with no items; a null quantity becomes 0.
        orderData.orderEntryList?.forEach { entry ->
            val unitPrice =
                (entry.basePrice?.value)?.let { ProductPriceHelper.convertToUsdAmount(it) }
            val totalPrice =
                entry.totalPrice?.value?.let { ProductPriceHelper.convertToUsdAmount(it) }
            // Prices are formatted with Locale.ENGLISH so the decimal separator is always a dot,
            // e.g. 12.5 becomes "12.50".
            val citrusOrderItem = OrderItem(
                entry.product?.productIdForCartService.toString(),
                entry.quantity ?: 0,
                String.format(Locale.ENGLISH, "%.2f", unitPrice),
                String.format(Locale.ENGLISH, "%.2f", totalPrice)
            )
            orderList.add(citrusOrderItem)
        }
        try {
            // The input pattern expects milliseconds and a numeric zone offset; the output drops
            // the milliseconds and writes a literal Z.
            val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            val outputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"

            // If the conversion returns null, the non-null assertion below throws and the catch
            // block skips sending the event.
            val orderedDate =
                DateMillisUtils.convertDateFormat(orderData.orderCreated, pattern, outputPattern)
            val orderNumber = orderData.orderNumber.toString()
            // The session id is read from shared preferences at call time, not passed in by the
            // caller.
            val sessionId = sharedPreferences.torvoRiaSessionId
            val order = Order(
                orderNumber, orderedDate!!, orderList,
                sessionId
            )
            val orderInfos = CitrusOrderFormat(listOf(order))
            // Only the request is logged on completion; the response content is not inspected.
            val call = sponsorListingService.sendSponsorEventsToCitrus(orderInfos)
            execute(false, call) {
                logCitrusResponse(orderInfos, it)
            }
        } catch (e: Exception) {
            Logger.error("ErrorCitrus Event failed")
        }
    }

    /**
     * Must be called with the total the user saw before placing an order, or
     * handlePlaceOrderSuccess compares against a stale value.
     */
    fun setLastOrderTotal(grandTotalPrice: Double) {
        lastOrderTotal = grandTotalPrice
    }

    /**
     * Sends the payment details for an already created order; the outcome only drives logging and
     * an analytics screen view keyed by orderConfirmationErrorPageName.
     */
    fun submitOrder(
        firebaseInstanceID: String, deviceId: String, deviceIp: String, storeId: String,
        language: String, orderId: String, cartId: String, areaCode: String,
        submitOrderRequestBody: SubmitOrderRequestBody, orderConfirmationErrorPageName: String
    ) {
        val areaCodeOrLocation: HashMap<String, String> =
            StringUtils2.getAreaCodeOrLocation(
                getApplication<Application>(), areaCode, sharedPreferences.areaCode,
                sharedPreferences.location, true
            )
        // Unlike the create calls, no channel value is sent, only the app id and version.
        val call = orderServices.submitOrder(
            storeId, language, orderId, cartId, areaCodeOrLocation, firebaseInstanceID, deviceId,
            deviceIp, appId, appVersion, submitOrderRequestBody
        )
        // Its loading state is still posted to placeOrderLiveData by onPlaceOrderLoading.
        execute(false, call) {
            onSubmitOrderResponse(orderConfirmationErrorPageName, it)
        }
    }

}
