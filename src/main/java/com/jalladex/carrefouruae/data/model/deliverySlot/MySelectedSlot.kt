package com.jalladex.carrefouruae.data.model.deliverySlot

import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.address.DeliveryArea
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.jalladex.persistence.data.checkout.slot.DeliverySlotLevel2
import com.google.gson.annotations.SerializedName

/**
 * The cart's current delivery choice: the slot picked, the address and area it is for, and
 * whether the slot must be checked again before checkout. Missing keys stay null (false).
 */
data class MySelectedSlot(
    @SerializedName("selectedSlot")
    val selectedSlot: DeliverySlotLevel2? = null,
    @SerializedName("deliveryAddress")
    val deliveryAddress: Address? = null,
    @SerializedName("deliveryArea")
    val deliveryArea: DeliveryArea? = null,
    @SerializedName("slotValidationRequired")
    val slotValidationRequired: Boolean = false,
    @SerializedName("deliveryMessage")
    val deliveryMessage: String? = null
) : IAcceptableResponse
