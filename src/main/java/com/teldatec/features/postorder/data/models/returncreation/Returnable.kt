package com.teldatec.features.postorder.data.models.returncreation

import android.os.Parcelable
import com.cysanex.base.utils.DateMillisUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Whether one product of a consignment can be returned, how many of it, and until when. */
@Parcelize
data class Returnable(
    @SerializedName("productCode")
    var productCode: String? = null,

    @SerializedName("returnable")
    var isReturnable: Boolean? = null,

    @SerializedName("serialReturner")
    var isSerialReturner: Boolean? = null,

    @SerializedName("maxReturnableQTY")
    var maxReturnableQTY: Double? = null,

    @SerializedName("returnableQuantity")
    var returnableQuantity: Double? = null,

    /** The last day of the return window, "yyyy-MM-dd'T'HH:mm". */
    @SerializedName("returnableBy")
    var returnableBy: String? = null
) : Parcelable {
    /** The product is no longer returnable because its return window has passed. */
    fun canShowReturnWindowClosed(): Boolean {
        if (isReturnable == true) return false
        val until = returnableBy ?: return false
        val millis = DateMillisUtils.getMillisFromDate(until, "yyyy-MM-dd'T'HH:mm")
        return millis > 0 && DateMillisUtils.isInPast(millis)
    }
}
