/*
 * Holds one basket line item parsed by Gson and lets it travel between Android components as a
 * Parcelable. Gson fills fields by the JSON keys given in @SerializedName, and by the property
 * name where no annotation is given. writeToParcel writes the 25 values in constructor order, and
 * CREATOR.createFromParcel reads them back by position in that same order, so the two must stay
 * aligned. equals, hashCode and toString cover every property, private ones included. All
 * properties are nullable, so callers must handle null.
 */
package com.jalladex.carrefouruae.fendemex.data.models.basket.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The order of these parameters is the order in which createFromParcel passes its positional
 * arguments. Adding, removing or reordering a field means changing this list, writeToParcel and
 * createFromParcel together, or values land in the wrong fields.
 */
class BasketItems(
    @SerializedName("category")
    private val category: String? = "",
    @SerializedName("trx_line_num")
    private val lineNumber: String? = "",
    @SerializedName("item_brcode")
    val itemBarCode: String? = "",
    @SerializedName("item_name_eng")
    var itemNameEnglish: String? = "",
    @SerializedName("sal_amt_wtax")
    val amountWithTax: String? = "",
    @SerializedName("sal_unit_qty")
    val unitQty: Int? = 0,
    @SerializedName("quantityUpdateAllowed")
    var isQuantityUpdateAllowed: Boolean? = true,
    @SerializedName("item_code")
    val itemCode: String? = "",
    @SerializedName("share_price")
    val sharePrice: String? = "",
    val mainImageUrl: String? = "",
    private val promoStartDate: String? = "",
    private val promoEndDate: String? = "",
    val brandMarketingMsg: String? = "",
    val brandName: String? = "",
    val countryOrigin: String? = "",
    val ingredients: String? = "",
    val size: String? = "",
    private val dietry: String? = "",
    private val department: String? = "",
    private val section: String? = "",
    private val family: String? = "",
    private val subfamily: String? = "",
    private val locationCode: String? = "",
    @SerializedName("promo_price")
    val promoPrice: String? = "",
    val discount: String? = ""
) : Parcelable {

    /**
     * The companion object is named CREATOR so that it compiles to the static CREATOR field that
     * Android looks up when it rebuilds a BasketItems from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BasketItems> {
        override fun createFromParcel(parcel: Parcel): BasketItems {
            // Reads strings in write order; readString yields null where null was written. The
            // nullable Int and Boolean each read a presence flag first. For example, bytes 1,3
            // give unitQty 3; a lone 0 gives null and reads no value. For the Boolean, bytes 1,0
            // give false.
            return BasketItems(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used by the platform when unparceling arrays; it returns a null-filled array of the
         * requested length.
         */
        override fun newArray(size: Int): Array<BasketItems?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two items are equal only when all 25 properties match. The vars itemNameEnglish and
     * isQuantityUpdateAllowed take part in this check. Changing them while an item sits in a
     * hash-based set or map key breaks lookups for that item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketItems) return false
        if (category != other.category) return false
        if (lineNumber != other.lineNumber) return false
        if (itemBarCode != other.itemBarCode) return false
        if (itemNameEnglish != other.itemNameEnglish) return false
        if (amountWithTax != other.amountWithTax) return false
        if (unitQty != other.unitQty) return false
        if (isQuantityUpdateAllowed != other.isQuantityUpdateAllowed) return false
        if (itemCode != other.itemCode) return false
        if (sharePrice != other.sharePrice) return false
        if (mainImageUrl != other.mainImageUrl) return false
        if (promoStartDate != other.promoStartDate) return false
        if (promoEndDate != other.promoEndDate) return false
        if (brandMarketingMsg != other.brandMarketingMsg) return false
        if (brandName != other.brandName) return false
        if (countryOrigin != other.countryOrigin) return false
        if (ingredients != other.ingredients) return false
        if (size != other.size) return false
        if (dietry != other.dietry) return false
        if (department != other.department) return false
        if (section != other.section) return false
        if (family != other.family) return false
        if (subfamily != other.subfamily) return false
        if (locationCode != other.locationCode) return false
        if (promoPrice != other.promoPrice) return false
        if (discount != other.discount) return false

        return true
    }

    /**
     * Combines the same properties as equals, so equal items always hash alike; null counts as 0
     * and Int overflow wraps silently. For example, category "a" (hash 97) followed by a null
     * lineNumber gives 31 * 97 + 0 = 3007 after the second step.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (lineNumber?.hashCode() ?: 0)
        result = 31 * result + (itemBarCode?.hashCode() ?: 0)
        result = 31 * result + (itemNameEnglish?.hashCode() ?: 0)
        result = 31 * result + (amountWithTax?.hashCode() ?: 0)
        result = 31 * result + (unitQty?.hashCode() ?: 0)
        result = 31 * result + (isQuantityUpdateAllowed?.hashCode() ?: 0)
        result = 31 * result + (itemCode?.hashCode() ?: 0)
        result = 31 * result + (sharePrice?.hashCode() ?: 0)
        result = 31 * result + (mainImageUrl?.hashCode() ?: 0)
        result = 31 * result + (promoStartDate?.hashCode() ?: 0)
        result = 31 * result + (promoEndDate?.hashCode() ?: 0)
        result = 31 * result + (brandMarketingMsg?.hashCode() ?: 0)
        result = 31 * result + (brandName?.hashCode() ?: 0)
        result = 31 * result + (countryOrigin?.hashCode() ?: 0)
        result = 31 * result + (ingredients?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (dietry?.hashCode() ?: 0)
        result = 31 * result + (department?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (family?.hashCode() ?: 0)
        result = 31 * result + (subfamily?.hashCode() ?: 0)
        result = 31 * result + (locationCode?.hashCode() ?: 0)
        result = 31 * result + (promoPrice?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property by name, private ones included, so the output shows the full parsed
     * record.
     */
    override fun toString(): String {
        return "BasketItems(category=$category, lineNumber=$lineNumber, itemBarCode=$itemBarCode, itemNameEnglish=$itemNameEnglish, amountWithTax=$amountWithTax, unitQty=$unitQty, isQuantityUpdateAllowed=$isQuantityUpdateAllowed, itemCode=$itemCode, sharePrice=$sharePrice, mainImageUrl=$mainImageUrl, promoStartDate=$promoStartDate, promoEndDate=$promoEndDate, brandMarketingMsg=$brandMarketingMsg, brandName=$brandName, countryOrigin=$countryOrigin, ingredients=$ingredients, size=$size, dietry=$dietry, department=$department, section=$section, family=$family, subfamily=$subfamily, locationCode=$locationCode, promoPrice=$promoPrice, discount=$discount)"
    }

    /**
     * Every write here must mirror a read in createFromParcel, in the same order and with the same
     * type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(category)
            writeString(lineNumber)
            writeString(itemBarCode)
            writeString(itemNameEnglish)
            writeString(amountWithTax)
            // writeInt cannot carry null, so a flag goes first: 0 alone for null, or 1 followed by
            // the value. For example, quantity 3 writes 1 then 3.
            if (unitQty == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(unitQty)
            }
            // Encoded the same way as unitQty, with the Boolean stored as 1 or 0. The !! is needed
            // because Kotlin does not smart-cast a mutable var property after a null check.
            if (isQuantityUpdateAllowed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isQuantityUpdateAllowed!!) 1 else 0)
            }
            // The remaining strings follow constructor order; writeString accepts null and
            // createFromParcel reads it back as null.
            writeString(itemCode)
            writeString(sharePrice)
            writeString(mainImageUrl)
            writeString(promoStartDate)
            writeString(promoEndDate)
            writeString(brandMarketingMsg)
            writeString(brandName)
            writeString(countryOrigin)
            writeString(ingredients)
            writeString(size)
            writeString(dietry)
            writeString(department)
            writeString(section)
            writeString(family)
            writeString(subfamily)
            writeString(locationCode)
            writeString(promoPrice)
            writeString(discount)
        }
    }
}
