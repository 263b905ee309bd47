package com.jalladex.persistence.data.deliveryslots

import com.google.gson.annotations.SerializedName

/**
 * The next slot a delivery service has: its day and start time, the text that describes it, and
 * the title and line shown while the service is busy.
 */
data class DeliverySlot(
    @SerializedName("day") val day: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subTitle") val subTitle: String? = null
)
