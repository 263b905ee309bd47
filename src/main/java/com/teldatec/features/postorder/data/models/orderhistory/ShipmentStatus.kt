package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Where a consignment stands: its status code and message, progress as "done-total" (e.g. "2-5"), icon and amend window. */
@Parcelize
data class ShipmentStatus(
    @SerializedName("statusCode")
    var statusCode: String? = null,

    @SerializedName("statusMessage")
    var statusMessage: LangString? = null,

    @SerializedName("statusProgress")
    var statusProgress: String? = null,

    @SerializedName("statusIcon")
    var statusIcon: String? = null,

    @SerializedName("amend")
    var amend: Amend? = null
) : Parcelable {
    fun isDispatched(): Boolean = statusCode.equals("DISPATCHED", true) || statusCode.equals("SHIPPED", true)

    fun isDelivered(): Boolean = statusCode.equals("DELIVERED", true)

    fun isCanceled(): Boolean = statusCode.equals("CANCELLED", true)

    fun isDeliveryFailed(): Boolean = statusCode.equals("DELIVERY_FAILED", true)

    /** Whether items may still be added to the consignment, and until when. */
    @Parcelize
    data class Amend(
        @SerializedName("eligible")
        var isEligible: Boolean? = null,

        @SerializedName("lastUpdateTime")
        var lastUpdateTime: String? = null
    ) : Parcelable
}
