package com.jalladex.persistence.data.checkout.slot

import com.google.gson.annotations.SerializedName

/**
 * A delivery slot of a day: its code, which reserves it, its day and date, its time window, and
 * the message of an instant delivery.
 */
data class DeliverySlotLevel2(
    @SerializedName("deliverySlotCode") val deliverySlotCode: String? = null,
    @SerializedName("dayOfWeek") val dayOfWeek: String = "",
    @SerializedName("deliveryDate") val deliveryDate: String = "",
    @SerializedName("beginTime") val beginTime: String = "",
    @SerializedName("endTime") val endTime: String = "",
    @SerializedName("expressDeliveryMessage") val expressDeliveryMessage: String? = null
)
