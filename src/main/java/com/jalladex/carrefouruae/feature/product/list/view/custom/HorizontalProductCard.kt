/*
 * Shows one product as a row and sends a single add-to-cart request from its button. The button
 * builds a CartProduct from the helper's product contract and passes it, with a listener
 * remembered for the card, to the helper's cart API. The listener's callbacks write the card's own
 * loading and added flags. On the next recomposition those flags decide between the spinner, an
 * enabled button and a disabled one. Loading is set before the request goes out and cleared by
 * whichever callback answers. Both the current price and the struck price go through the private
 * formatter at the end of the file.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cart.CartActionListener
import coil.compose.AsyncImage
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import java.util.Locale

/**
 * A product card of a horizontal carousel: image and name open the product, the price (struck
 * original price when discounted), the stock state, the wishlist heart and share action, and an
 * add button that adds the minimum quantity through the card's cart callback. In replace mode the
 * button replaces the product instead of adding it (same request, another label).
 */
@Composable
fun HorizontalProductCard(
    name: String?,
    isExpress: Boolean,
    thumbnailImage: String?,
    isOutOfStock: Boolean,
    price: Double,
    originalPrice: Double,
    currency: String?,
    onProductClick: () -> Unit,
    onSharePrice: () -> Unit,
    onWishlistClick: () -> Unit,
    addRemoveProductHelper: AddRemoveProductHelper,
    isWishlistActive: Boolean,
    isLiked: Boolean,
    stockLevel: Int?,
    isReplaceMode: Boolean,
    minQuantity: String,
    sharePriceState: SharePriceState?,
) {
    // Local to this composition and not shared with the helper. While it is true the spinner
    // replaces the button, and each of the three listener callbacks clears it.
    var loading by remember { mutableStateOf(false) }
    // Disables the button after a success that reports a positive quantity. For example, quantity
    // 2.0 gives true, quantity 0.0 gives false, and a removal also gives false. Because it is
    // remembered without keys, it resets when the card leaves the composition.
    var added by remember { mutableStateOf(false) }
    // Remembered once, so every tap passes the same listener object. Its writes to the delegated
    // state above trigger recomposition.
    val listener = remember {
        object : CartActionListener {
            /**
             * Only quantity decides the outcome; isAdded, productCode and offerId are not read.
             */
            override fun onCartUpdateSuccess(quantity: Double, isAdded: Boolean, productCode: String?, offerId: String?) {
                loading = false
                added = quantity > 0.0
            }

            override fun onProductRemoved(productCode: String, offerId: String, isExpress: Boolean) {
                loading = false
                added = false
            }

            /**
             * A failure only clears the loader and leaves added as it was, so a card that was not
             * added shows its enabled button again.
             */
            override fun onCartUpdateFailed(
                product: ProductContract?,
                isNoInternet: Boolean,
                isMaxOrderQuantityExceeded: Boolean,
                maxAllowedQuantity: String?,
                subFamilyName: String?,
                isTotalMaxQuantityExceeded: Boolean,
                isTotalScalableQuantityExceeded: Boolean,
                isNotAcceptable: Boolean,
            ) {
                loading = false
            }
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp).testTag("horizontal_product_card"),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The image and the name both open the product through the same callback.
        AsyncImage(
            model = thumbnailImage,
            contentDescription = name,
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(96.dp).clickable(onClick = onProductClick)
        )
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = name.orEmpty(), maxLines = 2, modifier = Modifier.clickable(onClick = onProductClick))
            if (isExpress) {
                // The string is formatted with an empty argument and then trimmed, so spaces left
                // around the placeholder are dropped.
                Text(text = stringResource(R.string.express_in, "").trim(), color = Color(0xFFE30613))
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = formatPrice(currency, price))
                // The struck price shows only when the original is strictly higher. With currency
                // "C", price 8.5 and original 10.0 show "C 8.50" and a struck "C 10.00"; equal
                // prices show one.
                if (originalPrice > price) {
                    Text(
                        text = formatPrice(currency, originalPrice),
                        textDecoration = TextDecoration.LineThrough,
                        color = Color.Gray
                    )
                }
            }
            when {
                // Out of stock wins over loading and the button. A null stockLevel does not count
                // as out of stock; only exactly 0 does.
                isOutOfStock || stockLevel == 0 -> Text(text = stringResource(R.string.out_of_stock), color = Color.Gray)
                // Otherwise the button shows. A tap with no product contract in the helper returns
                // without a request and without a spinner. Otherwise it sets loading, then sends a
                // CartProduct with minQuantity, the first offer's code (empty when there is none)
                // and the helper's cart source.
                loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
                else -> Button(
                    enabled = !added,
                    onClick = {
                        val contract = addRemoveProductHelper.getProductContractValue() ?: return@Button
                        loading = true
                        val cartProduct = CartProduct(
                            contract.productIdForCartService, minQuantity, contract.firstOffer?.code.orEmpty(),
                            contract.getName(), contract.thumbnailImage, addRemoveProductHelper.cartSource, contract.isCarrfourExpress
                        )
                        cartProduct.setSoldByWeight(contract.soldByWeight)
                        addRemoveProductHelper.getCartApiValue()?.addProductToCart(cartProduct, listener)
                    }
                ) {
                    Text(text = stringResource(if (isReplaceMode) R.string.replace else R.string.add_to_cart))
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                if (isWishlistActive) {
                    TextButton(onClick = onWishlistClick) {
                        // A filled heart when liked, an outlined heart otherwise.
                        Text(text = if (isLiked) "\u2665" else "\u2661", color = Color(0xFFE30613))
                    }
                }
                // A null share state, or any state other than these two, hides the share button.
                if (sharePriceState == SharePriceState.SHARE_PRICE_USER || sharePriceState == SharePriceState.SHARE_SAVE_USER) {
                    TextButton(onClick = onSharePrice) {
                        Text(text = stringResource(R.string.share_price))
                    }
                }
            }
        }
    }
}

/**
 * Locale.ENGLISH keeps the decimal point and digits the same whatever the device locale. The trim
 * drops the leading space when the currency is null or empty: (null, 3.0) gives "3.00", while
 * ("C", 12.5) gives "C 12.50".
 */
private fun formatPrice(currency: String?, value: Double): String =
    String.format(Locale.ENGLISH, "%s %.2f", currency.orEmpty(), value).trim()
