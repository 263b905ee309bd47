package app.basket.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import com.cysanex.base.viewmodel.SingleLiveEvent

/**
 * Sorts basket items in one of four orders and publishes the result through getItems.
 */
class BasketItemsViewModel(application: Application) : AndroidViewModel(application) {

    private val sortedItems = SingleLiveEvent<List<BasketItems>?>()
    fun sortByNameAscending(items: List<BasketItems>?) {
        items?.let {
            (it as MutableList<BasketItems>).sortWith { item1, item2 ->
                compareByNameAscending(item1, item2)
            }
        }
        // A null list is still published, so observers receive null.
        sortedItems.value = items
    }

    fun sortByNameDescending(items: List<BasketItems>?) {
        items?.let {
            (it as MutableList<BasketItems>).sortWith { item1, item2 ->
                compareByNameDescending(item1, item2)
            }
        }
        sortedItems.value = items
    }

    fun sortByTotalPriceDescending(items: List<BasketItems>?) {
        items?.let {
            (it as MutableList<BasketItems>).sortWith { item1, item2 ->
                compareByTotalPriceDescending(item1, item2)
            }
        }
        sortedItems.value = items
    }

    fun sortByTotalPriceAscending(items: List<BasketItems>?) {
        items?.let {
            (it as MutableList<BasketItems>).sortWith { item1, item2 ->
                compareByTotalPriceAscending(item1, item2)
            }
        }
        sortedItems.value = items
    }

    private fun compareByTotalPriceAscending(item1: BasketItems, item2: BasketItems): Int {
        // A line total is quantity times amountWithTax, so quantity 3 at 2.5 gives 7.5.
        val total1 = item1.unitQty?.toInt()?.let { qty -> item1.amountWithTax?.toFloatOrNull()?.times(qty) }
        val total2 = item2.unitQty?.toInt()?.let { qty -> item2.amountWithTax?.toFloatOrNull()?.times(qty) }
        // A missing total (no quantity, or no readable amount) sorts after every known one.
        return nullsLast<Float>().compare(total1, total2)
    }

    private fun compareByTotalPriceDescending(item1: BasketItems, item2: BasketItems): Int {
        val total1 = item1.unitQty?.toInt()?.let { qty -> item1.amountWithTax?.toFloatOrNull()?.times(qty) }
        val total2 = item2.unitQty?.toInt()?.let { qty -> item2.amountWithTax?.toFloatOrNull()?.times(qty) }
        // The order is reversed relative to the ascending comparator, so the highest total
        // comes first; a missing total still sorts last.
        return nullsLast(reverseOrder<Float>()).compare(total1, total2)
    }

    private fun compareByNameAscending(item1: BasketItems, item2: BasketItems): Int {
        // String compareTo is case-sensitive, so "Zebra" sorts before "apple". A missing name
        // sorts last.
        return nullsLast<String>().compare(item1.itemNameEnglish, item2.itemNameEnglish)
    }

    private fun compareByNameDescending(item1: BasketItems, item2: BasketItems): Int {
        // Same comparison reversed, for Z-to-A order; a missing name still sorts last.
        return nullsLast(reverseOrder<String>()).compare(item1.itemNameEnglish, item2.itemNameEnglish)
    }

    fun getItems() : LiveData<List<BasketItems>?> {
        return sortedItems
    }
}
