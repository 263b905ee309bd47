/*
 * Chooses the price text style: the share-price-user style only for SHARE_PRICE_USER, and the
 * default price style for every other state.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.cysanex.base.feature.sharePrice.SharePriceState
import app.theme.TextStyles

private class SharePriceTypeSupplier(private val state: SharePriceState) : () -> TextStyles {
    override fun invoke(): TextStyles =
        if (state == SharePriceState.SHARE_PRICE_USER) TextStyles.sharePriceUser() else TextStyles.defaultPrice()
}
