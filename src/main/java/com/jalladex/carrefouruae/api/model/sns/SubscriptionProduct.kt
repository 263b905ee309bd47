package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A product of a subscription with its quantity and the steps it may be ordered in (minToOrder to
 * maxToOrder by incrementValue, in measurementUnit), its prices and the total for the quantity.
 */
@Parcelize
data class SubscriptionProduct(
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("onlineName") val onlineName: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("size") val size: String? = null,
    @SerializedName("quantity") val quantity: Double? = null,
    @SerializedName("price") val price: Price? = null,
    @SerializedName("itemTotalPrice") val itemTotalPrice: Price? = null,
    @SerializedName("discountMessage") val discountMessage: String? = null,
    @SerializedName("minToOrder") val minToOrder: Double = 1.0,
    @SerializedName("maxToOrder") val maxToOrder: Double = 1.0,
    @SerializedName("incrementValue") val incrementValue: Double = 1.0,
    @SerializedName("measurementUnit") val measurementUnit: String? = null
) : Parcelable {
    /** True while a change of this product's quantity is on its way to the server. */
    @IgnoredOnParcel
    @Transient
    var loading: Boolean = false
}
