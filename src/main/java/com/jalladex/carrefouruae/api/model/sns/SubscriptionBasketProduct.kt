package com.jalladex.carrefouruae.api.model.sns

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The subscription basket: its products and their total price. */
@Parcelize
data class SubscriptionBasketProduct(
    @SerializedName("products") val products: MutableList<Products>? = null,
    @SerializedName("price") val price: Double? = null
) : Parcelable
