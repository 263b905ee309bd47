package com.jalladex.persistence.data.product.contract;

import android.os.Parcelable;

import com.jalladex.persistence.data.product.model.ProductAmendableOrder;

import java.util.List;

/**
 * Getter-only view of a single seller offer for a product. It extends Parcelable, so every
 * implementation must be writable to a Parcel and can travel in Intents and Bundles. Several
 * values are nullable (quantity, expected loyalty points, shop grade, free installation, FBC flag,
 * minimum and maximum delivery day), so callers must handle an absent value rather than assume
 * zero or false. The String members are non-null, and amendableOrders is a non-null list that may
 * be empty. isFreeDelivery takes its flag from the caller, so its result can depend on input
 * beyond the offer itself.
 */
public interface MainOfferContract extends Parcelable {
    /**
     * the main offer code
     */
    String getCode();

    /**
     * the price of the offer
     * @return the offer price
     */
    PriceContract getPrice();

    /**
     * Shipping Information
     *
     * @return String
     */
    String getShippingInformation();

    /**
     * the quantity of the specific offer
     * @return the quantity of the offer
     */
    Integer getQuantity();

    /**
     * the expected earned loyalty points
     * @return the expected earned loyalty points
     */
    Integer getExpectedEarnedLoyaltyPoints();

    /**
     * shop grade
     * @return the shop grade
     */
    Double getShopGrade();

    /**
     * Whether an offer has free installation or not
     * @return Boolean
     */
    Boolean getIsFreeInstallation();

    /**
     * the fulfillment mode
     * @return the offer mode
     */
    String getFulfillmentMode();

    /**
     * the includes the min. delivery day
     * @return the min. delivery day
     * */
    Integer getMinDeliveryDay();

    /**
     * the includes the max. delivery day
     * @return the max. delivery day
     * */
    Integer getMaxDeliveryDay();
    /**
     * the includes the product code
     * @return the product code
     * */
    String getProductCode();
    /**
     * the includes the default mode to delivery
     * @return the default mode
     * */
    String getDefaultMode();
    /**
     * <p>
     * Return name of the shop.
     * </p>
     *
     * @return name of the shop
     */
    String getShopName();
    /**
     * <p>
     * Return shop code of the shop this offer is belong to.
     * </p>
     *
     * @return shop code of the shop this offer is belong to.
     */
    String getShopCode();

    /**
     * shippingCharges
     *
     * @return String
     */
    String getShippingCharges();
    /**
     * <p>
     * It means information about seller.
     * </p>
     *
     * @return Information about seller, if any.
     */
    String getSellerNotes();
    /**
     * <p>
     * Flag indicates whether an offer has warranty(True) or not(False).
     * </p>
     *
     * @return True if the product has warranty, False otherwise.
     */
    boolean hasWarranty();
    /**
     * <p>
     * Type of warranty that may apply.
     * </p>
     *
     * @return Type of warranty that may apply.
     */
    String getWarrantyType();
    /**
     * <p>
     * Static flag that indicates if this offer is free delivery(True) or not(False).
     * </p>
     */
    boolean isFreeDelivery(boolean isFreeStaticValue);
    /**
     * <p>
     * From where this offer is originated, which supply.
     * </p>
     *
     * @return From where this offer is originated, which supply.
     */
    String getOrigin();

    /**
     * warranty duration for offers
     *
     * @return String
     */
    String getWarrantyDurationForOffers();

    /**
     * <p>
     * Returns manufacturer warranty message for offer.
     * </p>
     *
     * @return Returns manufacturer warranty message for offer.
     */
    String getManufacturerWarrantyMessage();

    /**
     * <p>
     * Indicates whether offer is FBC or not.
     * </p>
     *
     * @return true if offer is FBC, false otherwise
     */
    Boolean getisFbc();

    /**
     * Returns a list of amendments of the order of the shipment
     *
     * @return list of {@link ProductAmendableOrder}
     */
    List<ProductAmendableOrder> getAmendableOrders();
}
