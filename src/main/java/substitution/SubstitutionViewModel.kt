/*
 * Drives a substitution screen: it loads an order's substitutable products by token through
 * SubstitutionApi, appends a "do not replace" option to each product that has options, and reports
 * results and failures through one-shot SingleLiveEvent signals. The consignment and order codes
 * kept from a successful load are reused by the selection, submit and completion tracking calls
 * and by sendSubstitutionRequest, so a load must succeed before submitting. Submission gathers
 * each selected replacement option into a SubstitutedProductList and posts it. The outcome then
 * proceeds, re-enables replacing, shows an error or falls back to the missed-chance screen. Item
 * state (items, quantity, replaceEnabled) is inherited from BaseSubstitutionViewModel.
 */
package substitution

import android.app.Application
import app.country.CountryConfigHelper
import logging.Logger
import network.NetworkUtils
import app.picking.ApiError
import app.picking.PickingOrderData
import app.picking.PickingResponse
import app.picking.StringDataResponse
import app.picking.SubstitutableProduct
import app.picking.SubstitutedProduct
import app.picking.SubstitutedProductList
import app.substitution.BaseSubstitutionViewModel
import app.substitution4.SubstitutionTracker
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.ErrorStateUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.SingleLiveEvent

/**
 * Open, so subclasses can override trackSubstituteView. Most tracking reads store, language and
 * currency from sp, while trackSubstituteView reads them from the inherited sharedPrefs.
 */
open class SubstitutionViewModel(application: Application, schedulerProvider: SchedulerProvider, private val api: SubstitutionApi, private val analytics: SubstitutionTracker, baseSharedPreferences: BaseSharedPreferences) : BaseSubstitutionViewModel(application, schedulerProvider, baseSharedPreferences) {
    private val sp: BaseSharedPreferences = baseSharedPreferences
    /**
     * The caller must set this before sendSubstitutionRequest, which throws an Error while it is
     * empty. loadSubstitution uses its own argument and does not assign it.
     */
    var token: String = ""

    /**
     * Filled only by a successful load; sendSubstitutionRequest throws while it is still empty.
     */
    private var consignmentCode = ""

    private var orderNumber = ""

    /**
     * Country config value, or 60 when the config returns null; read once when the view model is
     * built.
     */
    val countdownSeconds: Int = CountryConfigHelper.getSubstitutionRunningOutOfTime() ?: 60

    /**
     * One-shot screen signals. Every one is raised with postValue, which may be called off the
     * main thread.
     */
    val proceedEvent = SingleLiveEvent<Boolean>()
    val substitutionDetails = SingleLiveEvent<PickingOrderData>()
    val loadingState = SingleLiveEvent<Boolean>()
    val detailsErrorEvent = SingleLiveEvent<Boolean>()
    val missedChanceEvent = SingleLiveEvent<Boolean>()
    val blockedEvent = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<String>()
    val genericErrorEvent = SingleLiveEvent<Boolean>()
    val networkErrorEvent = SingleLiveEvent<Boolean>()
    val unknownErrorEvent = SingleLiveEvent<Boolean>()
    val noNetworkEvent = SingleLiveEvent<Boolean>()
    val submittingEvent = SingleLiveEvent<Boolean>()
    val substitutionLoadedEvent = SingleLiveEvent<Boolean>()
    val emptyOptionsEvent = SingleLiveEvent<Boolean>()

    /**
     * Set when submit is pressed and never reset here. After that, any failed submission goes to
     * the missed-chance screen instead of showing the server's message.
     */
    private var counterTerminated = false

