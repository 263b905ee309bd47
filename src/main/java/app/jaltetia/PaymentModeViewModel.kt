/*
 * Keeps the checkout screen's list of payment options and decides which option and saved card are
 * selected. refreshPaymentModes or reloadPaymentModes turns a list of mode keys and the user's
 * saved cards into PaymentMethodState rows in paymentMethods, with section headers between them.
 * It then reapplies the last-used mode stored in shared preferences. The other methods read and
 * change that same list, so one of those two must run before buildPaymentModeList,
 * selectPaymentMode or getSelectedPaymentMethod return anything useful. The private paymentType
 * tracks the type treated as chosen. checkForceScanStatus calls ForceScanApi and reports loading,
 * the force-scan result and errors through single-shot live events.
 */
package app.jaltetia

import android.app.Application
import android.content.Context
import android.text.Spanned
import androidx.lifecycle.LiveData
import app.fendemex.api.ForceScanApi
import cards.getCardIssuerBank
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.jalladex.carrefour.instore.model.payment.PaymentMethodState
import com.jalladex.carrefour.instore.model.payment.RecentPaymentMode
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.teldatec.features.payment.cards.data.model.CardInfo
import app.country.CountryConfigHelper
import app.store.ScngError
import app.basket.ForceScanResponse
import app.basket.FraudDetectionRequest
import app.ui.util.LocalizedStrings
import logging.Logger
import session.AppSession
import java.util.Locale

/**
 * Extends RemoteDataViewModel, whose launchNetworkJobWithException, execute and switchState carry
 * out the force-scan requests below.
 */
class PaymentModeViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    val api: ForceScanApi
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * The JVM getter is renamed because the Kotlin getter would otherwise share the JVM name and
     * empty parameter list of the getSelectedPaymentMethod() function further down, which returns
     * a PaymentMethodState.
     */
    @get:JvmName("selectedPaymentMethodValue")
    var selectedPaymentMethod: String? = null
    /**
     * Unset status reads back from getPaymentStatus as the four-letter text "null", because
     * Kotlin's toString on a null reference returns that text.
     */
    private var status: String? = null
    var selectedCardInfo: CardInfo? = null
        private set
    /**
     * Holds section headers and selectable rows together, in the order of the last mode list. The
     * list objects are changed in place by most methods here, and the same list is returned to
     * callers. reset swaps in a new list instead of clearing this one.
     */
    var paymentMethods: MutableList<PaymentMethodState> = arrayListOf()
        private set
    var cardSelectionEnabled = false
    var paymentModeActive = true
    var forceScanChecked = true
    /**
     * When non-empty, a saved card is preselected by comparing its number with this value instead
     * of by the default and expiry rules in isCardSelectable. reset does not change it.
     */
    var selectedCardId = ""
    /**
     * Becomes true the first time a non-empty card list reaches the SavedCards branch. Nothing in
     * this class sets it back to false, reset included.
     */
    var savedCardsAdded = false
        private set

    private val _errorLiveData = SingleLiveEvent<ScngError>()
    val errorLiveData: LiveData<ScngError> get() = _errorLiveData
    private val _loadingLiveData = SingleLiveEvent<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData

    private val _forceScanLiveData = SingleLiveEvent<Boolean>()
    val forceScanLiveData: LiveData<Boolean> get() = _forceScanLiveData
    private val _sharePointEnabledLiveData = SingleLiveEvent<Boolean>()
    val sharePointEnabledLiveData: LiveData<Boolean> get() = _sharePointEnabledLiveData
    private var cardKey: String? = null
    var paymentKey: String? = null
        private set
    /**
     * The type treated as chosen. markSelectedStates marks rows from it, and
     * updateSelectedPaymentMethod falls back to it when given an empty string. It is written by
     * populatePaymentModes on the updated path, by resolveSelectedState, restoreRecentPaymentMode,
     * resetSavedCardsToDc and syncSelectedPaymentMethod.
     */
    private var paymentType: String? = null
    /**
     * Parsed once from shared preferences and then reused by every later population. Only reset
     * clears it, which makes the next population read preferences again.
     */
    private var recentPaymentMode: RecentPaymentMode? = null
    /**
     * The mode list from the last population. While it is null, each `== false` check in
     * resolveSelectedState is false, so only the viewType 5 and viewType 1 branches can match.
     */
    private var paymentModeList: List<String>? = null

    fun getSelectedPaymentMode(): String? {
        return selectedPaymentMethod
    }

    /**
     * An empty string, compared case-insensitively, means "keep the current type": the stored
     * paymentType is used, and it may be null.
     */
    fun updateSelectedPaymentMethod(selectedPaymentMethod: String) {
        this.selectedPaymentMethod = if (selectedPaymentMethod.equals("", ignoreCase = true)) {
            paymentType
        } else {
            selectedPaymentMethod
        }
    }

    fun getPaymentStatus(): String {
        return status.toString()
    }

    fun setPaymentStatus(status: String) {
        this.status = status
    }

    /**
     * Both branches change the shared PaymentMethodState objects in place before filtering them
     * into a new list.
     */
    fun buildPaymentModeList(
        isNewStandardCheckoutUI: Boolean,
        context: Context,
        currencyCode: Spanned? = null
    ): List<PaymentMethodState>? {
        // New UI: the result is the first row, whatever its type, followed by every cashback row,
        // with the cashback titles and disclaimers rewritten. If the first row is itself cashback
        // it is added twice, and removeDuplicates drops the second copy because type and cardTitle
        // are the same.
        return if (isNewStandardCheckoutUI) {
            val cashbackModes = ArrayList<PaymentMethodState>()
            if (paymentMethods.isNotEmpty()) {
                cashbackModes.add(0, paymentMethods.first())
            }
            paymentMethods.forEach {
                if (it.type == "cashback") {
                    it.paymentTitle = getTextById(R.string.share_points_redemption, context)
                    it.redeemSharePointDisclaimer = currencyCode
                    cashbackModes.add(it)
                }
            }
            removeDuplicates(cashbackModes)
        } else {
            // markSelectedStates recomputes every isSelected flag from paymentType before
            // duplicates are dropped.
            return removeDuplicates(markSelectedStates(paymentMethods, currencyCode))
        }
    }

    /**
     * Clears the rows first so that populatePaymentModes appends to an empty list. Without this,
     * every refresh would add the options a second time.
     */
    fun refreshPaymentModes(
        context: Context,
        paymentModeList: List<String>,
        cardInfo: List<CardInfo>?,
        isPaymentModeUpdated: Boolean,
        reloadPaymentModes: Boolean
    ) {
        paymentMethods.clear()
        populatePaymentModes(context, paymentModeList, cardInfo, isPaymentModeUpdated, reloadPaymentModes)
    }

    fun setSharePointEnabled(enabled: Boolean) {
        _sharePointEnabledLiveData.value = enabled
    }

    fun setPaymentKeys(paymentKey: String?, cardKey: String?) {
        this.paymentKey = paymentKey
        this.cardKey = cardKey
    }

    /**
     * Walks the mode keys in order and appends one row per key. For SavedCards it appends one row
     * per card, and section keys become header rows. Keys it does not know add nothing.
     * Preselection follows one priority: options are enabled only when no saved card is usable and
     * the mode was not updated. An option is then also disabled when a higher-priority key is
     * present anywhere in the list, in the order DC_CC, POS, selfcheckout, then ValetTrolley, KNET
     * and BENEFITPAY.
     */
    private fun populatePaymentModes(
        context: Context,
        paymentMode: List<String>,
        cardInfo: List<CardInfo>?,
        isPaymentModeUpdated: Boolean,
        reloadPaymentModes: Boolean
    ) {
        // True when no card has isExpired == false, including for a null or empty list. Example:
        // cards with isExpired values [true, null] give true, while any card with false gives
        // false. So non-card options are only preselected when there is no usable saved card.
        val isAllCardEnabled = allCardsEnabled(cardInfo)
        this.paymentModeList = paymentMode
        for (i in paymentMode.indices) {
            when (paymentMode[i]) {
                "selfcheckout" -> {
                    // Example: for ["selfcheckout","POS"] with no usable card this is false
                    // because POS is present, and the POS row is enabled instead.
                    val isEnabled =
                        (isAllCardEnabled && !isPaymentModeUpdated && !paymentMode
                            .contains("DC_CC") && !paymentMode
                            .contains("POS"))
                    paymentMethods.add(
                        PaymentMethodState(
                            6, isEnabled,
                            paymentMode[i],
                            getTextById(
                                R.string.scng_selfcheckout,
                                context
                            ),
                            R.drawable.ic_selfcheckout_black,
                            getTextById(
                                R.string.scng_selfcheckout,
                                context
                            ),
                            CardInfo(), true
                        )
                    )
                }

                "Instore" -> {
                    // Section headers use negative numbers, the type "SECTION" and a localized
                    // title. addSectionHeader creates them unselected.
                    addSectionHeader(
                        -2,
                        "SECTION",
                        LocalizedStrings.getLocalizedString(context, R.string.in_store_payment)
                    )
                }

                "cashback" -> {
                    // Unlike the other options, the share-points row's flag is
                    // isPaymentModeUpdated itself, not its negation.
                    paymentMethods.add(
                        PaymentMethodState(
                            7, isPaymentModeUpdated,
                            paymentMode[i],
                            getTextById(
                                R.string.loyalty,
                                context
                            ),
                            com.cysanex.base.R.drawable.ic_share_points,
                            getTextById(
                                R.string.share_points_redemption,
                                context
                            ),
                            CardInfo(), true
                        )
                    )
                }

                "Online" -> {
                    addSectionHeader(
                        -1,
                        "SECTION",
                        LocalizedStrings.getLocalizedString(context, R.string.card_payment)
                    )
                }

                "POS" -> {
                    paymentMethods.add(
                        PaymentMethodState(
                            2, (isAllCardEnabled && !isPaymentModeUpdated && !paymentMode.contains("DC_CC")),
                            paymentMode[i],
                            getTextById(
                                R.string.pay_instore,
                                context
                            ),
                            R.drawable.ic_instore,
                            getTextById(
                                R.string.scng_pay_in_store,
                                context
                            ),
                            CardInfo(), true
                        )
                    )
                    // On the updated path POS becomes the chosen type only when no card is usable
                    // and DC_CC is not offered, the same conditions that enable it otherwise.
                    if ((isPaymentModeUpdated) && isAllCardEnabled && !paymentMode.contains("DC_CC")) {
                        paymentType = "POS"
                    }
                }

                "SavedCards" -> {
                    // A null or empty card list adds no rows for this key.
                    if (cardInfo != null && cardInfo.isNotEmpty()) {
                        savedCardsAdded = true
                        for (j in cardInfo.indices) {
                            // Example with selectedCardId empty and cards [A default unexpired, B
                            // unexpired]: A is selectable, while B is not, because a single
                            // unexpired default card exists.
                            val isSelected = if (selectedCardId.isEmpty()) {
                                isCardSelectable(cardInfo, j)
                            } else {
                                cardInfo[j].number == selectedCardId
                            }
                            // The card number fills both the masked title format and the masked
                            // formatter string. A null isExpired counts as not expired.
                            paymentMethods.add(
                                PaymentMethodState(
                                    5, (isSelected && !isPaymentModeUpdated),
                                    paymentMode[i],
                                    String.format(
                                        Locale.ENGLISH,
                                        getTextById(
                                            R.string.masked_creditcard_number,
                                            context
                                        ),
                                        cardInfo[j].number
                                    ),
                                    getCardIconRes(cardInfo[j].cardType),
                                    String.format(
                                        Locale.ENGLISH,
                                        getTextById(
                                            com.jalladex.carrefouruae.landeria.R.string.masked_credit_card_formatter,
                                            context
                                        ),
                                        cardInfo[j].number
                                    ),
                                    cardInfo[j],
                                    true, cardInfo[j].isExpired ?: false
                                )
                            )
                            // The flag is written back into the caller's CardInfo objects before
                            // the next card is checked. isCardSelectable reads these flags, so
                            // with no default card only the first unexpired card that reaches it
                            // is preselected.
                            cardInfo[j].isSelected = isSelected
                            if (isSelected) {
                                selectedCardInfo = cardInfo[j]
                            }

                            // On the updated path any card at all makes SavedCards the chosen
                            // type, whether or not a card was selected.
                            if (isPaymentModeUpdated) {
                                paymentType = "SavedCards"
                            }
                        }
                    }
                }

                "ValetTrolley" -> {
                    // ValetTrolley steps aside for DC_CC, POS and selfcheckout.
                    val isEnable =
                        (isAllCardEnabled && !isPaymentModeUpdated && !paymentMode
                            .contains("DC_CC") && !paymentMode
                            .contains("POS") && !paymentMode
                            .contains("selfcheckout"))
                    paymentMethods.add(
                        PaymentMethodState(
                            3, isEnable,
                            paymentMode[i],
                            getTextById(
                                R.string.scng_valet_trolley,
                                context
                            ),
                            R.drawable.ic_valet_trolley,
                            getTextById(
                                R.string.in_store_payment,
                                context
                            ),
                            CardInfo(),
                            true
                        )
                    )
                }

                "DC_CC" -> {
                    // DC_CC depends only on card usability and the update flag, so it outranks
                    // every non-card option below.
                    paymentMethods.add(
                        PaymentMethodState(
                            1, (isAllCardEnabled && !isPaymentModeUpdated),
                            paymentMode[i],
                            getTextById(R.string.choose_payment_method, context),
                            R.drawable.ic_singlecard_selected,
                            getTextById(R.string.dc_card, context),
                            CardInfo(), true
                        )
                    )
                    // Same as POS: on the updated path DC_CC becomes the chosen type only when no
                    // card is usable.
                    if ((isPaymentModeUpdated) && isAllCardEnabled) {
                        paymentType = "DC_CC"
                    }
                }

                "Discount" -> {
                    addSectionHeader(
                        -3,
                        "SECTION",
                        LocalizedStrings.getLocalizedString(context, R.string.loyalty)
                    )
                }

                "KNET" -> {
                    // KNET and BENEFITPAY do not check ValetTrolley in their enable flag, while
                    // resolveSelectedState does exclude them when ValetTrolley is present.
                    val isEnable =
                        (isAllCardEnabled && !isPaymentModeUpdated && !paymentMode
                            .contains("DC_CC") && !paymentMode
                            .contains("POS") && !paymentMode
                            .contains("selfcheckout"))
                    val isCardSelectionEnabled = paymentMode
                        .contains("ValetTrolley")
                    paymentMethods.add(
                        PaymentMethodState(
                            8, isEnable,
                            paymentMode[i],
                            "KNET",
                            com.jalladex.carrefouruae.landeria.R.drawable.ic_knet_24,
                            getTextById(
                                R.string.pay_with_card,
                                context
                            ),
                            CardInfo(),
                            true
                        )
                    )
                }
                "BENEFITPAY" -> {
                    val isEnable =
                        (isAllCardEnabled && !isPaymentModeUpdated && !paymentMode
                            .contains("DC_CC") && !paymentMode
                            .contains("POS") && !paymentMode
                            .contains("selfcheckout"))
                    val isCardSelectionEnabled = paymentMode
                        .contains("ValetTrolley")
                    paymentMethods.add(
                        PaymentMethodState(
                            9, isEnable,
                            paymentMode[i],
                            getTextById(com.cysanex.base.R.string.benefit_pay, context),
                            com.jalladex.carrefouruae.landeria.R.drawable.ic_payment_new_benefit_pay,
                            getTextById(com.cysanex.base.R.string.benefit_pay, context),
                            CardInfo(),
                            true
                        )
                    )
                }

            }

        }
        // Runs after all rows exist, so the last-used mode can override the preselection made
        // above.
        restoreRecentPaymentMode(
            isPaymentModeUpdated,
            reloadPaymentModes
        )
    }

    /**
     * Up to two ForceScanApi requests can go out. A background ML request runs whenever its toggle
     * is on and a store id exists, and its result is ignored. Then either the ML request, whose
     * result is published, or the rule-based request runs.
     */
    fun checkForceScanStatus(
        cartDetails: CartDetails,
        cardKey: String,
        paymentType: String
    ) {
        val countryConfigData = CountryConfigHelper.getCountryConfig()
        val storeId = countryConfigData?.storeId
        if (FeatureToggleHelperImp.isFeatureSupported("scng.force_scan_ml_api_bg_request.enabled") && storeId != null) {
            launchNetworkJobWithException(
                {
                    api.forceScan(storeId, buildRequest(cartDetails, cardKey, paymentType))
                },
                { }
            )
        }
        // When the ML toggle and the store check pass but storeId is null, neither the ML request
        // nor the rule fallback runs, and no live event fires.
        if (FeatureToggleHelperImp.isFeatureSupported("scng.force_scan_ml_api.enabled")
            && InStoreHelper.isForceScanMlEnabledForStore(storeId)
        ) {
            if (storeId != null) {
                launchNetworkJobWithException(
                    {
                        _loadingLiveData.value = true
                        api.forceScan(storeId, buildRequest(cartDetails, cardKey, paymentType))
                    },
                    { result ->
                        _loadingLiveData.value = false
                        // A missing response body or a missing flag is published as false, meaning
                        // no force scan.
                        _forceScanLiveData.value =
                            result.data?.forceScanFromML ?: false
                    }
                )
            }
        } else {
            // The rule path goes through execute, and its results reach onForceScanResult for the
            // loading, success and error states.
            execute(
                true,
                api.forceScanByRule(cartDetails.cartId, cardKey)
            ) { result -> onForceScanResult(result as DataWrapper<Any>) }
        }
    }

    /**
     * Builds the fraud-detection body from the cart and the profile fields in shared preferences.
     * The user country fills both countryCode and coo, and a null product list is sent as an empty
     * list.
     */
    private fun buildRequest(
        cartDetails: CartDetails,
        cardKey: String,
        paymentType: String
    ): FraudDetectionRequest {
        return AppSession.getInstance().baseSharedPreferences.run {
            val fraudDetectionRequest = FraudDetectionRequest(
                "Android",
                cartDetails.grandTotal,
                nationality = getNationality(),
                basketId = cartDetails.cartId,
                username = getUserName(),
                countryCode = getUserCountry(),
                cardKey = cardKey,
                dob = getDateOfBirth(),
                paymentType = paymentType,
                gender = getGender(),
                storeKey = getSCNGStoreKey(),
                coo = getUserCountry(),
                isPhoneVerified = isPhoneVerified(),
                productList = (cartDetails.productList ?: arrayListOf())
            )
            fraudDetectionRequest
        }
    }

    /**
     * switchState routes the wrapper to the loading, success or error handler below.
     */
    private fun onForceScanResult(result: DataWrapper<Any>) {
        switchState(
            result,
            { onForceScanLoading(it) },
            { onForceScanSuccess(it) },
            { onForceScanError(it) }
        )
    }

    private fun onForceScanLoading(it: DataWrapper<Any>) {
        _loadingLiveData.value = true
    }

    /**
     * The same SingleLiveEvent objects back loadingLiveData, forceScanLiveData and errorLiveData
     * for both the ML and the rule path.
     */
    private fun onForceScanSuccess(it: DataWrapper<Any>) {
        _loadingLiveData.value = false
        // The wrapper's data must be a BaseResponse or null. Any other type makes this cast throw.
        val response: BaseResponse<*>? = it.data as BaseResponse<*>?
        if (it.data != null && response?.data != null) {
            // The generic payload is written back to JSON and read again so that it becomes a
            // typed ForceScanResponse.
            val forceScanResponse = Gson().fromJson(
                Gson().toJson(response.data),
                ForceScanResponse::class.java
            )
            _forceScanLiveData.value = forceScanResponse.forceScan
        } else {
            // A success state without a payload is reported as no force scan plus an error, with
            // an empty message if the entity has none.
            _forceScanLiveData.value = false
            _errorLiveData.value = ScngError(it.errorEntity.message.orEmpty(), null)
        }
    }

    /**
     * Failure also publishes false, so observers waiting on forceScanLiveData always get a value
     * after loading ends.
     */
    private fun onForceScanError(it: DataWrapper<Any>) {
        _loadingLiveData.value = false
        _forceScanLiveData.value = false
        _errorLiveData.value = ScngError(
            it.errorEntity.message.orEmpty(),
            it.errorEntity
        )
    }

    /**
     * Changes the rows in place and returns the same list. It does not change paymentType or
     * selectedPaymentMethod; syncSelectedPaymentMethod or updateSelectedPaymentMethod do that.
     */
    fun selectPaymentMode(paymentMethod: String, selectedCardId: String): MutableList<PaymentMethodState> {
        if (paymentMethod == "SavedCards") {
            for (i in paymentMethods) {
                // Saved cards are matched by cardModel.id here, while populatePaymentModes matches
                // selectedCardId against the card number. Every other row, including non-card
                // rows, is deselected.
                if (i.type == paymentMethod && i.cardModel.id == selectedCardId) {
                    i.isSelected = true
                    i.cardModel.isSelected = true
                    selectedCardInfo = i.cardModel
                } else {
                    i.cardModel.isSelected = false
                    i.isSelected = false
                }
                // Every row, not only the selected one, gets the title and share-point flag of the
                // chosen type.
                i.paymentTitle = getPaymentTitle(paymentMethod)
                i.enableSharePointOption = paymentMethod.isSharePointEligible()
            }
        } else {
            // Selection is by type alone. Card models keep their own isSelected flags, and
            // selectedCardInfo keeps its value.
            for (i in paymentMethods) {
                i.isSelected = i.type == paymentMethod
                i.paymentTitle = getPaymentTitle(paymentMethod)
                i.enableSharePointOption = paymentMethod.isSharePointEligible()
            }
        }

        return paymentMethods
    }

    /**
     * DC_CC, BENEFITPAY, a null selection and unknown types all fall to the card-payment text.
     */
    fun getPaymentButtonText(context: Context): String {
        val type = selectedPaymentMethod
        return when (type) {
            "selfcheckout" -> getTextById(R.string.scng_pay_in_store, context)
            "ValetTrolley" -> getTextById(R.string.scng_pay_in_store, context)
            "SavedCards" -> getTextById(R.string.pay_with_card, context)
            "POS" -> getTextById(R.string.scng_pay_in_store, context)
            "KNET" -> getTextById(R.string.pay_with_card, context)
            "cashback" -> getTextById(R.string.complete_purchase_button_text, context)
            else -> getTextById(R.string.pay_with_card, context)
        }
    }

    /**
     * Only the in-store options, POS, selfcheckout and ValetTrolley, are toggled. Card and wallet
     * rows keep their active state.
     */
    fun updateActiveState(paymentActive: Boolean): MutableList<PaymentMethodState> {
        paymentMethods.forEach {
            if (it.type == "POS" || it.type == "selfcheckout" || it.type == "ValetTrolley") {
                it.isActive = paymentActive
            }
        }
        return paymentMethods
    }

    /**
     * Only switches when SavedCards is the chosen type. Any other state is left as it is.
     */
    fun resetSavedCardsToDc() {
        if (paymentType == "SavedCards") {
            paymentType = "DC_CC"
            selectedPaymentMethod = "DC_CC"
        }
    }

    /**
     * Header rows are never selected and reuse the share-points drawable with an empty subtitle.
     */
    private fun addSectionHeader(
        position: Int,
        section: String,
        string: String?
    ) {
        paymentMethods.add(
            PaymentMethodState(
                position, false,
                section,
                string.orEmpty(), com.cysanex.base.R.drawable.ic_share_points, "", CardInfo(), true
            )
        )
    }

    /**
     * Returns the row when exactly one is selected. With zero or several selected rows it falls
     * back to resolveSelectedState, which can mark more rows, and rows already selected keep their
     * flag. An empty list or any exception, which is logged, gives null.
     */
    fun getSelectedPaymentMethod(): PaymentMethodState? {
        try {
            if (paymentMethods.isNotEmpty()) {
                val selectedPaymentModes = paymentMethods.filter { type -> type.isSelected }
                val selected =
                    if (selectedPaymentModes.size == 1) selectedPaymentModes[0] else null
                return resolveSelectedState(selected)
            }
        } catch (exception: Exception) {
            Logger.logException(exception)
        }

        return null
    }

    /**
     * A single existing selection wins and updates paymentType, except that cashback never becomes
     * paymentType.
     */
    private fun resolveSelectedState(selected: PaymentMethodState?): PaymentMethodState? {
        if (selected != null) {
            if (selected.type != "cashback") {
                paymentType = selected.type
            }
            return selected
        } else {
            val hasValidSavedCard = hasValidSavedCard()
            // With no single selection, each row passing its rule is marked selected, and the last
            // such row in list order is returned and becomes paymentType. The rules mirror the
            // enable flags in populatePaymentModes for rows created with the same leading number.
            var selectedState: PaymentMethodState? = null
            paymentMethods.forEach { methodState ->
                val shouldSelect = when {
                    // Example: if any unexpired viewType 5 row exists, hasValidSavedCard is true
                    // and every other branch fails, so only unexpired viewType 5 rows are
                    // selected.
                    methodState.viewType == 5 && !methodState.isExpiredCard -> true
                    methodState.viewType == 1 && hasValidSavedCard.not() -> true
                    methodState.viewType == 2
                            && hasValidSavedCard.not()
                            && (paymentModeList?.contains("DC_CC") == false) -> true
                    methodState.viewType == 6
                            && hasValidSavedCard.not()
                            && (paymentModeList?.contains("DC_CC") == false)
                            && (paymentModeList?.contains("POS") == false) -> true

                    methodState.viewType == 3
                            && hasValidSavedCard.not()
                            && (paymentModeList?.contains("DC_CC") == false)
                            && (paymentModeList?.contains("POS") == false)
                            && (paymentModeList?.contains("selfcheckout") == false) -> true
                    (methodState.viewType == 8 || methodState.viewType == 9)
                            && hasValidSavedCard.not()
                            && (paymentModeList?.contains("DC_CC") == false)
                            && (paymentModeList?.contains("POS") == false)
                            && (paymentModeList?.contains("ValetTrolley") == false)
                            && (paymentModeList?.contains("selfcheckout") == false)
                    -> true

                    else -> false
                }

                // Earlier matches stay selected, so several rows can end up flagged even though
                // only the last is returned.
                if (shouldSelect) {
                    methodState.isSelected = true
                    selectedState = methodState
                    paymentType = methodState.type
                }
            }
            return selectedState
        }
    }

    /**
     * True when at least one viewType 5 row has isExpiredCard false.
     */
    private fun hasValidSavedCard(): Boolean {
        var hasValidSavedCard = false
        paymentMethods.forEach { methodState ->
            if (methodState.viewType == 5 && !methodState.isExpiredCard) {
                hasValidSavedCard = true
            }
        }
        return hasValidSavedCard
    }

    /**
     * A null or empty brand gives 0, meaning no drawable.
     */
    private fun getCardIconRes(brand: String?): Int {
        if (brand.isNullOrEmpty()) {
            return 0
        }

        // The issuer lookup takes the amex toggle into account. Code 1 maps to the visa drawable,
        // 3 to the amex one, and 2 and any other code to the mastercard drawable.
        return when (getCardIssuerBank(
            brand,
            FeatureToggleHelperImp.isFeatureSupported("scng.amex_support.enabled")
        )) {
            1 -> R.drawable.ic_visa_card_blue_background
            2 -> com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard
            3 -> com.cysanex.base.R.drawable.ic_amex
            else -> com.jalladex.carrefouruae.landeria.R.drawable.ic_mastercard
        }
    }

    /**
     * Reapplies the last-used mode saved in preferences. It does nothing when none is stored, when
     * the stored JSON fails to parse, when it is cashback, or when no current row matches.
     */
    private fun restoreRecentPaymentMode(
        isPaymentTypeUpdated: Boolean,
        reloadPaymentModes: Boolean
    ) {

        // A parse failure returns before caching, so the next population tries again. Gson returns
        // null for null input, which also leaves the cache empty.
        if (recentPaymentMode == null) {
            try {
                val recentPaymentModeData = AppSession.getInstance().baseSharedPreferences.getRecentPaymentMode()
                recentPaymentMode = Gson().fromJson(
                    recentPaymentModeData,
                    RecentPaymentMode::class.java
                )
            } catch (ex: Exception) {
                return
            }
        }
        // Share-point redemption is never restored as the last-used mode.
        if (recentPaymentMode == null || recentPaymentMode?.paymentMode == "cashback") return

        val cardToken = recentPaymentMode?.cardToken
        // For saved cards, the stored token must be non-empty and equal to the row's card token.
        // Other types match on type alone, and the first matching row wins.
        val selectedRecentPaymentMode = paymentMethods.firstOrNull {
            it.type == recentPaymentMode?.paymentMode &&
                    if (it.type == "SavedCards") cardToken?.isNotEmpty() == true && cardToken == it.cardModel.token
                    else true
        } ?: return

        // After a reload or a mode update, in-store options are not restored, so the preselection
        // from populatePaymentModes stays.
        if (reloadPaymentModes || isPaymentTypeUpdated) {
            when (selectedRecentPaymentMode.type) {
                "selfcheckout", "ValetTrolley", "POS" -> return
            }
        }
        // The row came from this list just above, so the index is normally found.
        val selectedPaymentIndex = paymentMethods.indexOf(selectedRecentPaymentMode)
        if (selectedPaymentIndex == -1) return
        // Every row gets the title for the restored type. Only saved-card models are reselected,
        // by token, and selectedCardInfo follows the match.
        paymentMethods.forEach { paymentMethodState ->
            paymentMethodState.paymentTitle = getPaymentTitle(selectedRecentPaymentMode.type)
            if ("SavedCards" == paymentMethodState.type) {
                if (paymentMethodState.cardModel.token == selectedRecentPaymentMode.cardModel.token) {
                    selectedCardInfo = paymentMethodState.cardModel
                    paymentMethodState.cardModel.isSelected = true
                } else {
                    paymentMethodState.cardModel.isSelected = false
                }
            }
        }
        // On the updated path only paymentType changes and the row flags stay as computed.
        // Otherwise exactly the restored row is marked selected and all others are cleared.
        if (isPaymentTypeUpdated) {
            paymentType = selectedRecentPaymentMode.type
        } else {
            paymentMethods.forEachIndexed { index, paymentMethodState ->
                paymentMethodState.isSelected = index == selectedPaymentIndex
            }
        }
    }


    /**
     * The checks run in order. An unexpired default card is always selectable, and an expired card
     * never is.
     */
    private fun isCardSelectable(cardInfo: List<CardInfo>?, position: Int): Boolean {
        val card = cardInfo?.get(position)
        val hasBoughtCardMatch = card?.isDefault == true && card.isExpired == false
        if (hasBoughtCardMatch) return true

        val isBoughtCardDisabled = card?.isExpired == true
        if (isBoughtCardDisabled) return false

        // singleOrNull gives null for zero default cards and also for several, so both cases fall
        // into the first branch below.
        val boughtCard = cardInfo?.filter { it.isDefault == true }?.singleOrNull()
        // With no usable single default, the card is selectable only while no unexpired card
        // already carries isSelected true. A single unexpired default card elsewhere makes this
        // card unselectable.
        if (boughtCard?.isExpired == true || boughtCard == null) {
            return try {
                cardInfo?.firstOrNull { it.isExpired == false && it.isSelected == true } == null
            } catch (ex: Exception) {
                true
            }
        } else {
            return false
        }
    }

    /**
     * A null isExpired never counts as false, so such cards do not disable the non-card options.
     */
    private fun allCardsEnabled(cardInfo: List<CardInfo>?): Boolean {
        return cardInfo?.map { it.isExpired }?.contains(false) != true
    }

    /**
     * Marks rows from paymentType and returns the same list it was given.
     */
    private fun markSelectedStates(
        paymentMethods: MutableList<PaymentMethodState>,
        currencyCode: Spanned?
    ): MutableList<PaymentMethodState> {
        paymentMethods.forEach {
            if (it.type == paymentType) {
                // Saved-card rows follow their card's own flag, so only the card chosen earlier is
                // highlighted, not every card.
                if (it.type == "SavedCards") {
                    it.isSelected = it.cardModel.isSelected == true
                } else {
                    it.isSelected = true
                }
            } else {
                it.isSelected = false
            }
            if (it.type == "cashback") {
                it.redeemSharePointDisclaimer = currencyCode
            }
        }
        return paymentMethods
    }

    /**
     * Cashback, SavedCards and DC_CC allow share points. A null type does not.
     */
    private fun String?.isSharePointEligible(): Boolean {
        return this == "cashback" || this == "SavedCards" || this == "DC_CC"
    }

    /** Whether the selected method can be combined with share points. */
    fun isSharePointEligible(): Boolean = selectedPaymentMethod.isSharePointEligible()

    // Keeps only the first entry for each (type, card title) pair.
    fun removeDuplicates(
        paymentMethods: List<PaymentMethodState>?
    ): List<PaymentMethodState>? {
        // A null input gives null. Otherwise a new list is returned and the input list is left as
        // it was.
        if (paymentMethods == null) return null
        // Set.add returns false for a pair already present, which is what drops later repeats.
        val seen = mutableSetOf<Pair<String?, String?>>()
        return paymentMethods.filter { seen.add(it.type to it.cardTitle) }
    }

    /**
     * Uses the application context through getRedeemPointsTitle, so selectPaymentMode and
     * restoreRecentPaymentMode need no Context.
     */
    private fun getPaymentTitle(type: String?): String {
        return when (type) {
            "SavedCards", "DC_CC" -> getRedeemPointsTitle(R.string.share_points_redemption)
            else -> getRedeemPointsTitle(R.string.scng_redeem_points_checkout)
        }
    }

    fun getRedeemPointsTitle(resId: Int): String {
        return LocalizedStrings.getLocalizedString(getApplication<Application>(), resId)
    }

    /**
     * Clears selection and key state and drops the cached recent mode. selectedCardId,
     * savedCardsAdded, paymentModeList and the live data keep their values.
     */
    fun reset() {
        paymentMethods = arrayListOf()
        selectedPaymentMethod = null
        status = null
        selectedCardInfo = null
        cardKey = null
        paymentKey = null
        cardSelectionEnabled = false
        paymentModeActive = true
        forceScanChecked = true
        paymentType = null
        recentPaymentMode = null
    }

    /**
     * Does the same as refreshPaymentModes. enable is passed as isPaymentModeUpdated and
     * updateSelection as reloadPaymentModes.
     */
    fun reloadPaymentModes(
        context: Context,
        paymentModeList: List<String>,
        cardInfo: List<CardInfo>?,
        enable: Boolean,
        updateSelection: Boolean
    ) {
        paymentMethods.clear()
        populatePaymentModes(
            context,
            paymentModeList,
            cardInfo,
            enable,
            updateSelection
        )
    }

    fun getTextById(resId: Int, context: Context): String {
        return LocalizedStrings.getLocalizedString(context, resId)
    }

    /**
     * Counts viewType 5 rows, which includes expired cards.
     */
    fun getSavedCardsAddedCount(): Int {
        var count = 0
        paymentMethods.forEach {
            if (it.viewType == 5) count += 1
        }
        return count
    }

    /**
     * Copies the screen's choice into paymentType so that markSelectedStates and
     * resetSavedCardsToDc see it.
     */
    fun syncSelectedPaymentMethod() {
        // Null and cashback are skipped, matching resolveSelectedState, so the share-points row
        // never becomes paymentType.
        if (selectedPaymentMethod != null && selectedPaymentMethod != "cashback") {
            paymentType = selectedPaymentMethod
        }
    }
}
