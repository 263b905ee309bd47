/*
 * Shows one cashback coupon: its image, its description, an expiry line and a status checkbox
 * driven by the coupon's availability code.
 */
package loyalty.coupon

import android.content.Context
import com.cysanex.base.utils.ImageUtils
import app.databinding.LayoutCashbackCouponItemBinding
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils
import java.util.Locale
import support.CashbackCoupon

class CashbackCouponViewHolder(dataBinding: LayoutCashbackCouponItemBinding) : BaseCouponViewHolder<LayoutCashbackCouponItemBinding>(dataBinding.root) {
    private val context: Context

    init {

        // The binding must be set before the context line below, which reads the context from the
        // binding's root view.
        binding = dataBinding
        context = binding.root.context
    }

    override val layout: Int get() {
        return R.layout.layout_cashback_coupon_item
    }

    fun bind(cashbackCoupon: CashbackCoupon) {
        val coupon = cashbackCoupon.coupon
        ImageUtils.loadImgWithPlaceHolderGlide(context, coupon.imageUrl, R.drawable.emptystate_placeholder, binding.ivCoupon)
        binding.tvDescription.text = StringUtils.getNonNullString(coupon.detailsDescription)
        // The stored date string is parsed with the first pattern and rewritten with the second as
        // day, full month name and year.
        val expirationDate = DateMillisUtils.formatDate(coupon.expiration_date, "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy")
        binding.tvExpiryDate.text = String.format(Locale.getDefault(), LocalizedStrings.getLocalizedString(context, R.string.coupons_expiry_date), expirationDate)
        if (coupon.availability == "3") {
            binding.cbCouponStatus.isChecked = true
        } else if (coupon.availability == "1") {
            binding.cbCouponStatus.isChecked = false
        }
        // The tag carries the bound coupon on the checkbox view, so code holding only that view
        // can tell which coupon it belongs to.
        binding.cbCouponStatus.tag = coupon
    }
}
