/*
 * Holds one offer's data, filled either by Gson from the JSON keys in the @SerializedName
 * annotations or by Creator.createFromParcel, and exposes it through MainOfferContract and plain
 * getters. The nested price is a Price object and the amendable orders are a list of
 * ProductAmendableOrder, and each travels through the parcel by its own parcel code. writeToParcel
 * and createFromParcel must handle the same fields in the same order with matching write and read
 * calls, or every later field is read wrongly. Several contract methods return fixed null or false
 * values instead of any parsed field.
 */
package com.teldatec.features.postorder.data.models.buyagain

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.google.gson.annotations.SerializedName

/**
 * createFromParcel builds an empty instance with this no-argument constructor and then fills each
 * field inside apply.
 */
class MainOffer : MainOfferContract {
    @SerializedName("offerId")
    private var offerId: String? = null

    @SerializedName("productId")
    private var productId: String? = null

    /**
     * The contract's product code is the parsed "productId" key, so this returns the same value as
     * getProductId.
     */
    override fun getProductCode(): String? {
        return productId
    }

    fun getProductId(): String? {
        return productId
    }

    @SerializedName("defaultDeliveryMode")
    private var defaultDeliveryMode: String? = null

    @SerializedName("isFbc")
    private var isFbc: Boolean? = null

    @SerializedName("leadTimeToShip")
    private var leadTimeToShip: Int? = null

    /**
     * Holds the nested "price" object, which getMPrice returns as Price and getPrice returns as
     * PriceContract; both return the same instance.
     */
    @SerializedName("price")
    private var mPrice: Price? = null

    /**
     * setMAmendableOrders can replace this list after parsing, and the parcel carries it as a
     * typed list.
     */
    @SerializedName("amendableOrders")
    private var mAmendableOrders: List<ProductAmendableOrder>? = null

    /**
     * Has no setter, so only Gson's reflective write and the parcel's read change it. When the key
     * is absent, the initial 0 stays.
     */
    @SerializedName("quantity")
    private var mQuantity: Int? = 0

    @SerializedName("showExtendedWarranty")
    private var showExtendedWarranty: Boolean? = null

    @SerializedName("state")
    private var state: String? = null

    @SerializedName("warrantyMessage")
    private var warrantyMessage: String? = null

    /**
     * Starts as false, so JSON without the key reports false instead of null; setFreeInstallation
     * can override it.
     */
    @SerializedName("freeInstallation")
    private var isFreeInstallation: Boolean? = false

    fun getOfferId(): String? {
        return offerId
    }

    fun getDefaultDeliveryMode(): String? {
        return defaultDeliveryMode
    }

    override fun getIsFreeInstallation(): Boolean? {
        return isFreeInstallation
    }

    /**
     * Returns the same "defaultDeliveryMode" value as getDefaultDeliveryMode.
     */
    override fun getDefaultMode(): String? {
        return defaultDeliveryMode
    }

    override fun getOrigin(): String {
        TODO("Not yet implemented")
    }

    override fun getFulfillmentMode(): String {
        TODO("Not yet implemented")
    }

    override fun getShopCode(): String {
        TODO("Not yet implemented")
    }

    fun getLeadTimeToShip(): Int? {
        return leadTimeToShip
    }

    override fun getCode(): String {
        TODO("Not yet implemented")
    }

    override fun getManufacturerWarrantyMessage(): String? {
        return null
    }

    fun getMPrice(): Price? {
        return mPrice
    }

    override fun getPrice(): PriceContract? {
        return mPrice
    }

    fun getMAmendableOrders(): List<ProductAmendableOrder>? {
        return mAmendableOrders
    }

    override fun getAmendableOrders(): List<ProductAmendableOrder>? {
        return mAmendableOrders
    }


    override fun getQuantity(): Int? {
        return mQuantity
    }

    fun getMQuantity(): Int? {
        return mQuantity
    }

    override fun getWarrantyDurationForOffers(): String {
        TODO("Not yet implemented")
    }

