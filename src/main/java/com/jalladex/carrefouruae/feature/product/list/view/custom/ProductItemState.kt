package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.cysanex.base.feature.sharePrice.SharePriceState
import com.jalladex.persistence.data.product.contract.SingleSourceContract

/**
 * What a product card of a horizontal list shows: the product's name and image, its weighted
 * price for the quantity on the card, its ordering limits, stock and wishlist state, label and
 * share-price state, with the product it was made from.
 */
data class ProductItemState(
    val productId: String?,
    val name: String?,
    val thumbnailImage: String?,
    val weightedTotal: Double,
    val weightedValue: Double,
    val currency: String?,
    val minimumQuantity: String,
    val quantityIncrementValue: Double,
    val carrfourExpress: Boolean,
    val minimumToOrder: Double,
    val maxToOrder: Int,
    val soldByWeight: Boolean,
    val isOutOfStock: Boolean,
    val inMyList: Boolean = false,
    val label: String? = null,
    val sharePriceState: SharePriceState? = null,
    val contract: SingleSourceContract? = null,
) {
    /**
     * The same state under the names the assistant's ingredient list gives it: price and
     * shelfPrice are the weighted total and value, stockLabel the label, product the contract.
     */
    constructor(
        id: String?,
        name: String?,
        imageUrl: String?,
        price: Double,
        shelfPrice: Double,
        currency: String?,
        minimumQty: String,
        stepQty: Double,
        isCarrefourExpress: Boolean,
        minToOrder: Double,
        maxToOrder: Int,
        soldByWeight: Boolean,
        isOutOfStock: Boolean,
        stockLabel: String?,
        shareState: SharePriceState?,
        product: SingleSourceContract?,
    ) : this(
        id, name, imageUrl, price, shelfPrice, currency, minimumQty, stepQty, isCarrefourExpress, minToOrder,
        maxToOrder, soldByWeight, isOutOfStock, false, stockLabel, shareState, product
    )
}
