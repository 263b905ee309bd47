/*
 * Acts as a shared event hub for the post-order screens. Callers invoke notify methods, which
 * package values, often into a Bundle under fixed string keys. Those methods push the values
 * through the inherited notifyLiveDataValue helper into private SingleLiveEvent fields. Each field
 * is paired with a read-only LiveData view returned by a get method, so observers can watch but
 * only this class writes. Nothing is fetched here. The buy-again notifiers also report a click to
 * BuyAgainAnalytics, and getLanguage reads the current language from shared preferences.
 */
package postorder.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import analytics4.BuyAgainAnalytics
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainItem
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder

/**
 * baseSharedPreferences is read only by getLanguage, and analytics is used only by the three
 * buy-again notifiers.
 */
class PostOrderViewModel(
    application: Application,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val analytics: BuyAgainAnalytics
) : RemoteDataViewModel(application, null) {

    /**
     * The alias is the same object typed as LiveData, not a copy. What notifyConsignment stores
     * under "consignment" and "order" is exactly what observers of getConsignmentBundle receive.
     */
    private val consignmentBundle = SingleLiveEvent<Bundle>()
    private val consignmentBundleLiveData: LiveData<Bundle> = consignmentBundle

    /**
     * Filled only by notifyItemSelected with four keys, one of them the uppercase
     * "SUBSTITUTED_ITEM", whose value may be null.
     */
    private val itemBundle = SingleLiveEvent<Bundle>()
    private val itemBundleLiveData: LiveData<Bundle> = itemBundle

    private val pickupFlag = SingleLiveEvent<Boolean>()
    private val pickupFlagLiveData: LiveData<Boolean> = pickupFlag

    private val deliveryFlag = SingleLiveEvent<Boolean>()
    private val deliveryFlagLiveData: LiveData<Boolean> = deliveryFlag

    private val orderData = SingleLiveEvent<Order>()
    private val orderDataLiveData: LiveData<Order> = orderData

    private val trackingBundle = SingleLiveEvent<Bundle>()
    private val trackingBundleLiveData: LiveData<Bundle> = trackingBundle

    private val refundFlag = SingleLiveEvent<Boolean>()
    private val refundFlagLiveData: LiveData<Boolean> = refundFlag

    private val orderIdBundle = SingleLiveEvent<Bundle>()
    private val orderIdBundleLiveData: LiveData<Bundle> = orderIdBundle

    private val quantitiesBundle = SingleLiveEvent<Bundle>()
    private val quantitiesBundleLiveData: LiveData<Bundle> = quantitiesBundle

    private val confirmFlag = SingleLiveEvent<Boolean>()
    private val confirmFlagLiveData: LiveData<Boolean> = confirmFlag

    /**
     * Written only through notifyRefreshFlag, which updateRefreshFlag reaches only for true. In
     * this class, then, this stream only ever carries true.
     */
    private val refreshFlag = SingleLiveEvent<Boolean>()
    private val refreshFlagLiveData: LiveData<Boolean> = refreshFlag

    /**
     * Carries an empty Bundle, so the arrival of a value is itself the signal, not its contents.
     */
    private val emptyBundle = SingleLiveEvent<Bundle>()
    private val emptyBundleLiveData: LiveData<Bundle> = emptyBundle

    private val loadedFlag = SingleLiveEvent<Boolean>()
    private val loadedFlagLiveData: LiveData<Boolean> = loadedFlag

    private val completeFlag = SingleLiveEvent<Boolean>()
    private val completeFlagLiveData: LiveData<Boolean> = completeFlag

    private val resetFlag = SingleLiveEvent<Boolean>()
    private val resetFlagLiveData: LiveData<Boolean> = resetFlag

    /**
     * Holds the list exactly as passed to notifyReturnOrders rather than wrapping it in a Bundle.
     */
    private val returnOrders = SingleLiveEvent<List<ReturnOrder>>()
    private val returnOrdersLiveData: LiveData<List<ReturnOrder>> = returnOrders

    private val ackFlag = SingleLiveEvent<Boolean>()
    private val ackFlagLiveData: LiveData<Boolean> = ackFlag

    /**
     * Set to true only by notifyCancelRequested, which runs when updateRefreshFlag receives false.
     */
    private val cancelRequested = SingleLiveEvent<Boolean>()
    private val cancelRequestedLiveData: LiveData<Boolean> = cancelRequested
    private val pendingFlag = SingleLiveEvent<Boolean>()
    private val pendingFlagLiveData: LiveData<Boolean> = pendingFlag

    private val submitted = SingleLiveEvent<Boolean>()
    private val submittedLiveData: LiveData<Boolean> = submitted

    private val buyAgainBundle = SingleLiveEvent<Bundle>()
    private val buyAgainBundleLiveData: LiveData<Bundle> = buyAgainBundle

    private val buyAgainAllBundle = SingleLiveEvent<Bundle>()
    private val buyAgainAllBundleLiveData: LiveData<Bundle> = buyAgainAllBundle

    private val buyAgainPartialBundle = SingleLiveEvent<Bundle>()
    private val buyAgainPartialBundleLiveData: LiveData<Bundle> = buyAgainPartialBundle

    private val returnRequestBundle = SingleLiveEvent<Bundle>()
    private val returnRequestBundleLiveData: LiveData<Bundle> = returnRequestBundle

    private val clearFlag = SingleLiveEvent<Boolean>()
    private val clearFlagLiveData: LiveData<Boolean> = clearFlag

    private val reasonsBundle = SingleLiveEvent<Bundle>()
    private val reasonsBundleLiveData: LiveData<Bundle> = reasonsBundle

    private val submitReturnFlag = SingleLiveEvent<Boolean>()
    private val submitReturnFlagLiveData: LiveData<Boolean> = submitReturnFlag

    /**
     * Kept private; the public route to this event is updateRefreshFlag(false).
     */
    private fun notifyCancelRequested() {
        notifyLiveDataValue(cancelRequested, true)
    }

    private fun notifyRefreshFlag(value: Boolean) {
        notifyLiveDataValue(refreshFlag, value)
    }

    fun getReturnRequestBundle(): LiveData<Bundle> {
        return returnRequestBundleLiveData
    }

    fun getCompleteFlag(): LiveData<Boolean> {
        return completeFlagLiveData
    }

    fun getConsignmentBundle(): LiveData<Bundle> {
        return consignmentBundleLiveData
    }

    fun getTrackingBundle(): LiveData<Bundle> {
        return trackingBundleLiveData
    }

    fun getBuyAgainBundle(): LiveData<Bundle> {
        return buyAgainBundleLiveData
    }

    fun getBuyAgainAllBundle(): LiveData<Bundle> {
        return buyAgainAllBundleLiveData
    }

    fun getAckFlag(): LiveData<Boolean> {
        return ackFlagLiveData
    }

    fun getPendingFlag(): LiveData<Boolean> {
        return pendingFlagLiveData
    }

    fun getEmptyBundle(): LiveData<Bundle> {
        return emptyBundleLiveData
    }

    fun getLoadedFlag(): LiveData<Boolean> {
        return loadedFlagLiveData
    }

    fun notifySubmitted() {
        notifyLiveDataValue(submitted, true)
    }

    // A true value refreshes, a false one signals a cancel request instead
    fun updateRefreshFlag(value: Boolean) {
        // Example: updateRefreshFlag(true) emits true on refreshFlag. updateRefreshFlag(false)
        // leaves refreshFlag untouched and emits true on cancelRequested, so getRefreshFlag
        // observers never see false from this path.
        if (value) {
            notifyRefreshFlag(value)
        } else {
            notifyCancelRequested()
        }
    }

    fun notifyClear() {
        notifyLiveDataValue(clearFlag, true)
    }

    fun notifyBuyAgain(
        items: ArrayList<BuyAgainItem>,
        orderId: String?,
        orderCode: String?,
        screenName: String
    ) {
        // The bundle key "order_id" differs from the "orderId" key used by notifyOrderId, so each
        // observer must read the key of its own stream.
        notifyLiveDataValue(
            buyAgainBundle,
            Bundle().apply {
                putParcelableArrayList("items", items)
                putString("order_id", orderId)
            }
        )
        // Runs after the event is queued. orderCode and screenName feed only this tracking call
        // and are not put into the bundle.
        analytics.trackBuyAgainClicked(orderId, orderCode, screenName)
    }

    fun notifyBuyAgainPartial(
        items: ArrayList<BuyAgainItem>,
        orderId: String?,
        orderCode: String?,
        screenName: String
    ) {
        // Same bundle shape as notifyBuyAgain; only the target stream differs. The analytics call
        // is identical, so tracking alone cannot tell a partial from a single or all buy-again.
        notifyLiveDataValue(
            buyAgainPartialBundle,
            Bundle().apply {
                putParcelableArrayList("items", items)
                putString("order_id", orderId)
            }
        )
        analytics.trackBuyAgainClicked(orderId, orderCode, screenName)
    }

    fun notifyBuyAgainAll(
        items: ArrayList<BuyAgainItem>,
        orderId: String?,
        orderCode: String?,
        screenName: String
    ) {
        // Observers of getBuyAgainAllBundle read the same "items" and "order_id" keys as the other
        // two buy-again streams.
        notifyLiveDataValue(
            buyAgainAllBundle,
            Bundle().apply {
                putParcelableArrayList("items", items)
                putString("order_id", orderId)
            }
        )
        analytics.trackBuyAgainClicked(orderId, orderCode, screenName)
    }

    fun notifyRefund() {
        notifyLiveDataValue(refundFlag, true)
    }

    fun notifyOrderId(code: String) {
        notifyLiveDataValue(
            orderIdBundle,
            Bundle().apply {
                // Uses the camelCase key "orderId", unlike the "order_id" key in the buy-again
                // bundles.
                putString("orderId", code)
            }
        )
    }

    fun notifyItemSelected(
        order: Order,
        consignment: Consignment,
        item: ItemGroup,
        substitutedItem: Item?
    ) {
        // Bundle.putParcelable accepts null, so a missing substitutedItem is stored as null under
        // "SUBSTITUTED_ITEM". The other three values are non-null by their parameter types.
        notifyLiveDataValue(
            itemBundle,
            Bundle().apply {
                putParcelable("consignment", consignment)
                putParcelable("order", order)
                putParcelable("item", item)
                putParcelable("SUBSTITUTED_ITEM", substitutedItem)
            }
        )
    }

    fun notifyOrderData(order: Order) {
        notifyLiveDataValue(orderData, order)
    }

    fun notifyLoaded() {
        notifyLiveDataValue(loadedFlag, true)
    }

    fun notifyReset() {
        notifyLiveDataValue(resetFlag, true)
    }

    fun notifyConfirm() {
        notifyLiveDataValue(confirmFlag, true)
    }

    fun notifyReturnOrders(returnOrderList: List<ReturnOrder>) {
        notifyLiveDataValue(returnOrders, returnOrderList)
    }

    fun notifyReturnRequest(order: Order?, consignment: Consignment?) {
        // Both arguments are nullable and are stored as given, so readers of
        // getReturnRequestBundle must handle a null order or consignment.
        notifyLiveDataValue(
            returnRequestBundle,
            Bundle().apply {
                putParcelable("order", order)
                putParcelable("consignment", consignment)
            }
        )
    }

    fun notifyComplete() {
        notifyLiveDataValue(completeFlag, true)
    }

    fun notifyConsignment(order: Order, consignment: Consignment) {
        // Uses the same "consignment" and "order" keys as the item bundle, but here both values
        // are non-null by their parameter types.
        notifyLiveDataValue(
            consignmentBundle,
            Bundle().apply {
                putParcelable("consignment", consignment)
                putParcelable("order", order)
            }
        )
    }

    fun notifyTrackingUrl(url: String?) {
        notifyLiveDataValue(
            trackingBundle,
            Bundle().apply {
                // A null url is stored as null under "shipment_tracking_url", so the observer
                // receives a bundle either way.
                putString("shipment_tracking_url", url)
            }
        )
    }

    fun notifyPending() {
        notifyLiveDataValue(pendingFlag, true)
    }

    fun notifySubmitReturn() {
        notifyLiveDataValue(submitReturnFlag, true)
    }

    fun notifyQuantities(quantities: ArrayList<String>, quantity: String?) {
        // The options go under lowercase "quantities" and the current choice under uppercase
        // "QUANTITY". The choice may be null.
        notifyLiveDataValue(
            quantitiesBundle,
            Bundle().apply {
                putStringArrayList("quantities", quantities)
                putString("QUANTITY", quantity)
            }
        )
    }

    fun notifyReasons(value: List<ReturnReason>?, reason: String?) {
        notifyLiveDataValue(
            reasonsBundle,
            Bundle().apply {
                // putParcelableArrayList needs an ArrayList, so a List of three reasons is copied
                // into a new ArrayList of three. A null list skips the copy and stores null under
                // "reasons".
                putParcelableArrayList("reasons", value?.let { ArrayList(it) })
                putString("REASON", reason)
            }
        )
    }

    fun getLanguage(): String {
        // Reads the preference on every call instead of caching it, so a language change is seen
        // on the next call.
        return baseSharedPreferences.currentLanguage
    }

    fun notifyEmpty() {
        // A fresh empty Bundle is created each time.
        notifyLiveDataValue(emptyBundle, Bundle())
    }

    fun getSubmitted(): LiveData<Boolean> {
        return submittedLiveData
    }

    fun getPickupFlag(): LiveData<Boolean> {
        return pickupFlagLiveData
    }

    fun getDeliveryFlag(): LiveData<Boolean> {
        return deliveryFlagLiveData
    }

    fun getCancelRequested(): LiveData<Boolean> {
        return cancelRequestedLiveData
    }

    fun getClearFlag(): LiveData<Boolean> {
        return clearFlagLiveData
    }

    fun getBuyAgainPartialBundle(): LiveData<Bundle> {
        return buyAgainPartialBundleLiveData
    }

    fun getRefundFlag(): LiveData<Boolean> {
        return refundFlagLiveData
    }

    fun getOrderIdBundle(): LiveData<Bundle> {
        return orderIdBundleLiveData
    }

    fun getItemBundle(): LiveData<Bundle> {
        return itemBundleLiveData
    }

    fun getOrderData(): LiveData<Order> {
        return orderDataLiveData
    }

    fun getSubmitReturnFlag(): LiveData<Boolean> {
        return submitReturnFlagLiveData
    }

    fun getResetFlag(): LiveData<Boolean> {
        return resetFlagLiveData
    }

    fun getConfirmFlag(): LiveData<Boolean> {
        return confirmFlagLiveData
    }

    fun getRefreshFlag(): LiveData<Boolean> {
        return refreshFlagLiveData
    }

    fun getReturnOrders(): LiveData<List<ReturnOrder>> {
        return returnOrdersLiveData
    }

    fun getQuantitiesBundle(): LiveData<Bundle> {
        return quantitiesBundleLiveData
    }

    fun getReasonsBundle(): LiveData<Bundle> {
        return reasonsBundleLiveData
    }

    companion object
}
