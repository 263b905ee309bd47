/*
 * Runs a Mastercard Gateway card payment as a chain of steps: startPayment stores the order and
 * card, createMpgsSession fetches a session, the SDK's updateSession attaches the card to it,
 * request3DSecureEnrollment checks 3-D Secure, and initiateTransaction charges the card. Each API
 * call goes through the base class's execute and switchState, which route loading, success and
 * error states to a matching set of private handlers. The lateinit fields carry state between
 * these steps, so startPayment must run first, and the two request bodies exist only after a
 * successful session response. Results go out through the SingleLiveEvent fields, and every
 * failure also sends an analytics event where the failure has a message.
 */
package app.checkout.cart

import android.app.Application
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import logging.Logger
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.PaymentInfo
import com.jalladex.carrefouruae.api.model.placeorder.submitorder.SubmitOrderRequestBody
import com.jalladex.carrefouruae.api.mpgs.MPGSApi
import com.jalladex.carrefouruae.api.mpgs.model.init_session.MPGSSessionResponse
import com.jalladex.carrefouruae.api.mpgs.model.mpgs_3d_secure.MPGS3DSecureBody
import com.jalladex.carrefouruae.api.mpgs.model.mpgs_3d_secure.MPGS3DSecureResponse
import com.jalladex.carrefouruae.api.mpgs.model.init_session.SessionData
import com.jalladex.carrefouruae.api.mpgs.model.transaction.MPGSTransactionBody
import com.jalladex.carrefouruae.api.mpgs.model.transaction.MPGSTransactionResponse
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.card.CardType
import com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.paymentcards.CardModel
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.runOnMainThread
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.internal.LinkedTreeMap
import com.mastercard.gateway.android.sdk.Gateway
import com.mastercard.gateway.android.sdk.GatewayCallback
import com.mastercard.gateway.android.sdk.GatewayMap
import analytics.AnalyticsTracker

class MpgsPaymentViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private var api: MPGSApi
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Replaced with a new Gateway by initGateway on each successful session response, and used
     * only by initGatewaySession.
     */
    lateinit var mpgsGateway: Gateway
    /**
     * This field and the other plain lateinit fields below are set together by initPaymentDetails;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var card: CardModel
    lateinit var orderId: String
    /**
     * Created in handleSessionSuccess from the session id; handle3DSecureSuccess later sets its
     * secureId, and both routes to initiateTransaction send it.
     */
    lateinit var mpgsTransactionBody: MPGSTransactionBody
    /**
     * Created alongside mpgsTransactionBody and read by GatewaySessionCallback.onSuccess when it
     * requests enrollment.
     */
    lateinit var mpgs3DSecureBody: MPGS3DSecureBody
    lateinit var areaCode: String
    lateinit var latitude: String
    lateinit var longitude: String
    lateinit var amount: String
    lateinit var currency: String
    lateinit var transactionType: String
    lateinit var language: String
    lateinit var storeId: String
    lateinit var userId: String

    /**
     * Receives the base class's loadingStateDataWrapper whenever any of the three API calls
     * reports loading.
     */
    val dataWrapperState = SingleLiveEvent<DataWrapper<Any>>()
    /**
     * Every failure path sets this to null, so the value carries no detail; the error text goes
     * only to analytics through reportPaymentFailure.
     */
    val errorData = SingleLiveEvent<DataWrapper<Any>>()
    /**
     * Set only when a transaction returns SUCCESS, carrying the card number and card type from the
     * transaction response.
     */
    val submitOrderData = SingleLiveEvent<SubmitOrderRequestBody>()
    /**
     * Set with the enrollment response's HTML when the card is enrolled; the flow then moves on
     * only when on3DSecureResult is called.
     */
    val htmlBodyContent = SingleLiveEvent<String>()



    /**
     * Sends the charge using the stored fields, so mpgsTransactionBody must already exist, which
     * holds only after a successful session response.
     */
    fun startTransaction() {
        initiateTransaction(mpgsTransactionBody, language, storeId, orderId, userId)
    }





    /**
     * Maps the session's region code to the SDK region; "test" selects MTF, and any other code,
     * for example "xx" or an upper-case "EU", falls back to ASIA_PACIFIC.
     */
    fun toGatewayRegion(region: String): Gateway.Region {
        return when (region) {
            "na" -> Gateway.Region.NORTH_AMERICA
            "eu" -> Gateway.Region.EUROPE
            "in" -> Gateway.Region.INDIA
            "ap" -> Gateway.Region.ASIA_PACIFIC
            "test" -> Gateway.Region.MTF
            "cn" -> Gateway.Region.CHINA
            else -> Gateway.Region.ASIA_PACIFIC
        }
    }



    /**
     * Callers build the message as the error text, then _MPGS_SDK_ or _MPGS_API_, then the order
     * id, for example "Declined_MPGS_API_1234", so analytics can tell SDK failures from API
     * failures.
     */
    private fun reportPaymentFailure(message: String) {
        AnalyticsTracker.getInstance(CarrefourApplication.getInstance()).trackEvent(
            AnalyticsEvents.paymentFailureEvent(
                message,
                "transaction_failed-CC",
                "mastercard",
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

    private fun initGateway(merchantId: String, region: String) {
        mpgsGateway = Gateway()
        mpgsGateway.setMerchantId(merchantId)
        mpgsGateway.setRegion(toGatewayRegion(region))
    }

    /**
     * Sends the holder name, card number, security code and expiry to the gateway session through
     * the SDK, not through the app's own API; GatewaySessionCallback continues the flow.
     */
    fun initGatewaySession(data: SessionData) {
        initGateway(data.merchant, data.region)

        val request: GatewayMap = GatewayMap()
        request.set(
            "sourceOfFunds.provided.card.nameOnCard",
            card.creditcard_holder_name
        )
        request.set("sourceOfFunds.provided.card.number", card.creditcard_number)
        request.set("sourceOfFunds.provided.card.securityCode", card.cvv)

        request.set(
            "sourceOfFunds.provided.card.expiry.month",
            card.expiryMonth
        )
        request.set(
            "sourceOfFunds.provided.card.expiry.year",
            card.twoDigitExpiryYear
        )
        request.set(
            "sourceOfFunds.type",
            "CARD"
        )
        // The updateSession call is handed to runOnMainThread, and its outcome arrives only
        // through the callback.
        runOnMainThread {
            mpgsGateway.updateSession(
                data.session?.id,
                data.apiVersion,
                request,
                GatewaySessionCallback(this@MpgsPaymentViewModel)
            )
        }
    }

    /**
     * A nested, not inner, class, so it holds the view model explicitly; on success it moves to
     * the 3-D Secure enrollment call with the stored body and ids.
     */
    class GatewaySessionCallback(private val viewModel: MpgsPaymentViewModel) :
        GatewayCallback {
        override fun onSuccess(response: GatewayMap) {
            Logger.info("initMPGSGatewaySession Response=$response")
            viewModel.request3DSecureEnrollment(
                viewModel.mpgs3DSecureBody,
                viewModel.userId,
                viewModel.storeId,
                viewModel.language,
                viewModel.orderId
            )
        }


        /**
         * SDK failures set errorData and are tagged _MPGS_SDK_; a throwable without a message sets
         * errorData but is not reported.
         */
        override fun onError(throwable: Throwable) {

            viewModel.errorData.value = null
            if (throwable.message != null) {

                viewModel.reportPaymentFailure(
                    throwable.message + "_MPGS_SDK_" + viewModel.orderId
                )
            }
        }
    }

    /**
     * First network step; handleSessionState receives its loading, success and error states.
     */
    fun createMpgsSession(language: String, storeId: String) {
        execute(
            true,
            api.createMPGSSession(language, storeId).cast(Any::class.java),
            ::handleSessionState
        )
    }

    /**
     * Final charge step. It is reached directly from handle3DSecureSuccess for a card that is not
     * enrolled, or through startTransaction after an approved challenge.
     */
    fun initiateTransaction(
        body: MPGSTransactionBody,
        language: String,
        storeId: String,
        orderId: String,
        userId: String
    ) {
        execute(
            true,
            api.initiateTransaction(
                language,
                storeId,
                orderId,
                userId,
                body
            ).cast(Any::class.java), { dataWrapper ->
                handleTransactionState(
                    this,
                    orderId,
                    dataWrapper
                )
            }
        )
    }

    /**
     * Only a PROCEED recommendation in the ACS result charges the card; any other result goes to
     * handleAuthenticationError.
     */
    fun on3DSecureResult(acsResult: GatewayMap) {
        if (isSuccessfulAuthentication(acsResult)) {
            startTransaction()
        } else {
            handleAuthenticationError()
        }
    }

    // The ACS result carries the gateway's recommendation inside its "response" map.
    private fun isSuccessfulAuthentication(result: GatewayMap): Boolean {
        // Each cast needs the "response" value to be a Gson LinkedTreeMap, or it throws;
        // {response: {gatewayRecommendation: "PROCEED"}} gives true, and a missing key or any
        // other value gives false.
        return result.containsKey("response") &&
                (result.get("response") as LinkedTreeMap<*, *>).containsKey("gatewayRecommendation") &&
                (result.get("response") as LinkedTreeMap<*, *>)["gatewayRecommendation"] == "PROCEED"
    }

    /**
     * Unlike the other failure paths, this one only logs and sets errorData, and sends no
     * analytics event.
     */
    private fun handleAuthenticationError() {
        Logger.error("mpgs sdk error ")
        errorData.value = null
    }

    /**
     * Stores everything that later steps read from fields; it starts no request itself.
     */
    fun initPaymentDetails(
        cardDetails: CardModel,
        orderId: String,
        amount: String,
        currency: String,
        areaCode: String,
        latitude: String,
        longitude: String,
        transactionType: String,
        language: String,
        storeId: String,
        userId: String
    ) {
        this.card = cardDetails
        this.orderId = orderId
        this.areaCode = areaCode
        this.latitude = latitude
        this.longitude = longitude
        this.amount = amount
        this.currency = currency
        this.transactionType = transactionType
        this.language = language
        this.storeId = storeId
        this.storeId = storeId
        this.userId = userId
    }

    /**
     * Entry point: it must run before any other step so that the lateinit fields are set, and then
     * it requests the session.
     */
    fun startPayment(
        cardModel: CardModel,
        orderNumber: String,
        amount: String,
        currency: String,
        areaCode: String,
        latitude: String,
        longitude: String,
        transactionType: String,
        language: String,
        storeId: String,
        userId: String
    ) {
        initPaymentDetails(
            cardModel,
            orderNumber,
            amount,
            currency,
            areaCode,
            latitude,
            longitude,
            transactionType,
            language,
            storeId,
            userId
        )
        createMpgsSession(language, storeId)
    }

    /**
     * userId is not sent with the enrollment request; it is only passed on so that a direct charge
     * for a card that is not enrolled can use it.
     */
    fun request3DSecureEnrollment(
        body: MPGS3DSecureBody,
        userId: String,
        storeId: String,
        language: String,
        orderId: String
    ) {
        execute(
            true,
            api.get3DSecureEnrollment(
                language,
                storeId,
                orderId,
                body
            ).cast(Any::class.java), { dataWrapper ->
                handleEnrollmentState(
                    this,
                    language,
                    storeId,
                    orderId,
                    userId,
                    dataWrapper
                )
            }
        )
    }

    /**
     * The success branch gets the raw response as well, and handleSessionSuccess reads the
     * MPGSSessionResponse from it.
     */
    private fun handleSessionState(response: DataWrapper<Any>) {
        switchState(
            response,
            ::showSessionLoading,
            { dataWrapper ->
                handleSessionSuccess(
                    response,
                    this,
                    dataWrapper
                )
            }, ::handleSessionError
        )
    }

    private fun handleTransactionState(
        viewModel: MpgsPaymentViewModel,
        orderId: String,
        response: DataWrapper<Any>
    ) {
        viewModel.switchState(
            response, viewModel::showTransactionLoading, { dataWrapper ->
                handleTransactionSuccess(
                    response,
                    viewModel,
                    orderId,
                    dataWrapper
                )
            }, { result ->
                handleTransactionError(viewModel, orderId, result)
            })
    }

    private fun handleEnrollmentState(
        viewModel: MpgsPaymentViewModel,
        language: String,
        storeId: String,
        orderId: String,
        userId: String,
        response: DataWrapper<Any>
    ) {
        viewModel.switchState(
            response, viewModel::showEnrollmentLoading, { dataWrapper ->
                handle3DSecureSuccess(
                    response,
                    viewModel,
                    language,
                    storeId,
                    orderId,
                    userId,
                    dataWrapper
                )
            }, { result ->
                handleEnrollmentError(viewModel, orderId, result)
            })
    }

    private fun showSessionLoading(loading: DataWrapper<Any>) {
        dataWrapperState.value = loadingStateDataWrapper
    }

    /**
     * The data is cast to MPGSSessionResponse, and only the result "SUCCESS" continues. A SUCCESS
     * response without data builds both bodies but never starts the gateway session, so no later
     * event follows.
     */
    private fun handleSessionSuccess(
        response: DataWrapper<Any>,
        viewModel: MpgsPaymentViewModel,
        dataWrapper: DataWrapper<Any>
    ) {
        if ((response.data as MPGSSessionResponse).result == "SUCCESS") {
            // Both bodies share the amount, currency, transaction type and session id, plus the
            // card name that CardType derives from the card number.
            viewModel.mpgsTransactionBody = MPGSTransactionBody(
                viewModel.amount,
                viewModel.currency,
                (response.data as MPGSSessionResponse).data?.session?.id,
                CardType.cardNameFromFirstDigit(viewModel.card.creditcard_number),
                "",
                viewModel.transactionType
            )
            viewModel.mpgs3DSecureBody =
                MPGS3DSecureBody(
                    viewModel.amount,
                    CardType.cardNameFromFirstDigit(viewModel.card.creditcard_number),
                    viewModel.currency,
                    viewModel.transactionType,
                    (response.data as MPGSSessionResponse).data?.session?.id
                )
            (response.data as MPGSSessionResponse).data?.let { viewModel.initGatewaySession(it) }

        } else {
            viewModel.errorData.value = null
            val exception = (response.data as MPGSSessionResponse).error
            // A response without an error object still reports, with text starting with "null",
            // because a null String joins into a concatenation as that word.
            reportPaymentFailure(exception?.message + "_MPGS_API_" + viewModel.orderId)
        }
    }

    private fun handleSessionError(dataWrapper: DataWrapper<Any>) {
        errorData.value = null
        if (dataWrapper.message != null) {
            reportPaymentFailure(dataWrapper.message + "_MPGS_API_" + orderId)
        }
    }

    private fun showTransactionLoading(loading: DataWrapper<Any>) {
        dataWrapperState.value = loadingStateDataWrapper
    }

    private fun handleTransactionSuccess(
        response: DataWrapper<Any>,
        viewModel: MpgsPaymentViewModel,
        orderId: String,
        dataWrapper: DataWrapper<Any>
    ) {
        // A SUCCESS result ends the flow with a SubmitOrderRequestBody in which only paymentInfo
        // is filled.
        if ((response.data as MPGSTransactionResponse).result == "SUCCESS") {
            Logger.info("initTransaction Response=$response")
            val submitOrderRequestBody =
                SubmitOrderRequestBody().apply {
                    paymentInfo = PaymentInfo().apply {
                        cardNumber = (response.data as MPGSTransactionResponse).data?.cardNumber
                        // The first CardType argument is left empty; only the second one comes
                        // from the transaction response.
                        cardType = com.jalladex.carrefouruae.api.model.placeorder.submitorder.CardType(
                            "",
                            (response.data as MPGSTransactionResponse).data?.cardType
                        )

                    }
                }
            submitOrderData.value = submitOrderRequestBody
        } else {
            viewModel.errorData.value = null
            val exception = (response.data as MPGSTransactionResponse).error
            reportPaymentFailure(exception?.message + "_MPGS_API_" + orderId)
        }
    }

    /**
     * viewModel is always this same instance, as passed in from initiateTransaction, so errorData
     * and the report go to the same object.
     */
    private fun handleTransactionError(
        viewModel: MpgsPaymentViewModel,
        orderId: String,
        dataWrapper: DataWrapper<Any>
    ) {
        errorData.value = null
        if (dataWrapper.message != null) {

            viewModel.reportPaymentFailure(dataWrapper.message + "_MPGS_API_" + orderId)
        }
    }

    private fun showEnrollmentLoading(loading: DataWrapper<Any>) {
        dataWrapperState.value = loadingStateDataWrapper
    }

    private fun handle3DSecureSuccess(
        response: DataWrapper<Any>,
        viewModel: MpgsPaymentViewModel,
        language: String,
        storeId: String,
        orderId: String,
        userId: String,
        dataWrapper: DataWrapper<Any>
    ) {
        // On SUCCESS the 3-D Secure id is copied onto mpgsTransactionBody before branching, so
        // both the direct charge and a later startTransaction send it.
        if ((response.data as MPGS3DSecureResponse).result == "SUCCESS") {
            viewModel.mpgsTransactionBody.secureId =
                (response.data as MPGS3DSecureResponse).data?._3dSecureId.toString()
            Logger.info("mpgs3DSecure Response=$response")

            // An enrolled card gets the challenge HTML and waits, while a card that is not
            // enrolled is charged at once with the stored values.
            if ((response.data as MPGS3DSecureResponse).data?.cardEnrolled!!) {
                htmlBodyContent.value =
                    (response.data as MPGS3DSecureResponse).data?.htmlBodyContent

            } else {
                viewModel.initiateTransaction(
                    viewModel.mpgsTransactionBody,
                    language,
                    storeId,
                    orderId,
                    userId
                )
            }


        } else {
            viewModel.errorData.value = null
            val exception = (response.data as MPGS3DSecureResponse).error
            viewModel.reportPaymentFailure(exception?.message + "_MPGS_API_" + orderId)
        }
    }

    /**
     * Works like handleTransactionError: errorData is set, and a wrapper with a message sends an
     * _MPGS_API_ failure event.
     */
    private fun handleEnrollmentError(
        viewModel: MpgsPaymentViewModel,
        orderId: String,
        dataWrapper: DataWrapper<Any>
    ) {
        errorData.value = null
        if (dataWrapper.message != null) {

            viewModel.reportPaymentFailure(dataWrapper.message + "_MPGS_API_" + orderId)
        }
    }
}
