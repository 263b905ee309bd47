package listener

import androidx.recyclerview.widget.DiffUtil
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgComponentResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem

/**
 * How the Food To Go lists tell their items apart: the same item keeps its key (a component's uid,
 * a sub item's id, a product row's barcode); its row is redrawn when any of its data changed.
 */
object DiffCallbacks {

    fun componentItemCallback(): DiffUtil.ItemCallback<FtgComponentResponse.Item> =
        object : DiffUtil.ItemCallback<FtgComponentResponse.Item>() {
            override fun areItemsTheSame(oldItem: FtgComponentResponse.Item, newItem: FtgComponentResponse.Item) =
                oldItem.uid == newItem.uid

            override fun areContentsTheSame(oldItem: FtgComponentResponse.Item, newItem: FtgComponentResponse.Item) =
                oldItem == newItem
        }

    fun subItemCallback(): DiffUtil.ItemCallback<FtgComponentResponse.Item.SubItem> =
        object : DiffUtil.ItemCallback<FtgComponentResponse.Item.SubItem>() {
            override fun areItemsTheSame(oldItem: FtgComponentResponse.Item.SubItem, newItem: FtgComponentResponse.Item.SubItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FtgComponentResponse.Item.SubItem, newItem: FtgComponentResponse.Item.SubItem) =
                oldItem == newItem
        }

    fun productItemCallback(): DiffUtil.ItemCallback<FtgProductItem> =
        object : DiffUtil.ItemCallback<FtgProductItem>() {
            override fun areItemsTheSame(oldItem: FtgProductItem, newItem: FtgProductItem) =
                oldItem.barcode == newItem.barcode

            override fun areContentsTheSame(oldItem: FtgProductItem, newItem: FtgProductItem) =
                oldItem == newItem
        }
}
