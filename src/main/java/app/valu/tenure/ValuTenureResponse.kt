/*
 * Holds a parsed tenure response with an amount, a currency code and a list of tenures, each of
 * which may be null.
 */
package app.valu.tenure

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class ValuTenureResponse(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("currencyCode") val currencyCode: String?,
    @SerializedName("tenures") val tenures: List<Tenure>?,
) : AcceptableResponse
