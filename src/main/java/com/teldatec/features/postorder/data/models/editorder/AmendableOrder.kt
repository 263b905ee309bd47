package com.teldatec.features.postorder.data.models.editorder

import com.google.gson.annotations.SerializedName

/** A placed order that items may still be added to. */
data class AmendableOrder(
    @SerializedName("orderId")
    var orderId: String? = null,

    @SerializedName("deliveryType")
    var deliveryType: String? = null,

    @SerializedName("storeId")
    var storeId: String? = null,

    @SerializedName("deliverySlot")
    var deliverySlot: String? = null
)
