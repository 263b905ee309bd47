/*
 * Shared state for an in-store payment flow, holding the cart details, payment ids, payment
 * reference and online payment response that callers set. It makes no network calls itself: every
 * change comes through its public setters and notify methods, which drive the screen through
 * one-shot events. The notify methods post true to a Boolean event through the base class's
 * notifyLiveDataValue. Cart details, the selected card and the error code are instead written
 * directly to their LiveData's value.
 */
package app.payment.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.basket.InStorePaymentIds
import app.basket.OnlinePaymentResponse
import com.jalladex.carrefour.instore.model.payment.CartDetails
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.payment.cards.data.model.CardInfo

open class InstorePaymentViewModel(application: Application, schedulerProvider: SchedulerProvider) :
    RemoteDataViewModel(application, schedulerProvider) {

    var cartDetails: CartDetails? = null
        private set

    var paymentInfo: InStorePaymentIds? = null
        private set

    var paymentReference: String? = null
        private set

    private val _loadingState = SingleLiveEvent<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = _loadingState

    private val _successState = SingleLiveEvent<Boolean>()
    val successState: LiveData<Boolean>
        get() = _successState

    private val _errorState = SingleLiveEvent<Boolean>()
    val errorState: LiveData<Boolean>
        get() = _errorState

    private val _retryState = SingleLiveEvent<Boolean>()
    val retryState: LiveData<Boolean>
        get() = _retryState

    private val _cancelState = SingleLiveEvent<Boolean>()
    val cancelState: LiveData<Boolean>
        get() = _cancelState

    private val _errorCodeState = SingleLiveEvent<Int>()
    val errorCodeState: LiveData<Int>
        get() = _errorCodeState

    private val _timeoutState = SingleLiveEvent<Boolean>()
    val timeoutState: LiveData<Boolean>
        get() = _timeoutState

    private val _messageState = SingleLiveEvent<String>()
    /**
     * Unlike the other events, this is exposed as the mutable SingleLiveEvent, so outside code can
     * post to it.
     */
    val messageState: SingleLiveEvent<String>
        get() = _messageState

    private val _cartDetailsState = SingleLiveEvent<CartDetails>()
    val cartDetailsState: LiveData<CartDetails>
        get() = _cartDetailsState

    private val _selectedCardState = SingleLiveEvent<CardInfo>()
    val selectedCardState: LiveData<CardInfo>
        get() = _selectedCardState

    private var onlinePaymentEnabled: Boolean = false

    var onlinePaymentResponse: OnlinePaymentResponse? = null
        private set

    fun setOnlinePaymentResponse(onlinePaymentResponse: OnlinePaymentResponse) {
        this.onlinePaymentResponse = onlinePaymentResponse
    }

    /**
     * Only cart details and payment ids are reset here. paymentReference, onlinePaymentResponse
     * and the online-payment flag keep their values.
     */
    fun clearSession(){
        setCartDetails(null)
        setPaymentInfo(null)
    }

    fun setOnlinePaymentEnabled(isEnabled: Boolean){
        onlinePaymentEnabled = isEnabled
    }

    /**
     * This stores the value without notifying anyone, whereas updateCartDetails also pushes it to
     * cartDetailsState.
     */
    fun setCartDetails(cartDetails: CartDetails?){
        this.cartDetails = cartDetails
    }

    fun setPaymentInfo(paymentInfo: InStorePaymentIds?){
        this.paymentInfo = paymentInfo
    }

    fun setPaymentReference(value: String?){
        this.paymentReference = value
    }

    fun updateCartDetails(details: CartDetails?){
        cartDetails = details
        // Setting value directly is a LiveData main-thread call. A null details is emitted as it
        // is.
        _cartDetailsState.value = details
    }

    fun updateSelectedCard(info: CardInfo?){
        _selectedCardState.value = info
    }

    fun notifyLoading(){
        notifyLiveDataValue(_loadingState, true)
    }

    fun notifySuccess(){
        notifyLiveDataValue(_successState, true)
    }

    fun notifyError(){
        notifyLiveDataValue(_errorState, true)
    }

    fun notifyRetry(){
        notifyLiveDataValue(_retryState, true)
    }

    fun notifyCancel(){
        notifyLiveDataValue(_cancelState, true)
    }

    /**
     * The code is posted unchanged, and observers decide what each number means.
     */
    fun setErrorCode(code: Int){
        _errorCodeState.value = code
    }

    fun notifyTimeout(){
        notifyLiveDataValue(_timeoutState, true)
    }

    /** The saved card picked for payment; an empty id means none is picked yet. */
    val selectedCardId = MutableLiveData<String>()

    /**
     * Like notifyRetry, back to the basket list, but first re-sends the cart details so the
     * reloaded basket keeps their share-point burn amount.
     */
    fun reloadBasketWithBurn() {
        // Observers of cartDetailsState receive the details before the retry event fires. If
        // cartDetails is null, null is emitted.
        updateCartDetails(cartDetails)
        notifyRetry()
    }
}
