package com.jalladex.persistence.data.checkout.slot

import com.google.gson.annotations.SerializedName

/**
 * The slots of one day: the day (its name and date, as key) and its slots.
 */
data class AllDeliverySlots(
    @SerializedName("key") val key: String = "",
    @SerializedName("value") val value: Day? = null
) {
    data class Day(
        @SerializedName("deliverySlotLevel2") val deliverySlotLevel2: List<DeliverySlotLevel2>? = null
    )
}
