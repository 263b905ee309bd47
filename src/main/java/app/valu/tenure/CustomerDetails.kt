/*
 * Customer details with one required contact number, serialized by Gson as contactNumber.
 */
package app.valu.tenure

import com.google.gson.annotations.SerializedName

internal data class CustomerDetails(
        @SerializedName("contactNumber")
        val contactNumber: String
)
