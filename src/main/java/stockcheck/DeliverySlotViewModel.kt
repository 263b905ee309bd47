/*
 * Drives the delivery-slot and click-and-collect steps of checkout. Each public fetch or submit
 * method starts a request through execute, and switchState routes the response to a loading,
 * success or error handler that posts to one of many single-shot live events. The delivery
 * address, the selected slot and the cached slot list are shared state: selectAddress and
 * fetchSlotsWithCart fill them, and reserveSlot and confirmSlot refuse to send a request unless
 * both are present and the area is deliverable. Slot listings come from apiV2, or from apiV3 with
 * a cart-built request when surcharges are supported. Slot-select and reserve failures retry by
 * calling themselves again with a lower count, and cart error bodies are parsed back into CartData
 * to get an error code or an out-of-stock reason.
 */
package stockcheck

import android.app.Application
import androidx.lifecycle.LiveData
import app.address.AddressUtils
import app.analytics4.CartSkuHelper
import app.country.CountryConfigHelper
import app.checkout.shipment2.ShipmentView.DeliveryDataInfo
import app.checkout.shipment2.ShipmentView.DeliveryType
import app.deliveryslot.api.DeliverySlotApi
import app.network.ConsentApi
import session.AppSession
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.deliverySlot.AvailableDeliverySlots
import com.jalladex.carrefouruae.data.model.deliverySlot.DeliverySlotData
import com.jalladex.carrefouruae.data.model.deliverySlot.DeliverySlotOpenInfo
import com.jalladex.carrefouruae.data.model.deliverySlot.DeliverySlotRequest
import com.jalladex.carrefouruae.data.model.deliverySlot.MySelectedSlot
import com.jalladex.carrefouruae.data.model.deliverySlot.ShipmentInfo
import com.jalladex.carrefouruae.data.model.deliverySlot.ShippingPrice
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.base.EmptyJsonResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.error.Error
import com.jalladex.persistence.data.checkout.shipment.ClickCollectPickupStoresResponse
import com.jalladex.persistence.data.checkout.shipment.Store
import com.jalladex.persistence.data.checkout.slot.AllDeliverySlots
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.cysanex.base.model.data.DataState
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import java.util.Locale
import retrofit2.HttpException

/**
 * apiV2 serves slot listing, slot selection, reservation and click-and-collect calls, while apiV3
 * serves only the cart-based slot request and the drawer info; networkUtils is used only for the
 * connectivity check in submitSlot.
 */
class DeliverySlotViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private var apiV2: DeliverySlotApi,
    private val apiV3: DeliverySlotApi,
    private val networkUtils: ConsentApi,
    private val sharedPreferences: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {


    val slot400Code = "SLOT_400"

    val slotSelectionLiveData = SingleLiveEvent<DataWrapper<Boolean>>()
    /**
     * Carries the first error code from a failed cart call, tagged DELIVERY when reserving failed
     * and DELIVERY_WITH_CHARGE when confirming failed.
     */
    val errorLiveData = SingleLiveEvent<DeliveryDataInfo>()

    val availableSlotsLiveData = SingleLiveEvent<DataWrapper<AvailableDeliverySlots>>()
    val deliverySlotDataLiveData = SingleLiveEvent<DataWrapper<DeliverySlotData>>()
    val openDrawerLiveData = SingleLiveEvent<DataWrapper<Boolean>>()
    /**
     * Checked before sending by fetchSlotsWithCart, fetchAvailableSlots, fetchDeliverySlots,
     * fetchOpenDrawer, reserveSlot and confirmSlot; set by selectAddress and overwritten by the
     * server's address in saveSelectedSlot.
     */
    var deliveryAddress: Address? = null
    var mySelectedSlot: MySelectedSlot? = null
    /**
     * Copy of the last non-empty slot list from any of the three listing calls, emptied by
     * clearSlots and clearSelectedSlot.
     */
    private var allSlots: List<AllDeliverySlots>? = null
    /**
     * Set only when a store's pickup slot list comes back non-empty.
     */
    private var selectedStore: Store? = null
    var selectedSlot: DeliverySlotLevel2? = null
    val mySelectedSlotLiveData = SingleLiveEvent<DataWrapper<MySelectedSlot?>>()

    val clickCollectLiveData = SingleLiveEvent<DataWrapper<ClickCollectPickupStoresResponse?>>()
    val noStoresLiveData = SingleLiveEvent<Boolean>()

    val cartErrorMessage = SingleLiveEvent<String>()

    private val cartLiveData = SingleLiveEvent<CartData>()
    /**
     * Read-only view of cartLiveData, which is fed only by a slot confirmation whose cart carries
     * no errors.
     */
    val observableCart: LiveData<CartData> get() = cartLiveData

    private val storeLiveData = SingleLiveEvent<Store>()

    /**
     * Pickup-store slot results, kept apart from availableSlotsLiveData, which carries
     * home-delivery listings.
     */
    val availableSlotsResult = SingleLiveEvent<DataWrapper<AvailableDeliverySlots>>()
    val storeUnavailableLiveData = SingleLiveEvent<Boolean>()

    private val slotOutcomeLiveData = SingleLiveEvent<StockResult>()
    /**
     * Written only by onStoreSelectSuccess, together with the cached slot list.
     */
    var nextAvailableSlot: DeliverySlotLevel2? = null
        private set

    /**
     * Outcome of a click-and-collect submission: Empty when offline, Loading, Success with the
     * returned cart, or OutOfStock or Idle taken from the error body.
     */
    val slotCheckLiveData = SingleLiveEvent<StockResult>()
    /**
     * Posts the isCheckPoint flag after each slot-select result, and true after a
     * click-and-collect submit sent with an empty slot code.
     */
    val slotValidationLiveData = SingleLiveEvent<Boolean>()

    private var slotLevelLiveData = SingleLiveEvent<DeliverySlotLevel2>()
    /**
     * Assigned by submitSlot only when online, before its request is sent; because it is lateinit,
     * reading it before that throws.
     */
    lateinit var slotCode: String

    /**
     * Built on first use by the two error-body parsers.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    fun clearSlots() {
        allSlots = null
    }

    fun selectStore(store: Store, storeId: String, languageCode: String) {
        execute(true, apiV2.getPickupStoreSlots(storeId, languageCode, store.name.orEmpty())) { response ->
            onStoreSelectResponse(store, response)
        }
    }

    fun fetchPickupStores(storeId: String, languageCode: String) {
        execute(true, apiV2.getPickupStores(storeId, languageCode)) {
            onPickupStoresResponse(it)
        }
    }

    /**
     * Joins the second and first space-separated parts of deliveryDate with the begin and end
     * times after removing their spaces, then lowercases the result. For example, deliveryDate "15
     * Mon", beginTime "10:00 AM" and endTime "12:00 PM" give "mon_15_10:00am_12:00pm".
     * deliveryDate must contain a space, or index 1 throws. Locale.ENGLISH keeps the lowercasing
     * the same on every device locale.
     */
    fun formatSlotKey(slot: DeliverySlotLevel2?): String {
        if (slot != null) {
            val cleanBeginTime = slot.beginTime.replace(" ", "")
            val cleanEndTime = slot.endTime.replace(" ", "")
            val datePart = slot.deliveryDate.split(" ")
            val dayOfWeekLower = datePart[1]
            val formattedDay = datePart[0]
            var code = "${dayOfWeekLower}_${formattedDay}_${cleanBeginTime}_${cleanEndTime}"
            code = code.lowercase(Locale.ENGLISH)
            return code
        }
        return ""
    }

    /**
     * Sends nothing and posts nothing when no delivery address is set. retries counts the extra
     * attempts after a failed request: with retries = 2, up to three requests are sent before the
     * error state is posted.
     */
    fun fetchSlotsWithCart(
        storeId: String,
        languageCode: String,
        areaCode: String,
        cartId: String,
        isCheckPoint: Boolean = true,
        isDelivery: Boolean = true,
        retries: Int = 0
    ) {
        if (deliveryAddress != null) {
            val areaCodeOrLocation = StringUtils2.getAreaCodeOrLocation(
                getApplication(), areaCode,
                sharedPreferences.latitude, sharedPreferences.longitude, false
            )
            // isDelivery goes in as execute's first flag here, where the other requests in this
            // class pass true.
            execute(isDelivery, apiV2.getSelectedSlots(storeId, languageCode, cartId, areaCodeOrLocation)) {
                onSlotSelectResponse(isCheckPoint, retries, storeId, languageCode, areaCode, cartId, isDelivery, it)
            }
        }
    }

    private fun onSlotSelectResponse(
        isCheckPoint: Boolean,
        retries: Int,
        storeId: String,
        userLang: String,
        areaCode: String,
        cartId: String,
        isDelivery: Boolean,
        response: DataWrapper<MySelectedSlot?>
    ) {
        response.switchState(
            ::onSlotSelectLoading,
            { onSlotSelectSuccess(isCheckPoint, it) },
            { onSlotSelectError(retries, storeId, userLang, areaCode, cartId, isCheckPoint, isDelivery, it) }
        )
    }

    private fun onSlotSelectLoading(data: DataWrapper<MySelectedSlot?>) {
        // DataState: 0 = loading, 1 = success, 2 = error
        mySelectedSlotLiveData.value = DataWrapper(DataState(0), null)
    }

    private fun onSlotSelectSuccess(isCheckPoint: Boolean, data: DataWrapper<MySelectedSlot?>) {
        // A missing slot, an undeliverable area or a missing address is reported as a failure only
        // when the server sets slotValidationRequired. Otherwise the response falls through and is
        // saved and posted as success. When data.data itself is null, the response is reported as
        // a failure.
        if (data.data?.selectedSlot == null ||
            !AddressUtils.isDeliveryAvailable(getApplication(), data.data!!.deliveryArea) ||
            data.data!!.deliveryAddress == null
        ) {
            // A null flag counts as required, so only an explicit false lets an incomplete
            // response through. For example, selectedSlot null with slotValidationRequired null
            // clears the stored slot and posts the error state. This check also returns early when
            // data.data is null, so saveSelectedSlot never sees a null payload.
            if (data.data?.slotValidationRequired != false) {
                clearSelectedSlot()
                mySelectedSlotLiveData.value = DataWrapper(DataState(2), data.data)
                slotValidationLiveData.value = isCheckPoint
                return
            }
        }

        // Saving first means selectedSlot and deliveryAddress are already updated by the time
        // observers receive the success state.
        saveSelectedSlot(data)
        mySelectedSlotLiveData.value = DataWrapper(DataState(1), data.data)
        slotValidationLiveData.value = isCheckPoint
    }

    private fun onSlotSelectError(
        retries: Int,
        storeId: String,
        userLang: String,
        areaCode: String,
        cartId: String,
        isCheckPoint: Boolean,
        isDelivery: Boolean,
        data: DataWrapper<MySelectedSlot?>
    ) {
        // The stored slot is cleared and the error posted only when no retries remain; failures
        // that lead to a retry post nothing.
        if (!retrySlotSelect(retries, storeId, userLang, areaCode, cartId, isCheckPoint, isDelivery)) {
            clearSelectedSlot()
            mySelectedSlotLiveData.value = DataWrapper(DataState(2), null)
        }
    }

    private fun retrySlotSelect(
        retries: Int,
        storeId: String,
        userLang: String,
        areaCode: String,
        cartId: String,
        isCheckPoint: Boolean,
        isDelivery: Boolean
    ): Boolean {
        // Each retry goes back through fetchSlotsWithCart with the count lowered by one, so it
        // repeats the address check and resolves the location again.
        if (retries > 0) {
            fetchSlotsWithCart(storeId, userLang, areaCode, cartId, isCheckPoint, isDelivery, retries - 1)
            return true
        }
        return false
    }

    /**
     * Replaces mySelectedSlot, deliveryAddress and selectedSlot with the response's values, saves
     * the address to preferences, and stores a display text for the chosen slot.
     */
    private fun saveSelectedSlot(data: DataWrapper<MySelectedSlot?>) {
        val slotText: String
        mySelectedSlot = data.data
        deliveryAddress = data.data!!.deliveryAddress
        selectedSlot = data.data!!.selectedSlot

        // When the server's address has the same id as the locally saved one, the saved selection
        // flag is copied onto it before it replaces the saved address.
        val mAddress: Address? = CartSkuHelper.getSavedAddress()
        if (mAddress != null) {
            if (data.data!!.deliveryAddress?.id == mAddress.id) {
                data.data!!.deliveryAddress?.setAddressSelected(mAddress.isAddressSelected)
            }
        }
        CartSkuHelper.saveAddress(data.data!!.deliveryAddress, sharedPreferences)

        // The resource string is filled with four values in this order: area name, delivery date,
        // begin time and end time.
        slotText = String.format(
            getApplication<AppSession>().resources.getString(R.string.delivery_slot_selected_slot_text),
            data.data!!.deliveryArea?.name, data.data!!.selectedSlot?.deliveryDate,
            data.data!!.selectedSlot?.beginTime, data.data!!.selectedSlot?.endTime
        )
        sharedPreferences.saveSelectedSlotText(slotText)
    }

    /**
     * Looks only at the first error. Subject "CNC101" with a non-null reason becomes OutOfStock
     * carrying that reason; a null or empty list, any other subject, or a null reason gives Idle.
     * For example, errors [CNC101 with reason "X", CNC999] give OutOfStock("X").
     */
    private fun mapCncError(errors: List<Error>?): StockResult = errors?.firstOrNull()?.let { error ->
        when (error.subject) {
            "CNC101" -> error.reason?.let { StockResult.OutOfStock(it) } ?: StockResult.Idle
            else -> StockResult.Idle
        }
    } ?: StockResult.Idle

    private fun onStoreSelectResponse(store: Store, response: DataWrapper<AvailableDeliverySlots>) {
        response.switchState(
            ::onStoreSelectLoading,
            { data -> onStoreSelectSuccess(store, data) },
            ::onStoreSelectError
        )
    }

    private fun onPickupStoresResponse(response: DataWrapper<ClickCollectPickupStoresResponse?>) {
        response.switchState(
            ::onPickupStoresLoading,
            { data -> onPickupStoresSuccess(data) },
            ::onPickupStoresError
        )
    }

    private fun onStoreSelectLoading(response: DataWrapper<AvailableDeliverySlots>) {
        availableSlotsResult.value = response.loading()
    }

    private fun onPickupStoresLoading(response: DataWrapper<ClickCollectPickupStoresResponse?>) {
        clickCollectLiveData.value = response.loading()
    }

    /**
     * A null or empty slot list only raises storeUnavailableLiveData, leaving selectedStore,
     * nextAvailableSlot and the cached slots unchanged, and availableSlotsResult is not updated
     * past loading.
     */
    private fun onStoreSelectSuccess(store: Store, response: DataWrapper<AvailableDeliverySlots>) {
        val data = response.data!!.slots
        if (!data.isNullOrEmpty()) {
            selectedStore = store
            nextAvailableSlot = response.data!!.nextAvailableDeliverySlot
            setAllSlots(response.data!!.slots!!)
            availableSlotsResult.value = response
        } else {
            storeUnavailableLiveData.value = true
        }
    }

    /**
     * A null body and a body with no pickup points are both reported through noStoresLiveData
     * rather than as an error state.
     */
    private fun onPickupStoresSuccess(response: DataWrapper<ClickCollectPickupStoresResponse?>) {
        response.data?.let { data ->
            if (!data.pointOfServices.isNullOrEmpty()) {
                clickCollectLiveData.value = response.success(response.data)
            } else {
                noStoresLiveData.value = true
            }
        } ?: run {
            noStoresLiveData.value = true
        }
    }

    private fun onStoreSelectError(response: DataWrapper<AvailableDeliverySlots>) {
        availableSlotsResult.value = response.error(response.errorEntity)
    }

    private fun onPickupStoresError(response: DataWrapper<ClickCollectPickupStoresResponse?>) {
        clickCollectLiveData.value = response.error(response.errorEntity)
    }

    /**
     * Returns without posting anything when no address is set or its area is not deliverable, so
     * observers see no loading or error state in that case.
     */
    fun fetchAvailableSlots(storeId: String, languageCode: String) {
        deliveryAddress?.let {
            if (!AddressUtils.isDeliveryAvailable(getApplication(), deliveryAddress?.deliveryArea)) {
                return
            }
            val areaCode = AddressUtils.getAreaCode(it.deliveryArea)
            execute(
                true,
                apiV2.getAvailableSlots(
                    storeId, languageCode,
                    StringUtils2.getAreaCodeOrLocation(
                        getApplication(), areaCode,
                        sharedPreferences.latitude, sharedPreferences.longitude, false
                    )
                )
            ) {
                onAvailableSlotsResponse(it)
            }
        }
    }

    /**
     * Changing the address drops the cached slot list before new slots are requested. Both
     * branches read the store id and language from preferences; with surcharge support, apiV3 is
     * called with a request built from the cart, otherwise the plain apiV2 listing is used.
     */
    fun selectAddress(address: Address, cartData: CartData?) {
        deliveryAddress = address
        clearSlots()
        if (CountryConfigHelper.isSurchargeSupported()) {
            val storeId = sharedPreferences.tryToGetStoreID()
            val lang = sharedPreferences.getCurrentLanguage()
            val req = buildDeliverySlotRequest(cartData)
            fetchDeliverySlots(storeId, lang, req)
        } else {
            val storeId = sharedPreferences.tryToGetStoreID()
            val lang = sharedPreferences.getCurrentLanguage()
            fetchAvailableSlots(storeId, lang)

        }
    }

    /**
     * Any throwable that is not an HttpException, an unreadable body or malformed JSON is caught
     * and posts Idle; a parsed body is passed to mapCncError.
     */
    private fun postCartErrorState(
        data: DataWrapper<CartData?>,
        target: SingleLiveEvent<StockResult>
    ) {
        try {
            val throwable = data.errorEntity.throwable as HttpException
            val errorBody = throwable.response()?.errorBody()?.string()
            val error = errorBody?.let { gson.fromJson(it, CartData::class.java) }
            target.value = mapCncError(error?.errors)
        } catch (_: Exception) {
            target.value = StockResult.Idle
        }
    }

    private fun postCartState(
        target: SingleLiveEvent<StockResult>,
        data: CartData
    ) {
        target.value = StockResult.Success(data)
    }


    private fun onAvailableSlotsResponse(response: DataWrapper<AvailableDeliverySlots>) {
        response.switchState(
            ::onAvailableSlotsLoading,
            ::onAvailableSlotsSuccess,
            ::onAvailableSlotsError
        )
    }

    private fun onAvailableSlotsLoading(response: DataWrapper<AvailableDeliverySlots>) {
        availableSlotsLiveData.value = DataWrapper(DataState(0), null)
    }

    /**
     * Empty slots post the error state, but a null slot list posts nothing after the loading
     * state.
     */
    private fun onAvailableSlotsSuccess(response: DataWrapper<AvailableDeliverySlots>) {
        response.data!!.slots?.let { slots ->
            if (slots.isNotEmpty()) {
                setAllSlots(slots)
                availableSlotsLiveData.value = DataWrapper(DataState(1), response.data)
            } else {
                availableSlotsLiveData.value = DataWrapper(DataState(2), null)
            }
        }
    }

    private fun onAvailableSlotsError(response: DataWrapper<AvailableDeliverySlots>) {
        availableSlotsLiveData.value = DataWrapper(DataState(2), null)
    }

    /**
     * Posts the error state at once, without a request, when there is no selected slot, no
     * address, or the area is not deliverable. A failed reservation is retried up to retries more
     * times through onReserveSlotError.
     */
    fun reserveSlot(storeId: String, languageCode: String, cartId: String, retries: Int = 0) {
        val slot = selectedSlot
        val address = deliveryAddress
        if (slot == null ||
            address == null ||
            !AddressUtils.isDeliveryAvailable(getApplication(), address.deliveryArea)
        ) {
            slotSelectionLiveData.value = DataWrapper<Boolean>(DataState(2), null)
            return
        }
        // Without a slot code the call still goes through with no request
        val request = slot.deliverySlotCode?.let { code ->
            val areaCode = AddressUtils.getAreaCode(address.deliveryArea)
            val coordinates = sharedPreferences.latitude to sharedPreferences.longitude
            apiV2.setCartDeliverySlot(storeId, languageCode, cartId, code, StringUtils2.getAreaCodeOrLocation(getApplication(), areaCode, coordinates.first, coordinates.second, false))
        }
        execute(
            true,
            request
        ) {
            onReserveSlotResponse(retries, storeId, languageCode, cartId, it)
        }
    }

    private fun onReserveSlotResponse(
        retries: Int,
        storeId: String,
        languageCode: String,
        cartId: String,
        response: DataWrapper<CartData>
    ) {
        response.switchState(
            ::onReserveSlotLoading,
            ::onReserveSlotSuccess,
            { onReserveSlotError(retries, storeId, languageCode, cartId, it) }
        )
    }

    private fun onReserveSlotLoading(response: DataWrapper<CartData>) {
        slotSelectionLiveData.value = DataWrapper(DataState(0), null)
    }

    /**
     * The address is saved to preferences only after a successful reservation, so a failed one
     * leaves the stored address as it was.
     */
    private fun onReserveSlotSuccess(response: DataWrapper<CartData>) {
        slotSelectionLiveData.value = DataWrapper(DataState(1), true)
        CartSkuHelper.saveAddress(deliveryAddress, sharedPreferences)
    }

    /**
     * Returns null on any failure, including a throwable that is not an HttpException; a missing
     * body also yields null, since Gson returns null for null input.
     */
    private fun parseCartErrorBody(dataWrapper: DataWrapper<CartData>): CartData? {
        return try {
            val error = dataWrapper.errorEntity.throwable as HttpException
            val errorBody = error.response()?.errorBody()?.string()
            gson.fromJson(errorBody, CartData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Also empties the cached slot list, so any earlier listing must be fetched again.
     */
    fun clearSelectedSlot() {
        clearSlots()
        mySelectedSlot = null
        selectedSlot = null
    }

    private fun onReserveSlotError(
        retries: Int,
        storeId: String,
        languageCode: String,
        cartId: String,
        response: DataWrapper<CartData>
    ) {
        // Once retries run out, the first error code from the parsed body is posted, or an empty
        // code when the body could not be parsed or had no errors.
        if (!retryReserveSlot(retries, storeId, languageCode, cartId)) {
            val errorCode = extractErrorCode(parseCartErrorBody(response))
            errorLiveData.value = DeliveryDataInfo(DeliveryType.DELIVERY, errorCode)
        }
    }

    /**
     * Returns an empty string for a null cart, a null errors list, an empty list or a null code.
     */
    private fun extractErrorCode(cartData: CartData?): String {
        return cartData?.errors?.getOrNull(0)?.errorCode ?: ""
    }

    private fun retryReserveSlot(
        retries: Int,
        storeId: String,
        languageCode: String,
        cartId: String
    ): Boolean {
        if (retries > 0) {
            reserveSlot(storeId, languageCode, cartId, retries - 1)
            return true
        }
        return false
    }

    /**
     * Uses the same guard and slot-code handling as reserveSlot but calls updateCartDeliverySlot
     * and never retries.
     */
    fun confirmSlot(storeId: String, languageCode: String, cartId: String) {
        val slot = selectedSlot
        val address = deliveryAddress
        if (slot == null ||
            address == null ||
            !AddressUtils.isDeliveryAvailable(getApplication(), address.deliveryArea)
        ) {
            slotSelectionLiveData.value = DataWrapper<Boolean>(DataState(2), null)
            return
        }
        // Without a slot code the call still goes through with no request
        val request = slot.deliverySlotCode?.let { code ->
            val areaCode = AddressUtils.getAreaCode(address.deliveryArea)
            val coordinates = sharedPreferences.latitude to sharedPreferences.longitude
            apiV2.updateCartDeliverySlot(storeId, languageCode, cartId, code, StringUtils2.getAreaCodeOrLocation(getApplication(), areaCode, coordinates.first, coordinates.second, false))
        }
        execute(
            true,
            request
        ) {
            onSlotConfirmResponse(it)
        }
    }

    private fun onSlotConfirmResponse(response: DataWrapper<CartData>) {
        response.switchState(
            ::onSlotConfirmLoading,
            ::onSlotConfirmSuccess,
            ::onSlotConfirmError
        )
    }

    private fun onSlotConfirmLoading(response: DataWrapper<CartData>) {
        slotSelectionLiveData.value = DataWrapper(DataState(0), null)
    }

    /**
     * An HTTP success can still carry cart errors. In that case only the first error's subject is
     * posted, and only when it is non-empty, so slotSelectionLiveData keeps its loading value and
     * the cart is not published.
     */
    private fun onSlotConfirmSuccess(response: DataWrapper<CartData>) {
        if (response.data?.errors.isNullOrEmpty()) {
            slotSelectionLiveData.value = DataWrapper(DataState(1), true)
            response.data?.let { cartLiveData.value = it }
            CartSkuHelper.saveAddress(deliveryAddress, sharedPreferences)
        } else {
            val message = response.data?.errors?.getOrNull(0)?.subject
            if (!message.isNullOrEmpty()) {
                cartErrorMessage.value = message
            }
        }
    }

    /**
     * Unlike a failed reservation, a failed confirmation posts its error right away with the
     * DELIVERY_WITH_CHARGE type.
     */
    private fun onSlotConfirmError(response: DataWrapper<CartData>) {
        val errorCode = extractErrorCode(parseCartErrorBody(response))
        errorLiveData.value = DeliveryDataInfo(
            DeliveryType.DELIVERY_WITH_CHARGE,
            errorCode
        )
    }

    /**
     * Takes the first shipment of type STANDARD_FOOD; if there is none, or the cart is null, the
     * warehouse, zone, amount, currency and cart id all become empty strings. For example, a
     * shipment total value of 12.5 is sent as amount "12.5". The options list always asks for
     * delivery fees.
     */
    private fun buildDeliverySlotRequest(cartData: CartData?): DeliverySlotRequest {
        val shipment = cartData?.shipments?.firstOrNull { it.shipmentType == "STANDARD_FOOD" }
        val warehouseId = shipment?.pos ?: ""
        val zoneId = shipment?.zone ?: ""
        val price = ShippingPrice(
            amount = shipment?.shipmentTotal?.value?.toString() ?: "",
            denomination = shipment?.shipmentTotal?.currencyName ?: ""
        )
        val shipmentInfo = ShipmentInfo(
            serviceType = "STANDARD",
            posNo = warehouseId,
            zone = zoneId,
            totalShipmentPrice = price
        )
        return DeliverySlotRequest(
            cartId = cartData?.cartId ?: "",
            options = listOf("delivery-fees"),
            shipments = listOf(shipmentInfo)
        )
    }

    /**
     * Returns silently, with no state posted, when no address is set or its area is not
     * deliverable.
     */
    fun fetchDeliverySlots(storeId: String, languageCode: String, request: DeliverySlotRequest) {
        if (deliveryAddress == null ||
            !AddressUtils.isDeliveryAvailable(getApplication(), deliveryAddress?.deliveryArea)
        ) {
            return
        }
        execute(
            true,
            apiV3.postDeliverySlot(storeId, languageCode, request)
        ) {
            onDeliverySlotsResponse(it)
        }
    }

    private fun onDeliverySlotsResponse(response: DataWrapper<DeliverySlotData>) {
        response.switchState(
            ::onDeliverySlotsLoading,
            ::onDeliverySlotsSuccess,
            ::onDeliverySlotsError
        )
    }

    private fun onDeliverySlotsLoading(response: DataWrapper<DeliverySlotData>) {
        deliverySlotDataLiveData.value = DataWrapper(DataState(0), null)
    }

    /**
     * A null data section or an empty slot list is reported as the error state; otherwise the
     * slots are cached before success is posted, so observers can rely on the cache.
     */
    private fun onDeliverySlotsSuccess(response: DataWrapper<DeliverySlotData>) {
        val slots = response.data!!.data?.slots
        if (slots.isNullOrEmpty()) {
            deliverySlotDataLiveData.value = DataWrapper(DataState(2), null)
        } else {
            setAllSlots(slots)
            deliverySlotDataLiveData.value = DataWrapper(DataState(1), response.data)
        }
    }

    private fun onDeliverySlotsError(response: DataWrapper<DeliverySlotData>) {
        deliverySlotDataLiveData.value = DataWrapper(DataState(2), null)
    }

    /**
     * Stores a fresh ArrayList, so later changes to the caller's list do not reach the cache.
     */
    fun setAllSlots(allDeliverySlots: List<AllDeliverySlots>) {
        allDeliverySlots?.let {
            allSlots = ArrayList(it)
        }
    }

    /**
     * When offline, slotCheckLiveData gets Empty and no request or slotCode update happens. The
     * raw areacode is turned into an area code or location from the saved coordinates before
     * sending.
     */
    fun submitSlot(storeId: String, languageCode: String, areacode: String, pickup: Boolean, cncStore: String, slotCode: String, isCheckPoint: Boolean, cartId: String) {
        if (networkUtils.isConnected) {
            this.slotCode = slotCode
            val areaCode = StringUtils2.getAreaCodeOrLocation(getApplication(), areacode, sharedPreferences.latitude, sharedPreferences.longitude, false)
            execute(true, apiV2.setSlotsClickAndCollect(storeId, languageCode, cartId, areaCode, pickup, cncStore, slotCode, isCheckPoint)) {
                onSlotSubmitResponse(slotCode, it)
            }
        } else slotCheckLiveData.value = StockResult.Empty
    }

    private fun onSlotSubmitResponse(slotCode: String, response: DataWrapper<CartData?>) {
        response.switchState(
            ::onSlotSubmitLoading,
            { data -> onSlotSubmitSuccess(slotCode, data) },
            ::onSlotSubmitError
        )
    }

    private fun onSlotSubmitLoading(response: DataWrapper<CartData?>) {
        slotCheckLiveData.value = StockResult.Loading
    }

    /**
     * response.data must be non-null here, because the cast to CartData fails on null. An empty
     * slotCode also sets slotValidationLiveData to true.
     */
    private fun onSlotSubmitSuccess(slotCode: String, response: DataWrapper<CartData?>) {
        postCartState(slotCheckLiveData, response.data as CartData)
        if (slotCode.isEmpty()) {
            slotValidationLiveData.value = true
        }
    }

    private fun onSlotSubmitError(response: DataWrapper<CartData?>) {
        postCartErrorState(response, slotCheckLiveData)
    }

    /**
     * Like the other address-dependent fetches, this sends nothing and posts nothing when the
     * address is missing or not deliverable.
     */
    fun fetchOpenDrawer(storeId: String, languageCode: String, posId: String, zoneId: String) {
        if (deliveryAddress == null ||
            !AddressUtils.isDeliveryAvailable(getApplication(), deliveryAddress?.deliveryArea)
        ) {
            return
        }
        execute(
            true,
            apiV3.getDeliveryDrawer(
                storeId = storeId,
                languageCode = languageCode,
                posNo = posId,
                zoneId = zoneId,
            )
        ) {
            onOpenDrawerResponse(it)
        }
    }

    private fun onOpenDrawerResponse(response: DataWrapper<DeliverySlotOpenInfo>) {
        response.switchState(
            ::onOpenDrawerLoading,
            ::onOpenDrawerSuccess,
            ::onOpenDrawerError
        )
    }

    private fun onOpenDrawerLoading(response: DataWrapper<DeliverySlotOpenInfo>) {
        openDrawerLiveData.value = DataWrapper(DataState(0), null)
    }

    /**
     * An empty JSON body and a missing openDefaultDrawer value are both posted as the error state;
     * only a present Boolean becomes success, so both true and false reach observers as success.
     */
    private fun onOpenDrawerSuccess(response: DataWrapper<DeliverySlotOpenInfo>) {
        openDrawerLiveData.value = if ((response.data as? IAcceptableResponse) is EmptyJsonResponse) {
            DataWrapper(DataState(2), null)
        } else {
            val isOpenDefaultDrawer = response.data!!.data?.openDefaultDrawer
            if (isOpenDefaultDrawer != null) {
                DataWrapper(DataState(1), isOpenDefaultDrawer)
            } else {
                DataWrapper(DataState(2), null)
            }
        }
    }

    private fun onOpenDrawerError(response: DataWrapper<DeliverySlotOpenInfo>) {
        openDrawerLiveData.value = DataWrapper(DataState(2), null)
    }
}
