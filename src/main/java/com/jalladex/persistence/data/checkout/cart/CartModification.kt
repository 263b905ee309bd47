/*
 * Gson-mapped outcome of a cart change: the affected entry plus a status code that callers can
 * compare with SUCCESS_STATUS.
 */
package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.google.gson.annotations.SerializedName

data class CartModification (
        @SerializedName("entry") val entry: CartEntry,
        @SerializedName("statusCode") val statusCode: String
) {
    companion object {
        const val SUCCESS_STATUS = "success"
    }
}
