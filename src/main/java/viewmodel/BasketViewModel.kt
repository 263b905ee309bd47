/*
 * Tracks a shopping basket for the UI. It sends add, update, remove and create calls through the
 * cart API and routes each result to loading, success and error handlers. It then republishes the
 * resulting basket as LiveData events and Compose state. Every successful basket response goes
 * through handleBasketResponse, which carries the order id forward, publishes totals and starts a
 * PFX-code lookup that locks matching items and then writes the basket to the local repository.
 * All RxJava subscriptions share one CompositeDisposable, so after clearSubscriptions runs, any
 * repository work started here is disposed as soon as it is added.
 */
package viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

import app.store.ScngError

import io.reactivex.rxjava3.disposables.CompositeDisposable

import app.basket.request.AddItemToBasketRequest
import request.RemoveItemFromBasketRequest
import app.basket.request.UpdateItemInBasketRequest
import app.basket.request.CreateBasketRequest

import basket.BasketRepository

import app.store.data.StoreRepository

import fendemex.DiscoverUtils
import fendemex.remote.CartItemApi

import io.reactivex.rxjava3.functions.Consumer

import app.readwrite.intOrZero

/**
 * ViewModel for adding, updating and removing items in the basket
 */
class BasketViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val basketServices: CartItemApi,
    private val basketRepository: BasketRepository,
    private val storeRepository: StoreRepository
) : RemoteDataViewModel(application, schedulerProvider) {

    /**
     * Set only through setBasketResponse; none of the network handlers here update it.
     */
    private var basketResponse: BasketResponse? = null
    /**
     * Cleared here only on add and update results and in resetError; callers set it through
     * setRequestInFlight. A remove result leaves it as it is.
     */
    private var requestInFlight: Boolean = false
    private var amountBurned: String? = null
    private var grandTotal: String? = null
    private var orderId: String? = null

    /**
     * Holds the latest basket wrapper. getItemBarCodesString and fetchBasketInfo read its current
     * value, so clearData's null post also empties what they return.
     */
    private val dataWrapperState = SingleLiveEvent<DataWrapper<BaseResponse<BasketResponse>>>()
    private val unitQtyLiveData = MutableLiveData<Int?>()
    private val quantityIncreased = SingleLiveEvent<Boolean>()
    private val quantityDecreased = SingleLiveEvent<Boolean>()
    private val loadingState = MutableLiveData<Boolean?>()
    private val errorState = SingleLiveEvent<ScngError?>()
    private val totalQty = SingleLiveEvent<Int>()
    private val selectedItem = SingleLiveEvent<BasketItems>()
    private val totalAmount = SingleLiveEvent<String>()
    private val quantityLimit = SingleLiveEvent<Int>()
    private val itemUpdateAllowed = SingleLiveEvent<Boolean?>()
    private val disposables = CompositeDisposable()
    /**
     * Nullable mirror of unitQty from the last add or update result; the decrement-to-zero check
     * in onUpdateSuccess reads it.
     */
    private var lastUnitQty: Int? = 0
    private val basketInfo = SingleLiveEvent<BasketResponse>()
    /**
     * A delegated property gets generated JVM accessors, and these renames keep them from clashing
     * with the explicit getter and setter functions of the same names further down. Only accessors
     * that would clash are renamed: the getter here would be getProcessing, which does not collide
     * with isProcessing.
     */
    @set:JvmName("setProcessingState")
    private var processing by mutableStateOf(false)
    @get:JvmName("getPfxCodeState") @set:JvmName("setPfxCodeState")
    private var pfxCode by mutableStateOf("")
    @get:JvmName("getUnitQtyState") @set:JvmName("setUnitQtyState")
    private var unitQty by mutableIntStateOf(0)
    @get:JvmName("getBasketStatusState") @set:JvmName("setBasketStatusState")
    private var basketStatus by mutableStateOf("4")
    @set:JvmName("setUpdateAllowedState")
    private var updateAllowed by mutableStateOf(false)

    /**
     * A disposed CompositeDisposable cannot be reused. Anything added later is disposed
     * immediately, so PFX lookups, basket inserts, clears and fetches started afterwards never
     * run.
     */
    fun clearSubscriptions() {
        disposables.dispose()
    }

    private fun onUpdateResponse(request: UpdateItemInBasketRequest, isIncreased: Boolean, dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        switchState(
            dataWrapper,
            this::onUpdateLoading,
            { onUpdateSuccess(request, isIncreased, it) },
            this::onUpdateError)
    }

    private fun onUpdateError(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        dataWrapperState.postValue(dataWrapper)
        loadingState.postValue(false)
        // The error code, turned into a string, is the first ScngError argument here, whereas the
        // remove path uses the error message.
        errorState.postValue(ScngError(dataWrapper.errorEntity.code.toString(), dataWrapper.errorEntity))
        requestInFlight = false
    }

    private fun onUpdateLoading(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        loadingState.postValue(true)
    }

    private fun onUpdateSuccess(request: UpdateItemInBasketRequest, isIncreased: Boolean, dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        requestInFlight = false
        loadingState.postValue(false)
        if (dataWrapper.data != null && dataWrapper.data.data != null) {
            handleBasketResponse(dataWrapper)
            // Decrementing an item whose last known quantity was 1 empties it, so the selection
            // and quantity are reset instead of searching the new basket. For example, lastUnitQty
            // 1 with update_unit_qty "-1" gives unitQty 0, basketStatus "4" and a null selected
            // item.
            if (lastUnitQty == 1 && request.update_unit_qty == "-1") {
                lastUnitQty = 0
                unitQty = 0
                selectedItem.postValue(null)
                processing = false
                basketStatus = "4"
                unitQtyLiveData.postValue(lastUnitQty.intOrZero())
                return
            }
            // findItemByBarcode falls back to a new empty BasketItems, so the item here is not
            // null even when the barcode is missing from the response.
            val item: BasketItems? = findItemByBarcode(dataWrapper.data.data, request.item_barcode)
            selectedItem.postValue(item)
            lastUnitQty = item?.unitQty
            unitQty = item?.unitQty.intOrZero()
            unitQtyLiveData.postValue(lastUnitQty.intOrZero())
            if (isIncreased) {
                quantityDecreased.postValue(true)
            }
        } else {
            errorState.postValue(ScngError(dataWrapper.message, null))
        }
    }

    private fun onAddResponse(request: AddItemToBasketRequest, isIncreased: Boolean, dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        switchState(
            dataWrapper,
            this::onAddLoading,
            { onAddSuccess(request, isIncreased, it) },
            this::onAddError)
    }

    private fun onAddLoading(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        // Add loading only changes the basket status; unlike update and remove, it does not post
        // to loadingState.
        basketStatus = "2"
    }

    private fun onAddSuccess(request: AddItemToBasketRequest, isIncreased: Boolean, dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        requestInFlight = false
        if (dataWrapper.data != null && dataWrapper.data.data != null) {
            handleBasketResponse(dataWrapper)
            val item = findItemByBarcode(dataWrapper.data.data, request.item_barcode)
            itemUpdateAllowed.postValue(item?.isQuantityUpdateAllowed)
            selectedItem.postValue(item)
            lastUnitQty = item?.unitQty
            unitQty = item?.unitQty.intOrZero()
            unitQtyLiveData.postValue(lastUnitQty.intOrZero())
            if (isIncreased) {
                // After an increasing add, a unit quantity of exactly 1 posts quantityIncreased
                // and any other quantity posts quantityDecreased.
                if (unitQty == 1) {
                    quantityIncreased.postValue(true)
                } else {
                    quantityDecreased.postValue(true)
                }
            }
            // Sets basketStatus to "1" about 200 ms later on the main thread. A status set in
            // between, such as the "4" from resetSelection, is overwritten when it fires.
            val mainLooper = Looper.getMainLooper()
            Handler(mainLooper).postDelayed({ onDelayedIdle() }, 200)
        } else {
            basketStatus = "3"
            // Only the error entity's message is used, with an empty string when it is null.
            errorState.postValue(ScngError(dataWrapper.errorEntity.message ?: "", null))
        }
    }

    fun onDelayedIdle() {
        basketStatus = "1"
    }

    private fun onAddError(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        dataWrapperState.postValue(dataWrapper)
        basketStatus = "3"
        errorState.postValue(ScngError(dataWrapper.errorEntity.code.toString(), dataWrapper.errorEntity))
        requestInFlight = false
    }

    /**
     * The response callback captures the request and direction so the success handler can find the
     * changed item by its barcode.
     */
    fun updateQuantity(request: UpdateItemInBasketRequest, isIncreased: Boolean) {
        execute(true, basketServices.updateItem(request)) { onUpdateResponse(request, isIncreased, it) }
    }

    fun addItem(request: AddItemToBasketRequest, isIncreased: Boolean) {
        execute(true, basketServices.addItem(request)) { onAddResponse(request, isIncreased, it) }
    }

    /**
     *  Fetch PFX codes to lock quantity updates of matching basket items
     */
    private fun fetchPfxCodes(basketResponse: BasketResponse?) {
        // With a null response no lookup runs and nothing is written to the repository.
        basketResponse?.apply {
            disposables.add(
                storeRepository
                    .getAllPfxCode()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(BasketPfxConsumer(basketResponse, this@BasketViewModel)))
        }
    }


    private fun handleBasketResponse(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {

        // Carries the order id across responses. A response with an id replaces the stored one,
        // and a response without one gets the stored id written into it before it is published.
        // For example, a stored id "A" followed by a response with a null id leaves that response
        // holding "A".
        if(dataWrapper.data.data.orderId !=null)
            orderId = dataWrapper.data.data.orderId
        else
            dataWrapper.data.data.orderId = orderId

        val response = dataWrapper.data.data
        // The same response object is posted and then handed to the PFX lookup, so items locked
        // there change inside the object that observers already hold.
        dataWrapperState.postValue(dataWrapper)
        totalAmount.postValue(response.totalAmout ?: "")
        totalQty.postValue(response.totalQty.intOrZero())
        fetchPfxCodes(response)
        amountBurned = response.amountBurned
        grandTotal = response.grandTotal
    }

    /**
     * Returns the first item whose barcode equals the given one. When nothing matches, or items is
     * null, it returns a new empty BasketItems rather than null.
     */
    private fun findItemByBarcode(response: BasketResponse, barCode: String?): BasketItems? {
        response.items?.forEach {
            if (it.itemBarCode == barCode) {
                return it
            }
        }
        return BasketItems()
    }

    /**
     *  Consumer that disables quantity updates for items whose barcode matches a PFX code, then stores the basket
     */
    private class BasketPfxConsumer(private val response: BasketResponse, private val viewModel: BasketViewModel) : Consumer<List<String>> {
        override fun accept(pfxCode: List<String>) {
            // With an empty PFX list, no item is locked, but the basket is still inserted into the
            // repository.
            if (pfxCode.isNotEmpty()) {
                response.items?.run {
                    // Each item's barcode is cut with DiscoverUtils.truncate(2, …) and looked up
                    // in the PFX list. A match sets isQuantityUpdateAllowed to false, and items
                    // that do not match keep their current flag.
                    indices
                        .filter { pfxCode.contains(get(it).itemBarCode?.let { barCode -> DiscoverUtils.truncate(2, barCode) }) }
                        .forEach { response.items!![it].isQuantityUpdateAllowed = false }
                }
            }
            // The insert runs for every emission of the PFX source and stores the items as locked
            // above; its result is not observed.
            viewModel.disposables.add(
                viewModel
                    .basketRepository.insertBasketInfo(response)
                    .subscribeOn(viewModel.schedulerProvider.io())
                    .observeOn(viewModel.schedulerProvider.ui())
                    .subscribe())
        }
    }

    fun getDataWrapperState(): LiveData<DataWrapper<BaseResponse<BasketResponse>>> {
        return dataWrapperState
    }

    fun getPfxCode(): String {
        return pfxCode
    }

    fun setPfxCode(pfxCode: String) {
        this.pfxCode = pfxCode
    }

    fun getUnitQty(): Int {
        return unitQty
    }

    fun setUnitQty(unitQty: Int) {
        this.unitQty = unitQty
    }

    /**
     * Remove passes false to execute, while add, update and create pass true.
     */
    fun removeItem(request: RemoveItemFromBasketRequest) {
        execute(false, basketServices.removeItemFromBasket(request), this::onRemoveResponse)
    }

    fun getAmountBurned(): String? = amountBurned

    fun getQuantityIncreased(): LiveData<Boolean> = quantityIncreased

    fun getUnitQtyLiveData(): LiveData<Int?> = unitQtyLiveData

    fun getErrorState(): LiveData<ScngError?> = errorState

    fun isUpdateAllowed() = updateAllowed

    fun getBasketResponse() = basketResponse

    fun setBasketResponse(basketResponse: BasketResponse?) {
        this.basketResponse = basketResponse
    }

    fun getGrandTotal() = grandTotal

    fun getSelectedItem(): LiveData<BasketItems> {
        return selectedItem
    }

    /**
     * Mirrors the decrement-to-zero branch of onUpdateSuccess, except that it leaves the quantity
     * fields as they are.
     */
    fun resetSelection() {
        processing = false
        basketStatus = "4"
        selectedItem.postValue(null)
    }

    fun getQuantityDecreased(): LiveData<Boolean> {
        return quantityDecreased
    }

    fun getTotalQty(): LiveData<Int> {
        return totalQty
    }

    /**
     * Re-posts the current values so that observers are notified again; a stream that was never
     * set is posted as null.
     */
    fun refreshLiveData() {
        totalQty.postValue(totalQty.value)
        totalAmount.postValue(totalAmount.value)
    }

    private fun onRemoveResponse(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        switchState(
            dataWrapper,
            this::onRemoveLoading,
            this::onRemoveSuccess,
            this::onRemoveError)
    }

    /**
     * Unlike the add and update error paths, this one does not clear requestInFlight.
     */
    private fun onRemoveError(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        loadingState.postValue(false)
        errorState.postValue(ScngError(dataWrapper.errorEntity.message ?: "", dataWrapper.errorEntity))
    }

    private fun onRemoveLoading(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        loadingState.postValue(true)
    }

    private fun onRemoveSuccess(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        if (dataWrapper.data != null && dataWrapper.data.data != null) {
            handleBasketResponse(dataWrapper)

        } else {
            // A success without a basket payload is reported as an error built from the error
            // entity's message.
            errorState.postValue(ScngError(dataWrapper.errorEntity.message ?: "", null))
        }
        loadingState.postValue(false)
    }

    fun getItemBarCodesString(): String {
        var barCodeStr = ""
        // Barcodes are joined in item order with " | ", and a null barcode becomes an empty entry.
        // For example, "A", null, "B" gives "A |  | B". With no data or no item list, the result
        // is the empty string.
        val barCodes = dataWrapperState.value?.data?.data?.items?.run {
            val itemBarCodes = Array(size) { "" }
            indices.forEach { itemBarCodes[it] = get(it).itemBarCode ?: "" }
            itemBarCodes.joinToString(" | ")
        }
        barCodeStr = barCodes ?: barCodeStr
        return barCodeStr
    }

    fun getLoadingData(): LiveData<Boolean?> {
        return loadingState
    }

    /**
     * Clears only the locally stored basket; the in-memory streams keep their values until
     * clearData posts nulls to them.
     */
    fun clearBasket() {
        disposables.add(basketRepository
            .clearBasketInfo()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe())
    }

    fun isProcessing(): Boolean {
        return processing
    }

    fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    fun getTotalAmount(): LiveData<String> = totalAmount

    fun getBasketStatus(): String {
        return basketStatus
    }

    fun setBasketStatus(basketStatus: String) {
        this.basketStatus = basketStatus
    }

    fun getQuantityLimit(): LiveData<Int> {
        return quantityLimit
    }

    fun isRequestInFlight(): Boolean {
        return requestInFlight
    }

    fun setRequestInFlight(requestInFlight: Boolean) {
        this.requestInFlight = requestInFlight
    }

    /**
     * Posts an error with an empty code instead of null, so observers get a new value that they
     * must treat as cleared.
     */
    fun resetError() {
        requestInFlight = false
        errorState.postValue(ScngError("", null))
    }

    /**
     * Only these four streams are nulled; the selected item, unit quantity, loading and error
     * streams keep their values.
     */
    fun clearData() {
        dataWrapperState.postValue(null)
        quantityIncreased.postValue(null)
        totalQty.postValue(null)
        totalAmount.postValue(null)
    }

    fun setUpdateAllowed(allow: Boolean) {
        updateAllowed = allow
    }

    fun getBasketInfoLiveData(): LiveData<BasketResponse> = basketInfo

    /**
     * Returns the event itself rather than a LiveData view, so callers can post to basketInfo
     * directly.
     */
    fun getBasketResponseState() = basketInfo

    /**
     * The !! throws if the repository returns no source. A stored basket that has items is posted.
     * Otherwise the basket from the last wrapper is posted, or null when there is none.
     */
    fun fetchBasketInfo() {
        disposables.add(basketRepository
            .getBasketInfo()!!
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<BasketResponse> {
                override fun accept(basketResponse: BasketResponse) {
                    if (basketResponse.items?.isNotEmpty() == true)
                        getBasketResponseState().postValue(basketResponse)
                    else
                        getBasketResponseState()
                            .postValue(dataWrapperState.value?.run {
                                if (data != null) data.data
                                else null
                            })
                }
            }))
    }

    /**
     * Opens a basket at the given store. A basket that comes back is kept like any other basket
     * response; it, or the failure, reaches the data wrapper state that the caller observes.
     */
    fun createBasket(request: CreateBasketRequest) {
        execute(true, basketServices.createBasket(request)) { onCreateBasketResponse(it) }
    }

    /**
     * The loading state is ignored, and a success without a basket payload changes nothing. Only a
     * failure posts the wrapper directly.
     */
    private fun onCreateBasketResponse(dataWrapper: DataWrapper<BaseResponse<BasketResponse>>) {
        switchState(
            dataWrapper,
            {},
            { if (it.data?.data != null) handleBasketResponse(it) },
            { dataWrapperState.postValue(it) })
    }
}
