package com.jalladex.persistence.data.checkout.product.stock

import com.google.gson.annotations.SerializedName

/**
 * How many units of a cart product the store has (0 when the level is not known) and its stock
 * status ("inStock", "outOfStock", ...).
 */
data class CartProductStock(
    @SerializedName("stockLevel") val stockLevel: Int = 0,
    @SerializedName("stockLevelStatus") val stockLevelStatus: String? = null
)
