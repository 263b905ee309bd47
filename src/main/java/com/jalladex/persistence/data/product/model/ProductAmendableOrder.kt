package com.jalladex.persistence.data.product.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An order the customer can still add a product to, as the product answers list it, or the
 * customer's choice between such an order and the cart ("MY_CART"). deliveryType names the choice
 * (the order's delivery type, "MY_CART", "ORDER_PAGE", or "ERROR" for a failed lookup); callers that
 * name it deliveryMode or deliveryOption set the same value.
 */
class ProductAmendableOrder(
    orderId: String? = null,
    deliveryType: String? = null,
    storeId: String? = null,
    deliveryMode: String? = null,
    deliveryOption: String? = null,
    foundInExpiredList: Boolean = false,
    isSelected: Boolean = false
) : Parcelable {

    @SerializedName("orderId")
    var orderID: String? = orderId

    @SerializedName("deliveryType")
    var deliveryType: String? = deliveryType ?: deliveryOption ?: deliveryMode

    @SerializedName("storeId")
    var storeID: String? = storeId

    @SerializedName("deliverySlot")
    var deliverySlot: String? = null

    /**
     * True once the order has started packing, so nothing more can be added to it.
     */
    @SerializedName("isActive")
    var isActive: Boolean = false

    @SerializedName("foundInExpiredList")
    var foundInExpiredList: Boolean = foundInExpiredList

    /**
     * The row the customer has picked in the order chooser; not part of the API's answer.
     */
    var isSelected: Boolean = isSelected

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderID)
        parcel.writeString(deliveryType)
        parcel.writeString(storeID)
        parcel.writeString(deliverySlot)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (foundInExpiredList) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductAmendableOrder> =
            object : Parcelable.Creator<ProductAmendableOrder> {
                override fun createFromParcel(parcel: Parcel): ProductAmendableOrder {
                    val order = ProductAmendableOrder(
                        orderId = parcel.readString(),
                        deliveryType = parcel.readString(),
                        storeId = parcel.readString()
                    )
                    order.deliverySlot = parcel.readString()
                    order.isActive = parcel.readInt() != 0
                    order.foundInExpiredList = parcel.readInt() != 0
                    order.isSelected = parcel.readInt() != 0
                    return order
                }

                override fun newArray(size: Int): Array<ProductAmendableOrder?> = arrayOfNulls(size)
            }
    }
}
