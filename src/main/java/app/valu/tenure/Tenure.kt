package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * One instalment plan offered for the order: its length in months and the monthly instalment
 * (EMI) it comes to. Either may be missing from the payload.
 */
data class Tenure(
    @SerializedName("tenure") val tenure: Int?,
    @SerializedName("emi") val emi: Double?,
)
