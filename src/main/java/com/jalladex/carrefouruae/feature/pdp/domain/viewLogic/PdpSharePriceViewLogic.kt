package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import android.content.Context
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.SharePriceContract
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.PriceFormatter

/**
 * Works out the share-price saving text: the loyalty discount is read from a SharePriceContract,
 * taking the minimum-buying value for products sold by weight, and is then formatted with the
 * price's currency. Visibility depends only on the price's share state.
 */
object PdpSharePriceViewLogic {
    fun getLoyaltyDiscountValue(priceData: SharePriceContract, isupc: Boolean) =
        if (isupc) {
            priceData.minBuyingLoyaltyDiscount
        } else {
            priceData.loyaltyDiscount
        }

    fun getJoinShareText(
        context: Context,
        productContract: ProductContract,
    ): String {
        val price = productContract.price
        return if (price is SharePriceContract) {
            // soldByWeight is passed as isupc; a discount that is null or not a number formats as
            // 0.0, and a price that isn't a SharePriceContract gives an empty string.
            val loyaltyDiscountValue = getLoyaltyDiscountValue(price, productContract.soldByWeight)
            PriceFormatter.formatPriceOptions(
                context,
                loyaltyDiscountValue?.toDoubleOrNull() ?: 0.0,
                price.currencyName
            )
        } else {
            ""
        }
    }

    fun shouldViewVisible(price: PriceContract): Boolean =
        price.shareState() == SharePriceState.SHARE_SAVE_USER
}
