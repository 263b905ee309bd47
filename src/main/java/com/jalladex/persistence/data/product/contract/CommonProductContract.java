package com.jalladex.persistence.data.product.contract;

import android.os.Parcelable;

import com.jalladex.persistence.data.product.model.ProductAmendableOrder;
import com.jalladex.persistence.data.product.model.PrinoNix;

import java.util.List;

/**
 * What every product model shows to the tiles, the cart buttons and the trackers, whichever API it
 * came from: identity, offer, price and stock, and the quantity rules (minimum, step, maximum, sold
 * by weight). Getters in the Java style, so that Kotlin reads them as properties.
 */
public interface CommonProductContract extends Parcelable {

    String getProductId();

    String getProductCode();

    String getProductIdForAnalytics();

    String getProductIdForCartService();

    String getOfferId();

    String getName();

    String getBrandName();

    String getThumbnailImage();

    String getProductType();

    PriceContract getPrice();

    StockContract getStock();

    MainOfferContract getMainOffer();

    MainOfferContract getFirstOffer();

    List<ProductAmendableOrder> getAmendableOrders();

    int getQuantity();

    String getQuantityType();

    int getMaxToOrder();

    int getMinimumQuantity();

    double getMinimumQuantityForWeight();

    double getMinimumToOrder();

    double getQuantityIncrementValue();

    boolean getSoldByWeight();

    String getUnitType();

    List<? extends UnitContract> getUnitList();

    String getMinBuyingValue();

    String getDiscountedMinBuyingValue();

    String getCampaignId();

    String getCampaignName();

    boolean getIsPreOrder();

    Boolean isOffer();

    Boolean isFbc();

    boolean isCarrfourExpress();

    boolean isRecommendedProduct();

    boolean isSponsored();

    boolean isSponsoreCarousel();

    boolean isMixNMatchBundle();

    boolean isCashbackStickerVisible();

    boolean getIsUpSell();

    String getUpSellProductId();

    String getTrackingRcs();

    TrackingUrlsContract getTrackingUrl();

    String getShopId();

    String getShopName();

    PrinoNix getBundlePrinoNix(String storeId);

    boolean isBundledProductItem();

    boolean isBundleApplicableForDeliveryType(String deliveryTypeCategory, String storeId);

    boolean getGonePayWithBnpl();

    void setGonePayWithBnpl();

    int getPayWithBnplIcon();

    void setPayWithBnplIcon(int bnplIconResourceId);

    String getAddToCartParams();

    String adId();

    /** The product's shipping and purchase indicators; none unless the product has them. */
    default List<String> shippingPurchaseIndicator() {
        return null;
    }

    String getProductCategoriesHierarchy();

    String getProductVariants();

    String getSize();

    String getSupplier();

    String getBulkMessage();

    String getYearOfWarranty();

    String getMarketingDescText();

    String getWarrantyMessage();

    String getNature();

    int getNumberOfPoints();

    String getCountryOrigin();

    List<? extends CategoryContract> getCategory();
}
