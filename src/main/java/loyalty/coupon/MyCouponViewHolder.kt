/*
 * Fills a club coupon row with a discount sentence, a title, a validity range, an image and a
 * status checkbox, and wires the details button to open MyClubCouponDetailsActivity with the
 * coupon. Null text fields become strings through StringUtils.getNonNullString or an elvis default
 * before they are formatted.
 */
package loyalty.coupon

import android.content.Context
import android.content.Intent
import com.cysanex.base.utils.ImageUtils
import app.databinding.MyCouponsRowItemBinding
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.MyClubCouponDetailsActivity
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils
import java.util.Locale
import support.MyClubCoupon

class MyCouponViewHolder(dataBinding: MyCouponsRowItemBinding) : BaseCouponViewHolder<MyCouponsRowItemBinding>(dataBinding.root) {
    private val context: Context

    init {

        // Assigned before the context line, which is read from this binding's root.
        binding = dataBinding
        context = binding.root.context
    }

    override val layout: Int get() {
        return R.layout.my_coupons_row_item
    }

    fun bind(myClubCoupon: MyClubCoupon) {
        val coupon = myClubCoupon.coupon
        // A null precentageValue becomes an empty string, so the percent slot in the template is
        // blank rather than showing "null".
        val discountPercentage = if (coupon.precentageValue != null) coupon.precentageValue ?: "" else ""
        val cashDiscount = StringUtils.getNonNullString(coupon.amount)
        val thresholdValue = StringUtils.getNonNullString(coupon.minvalue)
        val thresholdUnit = StringUtils.getNonNullString(coupon.unity)
        val couponTitle = StringUtils.getNonNullString(coupon.title)

        // Only an explicit true picks the percentage wording. False or null fall back to the cash
        // template, whose first argument is the amount instead of the percentage.
        if (coupon.percentage == true) {
            binding.tvDescriptionOne.text = String.format(Locale.getDefault(), LocalizedStrings.getLocalizedString(context, R.string.coupons_description_one), discountPercentage, thresholdValue, thresholdUnit)
        } else {
            binding.tvDescriptionOne.text = String.format(Locale.getDefault(), LocalizedStrings.getLocalizedString(context, R.string.coupons_description_points_one), cashDiscount, thresholdValue, thresholdUnit)
        }
        binding.tvDescriptionTwo.text = String.format(Locale.getDefault(), LocalizedStrings.getLocalizedString(context, R.string.coupons_description_two))
        binding.tvTitle.text = String.format(Locale.getDefault(), "%s", couponTitle)

        // The begin and expiration dates are parsed with the same pattern and combined into one
        // range string for the validity template.
        val expDate = DateMillisUtils.formatDateRange(coupon.begin_date, coupon.expiration_date, "yyyy-MM-dd HH:mm:ss")
        binding.tvValidity.text = String.format(Locale.getDefault(), LocalizedStrings.getLocalizedString(context, R.string.coupons_validity), expDate)
        ImageUtils.loadImgWithPlaceHolderGlide(context, coupon.imageUrl, R.drawable.emptystate_placeholder, binding.ivCoupon)

        // The listener is set again on every bind, replacing the previous one, so a recycled row
        // opens the coupon it currently shows.
        binding.btnDetails.setOnClickListener {
            val intent = Intent(context, MyClubCouponDetailsActivity::class.java)
            intent.putExtra("coupon", coupon)
            context.startActivity(intent)
        }

        if (coupon.availability == "3") {
            binding.cbCouponStatus.isChecked = true
        } else if (coupon.availability == "1") {
            binding.cbCouponStatus.isChecked = false
        }
    }
}
