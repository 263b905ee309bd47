/*
 * Tells DiffUtil how an old and a new list of SingleSourceContract entries line up. Entries that
 * are equal by equals count as the same item with unchanged content. Otherwise only a new entry
 * that carries customTypeData can still match: identity then compares customTypeData, and content
 * compares the DataHolder2 holders inside it.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.productlisting.DataHolder2
import com.jalladex.persistence.data.product.contract.SingleSourceContract

// Calculate the difference between the two lists.
class ProductDiffCallback(
    private val oldProductList: List<SingleSourceContract>, private val newProductListList: List<SingleSourceContract>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldProductList.size
    }

    override fun getNewListSize(): Int {
        return newProductListList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // When the new entry is unequal and has no customTypeData, the pair counts as different
        // items, so DiffUtil treats it as a removal plus an insertion.
        return when {
            oldProductList[oldItemPosition] == newProductListList[newItemPosition] -> {
                true
            }
            (newProductListList[newItemPosition].customTypeData != null) -> {
                oldProductList[oldItemPosition].customTypeData==newProductListList[newItemPosition].customTypeData ?:false
            }

            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when {
            // DiffUtil asks about contents only for pairs that areItemsTheSame accepted, so this
            // equality test repeats the first one.
            oldProductList[oldItemPosition] == newProductListList[newItemPosition] -> {
                true
            }

            newProductListList[newItemPosition].customTypeData != null -> {
                // Arguments go new then old, matching the parameter order of areHoldersEqual.
                areHoldersEqual(newItemPosition, oldItemPosition)
            }

            else -> false
        }
    }

    // Only listing holders can compare their contents; the new holder decides.
    private fun areHoldersEqual(newItemPosition: Int, oldItemPosition: Int): Boolean {

        // If either dataObj is not a DataHolder2, the contents count as changed and the row is
        // bound again.
        return if (newProductListList[newItemPosition].customTypeData.dataObj is DataHolder2<*> && oldProductList[oldItemPosition].customTypeData.dataObj is DataHolder2<*>) {
            val o1 = oldProductList[oldItemPosition].customTypeData.dataObj as DataHolder2<*>
            val o2 = newProductListList[newItemPosition].customTypeData.dataObj as DataHolder2<*>
            o2.isSameItem(o1)
        } else {
            false
        }
    }
}