    fun loadSubstitution(token: String) {
        // The three switchState callbacks are: the first marks loading, the second reads a
        // received response, and the third handles a request that failed with an error state.
        execute<PickingResponse>(true, api.getSubstitution(token), { response ->
            switchState(response, {
                loadingState.postValue(true)
            }, { pickingResponseDataWrapper ->
                Logger.info("getSubstitutionDetails success")
                // The wrapper is force-unwrapped here. isSuccess on its data chooses between
                // reading the order data and reading the errors.
                if (pickingResponseDataWrapper!!.data != null) {
                    if (pickingResponseDataWrapper.data!!.isSuccess()) {
                        val pickingOrderData = pickingResponseDataWrapper.data!!.data
                        // A successful envelope without order data posts nothing beyond the
                        // closing loadingState false.
                        if (pickingOrderData != null) {
                            items = pickingOrderData.products
                            consignmentCode = pickingOrderData.consignmentCode
                            orderNumber = pickingOrderData.orderCode

                            // Only an empty first item raises emptyOptionsEvent; later items with
                            // no options are left alone. Items with options get one extra
                            // not-for-replacement option. sendSubstitutionRequest skips that
                            // option, and showSubstituteOptions reports it as doNotReplace.
                            items?.forEachIndexed { index, item ->
                                if (item.substituteOptions().isNullOrEmpty()){
                                    if (index==0){
                                        emptyOptionsEvent.postValue(true)
                                    }
                                }else{
                                    // Trailing "do not replace" option
                                    item.substituteOptions()?.add(SubstitutableProduct().apply {
                                        setForReplacement(false)
                                    })
                                }
                            }
                            substitutionDetails.postValue(pickingOrderData)
                            substitutionLoadedEvent.postValue(true)
                            // The selection position is 1-based, so quantity 1 makes
                            // trackSubstituteView read items[0].
                            quantity = 1
                            trackSubstituteView(quantity)
                        }
                    } else {
                        // Only the first error decides the route. MISSED_CHANCE_CODE also tracks
                        // an expired notification, and SUBSTITUTION_BLOCKED_CODE posts
                        // blockedEvent. Any other error, or none at all, falls back to the
                        // missed-chance screen.
                        val errors = response.data!!.errors
                        val apiError = errors?.firstOrNull()
                        Logger.error(apiError?.errorMessage)
                        if (apiError?.errorCode == MISSED_CHANCE_CODE) {
                            analytics.trackPushNotificationExpired(analytics.getTimeoutUrl(), sp.tryToGetStoreID(), sp.getCurrentLanguage(), sp.getCurrencyCode())
                            Logger.info("getSubstitutionDetails success1")
                            moveToMissedChanceScreen()
                        } else if (apiError?.errorCode == SUBSTITUTION_BLOCKED_CODE) {
                            blockedEvent.postValue(true)
                        } else {
                            Logger.info("getSubstitutionDetails success2")
                            moveToMissedChanceScreen()
                        }
                    }
                } else {
                    // A response without data is handled like an expired request.
                    Logger.error("unexpected")
                    Logger.info("getSubstitutionDetails success3")
                    moveToMissedChanceScreen()
                }
                loadingState.postValue(false)
            }, { pickingResponseDataWrapper ->
                ErrorStateUtils.handle(pickingResponseDataWrapper.errorEntity.errorState, {
                    Logger.error("no_network")
                }, {
                    Logger.error("network_timeout")
                }, {
                    Logger.error("unknown_host")
                }, {
                    Logger.error("unknown_error")
                })
                loadingState.postValue(false)
                detailsErrorEvent.postValue(true)
            })
        })
    }

    open fun trackSubstituteView(currentSelection: Int) {
        // currentSelection is 1-based and must lie between 1 and items.size. With 3 items and
        // currentSelection 2, items[1] is tracked with a total of 3. When items is null, the total
        // is 1 and the SKU strings are empty.
        val product = items?.get(currentSelection - 1)
        analytics.trackOptionsDisplayed(analytics.getBaseUrl(), sharedPrefs.tryToGetStoreID(), sharedPrefs.getCurrentLanguage(), sharedPrefs.getCurrencyCode(), "", currentSelection, items?.size ?: 1, product?.sku() ?: "", product?.formatCommaSeparatedSubstitutedProducts() ?: "")
    }

