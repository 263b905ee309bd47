package com.teldatec.features.postorder.data.models.buyagain

import com.google.gson.annotations.SerializedName

/** One product of a buy-again preview: the product as sold now, the quantity and its prices. */
data class Entry(
    @SerializedName("product")
    val product: ProductBuyAgain? = null,

    @SerializedName("quantity")
    var quantity: Double? = null,

    @SerializedName("currentQuantity")
    var currentQuantity: Double? = null,

    @SerializedName("basePrice")
    var basePrice: Price? = null,

    @SerializedName("totalPrice")
    var totalPrice: Price? = null
) {
    /** Whether the customer ticked the product for adding to the cart; not sent by the backend. */
    @Transient
    var selectedForAdding: Boolean = false
}
