package com.jalladex.persistence.data.product.contract

import android.os.Parcelable

import com.jalladex.persistence.data.product.model.ProductAmendableOrder

/**
 * Getter-only view of a single seller offer for a product. It extends Parcelable, so every
 * implementation must be writable to a Parcel and can travel in Intents and Bundles. Several
 * values are nullable (quantity, expected loyalty points, shop grade, free installation, FBC flag,
 * minimum and maximum delivery day), so callers must handle an absent value rather than assume
 * zero or false. The String members are non-null, and amendableOrders is a non-null list that may
 * be empty. isFreeDelivery takes its flag from the caller, so its result can depend on input
 * beyond the offer itself.
 */
interface MainOfferContract : Parcelable {
    /**
     * the main offer code
     */
    val code: String

    /**
     * the price of the offer
     * @return the offer price
     */
    val price: PriceContract

    /**
     * Shipping Information
     *
     * @return String
     */
    val shippingInformation: String

    /**
     * the quantity of the specific offer
     * @return the quantity of the offer
     */
    val quantity: Int?

    /**
     * the expected earned loyalty points
     * @return the expected earned loyalty points
     */
    val expectedEarnedLoyaltyPoints: Int?

    /**
     * shop grade
     * @return the shop grade
     */
    val shopGrade: Double?

    /**
     * Whether an offer has free installation or not
     * @return Boolean
     */
    fun getIsFreeInstallation(): Boolean?

    /**
     * the fulfillment mode
     * @return the offer mode
     */
    val fulfillmentMode: String

    /**
     * the includes the min. delivery day
     * @return the min. delivery day
     * */
    val minDeliveryDay: Int?

    /**
     * the includes the max. delivery day
     * @return the max. delivery day
     * */
    val maxDeliveryDay: Int?
    /**
     * the includes the product code
     * @return the product code
     * */
    val productCode: String
    /**
     * the includes the default mode to delivery
     * @return the default mode
     * */
    val defaultMode: String
    /**
     * <p>
     * Return name of the shop.
     * </p>
     *
     * @return name of the shop
     */
    val shopName: String
    /**
     * <p>
     * Return shop code of the shop this offer is belong to.
     * </p>
     *
     * @return shop code of the shop this offer is belong to.
     */
    val shopCode: String

    /**
     * shippingCharges
     *
     * @return String
     */
    val shippingCharges: String
    /**
     * <p>
     * It means information about seller.
     * </p>
     *
     * @return Information about seller, if any.
     */
    val sellerNotes: String
    /**
     * <p>
     * Flag indicates whether an offer has warranty(True) or not(False).
     * </p>
     *
     * @return True if the product has warranty, False otherwise.
     */
    fun hasWarranty(): Boolean
    /**
     * <p>
     * Type of warranty that may apply.
     * </p>
     *
     * @return Type of warranty that may apply.
     */
    val warrantyType: String
    /**
     * <p>
     * Static flag that indicates if this offer is free delivery(True) or not(False).
     * </p>
     */
    fun isFreeDelivery(isFreeStaticValue: Boolean): Boolean
    /**
     * <p>
     * From where this offer is originated, which supply.
     * </p>
     *
     * @return From where this offer is originated, which supply.
     */
    val origin: String

    /**
     * warranty duration for offers
     *
     * @return String
     */
    val warrantyDurationForOffers: String

    /**
     * <p>
     * Returns manufacturer warranty message for offer.
     * </p>
     *
     * @return Returns manufacturer warranty message for offer.
     */
    val manufacturerWarrantyMessage: String

    /**
     * <p>
     * Indicates whether offer is FBC or not.
     * </p>
     *
     * @return true if offer is FBC, false otherwise
     */
    fun getisFbc(): Boolean?

    /**
     * Returns a list of amendments of the order of the shipment
     *
     * @return list of {@link ProductAmendableOrder}
     */
    val amendableOrders: List<ProductAmendableOrder>
}
