/*
 * Holds one product offer parsed from JSON, using the Gson names in SerializedName while Jackson
 * skips unknown keys, and exposes it through MainOfferContract getters. It is also Parcelable:
 * writeToParcel and the Parcel constructor must list fields in the same order and with matching
 * types, and CREATOR rebuilds instances from that stream. loyaltyPoints, mHasWarranty,
 * mSellerNotes and mWarrantyType are not parceled, so after a round trip they return to their
 * defaults.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
class MainOffer() : MainOfferContract, Parcelable {

    @SerializedName("loyaltyPoints")
    var loyaltyPoints: Int? = null

    @SerializedName("hasWarranty")
    var mHasWarranty: Boolean = false

    override fun hasWarranty(): Boolean = mHasWarranty

    @SerializedName("offerInstruction")
    var mSellerNotes: String? = null

    @SerializedName("warrantyType")
    var mWarrantyType: String? = null

    /**
     * Nullable, but parceled as a single byte, so a null comes back as false.
     */
    @SerializedName("freeInstallation")
    var isFreeInstallation: Boolean? = false

    /**
     * Returns false whatever isPOSTypeAvailable is.
     */
    override fun isFreeDelivery(isPOSTypeAvailable: Boolean): Boolean {
        return false
    }

    @SerializedName("isFbc")
    var isFbc: Boolean = false

    override fun getWarrantyType(): String? {
        return mWarrantyType
    }

    override fun getSellerNotes(): String? {
        return mSellerNotes
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; if one side changes without the
     * other, every later field reads the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        mShopName = parcel.readString()
        // Price is found using the class loader of the class of Price's CREATOR object.
        mPrice = parcel.readParcelable(Price.CREATOR.javaClass.classLoader)
        mCode = parcel.readString()
        defaultDeliveryMode = parcel.readString()
        leadTimeToShip = parcel.readInt()
        maxDeliveryDay = parcel.readInt()
        minDeliveryDay = parcel.readInt()
        mProductCode = parcel.readString()
        quantity = parcel.readInt()
        mShopCode = parcel.readString()
        // Read as a plain double, so a null grade, written as 0.0, comes back as 0.0 rather than
        // null.
        mShopGrade = parcel.readDouble()
        state = parcel.readString()
        fulfilment = parcel.readString()
        shippingCountry = parcel.readString()
        mShippingCharges = parcel.readString()
        // Booleans travel as one byte; any non-zero byte reads as true.
        isFbc = parcel.readByte() != 0.toByte()
        mShippingInformation = parcel.readString()
        warrantyMessage = parcel.readString()
        // Returns null when writeTypedList was given a null list, so a null list survives the
        // round trip.
        mAmendableOrders = parcel.createTypedArrayList(ProductAmendableOrder.CREATOR)
        isFreeInstallation = parcel.readByte()!=0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written in the same order as the Parcel constructor reads the fields
        parcel.writeString(mShopName)
        parcel.writeParcelable(mPrice, flags)
        parcel.writeString(mCode)
        parcel.writeString(defaultDeliveryMode)
        parcel.writeInt(leadTimeToShip)
        parcel.writeInt(maxDeliveryDay)
        parcel.writeInt(minDeliveryDay)
        parcel.writeString(mProductCode)
        parcel.writeInt(quantity)
        parcel.writeString(mShopCode)
        // The Elvis default exists because writeDouble needs a non-null value.
        parcel.writeDouble(mShopGrade ?: 0.0)
        parcel.writeString(state)
        parcel.writeString(fulfilment)
        parcel.writeString(shippingCountry)
        parcel.writeString(mShippingCharges)
        parcel.writeByte(if (isFbc) 1 else 0)
        parcel.writeString(mShippingInformation)
        parcel.writeString(warrantyMessage)
        parcel.writeTypedList(mAmendableOrders)
        // Both null and false are written as 0.
        parcel.writeByte(if (isFreeInstallation == true) 1 else 0)
    }

    /**
     * Returns the shipping text, or an empty string when it is null; the let just yields the field
     * itself.
     */
    override fun getShippingInformation(): String =
        mShippingInformation?.let { mShippingInformation } ?: ""

    override fun getShopName(): String? {
        return mShopName
    }

    /**
     * maxDeliveryDay and minDeliveryDay are non-null Ints that default to 0, so these getters
     * never return null despite the nullable type.
     */
    override fun getMaxDeliveryDay(): Int? {
        return maxDeliveryDay
    }

    override fun getMinDeliveryDay(): Int? {
        return minDeliveryDay
    }

    override fun getPrice(): Price? {
        return mPrice
    }

    override fun getCode(): String? {
        // Prefers productCode and falls back to code, the same rule getProductCode uses; with
        // productCode null and code "X1", both return "X1".
        return mProductCode ?: mCode
    }

    override fun getDefaultMode(): String? {
        return defaultDeliveryMode
    }

    override fun getExpectedEarnedLoyaltyPoints(): Int? {
        return loyaltyPoints
    }

    override fun getFulfillmentMode(): String? {
        return fulfilment
    }

    override fun getProductCode(): String? {
        return mProductCode ?: mCode
    }

    override fun getQuantity(): Int? {
        return quantity
    }

    override fun getOrigin(): String? {
        return shippingCountry
    }

    override fun getShopCode(): String? {
        return mShopCode
    }

    override fun getShopGrade(): Double? {
        return mShopGrade
    }

    override fun getIsFreeInstallation(): Boolean? {
        return isFreeInstallation
    }

    override fun getAmendableOrders(): MutableList<ProductAmendableOrder>? {
        return mAmendableOrders
    }

    /**
     * Returns the same field as getManufacturerWarrantyMessage.
     */
    override fun getWarrantyDurationForOffers(): String? {
        return warrantyMessage
    }

    override fun getManufacturerWarrantyMessage(): String? {
        return warrantyMessage
    }

    override fun getShippingCharges(): String? {
        return mShippingCharges
    }

    override fun getisFbc(): Boolean {
        return isFbc
    }

    @SerializedName("shopName")
    var mShopName: String? = null

    @SerializedName("price")
    var mPrice: Price? = null

    @SerializedName("code")
    var mCode: String? = null

    @SerializedName("defaultDeliveryMode")
    var defaultDeliveryMode: String? = null

    /**
     * leadTimeToShip is parceled, like state, but no getter in this class returns it.
     */
    @SerializedName("leadTimeToShip")
    var leadTimeToShip: Int = 0

    @SerializedName("maxDeliveryDay")
    var maxDeliveryDay: Int = 0

    @SerializedName("minDeliveryDay")
    var minDeliveryDay: Int = 0

    @SerializedName("productCode")
    var mProductCode: String? = null

    @SerializedName("quantity")
    var quantity: Int = 0

    @SerializedName("shopCode")
    var mShopCode: String? = null

    @SerializedName("shopGrade")
    var mShopGrade: Double? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("fulfilmentMode")
    var fulfilment: String? = null

    @SerializedName("shippingCountry")
    var shippingCountry: String? = null

    @SerializedName("shippingCharges")
    var mShippingCharges: String? = null

    @SerializedName("shippingInformation")
    var mShippingInformation: String? = null

    @SerializedName("warrantyMessage")
    var warrantyMessage: String? = null

    /**
     * getAmendableOrders hands out this same mutable list, so changes made by callers show up in
     * this offer.
     */
    @SerializedName("amendableOrders")
    var mAmendableOrders: MutableList<ProductAmendableOrder>? = null

    /**
     * 0 marks that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainOffer> {
            override fun createFromParcel(source: Parcel): MainOffer {
                return MainOffer(source)
            }

            // The returned array is all nulls; the Parcel reading code fills it with instances
            // from createFromParcel.
            override fun newArray(size: Int): Array<MainOffer?> {
                return arrayOfNulls(size)
            }
        }
    }


}
