/*
 * Holds one seller offer that Gson reads from a V3 product response, and serves it through
 * MainOfferContract so that code written against the contract can read V3 offers. Each field keeps
 * the value of its JSON key. A missing key leaves the field null, except for the two Boolean flags
 * with defaults, which become false. Most getters return the stored value unchanged. Shipping
 * information and amendable orders turn null into an empty value, and free delivery also takes a
 * flag from the caller.
 */
package com.jalladex.carrefouruae.data.model.productv3

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import kotlinx.parcelize.Parcelize

/**
 * A seller's offer of a product as the V3 product answers carry it: the offer's price, the units on
 * hand, the shop and its delivery and warranty terms.
 */
@Parcelize
data class MainOfferV3(
    @SerializedName("code") val mCode: String? = null,
    @SerializedName("price") val mPrice: PriceV3? = null,
    @SerializedName("shippingInformation") val mShippingInformation: String? = null,
    @SerializedName("quantity") val mQuantity: Int? = null,
    @SerializedName("expectedEarnedLoyaltyPoints") val mExpectedEarnedLoyaltyPoints: Int? = null,
    @SerializedName("shopGrade") val mShopGrade: Double? = null,
    @SerializedName("isFreeInstallation") val mIsFreeInstallation: Boolean? = null,
    @SerializedName("fulfillmentMode") val mFulfillmentMode: String? = null,
    @SerializedName("minDeliveryDay") val mMinDeliveryDay: Int? = null,
    @SerializedName("maxDeliveryDay") val mMaxDeliveryDay: Int? = null,
    @SerializedName("productCode") val mProductCode: String? = null,
    @SerializedName("defaultDeliveryMode") val mDefaultMode: String? = null,
    @SerializedName("shopName") val mShopName: String? = null,
    @SerializedName("shopCode") val mShopCode: String? = null,
    @SerializedName("shippingCharges") val mShippingCharges: String? = null,
    @SerializedName("sellerNotes") val mSellerNotes: String? = null,
    @SerializedName("hasWarranty") val mHasWarranty: Boolean = false,
    @SerializedName("warrantyType") val mWarrantyType: String? = null,
    @SerializedName("freeDelivery") val mFreeDelivery: Boolean = false,
    @SerializedName("origin") val mOrigin: String? = null,
    @SerializedName("warrantyDuration") val mWarrantyDuration: String? = null,
    @SerializedName("manufacturerWarrantyMessage") val mManufacturerWarrantyMessage: String? = null,
    @SerializedName("isFbc") val mIsFbc: Boolean? = null,
    @SerializedName("amendableOrders") val mAmendableOrders: List<ProductAmendableOrder>? = null
) : MainOfferContract {

    // Null when the response had no "code" key.
    override fun getCode(): String? = mCode

    // Returned as PriceV3, the type Gson built from the "price" key.
    override fun getPrice(): PriceV3? = mPrice

    /** "" when the offer has no shipping information. */
    override fun getShippingInformation(): String = mShippingInformation ?: ""

    // Null rather than 0 when no quantity was sent, so callers can tell an unknown stock apart
    // from none.
    override fun getQuantity(): Int? = mQuantity

    override fun getExpectedEarnedLoyaltyPoints(): Int? = mExpectedEarnedLoyaltyPoints

    override fun getShopGrade(): Double? = mShopGrade

    override fun getIsFreeInstallation(): Boolean? = mIsFreeInstallation

    override fun getFulfillmentMode(): String? = mFulfillmentMode

    // Together with getMaxDeliveryDay, this passes the delivery range as sent, for example 2 and
    // 5; either end may be null on its own.
    override fun getMinDeliveryDay(): Int? = mMinDeliveryDay

    override fun getMaxDeliveryDay(): Int? = mMaxDeliveryDay

    override fun getProductCode(): String? = mProductCode

    override fun getDefaultMode(): String? = mDefaultMode

    override fun getShopName(): String? = mShopName

    override fun getShopCode(): String? = mShopCode

    override fun getShippingCharges(): String? = mShippingCharges

    override fun getSellerNotes(): String? = mSellerNotes

    // False both when the offer says it has no warranty and when "hasWarranty" is missing.
    override fun hasWarranty(): Boolean = mHasWarranty

    override fun getWarrantyType(): String? = mWarrantyType

    /** The offer's own free-delivery flag, or the static one given for the point of sale. */
    override fun isFreeDelivery(isFreeStaticValue: Boolean): Boolean = mFreeDelivery || isFreeStaticValue

    override fun getOrigin(): String? = mOrigin

    override fun getWarrantyDurationForOffers(): String? = mWarrantyDuration

    override fun getManufacturerWarrantyMessage(): String? = mManufacturerWarrantyMessage

    // Keeps three states: true, false, or null when "isFbc" was not sent.
    override fun getisFbc(): Boolean? = mIsFbc

    /** The orders still open to amendment with this offer; empty when none. */
    override fun getAmendableOrders(): List<ProductAmendableOrder> = mAmendableOrders ?: emptyList()
}
