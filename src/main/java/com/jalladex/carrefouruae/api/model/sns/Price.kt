package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Prices of a subscription or of one of its products: the product's original and discounted price and the
 * amount saved, and the subscription's sub-total, delivery fee and grand total.
 */
@Parcelize
data class Price(
    @SerializedName("originalPrice") val originalPrice: Double? = null,
    @SerializedName("discountedPrice") val discountedPrice: Double? = null,
    @SerializedName("discount") val discount: Double? = null,
    @SerializedName("subTotal") val subTotal: Double? = null,
    @SerializedName("deliveryFee") val deliveryFee: Double? = null,
    @SerializedName("grandTotal") val grandTotal: Double? = null
) : Parcelable
