/*
 * Pairs the reserved slot with the list of all slots; both stay null when the response lacks them.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.jalladex.persistence.data.checkout.slot.AllDeliverySlots
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.google.gson.annotations.SerializedName

data class DeliverySlot(
    @SerializedName("reservedSlot")
    val reservedSlot: DeliverySlotLevel2? = null,
    @SerializedName("slots")
    val slots: List<AllDeliverySlots>? = null
)