    /**
     * Returns false no matter what showExtendedWarranty or warrantyMessage hold; those two values
     * can be read only through their own getters.
     */
    override fun hasWarranty(): Boolean {
        return false
    }

    override fun getWarrantyType(): String? {
        return null
    }

    override fun getShopName(): String {
        TODO("Not yet implemented")
    }

    override fun getShopGrade(): Double? {
        TODO("Not yet implemented")
    }

    override fun getSellerNotes(): String? {
        return null
    }

    override fun getShippingInformation(): String {
        TODO("Not yet implemented")
    }

    override fun getShippingCharges(): String {
        TODO("Not yet implemented")
    }

    /**
     * Both getisFbc and isFbc return this nullable flag, which is null when the key was absent.
     */
    override fun getisFbc(): Boolean? {
        return isFbc
    }

    override fun getMaxDeliveryDay(): Int? {
        TODO("Not yet implemented")
    }

    override fun getMinDeliveryDay(): Int? {
        TODO("Not yet implemented")
    }

    override fun getExpectedEarnedLoyaltyPoints(): Int? {
        return null
    }

    /**
     * Ignores deliveryAvailable and returns false for every input.
     */
    override fun isFreeDelivery(deliveryAvailable: Boolean): Boolean {
        return false
    }

    fun isFbc(): Boolean? {
        return isFbc
    }

    fun getShowExtendedWarranty(): Boolean? {
        return showExtendedWarranty
    }

    fun getState(): String? {
        return state
    }

    fun getWarrantyMessage(): String? {
        return warrantyMessage
    }


    // Every parsed field travels through the parcel, in the order createFromParcel reads them.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(offerId)
        out.writeString(productId)
        out.writeString(defaultDeliveryMode)
        // writeValue records the type with the value, so a null Boolean or Int is read back as
        // null rather than false or 0.
        out.writeValue(isFbc)
        out.writeValue(leadTimeToShip)
        // writeParcelable stores Price's class name before its fields, so the reader must pass a
        // class loader that can resolve Price.
        out.writeParcelable(mPrice, flags)
        // A null list is written as a marker and read back as null. Elements carry no class name,
        // so the reader must name ProductAmendableOrder.CREATOR.
        out.writeTypedList(mAmendableOrders)
        out.writeValue(mQuantity)
        out.writeValue(showExtendedWarranty)
        out.writeString(state)
        out.writeString(warrantyMessage)
        out.writeValue(isFreeInstallation)
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun isFreeInstallation(): Boolean? {
        return isFreeInstallation
    }

    fun setMAmendableOrders(mAmendableOrders: List<ProductAmendableOrder>?) {
        this.mAmendableOrders = mAmendableOrders
    }

    fun setFreeInstallation(freeInstallation: Boolean?) {
        this.isFreeInstallation = freeInstallation
    }

    class Creator : Parcelable.Creator<MainOffer> {
        /**
         * Reads the fields back in the order writeToParcel wrote them.
         */
        override fun createFromParcel(inVal: Parcel): MainOffer {
            return MainOffer().apply {
                offerId = inVal.readString()
                productId = inVal.readString()
                defaultDeliveryMode = inVal.readString()
                // readValue works with a null class loader because Boolean and Int are built-in
                // parcel types. Each cast matches the type written by writeValue.
                isFbc = inVal.readValue(null) as Boolean?
                leadTimeToShip = inVal.readValue(null) as Int?
                mPrice = inVal.readParcelable(Price::class.java.classLoader)
                mAmendableOrders = inVal.createTypedArrayList(ProductAmendableOrder.CREATOR)
                mQuantity = inVal.readValue(null) as Int?
                showExtendedWarranty = inVal.readValue(null) as Boolean?
                state = inVal.readString()
                warrantyMessage = inVal.readString()
                isFreeInstallation = inVal.readValue(null) as Boolean?
            }
        }

        /**
         * Supplies arrays of nulls of the requested size for Parcel's array reads.
         */
        override fun newArray(size: Int): Array<MainOffer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MainOffer> = Creator()
    }
}
