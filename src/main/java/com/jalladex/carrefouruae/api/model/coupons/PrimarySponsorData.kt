/*
 * Sponsor details read by Gson, with brand_name and short_name mapped to camel-case properties;
 * Serializable lets instances pass through Java serialization.
 */
package com.jalladex.carrefouruae.api.model.coupons

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PrimarySponsorData(
    @SerializedName("brand_name")
    val brandName: String? = null,

    val description: String = "",
    val header: String? = null,
    val id: Int = 0,
    val industry: String = "",
    val logo: String = "",
    val name: String = "",
    @SerializedName("short_name")
    val shortName: String = "",
    val status: String = ""
) : Serializable {

}
