package com.jalladex.carrefouruae.api.model.placeorder

import com.google.gson.annotations.SerializedName

/**
 * The delivery slot an order was placed with: its code, its day and its start and end times as
 * the order answer gives them.
 */
data class TimeSlot(
    @SerializedName("code") val code: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null
)
