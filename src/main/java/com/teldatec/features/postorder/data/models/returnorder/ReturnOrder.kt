package com.teldatec.features.postorder.data.models.returnorder

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import com.teldatec.features.postorder.data.models.orderhistory.LangString

/** One return (RMA) of the customer, as the returns list shows it. */
@Parcelize
data class ReturnOrder(
    @SerializedName("returnID")
    var returnID: String? = null,

    @SerializedName("orderCode")
    var orderCode: String? = null,

    @SerializedName("consignmentCode")
    var consignmentCode: String? = null,

    @SerializedName("creationDate")
    var creationDate: String? = null,

    @SerializedName("totalRefundAmount")
    var totalRefundAmount: Double? = null,

    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("refundPaymentType")
    var refundPaymentType: String? = null,

    @SerializedName("returnMethod")
    var returnMethod: String? = null,

    @SerializedName("status")
    var status: Status? = null,

    @SerializedName("products")
    var products: List<Product>? = null,
    /** The carrier's air waybill number of a return that is picked up. */
    @SerializedName("airWayBillNumber")
    var airWayBillNumber: String? = null
) : Parcelable {
    /** Where the return stands: its state code, message and progress (0-100). */
    @Parcelize
    data class Status(
        @SerializedName("statusState")
        var statusState: String? = null,

        @SerializedName("statusMessage")
        var statusMessage: LangString? = null,

        @SerializedName("statusProgress")
        var statusProgress: Int? = null
    ) : Parcelable
}
