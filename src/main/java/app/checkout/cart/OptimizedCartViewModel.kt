/*
 * Loads the optimized cart through the shipment API and keeps the screen's cart state in
 * observable streams. Each response goes through switchState to a loading, success or error
 * handler, and a successful cart with data is also stored. The shipment helpers work on lists the
 * caller passes in. They group shipments by type and keep that map, set shipment labels, and sort
 * and wrap shipments into typed list items. They also copy shipment type, delivery slot and
 * delivery mode onto place-order entries whose product code matches.
 */
package app.checkout.cart

import android.app.Application
import android.graphics.Rect
import android.view.View
import app.address.AddressUtils
import app.analytics4.CartSkuHelper
import app.checkout.shipment.getShipmentLabel
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.shipment.DeliveryPromise
import com.jalladex.persistence.data.checkout.shipment.Shipment
import com.jalladex.persistence.data.checkout.shipment.Store
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.viewmodel.ObservableData
import com.cysanex.base.viewmodel.PendingLiveData
import com.cysanex.base.viewmodel.RemoteDataViewModel
import app.network.ShipmentApi
import shipment.ClickAndCollectShipment
import shipment.ExpressShipment
import shipment.FoodOnlyShipment
import shipment.MarketPlaceShipment
import shipment.NonFoodShipment
import shipment.ShipmentItem

class OptimizedCartViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val shipmentApi: ShipmentApi,
    private val baseSharedPreferences: BaseSharedPreferences,
) : RemoteDataViewModel(application, schedulerProvider) {
    /**
     * Receives loading and success states, plus the error state for a success that carries no
     * data; failed responses go to cartErrorLiveData instead.
     */
    private var cartLiveData: ObservableData<DataWrapper<CartData>> = ObservableData()
    private var cartErrorLiveData: ObservableData<DataWrapper<CartData>> = ObservableData()
    private var deliveryPromiseLiveData: ObservableData<DataWrapper<DeliveryPromise>> =
        ObservableData()
    private var deliveryPromiseErrorLiveData: ObservableData<DataWrapper<DeliveryPromise>> =
        ObservableData()
    private var shipmentSelectionLiveData: ObservableData<Boolean> = ObservableData()
    private var storeLiveData: ObservableData<Store> = ObservableData()
    private var loadingLiveData: ObservableData<Boolean> = ObservableData()
    private val rectLiveData = ObservableData<Rect>()
    private val viewEvent = PendingLiveData<View>()
    private val booleanEvent = PendingLiveData<Boolean>()
    private val cacheDurationHours: Long = 8
    private val booleanLiveData = ObservableData<Boolean>()
    var cartScope: String = ""
    /**
     * The last cart that arrived with data; a success with null data leaves the previous value in
     * place.
     */
    private var cartData: CartData? = null
    private var deliveryPromise: DeliveryPromise? = null
    /**
     * Null until mapShipmentsByType first runs, then replaced by a new map on every call.
     */
    private var shipmentsByType: HashMap<String, Shipment>? = null

    /**
     * switchState calls one of the three handlers based on the wrapper's state; each handler
     * builds what it posts from responseDataWrapper, not from the lambda argument.
     */
    private fun onCartResponse(responseDataWrapper: DataWrapper<CartData>) {
        switchState(responseDataWrapper, { loading: DataWrapper<CartData> ->
            postLoading(
                responseDataWrapper,
                loading
            )
        }, { success: DataWrapper<CartData> ->
            postSuccess(
                responseDataWrapper,
                success
            )
        }, { error: DataWrapper<CartData> -> postError(responseDataWrapper, error) })
    }

    private fun postLoading(
        responseDataWrapper: DataWrapper<CartData>,
        loading: DataWrapper<CartData>
    ) {
        cartLiveData.postValue(responseDataWrapper.loading())
    }

    private fun postSuccess(
        responseDataWrapper: DataWrapper<CartData>,
        success: DataWrapper<CartData>
    ) {
        // A success with null data is posted on cartLiveData as an error with no details.
        if (responseDataWrapper.data != null) {
            cartLiveData.postValue(
                responseDataWrapper.success(
                    responseDataWrapper.data
                )
            )
            // Stored only after posting, and only when data is present.
            cartData = responseDataWrapper.data
        } else {
            cartLiveData.postValue(responseDataWrapper.error(null, null))
        }
    }

    private fun postError(
        responseDataWrapper: DataWrapper<CartData>,
        error: DataWrapper<CartData>
    ) {
        logError(error.errorEntity)
        // Observers get an error wrapper with null arguments; the error entity itself only goes to
        // logError.
        cartErrorLiveData.postValue(responseDataWrapper.error(null, null))
    }

    /**
     * Changes placeOrder in place and returns the same object. Each order entry is checked against
     * every shipment, using that shipment's first entry with an equal product code. When several
     * shipments match, the last matching shipment in list order sets the final values. Two null
     * product codes also compare equal here.
     */
    fun applyShipmentsToPlaceOrder(
        shipments: List<Shipment>,
        placeOrder: PlaceOrderData
    ): PlaceOrderData {
        for (checkoutEntry in placeOrder.orderEntryList.orEmpty()) {
            for (shipment in shipments) {
                var cartEntry: CartEntry? = null
                for (it in shipment.entries.orEmpty()) {
                    if (it.product?.productCodeId == checkoutEntry.product?.productCodeId) {
                        cartEntry = it
                        break
                    }
                }

                if (cartEntry != null) {
                    checkoutEntry.product?.apply {
                        // Click and collect always writes "STANDARD_FOOD", whatever the shipment's
                        // own type is.
                        productShipmentType = if (shipment.isClickAndCollect) {
                            "STANDARD_FOOD"
                        } else {
                            shipment.shipmentType.orEmpty()
                        }
                        // Only all-food, non-express shipments with a delivery slot set a
                        // formatted slot; other shipments leave any earlier value on the product
                        // unchanged.
                        if (shipment.isShipmentAllFood && !shipment.isShipmentExpress) {
                            shipment.deliverySlot?.let { slot ->
                                productDeliveryTimeSlotFormatted = slot.beginTime + " - " + slot.endTime
                            }
                        }
                        deliveryMode = if (shipment.isClickAndCollect) {
                            CLICK_AND_COLLECT_MODE
                        } else {
                            HOME_DELIVERY_MODE
                        }
                    }
                }
            }
        }

        return placeOrder
    }

    /**
     * Shipments with a null type are skipped, and a later shipment with the same type replaces an
     * earlier one. For example, [A of type X, B of type X, C with no type] gives {X: B}. A null
     * list gives an empty map.
     */
    fun mapShipmentsByType(list: List<Shipment>?): HashMap<String, Shipment> {
        shipmentsByType = HashMap()
        list?.forEach {
            it.shipmentType?.let { shipmentType ->
                shipmentsByType?.put(
                    shipmentType, it
                )
            }
        }
        return shipmentsByType!!
    }

    fun fetchOptimizedCart(isRefresh: Boolean) {
        // An empty scope falls back to "current", and the field keeps that value for later calls.
        if (cartScope.isEmpty())
            cartScope = "current"
        execute(
            true, shipmentApi.getCart(
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                cartScope, "OPTIMIZEDCART",
                // Area code comes from the selected address only when the map is not supported
                if (CartSkuHelper.getSelectedAddress() != null) {
                    // Without map support, the trimmed area code of the selected address is used;
                    // with map support, or with no selected address, the stored area code is used.
                    // Every branch passes the stored latitude and longitude.
                    if (!AddressUtils.isMapSupported(getApplication<Application>())) {
                        StringUtils2.buildHeaders(
                            getApplication<Application>(),
                            StringUtils.trimOrEmpty(
                                CartSkuHelper.getSelectedAddress()?.deliveryArea?.code
                            ),
                            baseSharedPreferences.getLatitude(),
                            baseSharedPreferences.getLongitude(), false
                        )
                    } else {
                        StringUtils2.buildHeaders(
                            getApplication<Application>(),
                            baseSharedPreferences.getDeliveryAreaCode(),
                            baseSharedPreferences.getLatitude(),
                            baseSharedPreferences.getLongitude(), false
                        )
                    }
                } else {
                    StringUtils2.buildHeaders(
                        getApplication<Application>(),
                        baseSharedPreferences.getDeliveryAreaCode(),
                        baseSharedPreferences.getLatitude(),
                        baseSharedPreferences.getLongitude(), false
                    )
                }, isRefresh
            )
        ) { responseDataWrapper -> onCartResponse(responseDataWrapper) }
    }

    fun setShipmentNames(
        list: List<Shipment>?,
        nowShipmentText: String,
        numberShipmentText: String
    ): List<Shipment>? {
        // Labels are set on the passed shipments in place. The whole list goes to
        // getShipmentLabel, so a label can depend on the other shipments.
        list?.forEach {
            it.shipmentName = getShipmentLabel(
                it.shipmentType, nowShipmentText, numberShipmentText, list, it
            )
        }
        return list
    }
    /** Whether the cart can still move to express (false once it has an express shipment). */
    fun setExpressAvailable(available: Boolean) {
        shipmentSelectionLiveData.postValue(available)
    }

    fun getCartErrorLiveData(): ObservableData<DataWrapper<CartData>> {
        return cartErrorLiveData
    }
    fun getCartLiveData(): ObservableData<DataWrapper<CartData>> {
        return cartLiveData
    }

    /**
     * Returns the description of the first delivery whose shipmentID equals shipmentId. It returns
     * an empty string when no promise is stored, the delivery list is null or empty, nothing
     * matches, or the description is null.
     */
    fun getDeliveryTimeDescription(shipmentId: String): String {
        var deliveryTimeDescription = ""

        if (deliveryPromise != null && deliveryPromise!!.shipmentDeliveries != null && deliveryPromise!!.shipmentDeliveries!!.isNotEmpty()) {
            val deliveryOfShipmentId =
                deliveryPromise!!.shipmentDeliveries!!.firstOrNull { shipmentId == it.shipmentID }

            if (deliveryOfShipmentId != null) {
                deliveryTimeDescription = deliveryOfShipmentId.deliveryTimeDescription.orEmpty()
            }
        }
        return deliveryTimeDescription
    }

    fun getShipmentsByType(): HashMap<String, Shipment>? {
        return shipmentsByType
    }

    /**
     * The sort compares the flags in order, so shipments with none of them come first and
     * market-place shipments come last. The mapping checks flags in its own order: a shipment
     * flagged both food-only and express becomes a FoodOnlyShipment. A shipment with no flag set
     * also becomes a FoodOnlyShipment.
     */
    fun buildShipmentItems(shipmentsMap: List<Shipment>): List<ShipmentItem> {
        // At each level false sorts before true
        return shipmentsMap.sortedWith(
            compareBy<Shipment> { it.isShipmentMarketPlace }
                .thenBy { it.isShipmentNonFoodOfCarrefour }
                .thenBy { it.isShipmentFoodOnly }
                .thenBy { it.isClickAndCollect }
                .thenBy { it.isShipmentExpress }
        ).map { shipment ->
            when {
                shipment.isShipmentFoodOnly -> FoodOnlyShipment(shipment)
                shipment.isShipmentNonFoodOfCarrefour -> NonFoodShipment(shipment)
                shipment.isShipmentExpress -> ExpressShipment(shipment)
                shipment.isClickAndCollect -> ClickAndCollectShipment(shipment)
                shipment.isShipmentMarketPlace -> MarketPlaceShipment(shipment)
                else -> FoodOnlyShipment(shipment)
            }

        }
    }

    companion object {
        /**
         * The deliveryMode values that applyShipmentsToPlaceOrder writes onto matched products.
         */
        val HOME_DELIVERY_MODE = "home-delivery"
        val CLICK_AND_COLLECT_MODE = "click-and-collect"
        val cartMigrationToOneCartToggle = OneCartMigrationToggle("cart.migration_to_one_cart")
    }
}
