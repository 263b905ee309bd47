/*
 * Holds an order returned by the server, which Gson fills from the JSON keys named in each
 * annotation, and inherits the errors list from the create-order response. Most fields are private
 * with a read-only getter, while entries, totals, order number and payment details are public and
 * mutable. Passing it through a Parcel yields a blank instance, so every field is lost on the
 * other side, the inherited errors included.
 */
package com.jalladex.carrefouruae.api.model.placeorder

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.api.model.checkout.User
import com.jalladex.carrefouruae.api.model.placeorder.createorder.CreateOrderResponse
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Price
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.checkout.order.CheckoutEntry
import com.jalladex.persistence.data.checkout.placeorder.PaymentInfo
import com.jalladex.persistence.data.checkout.voucher.LoyaltyVoucher
import com.google.gson.annotations.SerializedName

open class PlaceOrderData : CreateOrderResponse(), Parcelable {

    fun getDeliveryAddress(): Address? = deliveryAddress

    @SerializedName("deliveryCost")
    private var deliveryCost: Price? = null
    fun getDeliveryCost() = deliveryCost



    @SerializedName("deliverySlot")
    private var timeSlot: TimeSlot? = null
    fun getTimeSlot() = timeSlot

    @SerializedName("paymentInfo")
    private var paymentInfo: PaymentInfo? = null
    fun getPaymentInfo() = paymentInfo

    @SerializedName("entries")
    var orderEntryList: MutableList<CheckoutEntry>? = null

    @SerializedName("subTotal")
    var subTotal: Price? = null

    @SerializedName("deliveryAddress")
    private var deliveryAddress: Address? = null

    @SerializedName("code")
    var orderNumber: String? = null

    /**
     * Stays 0.0 when the JSON has no otpThreshold, because Gson keeps the initial value set by the
     * no-argument constructor.
     */
    @SerializedName("otpThreshold")
    var otpThreshold: Double = 0.0

    @SerializedName("loyaltyVouchers")
    private var loyaltyVouchers: List<LoyaltyVoucher>? = null
    fun getLoyaltyVouchers() = loyaltyVouchers

    /**
     * Typed as Any, so it holds whatever shape Gson reads for the status value, such as a string
     * or a map.
     */
    @SerializedName("status")
    var status: Any? = null

    @SerializedName("deliverySlotDate")
    private var deliverySlotDate: String? = null

    @SerializedName("deliverySlotStartTime")
    private var deliverySlotStartTime: String? = null
    fun getDeliverySlotStartTime() = deliverySlotStartTime

    @SerializedName("deliverySlotEndTime")
    private var deliverySlotEndTime: String? = null
    fun getDeliverySlotEndTime() = deliverySlotEndTime

    @SerializedName("totalTax")
    private var totalTax: Price? = null
    fun getTotalTax() = totalTax

    @SerializedName("totalPriceWithTax")
    var totalPriceInclTax: Price? = null

    @SerializedName("totalPrice")
    var totalPrice: Price? = null

    @SerializedName("transactionAmount")
    var transactionAmount: Double = 0.0

    @SerializedName("transactionId")
    var transactionId: String? = null

    @SerializedName("triggerSubmitOrder")
    var triggerSubmitOrder: Boolean = false

    @SerializedName("user")
    private var user: User? = null

    /**
     * Reads the uid of the nested user object, and is null when the response has no user.
     */
    val userEmail: String?
        get() = user?.uid


    /**
     * Starts empty rather than null, but an explicit JSON null still sets it to null.
     */
    @SerializedName("paymentMode")
    var paymentMode: String? = ""

    @SerializedName("expressDeliveryMessage")
    var expressDeliveryMessage = ""

    @SerializedName("transactionType")
    var transactionType = ""

    @SerializedName("created")
    var orderCreated: String? = ""

    // Only a marker is parcelled; the order data itself is not carried over.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base writeToParcel is not called, so the inherited errors are not written either.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaceOrderData> {
            override fun createFromParcel(parcel: Parcel): PlaceOrderData {
                // Consumes the marker so the parcel's read position matches what writeToParcel
                // wrote.
                parcel.readInt()
                return PlaceOrderData()
            }
            override fun newArray(size: Int): Array<PlaceOrderData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
