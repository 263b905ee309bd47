package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One product line of a consignment. Quantities are pieces, or kilograms for items sold by weight. */
@Parcelize
data class Item(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("productCode")
    var productCode: String? = null,

    @SerializedName("productName")
    var productName: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("offerSku")
    var offerSku: String? = null,

    @SerializedName("bundleId")
    var bundleId: String? = null,

    @SerializedName("byWeight")
    var isByWeight: Boolean = false,

    @SerializedName("quantity")
    var quantity: Double = 0.0,

    @SerializedName("qtyOrdered")
    var qtyOrdered: Double? = null,

    @SerializedName("qtyShipped")
    var qtyShipped: Double? = null,

    @SerializedName("qtyDelivered")
    var qtyDelivered: Double? = null,

    @SerializedName("rejectedQty")
    var rejectedQty: Double? = null,

    /** How far (in percent of the ordered weight) a weighed item may be shipped short. */
    @SerializedName("tolerancePercentage")
    var tolerancePercentage: Double? = null,

    @SerializedName("unitPrice")
    var unitPrice: Double? = null,

    @SerializedName("totalPrice")
    var totalPrice: Double? = null,

    @SerializedName("shippedTotalPrice")
    var shippedTotalPrice: Double? = null,

    @SerializedName("acceptedTotalPrice")
    var acceptedTotalPrice: Double? = null,

    @SerializedName("status")
    var itemStatus: String? = null,

    @SerializedName("amendState")
    var amendState: String? = null,

    @SerializedName("packingItem")
    var packingItem: Boolean? = null,

    @SerializedName("substitutionList")
    var substitutionList: List<Item>? = null,

    @SerializedName("returnable")
    var isReturnable: Boolean? = null,

    @SerializedName("returnableQuantity")
    var returnableQuantity: Double? = null,

    @SerializedName("returnableDate")
    var returnableDate: String? = null,

    @SerializedName("serialReturner")
    var isSerialReturner: Boolean? = null,

    /** The product code of the item this one substitutes, set when it is listed as a returnable substitute. */
    var substitutedParentCode: String? = null
) : Parcelable {

    /** An item is available unless it was not shipped at all (out of stock) or cancelled. */
    val isAvailable: Boolean
        get() = !itemStatus.equals("OOS", true) && !itemStatus.equals("CANCELLED", true)

    /** The smallest of the ordered, shipped and delivered quantities that are known. */
    fun minimumOfQuantities(): Double? = listOfNotNull(qtyOrdered, qtyShipped, qtyDelivered).minOrNull()

    /** Whether the shipped weight is short of the ordered one by no more than the item's tolerance. */
    fun isShippedQuantityWithinToleranceLimits(): Boolean {
        val ordered = qtyOrdered ?: return false
        val shipped = qtyShipped ?: return false
        val tolerance = tolerancePercentage ?: return false
        return ordered - shipped <= ordered * tolerance / 100.0
    }
}
