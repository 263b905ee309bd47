package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class will represent coupon location data which will come from backend.
 */
data class LocationData(
    val id : Long,
    @SerializedName("location_name")
    val locationName : String = "",
    @SerializedName("location_code")
    val locationCode : String? = null,
    val image   : String? = null,
    val address : String? = null,
    val active  : Boolean = false
)  : Serializable
