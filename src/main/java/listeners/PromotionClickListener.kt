package listeners

import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel

/**
 * Taps on a promotion card in PromotionAdapter: the card or its view-catalog button selects the
 * promotion; the download icon publishes its detail.
 */
interface PromotionClickListener {
    fun onPromotionSelected(promotionDetail: PromotionModel.PromotionDetail)

    fun onPromotionPublished(promotionDetail: PromotionModel.PromotionDetail)
}
