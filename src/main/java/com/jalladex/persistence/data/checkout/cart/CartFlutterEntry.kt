/*
 * Gson-mapped cart line pairing a nullable Double quantity, so fractional amounts fit, with its
 * product.
 */
package com.jalladex.persistence.data.checkout.cart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartFlutterEntry(
        @SerializedName("quantity") val quantity: Double?,
        @SerializedName("product") val product: CartProductFlutter?)
