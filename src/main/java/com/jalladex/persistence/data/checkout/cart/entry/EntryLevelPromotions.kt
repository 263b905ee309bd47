package com.jalladex.persistence.data.checkout.cart.entry

import com.google.gson.annotations.SerializedName

/**
 * A "buy more, save more" promotion of a cart item: its message, the quantity that earns it, and
 * whether the item already has it.
 */
data class EntryLevelPromotions(
    @SerializedName("promotionMessage") val promotionMessage: String? = null,
    @SerializedName("minQtyToAvailPromo") val minQtyToAvailPromo: Int? = null,
    @SerializedName("promoApplied") val promoApplied: Boolean? = null
)
