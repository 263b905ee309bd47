package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * One instalment plan ValU offers for the cart: its number of months and the monthly amount.
 */
data class Tenure(
    @SerializedName("tenure") val tenure: Int?,
    @SerializedName("emi") val emi: Double?,
)
