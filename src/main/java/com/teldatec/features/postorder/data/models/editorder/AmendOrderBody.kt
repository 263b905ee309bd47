package com.teldatec.features.postorder.data.models.editorder

import com.google.gson.annotations.SerializedName

/** Adds a product to a placed order (POST amendOrder): the order, its store and delivery option. */
data class AmendOrderBody(
    @SerializedName("deliveryOption")
    var deliveryOption: String? = null,

    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("quantity")
    var quantity: Double? = null,

    @SerializedName("orderId")
    var orderId: String? = null,

    @SerializedName("storeId")
    var storeId: String? = null
)
