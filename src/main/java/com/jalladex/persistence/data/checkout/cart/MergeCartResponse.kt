package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The answer to merging the guest cart into the customer's cart after sign-in: whether the merge
 * changed the cart, its new item count, and the merged cart.
 */
data class MergeCartResponse(
    @SerializedName("isCartModified") val isCartModified: Boolean = false,
    @SerializedName("totalUnitCount") val totalUnitCount: Int = 0,
    @SerializedName("cartData") val cartData: CartData? = null
) : IAcceptableResponse
