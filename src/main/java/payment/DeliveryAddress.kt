package payment

import com.google.gson.annotations.SerializedName

/**
 * The delivery address a Food-To-Go order is recorded with: its first address line and street.
 */
data class DeliveryAddress(
    @SerializedName("address_line_1")
    val addressLine1: String,
    @SerializedName("street_name")
    val streetName: String
)