    override fun showReplacement(previousSku: String, substitutedSku: String, previousRating: Int, currentSelection: Int, totalSelection: Int) {
        Logger.info("Substitute sku = $substitutedSku")
        analytics.trackSubstitutionSelected(previousSku, substitutedSku, orderNumber, consignmentCode, analytics.getBaseUrl(), sp.tryToGetStoreID(), sp.getCurrentLanguage(), sp.getCurrencyCode(),previousRating, currentSelection, totalSelection)
    }

    fun trackSubstitutionSkip() {
        analytics.showBaseSubstitutionPopup(sp.getTrackingInfo())
    }

    /**
     * Shared exit for expired, unexpected or empty submissions: it logs the timeout popup view and
     * then signals the screen.
     */
    fun moveToMissedChanceScreen() {
        Logger.info("moveToMissedChanceScreen ")
        analytics.showTimeoutPopup(sp.getTrackingInfo())
        missedChanceEvent.postValue(true)
    }

    fun onSubmitClicked() {
        // Recorded before sending, so that a failing response is routed to the missed-chance
        // screen. When nothing is selected, no request is sent and the timeout is tracked instead.
        counterTerminated = true
        if (countSelected() > 0) {
            analytics.trackPartialSubstitution(orderNumber, consignmentCode, analytics.getBaseUrl(), sp.tryToGetStoreID(), sp.getCurrentLanguage(), sp.getCurrencyCode())
            sendSubstitutionRequest(true)
        } else {
            analytics.trackTimeout(orderNumber, consignmentCode, analytics.getBaseUrl(), sp.tryToGetStoreID(), sp.getCurrentLanguage(), sp.getCurrencyCode())
            moveToMissedChanceScreen()
        }
    }

    /**
     * Tracks the last item's choice, then submits with isForProceedEnabled false, so a success
     * re-enables replacing instead of proceeding.
     */
    override fun showLastItemPrompt(rating: Int) {
        showSubstituteOptions(rating)
        sendSubstitutionRequest(false)
    }

    fun sendSubstitutionRequest(isForProceedEnabled: Boolean) {
        if (token.isEmpty()) {
            throw Error("Substitution token shouldn't be empty")
        }
        if (consignmentCode.isEmpty()) {
            throw Error("Substitution consignmentCode shouldn't be empty")
        }
        // Posted before the network check, so it fires even when offline. In that case only
        // noNetworkEvent follows and nothing is sent.
        submittingEvent.postValue(true)
        if (!NetworkUtils.isNetworkAvailable(getApplication<Application>())) {
            noNetworkEvent.postValue(true)
        } else {
            val substitutedProdctList = SubstitutedProductList()
            // Works on a copy of items. Only options that are both for replacement and selected
            // are sent, so the appended do-not-replace option never is. A product whose choice is
            // do-not-replace is therefore absent from the list, and null SKUs are sent as empty
            // strings.
            items?.toList()?.forEach { item ->
                item.substituteOptions()?.forEach {
                    if(it.forReplacement() && it.isSelected()){
                        Logger.info("${item.sku()} ${it.sku()}")
                        substitutedProdctList.products.add(SubstitutedProduct(item.sku() ?: "", it.sku() ?: ""))
                    }
                }
            }
            execute<StringDataResponse>(true, api.createSubstitution(token, consignmentCode, substitutedProdctList), { response ->
                switchState(response, {
                    loadingState.postValue(true)
                }, { response ->
                    if (response!!.data != null) {
                        if (response.data!!.isSuccess()) {
                            analytics.trackCompleteSubstitution(orderNumber, consignmentCode, analytics.getConfirmationUrl(), sp.tryToGetStoreID(), sp.getCurrentLanguage(), sp.getCurrencyCode())
                            analytics.showConfirmationPopup(sp.getTrackingInfo())
                            // The submit-button path proceeds; the last-item path re-enables
                            // replacing through the inherited replaceEnabled.
                            if (isForProceedEnabled) {
                                proceedEvent.postValue(true)
                                analytics.showPartialConfirmationPopup(sp.getTrackingInfo())
                            } else {
                                replaceEnabled.postValue(true)
                            }
                        } else {
                            val errors = response.data!!.errors
                            val apiError: ApiError? = errors?.firstOrNull()
                            if (apiError != null) {
                                Logger.error(apiError.errorMessage)
                            }
                            // Once submit was pressed, or on MISSED_CHANCE_CODE, any failure ends
                            // on the missed-chance screen. Otherwise the first error's message,
                            // possibly null, is shown.
                            if (counterTerminated || apiError?.errorCode == MISSED_CHANCE_CODE) {
                                Logger.info("moveToMissedChanceScreen counter terminate")
                                moveToMissedChanceScreen()
                            } else {

                                errorMessage.postValue(response.data!!.errors?.firstOrNull()?.errorMessage)

                            }
                        }
                    } else {
                        // A response without data raises only the generic error.
                        genericErrorEvent.postValue(true)
                    }
                    loadingState.postValue(false)
                }, { stringDataResponse ->
                    ErrorStateUtils.handle(stringDataResponse!!.errorEntity.errorState, {
                        Logger.error("no_network")
                        noNetworkEvent.postValue(true)
                    }, {
                        Logger.error("network_timeout")
                        networkErrorEvent.postValue(true)
                    }, {
                        Logger.error("unknown_host")
                        networkErrorEvent.postValue(true)
                    }, {
                        Logger.error("unknown_error")
                        unknownErrorEvent.postValue(true)
                    })
                    loadingState.postValue(false)
                })
            })
        }
    }

