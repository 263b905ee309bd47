package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A SHARE offer: what it is, when it runs, where it can be used, and (action) whether the user
 * has accepted it.
 */
data class ShareCoupon(
    val id: Long,
    @SerializedName("offer_name") val offerName: String? = null,
    val subtitle: String? = null,
    @SerializedName("offer_description") val offerDescription: String? = null,
    @SerializedName("mobile_image") val mobileImage: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("end_date") val endDate: String? = null,
    val action: Action = Action(),
    @SerializedName("locations") val locationsData: List<LocationData>? = null,
    @SerializedName("extra_data") val extraData: ExtraData? = null
) : Serializable
