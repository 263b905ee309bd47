package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.CartServiceRetrofitApi
import com.cysanex.base.utils.StringUtils2
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.shipment.Shipment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import session.AppSession

/**
 * Adds products to the cart and changes the quantity of its entries through the cart service, for
 * the delivery area or location of the session. Each answer reloads the cart; the shipments of the
 * cart then go to the caller's consumer, and a failure to [errors].
 */
class CartAddUpdateViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()
    private val errorLiveData = MutableLiveData<Throwable>()
    private val cartLiveData = MutableLiveData<CartData>()

    val errors: LiveData<Throwable> get() = errorLiveData
    val cart: LiveData<CartData> get() = cartLiveData

    private val api: CartServiceRetrofitApi by lazy {
        CarrefourApplication.getInstance().appComponent.provideRetrofitD().create(CartServiceRetrofitApi::class.java)
    }

    private fun headers(): Map<String, String> {
        val prefs = AppSession.getInstance().baseSharedPreferences
        return StringUtils2.buildHeaders(getApplication(), prefs.getDeliveryAreaCode(), prefs.getLatitude(), prefs.getLongitude(), false)
    }

    /**
     * Adds [quantity] of the product (offer [offerId]) with the given services, [position] and
     * [retryCount] being the list position and attempt the caller tracks; [intent] is the entry's
     * purchase intent ("add" or "update") and the quantity unit ([quantityInPieceOrKg]) and bundle
     * go with it.
     */
    fun addOrUpdateProduct(
        intent: String,
        productCode: String,
        offerId: String,
        isCartRequired: Boolean,
        quantity: String,
        activity: CartActivity,
        serviceProductCode: String?,
        accidentalServiceCode: String?,
        position: Int,
        retryCount: Int,
        quantityInPieceOrKg: String? = null,
        bundleId: String? = null,
        shipmentListConsumer: ((List<Shipment>) -> Unit)? = null,
    ) {
        val activityRef = WeakReference(activity)
        add(productCode, offerId, isCartRequired, quantity, serviceProductCode, accidentalServiceCode) {
            activityRef.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.reloadCart(shouldLoadCart = true) ; loadShipments(shipmentListConsumer)
        }
    }

    /** Adds the product through the cart service; [onAdded] runs on the main thread after the answer. */
    private fun add(
        productCode: String, offerId: String, isCartRequired: Boolean, quantity: String,
        serviceProductCode: String?, accidentalServiceCode: String?, onAdded: () -> Unit,
    ) {
        val prefs = AppSession.getInstance().baseSharedPreferences
        disposables.add(
            api.addProduct(
                prefs.tryToGetStoreID(), prefs.getCurrentLanguage(), productCode, isCartRequired, quantity,
                headers(), serviceProductCode, accidentalServiceCode, offerId.isNotEmpty(), prefs.getGuid(), offerId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAdded() }, { errorLiveData.value = it })
        )
    }

    /** Sets the entry's quantity (0 takes it out of the cart). */
    fun updateEntry(
        entryNumber: String,
        offerId: String?,
        quantity: String,
        shipmentListConsumer: ((List<Shipment>) -> Unit)? = null,
    ) {
        val prefs = AppSession.getInstance().baseSharedPreferences
        disposables.add(
            api.updateCartEntry(
                prefs.tryToGetStoreID(), prefs.getCurrentLanguage(), entryNumber, true, quantity,
                headers(), prefs.getGuid().orEmpty(), offerId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartData ->
                    cartLiveData.value = cartData
                    shipmentListConsumer?.invoke(cartData.shipments.orEmpty())
                }, { errorLiveData.value = it })
        )
    }

    /** Sets the quantity of [entry] (bought for [intent]), as both cart screens' rows change it. */
    fun updateEntry(intent: String, entry: CartEntry, quantity: String, shipmentListConsumer: (List<Shipment>) -> Unit) {
        entry.intent = intent
        updateEntry(entry.entryNumber.orEmpty(), entry.product?.offerId, quantity, shipmentListConsumer)
    }

    /**
     * [addOrUpdateProduct] as the cart page of either cart screen calls it: after the add the cart is
     * read again and its shipments go to [onShipmentsLoaded] ([cart] follows).
     */
    fun addToCart(
        intent: String,
        productCode: String,
        offerId: String,
        isCartRequired: Boolean,
        quantity: String,
        context: Context,
        serviceProductCode: String?,
        accidentalServiceCode: String?,
        position: Int,
        retryCount: Int,
        quantityInPieceOrKg: String? = null,
        bundleId: String? = null,
        onShipmentsLoaded: ((List<Shipment>) -> Unit)? = null,
    ) {
        add(productCode, offerId, isCartRequired, quantity, serviceProductCode, accidentalServiceCode) {
            loadShipments(onShipmentsLoaded ?: {})
        }
    }

    private fun loadShipments(consumer: ((List<Shipment>) -> Unit)?) {
        consumer ?: return
        val prefs = AppSession.getInstance().baseSharedPreferences
        disposables.add(
            CarrefourApplication.getInstance().appComponent.provideRetrofitD().create(app.network.ShipmentApi::class.java)
                .getCart(prefs.tryToGetStoreID(), prefs.getCurrentLanguage(), "current", "OPTIMIZEDCART", headers(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartData ->
                    cartLiveData.value = cartData
                    consumer(cartData.shipments.orEmpty())
                }, { errorLiveData.value = it })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
