package com.jalladex.persistence.data.checkout.product

import com.jalladex.persistence.data.checkout.product.price.CartProductPrice
import com.google.gson.annotations.SerializedName

/**
 * An offer a cart product is sold under: the offer's code, the seller's product code, the seller
 * (shop code and name), the offer's price and the most that may be ordered of it.
 */
data class CartProductMainOffer(
    @SerializedName("code") val code: String? = null,
    @SerializedName("productCode") val productCode: String? = null,
    @SerializedName("shopCode") val shopCode: String? = null,
    @SerializedName("shopName") val mShopName: String? = null,
    @SerializedName("price") val mPrice: CartProductPrice? = null,
    @SerializedName("quantity") val quantity: Int = 0
)
