/*
 * Binds a promotion section header by writing the trimmed title into its text view; the binding is
 * stored in init before use.
 */
package app.promotion.ui

import app.databinding.PromotionHeaderBinding
import base.BindingViewHolder
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel.PromotionHeader
import com.cysanex.base.utils.StringUtils

class PromotionHeaderViewHolder(dataBinding: PromotionHeaderBinding) :
    BindingViewHolder<PromotionHeaderBinding>(dataBinding.root) {

    init {
        binding = dataBinding
    }

    fun bindHeader(header: PromotionHeader) {
        binding.headerTitle.text = StringUtils.getNonNullString(header.headerTitle).trim()
    }

    override val layout: Int
        get() = R.layout.item_promotion_header
}
