/*
 * Holds a slot response read from JSON and finds which entry in its slot list belongs to the next
 * available delivery day.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.persistence.data.checkout.slot.AllDeliverySlots
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.cysanex.base.utils.localizeDay
import com.google.gson.annotations.SerializedName

class AvailableDeliverySlots : IAcceptableResponse {
    @SerializedName("maxDeliverySlots")
    val maxDeliverySlots = 0

    @SerializedName("preferredSlotRange")
    val preferredSlotRange = 0

    @SerializedName("nextAvailableDeliverySlot")
    val nextAvailableDeliverySlot: DeliverySlotLevel2? = null

    @SerializedName("slots")
    val slots: List<AllDeliverySlots>? = null

    // Position of the slot matching the next available delivery day, or 0 when none matches.
    fun findNearestAvailableDayPosition(useLocalizedDay: Boolean = false): Int {

        if (nextAvailableDeliverySlot != null) {
            // Keeps only the text before the first space, dropping any time part; a value with no
            // space is kept whole.
            val deliveryDate = nextAvailableDeliverySlot.deliveryDate.substringBefore(" ")
            val localizedDayOfWeek = if (useLocalizedDay) {
                nextAvailableDeliverySlot.dayOfWeek.localizeDay()
            } else {
                nextAvailableDeliverySlot.dayOfWeek
            }
            // A slot matches when its key contains this day-and-date text, so the day must be in
            // the same language the keys use.
            val dayWithDate = "$localizedDayOfWeek $deliveryDate"
            slots?.let {
                for ((position, slot) in it.withIndex()) {
                    if (slot.key.contains(dayWithDate))
                        return position
                }
            }

        }
        // Also reached when there is no next slot or no slot list, so callers cannot tell these
        // cases from a match at position 0.
        return 0
    }
}
