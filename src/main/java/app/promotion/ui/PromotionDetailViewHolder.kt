/*
 * Binds one promotion detail row: trimmed label and validity text, plus an image loaded with a
 * placeholder drawable. The binding is stored in init before any bind call, and layout reports the
 * row's resource.
 */
package app.promotion.ui

import com.cysanex.base.utils.ImageUtils
import app.databinding.BasePromotionCardBinding
import base.BindingViewHolder
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel.PromotionDetail
import com.cysanex.base.utils.StringUtils

class PromotionDetailViewHolder(dataBinding: BasePromotionCardBinding) :
    BindingViewHolder<BasePromotionCardBinding>(dataBinding.root) {

    init {
        binding = dataBinding
    }

    fun bindPromotionDetail(promotionDetail: PromotionDetail) {
        // Trim is applied to what getNonNullString returns, so the raw label is never trimmed
        // directly.
        binding.tvPromotionLabel.text = StringUtils.getNonNullString(promotionDetail.label).trim()
        binding.tvPromotionValidity.text = StringUtils.getNonNullString(promotionDetail.validity).trim()
        ImageUtils.loadImgWithPlaceHolderGlide(
            binding.root.context,
            promotionDetail.imageUrl,
            R.drawable.emptystate_placeholder,
            binding.ivPromotionImage
        )
    }

    override val layout: Int
        get() = R.layout.item_promotion_detail
}
