/*
 * Holds the checkout reply fields, mapped from snake_case JSON keys; since every property defaults
 * to null, a key missing from the reply leaves it null.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class CheckoutBasketResponse(
    @SerializedName("basket_status")
    val basketStatus: String? = null,
    @SerializedName("update_date")
    val updateDate: String? = null,
    @SerializedName("force_scan")
    val forceScan: String? = null,
    @SerializedName("order_transaction_id")
    val orderTransactionId: String? = null
)
