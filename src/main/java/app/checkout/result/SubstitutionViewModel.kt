/*
 * Fetches substitute options for a list of cart items, attaches them to each item and tracks which
 * substitute the user picks at each position. loadSubstitutions sets sourceOfEvents, builds a
 * lookup request and runs it through execute; onSubstitutionsLoaded routes each result wrapper to
 * the loading, success or error handler, and each handler posts a ProductsState to stateLiveData.
 * After that, showLastItemPrompt and showSubstituteOptions record each pick in selectedSkus by
 * item position. When a pick replaces an earlier one, they add the earlier sku to
 * selectedSubstitutes and send analytics events. sourceOfEvents is lateinit, so loadSubstitutions
 * must run before showReplacement or checkFinish read it.
 */
package app.checkout.result

import analytics2.SubstitutionTracker
import android.app.Application
import androidx.lifecycle.LiveData
import app.substitution2.SubstitutionApi
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.SingleLiveEvent
import product.lookup.GroceryProduct
import product.lookup.ProductLookupRequest
import product.lookup.ProductResponse
import cart3.CartProduct2
import app.substitution.BaseSubstitutionViewModel
import javax.inject.Inject

class SubstitutionViewModel  @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    sharedPrefs: BaseSharedPreferences,
    private val api: SubstitutionApi,
    private val analytics: SubstitutionTracker
) : BaseSubstitutionViewModel(application, schedulerProvider, sharedPrefs) {
    /**
     * Sent as the second PosModel argument in every lookup request.
     */
    private val category = "Food"
    /**
     * Sent as screenName in every analytics event from this class.
     */
    private val substitutionEndpoint = "/substitution"
    /**
     * Receives Loading, Success with the item list, Error or Idle from the result handlers.
     */
    val stateLiveData = SingleLiveEvent<ProductsState>()
    /**
     * Indexed by item position, with "" for a position that holds no sku. Entries are inserted
     * with add(position, ...), so the position may be at most the current size.
     */
    private var selectedSkus = ArrayList<String>()

    /**
     * Collects skus that were replaced by a different pick. Entries are only appended, so the same
     * sku can appear more than once.
     */
    var selectedSubstitutes = ArrayList<String>()
        private set
    private val substitutionProductLiveData = SingleLiveEvent<CartProduct2>()
    private val finishLiveData = SingleLiveEvent<Boolean>()
    /**
     * Reading this before loadSubstitutions assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sourceOfEvents: String

    /**
     * With no products in the response, this keeps prevItems when not at checkout start, or posts
     * Error at checkout start. Otherwise it appends each matching product's substitutes, then a
     * do-not-replace option, to each item's options and sorts the items.
     */
    private fun handleSubstitutionSuccess(
        isStartOfCheckout: Boolean,
        viewModel: SubstitutionViewModel,
        prevItems: List<CartProduct2>,
        it: DataWrapper<*>
    ) {
        if (it.data == null || (it.data as ProductResponse).data == null || (it.data as ProductResponse).data.products.isNullOrEmpty()) {
            when {
                !isStartOfCheckout -> {
                    viewModel.items = prevItems
                    viewModel.stateLiveData.postValue(ProductsState.Success(prevItems))
                }
                else -> {
                    viewModel.stateLiveData.postValue(ProductsState.Error)
                    viewModel.analytics.logError(
                        "sb_pre_order_no_substitution",
                        "No substitution product returned from the api."
                    )
                }
            }
        } else {
            (it.data as ProductResponse).data.products?.let { responseProducts ->
                prevItems.map { item ->
                    val matchingProduct =
                        responseProducts.find { product -> product.code == item.sku() }
                    matchingProduct?.let { product ->
                        product.substituteProducts?.let {
                            item.substituteOptions()?.addAll(it)
                        }
                        // This forReplacement(false) entry comes last, which is why the selection
                        // code reads the last index as "doNotReplace".
                        item.substituteOptions()?.add(GroceryProduct().apply { forReplacement(false) })
                        item
                    }
                }.toMutableList()
                // The sort is stable and largest first: option counts [2,5,5] become [5,5,2], and
                // equal counts keep their input order.
                val sortedList = prevItems.sortedWith(
                    SubstituteComparator()
                )
                viewModel.items = sortedList
                viewModel.stateLiveData.postValue(ProductsState.Success(sortedList))
            }
            // Both result paths reset to the first item and log its display; the return stops the
            // same two steps at 80 from running again.
            viewModel.quantity = 1
            viewModel.trackSubstitutionPosition(viewModel.quantity)
            return
        }
        // At checkout start items is still null here, so the display event logs an empty sku and a
        // count of 1.
        viewModel.quantity = 1
        viewModel.trackSubstitutionPosition(viewModel.quantity)
    }

    // Orders products by their number of substitute options, largest first.
    class SubstituteComparator : Comparator<CartProduct2> {
        /**
         * b is compared before a so the order runs from most options to fewest; compareValues
         * ranks a null size below any number, so those items go last.
         */
        override fun compare(a: CartProduct2, b: CartProduct2): Int {
            return compareValues(b.substituteOptions()?.size, a.substituteOptions()?.size)
        }
    }

    private fun handleSubstitutionError(
        viewModel: SubstitutionViewModel,
        it: DataWrapper<Any>
    ) {
        // A failed fetch posts Idle, not Error.
        viewModel.stateLiveData.postValue(ProductsState.Idle)
        viewModel.analytics.logError(
            "sb_pre_order", "error while fetching pre order substitution products."
        )
    }

    private fun handleSubstitutionLoading(
        viewModel: SubstitutionViewModel,
        it: DataWrapper<Any>
    ) {
        viewModel.stateLiveData.postValue(ProductsState.Loading)
    }

    /**
     * With a size of 3, positions 0 to 2 return true and 3 returns false.
     */
    private fun hasItemAt(position: Int): Boolean {
        return selectedSkus.size - 1 >= position
    }

    private fun trackSubstitutionSelected(
        quantity: Int,
        selectedSkus: Int,
        productSku: String,
        selectedOptionsSize: String,
        itemStatus: String,
        selectedIndex: Int
    ) {
        // The last, unnamed argument is passed as null.
        analytics.trackOptionConfirmed(
            screenName = substitutionEndpoint,
            store = sharedPrefs.tryToGetStoreID(),
            language = sharedPrefs.getCurrentLanguage(),
            currency = sharedPrefs.getCurrencyCode(),
            quantity = quantity,
            totalSubstitutionProducts = selectedSkus,
            productSku = productSku,
            substitutionSku = selectedOptionsSize,
            goToNextSku = itemStatus,
            substituteIndex = selectedIndex,
            null
        )
    }

    /**
     * Inserting shifts any later entries one place to the right.
     */
    fun clearSelection(position: Int) {
        if (hasItemAt(position)) {
            selectedSkus[position] = ""
        } else {
            selectedSkus.add(position, "")
        }
    }

    /**
     * For a non-negative position this gives the same result as hasItemAt.
     */
    fun isItemPending(currentPosition: Int): Boolean {
        return selectedSkus.isNotEmpty() && selectedSkus.size - 1 >= currentPosition
    }


    /**
     * Only logs analytics and reads sourceOfEvents.
     */
    override fun showReplacement(
        sku: String,
        substituteSku: String,
        quantity: Int,
        selectedSkus: Int,
        selectedIndex: Int
    ) {
        analytics.trackOptionSelected(
            sourceOfEvents = sourceOfEvents,
            parentScreen = sku,
            substituteValue = substituteSku,
            screenName = substitutionEndpoint,
            store = sharedPrefs.tryToGetStoreID(),
            language = sharedPrefs.getCurrentLanguage(),
            currency = sharedPrefs.getCurrencyCode(),
            quantity = quantity,
            selectedSkus = selectedSkus,
            selectedIndex = selectedIndex
        )
    }

    override fun showLastItemPrompt(currentPosition: Int) {
        // selectedIndex is -1 when no option is selected or the option list is null, and
        // getOrNull(-1) then gives null.
        items?.get(currentPosition)?.let { product ->
            val selectedIndex =
                product.substituteOptions()?.indexOfFirst { it.isSelected() } ?: -1
            val selectedProduct = product.substituteOptions()?.getOrNull(selectedIndex)
            val skuToRemove = when {
                hasItemAt(currentPosition) -> selectedSkus[currentPosition]
                else -> ""
            }
            // The new sku is stored before the checks below, so skuToRemove !=
            // selectedSkus[currentPosition] means the pick changed. For example, with "A" before
            // and "B" now, the slot becomes "B"; if B is a replacement, B is posted and A is added
            // to selectedSubstitutes.
            selectedProduct?.apply { updateSelection(currentPosition, sku() ?: "", skuToRemove) }

            when {
                selectedProduct?.forReplacement() == true && hasItemAt(
                    currentPosition
                ) && skuToRemove != selectedSkus[currentPosition] -> {
                    postSubstitutionProduct(selectedProduct)
                    if (skuToRemove.isNotEmpty()) {
                        selectedSubstitutes.add(skuToRemove)
                    }

                }
                // Picking do-not-replace after an earlier sku records that earlier sku as
                // replaced.
                selectedProduct?.forReplacement() == false && hasItemAt(currentPosition) && skuToRemove != selectedSkus[currentPosition] && skuToRemove != "" -> {
                    selectedSubstitutes.add(skuToRemove)
                }
                else -> replaceEnabled.value = true
            }
            // "doNotReplace" is sent when the last option is picked: with 4 options, index 3. An
            // empty option list with no pick also matches, because 0 == -1 + 1.
            val selectedOptionsSize =
                if (product.substituteOptions()?.size == selectedIndex + 1) "doNotReplace" else selectedProduct?.sku()
                    ?: ""
            val productSku = items?.get(currentPosition)?.sku() ?: ""

            val itemStatus = when (isLastItem(currentPosition)) {
                true -> "updateCart"
                false -> "next"
            }
            trackSubstitutionSelected(
                quantity = quantity,
                selectedSkus = selectedSkus.size,
                productSku = productSku,
                selectedOptionsSize = selectedOptionsSize,
                itemStatus = itemStatus,
                selectedIndex = selectedIndex
            )
        } ?: run {
            // Reached when items or the entry at this position is null.
            analytics.logError(
                "sb_pre_order_product_not_found",
                "Product not found in productsList {onLastItemSelectedAndSubmitted}."
            )
        }
    }

    override fun showSubstituteOptions(currentPosition: Int) {
        // Works like showLastItemPrompt, except that an unchanged or empty pick and a missing
        // product both post finish instead of enabling replace.
        items?.get(currentPosition)?.let { product ->
            val selectedIndex =
                product.substituteOptions()?.indexOfFirst { it.isSelected() } ?: -1
            val selectedProduct = product.substituteOptions()?.getOrNull(selectedIndex)
            val skuToRemove = when {
                hasItemAt(currentPosition) -> selectedSkus[currentPosition]
                else -> ""
            }
            selectedProduct?.apply { updateSelection(currentPosition, sku() ?: "", skuToRemove) }

            when {
                selectedProduct?.forReplacement() == true && hasItemAt(
                    currentPosition
                ) && skuToRemove != selectedSkus[currentPosition] -> {
                    postSubstitutionProduct(selectedProduct)
                    if (skuToRemove.isNotEmpty()) {
                        selectedSubstitutes.add(skuToRemove)
                    }

                }
                selectedProduct != null && !selectedProduct.forReplacement() && hasItemAt(
                    currentPosition
                ) && skuToRemove != selectedSkus[currentPosition] && skuToRemove != "" -> {
                    selectedSubstitutes.add(skuToRemove)
                }
                else -> finishLiveData.postValue(true)
            }

            val selectedOptionsSize: String =
                if (product.substituteOptions()?.size == selectedIndex + 1) "doNotReplace" else selectedProduct?.sku() ?: ""
            val productSku = items?.get(currentPosition)?.sku() ?: ""

            val itemStatus: String = when (isLastItem(currentPosition)) {
                true -> "updateCart"
                false -> "next"
            }
            trackSubstitutionSelected(
                quantity = quantity,
                selectedSkus = selectedSkus.size,
                productSku = productSku,
                selectedOptionsSize = selectedOptionsSize,
                itemStatus = itemStatus,
                selectedIndex = selectedIndex
            )
        } ?: run {
            // Finish is posted even without a product so the screen can still close.
            finishLiveData.postValue(true)
            analytics.logError(
                "sb_pre_order_product_not_found",
                "Product not found in productsList {onLastItemSelectedAndSubmitted}."
            )
        }
    }


    /**
     * A non-empty skuToRemove was read from selectedSkus[position], so that slot exists and is
     * overwritten. With "", the slot is overwritten if present or inserted if not.
     */
    private fun updateSelection(position: Int, sku: String, skuToRemove: String) {
        when (skuToRemove) {
            "" -> {
                if (hasItemAt(position)) selectedSkus[position] = sku else selectedSkus.add(position, sku)
            }
            else -> {
                selectedSkus[position] = sku
            }
        }
    }

    /**
     * A null product posts nothing.
     */
    fun postSubstitutionProduct(product: CartProduct2?) {
        product?.let {
            substitutionProductLiveData.postValue(it)
        }
    }

    fun getSubstitutionProductLiveData(): LiveData<CartProduct2> {
        return substitutionProductLiveData as LiveData<CartProduct2>
    }

    fun getFinishLiveData(): LiveData<Boolean> {
        return finishLiveData as LiveData<Boolean>
    }

    /**
     * substituteIndex comes from the base class; -1 skips the last-item check. If neither branch
     * matches, nothing is posted.
     */
    fun checkFinish() {
        when {
            // substituteIndex of -1 means there is no current item. That case falls through
            // to the cart check.
            substituteIndex != -1 && isLastItem(substituteIndex) -> {
                replaceEnabled.value = true
            }
            sourceOfEvents == "cart" -> {
                finishLiveData.postValue(true)
            }
        }
    }

    fun buildSubstitutionRequest(skuList: List<String>): ProductLookupRequest {
        val storeName = sharedPrefs.tryToGetStoreID()
        val dataRequest = ProductLookupRequest()
        dataRequest.lang = sharedPrefs.getCurrentLanguage()
        dataRequest.posList =
            arrayListOf(
                ProductLookupRequest.PosModel(
                    sharedPrefs.getRegionId(),
                    category
                )
            )
        // Throws NullPointerException when no store id is stored.
        dataRequest.siteId = storeName!!
        skuList.map {
            // Each sku gets the store id as a suffix: sku "123" with store "S1" becomes "123_S1".
            dataRequest.addProductId("${it}_$storeName")
        }
        return dataRequest
    }

    fun hasSubstitutedProducts(): Boolean = selectedSubstitutes.size > 0

    fun loadSubstitutions(
        items: List<CartProduct2>,
        sourceOfEvents: String,
        isStartOfCheckout: Boolean
    ) {
        // items is cleared before the call returns, so until a result arrives the item list reads
        // as null.
        this.items = null
        this.sourceOfEvents = sourceOfEvents
        // An empty list returns without a request and posts no state.
        if (items.isEmpty()) {
            return
        }
        val skuList = items.map { item -> item.sku() }.toMutableList() as List<String>
        val substitutionRequest = buildSubstitutionRequest(skuList)
        execute(
            true,
            api.fetchProductSubstitution(substitutionRequest)
        ) {
            @Suppress("UNCHECKED_CAST")
            onSubstitutionsLoaded(this, isStartOfCheckout, items, it as DataWrapper<Any>)
        }
    }

    private fun onSubstitutionsLoaded(
        viewModel: SubstitutionViewModel,
        isStartOfCheckout: Boolean,
        items: List<CartProduct2>,
        it: DataWrapper<Any>
    ) {
        // switchState picks one of the three handlers depending on the state of the wrapper.
        viewModel.switchState(
            it, { wrapper ->
                    handleSubstitutionLoading(viewModel, wrapper)
            }, { wrapper ->
                    handleSubstitutionSuccess(isStartOfCheckout, viewModel, items, wrapper)
            }, { wrapper ->
                    handleSubstitutionError(viewModel, wrapper)
            }
        )
    }

    fun trackSubstitutionPosition(quantity: Int) {
        // quantity is a 1-based position: 1 reads index 0.
        val itemIndex = items?.get(quantity - 1)
        // Here this holds the total item count, not a selection count, and is 1 when items is
        // null.
        val selectedSkus = items?.size ?: 1
        val productSku = itemIndex?.sku() ?: ""
        val formatCommaSeparatedSubstitutedProducts =
            itemIndex?.formatCommaSeparatedSubstitutedProducts() ?: ""
        analytics.trackOptionDisplayed(
            screenName = substitutionEndpoint,
            store = sharedPrefs.tryToGetStoreID(),
            language = sharedPrefs.getCurrentLanguage(),
            currency = sharedPrefs.getCurrencyCode(),
            parentScreen = "",
            quantity = quantity,
            selectedSkus = selectedSkus,
            productSku = productSku,
            substitutionSku = formatCommaSeparatedSubstitutedProducts
        )
    }
}
