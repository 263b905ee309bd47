/*
 * Backs a buy-again screen by keeping two lists: the entries shown to the user, and the preview
 * request items whose quantities the user edits. Each quantity or selection change edits the
 * matching request item by productId and then requests a new preview. The entries in the response
 * replace the shown list, and each entry can keep the selection flag it had at the same position.
 * Results go out as one-shot LiveData events. A preview must have been fetched once before
 * quantity changes send anything other than an empty item list.
 */
package com.teldatec.features.postorder.buyagain.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.postorder.api.BuyAgainDataSource
import com.cysanex.base.model.data.Resource
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainItem
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewRequest
import com.teldatec.features.postorder.data.models.buyagain.BuyAgainPreviewResponse
import com.teldatec.features.postorder.data.models.buyagain.Entry
import java.util.Locale
import javax.inject.Inject
import network.NetworkUtils
import retrofit2.Response

/**
 * The Application is needed because every request first checks connectivity through NetworkUtils
 * with getApplication().
 */
class PostOrderBuyAgainViewModel @Inject constructor(
    application: Application,
    private val buyAgainDataManager : BuyAgainDataSource
) : BaseViewModel(application) {

    /**
     * Fires in place of any request when NetworkUtils reports no network, so no Loading state is
     * sent in that case.
     */
    private val internetError = SingleLiveEvent<Unit>()
    val getInternetError: LiveData<Unit> = internetError

    /**
     * Carries Loading, Success or Error for previews, and selectAllItems also sends Success here
     * without making any request.
     */
    private val previewResponse = SingleLiveEvent<UiState<List<Entry>>>()
    val getPreviewResponse: LiveData<UiState<List<Entry>>> = previewResponse

    /**
     * Set to true only by sendBulkAdd, when the built request has an empty item list.
     */
    private val bulkAddNoItemSelected = SingleLiveEvent<Boolean>()
    val getBulkAddNoItemSelected: LiveData<Boolean> = bulkAddNoItemSelected

    private val bulkAddResponse = SingleLiveEvent<UiState<List<Entry>>>()
    val getBulkAddResponse: LiveData<UiState<List<Entry>>> = bulkAddResponse

    // buy again items
    private var itemsBuyAgain: List<Entry>? = null

    fun setItemsBuyAgain(itemsBuyAgain: List<Entry>?) {
        this.itemsBuyAgain = itemsBuyAgain
    }

    fun getItemsToBuyAgain(): List<Entry>? {
        return this.itemsBuyAgain
    }

    // items to preview
    var itemsToPreview: List<BuyAgainItem>? = null

    /**
     * Raises the quantity by quantityIncrementValue and only applies it when the result stays
     * within both stock level and maxToOrder. For example, current 1.0 with increment 0.5 gives
     * 1.5, which is rejected if stockLevel is 1. A rejected step sends no event at all.
     */
    fun increaseQuantity(position: Int, productId: String) {
        val entry = itemsBuyAgain?.get(position) ?: return
        if (entry.product?.mIsSoldByWeight == true) {
            val newQuantity = calculateWeightNewIncrementedQuantity(
                entry.currentQuantity,
                entry.product.quantityIncrementValue
            )

            // A missing stock level counts as 0, so every positive quantity is then over the
            // limit.
            val maxQuantity = entry.product.stock?.stockLevel ?: 0
            val isInStockLimit = newQuantity <= maxQuantity

            val maxOrderLimit = entry.product.maxToOrder
            val isInMaxOrderLimit = newQuantity <= maxOrderLimit

            if (isInStockLimit && isInMaxOrderLimit) {
                updatePreviewProductQuantity(productId, newQuantity)
                fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)
            }
        } else {
            val newQuantity = calculateNonScalableIncrementedQuantity(entry.currentQuantity, entry.product?.quantityIncrementValue ?: 0.0)
            // Elvis binds tighter than comparison, so this reads as newQuantity <= (stockLevel ?:
            // 0).
            val isInStockLimit: Boolean = newQuantity <= entry.product?.stock?.stockLevel ?: 0
            val isInMaxOrderLimit: Boolean = newQuantity <= entry.product?.maxToOrder ?: 0
            if (isInStockLimit && isInMaxOrderLimit) {
                updatePreviewProductQuantity(productId, newQuantity)
                fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)
            }
        }
    }

    /**
     * Marks the entry as selected and resets its preview quantity to minimumToOrder, then fetches
     * without clearing other selections.
     */
    fun addItemToPreviewBasket(positionSelected: Int, productId: String) {
        itemsBuyAgain?.get(positionSelected)?.selectedForAdding = true
        updatePreviewProductQuantity(productId, itemsBuyAgain?.get(positionSelected)?.product?.minimumToOrder)
        fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)
    }


    /**
     * For items sold by weight, a drop below minimumToOrder is not applied. Instead the item is
     * removed when its stored quantity divided by 1000 is at or under the minimum. For example,
     * current 1.0, increment 0.25 and minimum 0.5 give 0.75, which is applied.
     */
    fun decreaseQuantity(position: Int, productId: String) {
        val entry = itemsBuyAgain?.get(position) ?: return
        if (entry.product?.mIsSoldByWeight == true) {
            val newQuantity = calculateWeightNewDecrementedQuantity(
                entry.currentQuantity,
                entry.product?.quantityIncrementValue ?: 0.0
            )
            val isValidQuantity: Boolean = newQuantity >= entry.product?.minimumToOrder ?: 0.0
            if (isValidQuantity) {
                updatePreviewProductQuantity(productId, newQuantity)
                fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)
            }
            else if ((entry.quantity?.div(1000) ?: 0.0) <= entry.product?.minimumToOrder ?: 0.0) {
                removeItemFromPreviewBasket(position, productId)
            }
        } else {   // sold by unit
            // The result is truncated to an Int, so for example 2.7 - 1.0 gives 1, and the minimum
            // is truncated too before comparing.
            val newQuantity = calculateNonScalableDecrementedQuantity(entry.currentQuantity, entry.product?.quantityIncrementValue ?: 0.0).toInt()
            val isInStockLimit: Boolean =  newQuantity >= (entry.product?.minimumToOrder?.toInt() ?: 0)
            if (isInStockLimit) {
                updatePreviewProductQuantity(productId, newQuantity.toDouble())
                fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)
            }
            // when quantity reaches the minimum to order it is removed from preview basket
            if (entry.quantity == (entry.product?.minimumToOrder ?: 0)) {
                removeItemFromPreviewBasket(position, productId)
            }
        }
    }

    /**
     * All four helpers below treat a null current quantity as 0 and differ only in sign.
     */
    private fun calculateWeightNewIncrementedQuantity(currentQuantity: Double?, incrementValue: Double): Double {
        return (currentQuantity ?: 0.0) + incrementValue
    }

    private fun calculateNonScalableIncrementedQuantity(currentQuantity: Double?, incrementValue: Double): Double {
        return (currentQuantity ?: 0.0) + incrementValue
    }

    private fun calculateWeightNewDecrementedQuantity(currentQuantity: Double?, incrementValue: Double): Double {
        return (currentQuantity ?: 0.0) - incrementValue
    }

    private fun calculateNonScalableDecrementedQuantity(currentQuantity: Double?, incrementValue: Double): Double {
        return (currentQuantity ?: 0.0) - incrementValue
    }

    // converts grams to kilograms rounded to two decimals
    private fun formatWeightQuantity(weight: Double?): Double {
        return String.format(Locale.ENGLISH, "%.2f", weight?.div(1000)).toDouble()
    }


    fun getSelectedItems(): List<Entry>? {
        // Returns null when no entries are held; otherwise returns only entries that are selected
        // and whose oosProduct is false.
        return (getItemsToBuyAgain())?.filter { entry -> entry.product?.oosProduct == false && entry.selectedForAdding }
    }

    /**
     * Builds one request item for each selected entry, using its currentQuantity, and userId is
     * always null.
     */
    fun buildBulkAddBuyAgainRequest(): BuyAgainPreviewRequest {
        val bulkAddBuyAgainItems = getSelectedItems()?.map {
            BuyAgainItem(
                productId = it.product?.id,
                quantity = it.currentQuantity,
                serviceMasterSeatId = it.product?.serviceProducts,
                userId = null,
                imageUrl = it.product?.imageUrl,
                onlineName = it.product?.onlineName
            )
        }
        return BuyAgainPreviewRequest(items = bulkAddBuyAgainItems)
    }

    /**
     * Both local functions are handed to launchNetworkJob, and onRequest stores the items and
     * sends Loading before calling the data source. With calculateSelectedItems true, every entry
     * in the response starts unselected. Otherwise each entry copies the flag from the entry at
     * the same index in the previous list. This relies on the response keeping the same order.
     */
    fun fetchBuyAgainPreview(items: List<BuyAgainItem>, calculateSelectedItems: Boolean = true) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            suspend fun onRequest(): Response<BuyAgainPreviewResponse> {
                this.itemsToPreview = items
                notifyLiveDataValue(previewResponse, UiState.Loading())
                val buyAgainRequest = BuyAgainPreviewRequest(items = items)
                return buyAgainDataManager.fetchBuyAgainPreview(addToCartRequest = buyAgainRequest)
            }

            fun onResponse(resource: Resource<BuyAgainPreviewResponse>) {
                if (resource.data?.products?.entries == null) {
                    notifyLiveDataValue(previewResponse, UiState.Error())
                } else {
                    if (calculateSelectedItems) {
                        itemsBuyAgain = resource.data?.products?.entries
                        this.itemsBuyAgain = calculateProductsTobeSelected(itemsBuyAgain)
                    } else {
                        // The assignment happens only after mapIndexed finishes, so inside the
                        // lambda itemsBuyAgain is still the previous list.
                        itemsBuyAgain = resource.data?.products?.entries?.mapIndexed { index, entry ->
                            entry.selectedForAdding = itemsBuyAgain?.get(index)?.selectedForAdding ?: false
                            return@mapIndexed entry
                        }
                    }
                    if (itemsBuyAgain != null) {
                        notifyLiveDataValue(previewResponse, UiState.Success(itemsBuyAgain))
                    } else {
                        notifyLiveDataValue(previewResponse, UiState.Error())
                    }
                }
            }

            launchNetworkJob(
                {
                    onRequest()
                },
                {
                    onResponse(it)
                })
        } else {
            notifyLiveDataValue(internetError, Unit)
        }
    }

    /**
     * Unlike increaseQuantity and decreaseQuantity, this applies the given quantity without
     * checking stock, maximum or minimum limits.
     */
    fun updateItemQuantity(productId: String, quantity: Double) {
        updatePreviewProductQuantity(productId, quantity)
        fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)
    }

    /**
     * Clears the flag on each entry object in place and returns a new list holding the same
     * entries.
     */
    private fun calculateProductsTobeSelected(it: List<Entry>?): List<Entry>? {
        if (it == null) return null
        return it.map { entry ->
            entry.selectedForAdding = false
            entry
        }.toList()
    }

    /**
     * Changes only the first item whose productId matches, and does nothing when there is no match
     * or no preview list.
     */
    private fun updatePreviewProductQuantity(productId: String?, weight: Double?) {
        itemsToPreview?.find {
            it.productId == productId
        }?.quantity = weight

    }


    /**
     * Returns true when no entry with oosProduct false is left unselected, so a null or empty list
     * also counts as all checked.
     */
    fun isAllChecked(): Boolean {
        val buyAgainItems = getItemsToBuyAgain()
        if (buyAgainItems?.any { entry -> entry.product?.oosProduct == false && !entry.selectedForAdding }==true) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Mirrors addItemToPreviewBasket: it clears the flag and resets the preview quantity to
     * minimumToOrder before fetching again.
     */
    fun removeItemFromPreviewBasket(positionSelected: Int, productId: String) {
        itemsBuyAgain?.get(positionSelected)?.selectedForAdding = false
        updatePreviewProductQuantity(productId, itemsBuyAgain?.get(positionSelected)?.product?.minimumToOrder)
        fetchBuyAgainPreview((itemsToPreview)?: emptyList(),false)

    }


    fun selectAllItems(isAllChecked: Boolean) {
        // toList copies only the list, so setting the flags changes the same entry objects that
        // itemsBuyAgain holds, and the Success event shows them.
        val previewItems = (getItemsToBuyAgain())?.toList()
        previewItems
            ?.filter { entry ->
                entry.product?.oosProduct == false && entry.selectedForAdding != isAllChecked
            }
            ?.forEach { entry ->
                entry.selectedForAdding = isAllChecked
            }
        notifyLiveDataValue(previewResponse, UiState.Success(itemsBuyAgain))
    }


    fun sendBulkAdd() {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            val requestBody = buildBulkAddBuyAgainRequest()

            // Only an empty, non-null list stops here. When no entries are held, items is null and
            // the request still goes out.
            if (requestBody.items?.isEmpty() == true) {
                bulkAddNoItemSelected.setValue(true)
                return
            }

            suspend fun prepareRequest(): Response<BuyAgainPreviewResponse> {
                notifyLiveDataValue(bulkAddResponse, UiState.Loading())
                // Sends only the selected items to the V2 call, and its response is passed on
                // without changing itemsBuyAgain or itemsToPreview.
                return buyAgainDataManager.fetchBuyAgainPreviewV2(addToCartRequest = requestBody)
            }

            fun onResponse(resource: Resource<BuyAgainPreviewResponse>) {

                val bulkAddResponseProducts = resource.data?.products?.entries
                if (bulkAddResponseProducts != null) {
                    notifyLiveDataValue(bulkAddResponse, UiState.Success(bulkAddResponseProducts))
                } else {
                    notifyLiveDataValue(bulkAddResponse, UiState.Error())
                }

            }

            launchNetworkJob(
                {
                    prepareRequest()
                },
                {
                    onResponse(it)
                })

        } else {
            notifyLiveDataValue(internetError, Unit)
        }
    }
}
