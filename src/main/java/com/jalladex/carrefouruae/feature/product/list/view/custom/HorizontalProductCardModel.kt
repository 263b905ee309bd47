/*
 * Immutable holder for one horizontal product card, with its prices, stock, ordering limits and
 * like state, plus optional share-price and source-product data.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.feature.sharePrice.SharePriceState

/**
 * Data class equality, hashCode and copy use all seventeen properties; isLiked defaults to false,
 * and the last three properties may be null.
 */
data class HorizontalProductCardModel(
    val productId: String,
    val name: String,
    val thumbnailImage: String,
    val finalPrice: Double,
    val originalPrice: Double,
    val currency: String,
    val quantity: String,
    val quantityIncrementValue: Double,
    val isCarrefourExpress: Boolean,
    val minimumToOrder: Double,
    val maxToOrder: Int,
    val soldByWeight: Boolean,
    val isOutOfStock: Boolean,
    val isLiked: Boolean = false,
    val approxText: String?,
    val sharePriceState: SharePriceState?,
    val originalProduct: SingleSourceContract?
)
