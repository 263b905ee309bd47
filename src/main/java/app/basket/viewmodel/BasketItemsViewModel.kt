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
        val total1 = item1.unitQty?.toInt()?.let { qty -> item1.amountWithTax?.toFloat()?.times(qty) }
        val total2 = item2.unitQty?.toInt()?.let { qty -> item2.amountWithTax?.toFloat()?.times(qty) }
        // If either total is missing, the pair compares as equal (0).
        return total2?.let { total1?.compareTo(it) } ?: 0
    }

    private fun compareByTotalPriceDescending(item1: BasketItems, item2: BasketItems): Int {
        val total1 = item1.unitQty?.toInt()?.let { qty -> item1.amountWithTax?.toFloat()?.times(qty) }
        val total2 = item2.unitQty?.toInt()?.let { qty -> item2.amountWithTax?.toFloat()?.times(qty) }
        // The operands are swapped relative to the ascending comparator, so the highest total
        // comes first.
        return total1?.let { total2?.compareTo(it) } ?: 0
    }

    private fun compareByNameAscending(item1: BasketItems, item2: BasketItems): Int {
        // String compareTo is case-sensitive, so "Zebra" sorts before "apple". A missing name
        // compares as equal.
        return item2.itemNameEnglish?.let { item1.itemNameEnglish?.compareTo(it) } ?: 0
    }

    private fun compareByNameDescending(item1: BasketItems, item2: BasketItems): Int {
        // Same comparison with the operands swapped, for Z-to-A order.
        return item1.itemNameEnglish?.let { item2.itemNameEnglish?.compareTo(it) } ?: 0
    }

    fun getItems() : LiveData<List<BasketItems>?> {
        return sortedItems
    }
}
