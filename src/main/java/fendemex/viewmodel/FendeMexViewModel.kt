/*
 * Carries one-shot events and a little shared state between the scan screens and their host. Most
 * events follow one pattern: a private SingleLiveEvent, a getter that exposes it as LiveData, and
 * an emit method that posts true with postValue, which may be called from a background thread.
 * Several navigation requests reuse the emitters of other events, so an observer of one of those
 * events also fires for the matching request. Cart identifiers, the current tag, the payment modes
 * and the session flag are plain fields that notify no one when they change.
 */
package fendemex.viewmodel

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.navigation.NavDirections

/**
 * preferences is used only by checkScanPreference; application and schedulerProvider go to
 * RemoteDataViewModel.
 */
class FendeMexViewModel(
    application: Application,
    private var preferences: BaseSharedPreferences,
    schedulerProvider: SchedulerProvider
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Starts true and is read through isScanEnabled.
     */
    private var scanEnabled = true

    /**
     * Public and unobserved: callers write and read it directly.
     */
    var location: Location? = null

    private val genericEvent = SingleLiveEvent<Any>()

    /**
     * Every emit method here posts true and none posts false, so observers react to the event
     * arriving, not to its value.
     */
    private val loadingState = SingleLiveEvent<Boolean>()
    fun getLoadingState(): LiveData<Boolean> = loadingState
    fun emitLoadingState() { loadingState.postValue(true) }

    private val scanBlocked = SingleLiveEvent<Boolean>()
    fun getScanBlocked(): LiveData<Boolean> = scanBlocked
    /**
     * scanAllowed is declared below, which works because the getter body runs only after
     * construction has initialised it.
     */
    fun getScanAllowed(): LiveData<Boolean> = scanAllowed
    fun emitScanBlocked() { scanBlocked.postValue(true) }

    private val scanAllowed = SingleLiveEvent<Boolean>()
    fun emitScanAllowed() { scanAllowed.postValue(true) }

    private val itemAdded = SingleLiveEvent<Boolean>()
    fun getItemAdded(): LiveData<Boolean> = itemAdded
    /**
     * openCardPayment also calls this, so getItemAdded observers also see card payment requests.
     */
    fun emitItemAdded() { itemAdded.postValue(true) }

    private val itemRemoved = SingleLiveEvent<Boolean>()
    fun getItemRemoved(): LiveData<Boolean> = itemRemoved

    private val basketLoaded = SingleLiveEvent<Boolean>()
    fun getBasketLoaded(): LiveData<Boolean> = basketLoaded
    fun emitBasketLoaded() { basketLoaded.postValue(true) }

    private val cartReset = SingleLiveEvent<Boolean>()
    fun getCartReset(): LiveData<Boolean> = cartReset
    fun emitCartReset() { cartReset.postValue(true) }

    private val cartUpdated = SingleLiveEvent<Boolean>()
    fun getCartUpdated(): LiveData<Boolean> = cartUpdated
    fun emitCartUpdated() { cartUpdated.postValue(true) }

    private val orderPlaced = SingleLiveEvent<Boolean>()
    fun getOrderPlaced(): LiveData<Boolean> = orderPlaced
    fun emitOrderPlaced() { orderPlaced.postValue(true) }

    private val scanSuccess = SingleLiveEvent<Boolean>()
    fun getScanSuccess(): LiveData<Boolean> = scanSuccess
    fun emitScanSuccess() { scanSuccess.postValue(true) }

    private val cartValid = SingleLiveEvent<Boolean>()
    fun getCartValid(): LiveData<Boolean> = cartValid
    /**
     * openMobimart also calls this, so getCartValid observers also receive that navigation
     * request.
     */
    fun emitCartValid() { cartValid.postValue(true) }

    private val cartSynced = SingleLiveEvent<Boolean>()
    fun getCartSynced(): LiveData<Boolean> = cartSynced
    fun emitCartSynced() { cartSynced.postValue(true) }

    private val cartLocked = SingleLiveEvent<Boolean>()
    fun getCartLocked(): LiveData<Boolean> = cartLocked
    fun emitCartLocked() { cartLocked.postValue(true) }

    private val storeChanged = SingleLiveEvent<Boolean>()
    fun getStoreChanged(): LiveData<Boolean> = storeChanged
    fun emitStoreChanged() { storeChanged.postValue(true) }

    private val storeSelected = SingleLiveEvent<Boolean>()
    fun getStoreSelected(): LiveData<Boolean> = storeSelected
    fun emitStoreSelected() { storeSelected.postValue(true) }

    private val addressSet = SingleLiveEvent<Boolean>()
    fun getAddressSet(): LiveData<Boolean> = addressSet
    fun emitAddressSet() { addressSet.postValue(true) }

    private val deliveryChanged = SingleLiveEvent<Boolean>()
    fun getDeliveryChanged(): LiveData<Boolean> = deliveryChanged
    fun emitDeliveryChanged() { deliveryChanged.postValue(true) }

    private val checkoutStarted = SingleLiveEvent<Boolean>()
    fun getCheckoutStarted(): LiveData<Boolean> = checkoutStarted
    fun emitCheckoutStarted() { checkoutStarted.postValue(true) }

    private val checkoutComplete = SingleLiveEvent<Boolean>()
    fun getCheckoutComplete(): LiveData<Boolean> = checkoutComplete
    fun emitCheckoutComplete() { checkoutComplete.postValue(true) }

    private val paymentRequired = SingleLiveEvent<Boolean>()
    fun getPaymentRequired(): LiveData<Boolean> = paymentRequired
    fun emitPaymentRequired() { paymentRequired.postValue(true) }

    private val paymentDone = SingleLiveEvent<Boolean>()
    fun getPaymentDone(): LiveData<Boolean> = paymentDone
    fun emitPaymentDone() { paymentDone.postValue(true) }

    private val pickupReady = SingleLiveEvent<Boolean>()
    fun getPickupReady(): LiveData<Boolean> = pickupReady
    fun emitPickupReady() { pickupReady.postValue(true) }

    private val billReady = SingleLiveEvent<Boolean>()
    fun getBillReady(): LiveData<Boolean> = billReady
    fun emitBillReady() { billReady.postValue(true) }

    private val voucherApplied = SingleLiveEvent<Boolean>()
    fun getVoucherApplied(): LiveData<Boolean> = voucherApplied
    fun emitVoucherApplied() { voucherApplied.postValue(true) }

    private val promoApplied = SingleLiveEvent<Boolean>()
    fun getPromoApplied(): LiveData<Boolean> = promoApplied
    /**
     * openPaymentMethods also calls this, so getPromoApplied observers also receive it.
     */
    fun emitPromoApplied() { promoApplied.postValue(true) }

    private val voucherRequired = SingleLiveEvent<Boolean>()
    fun getVoucherRequired(): LiveData<Boolean> = voucherRequired

    private val priceChecked = SingleLiveEvent<Boolean>()
    fun getPriceChecked(): LiveData<Boolean> = priceChecked

    private val basketEmpty = SingleLiveEvent<Boolean>()
    fun getBasketEmpty(): LiveData<Boolean> = basketEmpty
    /**
     * Goes through markBasketEmpty, which posts true like the other emitters.
     */
    fun emitBasketEmpty() { markBasketEmpty() }

    private val exitRequested = SingleLiveEvent<Boolean>()
    fun getExitRequested(): LiveData<Boolean> = exitRequested
    /**
     * Uses the inherited notifyLiveDataValue instead of postValue, as do the two emitters below.
     * addNewCardRequested returns this same event, so emitting here also reaches its observers.
     */
    fun emitExitRequested() { notifyLiveDataValue(exitRequested, true) }

    private val sessionEnded = SingleLiveEvent<Boolean>()
    fun getSessionEnded(): LiveData<Boolean> = sessionEnded
    fun emitSessionEnded() { notifyLiveDataValue(sessionEnded, true) }

    private val bagCheck = SingleLiveEvent<Boolean>()
    fun getBagCheck(): LiveData<Boolean> = bagCheck
    fun emitBagCheck() { notifyLiveDataValue(bagCheck, true) }

    private val basketSynced = SingleLiveEvent<Boolean>()
    fun getBasketSynced(): LiveData<Boolean> = basketSynced
    fun emitBasketSynced() { basketSynced.postValue(true) }

    private val warningShown = SingleLiveEvent<Boolean>()
    fun getWarningShown(): LiveData<Boolean> = warningShown
    fun emitWarningShown() { warningShown.postValue(true) }

    private val dataRefresh = SingleLiveEvent<Boolean>()
    fun getDataRefresh(): LiveData<Boolean> = dataRefresh
    /**
     * onAddCardClosed also calls this, so getDataRefresh observers also get the add-card close.
     */
    fun emitDataRefresh() { dataRefresh.postValue(true) }

    private val cartCleared = SingleLiveEvent<Boolean>()
    fun getCartCleared(): LiveData<Boolean> = cartCleared
    fun emitCartCleared() { cartCleared.postValue(true) }

    private val progressVisible = SingleLiveEvent<Boolean>()

    /**
     * On the first call the stored scan preference is false, so false is posted and the preference
     * is saved as true; every later call posts true.
     */
    fun refreshProgressVisible() { setProgressVisible(checkScanPreference()) }

    private val basketResponse = SingleLiveEvent<BasketResponse>()

    /**
     * Observers of getBasketResponse receive each posted response; two posts before delivery leave
     * only the later one, because postValue keeps a single pending value.
     */
    fun setBasketResponse(basketResponse: BasketResponse) {
        this.basketResponse.postValue(basketResponse)
    }

    fun getBasketResponse(): LiveData<BasketResponse> = basketResponse

    fun isScanEnabled() = scanEnabled

    /**
     * A plain flag, not an event: setSessionActive changes it without notifying anyone.
     */
    private var sessionActive = false
    fun isSessionActive() = sessionActive
    fun setSessionActive(active: Boolean) {
        this.sessionActive = active
    }

    private val offlineMode = SingleLiveEvent<Boolean>()
    /**
     * openOnboarding posts to this event, so getOfflineMode observers receive that navigation
     * request.
     */
    fun getOfflineMode(): LiveData<Boolean> = offlineMode

    private val networkError = SingleLiveEvent<Boolean>()
    fun getNetworkError(): LiveData<Boolean> = networkError

    /**
     * There are three separate tag events: navigation, fragment and pending. updatePendingTag
     * reaches its event only through the private setPendingTag.
     */
    private val navigationTag = SingleLiveEvent<String>()
    fun getNavigationTag(): LiveData<String> = navigationTag
    fun setNavigationTag(fragmentTag: String) { navigationTag.postValue(fragmentTag) }

    private val fragmentTag = SingleLiveEvent<String>()
    fun getFragmentTag(): LiveData<String> = fragmentTag
    fun setFragmentTag(fragmentTag: String) { this.fragmentTag.postValue(fragmentTag) }

    private val pendingTag = SingleLiveEvent<String>()
    fun getPendingTag(): LiveData<String> = pendingTag
    fun updatePendingTag(fragmentTag: String) { setPendingTag(fragmentTag) }
    private fun setPendingTag(fragmentTag: String) { pendingTag.postValue(fragmentTag) }

    /**
     * Null until setPaymentModes is called; the getter returns whatever list was stored.
     */
    private var paymentModes: List<String>? = null
    fun setPaymentModes(paymentModes: List<String>) { this.paymentModes = paymentModes }
    fun getPaymentModes(): List<String>? = paymentModes

    private val alertShown = SingleLiveEvent<Boolean>()
    /**
     * Returns the SingleLiveEvent itself rather than LiveData, so callers can post to it as well;
     * getRemovedItem, getAddedItem and getPendingScreen do the same.
     */
    fun getAlertShown(): SingleLiveEvent<Boolean> = alertShown
    fun emitAlertShown() { alertShown.postValue(true) }

    private val removedItem = SingleLiveEvent<BasketItems>()
    private val addedItem = SingleLiveEvent<BasketItems>()

    fun getRemovedItem() = removedItem
    fun setRemovedItem(basketItems: BasketItems) { removedItem.postValue(basketItems) }
    fun getAddedItem() = addedItem
    fun setAddedItem(basketItems: BasketItems) { addedItem.postValue(basketItems) }

    /**
     * setCartIdentifiers sets both together. The getters turn null into an empty string through
     * orEmpty, so an unset id reads the same as an empty one.
     */
    private var cartId: String? = null
    private var cartCode: String? = null

    fun getCartId() = cartId.orEmpty()
    fun getCartCode() = cartCode.orEmpty()

    /**
     * Starts empty and changes only through setCurrentTag.
     */
    private var currentTag = ""

    fun getCurrentTag() = currentTag
    fun setCurrentTag(tag: String) { currentTag = tag }

    /**
     * Passing null for either value clears it.
     */
    fun setCartIdentifiers(cartId: String?, cartCode: String?) {
        this.cartId = cartId
        this.cartCode = cartCode
    }

    private fun markBasketEmpty() { basketEmpty.postValue(true) }
    private fun setProgressVisible(visible: Boolean) { progressVisible.postValue(visible) }

    // Returns the stored flag; on first use it is stored as set and false is returned.
    private fun checkScanPreference(): Boolean {
        val scanPreference = preferences.getScanPreference()
        if (!scanPreference) {
            preferences.setScanPreference(true)
            return false
        }
        return true
    }

    private val eventChannel = Channel<NavDirections>()
    private val eventFlow: Flow<NavDirections> = eventChannel.receiveAsFlow()

    /**
     * Holds a String event that callers both observe and post to through getPendingScreen.
     */
    private var pendingScreen = SingleLiveEvent<String>()

    fun getPendingScreen(): SingleLiveEvent<String> {
        return pendingScreen
    }

    /**
     * Requests from the Scan & Go screens to open another one; the host activity observes each
     * and navigates from wherever it stands (More, onboarding, saved cards).
     */
    private val _discoverRequested = SingleLiveEvent<Boolean>()
    /**
     * Each request pairs a private event with a read-only LiveData property and a method that
     * posts true; the host observes the property.
     */
    val discoverRequested: LiveData<Boolean> get() = _discoverRequested
    fun openDiscover() { _discoverRequested.postValue(true) }

    private val _historyRequested = SingleLiveEvent<Boolean>()
    val historyRequested: LiveData<Boolean> get() = _historyRequested
    fun openOrderHistory() { _historyRequested.postValue(true) }

    private val _settingsRequested = SingleLiveEvent<Boolean>()
    val settingsRequested: LiveData<Boolean> get() = _settingsRequested
    fun openSettings() { _settingsRequested.postValue(true) }

    /** From the saved card list to the add-card screen. */
    private val _addCardRequested = SingleLiveEvent<Boolean>()
    val addCardRequested: LiveData<Boolean> get() = _addCardRequested
    fun navigateToAddCard() { _addCardRequested.postValue(true) }

    /** From onboarding to the list of Scan & Go stores. */
    private val _onBoardingVisible = SingleLiveEvent<Boolean>()
    val onBoardingVisible: LiveData<Boolean> get() = _onBoardingVisible
    fun openStoreList() { _onBoardingVisible.postValue(true) }

    /** From the store list to the how-it-works instructions. */
    private val _instructionsRequested = SingleLiveEvent<Boolean>()
    val instructionsRequested: LiveData<Boolean> get() = _instructionsRequested
    fun openInstructions() { _instructionsRequested.postValue(true) }

    /** From the add-card options sheet to the new card form: the sheet's "add payment method" (emitExitRequested). */
    val addNewCardRequested: LiveData<Boolean> get() = exitRequested

    /** From product scanning back to onboarding. */
    private val _backToOnBoarding = SingleLiveEvent<Boolean>()
    /**
     * Posted only by returnToOnBoarding in this class.
     */
    val backToOnBoarding: LiveData<Boolean> get() = _backToOnBoarding
    fun returnToOnBoarding() { _backToOnBoarding.postValue(true) }

    /** From the new card form to the card scanner. */
    private val _scanCardRequested = SingleLiveEvent<Boolean>()
    val scanCardRequested: LiveData<Boolean> get() = _scanCardRequested
    fun openCardScanner() { _scanCardRequested.postValue(true) }

    /** From More back to onboarding (the host's More-to-onboarding action). */
    fun openOnboarding() { offlineMode.postValue(true) }

    /** From onboarding or More to the Mobimart (bus) QR scanner. */
    fun openMobimart() = emitCartValid()

    /** From onboarding or More to the saved payment cards. */
    fun openPaymentMethods() = emitPromoApplied()

    /** The card entered on the new card form goes on to the order summary, where it is paid. */
    fun openCardPayment() = emitItemAdded()

    /** The new card form closed: the host pops it. */
    fun onAddCardClosed() = emitDataRefresh()
}
