package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.Composable
import cart.CardCallback
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * The items of a bundle as a carousel of product cards, each added through the card's cart
 * callback. Without a callback there is nothing to add through, so nothing is shown.
 */
@Composable
fun BundledItemsList(
    items: List<SingleSourceContract>,
    cardCallback: CardCallback?,
    screenName: String,
    screenType: String?,
) {
    cardCallback?.let {
        RenderCarousel(items, it, screenName, screenType, BUNDLED_ITEMS_LIST_NAME)
    }
}

private const val BUNDLED_ITEMS_LIST_NAME = "bundled_items"