    override fun showSubstituteOptions(rating: Int) {
        // rating is a 0-based item index. selectedIndex is the first selected option, or -1 when
        // none is. For example, three real options plus the appended one give size 4. Picking
        // index 3 gives 4 == 3 + 1, so doNotReplace is tracked, while picking index 1 tracks that
        // option's SKU.
        items?.get(rating)?.also { item ->
            items?.let { list ->
                list.getOrNull(rating)
            }?.also { _item ->
                val selectedIndex = items?.get(rating)?.substituteOptions()?.indexOfFirst { it.isSelected() } ?: -1
                val substituteSku = _item.substituteOptions()?.getOrNull(selectedIndex)
                val sku: String
                // The last option is the appended "do not replace" entry
                if (_item.substituteOptions()?.size == selectedIndex + 1) {
                    sku = "doNotReplace"
                }else{
                    sku = if (substituteSku != null) substituteSku.sku() ?: "" else ""
                }
                analytics.trackSubstitutionNext(_item.sku() ?: "", sku, orderNumber, consignmentCode, analytics.getBaseUrl(), sp.tryToGetStoreID(), sp.getCurrentLanguage(), sp.getCurrencyCode(), quantity, items?.size ?: 1, selectedIndex)
            } ?: Logger.error("Product not found in productsList {onLastItemSelectedAndSubmitted}.")
        }
    }

    fun resolveCountdownSeconds(productsActivityCountdownSeconds: Long): Int {
        // Positive values win: 45 gives 45, while 0 or -5 gives defaultCountdownSeconds, which is
        // 60.
        return if (productsActivityCountdownSeconds > 0) productsActivityCountdownSeconds.toInt() else defaultCountdownSeconds
    }

    /** Whether the item at [index] has one of its options picked (the "do not replace" one counts). */
    fun isItemSelected(index: Int): Boolean = items?.getOrNull(index)?.substituteOptions()?.any { it.isSelected() } == true

    /** An order's delivery date ("yyyy-MM-dd'T'HH:mm") as the screen shows it, in the country's time zone; empty when missing. */
    fun formatDate(date: String?): String =
        DateMillisUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", CountryConfigHelper.getTimeZone()).orEmpty()

    companion object {
        // Compared against the first ApiError's errorCode. Both codes are checked on load, and
        // only MISSED_CHANCE_CODE is checked on submit.
        private const val MISSED_CHANCE_CODE = "ALC_029"
        private const val SUBSTITUTION_BLOCKED_CODE = "ALC_015"
    }

    /**
     * Fallback for resolveCountdownSeconds only; countdownSeconds has its own separate fallback of
     * 60.
     */
    private val defaultCountdownSeconds = 60
}
