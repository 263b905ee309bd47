package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * Asks the buy-now-pay-later provider for the instalment plans (tenures) of an order amount in a
 * currency; the answer (ValuTenureResponse) echoes both with the plans.
 */
data class BnplTenuresRequest(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("currencyCode") val currencyCode: String?
)
