/*
 * A mutable holder filled in two steps. The constructors set the product code, quantity, offer id
 * and express flag, and optionally the tile's name, thumbnail and cart source. Every other field
 * keeps its default until a setter is called.
 */
package com.jalladex.carrefouruae.api.model.cart;

import java.util.List;

/**
 * One product line as it is sent to the cart: the product and offer codes, the quantity as text,
 * what the tile showed (name, thumbnail), the seller and the service products attached to it.
 */
public class CartProduct {

    private String productCode;
    /**
     * The quantity is held as a String. No parsing or range check happens here, so any text,
     * including null, is stored as given.
     */
    private String quantity;
    private String offerId;
    private String productName;
    private String thumbnailUrl;
    private String cartSource;
    /**
     * isOffer stays false unless setOffer is called; isExpress is always set by the constructors.
     */
    private boolean isExpress;
    private boolean isOffer;
    /**
     * A boxed Boolean set to false, so getSoldByWeight returns false rather than null unless
     * setSoldByWeight(null) is called.
     */
    private Boolean soldByWeight = false;
    private String shopId;
    private String shopName;
    /**
     * The setter stores the caller's list reference and the getter returns it, so later changes to
     * that list show through the getter.
     */
    private List<String> shippingPurchaseIndicator;
    private String serviceProductCode;
    private String accidentalServiceCode;
    private String addToCartParams;
    private String productShipmentType;

    public CartProduct(String productCode, String quantity, String offerId, String productName,
                       String thumbnailUrl, String cartSource, boolean isExpress) {
        this.productCode = productCode;
        this.quantity = quantity;
        this.offerId = offerId;
        this.productName = productName;
        this.thumbnailUrl = thumbnailUrl;
        this.cartSource = cartSource;
        this.isExpress = isExpress;
    }

    public CartProduct(String productCode, String quantity, String offerId, boolean isExpress) {
        // Delegates with null for productName, thumbnailUrl and cartSource. For example, new
        // CartProduct("P1", "1", "O1", false) leaves those three null and sets isExpress to false.
        this(productCode, quantity, offerId, null, null, null, isExpress);
    }

    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }

    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }

    public String getOfferId() { return offerId; }
    public void setOfferId(String offerId) { this.offerId = offerId; }

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }

    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public String getCartSource() { return cartSource; }
    public void setCartSource(String cartSource) { this.cartSource = cartSource; }

    /**
     * The accessors use the bean names isExpress/setExpress for the isExpress field, and likewise
     * isOffer/setOffer.
     */
    public boolean isExpress() { return isExpress; }
    public void setExpress(boolean express) { isExpress = express; }

    public boolean isOffer() { return isOffer; }
    public void setOffer(boolean offer) { isOffer = offer; }

    public Boolean getSoldByWeight() { return soldByWeight; }
    public void setSoldByWeight(Boolean soldByWeight) { this.soldByWeight = soldByWeight; }

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }

    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }

    public List<String> getShippingPurchaseIndicator() { return shippingPurchaseIndicator; }
    public void setShippingPurchaseIndicator(List<String> shippingPurchaseIndicator) { this.shippingPurchaseIndicator = shippingPurchaseIndicator; }

    public String getServiceProductCode() { return serviceProductCode; }
    public void setServiceProductCode(String serviceProductCode) { this.serviceProductCode = serviceProductCode; }

    public String getAccidentalServiceCode() { return accidentalServiceCode; }
    public void setAccidentalServiceCode(String accidentalServiceCode) { this.accidentalServiceCode = accidentalServiceCode; }

    public String getAddToCartParams() { return addToCartParams; }
    public void setAddToCartParams(String addToCartParams) { this.addToCartParams = addToCartParams; }

    public String getProductShipmentType() { return productShipmentType; }
    public void setProductShipmentType(String productShipmentType) { this.productShipmentType = productShipmentType; }
}
