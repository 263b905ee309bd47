/*
 * Lays out product states as a column of cards and connects each card to the cart and tracking.
 * For each state a remembered AddRemoveProductHelper gets the contract, the cart callback, the
 * position and a quantity listener. That listener updates the shared expandedCardIndices before
 * passing the change on. Sponsored items report their impression from an effect keyed by product
 * id. getBadgeText joins the first badge's bold text, when not empty, with its normal text: bold
 * "20%" and normal "OFF" give "20% OFF", and a badge with neither gives an empty string.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cart.CardCallback
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import tracking.TrackingManager

/** The text of the product's first promo badge ("20% OFF"), or null when it has none. */
fun getBadgeText(product: SingleSourceContract, context: Context?): String? =
    product.promoBadges?.firstOrNull()?.text?.let { text ->
        listOfNotNull(text.boldText?.takeIf { it.isNotEmpty() }, text.normalText).joinToString(" ")
    }

/**
 * A column of product cards, one per state, each with its own add-to-cart helper that reports to
 * [callback]. A tap opens the product through [onProductClick] (and [onCriteoClick] for a sponsored
 * one); a sponsored product reports its impression once through [onCriteoImpression] (product id,
 * name, position, product code, the page it is shown on, its badge label). [expandedCardIndices] holds the positions
 * whose quantity is above zero, as [quantityChangeListener] hears of them.
 */
@Composable
fun ProductListItems(
    productStates: List<MutableState<ProductItemState>>,
    onProductClick: (String?, String?) -> Unit,
    sharedPreferences: BaseSharedPreferences,
    analyticsTracker: ProductAnalyticsTracker,
    trackingManager: TrackingManager?,
    callback: CardCallback,
    quantityChangeListener: QuantityChangeListener,
    contentPadding: PaddingValues,
    cardColor: Color,
    onCriteoClick: () -> Unit,
    onCriteoImpression: (String?, String?, Int, String?, String?, String?) -> Unit,
    expandedCardIndices: ArrayList<Int>
) {
    // Read once per composition and given to each helper built below.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(contentPadding)) {
        // The index is the card's position; it goes to the helper, the expanded list and the
        // impression.
        productStates.forEachIndexed { index, productState ->
            val item = productState.value
            // Keyed on the product id, so the setup block runs only when a helper is created.
            // While the id stays the same, the contract and position set here are not refreshed.
            val helper = remember(item.productId) {
                AddRemoveProductHelper(context, sharedPreferences, analyticsTracker, trackingManager).apply {
                    setProductContract(item.contract)
                    setCartApi(callback)
                    setItemPosition(index)
                    // A null quantity counts as zero. At index 3, quantity 1.0 adds 3 to the list
                    // and 0.0 takes it out.
                    setQuantityChangeListener { productCode, quantity ->
                        if ((quantity ?: 0.0) > 0.0) {
                            // The contains check keeps each position in the list at most once.
                            if (!expandedCardIndices.contains(index)) expandedCardIndices.add(index)
                        } else {
                            expandedCardIndices.remove(index)
                        }
                        // Passed on for every quantity the helper reports, including zero and
                        // null, after the expanded list is updated.
                        quantityChangeListener.onQuantityChanged(productCode, quantity)
                    }
                }
            }
            val contract = item.contract
            if (contract != null && contract.isSponsored) {
                // Runs when the card enters the composition and again only if the product id
                // changes, not on each recomposition. The page URL is read when the effect runs.
                LaunchedEffect(item.productId) {
                    onCriteoImpression(item.productId, item.name, index, contract.productCode, analyticsTracker.getCurrentUrl(), item.label)
                }
            }
            Column(modifier = Modifier.fillMaxWidth().background(cardColor)) {
                // With a contract, ProductPriceHelper decides out-of-stock and the stock value
                // sets the stock level; without one, the state's flag is used. The weighted value
                // becomes the struck original price. A tap on a sponsored product reports its
                // click before opening it.
                HorizontalProductCard(
                    item.name,
                    item.carrfourExpress,
                    item.thumbnailImage,
                    contract?.let { ProductPriceHelper.isOutOfStock(it) } ?: item.isOutOfStock,
                    item.weightedTotal,
                    item.weightedValue,
                    item.currency,
                    onProductClick = {
                        if (contract?.isSponsored == true) onCriteoClick()
                        onProductClick(item.productId, item.name)
                    },
                    onSharePrice = {},
                    onWishlistClick = {},
                    helper,
                    false,
                    item.inMyList,
                    contract?.stock?.value,
                    false,
                    minQuantity = item.minimumQuantity,
                    sharePriceState = item.sharePriceState,
                )
            }
        }
    }
}
