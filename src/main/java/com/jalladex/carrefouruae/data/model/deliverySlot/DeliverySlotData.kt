/*
 * Wraps a delivery-slot payload under the response's "data" key, which is null when missing.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

data class DeliverySlotData(
    @SerializedName("data")
    val data: DeliverySlot? = null
) : IAcceptableResponse
