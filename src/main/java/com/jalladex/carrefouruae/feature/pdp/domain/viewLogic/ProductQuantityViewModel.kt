/*
 * Keeps a local record of cart quantities, keyed by product id, offer id and delivery promise, so
 * product screens can show how many of an item are already in the cart. Cart entries become
 * ProductQuantityEntity rows that are written through the repository on the IO dispatcher, and the
 * repository's flow is collected on Main to feed a caller's callback. Two in-memory snapshots,
 * latest and earlier, let callers compare quantities before and after a cart change:
 * saveLatestCartState sets the latest one, and createEarlierCartState copies it. Every repository
 * method returns early when the persistence toggle is off, and a second toggle chooses whether
 * stored promises are EXPRESS/STANDARD or DeliveryTypeCategory values.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.dao.ProductQuantityEntity
import com.jalladex.persistence.data.product.dao.ProductQuantityRepo
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.OfferIdUtils
import com.cysanex.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class ProductQuantityViewModel
@Inject
constructor(val repo: ProductQuantityRepo, val sharedPreference: BaseSharedPreferences, appMain: Application) : BaseViewModel(appMain) {

    // Lazy, so each toggle is read once per ViewModel instance, and later toggle changes are not
    // seen by that instance.
    private val isFeatureEnabled by lazy { FeatureToggleHelperImp.isProductQuantityPersistency() }

    private val isNonFoodV2Enabled by lazy { FeatureToggleHelperImp.dynamicPageStructure.isSupported() }

    // Only set by saveLatestCartState; it starts empty, so lookups return nothing until a caller
    // saves a state.
    private var latestCartListState: List<ProductQuantityEntity> = emptyList()
    private var earlierCartListState: List<ProductQuantityEntity> = emptyList()

    fun onClear() = super.onCleared()

    // Products with no matching row are left out of the result rather than given zero, so the
    // result can be shorter than the input list.
    private fun getItemsFromCartState(
        list: List<SingleSourceContract>,
        cartListState: List<ProductQuantityEntity>,
    ): MutableList<Pair<String, Double?>> {
        val listOfUniqueItems: MutableList<Pair<String, Double?>> = mutableListOf()
        list.forEach { product ->
            val item =
                cartListState.find { item ->
                    (item.productId == product.productCode) && (item.offerId == product.firstOffer?.code) && (item.deliveryPromise == sharedPreference.getDeliveryTypeCategory()?.value)
                }
            if (item != null) {
                listOfUniqueItems.add(Pair(item.productId, item.quantity))
            }
        }
        return listOfUniqueItems
    }

    fun clearAll() {
        if (!isFeatureEnabled) return
        viewModelScope.launch(Dispatchers.IO) { repo.removeAll() }
    }

    // Null quantities count as zero, for example [("a", 2.0), ("b", null)] sums to 2.0.
    fun countTotalQuantitiesFromItemQuantityPairs(itemQuantityPairs: List<Pair<String, Double?>>): Double = itemQuantityPairs.sumOf { it.second ?: 0.0 }

    fun createEarlierCartState() {
        // Copies the list, so the earlier snapshot does not share a list instance with the latest
        // one.
        earlierCartListState = latestCartListState.toList()
    }

    fun getQuantityOfItemsFromEarlierCartState(list: List<SingleSourceContract>): MutableList<Pair<String, Double?>> = getItemsFromCartState(list, earlierCartListState)

    fun getQuantityOfItemsFromLatestCartState(list: List<SingleSourceContract>): MutableList<Pair<String, Double?>> = getItemsFromCartState(list, latestCartListState)

    // Null when persistence is off, and each read asks the repository for a new flow.
    val stream: Flow<List<ProductQuantityEntity>>?
        get() {
            if (!isFeatureEnabled) return null
            return repo.getAllProductsQuantity()
        }

    fun insertProductQuantity(productId: String, newQuantity: Double, deliveryPromise: String?, offerId: String?, deliveryPromiseV2: String?) {
        if (!isFeatureEnabled) return
        // Under the V2 toggle only the V2 promise is used, even if it is null while the other one
        // is set.
        val finalDeliveryPromise = if (isNonFoodV2Enabled) deliveryPromiseV2 else deliveryPromise
        viewModelScope.launch(Dispatchers.IO) {
            // Null promise or offer is stored as an empty string, the same default removeProduct
            // uses, so a later remove can match this row.
            val productQuantityEntity = ProductQuantityEntity(productId, newQuantity, finalDeliveryPromise ?: "", offerId ?: "")
            repo.insertProduct(productQuantityEntity)
        }
    }

    fun observeStreamOfQuantities(callback: (products: List<ProductQuantityEntity>) -> Unit) {
        if (!isFeatureEnabled) return
        viewModelScope.launch(Dispatchers.Main) {
            // Collection lasts as long as viewModelScope, and each call starts a separate
            // collector that also invokes the callback.
            stream?.collect { products -> callback(products) }
        }
    }

    fun processCartEntries(entries: List<CartEntry>) {
        if (!isFeatureEnabled) return
        val productList: List<ProductQuantityEntity> =
            entries.map { entry ->
                val offerId = entry.product?.offerId?.takeIf { it.isNotEmpty() } ?: OfferIdUtils.getDefaultOfferId()
                val deliveryType = entry.deliveryPromiseInfo?.type
                val deliveryPromise =
                    if (isNonFoodV2Enabled) {
                        // NOW, in any letter case, maps to EXPRESS; any other type, or no type,
                        // maps to STANDARD.
                        if (deliveryType.equals(DeliveryTypeCategory.NOW.value, ignoreCase = true)) "EXPRESS" else "STANDARD"
                    } else {
                        if (deliveryType.equals(DeliveryTypeCategory.NOW.value, ignoreCase = true)) {
                            DeliveryTypeCategory.NOW.value
                        } else {
                            DeliveryTypeCategory.STANDARD.value
                        }
                    }
                ProductQuantityEntity(
                    productId = entry.product?.productId ?: "",
                    quantity = entry.quantity,
                    deliveryPromise = deliveryPromise,
                    offerId = offerId,
                )
            }.toList().filter { it.productId.isNotEmpty() }
        // Replaces the whole stored table with this list instead of merging into it.
        saveProducts(productList)
    }

    // Maps entries the same way as processCartEntries and also replaces the stored table.
    fun processCartFlutterEntries(entries: List<CartEntry>) {
        if (!isFeatureEnabled) return
        val productList: List<ProductQuantityEntity> =
            entries.map { entry ->
                val offerId = entry.product?.offerId?.takeIf { it.isNotEmpty() } ?: OfferIdUtils.getDefaultOfferId()
                val deliveryPromise =
                    if (isNonFoodV2Enabled) {
                        if (entry.deliveryPromiseInfo?.type.equals(DeliveryTypeCategory.NOW.value, ignoreCase = true)) "EXPRESS" else "STANDARD"
                    } else {
                        if (entry.deliveryPromiseInfo?.type.equals(DeliveryTypeCategory.NOW.value, ignoreCase = true)) {
                            DeliveryTypeCategory.NOW.value
                        } else {
                            DeliveryTypeCategory.STANDARD.value
                        }
                    }
                ProductQuantityEntity(
                    productId = entry.product?.productId ?: "",
                    quantity = entry.quantity,
                    deliveryPromise = deliveryPromise,
                    offerId = offerId,
                )
            }.toList().filter { it.productId.isNotEmpty() }

        saveProducts(productList)

    }

    fun removeProduct(productId: String, deliveryPromise: String?, offerId: String, deliveryPromiseV2: String?) {
        if (!isFeatureEnabled) return
        val finalDeliveryPromise = if (isNonFoodV2Enabled) deliveryPromiseV2 else deliveryPromise
        // Uses the same empty-string default for the promise as insertProductQuantity.
        viewModelScope.launch(Dispatchers.IO) { repo.remove(productId, finalDeliveryPromise ?: "", offerId) }
    }

    fun saveLatestCartState(cartListState: List<ProductQuantityEntity>) {
        latestCartListState = cartListState
    }

    fun saveProducts(entities: List<ProductQuantityEntity>) {
        if (!isFeatureEnabled) return
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing and inserting run in one coroutine, in order, so the table ends up holding
            // exactly these entities, and an empty list leaves it empty.
            repo.removeAll()
            repo.insertProducts(entities)
        }
    }

    companion object {

        /**
         * Returns the delivery promise to save for the given service type.
         *
         * @param isNonFoodV2Enabled Selects "EXPRESS" (true) or "STANDARD" (false) when the service type is "ANY".
         * @param serviceType The current service type value.
         * @return "EXPRESS" or "STANDARD" when the service type is "ANY", otherwise the service type itself.
         */
        fun getPromiseToSave(
            isNonFoodV2Enabled: Boolean,
            serviceType: String,
        ): String {
            var deliveryPromise = serviceType
            // For example, getPromiseToSave(true, "any") returns "EXPRESS"; any other service type
            // is returned unchanged.
            if (deliveryPromise.equals("ANY", ignoreCase = true)) {
                deliveryPromise = if (isNonFoodV2Enabled) "EXPRESS" else "STANDARD"
            }
            return deliveryPromise
        }

        /**
         * Returns the appropriate delivery promise type for Add to Cart action
         * on PDP(Product Details page) based on the current delivery type.
         *
         * @param deliveryType The current delivery type value.
         * @return "EXPRESS" or "STANDARD" based on the delivery type.
         */
        fun getPromiseToSaveForPDPAddToCart(
            deliveryType: String?
        ): String {
            // Unlike the cart mapping, this comparison is case-sensitive; a null or any other type
            // yields "STANDARD".
            return if (deliveryType?.equals(DeliveryTypeCategory.NOW.value) == true) "EXPRESS" else "STANDARD"
        }
    }
}
