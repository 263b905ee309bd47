package com.teldatec.features.postorder.data.models.buyagain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.data.models.orderhistory.Item
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** A product to buy again and the quantity wanted, as the buy-again preview and add-bulk requests carry it. */
@Parcelize
data class BuyAgainItem(
    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("quantity")
    var quantity: Double? = null,

    @SerializedName("serviceMasterSeatId")
    var serviceMasterSeatId: List<String>? = null,

    @SerializedName("userId")
    var userId: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("onlineName")
    var onlineName: String? = null
) : Parcelable {
    /** The order line this product was bought in; kept on the device only. */
    @IgnoredOnParcel
    @Transient
    var itemOrdered: Item? = null
}
