/*
 * Keeps its own list of shared coupons and binds each one to a row with its image, subtitle,
 * validity range and an accept switch. replaceCoupons fills the list. A row tap finds the coupon
 * through the position stored in the row's tag. Toggling the switch writes the accepted flag into
 * the coupon and then calls the accept callback. setCouponAccepted updates a coupon by id and
 * redraws only that row.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import identity.loyalty.coupon.ShareCouponCallback
import com.jalladex.carrefouruae.R
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCoupon
import app.databinding.ItemShareCouponBinding
import com.cysanex.base.utils.ImageUtils
import listeners.CouponClickListener
import app.ui.util.LocalizedStrings
import java.util.Locale

class ShareCouponAdapter(val context: Context) :
    RecyclerView.Adapter<ShareCouponAdapter.CouponViewHolder>() {

    /**
     * The adapter owns this list; replaceCoupons copies the given items into it.
     */
    private val coupons = arrayListOf<ShareCoupon>()
    private val inflater =
        LayoutInflater.from(context)

    private var clickListener :CouponClickListener<ShareCoupon>? = null
    private var acceptListener : ShareCouponCallback?= null

    override fun getItemCount(): Int {
        return coupons.size
    }

    /**
     * When reset is false, the new items are appended: 10 existing plus 5 new gives 15. When reset
     * is true, the list ends with just the 5 new ones. Either way the whole list is redrawn.
     */
    fun replaceCoupons(list: List<ShareCoupon>, reset: Boolean) {
        if (reset)
            this.coupons.clear()

        this.coupons.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(coupons[position],position)
        //To Handle click when user clicks on row
        holder.binding.couponContainer.setOnClickListener {
            // The position comes from the tag written during bind, so it is the row's most
            // recently bound position.
            val pos = it.tag as Int
            clickListener?.onClick(coupons[pos])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = ItemShareCouponBinding.inflate(inflater, parent, false)
        return CouponViewHolder(binding)
    }

    fun setClickListener(listener :CouponClickListener<ShareCoupon>){
        this.clickListener=listener
    }

    fun setAcceptListener(listener : ShareCouponCallback){
        this.acceptListener=listener
    }

    inner class CouponViewHolder(val binding: ItemShareCouponBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(shareCoupon: ShareCoupon, position: Int) {

            // The listener is removed before isChecked is set further down. Otherwise restoring a
            // recycled row's state would fire the accept callback.
            binding.switchAccept.setOnCheckedChangeListener(null)

            binding.couponContainer.tag=position

            ImageUtils.loadImgWithPlaceHolderGlide(context,shareCoupon.mobileImage,R.drawable.emptystate_placeholder,binding.ivCoupon)

            binding.tvSubtitle.text = StringUtils.trimOrEmpty(shareCoupon.subtitle)

            // The start and end dates are read with this timestamp pattern.
            val validity = DateMillisUtils.formatDateRange(
                shareCoupon.startDate,
                shareCoupon.endDate,
                "yyyy-MM-dd'T'HH:mm:ss"
            )

            binding.tvValidity.text =
                String.format(Locale.getDefault(), LocalizedStrings.getLocalizedString(context, R.string.coupons_validity), validity)

            // A null accepted flag shows the switch as off.
            binding.switchAccept.isChecked = shareCoupon.action.accepted ?: false

            // The shared listener reads this tag to know which coupon was toggled.
            binding.switchAccept.tag = shareCoupon
            binding.switchAccept.setOnCheckedChangeListener(checkedChangeListener)

        }

    }

    //Listener to handle accept button status
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if(button!=null) {
                // The coupon is changed in place, so a later rebind shows the new state.
                val item = button.tag as ShareCoupon
                item.action.accepted = isChecked
                acceptListener?.onShareCoupon(item, isChecked)
            }
        }

    fun setCouponAccepted(couponId: Long, isAccepted: Boolean) {
        // If no id matches, indexOfFirst returns -1 and the range check skips the update. If
        // several coupons share the id, only the first is changed.
        val idx = coupons.indexOfFirst { it.id == couponId }
        if(idx in 0 until coupons.size){
            coupons[idx].action.accepted = isAccepted
            notifyItemChanged(idx)
        }
    }
}
