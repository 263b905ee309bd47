package com.teldatec.features.postorder.data.models.orderhistory

import android.content.Context
import android.os.Parcelable
import com.cysanex.base.utils.DateMillisUtils
import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import language.LanguageProvider

/**
 * One order of the order history (orders/{storeId}/{language}/order-history) with its consignments.
 * An entry with isAdtech set is no order but the place of an ad row in the history list.
 */
@Parcelize
data class Order(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("orderType")
    var orderType: String? = null,

    @SerializedName("totalPrice")
    var totalPrice: Double? = null,

    @SerializedName("subTotal")
    var subTotal: Double? = null,

    @SerializedName("currencyCode")
    var currencyCode: String? = null,

    @SerializedName("consignments")
    var consignments: List<Consignment>? = null,

    @SerializedName("paymentMethods")
    var paymentMethods: List<Payment>? = null,

    @SerializedName("deductions")
    var deductions: List<Deduction>? = null,

    @SerializedName("location")
    var location: Location? = null,

    var isAdtech: Boolean = false
) : Parcelable {

    /** Whether the history list shows the date header above this order; set once by the adapter. */
    @IgnoredOnParcel
    var showStickyHeader: Boolean? = null

    /** The order date as the history's section headers show it, e.g. "12 Mar 2024". */
    val localizedOrderDate: String?
        get() = DateMillisUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", LanguageProvider.getLocale())

    fun getOrderStatusMessage(context: Context): String = when {
        status.equals("CANCELLED", true) -> context.getString(R.string.order_status_cancelled)
        status.equals("DELIVERED", true) || status.equals("COMPLETED", true) ->
            context.getString(R.string.order_status_delivered)
        status.equals("DELIVERY_FAILED", true) -> context.getString(R.string.order_status_delivery_failed)
        status.equals("DISPATCHED", true) || status.equals("SHIPPED", true) ->
            context.getString(R.string.order_status_dispatched)
        else -> context.getString(R.string.order_status_processing)
    }

    /** A click and collect shipment goes to its pick-up store; every other one to the order's address. */
    fun getConsignmentDeliveryAddress(consignment: Consignment?): String? =
        if (consignment?.isClickAndCollect() == true) consignment.pickupInfo?.storeName ?: location?.address
        else location?.address
}
