/*
 * Response wrapper whose "data" key holds the default-drawer setting; it stays null when the key
 * is missing.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

data class DeliverySlotOpenInfo(
    @SerializedName("data")
    val data: DeliverySlotOpenValue? = null
) : IAcceptableResponse
