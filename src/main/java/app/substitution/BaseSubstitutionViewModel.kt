/*
 * Shared state and flow for walking a list of cart items and choosing a substitute for each one.
 * Subclasses supply the screen actions: showing a replacement, the last-item prompt and the
 * substitute options. selectSubstitute records the current index and routes to one of those
 * screens. updateSelection recounts the replacing items, posts that count, and then forwards the
 * chosen SKU to showReplacement.
 */
package app.substitution

import android.app.Application
import cart3.CartProduct2
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import logging.Logger

abstract class BaseSubstitutionViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    val sharedPrefs: BaseSharedPreferences
) : RemoteDataViewModel(application, schedulerProvider) {

    var quantity = 1
    var items: List<CartProduct2>? = null
    var itemIndex = -1
    var selectedCount = 0
        private set
    var countText = SingleLiveEvent<String>()
        private set
    var replaceEnabled = SingleLiveEvent<Boolean>()
        private set

    /**
     * True only when a later item exists, so with 3 items index 1 gives 1<2, true, and index 2
     * gives false. When items is null the size is taken as 0, which makes the check index<-1.
     */
    fun hasNextItem(index: Int): Boolean = index < (items?.size ?: 0) - 1

    fun isSingleItem(): Boolean = items?.size == 1

    fun hasNoOptions(index: Int): Boolean = items?.get(index)?.substituteOptions().isNullOrEmpty()

    /**
     * An item counts when any one of its options is both selected and for replacement. A null list
     * counts as 0.
     */
    fun countSelected(): Int {
        return items?.count { item ->
            item.substituteOptions()?.find { it.isSelected() && it.forReplacement() } != null
        } ?: 0
    }

    fun updateSelection(itemIndex: Int, optionIndex: Int) {
        // The count is taken from the isSelected flags as they stand when this runs, so the caller
        // must mark the option before calling.
        selectedCount = countSelected()
        countText.postValue(("$selectedCount"))

        val item = items?.get(itemIndex)
        // The last option stands for keeping the item without a substitute
        val isNotReplacing = optionIndex+1 == item?.substituteOptions()?.size
        // For example, with 3 options, optionIndex 2 maps to "doNotReplace" and any lower index
        // maps to that option's SKU.
        val replaceWithSku = if (isNotReplacing) "doNotReplace" else item?.substituteOptions()?.get(optionIndex)?.sku() ?: ""
        showReplacement(item?.sku() ?: "", replaceWithSku, quantity, items?.size ?: 1, optionIndex)
    }
    abstract fun showReplacement(sku: String, replaceWithSku:String, qty: Int, totalQty: Int, position: Int)

    /**
     * When items is null this compares index with -1.
     */
    fun isLastItem(index: Int): Boolean = index == (items?.size ?: 0)-1

    abstract fun showLastItemPrompt(index: Int)

    abstract fun showSubstituteOptions(index: Int)

    var substituteIndex: Int = -1
        private set

    fun selectSubstitute(index: Int) {
        Logger.log("itemToSubstituteIndex $index")
        substituteIndex = index

        if (isLastItem(index))
            showLastItemPrompt(index)
        else
            showSubstituteOptions(index)
    }
}
