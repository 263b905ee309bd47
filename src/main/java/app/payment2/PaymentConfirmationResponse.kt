/*
 * Gson-mapped payment confirmation payload: each property is a nullable string read from the JSON
 * key in its annotation, so a key that is absent leaves its property null.
 */
package app.payment2

import com.google.gson.annotations.SerializedName

data class PaymentConfirmationResponse(
    @SerializedName("Status")
    private val status: String? =null,
    @SerializedName("update_date")
    val updateDate: String? =null,
    @SerializedName("earn_points")
    val earnPoints: String? =null,
    @SerializedName("force_scan")
    private val forceScan: String? =null,
    @SerializedName("amount_burned")
    var amountBurned: String? =null,
    @SerializedName("order_transaction_id")
    val orderTransactionId: String? =null,
    @SerializedName("paymentServiceStatus")
    val paymentServiceStatus: String? =null,
    @SerializedName("merchant_ref_num")
    val merchantRefNum: String? =null
)
