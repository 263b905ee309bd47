package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * Whether the cart may be collected from a store.
 */
data class ClickAndCollectModel(
    @SerializedName("isEnable") val isEnable: Boolean? = null
)
