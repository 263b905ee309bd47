/*
 * Carries the details of a confirmed basket payment as a Gson-mapped record, where each property's
 * JSON key comes from its @SerializedName annotation, not its Kotlin name.
 */
package app.basket

import com.google.gson.annotations.SerializedName

/**
 * Keys mix styles: most are snake_case, but productSource and transactionId are camelCase and
 * paidby is lowercase. Renaming a property leaves its JSON key unchanged.
 */
data class RecordPaymentConfirmation(
    @SerializedName("basket_id")
    val basketId: String,
    @SerializedName("card_key")
    val cardKey: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("merchant_ref_num")
    val merchantRefNum: String,
    @SerializedName("paidby")
    val paidBy: String,
    @SerializedName("payment_source")
    val paymentSource: String,
    @SerializedName("productSource")
    val productSource: String,
    @SerializedName("store_key")
    val storeKey: String,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("username")
    val userName: String
)
