/*
 * Tells DiffUtil how two basket item lists differ, so a RecyclerView can update only the changed
 * rows.
 */
package basket.diff

import androidx.recyclerview.widget.DiffUtil
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems

class BasketDiffCallback(
    private val oldBasketList: List<BasketItems>,
    private val newBasketList: List<BasketItems>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldBasketList.size
    }

    override fun getNewListSize(): Int {
        return newBasketList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items are matched by barcode, so two entries with the same barcode count as the same
        // item.
        return oldBasketList[oldItemPosition].itemBarCode == newBasketList[newItemPosition].itemBarCode
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents are compared only by unit quantity. When the old quantity is null, the row
        // always counts as changed: null against null still gives false and forces a rebind.
        return if (oldBasketList[oldItemPosition].unitQty != null) {
            oldBasketList[oldItemPosition].unitQty == newBasketList[newItemPosition].unitQty
        } else {
            false
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
