/*
 * Shows coupons in one list using the AdapterDelegates library. MyClubCoupon items are bound by
 * PlainItemDelegate and CashbackCoupon items by CheckableItemDelegate, with the delegate chosen
 * per item through isForViewType. Both delegates forward row taps to onCouponClicked and checkbox
 * changes to onCouponToggled on the callback set by setCallback. setItems keeps a non-null list
 * and hands it to the base adapter before redrawing.
 */
package app.share.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutCashbackCouponItemBinding
import app.databinding.MyCouponsRowItemBinding
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import identity.loyalty.coupon.CouponActionCallback
import loyalty.coupon.CashbackCouponViewHolder
import loyalty.coupon.MyCouponViewHolder
import support.CashbackCoupon
import support.MyClubCoupon
import support.UtilityBase

class ShareCouponAdapter : ListDelegationAdapter<List<UtilityBase>>() {

    private var recyclerView: RecyclerView? = null
    private var callback: CouponActionCallback? = null
    private var items: List<UtilityBase> = emptyList()

    init {
        // The delegates manager asks each delegate in turn whether it handles an item. An item of
        // any other UtilityBase type matches none, and the library throws when it looks up that
        // item's view type.
        delegatesManager.addDelegate(PlainItemDelegate()).addDelegate(CheckableItemDelegate())
        // Gives the base adapter an empty list before any items are supplied.
        super.setItems(ArrayList())
        super.setItems(getItems())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun setItems(items: List<UtilityBase>?) {
        // Null is stored as an empty list, so the adapter then shows zero rows.
        this.items = items ?: emptyList()
        super.setItems(this.items)
        notifyDataSetChanged()
    }

    fun setCallback(callback: CouponActionCallback) {
        this.callback = callback
    }

    inner class PlainItemDelegate : AbsListItemAdapterDelegate<MyClubCoupon, UtilityBase, MyCouponViewHolder>() {
        override fun isForViewType(item: UtilityBase, items: List<UtilityBase>, position: Int): Boolean {
            return item is MyClubCoupon
        }

        override fun onCreateViewHolder(parent: ViewGroup): MyCouponViewHolder {
            val binding = MyCouponsRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MyCouponViewHolder(binding)
        }

        override fun onBindViewHolder(item: MyClubCoupon, viewHolder: MyCouponViewHolder, payloads: List<Any>) {
            // Detached before bind so that any checkbox change made during bind cannot fire the
            // listener left from the previous item on a recycled row.
            viewHolder.binding.cbCouponStatus.setOnCheckedChangeListener(null)
            viewHolder.bind(item)
            viewHolder.itemView.setOnClickListener { view: View? -> callback?.onCouponClicked(item) }
            // Attached after bind so only later user changes call onCouponToggled; with no
            // callback set, taps and toggles are dropped.
            viewHolder.binding.cbCouponStatus.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> callback?.onCouponToggled(item, isChecked) }
        }
    }

    inner class CheckableItemDelegate : AbsListItemAdapterDelegate<CashbackCoupon, UtilityBase, CashbackCouponViewHolder>() {
        override fun isForViewType(item: UtilityBase, items: List<UtilityBase>, position: Int): Boolean {
            return item is CashbackCoupon
        }

        override fun onCreateViewHolder(parent: ViewGroup): CashbackCouponViewHolder {
            val binding = LayoutCashbackCouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CashbackCouponViewHolder(binding)
        }

        override fun onBindViewHolder(
            item: CashbackCoupon,
            viewHolder: CashbackCouponViewHolder,
            payloads: List<Any>
        ) {
            // Follows the same order as the other delegate: clear the listener, bind, then
            // reattach it.
            viewHolder.binding.cbCouponStatus.setOnCheckedChangeListener(null)
            viewHolder.bind(item)
            viewHolder.itemView.setOnClickListener { view: View? -> callback?.onCouponClicked(item) }
            viewHolder.binding.cbCouponStatus.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> callback?.onCouponToggled(item, isChecked) }
        }

    }
}
