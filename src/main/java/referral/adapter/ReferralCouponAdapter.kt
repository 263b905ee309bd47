/*
 * Shows the referral coupons as RecyclerView rows. The constructor keeps a filtered copy of the
 * list, row count and positions come from that copy, and each bind writes one coupon's fields into
 * the row's generated binding, with empty text for missing values.
 */
package referral.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.referral.ReferralCode
import com.jalladex.referralprogram.R
import databinding.ItemReferralCouponBinding
import localization.getLocalizedString

/**
 * The coupons the user earned through referrals, one row each: the code, the friend who joined,
 * the validity dates and the status. Null entries of the list are left out.
 */
class ReferralCouponAdapter(coupons: List<ReferralCode?>) :
    RecyclerView.Adapter<ReferralCouponAdapter.CouponViewHolder>() {

    /**
     * filterNotNull builds a new list once, so later changes to the list passed in never reach the
     * adapter; positions index this copy, e.g. [a, null, b] gives two rows with b at position 1.
     */
    private val items: List<ReferralCode> = coupons.filterNotNull()

    class CouponViewHolder(val binding: ItemReferralCouponBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder =
        CouponViewHolder(ItemReferralCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = items[position]
        val context = holder.binding.root.context
        holder.binding.couponCode.text = coupon.code.orEmpty()
        holder.binding.inviteeName.text = coupon.inviteeName.orEmpty()
        // A blank name such as "  " counts as missing and hides the row's name line.
        holder.binding.inviteeName.visibility = if (coupon.inviteeName.isNullOrBlank()) View.GONE else View.VISIBLE
        // The localized template takes the start and end dates in that order; a missing date
        // becomes an empty string rather than "null".
        holder.binding.couponValidity.text = String.format(
            getLocalizedString(context, R.string.referral_coupon_valid),
            coupon.startDate.orEmpty(),
            coupon.endDate.orEmpty()
        )
        holder.binding.couponStatus.text = coupon.status.orEmpty()
    }
}
