package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.jalladex.carrefouruae.R

/**
 * A product row of a list page (the wishlist detail page): the product card with its [label]
 * (badge text) above it; an out-of-stock product offers [onOutOfStockClick] (notify me, with its
 * similar products) under the card. The card adds the product's minimum quantity through the
 * helper's cart callback.
 */
@Composable
fun ProductsCarouselItem(
    thumbnailImage: String?,
    isExpress: Boolean,
    name: String?,
    isOutOfStock: Boolean,
    price: Double,
    originalPrice: Double,
    currency: String?,
    onProductClick: () -> Unit,
    onOutOfStockClick: () -> Unit,
    onSharePrice: () -> Unit,
    addRemoveProductHelper: AddRemoveProductHelper,
    isWishlistActive: Boolean,
    stockValue: Int? = null,
    label: String? = null,
    sharePriceState: SharePriceState? = null,
) {
    Column {
        if (!label.isNullOrEmpty()) {
            Text(text = label, color = Color(0xFF0E5AA7), modifier = Modifier.padding(horizontal = 8.dp))
        }
        HorizontalProductCard(
            name, isExpress, thumbnailImage, isOutOfStock, price, originalPrice, currency,
            onProductClick = onProductClick,
            onSharePrice = onSharePrice,
            onWishlistClick = {},
            addRemoveProductHelper,
            isWishlistActive,
            false,
            stockValue,
            false,
            minQuantity = (addRemoveProductHelper.getProductContractValue()?.minimumQuantity ?: 1).toString(),
            sharePriceState = sharePriceState,
        )
        if (isOutOfStock) {
            TextButton(onClick = onOutOfStockClick) {
                Text(text = stringResource(R.string.notify_me))
            }
        }
    }
}
