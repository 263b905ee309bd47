package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName

/**
 * A checkout button the cart offers: what it checks out (everything, or the instant delivery items
 * only) and which label it shows.
 */
data class CheckoutOption(
    @SerializedName("action") val action: String? = null,
    @SerializedName("label") val label: String? = null
) {
    companion object {
        const val CHECKOUT_ALL_ACTION = "CHECKOUT_ALL"
        const val NOW_ONLY_ACTION = "NOW_ONLY"
        const val CHECKOUT_ALL_LABEL = "CHECKOUT_ALL"
        const val NOW_ONLY_LABEL = "NOW_ONLY"
    }
}
