package com.teldatec.features.postorder.data.models.editorder

import com.google.gson.annotations.SerializedName

/** The answer to an amend request; when it was not amended, meta.errorCode says why. */
data class AmendOrderResponse(
    @SerializedName("isAmmended")
    var isAmmended: Boolean? = null,

    @SerializedName("orderId")
    var orderId: String? = null,

    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("meta")
    var meta: Meta? = null,

    @SerializedName("quantity")
    var quantity: Double? = null
) {
    data class Meta(
        @SerializedName("errorCode")
        var errorCode: String? = null,

        @SerializedName("message")
        var message: String? = null
    )
}
