/*
 * Carries a required numeric price with optional currency, display text, discount and loyalty
 * discount; isMarketPlace defaults to false.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Price(
    val currency: String?,
    val formattedValue: String?,
    val price: Double,
    val discount: Discount?,
    val loyaltyDiscount: Discount?,
    var isMarketPlace: Boolean = false,
    val minBuyingValue: String? = null
)
