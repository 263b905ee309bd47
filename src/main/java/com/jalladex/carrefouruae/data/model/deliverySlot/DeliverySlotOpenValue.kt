/*
 * Nullable flag, so a missing value differs from an explicit false.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.google.gson.annotations.SerializedName

data class DeliverySlotOpenValue(
    @SerializedName("openDefaultDrawer")
    val openDefaultDrawer: Boolean? = null
)
