package com.jalladex.persistence.data.checkout.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The main offer of a product in the Flutter cart: the offer and the shop that sells it.
 */
@Keep
data class MainOfferFlutter(
    @SerializedName("offerId") val offerId: String? = null,
    @SerializedName("shop") val shop: String? = null
)
