package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.country.CountryConfigHelper
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * A product card of a list (the assistant's recipe products): the brand and the offer tag above
 * the carousel card (image, name, price and struck original price, stock, add button, list heart),
 * the maximum-quantity note and the seller line below it. [onCartClick] is the heart: it puts the
 * product in or takes it out of the user's list.
 */
@Composable
fun ProductCard(
    itemName: String?,
    limited: Boolean,
    brandName: String?,
    promoType: Boolean,
    discountedValue: Double,
    realValue: Double,
    imageUrl: String?,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onCartClick: () -> Unit,
    helper: AddRemoveProductHelper,
    isPromoLimited: Boolean,
    isMax: Boolean,
    maxquantity: Int?,
    source: String,
    sharedState: SharePriceState?,
) {
    val contract = helper.getProductContractValue()
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).testTag("product_card"),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        if (!brandName.isNullOrEmpty()) {
            Text(text = brandName, color = Color(0xFF5F6368), fontSize = 12.sp)
        }
        if (promoType || isPromoLimited) {
            Text(text = stringResource(R.string.product_card_offer), color = Color(0xFFE30613), fontSize = 12.sp)
        }
        HorizontalProductCard(
            name = itemName,
            isExpress = contract?.isCarrfourExpress == true,
            thumbnailImage = imageUrl,
            isOutOfStock = limited,
            price = discountedValue,
            originalPrice = realValue,
            currency = CountryConfigHelper.getCurrencyOrEmpty(),
            onProductClick = onClick,
            onSharePrice = {},
            onWishlistClick = {
                onFavoriteClick()
                onCartClick()
            },
            addRemoveProductHelper = helper,
            isWishlistActive = true,
            isLiked = (contract as? SingleSourceContract)?.isInMyList() == true,
            stockLevel = maxquantity,
            isReplaceMode = false,
            minQuantity = contract?.minimumQuantity?.takeIf { it > 0 }?.toString() ?: "1",
            sharePriceState = sharedState,
        )
        if (isMax) {
            Text(text = stringResource(R.string.product_card_max_quantity), color = Color(0xFF8A5300), fontSize = 12.sp)
        }
        if (source.isNotEmpty()) {
            Text(text = source, color = Color(0xFF5F6368), fontSize = 12.sp)
        }
    }
}

/** The seller line of a marketplace product ("Sold by <shop>"); empty for the store's own products. */
fun CommonProductContract.formatSource(context: Context): String =
    shopName?.takeIf { it.isNotBlank() }?.let { context.getString(R.string.sold_by) + " " + it } ?: ""
