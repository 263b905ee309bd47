/*
 * Wraps one cart entry read from the JSON key "entry"; null when absent.
 */
package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName

data class ShipmentFlutterEntry(
    @SerializedName("entry")
    val entry: CartFlutterEntry?
)
